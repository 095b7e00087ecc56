/*
 * Runs one deferred ad operation chosen by mode, reading the four object fields differently per
 * mode. Mode 0 loads through bx with a Context, a String ad unit, an f_2 request and an AdsBase
 * listener; any other mode hands at2's a field and an ls2 to bt2.e.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.at2;
import com.google.android.gms.internal.ads.bt2;
import com.google.android.gms.internal.ads.bx;
import com.google.android.gms.internal.ads.k20;
import com.google.android.gms.internal.ads.ls2;
import com.google.android.gms.internal.ads.qs2;
import com.google.android.gms.internal.ads.ts2;

import w4.f_2;

public final class AdTask implements Runnable
{
    public final int mode;
    /**
     * run casts these without checks, so a type that does not fit the mode throws
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target, adUnitOrSender, request, listener;

    public AdTask(Object target, Object adUnitOrSender, Object request, Object listener, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.adUnitOrSender = adUnitOrSender;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            // Every mode except 0 lands here.
            default:
            {
                ts2 config = ((at2) target).a;
                ls2 loadParams = (ls2) request;

                ((bt2) adUnitOrSender).e(0, config, loadParams, (qs2) listener);

                break;
            }
            case 0:
                Context context = (Context) target;
                String adUnit = (String) adUnitOrSender;
                f_2 adRequest = (f_2) request;
                AdsBase ad = (AdsBase) listener;

                try {
                    new bx(context, adUnit).f(adRequest.a, ad);
                } catch (IllegalStateException e) {
                    k20.a(context).d("InterstitialAd.load", e);
                }
                break;
        }
    }
}
