/*
 * Serves three unrelated roles through one set of Object fields whose runtime types depend on the
 * calling path. As a guard section, it persists an event through a dispatcher's event store and
 * then schedules an upload. As a database function, it writes one event and its rows into SQLite.
 * As a result continuation, it decides whether a fetched config snapshot must be written and
 * activated. Each method casts the fields for its own path, so an instance works only through the
 * method that matches its constructor arguments.
 */
package app.scheduling;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.activation.ActivationContinuation;
import app.config.ConfigManager;
import app.config.cache.ConfigCache;
import app.config.cache.ConfigSnapshot;
import app.config.cache.ConfigWriteContinuation;
import app.config.cache.ConfigWriteTask;
import app.event.Encoding;
import app.eventstore.EventStore;
import app.eventstore.EventStoreConfigBase;
import app.eventstore.SqlEventStore;
import app.jobs.UploadScheduler;
import app.metrics.DropRecord;
import app.priorities.PriorityCodes;
import app.sync.Guard;
import app.tasks.AsyncResult;
import app.tasks.AsyncResults;
import app.tasks.ResultContinuation;
import app.transport.DeliveryContext;
import app.transport.EventData;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public final class StoreEventCallback implements Guard.Section,
        SqlEventStore.DbFunction,
        ResultContinuation {
  public final Object store;
  public final Object request;
  public final Object event;

  public StoreEventCallback(Object store, Object request, Object event) {
    this.store = store;
    this.request = request;
    this.event = event;
  }

  /**
   * Takes event before request in its parameter list, but fills the same fields as the general
   * constructor.
   */
  public StoreEventCallback(SqlEventStore eventStore, EventData event, DeliveryContext request) {
    this.store = eventStore;
    this.event = event;
    this.request = request;
  }

  @Override
  public Object apply(Object input) {
    SqlEventStore eventStore = (SqlEventStore) store;
    EventData event = (EventData) this.event;
    DeliveryContext request = (DeliveryContext) this.request;

    SQLiteDatabase db = (SQLiteDatabase) input;

    Encoding encoding = SqlEventStore.DEFAULT_ENCODING;
    long pageCount =
            eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
    long pageSize =
            eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();

    // Example: 250 pages of 4,096 bytes give 1,024,000 bytes. With a limit of 1,000,000, the event
    // is recorded as dropped (count 1, CACHE_FULL, under its transport name), and -1 is returned
    // before any insert.
    long storageSize = pageCount * pageSize;
    EventStoreConfigBase config = eventStore.config;
    long maxStorageSize = config.getMaxStorageBytes();

    if (storageSize >= maxStorageSize) {
      long count = 1;
      eventStore.recordDropped(
              count,
              DropRecord.Reason.CACHE_FULL,
              event.getTransportName());
      return -1L;
    }
    Long contextId = SqlEventStore.findContextId(db, request);
    // A transport_contexts row is inserted only when findContextId returns null. It starts with
    // next_request_ms 0, and extras are Base64-encoded with the default flags when present.
    if (contextId == null) {
      ContentValues values = new ContentValues();
      values.put("backend_name", request.getBackendName());
      values.put("priority", PriorityCodes.toCode(request.getPriority()));
      values.put("next_request_ms", 0);
      if (request.getExtras() != null) {
        values.put("extras", Base64.encodeToString(request.getExtras(), 0));
      }
      contextId = db.insert("transport_contexts", null, values);
    }

    int maxBlobSize = config.getMaxBlobBytes();

    byte[] payload = event.getPayload().bytes;
    // A payload exactly at the limit still goes inline. Larger payloads store an empty byte array
    // in the payload column and go to event_payloads.
    boolean isInline = payload.length <= maxBlobSize;

    ContentValues values = new ContentValues();
    values.put("context_id", contextId);
    values.put("transport_name", event.getTransportName());
    values.put("timestamp_ms", event.getEventMillis());
    values.put("uptime_ms", event.getUptimeMillis());
    values.put("payload_encoding", event.getPayload().encoding.name);
    values.put("code", event.getCode());
    values.put("num_attempts", 0);
    values.put("inline", isInline);
    values.put("payload", isInline ? payload : new byte[0]);

    long eventId = db.insert("events", null, values);
    if (!isInline) {
      // Payloads larger than the blob limit are stored in numbered chunks.
      int chunkCount = (int) Math.ceil(((double) payload.length) / maxBlobSize);
      int i = 1;
      while (i <= chunkCount) {

        int start = (i - 1) * maxBlobSize;
        int end = Math.min(i * maxBlobSize, payload.length);
        byte[] chunk = Arrays.copyOfRange(payload, start, end);

        ContentValues chunkValues = new ContentValues();
        chunkValues.put("event_id", eventId);
        chunkValues.put("sequence_num", i);
        chunkValues.put("bytes", chunk);

        db.insert("event_payloads", null, chunkValues);
        i++;
      }
    }

    // Adds one event_metadata row per metadata entry, each keyed to the new event id.
    for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
      ContentValues metaValues = new ContentValues();
      metaValues.put("event_id", eventId);
      metaValues.put("name", (String) entry.getKey());
      metaValues.put("value", (String) entry.getValue());
      db.insert("event_metadata", null, metaValues);
    }

    return eventId;
  }

  @Override
  public Object execute() {
    EventDispatcher store = (EventDispatcher) this.store;
    DeliveryContext request = (DeliveryContext) this.request;
    EventData event = (EventData) this.event;

    EventStore eventStore = store.eventStore;
    eventStore.persist(request, event);

    UploadScheduler jobScheduler = store.jobScheduler;
    int numAttempts = 1;
    jobScheduler.schedule(request, numAttempts);

    return null;
  }

  @Override
  public Object onComplete(AsyncResult previous) {
    ConfigManager store = (ConfigManager) this.store;
    AsyncResult request = (AsyncResult) this.request;
    AsyncResult event = (AsyncResult) this.event;

    if (request.isSuccessful() && request.getResult() != null) {
      ConfigSnapshot data = (ConfigSnapshot) request.getResult();
      // If the current snapshot could not be read, the comparison is skipped and the candidate is
      // written anyway.
      if (event.isSuccessful()) {
        ConfigSnapshot current = (ConfigSnapshot) event.getResult();

        boolean isDifferent = true;
        // A null current snapshot also counts as different.
        if (current != null
                && data.timestamp.equals(current.timestamp)) {
          isDifferent = false;
        }

        if (!isDifferent) {
          return AsyncResults.completed(false);
        }
      }
      ConfigCache configFetcher = store.cache;
      AsyncResult writeResult =
              AsyncResults.call(
                      new ConfigWriteTask(configFetcher, data), configFetcher.executor);

      AsyncResult storedResult = writeResult.thenCompose(
              configFetcher.executor, new ConfigWriteContinuation(configFetcher, data));

      AsyncResult scheduling =
              storedResult.thenApply(
                      store.executor, new ActivationContinuation(store));

      return scheduling;
    } else {
      Boolean defaultResult = false;

      return AsyncResults.completed(defaultResult);
    }
  }
}
