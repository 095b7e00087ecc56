package com.belrolin.brain.model.game;

/**
 * Months to tap in calendar order; options holds the expected order.
 */
public class CalendarRound extends Round {
    public CalendarRound(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }
}
