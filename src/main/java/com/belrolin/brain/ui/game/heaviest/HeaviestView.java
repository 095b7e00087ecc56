/*
 * Draws the round's balance scales on a canvas. onDraw fetches the current HeaviestRound from the
 * hosting GameActivity, recomputes every size from the canvas and display density, rebuilds the
 * paints and the five lettered balls, then draws up to four scales. Each scale is a tilted beam
 * with a pan at each end holding one or two balls, plus a vertical post and a base bar, all placed
 * relative to the pivot positions set in onDraw. refresh re-reads the round and invalidates the
 * view, and onMeasure sets the height as a fixed fraction of the width.
 */
package com.belrolin.brain.ui.game.heaviest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ColorResolver;
import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.model.game.HeaviestRound;
import com.belrolin.brain.ui.common.GameActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * View displaying the balance scale.
 */
public class HeaviestView extends View {

    /**
     * Fill color of the base bar under each post, applied through accentPaint.
     */
    int baseColor = ColorResolver.getColor(R.color.scale_base_color);
    /**
     * Y of the first-row pivots; onDraw puts the second row at baseY * 2 + hangLength.
     */
    private float baseY;

    // colored ball with a letter label
    class Ball {
        private String label;
        private Paint fillPaint;
        private Paint textPaint;
        public Ball(String label, int color) {
            this.label = label;
            fillPaint = new Paint();
            fillPaint.setColor(color);
            fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint = new Paint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The text size reads labelOffset when the ball is constructed, so balls must be
            // created after layoutSizes has set it, as onDraw does.
            textPaint.setTextSize(labelOffset);
        }
    }

    /**
     * Shared color of the post, pivots and arms, used both as a fill and as a stroke.
     */
    int trunkColor = ColorResolver.getColor(R.color.scale_trunk_color);

    /**
     * Canvas of the current onDraw call; every draw helper uses it, so they only work during
     * onDraw.
     */
    private Canvas canvas;

    // clockwise marges
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    private float marginLeft;
    private float marginMiddle;

    // sizes of various elements
    private float contentWidth;
    private float contentHeight;

    private float barHalfWidth;
    private float ballRadius;
    private float ballDiameter;
    private float armRadius;
    private float armHeight;
    /**
     * Serves as the ball radius, the ball text size and the sideways shift of two balls sharing a
     * pan.
     */
    private float labelOffset;
    private float armHalfWidth;
    /**
     * Extra overhang of each pan bar beyond the arm ends, added on both the left and the right.
     */
    private float pivotGap;
    private float pivotRadius;
    private float pivotSize;
    private float hangLength;
    /**
     * Vertical shift of each beam end when the scale tips.
     */
    private float tiltOffset;
    private float plateWidth;

    /**
     * Fill color of the pan bars, applied through barPaint.
     */
    int plateColor = ColorResolver.getColor(R.color.scale_plate_color);

    private float barThickness;

    // paint components
    private Paint blackFillPaint = new Paint();
    private Paint blackStrokePaint = new Paint();
    private Paint whitePaint = new Paint();
    private Paint accentPaint = new Paint();
    private Paint barPaint = new Paint();
    private Paint trunkPaint = new Paint();
    private Paint trunkStrokePaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint armPaint = new Paint();
    private Paint beamPaint = new Paint();
    private Paint centerLinePaint = new Paint();
    private float thinStroke;
    private float thickStroke;
    private float density;

    // colors
    int backgroundColor = ColorResolver.getColor(R.color.window_background);
    /**
     * Fixed ball colors, assigned to labels A to E in createBalls.
     */
    int redColor = Color.parseColor("#f44336");
    int blueColor = Color.parseColor("#5677fc");
    int yellowColor = Color.parseColor("#ffeb3b");
    int greenColor = Color.parseColor("#14e715");
    int purpleColor = Color.parseColor("#ab47bc");

    private GameActivity host;
    /**
     * Replaced on every draw by createBalls; lookups go through ballsByLabel.
     */
    private Ball[] balls = new Ball[5];
    /**
     * Label-to-ball map read by drawLabeledBall; only the labels A to E are present.
     */
    private Map<String, Ball> ballsByLabel = new HashMap<>();
    private HeaviestRound round;

    public HeaviestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a GameActivity, because the view reads each round from its game.
        host = (GameActivity)context;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // The round is fetched anew on each draw, so a redraw always shows the game's current
        // round.
        round = (HeaviestRound)host.getGame().getCurrentRound();
        // Order matters: sizes come first, since initPaints reads the stroke widths and the Ball
        // constructor reads labelOffset.
        layoutSizes();
        initPaints();
        createBalls();

        // draw the scales
        float thirdWidth = contentWidth / 4.0f;
        float[][] pos = new float[4][2];
        int ballCount = round.getScaleCount();

