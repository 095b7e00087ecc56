package com.belrolin.brain.model.game;

/**
 * The biggest or smallest of a few values.
 */
public class CompareRound extends Round {
}
