/*
 * Plain holder for a grid's cell string and its seed value.
 */
package com.belrolin.brain.model.game;

public class Grid {

    private long seed;
    private String cells;

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public String getCells() {
        return cells;
    }

    public void setCells(String cells) {
        this.cells = cells;
    }

}
