/*
 * Routes one handler object through several roles chosen at construction, and e(Object) branches
 * on the fixed kind value. The a and b methods work as a pair: a stores the ks1 in context and
 * keeps the j2_2 returned by q in handle, and each later b call reads both, so a has to run before
 * b. reportStatus fills an lx0, taken from the mx0 in handle, with string key/value pairs drawn
 * from the qk1 in payload and the uw0 in context. sendResult forwards a converted error to the c00
 * in payload. The three Object fields are shared by every path, and their real types depend on the
 * constructor and kind used.
 */
package app.ads3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a50;
import com.google.android.gms.internal.ads.b40;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.dp;
import com.google.android.gms.internal.ads.fn2;
import com.google.android.gms.internal.ads.g50;
import com.google.android.gms.internal.ads.j2_2;
import com.google.android.gms.internal.ads.ks1;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.lx0;
import com.google.android.gms.internal.ads.mi1;
import com.google.android.gms.internal.ads.mx0;
import com.google.android.gms.internal.ads.n1_2;
import com.google.android.gms.internal.ads.n8_2;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.no1;
import com.google.android.gms.internal.ads.oa_2;
import com.google.android.gms.internal.ads.qk1;
import com.google.android.gms.internal.ads.qt1;
import com.google.android.gms.internal.ads.s00;
import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.ads.tw0;
import com.google.android.gms.internal.ads.uw0;
import com.google.android.gms.internal.ads.x6_2;
import com.google.android.gms.internal.ads.xj1;
import com.google.android.gms.internal.ads.xy;
import com.google.android.gms.internal.ads.yf1;
import com.google.android.gms.internal.ads.z30;
import com.google.android.gms.internal.ads.za_2;
import com.google.android.gms.internal.ads.zj1;
import com.google.android.gms.internal.ads.zzegn;

