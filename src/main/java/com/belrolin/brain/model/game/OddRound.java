package com.belrolin.brain.model.game;

/**
 * The one card mirrored differently from its group.
 */
public class OddRound extends Round {
}
