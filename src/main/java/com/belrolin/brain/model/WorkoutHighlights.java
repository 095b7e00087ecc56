/*
 * Seven int counters that start at zero and can be serialized together with the object holding
 * them.
 */
package com.belrolin.brain.model;

import java.io.Serializable;

public class WorkoutHighlights implements Serializable {
    public int correct;
    public int wrong;
    public int newRecord;
    public int newStars;
    public int top3;
    public int top5;
    public int top10;
}
