/*
 * Builds odd-one-out rounds: a grid of shape buttons in which every shape appears in two or three
 * different rotations, except one shape shown once whose code is the answer. createRound first
 * plans single-letter labels with angles, then gives each label a randomly chosen shape
 * description and turns every code into a shaped button. addRotations shares the static ANGLES
 * array and reorders it in place on each call.
 */
package app.game2;

import app.crypto.Preconditions;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.model.ButtonSpec;
import app.util.ArrayUtils;
import app.util.StringUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.UniqueRound;
import com.google.android.gms.internal.measurement.QuizAndShapeHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;
import java.util.TreeMap;

public final class ShapeRoundFactory extends BaseFlipGame {
    /**
     * All possible angles used for rotating shapes
     */
    public static final int[] ANGLES = {
            0,
            90,
            180,
            270,
    };

    // Adds n randomly chosen rotations of a shape label
    public static void addRotations(int n, String shapeLabel, ArrayList<String> codes) {
        // Shuffling the whole array and taking the first n gives n different angles, so n must be
        // at most 4. The shuffle also changes the order every later caller sees.
        ArrayUtils.shuffle(ANGLES);
        for (int i = 0; i < n; i++) {
            int angle = ANGLES[i];
            // A code is one label character followed by the angle, which createRound later splits
            // apart again.
            String code = shapeLabel + angle;
            codes.add(code);
        }
    }

