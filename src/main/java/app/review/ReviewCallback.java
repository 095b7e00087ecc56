package app.review;

import android.util.Log;

import app.ads.ReviewCache;
import app.crypto.MiscHelpers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Keeps the ReviewInfo of a finished review request in ReviewCache, from which a later screen
 * shows the rate dialog.
 */
public final class ReviewCallback implements OnCompleteListener<ReviewInfo> {
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewCache.reviewInfo = task.getResult();
            ReviewCache.reviewTime = System.currentTimeMillis();
            Log.d("GooglePlayRateService", "ReviewInfo loaded");
        } else if (task.getException() != null) {
            MiscHelpers.reportException(task.getException());
        }
    }
}
