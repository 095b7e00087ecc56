package com.belrolin.brain.model.game;

/**
 * Numbers or formulas to tap in order on a rows x cols grid; options holds the expected order.
 */
public class OrderRound extends Round {
    public final int size;

    public OrderRound(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.size = rows * cols;
    }
}
