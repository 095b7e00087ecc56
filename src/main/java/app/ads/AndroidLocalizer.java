package app.ads;

import app.crypto.MiscHelpers;

import android.content.Context;

import app.game.TextLocalizer;

import app.text.StringFormat;

import java.text.DateFormat;
import java.util.Date;

public final class AndroidLocalizer implements TextLocalizer {

    /**
     * DateFormat is not thread-safe, so these shared instances should be used from one thread.
     */
    public static final DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
    public static final DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG);

    @Override
    public String localize(String key) {
        try {
            Context context = MiscHelpers.appContext;
            // An unknown name yields id 0, and getString then throws. That is rethrown naming the
            // key.
            int id =
                    context.getResources().getIdentifier(key, "string", context.getPackageName());
            return context.getString(id);
        } catch (Exception e) {
            throw new RuntimeException(StringFormat.concat("String ", key, " not found in strings.xml"), e);
        }
    }

    @Override
    public String formatWithLong(String keyPostfix, long value) {
        // Anything below 1, negatives included, uses _zero, then _one and _two. Otherwise,
        // ("days", 5) formats days_many with 5.
        if (value < 1) {
            return localize(keyPostfix.concat("_zero"));
        }
        if (1 == value) {
            return localize(keyPostfix.concat("_one"));
        }
        if (2 == value) {
            return localize(keyPostfix.concat("_two"));
        }
        return format(keyPostfix.concat("_many"), value);
    }

    @Override
    public String format(String key, Object... args) {
        Context context = MiscHelpers.appContext;
        int id;
        try {
            id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        } catch (Exception e) {
            throw new RuntimeException(StringFormat.concat("String ", key, " not found in strings.xml"));
        }
        // A missing key fails here, outside the try above.
        return context.getString(id, args);
    }

    @Override
    public String formatDate(Date date) {
        return longDate.format(date);
    }

    @Override
    public String formatNumber(long number) {
        // number is read as epoch milliseconds and shown as a short date.
        Date date = new Date(number);
        return shortDate.format(date);
    }
}
