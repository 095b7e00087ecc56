package app.util;

public final class DurationFormatter {
    /**
     * Upper-cases the first letter, e.g. "home" gives "Home" (button tags, duration texts).
     */
    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
