/*
 * Holds five fixed limits for the event store: total storage size, load batch size,
 * critical-section entry timeout, clean-up age and per-row blob size. They are exposed through the
 * getters of EventStoreConfigBase. The fields are final and set only in the constructor, so an
 * instance never changes after creation. Equality compares the five values against any
 * EventStoreConfigBase through its getters, so an instance can equal a different subclass that
 * holds the same values. hashCode mixes the same five fields, so equal configs hash alike.
 */
package app.eventstore;

import com.google.android.gms.internal.ads.tt1;

public final class EventStoreConfig extends EventStoreConfigBase {

    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(
            long maxStorageSizeInBytes,
            int loadBatchSize,
            int criticalSectionEnterTimeoutMs,
            long eventCleanUpAge,
            int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    @Override
    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    @Override
    public int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventStoreConfigBase) {
            EventStoreConfigBase that = (EventStoreConfigBase) o;
            return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes())
                    && (this.loadBatchSize == that.getLoadBatchSize())
                    && (this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs())
                    && (this.eventCleanUpAge == that.getEventCleanUpAge())
                    && (this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by the prime 1000003 and then XORs in the next field, so field
        // order matters: swapping the values of loadBatchSize and maxBlobByteSizePerRow gives a
        // different hash.
        int h = 1;
        h *= 1000003;
        // Folds the long by XORing its high 32 bits into its low 32 bits. The compound ^= then
        // narrows the result to int and keeps only those low bits, so a value of 1L<<32
        // contributes 1.
        h ^= (maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes;
        h *= 1000003;
        h ^= loadBatchSize;
        h *= 1000003;
        h ^= criticalSectionEnterTimeoutMs;
        h *= 1000003;
        h ^= (eventCleanUpAge >>> 32) ^ eventCleanUpAge;
        h *= 1000003;
        h ^= maxBlobByteSizePerRow;
        return h;
    }

    @Override
    public String toString() {
        // The builder is passed unfinished to tt1.d, together with maxBlobByteSizePerRow and the
        // closing brace, and the String that tt1.d returns is returned here.
        return tt1.d(new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=")
                .append(maxStorageSizeInBytes)
                .append(", loadBatchSize=").append(loadBatchSize)
                .append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs)
                .append(", eventCleanUpAge=").append(eventCleanUpAge)
                .append(", maxBlobByteSizePerRow="), maxBlobByteSizePerRow, "}");
    }
}
