package com.belrolin.brain.model.game;

/**
 * Lights-out: switch every lit cell off.
 */
public class GreenRound extends Round {
}
