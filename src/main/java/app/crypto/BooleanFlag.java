/*
 * Mutable holder for a single boolean that any code with the reference can read or change.
 */
package app.crypto;

public final class BooleanFlag {
    public boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
