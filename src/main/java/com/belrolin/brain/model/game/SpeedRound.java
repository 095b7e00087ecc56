package com.belrolin.brain.model.game;

/**
 * The fastest or slowest spinning tile.
 */
public class SpeedRound extends Round {
}
