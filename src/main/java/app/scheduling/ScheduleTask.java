/*
 * Does the work that EventDispatcher queues on its executor. It looks up the backend named by the
 * delivery context and lets that backend decorate the event. It then passes the decorated event to
 * the dispatcher's writer guard through a StoreEventCallback, and reports to the callback: null
 * after storage, or the exception otherwise.
 */
package app.scheduling;

import app.backend.DeliveryBackend;
import app.event.ScheduleCallback;
import app.sync.Guard;
import app.transport.DeliveryContext;
import app.transport.DeliveryContextValue;
import app.transport.EventData;
import app.transport.EventDataValue;

import java.util.logging.Logger;

public final class ScheduleTask implements Runnable {
  public final EventDispatcher scheduler;
  public final DeliveryContext request;
  public final ScheduleCallback callback;
  public final EventData event;

  public ScheduleTask(
          EventDispatcher scheduler,
          DeliveryContextValue request,
          ScheduleCallback callback,
          EventDataValue event) {
    this.scheduler = scheduler;
    this.request = request;
    this.callback = callback;
    this.event = event;
  }

  @Override
  public void run() {
    DeliveryContext request = this.request;
    ScheduleCallback callback = this.callback;
    EventData event = this.event;
    EventDispatcher scheduler = this.scheduler;

    Logger logger = EventDispatcher.logger;
    try {
      // An unregistered backend name is reported as an IllegalArgumentException, and nothing is
      // stored.
      DeliveryBackend transportBackend = scheduler.backendRegistry.find(request.getBackendName());
      if (transportBackend == null) {
        String message =
                String.format("Transport backend '%s' is not registered", request.getBackendName());
        logger.warning(message);
        callback.onScheduled(new IllegalArgumentException(message));
      } else {
        // The decorated copy, not the original event, is the one that gets stored.
        EventDataValue event1 = transportBackend.decorate(event);

        Guard writer = scheduler.writer;
        // Success is reported only after runSection returns; if runSection throws, the catch block
        // reports that exception in place of null.
        writer.runSection(new StoreEventCallback(scheduler, request, event1));
        callback.onScheduled(null);
      }
    } catch (Exception e) {
      // Exceptions from lookup, decoration, storage or the callback are logged and passed to the
      // callback rather than thrown on the executor thread.
      logger.warning("Error scheduling event " + e.getMessage());
      callback.onScheduled(e);
    }
  }
}
