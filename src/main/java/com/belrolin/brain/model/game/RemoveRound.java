package com.belrolin.brain.model.game;

/**
 * The extra number that is not a term of the sum.
 */
public class RemoveRound extends Round {
}
