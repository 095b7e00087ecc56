/*
 * Runs one of several unrelated small jobs when run() is called, choosing the job by taskId and
 * casting target and payload to the types that job needs. The two constructors differ only in
 * argument order, so the caller decides which object lands in target and which in payload. The
 * jobs include completing a future from the first result, posting events with codes 1030 and 1031
 * to a dispatcher, and placing asset and media views into a view holder. Others deliver a pending
 * message, apply a host event, fill an AtomicReference under its monitor and notify waiters, and,
 * for any other id, pass a result to a progress listener.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adclient.ClientState;
import adclient.FlagRegistry;

import adutil.AdLogger;
import adutil.MessageReceiver;

import com.google.android.gms.internal.ads.cj1;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.cp2;
import com.google.android.gms.internal.ads.d1_2;
import com.google.android.gms.internal.ads.en2;
import com.google.android.gms.internal.ads.fj1;
import com.google.android.gms.internal.ads.fs0;
import com.google.android.gms.internal.ads.ft0;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.is0;
import com.google.android.gms.internal.ads.iv0;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.kl2;
import com.google.android.gms.internal.ads.nr;
import com.google.android.gms.internal.ads.on1;
import com.google.android.gms.internal.ads.ps0;
import com.google.android.gms.internal.ads.qs0;
import com.google.android.gms.internal.ads.qt1;
import com.google.android.gms.internal.ads.rz1;
import com.google.android.gms.internal.ads.tm2;
import com.google.android.gms.internal.ads.tn2;
import com.google.android.gms.internal.ads.ur;
import com.google.android.gms.internal.ads.vl2;
import com.google.android.gms.internal.ads.ww1;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zziz;

import events.EventTask;

import eventsupport.EventCallback;

import executors.ViewGroupTask;

import java.util.concurrent.atomic.AtomicReference;

import layout.ContainerLayout;

import measurement.AppMeasurementHost;
import measurement.ConfigRegistry;
import measurement.HostEvent;
import measurement.HostHolder;
import measurement.MeasurementComponent;
import measurement.MeasurementFlags;

import review.ListenerSlot;
import review.ProgressListener;
import review.ReviewTask;

import wrapping.Unwrapper;
import wrapping.WrappedValue;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 9 each have a case; every other value,
     * negative ones included, falls through to notifyListener().
     */
    public final int taskId;
    public final Object target;
    public final Object payload;

    /**
     * Every field is final, so an instance always runs the same job with the same two objects.
     */
    public TaskDispatcher(Object o, int i, Object o1) {
        this.taskId = i;
        this.target = o;
        this.payload = o1;
    }

    /**
     * The order is swapped here: the first argument becomes payload and the second becomes target.
     */
    public TaskDispatcher(Object obj, Object obj2, int i) {
        this.taskId = i;
        this.target = obj2;
        this.payload = obj;
    }
    /**
     * Reads the listener while holding the slot's lock, so the null check and the call see the
     * same listener. When none is registered, getResult() is never called.
     */
    private final void notifyListener() {
        synchronized (((ListenerSlot) this.payload).lock) {
            ProgressListener progressListener = ((ListenerSlot) this.payload).listener;
            if (progressListener != null) {
                progressListener.onProgress(((ReviewTask) this.target).getResult());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                FutureHolder holder = (FutureHolder) this.target;
                iv0[] results = (iv0[]) this.payload;
                // getClass() is used only for its side effect: it throws NullPointerException at
                // once if the target is null.
                holder.getClass();
                // Only the first element is used. An empty array throws
                // ArrayIndexOutOfBoundsException, and a null first element leaves the future
                // unset.
                iv0 first = results[0];
                if (first != null) {
                    holder.resultFuture.set(rz1.x(first));
                    return;
                }
                return;
            case 1:
                com.google.android.gms.internal.ads.n0_2 source = (com.google.android.gms.internal.ads.n0_2) this.target;
                Exception exception = (Exception) this.payload;
                source.getClass();
                int i = qt1.a;
                // The dispatcher is reached through source.b, which must be a kl2 or the cast
                // throws ClassCastException.
                tn2 dispatcher = ((kl2) source.b).v.p;
                en2 eventInfo = dispatcher.F();
                // The same eventInfo object is passed to B and also captured by the EventTask,
                // together with the exception and the tag 10.
                dispatcher.B(eventInfo, 1030, new EventTask(eventInfo, 10, exception));
                return;
            case 2:
                MessageReceiver receiver = (MessageReceiver) this.target;
                String text = (String) this.payload;
                receiver.receive(text);
                return;
            case 3:
                qs0 binder = (qs0) this.target;
                ft0 viewHolder = (ft0) this.payload;
                is0 adInfo = binder.c;
                ViewGroup hostGroup = null;
                // The search runs only when either check on the ad info holds. Otherwise hostGroup
                // stays null and the asset view later goes into a new container instead.
                if (adInfo.e() || adInfo.d()) {
                    // Looks for a host view group under the known asset ids.
                    String[] assetIds = {"1098", "3011"};
                    int index = 0;
                    while (true) {
                        if (index >= 2) {
                            break;
                        }
                        // The first id whose view is a ViewGroup wins. For example, if "1098"
                        // gives a plain View and "3011" gives a FrameLayout, hostGroup becomes
                        // that FrameLayout; if neither is a ViewGroup, hostGroup stays null.
                        View candidate = viewHolder.a2(assetIds[index]);
                        if (candidate != null && (candidate instanceof ViewGroup)) {
                            hostGroup = (ViewGroup) candidate;
                            break;
                        }
                        index++;
                    }
                }
                Context context = viewHolder.e().getContext();
                // -2 is WRAP_CONTENT for both width and height. These params are filled from the
                // layout spec or icon info only when no host group was found.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                View assetView = null;
                fs0 assets = binder.d;
                View mainView = assets.F();
                nr layoutSpec = binder.i;
                // A view from F() takes priority over the icon path. Its params are replaced only
                // when a layout spec exists and no host group was found.
                if (mainView != null) {
                    assetView = assets.F();
                    if (layoutSpec != null && hostGroup == null) {
                        qs0.b(layoutParams, layoutSpec.z);
                        assetView.setLayoutParams(layoutParams);
                    }
                } else if (assets.L() instanceof ir) {
                    ir iconInfo = (ir) assets.L();
                    if (hostGroup == null) {
                        qs0.b(layoutParams, iconInfo.C);
                    }
                    jr iconView = new jr(context, iconInfo, layoutParams);
                    iconView.setContentDescription((CharSequence) FlagRegistry.INSTANCE.flags.read(yo.p3));
                    assetView = iconView;
                }
                if (assetView != null) {
                    // Android refuses to add a view that already has a parent, so the view is
                    // detached from any previous parent first.
                    if (assetView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) assetView.getParent()).removeView(assetView);
                    }
                    // A found host group is emptied so that the asset view becomes its only child.
                    if (hostGroup != null) {
                        hostGroup.removeAllViews();
                        hostGroup.addView(assetView);
                    } else {
                        // Without a host group, the view goes into a new ContainerLayout that
                        // fills its parent (-1 is MATCH_PARENT). It is added only if g() returns a
                        // non-null container.
                        ContainerLayout containerLayout = new ContainerLayout(viewHolder.e().getContext());
                        containerLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        containerLayout.addView(assetView);
                        ViewGroup container = viewHolder.g();
                        if (container != null) {
                            container.addView(containerLayout);
                        }
                    }
                    viewHolder.f0(viewHolder.k(), assetView);
                }
                // Looks up each id in ps0.K in order, using the first one whose view is a
                // ViewGroup. If none matches, mediaGroup is null.
                ww1 viewIds = ps0.K;
                int count = viewIds.y;
                int position = 0;
                ViewGroup mediaGroup;
                while (true) {
                    if (position >= count) {
                        mediaGroup = null;
                        break;
                    }
                    View found = viewHolder.a2((String) viewIds.get(position));
                    if (found instanceof ViewGroup) {
                        mediaGroup = (ViewGroup) found;
                        break;
                    }
                    position++;
                }
                // The task is queued on binder.h even when mediaGroup is null.
                ViewGroupTask viewGroupTask = new ViewGroupTask(binder, 5, mediaGroup);
                binder.h.execute(viewGroupTask);
                if (mediaGroup != null) {
                    // When c(mediaGroup, true) succeeds, the Q() asset, if present, receives a
                    // d1_2 built from the holder and media group. No fallback image is drawn in
                    // that case.
                    if (binder.c(mediaGroup, true)) {
                        if (assets.Q() != null) {
                            assets.Q().Z0(new d1_2(viewHolder, 5, mediaGroup));
                        }
                    } else if (!((Boolean) FlagRegistry.INSTANCE.flags.read(yo.V8)) || !binder.c(mediaGroup, false)) {
                        mediaGroup.removeAllViews();
                        View rootView = viewHolder.e();
                        boolean scaleTypeSet = false;
                        // With no root view there is no context, so the cleared media group is
                        // left empty.
                        Context imageContext = rootView != null ? rootView.getContext() : null;
                        if (imageContext != null) {
                            ur imageSource = binder.j.a();
                            Drawable drawable = null;
                            if (imageSource != null) {
                                try {
                                    WrappedValue wrappedImage = imageSource.h();
                                    if (wrappedImage != null) {
                                        drawable = (Drawable) Unwrapper.unwrap(wrappedImage);
                                    }
                                } catch (RemoteException unused) {
                                    AdLogger.warn("Could not get main image drawable");
                                }
                            }
                            if (drawable != null) {
                                ImageView imageView = new ImageView(imageContext);
                                imageView.setImageDrawable(drawable);
                                WrappedValue wrappedScaleType = viewHolder.j();
                                if (wrappedScaleType != null) {
                                    // The holder's scale type is used only when it is present and
                                    // the v5 flag is on. Otherwise qs0.k is applied, so the image
                                    // always gets a scale type.
                                    if ((Boolean) FlagRegistry.INSTANCE.flags.read(yo.v5)) {
                                        imageView.setScaleType((ImageView.ScaleType) Unwrapper.unwrap(wrappedScaleType));
                                        scaleTypeSet = true;
                                    }
                                }
                                if (!scaleTypeSet) {
                                    imageView.setScaleType(qs0.k);
                                }
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                mediaGroup.addView(imageView);
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (assets.O() != null) {
                        assets.O().Z0(new d1_2(viewHolder, 5, mediaGroup));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                return;
            case 4:
                ((cj1) this.target).z.d.X((ClientState) this.payload);
                return;
            case 5:
                on1 handler = (on1) this.target;
                String message = (String) this.payload;
                // Forwards the message string unchanged to the handler's c field.
                handler.c.n(message);
                return;
            case 6:
                tm2 pendingMessage = (tm2) this.payload;
                try {
                    // run() cannot throw checked exceptions, so a zziz is logged and then rethrown
                    // wrapped in a RuntimeException. That exception propagates to whatever thread
                    // runs this task.
                    vl2.G(pendingMessage);
                    return;
                } catch (zziz e) {
                    fj1.c("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 7:
                cp2 source2 = (cp2) this.target;
                cp info = (cp) this.payload;
                source2.getClass();
                int i2 = qt1.a;
                tn2 dispatcher2 = ((kl2) source2.b).v.p;
                en2 eventInfo2 = dispatcher2.F();
                // Mirrors case 1, but with code 1031 and an EventCallback tagged 11 that carries
                // the info.
                dispatcher2.B(eventInfo2, 1031, new EventCallback(eventInfo2, 11, info));
                return;
            case 8:
                HostHolder hostHolder = (HostHolder) this.target;
                HostEvent event = (HostEvent) this.payload;
                AppMeasurementHost appMeasurementHost = hostHolder.host;
                // prepare() is called on the host before apply() hands it the event.
                appMeasurementHost.prepare();
                appMeasurementHost.apply(event);
                return;
            case 9:
                // The lookup runs while holding the reference's monitor, which is what allows
                // notify() below to be called legally.
                synchronized (((AtomicReference) this.target)) {
                    try {
                        AtomicReference reference = (AtomicReference) this.target;
                        ConfigRegistry configRegistry = ((MeasurementComponent) this.payload).getConfigRegistry();
                        String id = ((MeasurementComponent) this.payload).getIdSource().currentId();
                        configRegistry.getClass();
                        // The lookup result is stored in the reference before the notify in the
                        // finally block. A thread waiting on the reference therefore wakes to a
                        // set value, or wakes anyway if the lookup throws.
                        reference.set(configRegistry.lookup(id, MeasurementFlags.LOOKUP_FLAG));
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
            default:
                // Reached for every taskId outside 0 through 9. It expects payload to be a
                // ListenerSlot and target to be a ReviewTask.
                notifyListener();
                return;
        }
    }
}
