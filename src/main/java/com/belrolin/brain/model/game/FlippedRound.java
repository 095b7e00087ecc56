package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

import java.util.List;

/**
 * A shape grid (question) and copies of it, all but one with a shape replaced.
 */
public class FlippedRound extends Round {
    public double delay;
    public final List<ViewMeta> views = inputs;

    public final void arrangeViews() {
        arrangeInputs();
    }
}
