package com.belrolin.brain.model.game;

/**
 * The icon that appears only once.
 */
public class SolitudeRound extends Round {
}
