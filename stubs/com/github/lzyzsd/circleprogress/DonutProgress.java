package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CircleProgress's {@code DonutProgress} (com.github.lzyzsd:circleprogress), which is not
 * served here: a ring whose finished part runs clockwise from the starting degree, with a text in the
 * middle. Only the members the app calls.
 */
public class DonutProgress extends View {
    private final Paint finished = stroke(), unfinished = stroke(), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;
    private int startingDegree;
    private String label = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextAlign(Paint.Align.CENTER);
    }

    private static Paint stroke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public void setProgress(float progress) { this.progress = progress; invalidate(); }
    public void setStartingDegree(int degree) { this.startingDegree = degree; invalidate(); }
    public void setText(String text) { this.label = text == null ? "" : text; invalidate(); }
    public void setFinishedStrokeWidth(float width) { finished.setStrokeWidth(width); invalidate(); }
    public void setFinishedStrokeColor(int color) { finished.setColor(color); invalidate(); }
    public void setUnfinishedStrokeWidth(float width) { unfinished.setStrokeWidth(width); invalidate(); }
    public void setUnfinishedStrokeColor(int color) { unfinished.setColor(color); invalidate(); }
    public void setTextSize(float size) { text.setTextSize(size); invalidate(); }
    public void setTextColor(int color) { text.setColor(color); invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(finished.getStrokeWidth(), unfinished.getStrokeWidth()) / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = 360f * Math.max(0, Math.min(100, progress)) / 100f;
        canvas.drawArc(ring, startingDegree + sweep, 360f - sweep, false, unfinished);
        canvas.drawArc(ring, startingDegree, sweep, false, finished);
        canvas.drawText(label, getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2f, text);
    }
}
