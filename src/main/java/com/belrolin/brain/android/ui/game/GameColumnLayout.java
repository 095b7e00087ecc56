/*
 * Sizes and places the first child, a game column, inside the padded area and positions three
 * header views around it by id: title, secondary and bottom container. onMeasure sizes the header
 * texts, then works out a column width and a scale for the game column, re-measuring it only when
 * one of its inputs changed. It caches the sizes, offsets and scale in fields and in the shared
 * state, and onLayout reads these values back, so it depends on a measure pass having run first.
 * Wide and narrow modes differ both in how the column may grow and in where the header views go.
 */
package com.belrolin.brain.android.ui.game;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolin.brain.android.R;

import unnamed.CellLayoutParams;
import unnamed.ColumnLayoutState;
import unnamed.ColumnPositions;
import unnamed.ColumnSizer;
import unnamed.DisplayUtils;
import unnamed.ScaleEstimator;
import unnamed.ViewUtils;

public class GameColumnLayout extends ViewGroup {
    public static final int NONE;
    /**
     * Content size inside the padding, written by onMeasure and read back by onLayout.
     */
    public int availableWidth;
    public int availableHeight;
    /**
     * Copy of state.wide taken in onMeasure, so onLayout places children in the mode they were
     * measured in even if setWide is called between the two passes.
     */
    public boolean isWide;
    /**
     * Holds whether the bottom container was visible when the game column was last measured; a
     * change forces a re-measure.
     */
    public boolean lastSecondaryVisible;
    public final ColumnSizer sizer = new ColumnSizer(this, (byte) 17);
    /**
     * -1 never equals a computed bottom height, which is zero or positive, so the first measure
     * pass always sees a change here.
     */
    public int lastBottomHeight = -1;
    /**
     * Shared by measure and layout: the last content size, the chosen column width, scale, scaled
     * width and vertical offsets.
     */
    public final ColumnLayoutState state;

    static {
        NONE = 0;
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels.
     */
    public final int dimenPx(int dimenResId) {
        return getResources().getDimensionPixelSize(dimenResId);
    }

    /**
     * Coordinates are relative to the content area, so padding is added here; uses the measured
     * size, so it must run after measuring, and a missing view is skipped.
     */
    public final void placeChild(int viewId, int columnX, int offsetY) {
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }
        final int startX = columnX + getPaddingLeft();
        final int startY = offsetY + getPaddingTop();
        view.layout(startX, startY, startX + view.getMeasuredWidth(), startY + view.getMeasuredHeight());
    }

