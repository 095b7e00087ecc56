/*
 * Draws the current round of a weighing puzzle as one to four balance scales, each with numbered
 * marker discs on two pans. The round comes from the host GameActivity. Each equation string is
 * split by its relation into the keys on the left and right pans, and the pans tilt so the heavier
 * side hangs lower. All geometry, paints and markers are computed on the first onDraw and kept in
 * fields. drawPan, drawMarker and drawBeam read those fields and the canvas field, so they only
 * work during or after that first draw.
 */
package h3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.game.HeaviestRound;

import java.security.SecureRandom;
import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;
import app.game2.HeaviestGame;
import app.ui.AspectRatioView;
import app.ui.ViewUtils;
import app.util.ArrayUtils;

public final class HeaviestRoundView extends AspectRatioView {
    /**
     * The fields from density to standStrokeWidth are pixel sizes, set in the first pass of onDraw
     * and zero before it.
     */
    public float density;
    public float contentHeight;
    public float contentWidth;
    public float markerRadius;
    public float scaleHeight;
    public float beamLength;
    public float beamTop;
    public float pivotRadius;
    public float baseHalfWidth;
    public float tiltOffset;
    public float panHalfWidth;
    public float panStringHeight;
    public float panOverhang;
    public float hangerRadius;
    public float baseHeight;
    public float thinStrokeWidth;
    public float panThickness;
    public float beamStrokeWidth;
    public float standStrokeWidth;
    /**
     * The canvas of the draw in progress, stored so the helper methods can reach it without a
     * parameter.
     */
    public Canvas canvas;
    public boolean initialized = false;
    public final int baseColor = Color.parseColor("#311B92");
    public final int primaryColor = Color.parseColor("#512DA8");
    public final int panColor = Color.parseColor("#311B92");
    public final int backgroundColor = ViewUtils.resourceToColor(R.color.window_background);
    /**
     * Marker colours come from parsing what HeaviestGame.labelFor returns for each key. Parsing
     * happens when the view is constructed.
     */
    public final int markerColorA = Color.parseColor(HeaviestGame.labelFor("A"));
    public final int markerColorB = Color.parseColor(HeaviestGame.labelFor("B"));
    public final int markerColorC = Color.parseColor(HeaviestGame.labelFor("C"));
    public final int markerColorD = Color.parseColor(HeaviestGame.labelFor("D"));
    public final int markerColorE = Color.parseColor(HeaviestGame.labelFor("E"));
    /**
     * Filled in order A to E on the first draw. markersByKey holds the same five objects under the
     * keys "A" to "E", so equation characters can be looked up directly.
     */
    public final Marker[] markers = new Marker[5];
    public final HashMap markersByKey = new HashMap<>();
    /**
     * The margins and rowSpacing start in dp and are multiplied by density in place on the first
     * draw. That is why the scaling must run only once.
     */
    public float marginTop = 0.0F;
    public float marginRight = 0.0F;
    public float marginBottom = 0.0F;
    public float marginLeft = 0.0F;
    public float rowSpacing = 10.0F;
    public final Paint outlinePaint = new Paint();
    public final Paint basePaint = new Paint();
    public final Paint panPaint = new Paint();
    public final Paint pivotPaint = new Paint();
    public final Paint holePaint = new Paint();
    public final Paint stringPaint = new Paint();
    public final Paint beamPaint = new Paint();
    public final Paint standPaint = new Paint();
    public final HeaviestRound round;

    public final class Marker {
        public final String label;
        public final Paint fillPaint;
        public final Paint textPaint;

        public Marker(String key, String label, int color) {
            this.label = label;
            this.fillPaint = new Paint();
            this.fillPaint.setColor(color);
            this.fillPaint.setFlags(1);
            this.textPaint = new Paint();
            // Marker text is white (-1), bold and centred. Its size is read from markerRadius when
            // the marker is built, so markers must be created after markerRadius is computed.
            this.textPaint.setColor(-1);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
            this.textPaint.setFlags(1);
            this.textPaint.setTextSize(HeaviestRoundView.this.markerRadius);
        }
    }

    public HeaviestRoundView(FragmentActivity activityHost) {
        super(activityHost);
        // The host must be a GameActivity whose current round is a HeaviestRound, or these casts
        // throw ClassCastException.
        this.round = (HeaviestRound) ((GameActivity) activityHost).game.currentRound();
    }

