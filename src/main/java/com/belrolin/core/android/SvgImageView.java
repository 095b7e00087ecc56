package com.belrolin.core.android;

import android.content.Context;
import android.util.AttributeSet;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;

import app.ui.ViewUtils;

/**
 * An AndroidSVG image view whose height follows its width by aspectRatio (1 by default: square;
 * 0: measured as a plain image view).
 */
public class SvgImageView extends SVGImageView {
    public double aspectRatio = 1.0d;

    public SvgImageView(Context context) {
        super(context);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSvg(SVG svg) {
        setSVG(svg);
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * The width in pixels the image asks for; a parent that hands out the width itself may give
     * more.
     */
    public void setWidth(int width) {
        setMinimumWidth(width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 0.0d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int[] size = ViewUtils.computeAspectSize(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }
}
