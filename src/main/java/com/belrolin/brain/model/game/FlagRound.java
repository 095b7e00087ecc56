package com.belrolin.brain.model.game;

/**
 * Face-down icons to find in the order of options.
 */
public class FlagRound extends Round {
    public boolean timed;
}
