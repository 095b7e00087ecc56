/*
 * Immutable record that pairs a stored event's numeric id with its TransportContext and Event, as
 * exposed through PersistedEventBase. The constructor rejects a null context or event, which lets
 * equals, hashCode and toString use both without null checks; the id is taken as given. Equality
 * accepts any PersistedEventBase with the same id, an equal context and an equal event, and
 * hashCode combines the same three values.
 */
package app.eventstore;

import transport.Event;
import transport.TransportContext;

public final class PersistedEvent extends PersistedEventBase {

    public final long id;
    public final TransportContext transportContext;
    public final Event event;

    public PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        // The null checks run in field order, so when both values are null the message names
        // transportContext.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public Event getEvent() {
        return event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEventBase) {
            PersistedEventBase that = (PersistedEventBase) o;
            return (this.id == that.getId())
                    && (this.transportContext.equals(that.getTransportContext()))
                    && (this.event.equals(that.getEvent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into the int hash by XORing its high half into its low half; ^=
        // keeps only the low 32 bits.
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= transportContext.hashCode();
        h *= 1000003;
        h ^= event.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id=" + id
                + ", transportContext=" + transportContext
                + ", event=" + event
                + "}";
    }
}
