/*
 * Runs when the Mobile Ads SDK finishes initializing. It marks AdService.initialized and stops the
 * startup performance trace it was given. Any exception is reported and not rethrown.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.perf.metrics.Trace;

public final class StartupCallback implements OnInitializationCompleteListener {
    public final Trace trace;

    public StartupCallback(Trace trace) {
        this.trace = trace;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        try {
            // The flag is set before the trace stops, so an error in trace.stop() cannot leave it
            // unset.
            AdService.initialized.set(true);
            Log.d("AdService", "Initialization finished");
            this.trace.stop();
        } catch (Exception e) {
            MiscHelpers.reportException(e);
        }
    }
}
