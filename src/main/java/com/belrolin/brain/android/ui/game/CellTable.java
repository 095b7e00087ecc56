/*
 * Lays out equal-width cells in TableRows, separated by margins that use a uniform gap except
 * beside columns named in the current CellGroup list, where highlightRadius is used instead.
 * addCell sets each cell's margins, and onMeasure then sets every cell's width from the measured
 * width before the table measures itself. onLayout positions the area highlights and posts a
 * deferred action, and setGroups swaps the rule list and the background drawn for the groups.
 */
package com.belrolin.brain.android.ui.game;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AreaHighlight;
import unnamed.AreaHighlighter;
import unnamed.AutoSizeCompat;
import unnamed.AutoSizeable;
import unnamed.CellGroup;
import unnamed.DeferredAction;
import unnamed.DisplayUtils;
import unnamed.GroupsBackground;

public class CellTable extends TableLayout {

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * The list starts empty, so getColumnGap returns gap for every column until setGroups is
     * called.
     */
    public List<CellGroup> rules = Collections.emptyList();

    public final HashMap<Integer, AreaHighlight> areaHighlights = new HashMap<>();

    /**
     * highlightRadius is computed once in the constructor from 2.0 through DisplayUtils.dpToPx,
     * and it is used as the gap on both sides of a rule column.
     */
    public final int highlightRadius;
    public boolean clipEnabled;
    public boolean roundedCorners;
    public double aspectRatio = 1;
    public int ruleColumns;
    public int gap;
    public int columnCount;
    public boolean fixedHeight;

    public CellTable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        highlightRadius = DisplayUtils.dpToPx(context, 2.0F);
    }

    /**
     * Walks the view tree depth first and collects buttons that have text, an already laid-out
     * width and uniform auto-size. Before API 27, only AutoSizeable buttons report a type, and all
     * other buttons get DEFAULT_TYPE 0 and are skipped.
     */
    public static void collectAutoSizedButtons(View view, ArrayList<Button> list) {
        if (view instanceof Button) {
            Button button = (Button) view;
            if (button.length() <= 0) {
                return;
            }
            if (button.getWidth() <= 0) {
                return;
            }
            // Check auto size type based on current view state
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                    ? AutoSizeCompat.getType(button)
                    : (button instanceof AutoSizeable
                            ? ((AutoSizeable) button).getAutoSizeTextType()
                            : DEFAULT_TYPE);
            // 1 is the uniform auto-size type
            if (type == 1) {
                list.add(button);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) view;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                collectAutoSizedButtons(parentView.getChildAt(i), list);
            }
        }
    }

    /**
     * Each interior column boundary costs twice its column gap, because addCell gives both
     * neighbouring cells a margin of that size. With width 300, three columns, gap 5 and no rules,
     * 300 - 10 - 10 = 280, and each cell gets 280 / 3 = 93 pixels, with the remainder lost to
     * integer division.
     */
    private void setCellWidth(int parentWidth) {
        int paddedWidth = parentWidth;
        for (int i = 0; i < columnCount - 1; i++) {
            paddedWidth -= getColumnGap(i) << 1;
        }
        int childWidth = paddedWidth / columnCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TableRow) {
                ViewGroup row = (TableRow) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View cellView = row.getChildAt(j);
                    cellView.getLayoutParams().width = childWidth;
                }
            }
        }
    }

    /**
     * The width of 0 is a placeholder that onMeasure replaces. When fixedHeight is set, the height
     * fills the row with the given gravity; otherwise it wraps the content and the gravity is
     * ignored.
     */
    public final void addCell(
            TableRow row,
            View cell,
            int gravity,
            boolean isFirstRow,
            boolean isLastRow) {
        TableRow.LayoutParams params;
        if (fixedHeight) {
            params = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, gravity);
        } else {
            params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        }

        // The new cell's column is the number of cells already in the row, so cells must be added
        // left to right.
        int column = row.getChildCount();
        boolean isFirstColumn = column == 0;
        boolean isLastColumn = column + 1 == this.columnCount;

        // Outer edges get no margin, and each side of a row boundary adds gap, so rows end up 2 *
        // gap apart, which is the value getGap reports.
        params.setMargins(
                isFirstColumn ? 0 : getColumnGap(column - 1),
                isFirstRow ? 0 : this.gap,
                isLastColumn ? 0 : getColumnGap(column),
                isLastRow ? 0 : this.gap);

        row.addView(cell, params);
    }

    public final ArrayList<View> getCells() {
        ArrayList<View> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    list.add(row.getChildAt(j));
                }
            }
        }
        return list;
    }

    /**
     * The result applies to the boundary between column and column + 1.
     */
    public final int getColumnGap(int column) {
        for (CellGroup rule : rules) {
            if (rule.column == column) {
                return highlightRadius;
            }
        }
        return this.gap;
    }

    public Map<Integer, AreaHighlight> getAreaHighlights() {
        return areaHighlights;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public int getCellCount() {
        return getCells().size();
    }

    public int getGap() {
        return this.gap << 1;
    }

    public int getRuleColumns() {
        return ruleColumns;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each highlight is laid out against this table using its integer key, and then a
        // DeferredAction is posted to run on the UI thread after this layout pass returns.
        for (Map.Entry<Integer, AreaHighlight> entry : getAreaHighlights().entrySet()) {
            AreaHighlighter.layout(entry.getValue(), this, entry.getKey());
        }
        post(new DeferredAction(this, (byte) 3));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are set before super.onMeasure so the table measures with them. This is skipped
        // for 0 columns to avoid dividing by zero.
        if (columnCount > 0) {
            int paddedWidth = MeasureSpec.getSize(widthMeasureSpec)
                    - getPaddingLeft()
                    - getPaddingRight();
            setCellWidth(paddedWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGroups(List<CellGroup> newRules) {
        this.rules = newRules;
        // An empty list removes the background, and any other list gets a new GroupsBackground
        // built from it.
        setBackground(newRules.isEmpty() ? null : new GroupsBackground(this, newRules));
    }
}
