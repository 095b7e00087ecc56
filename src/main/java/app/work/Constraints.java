/*
 * Holds the conditions a work request needs before it may run: network type, battery, charging,
 * idle, storage, and content URI triggers with their delays. The Builder carries only a network
 * type and triggers; the Builder-based constructor copies those and sets every boolean to false.
 * equals and hashCode both cover all eight fields, so two instances compare equal only when every
 * field matches.
 */
package app.work;

import android.os.Build;

public final class Constraints {
    public DbHelper requiredNetworkType = DbHelper.NOT_REQUIRED;
    public boolean requiresBatteryNotLow = false;
    public boolean requiresCharging = false;
    public boolean requiresDeviceIdle = false;
    public boolean requiresStorageNotLow = false;
    public long triggerContentUpdateDelay = -1;
    public long triggerMaxContentDelay = -1;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * NONE comes from a default Builder, so it has network type NOT_REQUIRED and every boolean
     * flag false.
     */
    public static final Constraints NONE = new Constraints(new Builder());

    public Constraints() {}

    /**
     * Copies six fields. Both trigger delays keep their initial -1, and contentUriTriggers refers
     * to the same object as other's.
     */
    public Constraints(Constraints other) {
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
    }

    public Constraints(Builder builder) {
        this.requiresBatteryNotLow = false;
        this.requiresCharging = false;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.requiresDeviceIdle = false;
        this.requiresStorageNotLow = false;
        // Below API 24 the builder's triggers are ignored, and this instance keeps the new
        // ContentUriTriggers from its field initializer.
        if (Build.VERSION.SDK_INT >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.triggerContentUpdateDelay = -1L;
            this.triggerMaxContentDelay = -1L;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Constraints.class != o.getClass()) return false;
        Constraints that = (Constraints) o;
        if (this.requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (this.requiresCharging != that.requiresCharging) return false;
        if (this.requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (this.requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (this.triggerContentUpdateDelay != that.triggerContentUpdateDelay) return false;
        if (this.triggerMaxContentDelay != that.triggerMaxContentDelay) return false;
        // The network type is compared with !=, by identity rather than equals.
        if (this.requiredNetworkType != that.requiredNetworkType) return false;
        return this.contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public final int hashCode() {
        int result = this.requiredNetworkType.hashCode();
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        long l = triggerContentUpdateDelay;
        // Folds the 64-bit delay into 32 bits by XORing its halves. For -1, 0xFFFFFFFFFFFFFFFF ^
        // 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, whose low 32 bits are 0, so an unset delay
        // adds 0.
        result = 31 * result + (int) (l ^ (l >>> 32));
        l = triggerMaxContentDelay;
        result = 31 * result + (int) (l ^ (l >>> 32));
        return 31 * result + contentUriTriggers.hashCode();
    }

    public static final class Builder {
        public DbHelper requiredNetworkType = DbHelper.NOT_REQUIRED;
        /**
         * The field is final, so callers add triggers to this one instance rather than replacing
         * it.
         */
        public final ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    }
}
