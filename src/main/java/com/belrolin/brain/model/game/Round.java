package com.belrolin.brain.model.game;

import com.belrolin.brain.model.GameContext;

import java.io.Serializable;

/**
 * One round of a game.
 */
public class Round implements Serializable {
    public GameContext context;
}
