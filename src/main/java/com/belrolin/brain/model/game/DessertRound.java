package com.belrolin.brain.model.game;

/**
 * Image = number pairs to remember, then the image of one number.
 */
public class DessertRound extends Round {
    public boolean inputsVisible = true;
}
