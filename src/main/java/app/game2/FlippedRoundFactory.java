package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.FlippedRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.ShapeGridMeta;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.model.ButtonSpec;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlippedRoundFactory extends BaseFlipGame {

    /**
     * Adds a white shape of the given type at a random right angle.
     */
    public static void addShape(ArrayList<ButtonSpec> shapes, int shapeType) {
        ButtonSpec s = new ButtonSpec();
        s.shape = shapeType;
        s.angle = ANGLES[random.nextInt(4)];
        s.color = "#FFFFFF";
        shapes.add(s);
    }

    public static FlippedRound createFlippedRound(int columns, int rows) {
        FlippedRound flippedRound = new FlippedRound();
        flippedRound.setInstruction("game_flipped_start");

        ShapeGridMeta shapeGridMeta = new ShapeGridMeta();
        shapeGridMeta.columns = columns;
        shapeGridMeta.rows = rows;
        ArrayList<ButtonSpec> shapes = new ArrayList<>();

        // shape type ids
        addShape(shapes, 3);
        addShape(shapes, 9);
        addShape(shapes, 12);
        addShape(shapes, 13);
        addShape(shapes, 14);
        addShape(shapes, 16);
        addShape(shapes, 18);
        addShape(shapes, 25);
        addShape(shapes, 26);
        addShape(shapes, 31);

        // Ten distinct types in random order; the last entry serves as the replacement shape
        // below.
        Collections.shuffle(shapes);
        shapeGridMeta.shapes = shapes;

        int N = columns * rows;
        flippedRound.maxSelections = 1;
        flippedRound.minSelections = 1;
        flippedRound.delay = 0.5d;

        // The question grid shows the same layout in black. Recolouring is applied to clone()
        // results, not to the white specs the answer grids use.
        ShapeGridMeta quiz = shapeGridMeta.clone();
        List<ButtonSpec> dis = new ArrayList<>();
        for (var s : quiz.shapes) {
            var x = s.clone();
            x.color = "#000000";
            dis.add(x);
        }
        quiz.shapes = dis;
        ViewMeta viewMeta = new ViewMeta();
        viewMeta.setFrontType("type_view_shape_grid");
        viewMeta.setAttribute(quiz, "side_front", "attribute_custom");
        flippedRound.addQuestion(viewMeta);

        flippedRound.columns = 1;
        flippedRound.rows = 3;
        flippedRound.selectionLimit = 2;

        int ans = 0;
        // Two distinct cells among the N shown; each wrong grid replaces one of them.
        int[] m = RandomUtils.distinctRandom(0, N - 1, 2);
        // the first grid is the original, the others have one shape replaced
        for (int i = 0; i < 3; ++i) {
            ShapeGridMeta inputShapeGridMeta = shapeGridMeta;
            if (i > 0) {
                int r = m[i - 1];
                inputShapeGridMeta = shapeGridMeta.clone();

                // A new list, so the original grid's shapes stay as they are.
                List<ButtonSpec> amended = new ArrayList<>(shapeGridMeta.shapes);
                // The last of the ten shapes lies outside cells 0..N-1 while N is at most 9, so
                // the replaced cell gets a type absent from those cells. All callers keep N at 9
                // or below.
                ButtonSpec replacement = amended.get(amended.size() - 1);
                amended.set(r, replacement);
                inputShapeGridMeta.shapes = amended;
            }
            ViewMeta gridViewMeta = new ViewMeta();
            gridViewMeta.id = String.valueOf(i);
            gridViewMeta.setFrontType("type_button_shape_grid");
            gridViewMeta.setAttribute(inputShapeGridMeta, "side_front", "attribute_custom");
            gridViewMeta.setFlippable(true);
            gridViewMeta.setBackType("type_button_shape_grid");
            gridViewMeta.setAttribute(inputShapeGridMeta, "side_back", "attribute_custom");
            flippedRound.addView(gridViewMeta);
        }

        // The unchanged grid always has id "0". Ids are set before arrangeViews, so the answer
        // follows that view whatever order results.
        flippedRound.answer = String.valueOf(ans);
        flippedRound.arrangeViews();

        // One accent colour per view, so the palette needs at least three entries.
        var colors = ColorPalette.accentColors;
        int ptr = 0;
        for (ViewMeta v : flippedRound.views) {
            String color = colors[ptr++];
            v.setFrontBackgroundColor(color);
            v.setBackBackgroundColor(color);
            v.setFrontColor(color);
            v.setBackColor(color);
        }
        return flippedRound;
    }

    @Override
    public Round createBasicRound(GameContext gameContext) {
        return createFlippedRound(1, 2);
    }

    @Override
    public Round createStandardRound(GameContext gameContext) {
        return createFlippedRound(1, 2);
    }

    @Override
    public Round createExpertRound(GameContext gameContext) {
        return createFlippedRound(3, 3);
    }

    @Override
    public Round createAdvancedRound(GameContext gameContext) {
        return createFlippedRound(2, 2);
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addQuestionsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public void updateViewStates(GameFragment fragment, boolean active) {
        super.updateViewStates(fragment, active);

        // While inactive, only the first highlighted input gets highlighted.
        if (active) {
            return;
        }

        for (var inputView : fragment.inputViews) {
            if (fragment.game.currentRound().isCorrect(inputView.getViewId())) {
                inputView.highlight();
                break;
            }
        }
    }

    public static final int[] ANGLES = {0, 90, 180, 270};
}