import app.logging.AdLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multi-purpose handler; {@link #kind} selects the behaviour of {@link #e(Object)}.
 */
public final class AdTaskHandler implements
        oa_2, app.callbacks.ResultCallback, mi1, yf1 {

    /**
     * Set by each constructor and never changed; e(Object) runs its own block only for 4 and the
     * default block for every other value, including the 1 and 2 set by the two specialised
     * constructors.
     */
    public final int kind;
    /**
     * Holds an n8_2 for the a/b pair, a qk1 for reportStatus, a c00 for sendResult, or a b40 for
     * kind 4; b replaces the n8_2 when the time value changes.
     */
    public Object payload;
    /**
     * Holds the ks1 once a has run, the uw0 read by reportStatus, the first string written in kind
     * 4, or the n8_2 handed to f in the default branch of e.
     */
    public Object context;
    /**
     * Holds the j2_2 kept by a and used by b, the mx0 read by reportStatus, or the second string
     * written in kind 4.
     */
    public Object handle;

    @Override
    public final void a(ks1 adjuster, n1_2 extractorOutput, za_2 idGenerator) {
        // b casts context back to ks1 on its first line, so calling b before this assignment
        // fails.
        context = adjuster;
        idGenerator.a();
        idGenerator.b();
        // The j2_2 is requested with idGenerator.d, read after the two calls on idGenerator, and
        // the constant 5; it is kept in handle because b writes to it.
        j2_2 output = extractorOutput.q(idGenerator.d, 5);
        handle = output;
        // The current n8_2 is passed to the output once here, and later b calls pass a replacement
        // only when the time differs from its p.
        output.b((n8_2) payload);
    }

    @Override
    public final void b(no1 sample) {
        dp.o((ks1) context);
        long bTimeUs;
        long timeUs;
        int size;
        int limit;
        int position;
        int unusedValue = qt1.a;
        ks1 adjuster = (ks1) context;
        // bTimeUs is computed under the ks1's monitor: if c is not -9223372036854775807 it is c
        // plus b, otherwise d() supplies it; for example c = 1000 and b = 500 give 1500.
        synchronized (adjuster) {
            long lastTimeUs = adjuster.c;
            bTimeUs = lastTimeUs != -9223372036854775807L ? lastTimeUs + adjuster.b : adjuster.d();
        }
        timeUs = ((ks1) context).e();
        // If either value equals -9223372036854775807, nothing is written and the sample is
        // dropped.
        if (bTimeUs != -9223372036854775807L) {
            if (timeUs != -9223372036854775807L) {
                n8_2 format = (n8_2) payload;
                // When timeUs differs from the stored p, a copy is built through x6_2 with o set
                // to timeUs, stored in payload and passed to the output, so the next call compares
                // against the new value.
                if (timeUs != format.p) {
                    x6_2 builder = new x6_2(format);
                    builder.o = timeUs;
                    n8_2 updated = new n8_2(builder);
                    this.payload = updated;
                    ((j2_2) handle).b(updated);
                }
                // size is c_4 minus b of the sample; for example b = 10 and c_4 = 74 give 64,
                // which goes to c with the sample and then to f with bTimeUs, 1, 0 and null.
                limit = sample.c_4;
                position = sample.b;
                size = limit - position;
                ((j2_2) handle).c(size, sample);
                ((j2_2) handle).f(bTimeUs, 1, size, 0, null);
            }
        }
    }

    /**
     * @param qkr provides the gqi value
     * @param xjr provides the request id, ad format and adapter class names
     * @param errorCode the status code
     * @param error the error, or null
     * @param latency the adapter latency
     */
    public final void reportStatus(
            zj1 qkr, xj1 xjr, int errorCode, zzegn error, long latency) {
        // Every key below goes into this one lx0, and the b() call at the end runs only after all
        // of them are added.
        lx0 logEntry = ((mx0) handle).a();
        logEntry.a("gqi", qkr.b);
        logEntry.a("aai", xjr.w);
        logEntry.a("request_id", xjr.n0);
        logEntry.a("ad_format", xj1.a(xjr.b));
        logEntry.a("action", "adapter_status");
        // Latency and status code are written as decimal strings; for example 250 becomes "250".
        logEntry.a("adapter_l", String.valueOf(latency));
        logEntry.a("sc", Integer.toString(errorCode));
        // The arec and areec keys appear only for a non-null error.
        if (error != null) {
            logEntry.a("arec", Integer.toString(error.w.v));
            // areec gets the first match of the qk1's pattern in the error message; the key is
            // left out when the pattern or the message is null or nothing matches.
            qk1 errorFilter = (qk1) payload;
            String message = error.getMessage();
            String str = null;
            Pattern pattern = errorFilter.a;
            if (pattern != null && message != null) {
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    str = matcher.group();
                }
            }
            if (str != null) {
                logEntry.a("areec", str);
            }
        }
        uw0 mediationAdapterClassMap = ((uw0) context);
        List<String> mediationAdapterClassNameList = xjr.t;
        tw0 mediationAdapter = null;
        // Class names are tried in list order, and the first one the uw0 maps to a non-null tw0
        // wins; an empty list or no hit leaves mediationAdapter null and skips all three adapter
        // keys.
        for (String className : mediationAdapterClassNameList) {
            mediationAdapter = mediationAdapterClassMap.a(className);
            if (mediationAdapter != null) {
                break;
            }
        }
        if (mediationAdapter != null) {
            logEntry.a("ancn", mediationAdapter.a);
            t00 adapterVersion = mediationAdapter.b;
            // Each version key is written only when its t00 is non-null, using that t00's
            // toString().
            if (adapterVersion != null) {
                logEntry.a("adapter_v", adapterVersion.toString());
            }
            t00 sdkVersion = mediationAdapter.c;
            if (sdkVersion != null) {
                logEntry.a("adapter_sv", sdkVersion.toString());
            }
        }
        logEntry.b();
    }

    @Override
    public final void sendResult(app.ads.AdShowError adShowError) {
        // The error is converted with toInternalError() and passed to s on the c00 in payload; a
        // RemoteException is logged with an empty message and not rethrown.
        try {
            ((c00) payload).s(adShowError.toInternalError());
        } catch (RemoteException remoteException) {
            AdLog.e("", remoteException);
        }
    }

    @Override
    public final void e(Object obj) {
        // Only kind 4 has its own case; every other value takes the default branch.
        switch (this.kind) {
            case 4: {
                // The b40 is cast to z30 to read v and w for a new g50, so kind 4 needs a z30 in
                // payload.
                b40 source = (b40) this.payload;
                li binder = (a50) obj;
                z30 info = (z30) source;
                g50 request = new g50(info.v, info.w);
                String first = (String) this.context;
                String second = (String) this.handle;
                // The parcel from V() gets the g50 through ni.e, then the context string, then the
                // handle string, in that order, before F1 is called with it and 2.
                Parcel parcel = binder.V();
                ni.e(parcel, request);
                parcel.writeString(first);
                parcel.writeString(second);
                binder.F1(parcel, 2);
                break;
            }
            default:
                ((fn2) obj).f((n8_2) this.context);
                break;
        }
    }

    /**
     * Sets kind 2 and places the c00 that sendResult calls in payload, the xy in context and the
     * s00 in handle.
     */
    public AdTaskHandler(s00 adapterHandle, c00 callback, xy adapterInfo) {
        this.kind = 2;
        payload = callback;
        context = adapterInfo;
        handle = adapterHandle;
    }

    /**
     * Sets kind 1 and stores in payload an n8_2 built from an x6_2 that was given the string
     * through f; context and handle stay null until a runs.
     */
    public AdTaskHandler(String imaSampleType) {
        this.kind = 1;
        x6_2 builder = new x6_2();
        builder.f(imaSampleType);
        n8_2 format = new n8_2(builder);
        payload = format;
    }

    /**
     * Used for any other kind, such as 4; the caller has to supply the field types that kind casts
     * to.
     */
    public AdTaskHandler(int kind, Object payload, Object context, Object handle) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.handle = handle;
    }

}
