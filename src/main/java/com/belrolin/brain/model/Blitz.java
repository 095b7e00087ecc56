/*
 * Serializable link marking a blitz game, holding its GameContext; GameContext's copy constructor
 * carries it over.
 */
package com.belrolin.brain.model;

import java.io.Serializable;

public class Blitz implements Serializable {
    public final GameContext context;

    public Blitz(GameContext context) {
        this.context = context;
    }
}
