/*
 * Dialog click handler that starts an AnalyticsInitTask on a new thread and, without waiting for
 * it, shows a request-processed message over the stored activity.
 */
package app.flip;

import android.app.Activity;
import android.content.DialogInterface;

import ch.belrolin.brain.android.R;

import app.ads.AnalyticsInitTask;
import app.game.screen.FragmentHostActivity;

public final class ProcessRequestListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ProcessRequestListener(FragmentHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Thread(new AnalyticsInitTask())).start();
        GameScreens.showMessageDialog(this.activity, R.string.c_request_processed_successfully);
    }
}
