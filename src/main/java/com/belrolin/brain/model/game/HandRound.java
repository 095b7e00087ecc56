package com.belrolin.brain.model.game;

/**
 * How many left or right hands are shown.
 */
public class HandRound extends Round {
}
