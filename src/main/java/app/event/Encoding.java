/*
 * Immutable value naming an encoding; equality, hash and string form depend only on the non-null
 * name.
 */
package app.event;

public final class Encoding {

  /** The name of the encoding. */
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    Encoding that = (Encoding) o;
    return this.name.equals(that.name);
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For example a name with hash 5 gives (1 * 1000003) ^ 5 = 1000006.
    h$ ^= name.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "Encoding{"
        + "name=\"" + name + "\""
        + "}";
  }

}
