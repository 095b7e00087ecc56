/*
 * Keeps one shared ItemProvider in a static field, created when the class is first loaded.
 */
package app.ads4;

public final class ProviderHolder {
    public static final ItemProvider provider = new ItemProvider();
}