    public final void drawMarker(float x, float y, String key) {
        // The key must be one of "A" to "E". Any other key gives null and a NullPointerException
        // on the next lines.
        Marker marker = (Marker) this.markersByKey.get(key);
        // The disc centre sits one radius above y + panStringHeight, which is the pan's top, so
        // the disc rests on the pan.
        float markerY = y + this.panStringHeight - this.markerRadius;
        float descent = marker.textPaint.descent();
        Paint textPaint = marker.textPaint;
        // With ascent -12 and descent 3, the baseline sits 4.5 px below the disc centre, which
        // centres the label vertically.
        float textY = markerY - (textPaint.ascent() + descent) / 2.0f;
        this.canvas.drawCircle(x, markerY, this.markerRadius, marker.fillPaint);
        this.canvas.drawCircle(x, markerY, this.markerRadius, this.outlinePaint);
        this.canvas.drawText(marker.label, x, textY, textPaint);
    }

    // Draws the line and four rivets evenly spaced along it
    public final void drawBeam(float startX, float startY, float endX, float endY, Paint paint) {
        this.canvas.drawLine(startX, startY, endX, endY, paint);
        // The line is split into five equal steps, so a line from x 0 to 100 gets rivets at 20,
        // 40, 60 and 80 with bare ends. Each rivet's radius is a quarter of the paint's stroke
        // width, filled in the background colour.
        float segments = 5;
        float stepX = (endX - startX) / segments;
        float stepY = (endY - startY) / segments;
        for (int i = 0; i < 4; i++) {
            // startX and startY are reused as the walking position, and these changes stay local
            // to the call.
            startX += stepX;
            startY += stepY;
            this.canvas.drawCircle(startX, startY, paint.getStrokeWidth() / 4.0f, this.holePaint);
        }
    }

