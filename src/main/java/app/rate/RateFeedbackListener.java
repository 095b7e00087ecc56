package app.rate;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The review flow gives no result about what the user did, only that the dialog is closed.
 */
public final class RateFeedbackListener implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        Log.d("GooglePlayRateService", "Rate dialog closed");
    }
}
