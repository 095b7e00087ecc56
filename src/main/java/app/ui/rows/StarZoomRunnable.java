/*
 * Zooms one image view with the star_zoom animation and plays the ding sound.
 * WorkoutStreakViewHolder posts one per set day with Handler.postDelayed, so the zooms and sounds
 * follow each other in turn.
 */
package app.ui.rows;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ch.belrolin.brain.android.R;

import com.belrolin.core.android.SvgImageView;

import app.ads.SoundPlayer;
import app.crypto.MiscHelpers;

public final class StarZoomRunnable implements Runnable {
    public final SvgImageView view;

    public StarZoomRunnable(SvgImageView svgImageView) {
        this.view = svgImageView;
    }

    @Override
    public final void run() {
        Animation loadAnimation = AnimationUtils.loadAnimation(MiscHelpers.appContext, R.anim.star_zoom);
        this.view.startAnimation(loadAnimation);
        SoundPlayer.play(SoundPlayer.dingSound);
    }
}
