/*
 * Declares a Closeable store of events grouped by TransportContext. Callers persist events, check
 * for and load pending ones, and then either record failures on them or delete them. The store can
 * also remove expired entries, list the contexts it knows, and read or set each context's next
 * call time in milliseconds.
 */
package app.eventstore;

import java.io.Closeable;

import transport.Event;
import transport.TransportContext;

public interface EventStore extends Closeable {
    long getNextCallTime(TransportContext transportContext);
    void setNextCallTime(long nextCallTimeMs, TransportContext transportContext);

    boolean hasPendingEvents(TransportContext transportContext);

    int deleteExpiredEvents();

    Iterable<PersistedEventBase> loadEvents(TransportContext transportContext);
    void recordFailures(Iterable<PersistedEventBase> events);

    Iterable<TransportContext> getTransportContexts();

    PersistedEvent persist(TransportContext transportContext, Event event);
    void deleteEvents(Iterable<PersistedEventBase> events);
}
