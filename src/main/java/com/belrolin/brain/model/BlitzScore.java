/*
 * Persistent record of a blitz result, holding a score and a time as plain ints on the DbObject
 * base.
 */
package com.belrolin.brain.model;

public class BlitzScore extends DbObject {

    private int score;
    private int time;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
