package com.belrolin.brain.model.game;

import java.util.HashMap;

/**
 * A layered pyramid seen from the side (question) and three top views (inputs). Once built,
 * rows and columns hold the pyramid's levels and width for its views.
 */
public class PyramidRound extends Round {
    public PyramidMeta pyramid;
    public int levels, width, currentWidth;
    public final HashMap<String, String> shades = new HashMap<>();

    @Override
    public void build() {
        super.build();
        rows = levels;
        columns = width;
    }
}