    /**
     * Narrow mode only: the title inside the bottom container gets as much width as the container
     * may grow by, and then one or two lines.
     */
    public final void layoutTitleLines(int titleMaxWidth) {
        View container = findViewById(R.id.bottomContainer);
        if (container == null) {
            return;
        }
        TextView textView = (TextView) container.findViewById(R.id.title);
        // An unconstrained measure gives the natural widths of the container and the title, which
        // the width maths below starts from.
        container.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int extraWidth = titleMaxWidth - container.getMeasuredWidth();
        // Example: titleMaxWidth 200, container 260 and title 220 wide give extraWidth -60, so the
        // text gets 160; the floor of 1 keeps the shrink loop running.
        final int availableWidthForText = Math.max(1, textView.getMeasuredWidth() + extraWidth);

        int maxLines = 2;
        float minSize = getResources().getDimension(R.dimen.title_min_text_size);
        final float maxSize = getResources().getDimension(R.dimen.headline_text_size);
        // If the text fits on one line at some size not below the minimum, it is held to one line;
        // otherwise it stays at the minimum size and may wrap to two.
        if (shrinkTextToFit(textView, availableWidthForText, maxSize, minSize)) {
            maxLines = 1;
        }
        if (textView.getMaxLines() != maxLines) {
            textView.setMaxLines(maxLines);
        }

        // Final measure caps the container at the given width, clamped to zero because the width
        // can come out negative on narrow screens.
        container.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, titleMaxWidth), MeasureSpec.AT_MOST),
                MeasureSpec.UNSPECIFIED);
    }

    /**
     * Missing and GONE views count as zero size, so the measure and layout maths needs no separate
     * null checks.
     */
    public final int getChildHeight(int viewId) {
        View view = findViewById(viewId);
        return (view == null || view.getVisibility() == GONE) ? 0 : view.getMeasuredHeight();
    }

    public final int getChildWidth(int viewId) {
        View view = findViewById(viewId);
        return (view == null || view.getVisibility() == GONE) ? 0 : view.getMeasuredWidth();
    }

    public GameColumnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.applyWindowInsets(this, true, true, 0);

        // The layout limits are built once from dimension resources plus a fixed 360dp value
        // converted to pixels.
        state = new ColumnLayoutState(
                dimenPx(R.dimen.mainColumnWidth),
                DisplayUtils.dpToPx(context, 360.0F),
                dimenPx(R.dimen.sideColumnWidth),
                dimenPx(R.dimen.gameTableCornerRadius),
                dimenPx(R.dimen.gamePaddingBottom),
                dimenPx(R.dimen.margin));
    }

    /**
     * Shrinks the text size of the view in half-pixel steps, not below the minimum, until the text fits
     * into the given width. Returns whether the text fits.
     */
    public static boolean shrinkTextToFit(TextView view, int maxWidth, float textSize, float minTextSize) {
        // Measures with a copy of the view's paint so that trying sizes leaves the view untouched
        // until a final size is chosen.
        Paint paint = new Paint(view.getPaint());
        String text = view.getText().toString();
        int compoundPaddingLeft = view.getCompoundPaddingLeft();
        // Compound padding is counted because it takes width from the text.
        int horizontalPadding = view.getCompoundPaddingRight() + compoundPaddingLeft;
        paint.setTextSize(textSize);
        // A maxWidth of zero or less skips shrinking; the view is simply set to textSize, which
        // onMeasure uses to reset a size.
        while (maxWidth > 0 && paint.measureText(text) + horizontalPadding > maxWidth) {
            float smallerSize = textSize - 0.5F;
            // Example: size 20, minimum 18, text fitting only at 18.6: the loop tries 19.5, 19.0
            // and 18.5, the last fits, and it stops there; had 18.5 not fit, 18.0 would be the
            // floor.
            if (!(smallerSize >= minTextSize)) {
                break;
            }
            paint.setTextSize(smallerSize);
            textSize = smallerSize;
        }
        // Applies a size only when it differs, avoiding a needless text-size change and the
        // relayout it requests.
        if (view.getTextSize() != textSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Reports whether the final size fits; the result can be false when the minimum size is
        // still too wide.
        return maxWidth <= 0 || paint.measureText(text) + horizontalPadding <= maxWidth;
    }

    /**
     * Only stored in the state; it takes effect when onMeasure next copies it into isWide.
     */
    public void setWide(boolean wide) {
        state.wide = wide;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        final int sideInset  = dimenPx(R.dimen.margin);
        // Uses the values cached by the last onMeasure instead of the arguments.
        boolean isWide = this.isWide;
        int availableWidth = this.availableWidth;
        int availableHeight = this.availableHeight;

        ColumnPositions p;
        if (isWide) {
            int titleH = getChildHeight(R.id.titleContainer);
            int secW = getChildWidth(R.id.secondaryContainer);
            int secH = getChildHeight(R.id.secondaryContainer);
            int bottomW = getChildWidth(R.id.bottomContainer);
            int bottomH = getChildHeight(R.id.bottomContainer);
            int paddingBottom = dimenPx(R.dimen.gamePaddingBottom);
            // Lowest top edge the bottom container may have in wide mode, one side-column width
            // above the bottom padding.
            int gameTop = paddingBottom + dimenPx(R.dimen.sideColumnWidth);
            int gapYr = dimenPx(R.dimen.bottomTextVertMargin);

            p = new ColumnPositions();
            int totalHeight = availableHeight - paddingBottom;
            int rightWidth = availableWidth - sideInset;

            p.titleX = sideInset;
            p.titleY = totalHeight - titleH;

            p.secondaryX = rightWidth - secW;
            p.secondaryY = totalHeight - secH;

            // The bottom container sits above the secondary view with a vertical gap, or on the
            // bottom line when the secondary view has no height.
            int bottomBaseY = secH > 0 ? p.secondaryY - gapYr : totalHeight;
            p.bottomX = rightWidth - bottomW;
            // Clamped so a tall bottom container is pushed down to gameTop rather than rising
            // above it.
            p.bottomY = Math.max(gameTop, bottomBaseY - bottomH);
        } else {
            int titleW = getChildWidth(R.id.titleContainer);
            int titleH = getChildHeight(R.id.titleContainer);
            int secW = getChildWidth(R.id.secondaryContainer);
            int secH = getChildHeight(R.id.secondaryContainer);
            int bottomW = getChildWidth(R.id.bottomContainer);
            int bottomH = getChildHeight(R.id.bottomContainer);
            int paddingBottom = dimenPx(R.dimen.gamePadding2OptimumVertical);
            int gapX = dimenPx(R.dimen.bottomTextHorizontalSpace);

            p = new ColumnPositions();
            // Title, secondary and bottom views share one centre line, half the taller of title
            // and secondary above the bottom padding.
            int headerCenterY = availableHeight - paddingBottom - Math.max(titleH, secH) / 2;
            int rightWidth = availableWidth - sideInset;

            p.titleX = sideInset;
            p.titleY = headerCenterY - titleH / 2;

            p.secondaryX = rightWidth - secW;
            p.secondaryY = headerCenterY - secH / 2;

            int bottomMinX = sideInset + titleW + gapX;
            int bottomMaxX = p.secondaryX - gapX - bottomW;
            // Centres the bottom view, caps it before the secondary view and then raises it past
            // the title, so the title gap wins; e.g. inset 16, width 400, title 100, secondary 80,
            // bottom 120, gap 8 give min 124, max 176, centre 140, so x is 140.
            p.bottomX = Math.max(bottomMinX, Math.min((sideInset + rightWidth - bottomW) / 2, bottomMaxX));
            p.bottomY = headerCenterY - bottomH / 2;
        }

        placeChild(R.id.titleContainer, p.titleX, p.titleY);
        placeChild(R.id.secondaryContainer, p.secondaryX, p.secondaryY);
        placeChild(R.id.bottomContainer, p.bottomX, p.bottomY);

        View gameColumn = getChildAt(0);
        // The column is scaled from its top-left corner, so it is shifted by half the unused
        // width; e.g. width 400, scaled width 270 gives 65 plus the padding.
        final int offsetX = getPaddingLeft() + (state.width - state.scaledWidth) / 2;
        final int offsetY = getPaddingTop() + state.topOffset;
        gameColumn.layout(offsetX, offsetY, offsetX + gameColumn.getMeasuredWidth(), offsetY + gameColumn.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full spec sizes whatever their modes.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        if (getChildCount() == 0) {
            return;
        }

        View gameColumn = getChildAt(0);

        availableWidth = width - getPaddingLeft() - getPaddingRight();
        availableHeight = height - getPaddingTop() - getPaddingBottom();
        isWide = state.wide;

        int sideColumnWidth = getResources().getDimensionPixelSize(R.dimen.sideColumnWidth);
        float headlineTextSize = getResources().getDimension(R.dimen.headline_text_size);

        int[] headlineViewIds = {R.id.titleContainer, R.id.secondaryContainer};
        for (int headlineViewId : headlineViewIds) {
            TextView textView = (TextView) findViewById(headlineViewId);
            if (textView != null) {
                // In narrow mode a width of 0 does no shrinking and only resets the headline size;
                // in wide mode the text shrinks to the side column width.
                shrinkTextToFit(textView, isWide ? sideColumnWidth : 0, headlineTextSize, 1f);
                textView.measure(
                        isWide ? MeasureSpec.makeMeasureSpec(sideColumnWidth, MeasureSpec.AT_MOST) : MeasureSpec.UNSPECIFIED,
                        MeasureSpec.UNSPECIFIED);
            }
        }

        TextView message = (TextView) findViewById(R.id.messageText);
        float messageTextSize = getResources().getDimension(R.dimen.title_min_text_size);
        if (message != null) {
            // With width 0 and both sizes equal, this just pins the message text to the minimum
            // title size.
            shrinkTextToFit(message, 0, messageTextSize, messageTextSize);
        }

        if (isWide) {
            View bottomContainer = findViewById(R.id.bottomContainer);
            if (bottomContainer != null) {
                // The bottom container is made as wide as the secondary view, falling back to the
                // side column width when that view is missing or GONE.
                int targetW = getChildWidth(R.id.secondaryContainer);
                if (targetW <= 0) {
                    targetW = dimenPx(R.dimen.sideColumnWidth);
                }

                TextView messageText = (TextView) bottomContainer.findViewById(R.id.messageText);
                View spaceView = bottomContainer.findViewById(R.id.spaceUnderText);
                float maxSize = getResources().getDimension(R.dimen.title_min_text_size);

                // An unconstrained measure first gives the spacer a measured width to subtract
                // below.
                bottomContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int containerPaddings = bottomContainer.getPaddingLeft() + bottomContainer.getPaddingRight();
                containerPaddings += spaceView.getMeasuredWidth();

                int availableWidthForText = Math.max(1, targetW - containerPaddings);
                shrinkTextToFit(messageText, availableWidthForText, maxSize, 1f);

                // Exact width, so in wide mode the bottom container matches the column it is
                // stacked in.
                bottomContainer.measure(MeasureSpec.makeMeasureSpec(targetW, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            }
        } else {
            // Width left between title and secondary views after two margins and two horizontal
            // gaps; it can be negative.
            final int availableHeadlineWidth = availableWidth
                    - getChildWidth(R.id.titleContainer)
                    - getChildWidth(R.id.secondaryContainer)
                    - dimenPx(R.dimen.margin) * 2
                    - dimenPx(R.dimen.bottomTextHorizontalSpace) * 2;
            layoutTitleLines(availableHeadlineWidth);
        }

        int titleH = getChildHeight(R.id.titleContainer);
        int secH = getChildHeight(R.id.secondaryContainer);
        int bottomH = getChildHeight(R.id.bottomContainer);
        int headerPadding = dimenPx(R.dimen.gamePadding2OptimumVertical);
        int headerRowHeight = Math.max(titleH, secH);
        int maxRowHeight = Math.max(headerRowHeight, bottomH);
        // Example: title 40, secondary 30 and bottom 60 give (40 + 60 + 1) / 2 = 50 plus the
        // header padding; with no visible header views the band is 0.
        int bottomContentHeight = maxRowHeight == 0 ? 0 : (headerRowHeight + maxRowHeight + 1) / 2 + headerPadding;

        {
            View bottomText = findViewById(R.id.bottomContainer);
            boolean bottomContainerVisible = bottomText != null && bottomText.getVisibility() != GONE;

            CellLayoutParams overrideCellParams = null;
            CellTable board = (CellTable) gameColumn.findViewById(R.id.gameTable);
            boolean sizeChanged = state.scaledWidth == 0
                    || availableWidth != state.width
                    || availableHeight != state.height;
            // Cell params are gathered to pick columns when the table clips and either has no
            // rounded corners or the content size changed.
            if (board != null && board.getParent() != null &&
                    ((board.clipEnabled && !board.roundedCorners) || (sizeChanged && board.clipEnabled))) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) board.getLayoutParams();
                overrideCellParams = new CellLayoutParams(board.getCellCount(), board.getRuleColumns(), board.getAspectRatio(), board.getGap(), lp.leftMargin + lp.rightMargin);
            }

            // The game column is re-measured only when a request, the size, the bottom band
            // height, the bottom visibility or cell params call for it.
            if (gameColumn.isLayoutRequested() || overrideCellParams != null
                    || state.scaledWidth == 0
                    || availableWidth != state.width
                    || availableHeight != state.height
                    || bottomContentHeight != lastBottomHeight
                    || bottomContainerVisible != lastSecondaryVisible) {
                final int currentW = availableWidth;
                final int currentH = availableHeight;
                final int vPadding = state.spacing;

                // A new size drops the old scaled width so it no longer caps the width below.
                if (currentW != state.width || currentH != state.height) {
                    state.width = currentW;
                    state.height = currentH;
                    state.scaledWidth = 0;
                }

                final boolean wide = state.wide;
                final int maxColumnWidth = state.maxColumnWidth;
                // Side room reserved next to the column in wide mode, which depends on whether the
                // bottom container is shown.
                final int horizontalExtraPadding = bottomContainerVisible
                        ? state.bottomSideMargin * 2 + vPadding
                        : state.sideMargin + vPadding;

                // Wide mode allows up to two column widths minus side room on both sides; narrow
                // mode allows one column width.
                int maxWidth = wide ? Math.min(currentW, maxColumnWidth * 2) : Math.min(currentW, maxColumnWidth);
                if (wide) {
                    maxWidth = Math.min(maxWidth, currentW - horizontalExtraPadding * 2);
                }
                // Only narrow mode reserves a top margin and the bottom header band; wide mode
                // puts the header views beside the column.
                state.topOffset = wide ? 0 : state.topMargin + vPadding;
                state.bottomOffset = wide ? 0 : bottomContentHeight;

                // With an unchanged size, the column never grows beyond its previous scaled width.
                if (state.scaledWidth > 0) {
                    maxWidth = Math.min(maxWidth, state.scaledWidth);
                }
                int maxHeight = currentH - state.topOffset - state.bottomOffset;

                final ColumnSizer sizer = this.sizer;
                if (overrideCellParams != null) {
                    if (!wide) {
                        sizer.setColumns(overrideCellParams.columns);
                    } else {
                        int availableTableWidth = maxWidth - overrideCellParams.margins;
                        // Hides the table for one sizer call so the result is the height of the
                        // other content, leaving the rest for the table, then restores its
                        // visibility.
                        CellTable gameTable = (CellTable) ((GameColumnLayout) sizer.layout).getChildAt(0).findViewById(R.id.gameTable);
                        int tableVisibility = gameTable.getVisibility();
                        gameTable.setVisibility(GONE);
                        int otherContentHeight = sizer.requiredWidth(maxWidth);
                        gameTable.setVisibility(tableVisibility);

                        int cellCount = overrideCellParams.cellCount;
                        int bestColumns = overrideCellParams.columns;
                        double aspectRatio = overrideCellParams.aspectRatio;
                        double tableWidth = availableTableWidth;
                        double tableHeight = maxHeight - otherContentHeight;
                        double gap = overrideCellParams.gap;
                        // Pick the column count with the largest cells, but only if it is clearly
                        // larger than the current one and the table gets no narrower.
                        if (cellCount != 0 && tableWidth > 0.0 && tableHeight > 0.0) {
                            // Rows by ceiling division; e.g. 10 cells in 4 columns give 3 rows.
                            int currentRows = (cellCount + bestColumns - 1) / bestColumns;
                            double currentCellSize = ScaleEstimator.estimate(currentRows, bestColumns,
                                    aspectRatio, tableWidth, tableHeight, gap);
                            double currentCellsWidth = bestColumns * ScaleEstimator.estimate(currentRows, bestColumns,
                                    aspectRatio, tableWidth, tableHeight, gap);
                            // A new column count must beat the current cell estimate by more than
                            // 10 percent.
                            double bestCellSize = currentCellSize * 1.1;
                            double currentTotalWidth = (bestColumns - 1) * gap + currentCellsWidth;
                            for (int columns = 1; columns <= cellCount; columns++) {
                                int rows = (cellCount + columns - 1) / columns;
                                int lastRowCells = cellCount - (rows - 1) * columns;
                                // A count is allowed if its last row is full, or with 3 or more
                                // rows at least half full, and the table is no narrower; e.g. 10
                                // cells: 4 columns leave 2 of 4 (allowed), 3 columns leave 1 of 3
                                // (rejected).
                                if ((lastRowCells >= columns || rows >= 3 && lastRowCells * 2 >= columns)
                                        && !((columns - 1) * gap + columns * ScaleEstimator.estimate(rows, columns,
                                                aspectRatio, tableWidth, tableHeight, gap) < currentTotalWidth)) {
                                    double cellSize = ScaleEstimator.estimate(rows, columns,
                                            aspectRatio, tableWidth, tableHeight, gap);
                                    if (cellSize > bestCellSize) {
                                        bestCellSize = cellSize;
                                        bestColumns = columns;
                                    }
                                }
                            }
                        }
                        sizer.setColumns(bestColumns);
                    }
                }

                final int tW = state.minColumnWidth;
                // Widths below the minimum column width cannot be laid out unscaled.
                final boolean fitsInRequirement = maxWidth >= tW;
                int suitableWidth;
                if (fitsInRequirement) {
                    // The sizer result is compared with the available height: the whole width is
                    // used if it fits, a search runs if only the minimum fits, and otherwise the
                    // width is left at zero.
                    if (sizer.requiredWidth(maxWidth) <= maxHeight) {
                        suitableWidth = maxWidth;
                    } else if (sizer.requiredWidth(tW) <= maxHeight) {
                        // Binary search for the largest width whose content still fits the height.
                        suitableWidth = tW;
                        int upperWidth = maxWidth;
                        // Invariant: suitableWidth fits and upperWidth does not, so the loop ends
                        // on the widest fitting width.
                        while (upperWidth - suitableWidth > 1) {
                            int middleWidth = (suitableWidth + upperWidth) / 2;
                            if (sizer.requiredWidth(middleWidth) <= maxHeight) {
                                suitableWidth = middleWidth;
                                continue;
                            }
                            upperWidth = middleWidth;
                        }
                    } else {
                        suitableWidth = 0;
                    }
                } else {
                    suitableWidth = 0;
                }
                state.columnWidth = suitableWidth;
                state.scale = 1f;

                // Falls back to the minimum width scaled down; e.g. minimum 360, max width 300,
                // height 600 with 800 required: min(1, 0.83, 0.75) gives 0.75, scaled width 270.
                if (suitableWidth == 0) {
                    state.columnWidth = tW;
                    float scaleW = maxWidth / (float) tW;
                    float heightScale = maxHeight / (float) (sizer.requiredWidth(tW));
                    state.scale = Math.min(1f, Math.min(scaleW, heightScale));
                }

                state.scaledWidth = Math.round(state.columnWidth * state.scale);

                // A top-left pivot lets onLayout place the scaled column by plain offsets.
                gameColumn.setPivotX(0);
                gameColumn.setPivotY(0);
                gameColumn.setScaleX(state.scale);
                gameColumn.setScaleY(state.scale);

                final int childWidthSpec = MeasureSpec.makeMeasureSpec(state.columnWidth, MeasureSpec.EXACTLY);
                // The height is divided by the scale, so after scaling the column exactly fills
                // the space between the offsets.
                final int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.round((state.height - state.topOffset - state.bottomOffset) / state.scale), MeasureSpec.EXACTLY);

                gameColumn.measure(childWidthSpec, childHeightSpec);

                // Records the inputs of this measure for the change checks on the next pass.
                lastBottomHeight = bottomContentHeight;
                lastSecondaryVisible = bottomContainerVisible;
            }
        }

        // Narrow mode repeats the title line fitting with the same width formula after the game
        // column has been handled.
        if (!isWide) {
            final int availableHeadlineWidth = availableWidth
                    - getChildWidth(R.id.titleContainer)
                    - getChildWidth(R.id.secondaryContainer)
                    - dimenPx(R.dimen.margin) * 2
                    - dimenPx(R.dimen.bottomTextHorizontalSpace) * 2;
            layoutTitleLines(availableHeadlineWidth);
        }
    }
}
