/*
 * Resolves game text, plural forms and dates through Android string resources that are looked up
 * by name at run time in the shared application context held by MiscHelpers. has lets callers test
 * for a key first. get and format turn any lookup failure into a RuntimeException that names the
 * key. getPlural picks a key suffix from the count and then defers to get or format.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.content.Context;

import app.game.TextLocalizer;

import app.text.StringFormat;

import java.text.DateFormat;
import java.util.Date;

public final class AndroidLocalizer implements TextLocalizer {

    public static final DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
    public static final DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG);

    @Override
    public boolean has(String key) {
        Context context = MiscHelpers.appContext;
        // getIdentifier returns 0 when no string resource has that name, so zero means the key is
        // absent.
        return context.getResources().getIdentifier(key, "string", context.getPackageName()) != 0;
    }

    @Override
    public String get(String key) {
        try {
            Context context = MiscHelpers.appContext;
            int id =
                    context.getResources().getIdentifier(key, "string", context.getPackageName());
            return context.getString(id);
        } catch (Exception e) {
            throw new RuntimeException(StringFormat.concat("String ", key, " not found in strings.xml"), e);
        }
    }

    @Override
    public String getPlural(String keyPostfix, long value) {
        // Counts below 1, negatives included, use the _zero key. For example, 5 with prefix
        // "coins" resolves "coins_many" and passes 5 as its only format argument, so only the many
        // form receives the number.
        if (value < 1) {
            return get(keyPostfix.concat("_zero"));
        }
        if (1 == value) {
            return get(keyPostfix.concat("_one"));
        }
        if (2 == value) {
            return get(keyPostfix.concat("_two"));
        }
        return format(keyPostfix.concat("_many"), value);
    }

    @Override
    public String format(String key, Object... args) {
        Context context = MiscHelpers.appContext;
        try {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return context.getString(id, args);
        } catch (Exception e) {
            throw new RuntimeException(StringFormat.concat("String ", key, " not found in strings.xml"), e);
        }
    }

    @Override
    public String formatDate(Date date) {
        return longDate.format(date);
    }

    @Override
    public String formatTime(long number) {
        Date date = new Date(number);
        // The long is read as epoch milliseconds and rendered in the short date style of the
        // default locale.
        return shortDate.format(date);
    }
}
