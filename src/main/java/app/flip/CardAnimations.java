/*
 * Static helpers that start view animations: a fade-in whose length comes from a resource, a
 * rotation about the view's centre, and card flips to either side. Each flip inflates an incoming
 * and an outgoing animator set from resources and starts both at once, so the two faces turn
 * together. Callers choose which face turns out and which turns in by the order in which they pass
 * the views.
 */
package app.flip;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import ch.belrolin.brain.android.R;

import androidx.fragment.app.FragmentActivity;
import app.ui.ViewUtils;

public abstract class CardAnimations {
    /**
     * Returns without effect when the activity is no longer alive or view is null; the same check
     * runs again just before the animation starts.
     */
    public static void fadeIn(FragmentActivity activity, View view) {
        boolean alive = ViewUtils.isActivityAlive(activity);
        boolean activityAlive = false;
        if (alive && view != null) {
            activityAlive = true;
        }

        if (!activityAlive) {
            return;
        } else {
            Resources resources = activity.getResources();
            long fadeTime = (long)resources.getInteger(R.integer.fade_time);
            alive = ViewUtils.isActivityAlive(activity);
            if (alive && view != null) {
                int fadeInAnim = android.R.anim.fade_in;
                Animation animSet = AnimationUtils.loadAnimation(activity, fadeInAnim);
                // The platform fade-in keeps its curve but plays for R.integer.fade_time
                // milliseconds instead of its own length.
                animSet.setDuration(fadeTime);
                view.startAnimation(animSet);
            }

        }
    }

    public static void rotate(View view, int rotateAngle, long duration, int repeatCount) {
        float fromDegrees = 0.0F;
        // Pivot type 1 is relative to the view itself, so 0.5 and 0.5 turn it about its centre;
        // fillAfter keeps the end angle once it stops, and a repeatCount of 0 plays it once.
        Animation rotateAsset = new RotateAnimation(fromDegrees, rotateAngle, 1, 0.5F, 1, 0.5F);
        rotateAsset.setDuration(duration);
        rotateAsset.setInterpolator(new LinearInterpolator());
        rotateAsset.setRepeatCount(repeatCount);
        rotateAsset.setFillAfter(true);
        view.startAnimation(rotateAsset);
    }

    public static void flipLeft(Context context, View frontView, View backView) {
        // Both casts need the animator resources to have a set at their root; backView gets the
        // turn-in animation and frontView the turn-out.
        AnimatorSet inAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_left_in);
        AnimatorSet outAnim = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.flip_left_out);
        inAnim.setTarget(backView);
        outAnim.setTarget(frontView);
        inAnim.start();
        outAnim.start();
    }

    public static void flipRight(Context context, View frontView, View backView) {
        AnimatorSet inAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_right_in);
        AnimatorSet outAnim = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.flip_right_out);
        inAnim.setTarget(backView);
        outAnim.setTarget(frontView);
        inAnim.start();
        outAnim.start();
    }
}
