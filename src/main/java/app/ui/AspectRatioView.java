/*
 * A View whose measured height follows its measured width times aspectRatio. A ratio of zero falls
 * back to normal View measuring.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public class AspectRatioView extends View {
    public double aspectRatio = 1.0d;

    public AspectRatioView(Context c) {
        super(c);
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero is the opt-out value. Without this check, the height would be measured as 0 for any
        // non-square case.
        if (aspectRatio == 0.0d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int[] dimens = ViewUtils.computeAspectSize(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(dimens[0], dimens[1]);
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
