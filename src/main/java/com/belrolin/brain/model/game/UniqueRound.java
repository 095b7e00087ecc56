package com.belrolin.brain.model.game;

/**
 * The shape that appears only once.
 */
public class UniqueRound extends Round {
}
