/*
 * Shrinks the header text until it fits the view's width, and keeps the view tall enough for one
 * line at the unshrunk active size, so fitting never changes the height. activeTextSize is the
 * base size. setEquation switches it between the equation dimension and the size read at
 * construction, and fitTextToWidth starts each search from it. Size changes and text changes both
 * re-run the fit. onMeasure and the empty-text check in onTextChanged decide when the height must
 * be recomputed.
 */
package com.belrolin.brain.android.ui.game.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belrolin.brain.android.R;

import unnamed.uc;

/**
 * Looks for next size which fits into the desired bounds. Also adjusts line height accordingly.
 */
public class HeaderTextView extends uc {

    /**
     * Text size in pixels the view had when constructed; setEquation returns to it for content
     * that is not an equation.
     */
    public final float defaultTextSize;
    public final float minTextSize;
    public float activeTextSize;

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSize = getTextSize();
        activeTextSize = defaultTextSize;

        // Lower bound of the shrink search in fitTextToWidth.
        minTextSize = getResources().getDimension(R.dimen.text_size_content_small);
    }

    public final void fitTextToWidth() {
        // Fields are 0 until the constructor body assigns them, and a view not yet laid out has
        // width 0; in both cases the size is left untouched.
        if (activeTextSize <= 0 || getWidth() == 0) {
            return;
        }

        int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        float startSize = activeTextSize;

        TextPaint originalPaint = new TextPaint(getPaint());
        originalPaint.setTextSize(startSize);

        float requiredWidth = Layout.getDesiredWidth(getText(), originalPaint);

        float startTextSize;
        if (requiredWidth > availableWidth) {
            // Proportional first guess, floored and kept at or above minTextSize: 40px text
            // needing 400px in 300px starts at floor(40 * 300 / 400) = 30.
            startTextSize = Math.max(minTextSize, (float) Math.floor(startSize * availableWidth / requiredWidth));
        } else {
            startTextSize = startSize;
        }

        float finalTextSize = startTextSize;

        // Shrink step by step until the text fits or the minimum size is passed
        for (; finalTextSize > minTextSize; finalTextSize -= 1) {
            // Each candidate is measured on a fresh copy of the view's paint, so the live paint
            // keeps its size until setTextSize. The loop stops once the size is no longer above
            // minTextSize, even if the text still overflows.
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(finalTextSize);

            boolean doesNotExceed = Layout.getDesiredWidth(getText(), paint) <= availableWidth;
            if (doesNotExceed) {
                break;
            }
        }

        // Skips setTextSize when the search ends at the current size.
        if (finalTextSize != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        // Empty text keeps the height at 0, so resolveSize collapses the view unless the spec is
        // exact.
        if (length() > 0) {
            int currentHeight = getMeasuredHeight();
            TextPaint paint = new TextPaint(getPaint());
            // Height follows activeTextSize, not the shrunk size, so fitting the text to the width
            // never shrinks the header vertically.
            paint.setTextSize(activeTextSize);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int lineHeight;
            if (getIncludeFontPadding()) {
                // top and ascent are negative above the baseline, so either difference is a
                // positive line height; top and bottom also cover glyphs that reach past ascent
                // and descent.
                lineHeight = fontMetrics.bottom - fontMetrics.top;
            } else {
                lineHeight = fontMetrics.descent - fontMetrics.ascent;
            }
            int requiredHeight = lineHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();
            height = Math.max(currentHeight, requiredHeight);
        }

        int width = getMeasuredWidth();
        setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTextToWidth();
    }


    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The previous length is the current length minus the inserted count plus the removed
        // count: turning empty into "12" gives 2 - 2 + 0 = 0, so emptyBefore is true.
        boolean emptyBefore = text.length() - lengthAfter + lengthBefore == 0;
        boolean empty = text.length() == 0;
        // Only a switch between empty and non-empty changes what onMeasure returns, so other edits
        // skip the layout pass.
        if (emptyBefore != empty) {
            requestLayout();
        }
        fitTextToWidth();
    }

    public void setEquation(boolean isEquation) {
        float newSize = isEquation ? getResources().getDimension(R.dimen.text_size_equation) : defaultTextSize;
        // Height depends on activeTextSize, so a changed base size needs a new layout; an
        // unchanged size is a no-op.
        if (newSize != activeTextSize) {
            activeTextSize = newSize;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            requestLayout();
        }
    }
}