    public final void drawPan(float x, float y, String[] keys) {
        // One key centres a single marker. Otherwise the first two keys sit side by side, touching
        // at x, and keys after the second are not drawn. An empty array throws
        // ArrayIndexOutOfBoundsException.
        if (keys.length == 1) {
            drawMarker(x, y, keys[0]);
        } else {
            drawMarker(x - this.markerRadius, y, keys[0]);
            drawMarker(this.markerRadius + x, y, keys[1]);
        }
        // Markers are drawn first, so the hanger, strings and pan paint over them.
        this.canvas.drawCircle(x, y, this.hangerRadius, this.pivotPaint);
        this.canvas.drawCircle(x, y, this.hangerRadius, this.outlinePaint);
        Canvas canvas = this.canvas;
        // The two strings run from the hanger at (x, y) down to the pan's ends at x minus and plus
        // panHalfWidth, panStringHeight lower.
        float stringLeftX = x - this.panHalfWidth;
        float stringBottomY = y + this.panStringHeight;
        Paint stringPaint = this.stringPaint;
        canvas.drawLine(x, y, stringLeftX, stringBottomY, stringPaint);
        this.canvas.drawLine(x, y, x + this.panHalfWidth, y + this.panStringHeight, stringPaint);
        float panHalfWidth = this.panHalfWidth;
        float panOverhang = this.panOverhang;
        // The pan is a bar that reaches panOverhang past each string, with its top at the strings'
        // lower ends and panThickness tall.
        float panLeft = x - panHalfWidth - panOverhang;
        float panTop = this.panStringHeight + y;
        float panThickness = this.panThickness;
        Paint panPaint = this.panPaint;
        this.canvas.drawRect(panLeft, panTop, panLeft + (panHalfWidth + panOverhang) * 2.0f, panTop + panThickness, panPaint);
        // A half-size hole in the background colour is drawn last, which turns the hanger into a
        // ring.
        this.canvas.drawCircle(x, y, this.hangerRadius / 2.0f, this.holePaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.canvas = canvas;
        boolean initialized = this.initialized;
        Paint standPaint = this.standPaint;
        Paint beamPaint = this.beamPaint;
        Paint outlinePaint = this.outlinePaint;
        Paint holePaint = this.holePaint;
        Paint pivotPaint = this.pivotPaint;
        Paint basePaint = this.basePaint;
        HeaviestRound round = this.round;
        // Sizes are computed once, on the first draw
        if (!initialized) {
            float density = getResources().getDisplayMetrics().density;
            this.density = density;
            this.marginTop *= density;
            this.marginRight *= density;
            this.marginBottom *= density;
            this.marginLeft *= density;
            this.rowSpacing *= density;
            // Sizes come from the view size at the first draw, and later size changes are not
            // recomputed.
            this.contentWidth = getWidth() - this.marginLeft - this.marginRight;
            this.contentHeight = getHeight() - this.marginTop - this.marginBottom;
            // The beam spans 65% of half the content width, truncated to whole pixels. Content
            // width 400 gives a beam of 130, a base half-width of (int) 32.5 = 32, a pan
            // half-width of 29.9 and a string height of 59.8.
            float beamLength = (int) (this.contentWidth / 2.0f * 0.65);
            this.beamLength = beamLength;
            this.baseHalfWidth = (int) (beamLength * 0.25);
            this.panStringHeight = (this.panHalfWidth = beamLength * 0.23f) * 2.0f;
            this.panOverhang = density * 3.0f;
            this.hangerRadius = density * 8.0f / 2.0f;
            // Fewer than three equations fit one row of scales using the full height. Three or
            // four equations share two rows separated by rowSpacing.
            if (round.getEquations().length < 3) {
                this.scaleHeight = this.contentHeight;
            } else {
                this.scaleHeight = (this.contentHeight - this.rowSpacing) / 2.0f;
            }
            float rowHeight = this.scaleHeight;
            // An eighth of the row height is reserved above the beam for a raised pan, plus the
            // hanger radius so its ring stays inside. At density 1, content height 300 with three
            // equations gives row height 145, tilt 18.125, scaleHeight 145 - 18.125 - 4 = 122.875
            // and beamTop 22.125 with zero margins.
            float tilt = rowHeight / 8.0f;
            this.tiltOffset = tilt;
            float hangerRadius = this.hangerRadius;
            this.scaleHeight = rowHeight - tilt - hangerRadius;
            this.beamTop = this.marginTop + tilt + hangerRadius;
            this.pivotRadius = 16.0f * density / 2.0f;
            // Two touching markers span 4 * markerRadius = panStringHeight = 2 * panHalfWidth,
            // which is exactly the distance between the string ends.
            this.markerRadius = this.panStringHeight / 2.0f / 2.0f;
            this.thinStrokeWidth = 1.0f * density;
            this.panThickness = density * 4.0f;
            this.baseHeight = this.beamStrokeWidth = 6.0f * density;
            this.standStrokeWidth = density * 12.0f;
            // The hole paint uses the window background colour, so holes read as cut-outs.
            ViewUtils.setFillPaint(basePaint, this.baseColor);
            int primaryColor = this.primaryColor;
            ViewUtils.setFillPaint(pivotPaint, primaryColor);
            ViewUtils.setFillPaint(holePaint, this.backgroundColor);
            ViewUtils.setFillPaint(this.panPaint, this.panColor);
            ViewUtils.setStrokePaint(outlinePaint, -16777216, this.thinStrokeWidth);
            ViewUtils.setStrokePaint(this.stringPaint, primaryColor, this.thinStrokeWidth);
            ViewUtils.setStrokePaint(beamPaint, primaryColor, this.beamStrokeWidth);
            ViewUtils.setStrokePaint(standPaint, primaryColor, this.standStrokeWidth);
            // Markers are built only here, after markerRadius is set, because Marker reads it for
            // its text size. The labels "1" to "5" are the text drawn for the keys "A" to "E".
            Marker markerA = new Marker("A", "1", this.markerColorA);
            Marker markerB = new Marker("B", "2", this.markerColorB);
            Marker markerC = new Marker("C", "3", this.markerColorC);
            Marker markerD = new Marker("D", "4", this.markerColorD);
            Marker markerE = new Marker("E", "5", this.markerColorE);
            Marker[] markers = this.markers;
            markers[0] = markerA;
            markers[1] = markerB;
            markers[2] = markerC;
            markers[3] = markerD;
            markers[4] = markerE;
            HashMap map = this.markersByKey;
            map.put("A", markerA);
            map.put("B", markerB);
            map.put("C", markerC);
            map.put("D", markerD);
            map.put("E", markerE);
            this.initialized = true;
        }
        // Pivots in a row sit at one quarter and three quarters of the content width.
        float quarter = this.contentWidth / 4.0f;
        // Pivot positions of up to four scales: two per row
        float[][] positions = new float[4][2];
        // The positions array has four slots, so the round must have at most four equations. One
        // or two equations use only the top row.
        int length = round.getEquations().length;
        float[] first = positions[0];
        float left = this.marginLeft;
        float leftX = first[0] = quarter + left;
        float top = this.beamTop;
        first[1] = top;
        float[] second = positions[1];
        float rightX = second[0] = quarter * 3.0f + left;
        second[1] = top;
        float[] third = positions[2];
        third[0] = this.contentWidth / 2.0f + left;
        // The second-row pivot is twice beamTop plus a scale height and rowSpacing. With the
        // figures above that is 44.25 + 122.875 + 10 = 177.125, one row height plus the spacing
        // below the first row.
        float bottomY = third[1] = top * 2.0f + this.scaleHeight + this.rowSpacing;
        // With three scales the third is centred under the first two. With four it moves to the
        // left column and the fourth takes the right.
        if (length > 3) {
            third[0] = leftX;
            float[] fourth = positions[3];
            fourth[0] = rightX;
            fourth[1] = bottomY;
        }
        for (int i = 0; i < length; i++) {
            // Each character on a side becomes one marker key, so "AB>C" with relation ">" yields
            // left keys A and B and right key C. String.split treats the relation as a regular
            // expression.
            char[] leftChars = round.getEquations()[i].split(round.getRelation(i))[0].toCharArray();
            SecureRandom random = ArrayUtils.random;
            String[] leftKeys = new String[leftChars.length];
            for (int j = 0; j < leftChars.length; j++) {
                leftKeys[j] = String.valueOf(leftChars[j]);
            }
            String relation = round.getRelation(i);
            char[] rightChars = round.getEquations()[i].split(round.getRelation(i))[1].toCharArray();
            String[] rightKeys = new String[rightChars.length];
            for (int j = 0; j < rightChars.length; j++) {
                rightKeys[j] = String.valueOf(rightChars[j]);
            }
            float[] position = positions[i];
            float centerX = position[0];
            float centerY = position[1];
            // The pan hangers sit half a beam length on either side of the pivot.
            float halfBeam = this.beamLength / 2.0f;
            float leftPanX = centerX - halfBeam;
            float rightPanX = halfBeam + centerX;
            float leftPanY;
            float rightPanY;
            // The heavier side tilts down
            if (">".equals(relation)) {
                float tilt = this.tiltOffset;
                leftPanY = centerY + tilt;
                rightPanY = centerY - tilt;
            } else if ("<".equals(relation)) {
                float tilt = this.tiltOffset;
                leftPanY = centerY - tilt;
                rightPanY = tilt + centerY;
            } else {
                // Any relation other than ">" or "<" leaves the beam level.
                leftPanY = centerY;
                rightPanY = leftPanY;
            }
            // The order is beam, both pans, stand, then the pivot ring, so the pivot covers the
            // beam and stand ends.
            drawBeam(leftPanX, leftPanY, rightPanX, rightPanY, beamPaint);
            drawPan(leftPanX, leftPanY, leftKeys);
            drawPan(rightPanX, rightPanY, rightKeys);
            // The stand reuses drawBeam, so it also gets rivets along its length from the pivot
            // down scaleHeight.
            drawBeam(centerX, centerY, centerX, centerY + this.scaleHeight, standPaint);
            this.canvas.drawCircle(centerX, centerY, this.pivotRadius, pivotPaint);
            this.canvas.drawCircle(centerX, centerY, this.pivotRadius, outlinePaint);
            this.canvas.drawCircle(centerX, centerY, this.pivotRadius / 2.0f, holePaint);
            float baseHalfWidth = this.baseHalfWidth;
            // The base is 2 * baseHalfWidth wide and baseHeight tall, with its bottom flush with
            // the stand's end at centerY + scaleHeight.
            float baseLeft = centerX - baseHalfWidth;
            float standBottom = this.scaleHeight + centerY;
            float baseHeight = this.baseHeight;
            float baseTop = standBottom - baseHeight;
            this.canvas.drawRect(baseLeft, baseTop, baseLeft + baseHalfWidth * 2.0f, baseTop + baseHeight, basePaint);
        }
    }
}
