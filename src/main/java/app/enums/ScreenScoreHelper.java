package app.enums;

/**
 * Helpers for the ids that stand for enum values (1-based: the first value is 1).
 */
public final class ScreenScoreHelper {
    public static boolean matches(int id, int other) {
        return id == other;
    }

    /**
     * The 0-based position of an id, as the switches over ids count.
     */
    public static int ordinal(int id) {
        return id - 1;
    }
}
