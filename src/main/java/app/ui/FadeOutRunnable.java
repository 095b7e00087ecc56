/*
 * Disables a view, starts the platform fade-out animation on it using the shared app context, then
 * hides it.
 */
package app.ui;

import app.crypto.MiscHelpers;

import android.view.View;
import android.view.animation.AnimationUtils;

public final class FadeOutRunnable implements Runnable {
    public final View view;

    public FadeOutRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        // Disabling first stops the view from responding to clicks while it fades.
        view.setEnabled(false);
        view.startAnimation(AnimationUtils.loadAnimation(MiscHelpers.appContext, android.R.anim.fade_out));
        view.setVisibility(View.INVISIBLE);
    }
}
