/*
 * Before each measure, picks between the text size set at construction and a 12sp fallback, using
 * the fallback only when it makes the text fit an exactly given width.
 */
package com.belrolin.brain.android.ui.home.holder;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.textview.MaterialTextView;

public class WorkoutSummaryLabel extends MaterialTextView {

    public final float defaultTextSize;
    public final float fallbackTextSize;

    /**
     * Reused on every measure so onMeasure allocates no paint.
     */
    public final TextPaint measurePaint = new TextPaint();

    public WorkoutSummaryLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSize = getTextSize();
        fallbackTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float newSize = defaultTextSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an exact width is known in advance; other modes keep the default size.
        if (widthMode == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int availableWidth = widthSize - getCompoundPaddingLeft() - getCompoundPaddingRight();
            TextPaint originalPaint = getPaint();
            TextPaint paint = measurePaint;
            // Copies the live paint's typeface and other settings so measurement matches drawing.
            paint.set(originalPaint);
            paint.setTextSize(newSize);

            float requiredWidth = Layout.getDesiredWidth(getText(), paint);
            if (requiredWidth > availableWidth) {
                newSize = fallbackTextSize;
                paint.setTextSize(newSize);
                requiredWidth = Layout.getDesiredWidth(getText(), paint);
                if (requiredWidth > availableWidth) {
                    // The fallback still overflows, so shrinking gains nothing and the default is
                    // restored. Example: with 168px available, text needing 190px at the default
                    // and 163px at 12sp keeps 12sp.
                    newSize = defaultTextSize;
                }
            }
        }

        // Set before super.onMeasure so the measurement uses the chosen size.
        if (getTextSize() != newSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
