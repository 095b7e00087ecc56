package com.belrolin.brain.model.game;

/**
 * Colour shades to tap from light to dark or back.
 */
public class PaletteRound extends Round {
}
