package com.belrolin.brain.model.game;

/**
 * Scale icons to tap by size; answers holds the expected order, sortOrder 0 ascending, 1
 * descending.
 */
public class ScaleRound extends Round {
    public int sortOrder;
}
