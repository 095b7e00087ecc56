package com.belrolin.brain.model.game;

import java.io.Serializable;

/**
 * How a coin is drawn: its size in percent of the cell, label and colour.
 */
public class CoinMeta implements Serializable {
    public final int sizePercent;
    public final String label, color;

    public CoinMeta(int sizePercent, String label, String color) {
        this.sizePercent = sizePercent;
        this.label = label;
        this.color = color;
    }
}
