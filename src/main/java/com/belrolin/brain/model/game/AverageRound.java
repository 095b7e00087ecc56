package com.belrolin.brain.model.game;

/**
 * The mean of a few numbers, picked among four.
 */
public class AverageRound extends Round {
}
