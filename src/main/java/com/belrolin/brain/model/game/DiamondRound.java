package com.belrolin.brain.model.game;

/**
 * Diamonds to remember and then find on a grid.
 */
public class DiamondRound extends Round {
}
