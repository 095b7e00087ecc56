/*
 * Reports a failed intent-sender launch back through the registry as an activity result for the
 * same request code.
 */
package app.support;

import android.content.Intent;
import android.content.IntentSender;

public final class IntentSenderErrorRunnable implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final HostActivity.Registry registry;
    public final int requestCode;

    public IntentSenderErrorRunnable(HostActivity.Registry registry, int requestCode, IntentSender.SendIntentException exception) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // The fixed action and the exception extra let whatever reads this request code's result
        // tell the send failure apart from an ordinary result.
        Intent intent = new Intent()
                .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
        // Result code 0 equals Activity.RESULT_CANCELED.
        registry.onActivityResult(requestCode, 0, intent);
    }
}
