package com.belrolin.brain.model.game;

/**
 * The largest coloured region of a grid.
 */
public class DominantRound extends Round {
}
