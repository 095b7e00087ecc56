package app.ads;

import app.crypto.MiscHelpers;

import android.util.Log;

import b5.b_2;

import com.google.firebase.perf.metrics.Trace;

/**
 * Exceptions are reported instead of propagated, so a failed trace stop never escapes the SDK
 * callback.
 */
public final class StartupCallback implements b_2 {
    public final Trace trace;

    public StartupCallback(Trace trace) {
        this.trace = trace;
    }

    @Override
    public final void a() {
        try {
            AdService.initialized.set(true);
            Log.d("AdService", "Initialization finished");
            this.trace.stop();
        } catch (Exception e) {
            MiscHelpers.reportException(e);
        }
    }
}
