/*
 * Lifecycle states of work. isFinished is true only for SUCCEEDED, FAILED and CANCELLED.
 */
package app.work;

public enum State {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED;

    public final boolean isFinished() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}
