package com.belrolin.brain.model.game;

/**
 * Cells to flip so the board mirrors the shown half; the answer is the value of those cells.
 */
public class SymmetricRound extends Round {
    /**
     * A target is a cell to flip, found or not; isCompleted tells the found ones.
     */
    @Override
    public boolean isTarget(String id) {
        return answer.equals(getKey(id));
    }
}
