/*
 * Immutable Event holding a non-null payload and a priority, with code fixed at null. Equality and
 * hashing cover all three values.
 */
package app.event;

@SuppressWarnings("unchecked")
public final class EventData<T> extends Event<T> {

  /**
   * Always null; equals and hashCode still include it so they stay consistent with other Event
   * types.
   */
  public final Integer code = null;

  public final T payload;

  public final Priority priority;

  public EventData(Object payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    // The cast to T is unchecked, so a payload of the wrong type fails only where it is later used
    // as T.
    this.payload = (T) payload;
    this.priority = priority;
  }

  @Override
  public final Integer code() {
    return code;
  }

  @Override
  public final T payload() {
    return payload;
  }

  @Override
  public final Priority priority() {
    return priority;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Event matches through its accessors, so an equal instance of another Event class
    // compares equal.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      return (this.code == null ? that.code() == null : this.code.equals(that.code()))
           && this.payload.equals(that.payload())
           && this.priority.equals(that.priority());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null code contributes 0 before the next multiply, so the hash chain stays defined.
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "Event{"
         + "code=" + code + ", "
         + "payload=" + payload + ", "
         + "priority=" + priority
         + "}";
  }

}
