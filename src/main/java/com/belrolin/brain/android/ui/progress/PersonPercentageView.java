/*
 * Shows a percentage as a person silhouette filled from the feet upward, with a percent label
 * beside it. The silhouette is a fixed path in a 34 by 100 unit box, which onDraw scales to the
 * icon height. onMeasure reserves room for the widest label, so the width stays put as the value
 * changes. setPercentage updates the value, label, colors and content description together. The
 * constructor calls it, so all of them are set before the first measure or draw.
 */
package com.belrolin.brain.android.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belrolin.brain.android.R;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.Formats;
import unnamed.Styleables;
import unnamed.m44;
import unnamed.q53;
import unnamed.ye2;

public class PersonPercentageView extends View {

    public final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Width of the formatted 100 percent label, measured after the text size is set; onMeasure
     * never reserves less than this.
     */
    public final float maxLabelWidth;
    public final float iconSize;
    public final float labelGap;
    public final Path personPath = new Path();
    public int percentage;
    public String label;

    public PersonPercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelGap = getResources().getDimension(R.dimen.person_progress_gap);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PersonPercentageView);
        // Styled attribute 1 overrides the icon height and attribute 0 the label text size;
        // dimension resources supply the defaults.
        iconSize = a.getDimension(1, getResources().getDimension(R.dimen.person_progress_icon_size));
        textPaint.setTextSize(a.getDimension(0, getResources().getDimension(R.dimen.text_size_label)));
        a.recycle();

        maxLabelWidth = textPaint.measureText(Formats.formatPercent(100L));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTypeface(ye2.a(context, 400));

        // Person silhouette in a 34 x 100 unit box: head
        personPath.addCircle(17, 9, 9, Path.Direction.CW);
        // Body with arms and legs
        personPath.moveTo(12, 21);
        personPath.lineTo(22, 21);
        personPath.cubicTo(30, 21, 34, 26, 34, 34);
        personPath.lineTo(34, 59);
        personPath.quadTo(34, 63, 30, 63);
        personPath.lineTo(28, 63);
        personPath.lineTo(27, 94);
        personPath.quadTo(27, 100, 21, 100);
        personPath.lineTo(13, 100);
        personPath.quadTo(7, 100, 7, 94);
        personPath.lineTo(6, 63);
        personPath.lineTo(4, 63);
        personPath.quadTo(0, 63, 0, 59);
        personPath.lineTo(0, 34);
        personPath.cubicTo(0, 26, 4, 21, 12, 21);
        personPath.close();

        setPercentage(0);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The icon is iconSize tall but never taller than the content height; its width follows
        // the path's 34:100 aspect.
        float iconHeightOrWidth = Math.min(iconSize, height);
        float scale = iconHeightOrWidth / 100f;
        float iconWidth = iconHeightOrWidth * 0.34f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // In right-to-left layouts the icon sits against the right padding instead of the left.
        float leftPosition = isRtl ? getWidth() - getPaddingRight() - iconWidth : getPaddingLeft();
        canvas.save();
        canvas.translate(leftPosition, centerY - iconHeightOrWidth / 2);
        // After this scale one unit equals one path unit, so the clip below works in the 34 by 100
        // box.
        canvas.scale(scale, scale);
        canvas.drawPath(personPath, bodyPaint);
        // Keeps only the bottom percentage rows of the box: 40 percent clips to y 60..100, so the
        // darker fill covers the lower 40 units over the lighter full body.
        canvas.clipRect(0, 100 - percentage, 34, 100);
        canvas.drawPath(personPath, fillPaint);
        canvas.restore();

        // textPaint aligns right, so this is the label's right edge: the right padding edge in
        // left-to-right layouts, or labelGap to the left of the icon in right-to-left layouts.
        float textEdge = isRtl ? leftPosition - labelGap : getWidth() - getPaddingRight();
        // Centers the glyph box on the icon's vertical center.
        float textY = centerY - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(label, textEdge, textY, textPaint);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        float contentHeight = textPaint.descent() - textPaint.ascent();
        // Icon width uses the same 0.34 aspect as onDraw, plus the gap, plus the wider of the
        // current label and maxLabelWidth.
        float contentWidth = 0.34f * iconSize
                + labelGap
                + Math.max(textPaint.measureText(label), maxLabelWidth);

        int width = (int) Math.ceil(contentWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(Math.max(iconSize, contentHeight)) + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(
                View.resolveSize(width, widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec)
        );
    }

    public void setPercentage(final int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        // Tests the raw argument, so any negative input shows a dash and the no-data description
        // even though the stored value is clamped to 0.
        label = percentage < 0 ? "—" : Formats.formatPercent(this.percentage);

        // Colors use the clamped value; anything at or above the configured gold percentile
        // switches all three paints to the gold palette.
        boolean isGold = this.percentage >= AppConfig.getInt("percentiles", "gold");
        bodyPaint.setColor(getContext().getColor(isGold ? R.color.gold_100 : R.color.green_100));
        fillPaint.setColor(getContext().getColor(isGold ? R.color.gold_500 : R.color.green_500));
        textPaint.setColor(this.percentage >= AppConfig.getInt("percentiles", "gold")
                ? m44.A(getContext(), q53.D(this, R.attr.colorXpTextSolid))
                : AppContext.context.getColor(2131100628));

        CharSequence contentDescription = percentage < 0
                ? getResources().getString(R.string.chart_no_data)
                : getResources().getString(R.string.xp_title) + ": " + label;
        setContentDescription(contentDescription);
        // Label width can change the measured width, so a layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }
}
