package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' {@code AdError}: why an ad could not be loaded or shown. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
