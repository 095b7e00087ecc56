package com.belrolin.brain.model.game;

import com.belrolin.brain.model.ViewMeta;

import java.util.LinkedHashMap;

/**
 * Two rows x cols grids held one after the other in inputs: the first is shown to remember, the
 * changed copy after the start phase. answers holds the values of the changed and added images.
 */
public class DiffRound extends Round {
    public int difficulty, diffsCount;
    public final LinkedHashMap<String, ViewMeta> inputsById = viewsById;

    {
        ordered = false;
    }

    @Override
    public ViewMeta getInput(int index) {
        return super.getInput(context.isPhaseStart() ? index : index + rows * cols);
    }
}
