package com.belrolin.brain.model.game;

/**
 * Fruit-symbol equations: the value of one fruit.
 */
public class FruitRound extends Round {
}
