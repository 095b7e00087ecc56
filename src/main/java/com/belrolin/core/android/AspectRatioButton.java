package com.belrolin.core.android;

import android.content.Context;
import android.widget.Button;

import app.ui.ViewUtils;

/**
 * A button whose height follows its width: square by default; a ratio of 0 keeps the button's own
 * measurement.
 */
public class AspectRatioButton extends Button {
    public double aspectRatio = 1.0d;

    public AspectRatioButton(Context context) {
        super(context);
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 0.0d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The text is laid out for the derived size.
        int[] dimens = ViewUtils.computeAspectSize(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(dimens[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens[1], MeasureSpec.EXACTLY));
    }
}