        pos[0][0] = marginLeft + thirdWidth;
        pos[0][1] = baseY;
        pos[1][0] = marginLeft + 3 * thirdWidth;
        pos[1][1] = baseY;
        pos[2][0] = contentWidth / 2 + marginLeft;
        // With three scales, the third is centered below the first row, with its pivot Y at baseY
        // * 2 + hangLength.
        pos[2][1] = baseY * 2 + hangLength;

        if (ballCount>3) { // four scales in two rows
            pos[2][0] = marginLeft + thirdWidth;
            pos[3][0] = marginLeft + 3 * thirdWidth;
            pos[3][1] = baseY * 2 + hangLength;
        }
        // Each scale i takes its left pan, comparison and right pan from the round; pos holds four
        // positions.
        for (int i=0; i<ballCount; i++) {
            String[] left = round.getLeft(i);
            String compare = round.getComparison(i);
            String[] right = round.getRight(i);
            drawPlate(pos[i][0], pos[i][1], left, compare, right);
        }
    }

    private void layoutSizes() {

        // resolve display density
        density = getResources().getDisplayMetrics().density;

        // clockwise margins in pixels
        marginTop = 8 * density;
        marginRight = 8 * density;
        marginBottom = 8 * density;
        marginLeft = 8 * density;
        marginMiddle = 8 * density;

        // content dimensions
        contentWidth = canvas.getWidth() - marginLeft - marginRight;
        contentHeight = canvas.getHeight() - marginTop - marginBottom;

        // element sizes
        plateWidth = (int)((double)(contentWidth / 2) * 0.65);
        barHalfWidth = (int)(plateWidth * 0.25);
        armHalfWidth = plateWidth * 0.23f;
        armHeight = 2 * armHalfWidth;
        pivotGap = 3 * density;
        pivotSize = 8 * density;
        pivotRadius = pivotSize / 2;
        // Fewer than three scales get one row of full height; otherwise two rows share the height
        // minus the middle margin.
        if (round.getScaleCount()<3)
            hangLength = contentHeight;
        else
            hangLength = (contentHeight - marginMiddle) / 2;
        // tiltOffset and pivotRadius are taken off the hang and added to baseY, so a raised beam
        // end stays inside the top margin. Example: contentHeight 200 with two scales at density 2
        // gives tiltOffset 25, hangLength 200 - 25 - 8 = 167 and baseY 16 + 25 + 8 = 49.
        tiltOffset = hangLength / 8;
        hangLength = hangLength - tiltOffset - pivotRadius;
        baseY = marginTop + tiltOffset + pivotRadius;
        ballDiameter = 16 * density;
        ballRadius = ballDiameter / 2;
        armRadius = armHeight / 2;
        // labelOffset works out to a quarter of armHeight, so it is 14.95 in the example above.
        labelOffset = armRadius / 2;

        // strokes
        thinStroke = 1 * density;
        barThickness = 6 * density;
        thickStroke = barThickness * 2;
    }

    /**
     * Paints are set up again on every draw because their stroke widths depend on the sizes from
     * layoutSizes.
     */
    private void initPaints() {
        setupFillPaint(blackFillPaint, Color.BLACK);
        setupFillPaint(whitePaint, Color.WHITE);
        setupFillPaint(accentPaint, baseColor);
        setupFillPaint(trunkPaint, trunkColor);
        setupFillPaint(backgroundPaint, backgroundColor);
        setupFillPaint(barPaint, plateColor);
        setupStrokePaint(trunkStrokePaint, trunkColor, thinStroke);
        setupStrokePaint(blackStrokePaint, Color.BLACK, thinStroke);
        setupStrokePaint(armPaint, trunkColor, thinStroke);
        setupStrokePaint(beamPaint, trunkColor, barThickness);
        setupStrokePaint(centerLinePaint, trunkColor, thickStroke);
    }

    private void createBalls() {
        // Labels A to E map to red, blue, yellow, green and purple; each draw refills the map with
        // the same keys.
        Ball[] balls = {
                new Ball("A", redColor),
                new Ball("B", blueColor),
                new Ball("C", yellowColor),
                new Ball("D", greenColor),
                new Ball("E", purpleColor)
        };
        this.balls = balls;
        for (Ball ball: balls) {
            ballsByLabel.put(ball.label, ball);
        }
    }

    public void refresh() {
        round = (HeaviestRound) host.getGame().getCurrentRound();
        // Schedules a redraw and runs the question animation on this view; onDraw fetches the
        // round again anyway.
        invalidate();
        AnimationHelper.animateQuestion(host.getGame(), host, this);
    }

    private void drawPlate(float xa, float ya, String[] left, String compare, String[] right) {
        // center of the beam
        float x1 = xa;
        float y1 = ya;
        float xb;
        float yb;
        // xa and ya enter as the beam center and are reused here as the left beam end.
        xa = x1 - plateWidth / 2;
        xb = x1 + plateWidth / 2;
        // ">" lowers the left pan by tiltOffset and raises the right one, "<" does the opposite,
        // and any other value keeps the beam level. For example, with y1 49 and tiltOffset 25, ">"
        // gives a left end at 74 and a right end at 24.
        if (">".equals(compare)) {
            ya = y1 + tiltOffset;
            yb = y1 - tiltOffset;
        }
        else if ("<".equals(compare)) {
            ya = y1 - tiltOffset;
            yb = y1 + tiltOffset;
        }
        else {
            yb = ya;
        }
        // The beam is drawn before the pans, so the pan pivots and balls paint over its ends.
        drawBeam(xa, ya, xb, yb, beamPaint);
        drawPan(xa, ya, left);
        drawPan(xb, yb, right);

        // bar
        float y2 = y1 + hangLength;    // height of the bar
        // The post runs from the pivot down by hangLength. The base bar spans y2 - barThickness to
        // y2, so it ends flush with the bottom of the post.
        drawBeam(x1, y1, x1, y2, centerLinePaint);
        canvas.drawCircle(x1, y1, ballRadius, trunkPaint);
        canvas.drawCircle(x1, y1, ballRadius, blackStrokePaint);
        // An inner circle in the background color makes the pivot look like a ring.
        canvas.drawCircle(x1, y1, ballRadius / 2, backgroundPaint);
        float xc1 = (x1 - barHalfWidth);
        float xc2 = (x1 + barHalfWidth);
        drawBar(xc1, y2 - barThickness, xc2, y2 - barThickness, accentPaint);
    }

    private void drawBeam(float xa, float ya, float xb, float yb, Paint stroke) {
        canvas.drawLine(xa, ya, xb, yb, stroke);
        // Draws four background dots at fifths along the line, each a quarter of the stroke width;
        // for example, a 12 px beam stroke gives 3 px dots.
        int n = 5;
        float xs = (xb - xa) / n;
        float ys = (yb - ya) / n;
        for (int i=0; i<n-1; i++) {
            xa += xs;
            ya += ys;
            canvas.drawCircle(xa, ya, stroke.getStrokeWidth() / 4, backgroundPaint);
        }
    }

    private void drawPan(float x, float y, String[] label) {
        // A pan holds one or two balls: one ball is centered, two are shifted left and right by
        // labelOffset, and labels past the second are not drawn.
        if (label.length==1) {
            drawLabeledBall(x, y, label[0]);
        }
        else {
            drawLabeledBall(x - labelOffset, y, label[0]);
            drawLabeledBall(x + labelOffset, y, label[1]);
        }

        // The balls are drawn first, so the pivot, arms and bar paint over them.
        canvas.drawCircle(x, y, pivotRadius, trunkPaint);
        canvas.drawCircle(x, y, pivotRadius, blackStrokePaint);
        canvas.drawLine(x, y, x - armHalfWidth, y + armHeight, armPaint);
        canvas.drawLine(x, y, x + armHalfWidth, y + armHeight, armPaint);
        // bar
        float x1 = x - armHalfWidth - pivotGap;
        float x2 = x + armHalfWidth;
        drawBar(x1, y + armHeight, x2 + pivotGap, y + armHeight, barPaint);
        canvas.drawCircle(x, y, pivotRadius / 2, backgroundPaint);
    }

    private void drawBar(float xa, float ya, float xb, float yb, Paint paint) {
        // A bar is always barThickness tall, reaching downward from ya to yb + barThickness.
        float yside = yb + barThickness;
        canvas.drawRect(xa, ya, xb, yside, paint);
    }

    private void drawLabeledBall(float x, float y, String label) {
        Ball spec = ballsByLabel.get(label);
        // The ball center sits labelOffset above the pan bar at y + armHeight, so a ball of radius
        // labelOffset rests on the bar.
        float yOut = y + armHeight - labelOffset;
        // Subtracting half of descent + ascent centers the text vertically on the ball, because
        // ascent is negative.
        float yCenter = yOut - (spec.textPaint.descent() + spec.textPaint.ascent()) / 2;
        canvas.drawCircle(x, yOut, labelOffset, spec.fillPaint);
        canvas.drawCircle(x, yOut, labelOffset, blackStrokePaint);
        canvas.drawText(spec.label, x, yCenter, spec.textPaint);
    }

    private void setupFillPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private void setupStrokePaint(Paint paint, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is 60% of the width for fewer than three scales and 70% otherwise; for example,
        // width 400 gives 240 or 280, with integer division done before rounding.
        int height = (round.getScaleCount() <3 ? 6*10 : 7*10);
        int scaledHeight = Math.round(height*width/100);
        setMeasuredDimension(width, scaledHeight);
    }
}
