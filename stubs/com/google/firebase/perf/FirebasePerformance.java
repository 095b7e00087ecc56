package com.google.firebase.perf;

import android.util.Log;

import com.google.firebase.perf.metrics.Trace;

/**
 * Stand-in for Firebase Performance Monitoring's {@code FirebasePerformance} (com.google.firebase:firebase-perf),
 * which is not served here. Only the members the app calls; it logs with android.util.Log and sends
 * nothing.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {}

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new trace, already started. */
    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        Log.d("FirebasePerformance", "setPerformanceCollectionEnabled " + enable);
    }
}
