/*
 * Joins two strings by plain concatenation. The five methods differ only in name: none adds a
 * separator, and a null argument appears as "null" in the result.
 */
package app.text;

/**
 * The app's two-part string joins: each returns first followed by second.
 */
public final class StringFormats {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }

    public static String append(String text, String suffix) {
        return text + suffix;
    }

    public static String concatKey(String prefix, String key) {
        return prefix + key;
    }

    public static String format(String first, String second) {
        return first + second;
    }
}
