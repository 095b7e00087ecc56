package com.belrolin.brain.model.game;

/**
 * A grid where a single value appears twice; turning both up solves it.
 */
public class MatchRound extends Round {
    public final void putCustomAttribute(String key, int value) {
        attributes.put(key, value);
    }
}
