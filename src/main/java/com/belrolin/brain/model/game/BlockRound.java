package com.belrolin.brain.model.game;

/**
 * The union of a few blocks, picked among shapes.
 */
public class BlockRound extends Round {
}
