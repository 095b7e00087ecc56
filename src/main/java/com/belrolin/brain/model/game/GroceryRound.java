package com.belrolin.brain.model.game;

/**
 * A list of items to remember (questions), then to pick, in any order, among more (inputs).
 */
public class GroceryRound extends Round {
    public boolean prepared;
    public String[] items;

    {
        ordered = false;
    }

    @Override
    protected String[] sequence() {
        return items;
    }
}
