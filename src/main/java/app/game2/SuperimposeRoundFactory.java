package app.game2;

import app.crypto.Preconditions;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.model.ButtonSpec;
import app.text.StringFormats;
import app.text.StringFormat;
import app.util.ArrayUtils;
import app.util.StringUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SuperimposeRound;
import com.google.android.gms.internal.measurement.QuizAndShapeHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SuperimposeRoundFactory extends BaseFlipGame {

    /**
     * Builds a round of spec stacked coloured shapes, matched against difficulty options. Needs
     * spec of at most 8 and at least spec+2 shade keys, because shapes[spec] and colors[spec+1]
     * are read.
     */
    public static SuperimposeRound createSuperimposeRound(int spec, int difficulty) {
        SuperimposeRound superimposeRound = new SuperimposeRound();
        superimposeRound.setInstruction("game_superimpose_start");

        Set<String> shadeSet = ColorPalette.shadeMap.keySet();
        String[] colors = shadeSet.toArray(new String[0]);
        ArrayUtils.shuffle(colors);

        String[] shapes = ArrayUtils.shuffledCopy(SHAPE_NAMES);

        String[] base = new String[spec];
        // The first shape is always the square. The rest use shapes[0..spec-2] and
        // colors[1..spec-1], so shapes[spec] and colors[spec+1] never appear in the solution.
        base[0] = buildShapeSpec("Square-0", colors[0]);
        for (int i = 1; i < spec; i++) {
            base[i] = buildShapeSpec(shapes[i - 1], colors[i]);
        }

        String baseSolution = ArrayUtils.join(base);
        superimposeRound.answer = baseSolution;

        for (int i = 0; i < spec; i++) {
            String shape = base[i];
            ButtonSpec button = parseShape(shape);
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.id = shape;
            viewMeta.sides = 3;
            viewMeta.setFrontType("type_view_shape");
            viewMeta.setAttribute(button, "side_front", "attribute_custom");
            superimposeRound.addQuestion(viewMeta);
            // Labels read "+" between shapes and "= ?" after the last one.
            superimposeRound.addLabel(1, i < spec - 1 ? "+" : "= ?", "bold");
        }

        String[] options = new String[difficulty];
        options[0] = baseSolution;

        // each wrong option alters one shape of the solution
        for (int i = 1; i < difficulty; ++i) {
            // Option i alters shape i-1. The option one past the last shape alters the square and
            // one random other shape instead.
            String[] copy = new String[spec];
            System.arraycopy(base, 0, copy, 0, spec);
            int idx = i - 1;
            if (idx == spec) {
                idx = 1 + random.nextInt(spec - 1);
            }
            for (int j = 0; j < spec; ++j) {
                if (j != idx && (i <= spec || j != 0)) {
                    copy[j] = base[j];
                } else {
                    Map<String, String> attributeMap = Preconditions.parseAttributes(base[j]);
                    String type = attributeMap.get("type");
                    String angle = attributeMap.get("angle");
                    String color = attributeMap.get("color");
                    // Rebuilds the "Type-angle" name that buildShapeSpec expects.
                    String shape = StringFormat.joinParts(type, "-", angle);

                    // The square only gets the unused colour. Other shapes either take the unused
                    // shape in their own colour, or keep their shape in the unused colour. Either
                    // way, an altered option always differs from the solution.
                    if (0 == j) {
                        copy[j] = buildShapeSpec("Square-0", colors[spec + 1]);
                    } else if (random.nextBoolean()) {
                        copy[j] = buildShapeSpec(shapes[spec], color);
                    } else {
                        copy[j] = buildShapeSpec(shape, colors[spec + 1]);
                    }
                }
            }
            options[i] = ArrayUtils.join(copy);
        }

        // Shuffled so the solution is not always first.
        ArrayUtils.shuffle(options);

        superimposeRound.minSelections = 1;
        superimposeRound.maxSelections = spec * 2;
        // With three rows, difficulty should be a multiple of three: 3 options give one column, 6
        // give two.
        superimposeRound.columns = difficulty / 3;
        superimposeRound.rows = 3;
        superimposeRound.selectionLimit = 2;
        for (int i = 0; i < difficulty; ++i) {
            String displaySpec = options[i];

            // Options are split on '|' here, so a single shape spec must not contain that
            // character.
            String[] subSpecArray = displaySpec.split("\\|");
            List<ButtonSpec> buttons = new ArrayList<>();
            for (var subSpec : subSpecArray) {
                ButtonSpec button = parseShape(subSpec);
                buttons.add(button);
            }
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.id = displaySpec;
            viewMeta.setFrontType("type_button_shape_stack");

            viewMeta.setAttribute(buttons, "side_front", "attribute_custom");
            viewMeta.setBackBackgroundColor("#000000");
            superimposeRound.addView(viewMeta);
        }
        return superimposeRound;
    }

    @Override
    public Round createBasicRound(GameContext gameContext) {
        return createSuperimposeRound(3, 3);
    }

    @Override
    public Round createStandardRound(GameContext gameContext) {
        return createSuperimposeRound(3, 3);
    }

    @Override
    public Round createExpertRound(GameContext gameContext) {
        return createSuperimposeRound(5, 6);
    }

    @Override
    public Round createAdvancedRound(GameContext gameContext) {
        return createSuperimposeRound(4, 6);
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addQuestionsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    /**
     * Parses one "type=..,angle=..,color=.." spec. A missing or non-numeric angle or vertices
     * value becomes 0.
     */
    public static ButtonSpec parseShape(String spec) {
        Map<String, String> attributeMap = Preconditions.parseAttributes(spec);
        ButtonSpec shapeButtonSpec = new ButtonSpec();
        shapeButtonSpec.shape = QuizAndShapeHelpers.shapeNumber(attributeMap.get("type"));

        String angle = attributeMap.get("angle");
        int parsedAngle;
        if (!StringUtils.isBlank(angle)) {
            try {
                parsedAngle = Integer.parseInt(angle);
            } catch (NumberFormatException e) {
                parsedAngle = 0;
            }
        } else {
            parsedAngle = 0;
        }
        shapeButtonSpec.angle = parsedAngle;

        String vertices = attributeMap.get("vertices");
        int parsedVertices = 0;
        if (!StringUtils.isBlank(vertices)) {
            try {
                parsedVertices = Integer.parseInt(vertices);
            } catch (NumberFormatException e) {
                // keeps the default of 0
            }
        }
        shapeButtonSpec.vertices = parsedVertices;

        shapeButtonSpec.color = attributeMap.get("color");
        shapeButtonSpec.scale = 1.0f;
        shapeButtonSpec.borderColor = "#000000";
        shapeButtonSpec.borderWidth = 3;
        shapeButtonSpec.borderRadius = 3;
        return shapeButtonSpec;
    }

    /**
     * The name must have the form "Type-angle", or split[1] throws. Example: ("Star-0", "a") gives
     * "type=Star,angle=0,color=a,vertices=16".
     */
    public static String buildShapeSpec(String name, String colorAlias) {
        String[] split = name.split("-");
        String spec = "type=" + split[0]
                + ",angle=" + split[1]
                + ",color=" + colorAlias;
        if ("Star".equals(split[0])) {
            spec = StringFormats.append(spec, ",vertices=16");
        }
        return spec;
    }

    /**
     * Each entry holds exactly one "-" and all entries differ. With nine entries, spec can be at
     * most 8.
     */
    public static final String[] SHAPE_NAMES = {
           "Arrow-0",
           "Arrow-180",
           "B2-0",
           "Plus-0",
           "Star-0",
           "T-0",
           "T-180",
           "V-0",
           "V-180",
   };
}
