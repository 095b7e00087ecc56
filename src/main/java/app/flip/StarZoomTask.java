/*
 * Runnable that plays the star zoom animation on one view of a list and then the ding sound; it
 * loads a fresh animation on each run.
 */
package app.flip;

import app.crypto.MiscHelpers;
import app.ads.SoundPlayer;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ch.belrolin.brain.android.R;

import java.util.ArrayList;
import java.util.List;

public final class StarZoomTask implements Runnable {
    public final List<?> views;
    public final int index;

    public StarZoomTask(int index, ArrayList<?> views) {
        this.views = views;
        this.index = index;
    }

    @Override public void run() {
        Context appContext = MiscHelpers.appContext;
        int starZoomAnim = R.anim.star_zoom;
        Animation zoomAnim = AnimationUtils.loadAnimation(appContext, starZoomAnim);
        int position = this.index;
        ((View) this.views.get(position)).startAnimation(zoomAnim);
        SoundPlayer.play(SoundPlayer.dingSound);
    }
}
