/*
 * Holds a ZERO constant set to 0 and isBlank, which treats null, empty and whitespace-only strings
 * alike as blank.
 */
package app.util;

import java.util.HashMap;

public final class StringUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        new HashMap<>();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

}
