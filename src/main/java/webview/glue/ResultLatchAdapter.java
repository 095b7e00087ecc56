/*
 * One adapter serving several callback roles, each reading the same target object under a
 * different cast. The no-argument constructor makes a one-count CountDownLatch that onSuccess or
 * onFailure releases. logEvent expects an AppMeasurementHost, isLoggingEnabled an
 * AppMeasurementContext and get a TaskHolder. Calling a method whose cast does not match the
 * constructor's target throws ClassCastException.
 */
package webview.glue;

import app.crypto.Preconditions;

import android.os.Bundle;
import android.text.TextUtils;

import events.EventRunnable;

import holders.TaskHolder;

import inject.ValueSupplier;

import listeners.FailureListener;
import listeners.ProgressListener;

import measurement.AppMeasurementContext;
import measurement.AppMeasurementHost;
import measurement.AppMeasurementLogger;
import measurement.EventLogger;

import results.TaskResult;

import java.util.concurrent.CountDownLatch;

public final class ResultLatchAdapter implements EventLogger, ProgressListener, FailureListener, ValueSupplier {
    public final Object target;

    public ResultLatchAdapter(Object obj) {
        this.target = obj;
    }

    public ResultLatchAdapter(AppMeasurementContext appMeasurementContext) {
        this.target = appMeasurementContext;
    }

    public ResultLatchAdapter() {
        this.target = new CountDownLatch(1);
    }

    @Override // measurement.EventLogger
    public void logEvent(String str, String str2, Bundle bundle) {
        // With no app id the event is never posted: a warning is logged when the host has a
        // context, otherwise it is dropped silently; with an id it is queued on the host's worker
        // as an EventRunnable.
        boolean isEmpty = TextUtils.isEmpty(str);
        Object obj = this.target;
        if (isEmpty) {
            AppMeasurementContext appMeasurementContext = ((AppMeasurementHost) obj).context;
            if (appMeasurementContext != null) {
                AppMeasurementLogger appMeasurementLogger = appMeasurementContext.logger;
                AppMeasurementContext.checkInitialized(appMeasurementLogger);
                appMeasurementLogger.warning.log("AppId not known when logging event", str2);
                return;
            }
            return;
        }
        ((AppMeasurementHost) obj).getWorker().post(new EventRunnable(this, str, str2, bundle));
    }

    @Override // listeners.ProgressListener
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Failure counts down as well, so a thread waiting on the latch wakes on either outcome; with
     * a count of 1 the first callback releases it.
     */
    @Override // listeners.FailureListener
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    // true only when the app id is missing and debug logging is on
    public boolean isLoggingEnabled() {
        String str = ((AppMeasurementContext) this.target).appId;
        if (TextUtils.isEmpty(str)) {
            AppMeasurementLogger appMeasurementLogger = ((AppMeasurementContext) this.target).logger;
            AppMeasurementContext.checkInitialized(appMeasurementLogger);
            if (appMeasurementLogger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    @Override // inject.ValueSupplier
    public Object get() {
        // Returns the holder's task result, rejecting null through Preconditions.checkNotNull.
        TaskResult taskResult = ((TaskHolder) this.target).result;
        Preconditions.checkNotNull(taskResult);
        return taskResult;
    }
}
