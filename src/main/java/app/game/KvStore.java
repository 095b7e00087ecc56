/*
 * Persists named long and string values as Kv rows in the kv table of the ObjectStore in db, with
 * a per-instance cache in front. Reads go through getKv, which fills the cache from findById on a
 * miss. Each setter either inserts a new row and caches it, or changes the cached object in place
 * and writes the changed columns by id. db is static and must be set before any access.
 */
package app.game;

import app.store.ObjectStore;

import com.belrolin.brain.model.Kv;

import java.util.HashMap;

public final class KvStore {
    public static ObjectStore db;
    /**
     * Only rows that were found or newly inserted are cached, so a missing key is looked up in the
     * store again on every call.
     */
    public final HashMap<String, Kv> cache;

    public KvStore() {
        cache = new HashMap<>();
    }

    /**
     * Appends the LIKE wildcard so that any key starting with prefix matches, then picks the match
     * with the largest longValue.
     */
    public static Kv findByKeyPrefix(String prefix) {
        String[] args = {prefix + "%"};
        return (Kv) db.findFirstTyped(Kv.class, "SELECT * FROM kv WHERE key LIKE ? ORDER BY longValue DESC", args);
    }

    /**
     * Builds a Kv stamped with the current time and writes its id, created time and key into
     * values, which the caller then saves. The id is whatever the new Kv already holds.
     */
    public static Kv newKv(String key, HashMap<String, Object> values) {
        Kv nv = new Kv();
        nv.created = System.currentTimeMillis();
        nv.key = key;
        values.put("id", nv.id);
        values.put("created", nv.created);
        values.put("key", nv.key);
        return nv;
    }

    public final Kv getKv(String name) {
        HashMap<String, Kv> map = cache;
        Kv kv = map.get(name);
        if (kv == null) {
            kv = (Kv) db.findById(name);
            if (kv != null) {
                map.put(name, kv);
            }
        }
        return kv;
    }

    /**
     * Returns 0 for a key that was never stored, so counters start from zero.
     */
    public final long getLong(String key) {
        Kv stat = getKv(key);
        if (stat == null) {
            return 0;
        }
        return stat.longValue;
    }

    /**
     * Adds to the stored value, so 5 followed by 3 leaves 8, and a missing key is inserted with
     * value as given. The update also refreshes created, so that field holds the time of the last
     * change.
     */
    public final void addLong(String key, long value) {
        Kv kv = getKv(key);
        if (kv == null) {
            HashMap<String, Object> values = new HashMap<>();
            kv = newKv(key, values);
            kv.longValue = value;
            values.put("longValue", value);
            db.saveValues("kv", values);
            cache.put(kv.key, kv);
        } else {
            HashMap<String, Object> values = new HashMap<>();
            kv.created = System.currentTimeMillis();
            kv.longValue = (int) (value + kv.longValue);
            values.put("created", kv.created);
            values.put("longValue", kv.longValue);
            db.updateMatching("kv", kv.id, values);
        }
    }

    /**
     * Follows the same insert-or-update path as addLong, but overwrites the value instead of
     * adding to it.
     */
    public final void setLong(String key, long value) {
        Kv kv = getKv(key);
        if (kv == null) {
            HashMap<String, Object> values = new HashMap<>();
            kv = newKv(key, values);
            kv.longValue = value;
            values.put("longValue", value);
            db.saveValues("kv", values);
            cache.put(kv.key, kv);
        } else {
            HashMap<String, Object> values = new HashMap<>();
            kv.created = System.currentTimeMillis();
            kv.longValue = value;
            values.put("created", kv.created);
            values.put("longValue", kv.longValue);
            db.updateMatching("kv", kv.id, values);
        }
    }

    /**
     * Works like setLong but on stringValue; inserting a string leaves longValue out of the saved
     * values.
     */
    public final void setString(String key, String value) {
        Kv kv = getKv(key);
        if (kv == null) {
            HashMap<String, Object> values = new HashMap<>();
            kv = newKv(key, values);
            kv.stringValue = value;
            values.put("stringValue", value);
            db.saveValues("kv", values);
            cache.put(kv.key, kv);
        } else {
            HashMap<String, Object> values = new HashMap<>();
            kv.created = System.currentTimeMillis();
            kv.stringValue = value;
            values.put("created", kv.created);
            values.put("stringValue", kv.stringValue);
            db.updateMatching("kv", kv.id, values);
        }
    }
}
