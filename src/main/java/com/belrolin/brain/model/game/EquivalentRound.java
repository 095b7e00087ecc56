package com.belrolin.brain.model.game;

/**
 * Cards to match in pairs with equal results; answers holds the results.
 */
public class EquivalentRound extends Round {
    public final void prepareInputs() {
        arrangeInputs();
    }

    @Override
    public boolean isComplete() {
        return targets.size() == inputs.size();
    }
}
