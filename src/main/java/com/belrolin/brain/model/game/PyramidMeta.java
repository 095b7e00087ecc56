package com.belrolin.brain.model.game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The layers of a pyramid, bottom first. Each row is as wide as the pyramid: spaces, then the
 * layer's letter once per block, e.g. " CCC ". The letter picks the colour from round.shades.
 */
public class PyramidMeta implements Serializable {
    public PyramidRound round;
    public final ArrayList<String> rows = new ArrayList<>(), blocks = rows;

    public final String colorAt(int index) {
        return round.shades.get(rows.get(index).trim().substring(0, 1));
    }

    public final String getBlockColor(int index) {
        return colorAt(index);
    }

    public final int getBlockWidth(int index) {
        return rows.get(index).trim().length();
    }

    public final int getBlockOffset(int index) {
        String row = rows.get(index);
        return row.indexOf(row.trim());
    }
}
