package com.belrolin.brain.model.game;

/**
 * Classic memory pairs; options holds one value per pair.
 */
public class PairsRound extends Round {
    @Override
    public boolean isComplete() {
        return targets.size() == inputs.size();
    }
}
