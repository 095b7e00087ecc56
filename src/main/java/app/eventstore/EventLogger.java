/*
 * Contract for a logger that takes timestamped, coded event descriptions, reports its log source
 * and can be flushed.
 */
package app.eventstore;

import logging.LogEvent;
import logging.LogSource;

public abstract interface EventLogger {
    LogSource getLogSource();
    void logEvent(long timestampMs, LogEvent.Code code, String description);
    void flush();
}
