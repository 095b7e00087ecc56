/*
 * Keeps per-pack progress values keyed by pack name; startPack resets a pack's entry to 0.0 while
 * holding this object's lock.
 */
package app.crypto;

import java.util.HashMap;

public final class PackProgressMap {
    public final HashMap progress = new HashMap();

    public final synchronized void startPack(String packName) {
        this.progress.put(packName, Double.valueOf((double) 0.0f));
    }
}
