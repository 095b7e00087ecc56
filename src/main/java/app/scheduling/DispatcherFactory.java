/*
 * Builds a new EventDispatcher on every get() call. It pulls an executor, a backend directory, an
 * upload scheduler, an event store and a guard from the five supplier fields, in the order the
 * dispatcher's constructor takes them. The five-supplier constructor is the one whose fields match
 * the casts in get().
 */
package app.scheduling;

import app.backend.BackendDirectory;
import app.eventstore.EventStore;
import app.inject.InstanceFactory;
import app.jobs.UploadScheduler;
import app.supply.ValueSupplier;
import app.sync.Guard;
import app.wiring.SchedulerSupplier;

import com.google.android.gms.internal.ads.gd0;
import com.google.android.gms.internal.ads.rd0;

import java.util.concurrent.Executor;

public final class DispatcherFactory implements InstanceFactory {
  /**
   * Typed as Object so that both constructors can fill the same fields; get() casts each one to
   * ValueSupplier before reading it.
   */
  public final Object executorProvider;
  public final Object registryProvider;
  public final Object clockProvider;
  public final Object storeProvider;
  public final ValueSupplier uploaderProvider;

  /**
   * Stores the four arguments in the generic fields and sets uploaderProvider to this instance
   * itself.
   */
  public DispatcherFactory(gd0 adSource, rd0 adConfig, Long value, String label) {
    this.uploaderProvider = this;
    this.clockProvider = adSource;
    this.storeProvider = adConfig;
    this.executorProvider = value;
    this.registryProvider = label;
  }

  public DispatcherFactory(
          ValueSupplier executorProvider,
          ValueSupplier registryProvider,
          SchedulerSupplier clockProvider,
          ValueSupplier storeProvider,
          ValueSupplier uploaderProvider) {
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public Object get() {
    // Each supplier is read once per get(), so each dispatcher receives whatever the suppliers
    // return at that moment.
    Executor executor = (Executor) ((ValueSupplier) executorProvider).get();
    BackendDirectory provider = (BackendDirectory) ((ValueSupplier) registryProvider).get();
    UploadScheduler sampleTask = (UploadScheduler) ((ValueSupplier) clockProvider).get();
    EventStore database = (EventStore) ((ValueSupplier) storeProvider).get();
    Guard uploader = (Guard) uploaderProvider.get();

    return new EventDispatcher(executor, provider, sampleTask, database, uploader);
  }
}
