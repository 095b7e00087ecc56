/*
 * Creates a worker from its class name by reflection. It loads the class, checks that it extends
 * ListenableWorker, and calls its (Context, WorkerParameters) constructor. A failure at either
 * step is logged through Logger2 and produces null instead of an exception. A worker that reports
 * it was already used raises IllegalStateException.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.support.StringFormats;

public abstract class WorkerFactory {
    public static final String TAG = Logger2.tagWithPrefix("WorkerFactory");

    public final ListenableWorker createWorker2(Context context, String workerClassName, WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class<? extends ListenableWorker> cls;
        try {
            // asSubclass throws ClassCastException for a class that does not extend
            // ListenableWorker. That lands in the same catch as an unknown class name.
            cls = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable e) {
            Logger2.get().error(TAG, StringFormats.format("Invalid class: ", workerClassName), e);
            cls = null;
        }
        if (cls != null) {
            try {
                // A class with no (Context, WorkerParameters) constructor, or one whose
                // constructor throws, is logged and leaves the result null.
                listenableWorker = cls.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            } catch (Throwable e) {
                Logger2.get().error(TAG, StringFormats.format("Could not instantiate ", workerClassName), e);
            }
        }
        // Each call must yield a new worker. A reused instance is treated as an error rather than
        // returned or turned into null.
        if (listenableWorker != null && listenableWorker.isUsed()) {
            throw new IllegalStateException(String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.", getClass().getName(), workerClassName));
        }
        return listenableWorker;
    }
}
