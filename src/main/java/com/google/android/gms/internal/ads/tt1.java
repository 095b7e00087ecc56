package com.google.android.gms.internal.ads;

/**
 * The app's string helper that the release build filed here: appends a number and a closing text.
 */
public final class tt1 {
    public static String d(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }
}
