package app.game.screen;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.adclient.ClientLog;
import app.adclient.RemoteBinderLoader;
import app.flip.FlipCardView;
import app.runtime.DeferredTask;
import app.runtime.MainThread;
import app.runtime.StatefulJob;

import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.b80;
import com.google.android.gms.internal.ads.ba1;
import com.google.android.gms.internal.ads.bs0;
import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.fs0;
import com.google.android.gms.internal.ads.g80;
import com.google.android.gms.internal.ads.gr;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.he0;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.internal.ads.ls0;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.n20;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.r01;
import com.google.android.gms.internal.ads.rn1;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.vk1;
import com.google.android.gms.internal.ads.vs;
import com.google.android.gms.internal.ads.ww;
import com.google.android.gms.internal.ads.ww0;
import com.google.android.gms.internal.ads.ww1;
import com.google.android.gms.internal.ads.y80;

/**
 * Runs one of several actions, selected by id, on the given target object.
 */
public final class TaskRunnable implements Runnable {
    /**
     * id picks the branch in run. target must be castable to the type that branch expects,
     * otherwise run throws ClassCastException.
     */
    public final int id;
    public final Object target;

    public TaskRunnable(int id, Object obj) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i1 = id;
        li flagRetriever = null;
        Object self = target;
        // Ids 0 to 9 have their own branch. Any other id falls to default, which casts target to
        // ba1.
        switch (i1) {
            case 0:
                FlipCardView flipCardActivity = (FlipCardView) self;
                // The view is enabled again only after finishFlip returns.
                flipCardActivity.finishFlip();
                flipCardActivity.setEnabled(true);
                break;
            case 1:
                StatefulJob job = (StatefulJob) self;
                // state is set to 4 before update(), so update sees the new value.
                job.state = 4;
                job.update();
                break;
            case 2:
                mk.c((mk) self);
                break;
            case 3:
                b80 host = (b80) self;
                c80 control = host.K;
                if (control != null) {
                    g80 videoControl = (g80) control;
                    videoControl.c("pause");
                    videoControl.b();
                    videoControl.C = false;
                    ((g80) host.K).g();
                    break;
                }
                break;
            case 4:
                c80 control2 = ((y80) self).A;
                if (control2 != null) {
                    g80 videoControl2 = (g80) control2;
                    // 4 is View.INVISIBLE, so the view keeps its layout space.
                    videoControl2.x.setVisibility(4);
                    // This is posted to the main-thread handler, so the DeferredTask runs later
                    // and not within this call.
                    MainThread.handler.post(new DeferredTask(2, videoControl2));
                    break;
                }
                break;
            case 5:
                he0 initializer = (he0) self;
                String loadFailedMessage = "Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:";
                String callFailedMessage = "Error calling setFlagsAccessedBeforeInitializedListener: ";
                n20 flagsListener = new n20();
                gr flagSource = initializer.E;
                try {
                    IBinder binder = RemoteBinderLoader.from(flagSource.a).loadBinder("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
                    if (binder != null) {
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
                        // A local interface of the expected type is used directly. Otherwise the
                        // binder is wrapped.
                        flagRetriever = queryLocalInterface instanceof hr ? (hr) queryLocalInterface : new hr(binder);
                    }
                } catch (Exception e) {
                    // A load failure is logged and ends the branch, so the call below is not
                    // attempted. String.valueOf turns a null message into "null".
                    ClientLog.warn(loadFailedMessage.concat(String.valueOf(new zzp(e).getMessage())));
                    break;
                }
                try {
                    Parcel parcel = flagRetriever.V();
                    ni.e(parcel, flagsListener);
                    flagRetriever.F1(parcel, 1);
                } catch (RemoteException e2) {
                    // Only RemoteException is caught around the call.
                    ClientLog.warn(callFailedMessage.concat(String.valueOf(e2.getMessage())));
                }
                break;
            case 6:
                bs0 adLoader = (bs0) self;
                ww1 sharedConfig = bs0.G;
                try {
                    fs0 template = adLoader.k;
                    // Template ids 1, 2, 3, 6 and 7 each notify their own listener, and only when
                    // it is set. Any other id logs an error.
                    int templateId = template.D();
                    ls0 listeners = adLoader.o;
                    if (templateId == 1) {
                        if (listeners.a != null) {
                            adLoader.s();
                            listeners.a.r4((is) adLoader.p.b());
                        }
                    } else if (templateId == 2) {
                        if (listeners.b != null) {
                            adLoader.s();
                            listeners.b.w0((gs) adLoader.q.b());
                        }
                    } else if (templateId != 3) {
                        if (templateId != 6) {
                            if (templateId != 7) {
                                ClientLog.error("Wrong native template id!");
                                break;
                            } else {
                                // Unlike ids 1, 2 and 6, id 7 does not call adLoader.s() first.
                                ax customListener = listeners.e;
                                if (customListener != null) {
                                    customListener.P3((ww) adLoader.s.b());
                                    break;
                                }
                            }
                        } else if (listeners.c != null) {
                            adLoader.s();
                            listeners.c.D3((kt) adLoader.r.b());
                        }
                    } else {
                        String templateName = template.a();
                        // For id 3 the listener is looked up by template name in listeners.f. A
                        // name with no entry means no call.
                        if (((vs) listeners.f.getOrDefault(templateName, null)) != null) {
                            if (template.Q() != null) {
                                adLoader.z("Google", true);
                            }
                            String templateName2 = template.a();
                            ((vs) listeners.f.getOrDefault(templateName2, null)).r1((ls) adLoader.t.b());
                        }
                    }
                    break;
                } catch (RemoteException e) {
                    // A RemoteException from any listener is logged and ends the branch.
                    ClientLog.errorWithCause("RemoteException when notifyAdLoad is called", e);
                    break;
                }
            case 7:
                ww0 worker = (ww0) self;
                // The work is handed to worker.c, so it does not run on this thread.
                worker.c.execute(new tp(4, worker));
                break;
            case 8:
                ((r01) self).a();
                break;
            case 9:
                ((rn1) self).d();
                break;
            default:
                ((ba1) self).d.c.X(vk1.d(4, null, null));
                break;
        }
    }
}
