/*
 * Caps the inherited uniform auto-size range so that text measured at the configured maximum would
 * fit the available width on a single line. minTextSize and maxTextSize hold the configured
 * bounds. Size changes and text changes recompute the cap from them, and an outside configuration
 * call refreshes them first.
 */
package com.belrolin.brain.android.ui.game.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.fa;
import unnamed.gp2;
import unnamed.uc;

public class QuestionTextView extends uc {

    public int minTextSize;
    public int maxTextSize;

    public QuestionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextSize = Build.VERSION.SDK_INT >= 27 ? fa.k(this) : getAutoSizeMinTextSize();
        maxTextSize = gp2.k(this);
    }

    public final void updateAutoSize() {
        // maxTextSize is 0 until the constructor assigns it; zero width or empty text leaves
        // nothing to measure.
        if (maxTextSize <= 0 || getWidth() == 0 || getText().length() == 0) {
            return;
        }

        int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        TextPaint originalPaint = new TextPaint(getPaint());
        originalPaint.setTextSize(maxTextSize);

        float requiredWidth = Layout.getDesiredWidth(getText(), originalPaint);

        final int localMaxTextSize;
        if (requiredWidth > availableWidth) {
            // Scales the maximum by the width ratio, truncated: 60px text needing 450px in 300px
            // caps at 40. The floor of 2 leaves room for a minimum of at least 1 below it.
            localMaxTextSize = Math.max(2, (int) (maxTextSize * availableWidth / requiredWidth));
        } else {
            localMaxTextSize = Math.max(2, maxTextSize);
        }
        // Keeps the minimum strictly below the cap: a cap of 20 with a configured minimum of 24
        // lowers the minimum to 19.
        int localMinTextSize = Math.min(minTextSize, localMaxTextSize - 1);

        // Compared against the same gp2.k(this) value that maxTextSize is read from, so an
        // unchanged cap issues no reconfiguration.
        if (localMaxTextSize != gp2.k(this)) {
            // Calling super bypasses the override below. minTextSize and maxTextSize therefore
            // keep the configured bounds instead of being overwritten by the cap, and this call
            // does not run updateAutoSize again through the override.
            super.setAutoSizeTextTypeUniformWithConfiguration(localMinTextSize, localMaxTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAutoSize();
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateAutoSize();
    }


    @Override
    public final void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        super.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
        // Outside configuration becomes the new base from which later caps are computed.
        minTextSize = Build.VERSION.SDK_INT >= 27 ? fa.k(this) : getAutoSizeMinTextSize();
        maxTextSize = gp2.k(this);
        updateAutoSize();
    }
}
