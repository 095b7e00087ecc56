/*
 * Date helpers. One compares two Dates by calendar day. The other turns a yyyy-MM-dd style string
 * into a Date at the start of that day in the default time zone, and returns null instead of
 * throwing on bad input. A shared yyyy-MM-dd formatter is also exposed as a field.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    }

    public static boolean isSameDay(Date one, Date two) {
        // Both calendars use the default time zone, so two instants can count as the same day in
        // one zone and not in another.
        Calendar calOne = new GregorianCalendar();
        calOne.setTime(one);
        Calendar calTwo = new GregorianCalendar();
        calTwo.setTime(two);
        return calOne.get(Calendar.YEAR) == calTwo.get(Calendar.YEAR) &&
                calOne.get(Calendar.DAY_OF_YEAR) == calTwo.get(Calendar.DAY_OF_YEAR);
    }

    public static Date parseIsoDate(String input) {
        if (input == null) {
            return null;
        }
        try {
            // Reads fixed positions, so the separators at indexes 4 and 7 are not checked. A
            // string shorter than ten characters throws, which yields null.
            String yearStr = input.substring(0, 4);
            String monthStr = input.substring(5, 7);
            String dayStr = input.substring(8, 10);
            // Strip a leading zero from month and day
            monthStr = monthStr.charAt(0) == '0' ? monthStr.substring(1) : monthStr;
            dayStr = dayStr.charAt(0) == '0' ? dayStr.substring(1) : dayStr;
            int year = Integer.parseInt(yearStr);
            // Calendar months start at zero, so "03" becomes 3 and then 2.
            int month = Integer.parseInt(monthStr) - 1;
            int day = Integer.parseInt(dayStr);
            // The calendar is lenient, so an out-of-range day such as 32 rolls into the next month
            // rather than failing.
            GregorianCalendar cal = new GregorianCalendar(year, month, day);
            return cal.getTime();
        } catch (Exception ex) {
            return null;
        }
    }
}
