/*
 * Lookup and formatting contract for localized text, plurals, dates and times.
 */
package app.game;

import java.util.Date;

public interface TextLocalizer {
    boolean has(String key);

    String get(String key);

    String getPlural(String pattern, long value);

    String format(String key, Object... args);

    String formatDate(Date date);

    String formatTime(long value);
}
