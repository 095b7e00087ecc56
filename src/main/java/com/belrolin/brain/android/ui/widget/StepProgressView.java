package com.belrolin.brain.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import unnamed.AttributeLookup;
import unnamed.ColorLookup;

/**
 * Progress indicator with a fixed number of steps. Completed
 * steps are drawn as filled circles with a check mark, the
 * others as rings. A line between the steps is filled up to
 * the completed part.
 */
public class StepProgressView extends View {
    // Accent fill for checked steps and the current step's dot
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Color for the line for the completed steps
    public final Paint completedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Color stroke for the check mark
    public final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Accent ring for the current step
    public final Paint currentRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Fill for steps that are not checked
    public final Paint inactiveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Full-width track line
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Ring for steps that are not checked
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Path of the check mark
    public final Path checkPath = new Path();
    // Makes the check mark grow with an overshoot
    public final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(1.5f);
    /**
     * Not read anywhere in this class.
     */
    public static final int INITIAL_STEP = 0;
    // Ended when the view is detached
    public ValueAnimator animator;
    /**
     * Number of steps, at most 127 because it is a byte. With 1 the single step is centered and no
     * line is drawn.
     */
    public byte stepCount = 1;
    // Index of the current step
    public int currentStep;
    // Transition progress from 0 to 1
    public float progress = 1;
    // Whether the previous step is animating to checked
    public boolean advancing;

    /**
     * All stroke widths come from the same dimension, so the track, the completed line and both
     * ring kinds have equal thickness.
     */
    public StepProgressView(Context context, AttributeSet attr) {
        super(context, attr);

        int accentColor =
                ColorLookup.getColor(getContext(), AttributeLookup.resolve(this, 2130968892));
        // Track and inactive rings share a color
        int trackColor =
                ColorLookup.getColor(getContext(), AttributeLookup.resolve(this, 2130968865));

        fillPaint.setColor(accentColor);
        fillPaint.setStyle(Paint.Style.FILL);
        completedLinePaint.setColor(accentColor);
        completedLinePaint.setStrokeWidth(getResources().getDimension(2131166355));
        checkPaint.setColor(ColorLookup.getColor(getContext(), AttributeLookup.resolve(this, 2130968861)));
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        currentRingPaint.setColor(accentColor);
        currentRingPaint.setStyle(Paint.Style.STROKE);
        currentRingPaint.setStrokeWidth(getResources().getDimension(2131166355));
        inactiveFillPaint.setColor(ColorLookup.getColor(getContext(), AttributeLookup.resolve(this, 2130968881)));
        inactiveFillPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(getResources().getDimension(2131166355));
        ringPaint.setColor(trackColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDimension(2131166355));
    }

    // Draws a filled circle with a check mark in it
    public final void drawCheckedStep(Canvas canvas, float centerX, float centerY, float radius) {
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        checkPath.reset();
        // Check mark corners are fractions of the radius. With radius 20 the points are (-7,
        // +0.4), (-2.4, +5) and (+7, -4.6) from the center.
        checkPath.moveTo(
                centerX - radius * .35f,
                centerY + radius * .02f);
        checkPath.lineTo(
                centerX - radius * .12f,
                centerY + radius * .25f);
        checkPath.lineTo(
                centerX + radius * .35f,
                centerY + -radius * .23f);
        // Stroke scales with the radius, so the mark keeps its shape while it grows. Radius 20
        // gives width 3.6.
        checkPaint.setStrokeWidth(radius * .18f);

        canvas.drawPath(checkPath, checkPaint);
    }

    @Override public final void onDetachedFromWindow() {
        if (animator != null) {
            // end() rather than cancel() leaves the view at the animation's final value.
            animator.end();
        }

        super.onDetachedFromWindow();
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the stroke is subtracted so the ring stays inside the view. With height 40 and
        // stroke 4 the radius is 18.
        final float radius = getHeight() / 2f - ringPaint.getStrokeWidth() / 2f;
        // First and last centers are inset by half the height so the end circles fit. Width 300,
        // height 40 and 4 steps give startX 20, endX 280 and an offset of about 86.7.
        final float startX = stepCount == 1 ? getWidth() / 2f : getHeight() / 2f;
        final float endX = stepCount == 1 ? startX : getWidth() - startX;
        final float stepOffset = stepCount == 1 ? 0f : (endX - startX) / (stepCount - 1);
        final float y = getHeight() / 2f;
        // The first 40% of progress grows the line and the last 60% grows the check. Progress 0.2
        // gives 0.5 and 0; progress 0.7 gives 1 and 0.5.
        final float inProgress = Math.min(1, progress / .4f);
        final float postProgress = Math.max(0, (progress - .4f) / .6f);
        // -1 matches no index, so when not advancing no step animates.
        final int previousStep = advancing ? currentStep - 1 : -1;
        // currentStep at or past stepCount means every step is checked and none is shown as
        // current.
        final boolean checkActiveSteps = !advancing && currentStep < stepCount;

        if (stepCount > 1) {
            // Draw line to full width
            canvas.drawLine(startX, y, endX, y, trackPaint);

            // If advancing, grow the line from the step before the
            // previous one, otherwise draw it to the current step
            float progressXPos = advancing
                    ? Math.max(0, previousStep - 1 + inProgress)
                    : Math.min(currentStep, stepCount - 1);

            // Draw line on top for completed parts
            if (progressXPos > 0) {
                // progressXPos counts steps. With previousStep 2 and inProgress 0.5 the line ends
                // 1.5 offsets from startX.
                canvas.drawLine(startX, y, progressXPos * stepOffset + startX, y, completedLinePaint);
            }
        }

        for (int index = 0; index < stepCount; index++) {
            final float x = index * stepOffset + startX;
            // Shadows the field; the accent fill is reached as this.fillPaint below.
            final Paint fillPaint = inactiveFillPaint;

            // Step animating to checked
            if (index == previousStep) {
                // The ring stays until the check is fully grown, so the growing check is drawn
                // over it.
                if (postProgress < 1) {
                    canvas.drawCircle(x, y, radius, fillPaint);
                    canvas.drawCircle(x, y, radius, ringPaint);
                }
                if (postProgress > 0) {
                    // Partially or fully rendered check mark
                    float radiusMod = overshootInterpolator.getInterpolation(postProgress) * (getHeight() / 2f);
                    // The overshoot briefly pushes the radius past half the height. It ends at
                    // height / 2, the same size as a settled checked step.
                    drawCheckedStep(canvas, x, y, radiusMod);
                }
            }
            // Past and present steps
            else {
                if (index < currentStep) {
                    // Uses the full half height rather than radius, so the fill also covers where
                    // the ring stroke would be.
                    drawCheckedStep(canvas, x, y, getHeight() / 2f);
                }
                else if (index == currentStep && checkActiveSteps) {
                    canvas.drawCircle(x, y, radius, fillPaint);
                    canvas.drawCircle(x, y, radius, currentRingPaint);
                    canvas.drawCircle(x, y, radius / 3f, this.fillPaint);
                }
                // Future steps
                else {
                    // Also reached by the current step while advancing, which is then drawn as not
                    // yet reached.
                    canvas.drawCircle(x, y, radius, fillPaint);
                    canvas.drawCircle(x, y, radius, ringPaint);
                }
            }
        }
    }
}
