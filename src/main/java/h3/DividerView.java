/*
 * Draws one black anti-aliased line: across the middle of the view when horizontal, or down its
 * centre otherwise.
 */
package h3;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.fragment.app.FragmentActivity;
import app.ui.AspectRatioView;

public final class DividerView extends AspectRatioView {
    public String orientation = "horizontal";
    public final Paint paint;

    public DividerView(FragmentActivity activityHost, String str) {
        super(activityHost);
        this.paint = new Paint();
        this.orientation = str;
        this.paint.setColor(-16777216);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setFlags(1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Paint paint = this.paint;
        // The stroke width uses integer division, so a 20 px wide view gets 20 / 7 = 2 px.
        paint.setStrokeWidth(width / 7);
        // Any value other than exactly "horizontal" gives a vertical line. A null orientation
        // throws NullPointerException here.
        boolean horizontal = this.orientation.equals("horizontal");
        float startX = 0.0f;
        float endX;
        float startY;
        float endY;
        if (horizontal) {
            endX = width;
            startY = height / 2.0f;
            endY = startY;
        } else {
            endX = width / 2.0f;
            endY = height;
            startY = 0.0f;
            startX = endX;
        }
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
