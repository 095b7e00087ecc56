package app.ads;

import app.util.InstanceCache;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Holds the pending review request; it counts as valid for 20 minutes from {@code reviewTime}.
 */
public final class ReviewCache {

    public static final NoopListener logger = InstanceCache.getInstance(NoopListener.class);

    public static ReviewManager reviewFlow;
    public static ReviewInfo reviewInfo;
    public static long reviewTime = 0;

    public static boolean isReviewValid() {
        if (reviewInfo == null || reviewFlow == null) return false;
        // Integer division drops milliseconds, so 1,200,999 ms still gives 1200 s and counts as
        // valid.
        long timePast = (System.currentTimeMillis() - reviewTime) / 1000;
        return timePast <= 20 * 60;
    }
}
