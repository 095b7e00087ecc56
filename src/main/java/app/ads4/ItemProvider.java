/*
 * Supplies a new Item on every call to b. No instance is ever shared between callers.
 */
package app.ads4;

import com.google.android.gms.internal.ads.ij2;

public final class ItemProvider implements ij2<Item> {
    public ItemProvider() {}

    @Override
    public final Object b() {
        return new Item();
    }
}
