/*
 * Defers one of ten numbered actions or a default action: the constructor stores an integer kind
 * and two untyped objects, and run switches on kind and casts first and second to the types that
 * branch expects. The branches do these things: deliver a billing result to a listener, load HTML
 * into a view, forward active-view JSON, make a remote call with a local fallback, prepare a web
 * view, forward an n2_2 argument, run a long measurement start-up sequence, filter triggers and
 * pass an entry's fields on. Only the three final fields are kept, so a kind that does not match
 * the stored objects fails with a ClassCastException inside run.
 */
package app.tasks;

import app.crypto.s1_2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import app.tasks.b_2;
import app.tasks.c_2;
import app.tasks.p_2;
import app.tasks.r_2;
import app.tasks.s_2;
import app.tasks.t_2;

import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.jb0;
import com.google.android.gms.internal.ads.kh1;
import com.google.android.gms.internal.ads.ni0;
import com.google.android.gms.internal.ads.oi0;
import com.google.android.gms.internal.ads.oo;
import com.google.android.gms.internal.ads.p51;
import com.google.android.gms.internal.ads.sa0;
import com.google.android.gms.internal.ads.ug0;
import com.google.android.gms.internal.ads.xh1;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.measurement.bc_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.vc;
import com.google.android.gms.internal.measurement.yc;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.gms.internal.play_billing.u3_2;

import d5.n2_2;
import d5.o3_2;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import n6.c3_2;
import n6.c4_2;
import n6.d1_2;
import n6.e1_2;
import n6.i0_2;
import n6.i1_2;
import n6.j2_2;
import n6.l0;
import n6.l2_2;
import n6.l5_2;
import n6.m4_2;
import n6.m5_2;
import n6.n5_2;
import n6.o0_2;
import n6.o2_2;
import n6.o5_2;
import n6.q0_2;
import n6.r1_2;
import n6.r2_2;
import n6.t0_2;
import n6.u1_2;
import n6.v2_2;
import n6.w4_2;
import n6.x3_2;

import org.json.JSONObject;