    public static UniqueRound createRound(int cols, int rows) {
        UniqueRound r = new UniqueRound();
        r.setInstruction("game_unique_start");
        ArrayList<String> codes = new ArrayList<>();
        // Cells are filled with one single shape plus pairs, and an even count leaves one spare
        // cell, so one shape then gets three rotations. Example: 3 by 2 gives 6 cells and 3
        // labels, filled as 1 + 3 + 2; 5 by 5 gives 25 cells and 13 labels, filled as 1 + 12 * 2.
        final int f = cols * rows;
        boolean odd = f % 2 != 0;
        final int duplicates = f / 2;
        int total = duplicates + (odd ? 1 : 0);
        Stack<String> shapes = new Stack<>();
        char label = 'A';
        for (int i = 0; i < total; i++) {
            String shapeCode = "" + label;
            shapes.push(shapeCode);
            label++;
        }
        Collections.shuffle(shapes);
        String shapeCode = shapes.pop();
        addRotations(1, shapeCode, codes);
        // The answer is read before the shuffle, while it is still the only code in the list.
        String answer = codes.get(0);
        if (!odd) {
            shapeCode = shapes.pop();
            addRotations(3, shapeCode, codes);
        }
        while (!shapes.empty()) {
            shapeCode = shapes.pop();
            addRotations(2, shapeCode, codes);
        }
        Collections.shuffle(codes);
        String[] shapeCodes = codes.toArray(new String[0]);
        // Every button uses the first border shade, so only shape and rotation tell buttons apart.
        String[] colorKeys = ColorPalette.getBorderShadeKeys();
        String colorKey = colorKeys[0];
        String colorValue = ColorPalette.borderShades.get(colorKey);
        ArrayList<String> shapeSpecs = new ArrayList<>();
        // After shuffling, the thirty descriptions get labels A, B, C and onward, so each label
        // maps to a different shape every round. A round may need at most 30 labels, which means a
        // grid of at most 60 cells.
        Preconditions.addShape(0, "Angle", shapeSpecs);
        Preconditions.addShape(0, "Arrow", shapeSpecs);
        Preconditions.addShape(0, "B2", shapeSpecs);
        Preconditions.addShape(0, "Check", shapeSpecs);
        Preconditions.addShape(0, "Circle", shapeSpecs);
        Preconditions.addShape(0, "DoubleArrow", shapeSpecs);
        Preconditions.addShape(0, "Diamond", shapeSpecs);
        Preconditions.addShape(0, "E", shapeSpecs);
        Preconditions.addShape(0, "F", shapeSpecs);
        Preconditions.addShape(0, "Five", shapeSpecs);
        Preconditions.addShape(0, "H", shapeSpecs);
        Preconditions.addShape(0, "Hat", shapeSpecs);
        Preconditions.addShape(0, "M", shapeSpecs);
        Preconditions.addShape(0, "Minus", shapeSpecs);
        Preconditions.addShape(0, "N", shapeSpecs);
        Preconditions.addShape(0, "Parallelogram", shapeSpecs);
        Preconditions.addShape(0, "Plus", shapeSpecs);
        Preconditions.addShape(0, "Pyramid", shapeSpecs);
        Preconditions.addShape(6, "Polygon", shapeSpecs);
        Preconditions.addShape(8, "Polygon", shapeSpecs);
        Preconditions.addShape(4, "Star", shapeSpecs);
        Preconditions.addShape(8, "Star", shapeSpecs);
        Preconditions.addShape(16, "Star", shapeSpecs);
        Preconditions.addShape(0, "Step", shapeSpecs);
        Preconditions.addShape(0, "T", shapeSpecs);
        Preconditions.addShape(0, "Trapezoid", shapeSpecs);
        Preconditions.addShape(0, "Triangle", shapeSpecs);
        Preconditions.addShape(0, "U", shapeSpecs);
        Preconditions.addShape(0, "V", shapeSpecs);
        Preconditions.addShape(0, "Wrench", shapeSpecs);
        Collections.shuffle(shapeSpecs);
        label = 'A';
        TreeMap<String, String> shapeMap = new TreeMap<>();
        for (String shape : shapeSpecs) {
            String shapeLabel = "" + label;
            String fullSpec = shape + ",color=" + colorKey;
            shapeMap.put(shapeLabel, fullSpec);
            label++;
        }
        for (String code : shapeCodes) {
            // The single-character label picks the description, and the rest of the code is the
            // angle.
            String shapeLabel = code.substring(0, 1);
            String shapeSpec = shapeMap.get(shapeLabel);
            HashMap<String, String> params = Preconditions.parseShape(shapeSpec);
            int angle = Integer.parseInt(code.substring(1));
            ButtonSpec buttonSpec = new ButtonSpec();
            buttonSpec.shape = QuizAndShapeHelpers.shapeNumber(params.get("type"));
            // The vertex count comes from the description's vertices entry and falls back to 0
            // when that entry is blank or not a number.
            String edgesValue = params.get("vertices");
            int defaultInt = StringUtils.ZERO;
            int edges;
            if (!StringUtils.isBlank(edgesValue)) {
                try {
                    edges = Integer.parseInt(edgesValue);
                } catch (NumberFormatException e) {
                    edges = 0;
                }
            } else {
                edges = 0;
            }
            buttonSpec.vertices = edges;
            buttonSpec.color = colorKey;
            buttonSpec.angle = angle;
            buttonSpec.scale = 0.7f;
            buttonSpec.borderWidth = 3;
            buttonSpec.borderColor = colorValue;
            buttonSpec.padding = 3;
            ViewMeta meta = new ViewMeta();
            meta.value = code;
            meta.setFrontType("type_button_shape");
            meta.setAttribute(buttonSpec, "side_front", "attribute_custom");
            r.addInput(meta);
        }
        r.answer = answer;
        // Rows and columns match the cols * rows cells planned above.
        r.answerRows = rows;
        r.answerColumns = cols;
        return r;
    }

    /**
     * Only header and input areas are added, because every shape is an answer button and the round
     * has no question views.
     */
    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment ui = (GameFragment) controller;
        ui.addHeaderSuffix();
        ui.addInputsSuffix();
    }

    /**
     * Grids grow from 3 by 2 up to 6 by 6. The largest, 36 cells, needs 18 labels, within the 30
     * descriptions.
     */
    @Override
    public final Round createBasicRound(GameContext context) {
        return createRound(3, 2);
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        return createRound(4, 4);
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        return createRound(6, 6);
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        return createRound(5, 5);
    }
}
