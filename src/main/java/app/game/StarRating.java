/*
 * Maps a finished time to a star value using per-game, per-level limits in thresholds, keyed as
 * code_level.
 */
package app.game;

import app.support.EnumNames;

import java.util.HashMap;

public final class StarRating {
    public static DbHelper source;
    public static final HashMap<String, int[]> thresholds = new HashMap<>();

    /**
     * Returns 100 minus the index of the first limit the time meets. Limits {30, 60} with time 45
     * give 99. Missing limits give -1, and a time above every limit gives 0.
     */
    public static int getStars(int level, long time, String gameCode) {
        if (level < 0 || level > 3) {
            throw new RuntimeException(EnumNames.appendIndex("Invalid level: ", level));
        }
        String key = gameCode + "_" + level;
        int[] resp = null;
        if (thresholds.containsKey(key)) {
            resp = thresholds.get(key);
        }
        if (resp == null) {
            return -1;
        }
        for (int i = 0; i < resp.length; i++) {
            if (time <= resp[i]) {
                return 100 - i;
            }
        }
        return 0;
    }
}
