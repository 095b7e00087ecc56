/*
 * Draws a coin described by a CoinMeta as a filled circle with a thin outline and its label
 * centred inside. The constructor sets up the three paints once. Each onDraw sets the fill colour
 * from the coin's colour string and sets the text size to the computed radius, so the label scales
 * with the coin.
 */
package h3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.belrolin.brain.model.game.CoinMeta;
import com.belrolin.core.android.AspectRatioButton;

import androidx.fragment.app.FragmentActivity;

public final class CoinView extends AspectRatioButton {
    public final Paint fillPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint textPaint = new Paint();
    public final CoinMeta coin;

    public CoinView(FragmentActivity activityHost, CoinMeta coinMeta) {
        super(activityHost);
        setStateListAnimator(null);
        this.coin = coinMeta;
        // Display density turns the 1dp outline width into pixels.
        float f = getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, -16777216 is opaque black, and style 1 in
        // Typeface.create is bold.
        this.fillPaint.setFlags(1);
        this.outlinePaint.setFlags(1);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setColor(-16777216);
        this.outlinePaint.setStrokeWidth(f * 1.0f);
        this.textPaint.setFlags(1);
        this.textPaint.setColor(-16777216);
        this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int i = width / 2;
        int i2 = height / 2;
        CoinMeta coin = this.coin;
        // The radius is sizePercent of half the width, so width 200 and sizePercent 80 give 100 *
        // 80 / 100 = 80 px, centred in the view.
        float f = coin.sizePercent * i / 100.0f;
        Paint fillPaint = this.fillPaint;
        // Color.parseColor throws IllegalArgumentException for a colour string it does not
        // recognise.
        fillPaint.setColor(Color.parseColor(coin.color));
        float f2 = (float) i;
        float f3 = (float) i2;
        canvas.drawCircle(f2, f3, f, fillPaint);
        // The outline is drawn after the fill so it stays on top.
        canvas.drawCircle(f2, f3, f, this.outlinePaint);
        Paint textPaint = this.textPaint;
        textPaint.setTextSize(f);
        // Ascent is negative, so with ascent -60 and descent 15 the baseline lands 22.5 px below
        // the centre.
        float descent = textPaint.descent();
        // Vertically centre the label on the coin
        float baseline = f3 - (textPaint.ascent() + descent) / 2.0f;
        canvas.drawText(coin.label, f2, baseline, textPaint);
    }
}
