/*
 * Timer and tally of one game run. activeTime accumulates running time, which is booked at pause
 * and at stop, while penalties add to it directly. stop also caps both times and asks the mode for
 * the score.
 */
package com.belrolin.brain.model;

import java.io.Serializable;
import java.util.Date;

public class GameResult implements Serializable {
    public long activeTime;
    public boolean completed;
    public final GameContext context;
    public int correct;
    public final Date createdAt;
    public Date pausedAt;
    public int score;
    public Date startedAt;
    public Date stoppedAt;
    public long totalTime;
    public int wrong;

    public GameResult(GameContext context) {
        this.context = context;
        this.createdAt = new Date();
        this.startedAt = this.createdAt;
    }

    /**
     * While running, adds the time since startedAt to the booked time: 5000 ms booked and a start
     * 3000 ms ago give 8000.
     */
    public final long getElapsedTime() {
        if (this.isPaused() || this.isStopped()) {
            return this.activeTime;
        }

        return this.activeTime + (System.currentTimeMillis() - this.startedAt.getTime());
    }

    public final boolean isPaused() {
        return this.pausedAt != null;
    }

    public final boolean isStopped() {
        return this.stoppedAt != null;
    }

    public final void addPenalty(int millis) {
        this.activeTime += millis;
    }

    /**
     * Idempotent. When the result is already stopped, only pausedAt is recorded, because stop has
     * already booked the time.
     */
    public final void pause() {
        if (this.isPaused()) {
            return;
        }

        this.pausedAt = new Date();

        if (this.isStopped()) {
            return;
        }

        long elapsed = this.pausedAt.getTime() - this.startedAt.getTime();
        this.totalTime += elapsed;
        this.activeTime += elapsed;
    }

    public final void stop() {
        if (this.isStopped()) {
            return;
        }

        this.stoppedAt = new Date();
        // If paused, pause has already booked the time up to the pause, so nothing more is added.
        long elapsed = this.isPaused() ? 0L : this.stoppedAt.getTime() - this.startedAt.getTime();

        this.totalTime += elapsed;
        this.activeTime += elapsed;

        // Times are capped at 20 minutes
        if (this.activeTime > 1200000L) {
            this.activeTime = 1200000L;
        }

        if (this.totalTime > 1200000L) {
            this.totalTime = 1200000L;
        }

        // Computed once per result, since later stop calls return early.
        this.score = this.context.mode.calculateScore(this.context);
    }
}
