/*
 * Result record extending DbObject: game code, level, points, timing, accuracy and stars for one
 * play.
 */
package com.belrolin.brain.model;

public class Score extends DbObject {
    public long createdAt;
    public long duration;
    public String gameCode;
    public int level;
    public String name;
    public int points;
    public int round;
    public String category;
    public String workoutId;
    public String game;
    public long scoreTime;
    public long playTime;
    public int accuracy;
    public int stars;
}
