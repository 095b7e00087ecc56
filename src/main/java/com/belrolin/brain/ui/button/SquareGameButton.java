/*
 * Game button that always measures itself as a square sized by the width it is offered.
 */
package com.belrolin.brain.ui.button;

import android.content.Context;
import android.util.AttributeSet;

public class SquareGameButton extends GameButton {

    public SquareGameButton(Context context) {
        super(context);
    }

    public SquareGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and super.onMeasure is not called; for example, a width spec
        // of 240px yields a 240 by 240 button.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

}
