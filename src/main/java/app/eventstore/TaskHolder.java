/*
 * Bundles one held object with an integer kind and implements Factory plus several other
 * interfaces. Each interface method casts the held object to the type it needs, and e and g also
 * switch on kind to choose both the cast and the call. An instance therefore works only for the
 * methods that match what it holds. Calling a method with a mismatched object throws
 * ClassCastException. The no-argument constructor leaves the object null, so methods that
 * dereference it throw NullPointerException. fromLetter builds a kind-9 holder around a Status,
 * and the en2 constructor sets kind 8.
 */
package app.eventstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.an;
import com.google.android.gms.internal.ads.dj0;
import com.google.android.gms.internal.ads.dk1;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.en2;
import com.google.android.gms.internal.ads.eo0;
import com.google.android.gms.internal.ads.fn2;
import com.google.android.gms.internal.ads.ko0;
import com.google.android.gms.internal.ads.lk1;
import com.google.android.gms.internal.ads.mn1;
import com.google.android.gms.internal.ads.pz1;
import com.google.android.gms.internal.ads.sa0;
import com.google.android.gms.internal.ads.tb0;
import com.google.android.gms.internal.ads.vt1;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.xj1;
import com.google.android.gms.internal.ads.yf1;
import com.google.android.gms.internal.ads.z01;

import java.util.ArrayList;

import adview.AdViewHolder;
import inject.Factory;
import services.AdServices;
import status.Status;
import status.StatusCodes;
import supplier.ValueSupplier;

public final class TaskHolder implements
        Factory,
        tb0,
        vt1,
        pz1,
        ko0,
        yf1 {

    /**
     * The type of the held object depends on which method is called. The field is not final, so
     * the object can be replaced after construction.
     */
    public Object o;
    /**
     * Chooses the branch in e and g: 5 and 6 select branches in e, and 4 selects a branch in g.
     * Every other value takes the default branch.
     */
    public final int kind;

    public TaskHolder(int kind, Object o) {
        this.kind = kind;
        this.o = o;
    }

    /**
     * Sets kind 2 and leaves the held object null.
     */
    public TaskHolder() {
        this.kind = 2;
    }

    public static TaskHolder fromLetter(String letter)
    {
        // Only a single-character string is decoded; null, empty or longer strings fall back to
        // Status.UNINITIALIZED. The isEmpty test keeps charAt(0) from running on an empty string.
        Status missing = !TextUtils.isEmpty(letter) && (letter.length() <= 1)
                ? StatusCodes.fromChar(letter.charAt(0))
                : Status.UNINITIALIZED;

        return new TaskHolder(9, missing);
    }

    @Override
    public Object a_6() {
        // Expects a SharedPreferences. When no "flag_configuration" entry exists, the text "{}" is
        // returned instead of null.
        SharedPreferences preferences = (SharedPreferences) o;
        return preferences.getString("flag_configuration", "{}");
    }

    @Override
    public void e(Object o) {
        // The expected type of the argument depends on kind: wm0 for 5, eo0 for 6 and fn2 for
        // every other kind.
        switch (this.kind) {
            case 5: {
                ((wm0) o).T((dj0) this.o);
                break;
            }
            case 6: {
                ((eo0) o).w((an) this.o);
                break;
            }
            default: {
                // The default branch only casts the argument, so an argument that is not an fn2
                // throws ClassCastException, and otherwise nothing happens.
                fn2 fn = ((fn2) o);
                break;
            }
        }
    }

    @Override
    public void g(Object o) {
        switch (this.kind) {
            // Kind 4 treats the held object as eg0 and the argument as a String. It builds a list
            // from the held object's B, z and A fields and hands that list to its C field.
            case 4: {
                eg0 eg = (eg0) this.o;
                String s = (String) o;
                lk1 sink = eg.C;
                mn1 listBuilder = ((eg0) this.o).B;
                dk1 request = ((eg0) this.o).z;
                xj1 config = ((eg0) this.o).A;
                // The string argument goes in fifth, after false and an empty string, and A's c
                // field goes in last.
                ArrayList list = listBuilder.b(request, config, false, "", s, config.c);
                eg0 eg2 = (eg0) this.o;
                // Passes 2 when AdServices reports the held object's v value as enabled, and 1
                // otherwise.
                sink.c(true == AdServices.INSTANCE.utils.isEnabled(eg2.v) ? 2 : 1, list);
                break;
            }
            default: {
                // Every kind except 4 treats the held object as z01 and forwards the argument,
                // cast to dk1, to R on its c field.
                z01 holder = (z01) this.o;
                dk1 request = (dk1) o;
                holder.c.R(request);
                break;
            }
        }
    }

    @Override
    public Object get() {
        // Expects the held object to be a ValueSupplier of Context, and returns that context's
        // package name.
        Context context = (Context) ((ValueSupplier) o).get();
        String packageName = context.getPackageName();
		// A null package name raises an explicit NullPointerException instead of being returned.
		if (packageName == null)
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		return packageName;
    }

    @Override
    public void j(String s, int i, String s2, boolean b) {
        // All four arguments are ignored; only the held AdViewHolder's listener is used, and h0 is
        // skipped when no listener is set.
        AdViewHolder holder = (AdViewHolder) o;
        sa0 sink = holder.listener;
        if (sink != null) {
            sink.h0();
        }
    }

    /**
     * The throwable is ignored and the method has no effect.
     */
    @Override
    public void k(Throwable throwable) {
    }

    /**
     * Sets kind 8 and holds the given en2.
     */
    public TaskHolder(en2 holder) {
        this.kind = 8;
        this.o = holder;
    }
}
