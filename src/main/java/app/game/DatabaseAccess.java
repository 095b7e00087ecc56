package app.game;

import app.store.ObjectStore;

import com.belrolin.brain.model.IllustratedLabel;

import java.util.ArrayList;

/**
 * Workout storage: the rows of the workout table, over the shared ObjectStore.
 */
public final class DatabaseAccess {
    public static ObjectStore db;

    /**
     * Adds one workout highlight when its count is positive: the numbered icon ("icon_045") and the
     * key's text with the count.
     */
    public static void addHighlight(ArrayList labels, int icon, int count, String key) {
        if (count > 0) {
            labels.add(new IllustratedLabel(ResourceKeys.levelIconKey(icon), TextFormatter.format(key, count)));
        }
    }
}
