/*
 * Workout record extending DbObject, holding the game metas to play, a levels map, highlights and
 * a completed flag. Both constructors create the levels map and the highlights.
 */
package com.belrolin.brain.model;

import java.util.HashMap;

public class Workout extends DbObject {
    public final HashMap levels;
    public GameMeta[] metas;
    public final WorkoutHighlights highlights;
    public boolean completed;

    public Workout(GameMeta[] metas) {
        this();

        this.metas = metas;
    }

    public Workout() {
        this.levels = new HashMap();
        this.highlights = new WorkoutHighlights();
    }
}
