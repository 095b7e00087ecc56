/*
 * Accepts an event together with its delivery context and callback, and hands all three to the
 * executor as a ScheduleTask. The fields are only read later: by that task and by the
 * StoreEventCallback it creates. Any outcome reaches the caller through the callback, not through
 * schedule().
 */
package app.scheduling;

import app.backend.BackendDirectory;
import app.event.ScheduleCallback;
import app.eventstore.EventStore;
import app.jobs.UploadScheduler;
import app.sync.Guard;
import app.transport.DeliveryContextValue;
import app.transport.DeliveryRuntime;
import app.transport.EventDataValue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventDispatcher implements
        Dispatcher {
  public final Executor executor;
  public final BackendDirectory backendRegistry;
  public final UploadScheduler jobScheduler;

  public final EventStore eventStore;

  public final Guard writer;
  /**
   * Shared by ScheduleTask for its warnings; it is named after DeliveryRuntime rather than this
   * class.
   */
  public static final Logger logger =
          Logger.getLogger(DeliveryRuntime.class.getName());

  public EventDispatcher(
          Executor executor,
          BackendDirectory backendRegistry,
          UploadScheduler jobScheduler,
          EventStore eventStore,
          Guard writer) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.jobScheduler = jobScheduler;
    this.eventStore = eventStore;
    this.writer = writer;
  }

  @Override
  public void schedule(
          ScheduleCallback callback,
          EventDataValue event,
          DeliveryContextValue request) {
    // Returns as soon as the executor accepts the task, and errors raised inside the task are
    // reported only to the callback.
    executor.execute(
            new ScheduleTask(this, request, callback, event));
  }
}
