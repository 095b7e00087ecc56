package app.game;

import java.util.Date;

/**
 * Lookup of localized text and formatting of numbers and dates for display.
 */
public interface TextLocalizer {
    String localize(String key);

    String formatWithLong(String pattern, long value);

    String format(String key, Object... args);

    String formatDate(Date date);

    String formatNumber(long value);
}