/** Runs one of several deferred tasks, selected by {@code kind}, on the two captured objects. */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run. Values 0 through 9 have their own case, and any other value,
     * negatives included, goes to the default branch.
     */
    public final int kind;
    /**
     * First captured object. Its type depends on kind: c_2 for kind 0, o2_2 start-up parameters
     * for kind 7, and i8.l_2 for the default branch.
     */
    public final Object first;
    /**
     * Second captured object, cast in run to the type the chosen branch needs. For kind 7 it is
     * the u1_2 being started, and for the default branch it is the i8.f_2 whose b field is locked.
     */
    public final Object second;

    /**
     * Takes second before first and stores them by name, so callers must pass the pair in this
     * order for the casts in run to match.
     */
    public TaskRunnable(Object second, Object first, int kind) {
        this.kind = kind; this.first = first; this.second = second;
    }

    /**
     * Stores the same three fields as the other constructor. The two overloads differ only in
     * where the int parameter sits, which is what lets Java tell them apart.
     */
    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            // Any kind outside 0 to 9 lands here even though default is written first, because
            // Java switch matching does not depend on label order.
            default:
                // Locks the b field of the second object, so reading c and calling the listener
                // happen as one step against other code that synchronizes on the same object.
                synchronized (((i8.f_2) this.second).b) {
                    i8.b_2 listener = ((i8.f_2) this.second).c;
                    // When the listener is null nothing is delivered, and a() on the first object
                    // is never called.
                    if (listener != null) {
                        listener.c(((i8.l_2) this.first).a());
                    }

                    return;
                }
            case 0: {
                // Kind 0 takes the fixed result constant k, records it through the client's logger
                // and then hands the same result to the listener.
                c_2 client = (c_2) this.first;
                b_2 listener = (b_2) this.second;
                s_2 logger = client.A;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.k;
                // r_2.b receives the codes 24 and 3 along with the result. The entry is logged
                // before the listener is called, so the log write always comes first.
                u3_2 logEntry = r_2.b(24, 3, result);
                ((t_2) logger).a(logEntry);
                listener.a(result);
                return;
            }
            case 1: {
                gx view = (gx) this.first;
                String html = (String) this.second;
                // Kind 1 loads the second object as an HTML document with UTF-8 encoding into the
                // view held at first.v.v.
                view.v.v.loadData(html, "text/html", "UTF-8");
                return;
            }
            case 2: {
                ug0 tracker = (ug0) this.first;
                JSONObject data = (JSONObject) this.second;
                // Kind 2 passes the JSON object, as received, to W under the event name
                // AFMA_updateActiveView.
                tracker.v.W("AFMA_updateActiveView", data);
                return;
            }
            case 3: {
                oi0 host = (oi0) this.first;
                Runnable callback = (Runnable) this.second;
                try {
                    // The callback is wrapped in f6.b_2 and passed to X. Both a false return and a
                    // RemoteException fall back to running the pending runnable locally.
                    if (!host.j.X(new f6.b_2<>(callback))) {
                        // getAndSet(null) removes the pending runnable from the atomic reference,
                        // so it runs at most once even if another path also tries to claim it.
                        Runnable pending = (Runnable) ((ni0) callback).v.getAndSet(null);
                        // A null here means the pending work was already claimed and must not run
                        // again.
                        if (pending != null) {
                            pending.run();
                        }
                    }
                } catch (RemoteException e) {
                    // Run the callback directly if the remote call failed.
                    Runnable pending = (Runnable) ((ni0) callback).v.getAndSet(null);
                    // Follows the same claim-once rule as the path above, so a failed remote call
                    // cannot run the work twice.
                    if (pending != null) {
                        pending.run();
                    }
                }

                return;
            }
            case 4: {
                p51 loader = (p51) this.first;
                sa0 webView = (sa0) this.second;
                // Kind 4 calls o0 on the web view first. It then reads the view's client from t()
                // and the loader's d.a config, and calls J4 only when both are non-null.
                webView.o0();
                jb0 webClient = webView.t();
                o3_2 adConfig = loader.d.a;
                // If either value is missing, the configuration is skipped but the pause check
                // below still runs.
                if (adConfig != null && webClient != null) {
                    webClient.J4(adConfig);
                }

                oo pauseFlag = yo.Y0;
                d5.r_2 settings = d5.r_2.d;
                // When the Y0 flag read from the settings store is true and the view is not
                // attached to a window, the view is paused and r0 is called.
                if ((Boolean) settings.c.a(pauseFlag) && !webView.isAttachedToWindow()) {
                    webView.onPause();
                    webView.r0();
                }

                return;
            }
            // Kinds 5 and 6 differ only in how the first object is cast. Both pass the n2_2
            // argument to X along the same z.d path.
            case 5:
                ((kh1) this.first).z.d.X((n2_2) this.second);
                return;
            case 6:
                ((xh1) this.first).z.d.X((n2_2) this.second);
                return;
            // Kind 7 runs the full start-up of the u1_2 held in second, using the o2_2 parameters
            // in first. The order of steps matters because later steps read fields that earlier
            // steps set.
            case 7: {
                u1_2 measurement = (u1_2) this.second;
                o2_2 initParams = (o2_2) this.first;
                r1_2 scheduler = measurement.E;
                // u1_2.g is called on a component before each use; here it is called on the
                // scheduler before r().
                u1_2.g(scheduler);
                scheduler.r();
                // Each new component is built with the owning object, then its t or z method is
                // called, and only then is it stored in Q, R, O or P. R, O and P are read later in
                // this method, so this must happen first.
                n6.r_2 identity = new n6.r_2(measurement);
                identity.t();
                measurement.Q = identity;
                // The f value from the start-up parameters is passed into the l0 metadata
                // constructor.
                long metadataValue = initParams.f;
                l0 metadata = new l0(measurement, metadataValue);
                metadata.z();
                measurement.R = metadata;
                o0_2 storage = new o0_2(measurement);
                storage.z();
                measurement.O = storage;
                x3_2 serviceClient = new x3_2(measurement);
                serviceClient.z();
                measurement.P = serviceClient;
                l5_2 utils = measurement.G;
                // Each of the three components here has a guard. If its x flag is already set, an
                // IllegalStateException is thrown. Otherwise its start call runs, the owner's b0
                // counter goes up by one and x is set. Running kind 7 a second time on the same
                // object therefore fails at the first guard.
                if (utils.x) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.j0();
                ((u1_2) utils.w).b0.incrementAndGet();
                utils.x = true;
                d1_2 prefs = measurement.C;
                if (prefs.x) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.z();
                ((u1_2) prefs.w).b0.incrementAndGet();
                prefs.x = true;
                l0 currentMetadata = measurement.R;
                // currentMetadata is the l0 stored in R just above, so E runs on the same instance
                // that was built earlier.
                if (currentMetadata.x) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                currentMetadata.E();
                ((u1_2) currentMetadata.w).b0.incrementAndGet();
                currentMetadata.x = true;
                q0_2 log = measurement.D;
                u1_2.g(log);
                // The number logged as the version is a fixed literal in this code.
                Long version = 92000L;
                t0_2 infoLog = log.H;
                infoLog.c("App measurement initialized, version", version);
                u1_2.g(log);
                infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appId = metadata.B();
                // The two debug hints are logged only when the owner's w string is empty. s0,
                // given the app id and B.y, decides which hint applies.
                if (TextUtils.isEmpty(measurement.w)) {
                    if (utils.s0(appId, measurement.B.y)) {
                        u1_2.g(log);
                        infoLog.b("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        u1_2.g(log);
                        infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId);
                    }
                }

                u1_2.g(log);
                log.I.b("Debug-level message logging enabled");
                // Z holds the expected count and b0 the number of started components, which the
                // three guards above increment. A mismatch is only logged, and start-up continues.
                int expectedComponents = measurement.Z;
                AtomicInteger initializedComponents = measurement.b0;
                if (expectedComponents != initializedComponents.get()) {
                    u1_2.g(log);
                    Integer expected = measurement.Z;
                    Integer initialized = initializedComponents.get();
                    log.B.a(expected, initialized, "Not all components initialized");
                }

                // S is set to true after the count check, whether or not the counts matched.
                measurement.S = true;
                q1_2 initConfig = initParams.g;
                r1_2 workerScheduler = measurement.E;
                u1_2.g(workerScheduler);
                workerScheduler.r();
                bc_2.a();
                l5_2 measurementUtils = measurement.G;
                n6.f_2 config = measurement.B;
                // When the E0 flag and I0() both hold, a receiver for the TRIGGERS_AVAILABLE
                // action is registered. The same two checks at the end of this case start the
                // trigger thread.
                if (config.D(null, n6.z_2.E0)) {
                    u1_2.e(measurementUtils);
                    if (measurementUtils.I0()) {
                        measurementUtils.r();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        u1_2 owner = (u1_2) measurementUtils.w;
                        n5_2 receiver = new n5_2(owner);
                        Context context = measurementUtils.a_7();
                        int sdkInt = Build.VERSION.SDK_INT;
                        // The API level picks how the receiver is registered. Levels 33 and up and
                        // levels 26 to 32 use separate helpers that pass the extra argument 2.
                        // Older levels call Context.registerReceiver without it.
                        if (sdkInt >= 33) {
                            f0.a_2.e_2.a(context, receiver, filter, null, null, 2);
                        } else if (sdkInt >= 26) {
                            f0.a_2.d_2.a(context, receiver, filter, null, null, 2);
                        } else {
                            context.registerReceiver(receiver, filter, null, null);
                        }

                        measurementUtils.j().I.b("Registered app receiver");
                    }
                }

                d1_2 preferences = measurement.C;
                u1_2.e(preferences);
                // Stored consent from preferences is the fallback. If none of the branches below
                // produce a default, it is applied unchanged.
                j2_2 storedConsent = preferences.F();
                z9_2.a();
                j2_2.a_2 analyticsStorage = j2_2.a_2.ANALYTICS_STORAGE;
                l2_2 uninitialized = l2_2.UNINITIALIZED;
                long firstOpenTime = measurement.c0;
                r2_2 frontend = measurement.K;
                int consentSource = storedConsent.b;
                i0_2<Boolean> granularConsentFlag = n6.z_2.X0;
                j2_2 defaultConsent;
                // The X0 flag chooses between l2_2-valued and Boolean-valued reads of the same two
                // keys. Both halves make the same three-way choice.
                if (config.D(null, granularConsentFlag)) {
                    l2_2 adStorageDefault = config.A("google_analytics_default_allow_ad_storage");
                    l2_2 analyticsStorageDefault = config.A("google_analytics_default_allow_analytics_storage");
                    // First choice: a default was found for either storage key and preferences.x
                    // accepts source -10. That gives a new consent object at source -10.
                    if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized) && preferences.x(-10)) {
                        EnumMap<j2_2.a_2, l2_2> consentMap = new EnumMap<>(j2_2.a_2.class);
                        consentMap.put(j2_2.a_2.AD_STORAGE, adStorageDefault);
                        consentMap.put(analyticsStorage, analyticsStorageDefault);
                        defaultConsent = new j2_2(consentMap, -10);
                    } else if (!TextUtils.isEmpty(measurement.o().C())
                            && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        // Second choice: the C() value is non-empty and the stored source is in
                        // the listed set. An all-null consent at -10 is sent to O right away,
                        // defaultConsent stays null, and the stored consent is applied afterwards.
                        u1_2.d(frontend);
                        frontend.O(new j2_2(null, null, -10), firstOpenTime, false);
                        defaultConsent = null;
                    } else {
                        Bundle bundle;
                        // Third choice: only when C() is empty, an init bundle exists and x(30) is
                        // accepted is consent parsed from the bundle at source 30. The assignment
                        // sits inside the condition, so the parsed value is kept only when u() is
                        // true and is otherwise replaced by null.
                        if (!TextUtils.isEmpty(measurement.o().C()) || initConfig == null || (bundle = initConfig.B) == null || !preferences.x(30)
                                || !(defaultConsent = j2_2.c(30, bundle)).u()) {
                            defaultConsent = null;
                        }
                    }
                } else {
                    // The same three-way choice, except the test for a default value is != null
                    // instead of != UNINITIALIZED.
                    Boolean adStorageDefault = config.C("google_analytics_default_allow_ad_storage");
                    Boolean analyticsStorageDefault = config.C("google_analytics_default_allow_analytics_storage");
                    if ((adStorageDefault != null || analyticsStorageDefault != null) && preferences.x(-10)) {
                        defaultConsent = new j2_2(adStorageDefault, analyticsStorageDefault, -10);
                    } else if (!TextUtils.isEmpty(measurement.o().C())
                            && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        u1_2.d(frontend);
                        frontend.O(new j2_2(null, null, -10), firstOpenTime, false);
                        defaultConsent = null;
                    } else {
                        Bundle bundle;
                        if (!TextUtils.isEmpty(measurement.o().C()) || initConfig == null || (bundle = initConfig.B) == null || !preferences.x(30)
                                || !(defaultConsent = j2_2.c(30, bundle)).u()) {
                            defaultConsent = null;
                        }
                    }
                }

                // A chosen default goes to O with the first open time and the b1 flag. N is then
                // called with either that default or the stored consent.
                if (defaultConsent != null) {
                    u1_2.d(frontend);
                    frontend.O(defaultConsent, firstOpenTime, config.D(null, n6.z_2.b1));
                } else {
                    defaultConsent = storedConsent;
                }

                u1_2.d(frontend);
                frontend.N(defaultConsent);
                // The a field of E() supplies the stored source that gates the ad-user-data
                // defaults below, the same way consentSource gated storage consent.
                int dmaSource = preferences.E().a;
                z9_2.a();
                // The labelled block lets a successful key default break out early and skip the
                // fallbacks that follow it.
                dmaDefaults: {
                    if (config.D(null, granularConsentFlag)) {
                        l2_2 adUserDataDefault = config.A("google_analytics_default_allow_ad_user_data");
                        // j2_2.i(-10, dmaSource) must allow source -10 to replace the stored
                        // source before the default is sent to M.
                        if (adUserDataDefault != uninitialized && j2_2.i(-10, dmaSource)) {
                            u1_2.d(frontend);
                            EnumMap<j2_2.a_2, l2_2> consentMap = new EnumMap<>(j2_2.a_2.class);
                            consentMap.put(j2_2.a_2.AD_USER_DATA, adUserDataDefault);
                            frontend.M(new n6.q_2(consentMap, -10, null, null), config.D(null, n6.z_2.b1));
                            break dmaDefaults;
                        }
                    } else {
                        Boolean adUserDataDefault = config.C("google_analytics_default_allow_ad_user_data");
                        if (adUserDataDefault != null && j2_2.i(-10, dmaSource)) {
                            u1_2.d(frontend);
                            frontend.M(new n6.q_2(-10, adUserDataDefault, null, null), config.D(null, n6.z_2.b1));
                            break dmaDefaults;
                        }
                    }

                    // This is the fallback when no key default applied. A non-empty C() with
                    // stored source 0 or 30 sends an all-null q_2 at source -10.
                    if (!TextUtils.isEmpty(measurement.o().C()) && (dmaSource == 0 || dmaSource == 30)) {
                        u1_2.d(frontend);
                        frontend.M(new n6.q_2(-10, null, null, null), config.D(null, n6.z_2.b1));
                    } else {
                        // With an empty C() and an init bundle, a q_2 parsed at source 30 is sent
                        // only when i allows source 30 and e() is true.
                        if (TextUtils.isEmpty(measurement.o().C()) && initConfig != null) {
                            Bundle bundle = initConfig.B;
                            if (bundle != null && j2_2.i(30, dmaSource)) {
                                n6.q_2 dmaConsent = n6.q_2.b(30, bundle);
                                if (dmaConsent.e()) {
                                    u1_2.d(frontend);
                                    frontend.M(dmaConsent, config.D(null, n6.z_2.b1));
                                }
                            }
                        }

                        // allow_personalized_ads is set from the bundle only when J holds no value
                        // yet, so an existing value is never replaced here. The property is set
                        // through L using the z field of the init config.
                        if (TextUtils.isEmpty(measurement.o().C()) && initConfig != null) {
                            Bundle bundle = initConfig.B;
                            if (bundle != null && preferences.J.a() == null) {
                                Boolean personalizedAds = n6.q_2.a(bundle);
                                if (personalizedAds != null) {
                                    u1_2.d(frontend);
                                    String personalizedAdsValue = personalizedAds.toString();
                                    frontend.L(initConfig.z, "allow_personalized_ads", personalizedAdsValue, false);
                                }
                            }
                        }
                    }
                }

                ((yc) vc.w.get()).a();
                q0_2 measurementLog = measurement.D;
                if (config.D(null, n6.z_2.U0)) {
                    Boolean tcfEnabled = config.C("google_analytics_tcf_data_enabled");
                    // A missing tcf key counts as enabled. Only an explicit false skips
                    // registering the listener.
                    if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                        u1_2.g(measurementLog);
                        measurementLog.I.b("TCF client enabled.");
                        u1_2.d(frontend);
                        frontend.r();
                        frontend.j().I.b("Register tcfPrefChangeListener.");
                        // The c3_2 and the listener are created once, when O is still null, and
                        // then reused. O is registered on the preferences object returned by
                        // frontend.o().B().
                        if (frontend.O == null) {
                            u1_2 owner = (u1_2) frontend.w;
                            frontend.P = new c3_2(frontend, owner);
                            frontend.O = new v2_2(frontend);
                        }

                        frontend.o().B().registerOnSharedPreferenceChangeListener(frontend.O);
                        u1_2.d(frontend);
                        frontend.W();
                    }
                }

                e1_2 firstOpen = preferences.C;
                // The first open time is written only while the stored value is 0, so a later
                // start does not overwrite it. The value written is this run's c0.
                if (firstOpen.a() == 0L) {
                    u1_2.g(measurementLog);
                    Long firstOpenValue = firstOpenTime;
                    measurementLog.J.c("Persisting first open", firstOpenValue);
                    firstOpen.b(firstOpenTime);
                }

                u1_2.d(frontend);
                o5_2 pendingState = frontend.L;
                // When both b() and c() hold on the o5_2 state, the T entry in its owner's
                // preferences is set to null.
                if (pendingState.b() && pendingState.c()) {
                    d1_2 ownerPreferences = pendingState.a.C;
                    u1_2.e(ownerPreferences);
                    ownerPreferences.T.b(null);
                }

                startup: {
                    // When i() is false, only diagnostics run: if h() is true, missing permissions
                    // and component registrations are logged, ending with the note that uploading
                    // is not possible.
                    if (!measurement.i()) {
                        if (measurement.h()) {
                            u1_2.e(measurementUtils);
                            if (!measurementUtils.t0("android.permission.INTERNET")) {
                                u1_2.g(measurementLog);
                                measurementLog.B.b("App is missing INTERNET permission");
                            }

                            if (!measurementUtils.t0("android.permission.ACCESS_NETWORK_STATE")) {
                                u1_2.g(measurementLog);
                                measurementLog.B.b("App is missing ACCESS_NETWORK_STATE permission");
                            }

                            Context appContext = measurement.v;
                            // Receiver and service registration is checked only when both d() from
                            // e6.e_2 and config.I() are false.
                            if (!e6.e_2.a(appContext).d() && !config.I()) {
                                if (!l5_2.Y(appContext)) {
                                    u1_2.g(measurementLog);
                                    measurementLog.B.b("AppMeasurementReceiver not registered/enabled");
                                }

                                if (!l5_2.i0(appContext)) {
                                    u1_2.g(measurementLog);
                                    measurementLog.B.b("AppMeasurementService not registered/enabled");
                                }
                            }

                            u1_2.g(measurementLog);
                            measurementLog.B.b("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // When i() is true, the real start runs: reconcile the stored app ids,
                        // apply consent to the instance id, probe for the remote config class,
                        // then start collection.
                        boolean noGmpAppId = TextUtils.isEmpty(measurement.o().C());
                        i1_2 appInstanceId = preferences.D;
                        appIdCheck: {
                            if (noGmpAppId) {
                                l0 checkedMetadata = measurement.o();
                                checkedMetadata.y();
                                if (TextUtils.isEmpty(checkedMetadata.I)) {
                                    break appIdCheck;
                                }
                            }

                            measurement.r();
                            String gmpAppId = measurement.o().C();
                            preferences.r();
                            String storedGmpAppId = preferences.C().getString("gmp_app_id", null);
                            l0 admobMetadata = measurement.o();
                            admobMetadata.y();
                            String admobAppId = admobMetadata.I;
                            preferences.r();
                            // d0 compares the current gmp and admob ids with the stored ones. On a
                            // change, all preferences are cleared, O.D, P.H and P.G are called,
                            // the first open time is rewritten and the instance id is cleared.
                            if (l5_2.d0(gmpAppId, storedGmpAppId, admobAppId, preferences.C().getString("admob_app_id", null))) {
                                u1_2.g(measurementLog);
                                measurementLog.H.b("Rechecking which service to use due to a GMP App Id change");
                                preferences.r();
                                // The collection setting is read before clear() and written back
                                // after it, so it survives the wipe. A null value is not written
                                // back.
                                Boolean collectionEnabled = preferences.G();
                                SharedPreferences.Editor clearEditor = preferences.C().edit();
                                clearEditor.clear();
                                clearEditor.apply();
                                if (collectionEnabled != null) {
                                    preferences.w(collectionEnabled);
                                }

                                u1_2.d(measurement.O);
                                measurement.O.D();
                                measurement.P.H();
                                measurement.P.G();
                                firstOpen.b(firstOpenTime);
                                appInstanceId.b(null);
                            }

                            // Both current ids are saved every time this block runs, so the next
                            // start compares against them.
                            String newGmpAppId = measurement.o().C();
                            preferences.r();
                            SharedPreferences.Editor gmpEditor = preferences.C().edit();
                            gmpEditor.putString("gmp_app_id", newGmpAppId);
                            gmpEditor.apply();
                            l0 latestMetadata = measurement.o();
                            latestMetadata.y();
                            String newAdmobAppId = latestMetadata.I;
                            preferences.r();
                            SharedPreferences.Editor admobEditor = preferences.C().edit();
                            admobEditor.putString("admob_app_id", newAdmobAppId);
                            admobEditor.apply();
                        }

                        // Without analytics storage consent, the stored instance id is cleared
                        // before its value is passed to F.
                        if (!preferences.F().j(analyticsStorage)) {
                            appInstanceId.b(null);
                        }

                        u1_2.d(frontend);
                        frontend.F(appInstanceId.a());
                        u1_2.e(measurementUtils);
                        boolean remoteConfigPresent = false;

                        try {
                            // Presence of the remote config class is probed through the app's
                            // class loader. A ClassNotFoundException leaves the flag false.
                            measurementUtils.a_7().getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            remoteConfigPresent = true;
                        } catch (ClassNotFoundException e) {
                            // Remote config is not bundled with the app.
                        }

                        // When that class is absent, a non-empty stored rollout value is logged
                        // and cleared.
                        if (!remoteConfigPresent) {
                            i1_2 rollouts = preferences.S;
                            if (!TextUtils.isEmpty(rollouts.a())) {
                                u1_2.g(measurementLog);
                                measurementLog.E.b("Remote config removed with active feature rollouts");
                                rollouts.b(null);
                            }
                        }

                        if (TextUtils.isEmpty(measurement.o().C())) {
                            l0 checkedMetadata = measurement.o();
                            checkedMetadata.y();
                            if (TextUtils.isEmpty(checkedMetadata.I)) {
                                break startup;
                            }
                        }

                        boolean enabled = measurement.h();
                        SharedPreferences sharedPreferences = preferences.y;
                        // deferred_analytics_collection is written as the inverse of h() only when
                        // the preferences lack the key and H() is false. A null preferences object
                        // counts as lacking the key.
                        if ((sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) && !config.H()) {
                            preferences.A(!enabled);
                        }

                        // T runs only when h() reported collection as enabled.
                        if (enabled) {
                            u1_2.d(frontend);
                            frontend.T();
                        }

                        m4_2 sessions = measurement.F;
                        u1_2.d(sessions);
                        // The session component's A is called first. Then C receives a new empty
                        // AtomicReference, and B receives a c4_2 built from the m5_2 returned by
                        // O(false) and the bundle stored in V.
                        sessions.A.a();
                        measurement.q().C(new AtomicReference<>());
                        x3_2 remoteClient = measurement.q();
                        Bundle storedParams = preferences.V.a();
                        remoteClient.r();
                        remoteClient.y();
                        m5_2 appInfo = remoteClient.O(false);
                        remoteClient.B(new c4_2(remoteClient, appInfo, storedParams));
                    }
                }

                bc_2.a();
                // Repeats the E0 and I0 checks from the receiver registration. When both hold, p_2
                // kind 4 runs on a new thread with the frontend.
                if (config.D(null, n6.z_2.E0)) {
                    u1_2.e(measurementUtils);
                    if (measurementUtils.I0()) {
                        u1_2.d(frontend);
                        p_2 triggerTask = new p_2(4, frontend);
                        new Thread(triggerTask).start();
                    }
                }

                // L is set to true at the very end, after every branch above, including the early
                // exit from the startup block.
                preferences.L.a(true);
                return;
            }
            case 8: {
                // Kind 8 queues only triggers newer than those already processed. Below API level
                // 30, only r() runs and the list is ignored.
                List triggers = (List) this.second;
                ((r2_2) this.first).r();
                // SparseArray.contains is available only from API level 30, which is why the
                // filtering sits behind this check.
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray processed = ((r2_2) this.first).o().D();
                    Iterator iterator = triggers.iterator();

                    while (iterator.hasNext()) {
                        w4_2 trigger = (w4_2) iterator.next();
                        // A trigger is queued when its x key is missing from the processed map or
                        // the stored value is lower than its w. For example, stored 5 with w 7
                        // queues it, while stored 7 with w 7 does not.
                        if (!processed.contains(trigger.x) || (Long) processed.get(trigger.x) < trigger.w) {
                            ((r2_2) this.first).S().add(trigger);
                        }
                    }

                    ((r2_2) this.first).X();
                }

                return;
            }
            case 9: {
                // Kind 9 reads the entry's w as a String name, y as a long value, and x, then
                // passes them to a on target.a in the order x, value, name.
                s1_2 target = (s1_2) this.first;
                a8.r1_2 entry = (a8.r1_2) this.second;
                String name = (String) entry.w;
                long value = entry.y;
                target.a.a(entry.x, value, name);
                return;
            }
        }
    }
}
