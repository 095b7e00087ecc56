package app.text;

/**
 * The app's three-part string joins: each returns first, second and third in order.
 */
public final class StringFormat {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String joinParts(String first, String second, String third) {
        return first + second + third;
    }

    public static String format(String first, String second, String third) {
        return first + second + third;
    }

    public static String buildKey(String prefix, String key, String suffix) {
        return prefix + key + suffix;
    }
}
