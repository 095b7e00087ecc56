/*
 * Shows workout history as a weekday label pane beside a horizontally scrolling grid, both
 * WorkoutHistoryPane instances built with a reference to this view. setHistory copies the
 * active-day flags, builds weekday labels, month labels rotated to the history's start month and
 * each month's week offset, then marks a pending scroll and requests layout. onMeasure sizes the
 * label column from sampled weekday labels and widens the cell width so whole columns fill the
 * rest. On the first layout after new history in which the grid has a width, onLayout scrolls the
 * grid to its right end.
 */
package com.belrolin.brain.android.ui.workout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Calendar;

import unnamed.CalendarLabels;
import unnamed.CalendarUtils;
import unnamed.LocalizedStrings;
import unnamed.Typefaces;
import unnamed.WorkoutHistory;
import unnamed.WorkoutHistoryPane;

public class WorkoutHistoryView extends LinearLayout {
    public static final int INITIAL_STEP = 0;
    public final float cellWidth;
    public final float labelMargin;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final HorizontalScrollView scrollView;
    public final WorkoutHistoryPane headerView;
    public final WorkoutHistoryPane gridView;
    // Per-day flags copied from the history
    public boolean[] activeDays = new boolean[0];
    // Month label strings
    public String[] monthLabels;
    // Day label strings
    public String[] dayLabels;
    // Week offset of the first day of each month
    public int[] weekCounts;
    /**
     * Actual cell width; starts at cellWidth and is widened in onMeasure so a whole number of
     * columns fills the grid.
     */
    public float dayWidth;
    // Scroll to the end on the next layout
    public boolean scrollPending;

    public WorkoutHistoryView(Context context, AttributeSet attributes) {
        super(context, attributes);

        setOrientation(LinearLayout.HORIZONTAL);
        // Forced left-to-right so the label pane stays on the left and scrolling to the grid's
        // width reaches the right end in any locale.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        cellWidth = getResources().getDimension(2131166404);
        labelMargin = getResources().getDimension(2131166376);
        dayWidth = cellWidth;
        labelPaint.setTypeface(
                Typefaces.forWeight(context, 500)
        );
        labelPaint.setTextSize(getResources().getDimension(2131166405));
        headerView = new WorkoutHistoryPane(this, context, (byte) 1);
        // Add weekdays
        addView(headerView, new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Scrollview holding the history grid
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Zero width with weight 1 lets the scroll view take all the width left after the label
        // pane.
        addView(this.scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Add workout history grid
        gridView = new WorkoutHistoryPane(this, context, (byte) 0);
        scrollView.addView(this.gridView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final int measureLabelWidth() {
        float width = 0;

        if (dayLabels != null) {
            // Samples only indices 0, 3 and 6, so dayLabels must hold at least seven entries.
            for (int index = 0; index < 7; index+=3) {
                width = Math.max(width, labelPaint.measureText(dayLabels[index]));
            }
        }

        // Rounded up so the label column is never narrower than the text; with no labels yet the
        // width is just labelMargin.
        return (int) Math.ceil(width + labelMargin);
    }

    @Override
    public final void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom ) {

        super.onLayout(changed, left, top, right, bottom);

        // Waits until the grid has a nonzero width; until then the flag stays set and a later
        // layout tries again.
        if (scrollPending && gridView.getWidth() > 0) {
            scrollView.scrollTo(gridView.getWidth(), 0);
            scrollPending = false;
        }
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inset = measureLabelWidth();
        float gridWidth = Math.max(
                1,
                MeasureSpec.getSize(widthMeasureSpec)
                        - getPaddingLeft()
                        - getPaddingRight()
                        - inset
        );
        // Example: a 330px grid with a 40px cellWidth gives 8 columns and a dayWidth of 41.25px; a
        // grid narrower than one cell still gets one column.
        int columns = Math.max(1, (int) (gridWidth / cellWidth));

        dayWidth = gridWidth / columns;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Applies the history and rebuilds the labels
     */
    public void setHistory(WorkoutHistory history) {
        // Cloned so later changes to the history's array don't reach the view.
        activeDays = (boolean[]) history.activeDays.clone();
        Calendar displayWeekStart = history.weekStart;
        dayLabels = CalendarLabels.dayLabels(displayWeekStart);
        // Labels starting from January
        String[] shortMonthNames = new String[] {
                LocalizedStrings.get("c_calendar_january_abb"),
                LocalizedStrings.get("c_calendar_february_abb"),
                LocalizedStrings.get("c_calendar_march_abb"),
                LocalizedStrings.get("c_calendar_april_abb"),
                LocalizedStrings.get("c_calendar_may_abb"),
                LocalizedStrings.get("c_calendar_june_abb"),
                LocalizedStrings.get("c_calendar_july_abb"),
                LocalizedStrings.get("c_calendar_august_abb"),
                LocalizedStrings.get("c_calendar_september_abb"),
                LocalizedStrings.get("c_calendar_october_abb"),
                LocalizedStrings.get("c_calendar_november_abb"),
                LocalizedStrings.get("c_calendar_december_abb")
        };
        // Rotate the labels so they start at the history's first month
        monthLabels = new String[shortMonthNames.length];
        Calendar activeDate = WorkoutHistory.copy(history.startDate);
        // Example: a start month of March (index 2) makes monthLabels run March through December,
        // then January and February.
        int threeMonthStart = activeDate.get(Calendar.MONTH);

        for (int index = 0; index < monthLabels.length; index++) {
            monthLabels[index] = shortMonthNames[
                    (threeMonthStart + index) % monthLabels.length
                    ];
        }

        weekCounts = new int[12];
        activeDate = WorkoutHistory.copy(history.startDate);

        // Each entry is the whole number of weeks from the display week start to the start date
        // moved forward by index months; 45 days gives 6, since the division truncates.
        for (int index = 0; index < weekCounts.length; index++) {
            weekCounts[index] = CalendarUtils.daysBetween(
                    displayWeekStart,
                    activeDate
            ) / 7;
            activeDate.add(Calendar.MONTH, 1);
        }

        // Labels and flags changed, so both panes are remeasured and redrawn, and the next layout
        // with a sized grid scrolls it to the right end.
        scrollPending = true;
        headerView.requestLayout();
        headerView.invalidate();
        gridView.requestLayout();
        gridView.invalidate();
        requestLayout();
    }
}
