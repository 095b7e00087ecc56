package app.ads;

import app.crypto.MiscHelpers;

import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsInitTask implements Runnable {

    /**
     * All steps share one try. getClass() throws on null, and the first exception skips the rest
     * and is discarded.
     */
    @Override
    public void run() {
        try {
            s1_2 analyticsClient = FirebaseAnalytics.getInstance(MiscHelpers.appContext).a;
            analyticsClient.getClass();
            analyticsClient.f(new b2_2(analyticsClient));
            Object lock = r9.f_2.m;
            r9.f_2 component = (r9.f_2) n8.e_2.c().b(r9.g_2.class);
            component.getClass();
            q6.j_2.a(q6.j_2.c(new r9.b_2(component), component.h));
        } catch (Exception ignored) {
            ;
        }
    }
}
