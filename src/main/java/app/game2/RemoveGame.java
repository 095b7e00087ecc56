/*
 * Builds a one-row round where the player picks the one value that is not an operand: operands
 * from DistinctSetGenerator.generateLayout for a level-dependent sum are shown with one extra
 * value from near their range, and that extra value is the answer. The sum is the question and is
 * stored with the sorted operands as attributes; each button gets an accent colour by position.
 */
package app.game2;

import app.util.ArrayUtils;
import app.game.ColorPalette;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.RemoveRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Collections;

public final class RemoveGame extends BaseFlipGame {
    public static RemoveRound buildRemoveRound(GameContext context, int variant) {
        RemoveRound game = new RemoveRound();
        game.setInstruction("game_remove_start");
        // pickByLevel selects one of the four range strings by the context's level and yields the
        // sum drawn from it.
        int sum = pickByLevel(context, "10..20", "50..100", "50..100", "100..200");
        String base = String.valueOf(sum);
        ArrayList list = new ArrayList();
        for (int operand : DistinctSetGenerator.generateLayout(sum, variant, variant)) list.add(operand);
        Collections.sort(list);
        int min = ((Integer) list.get(0)).intValue();
        int max = ((Integer) list.get(list.size() - 1)).intValue();
        ArrayList other = new ArrayList();

        // Candidates run from min - 1 to max + 1, skipping values below 1; for operands 3, 7 and
        // 10 that is 2 to 11, and removing the operands leaves 2, 4, 5, 6, 8, 9 and 11.
        for (int i = min - 1; i < max + 2; ++i) {
            if (i >= 1) {
                other.add(i);
            }
        }

        other.removeAll(list);
        // nextInt(size - 1) never picks the last candidate; in the example it chooses among 2, 4,
        // 5, 6, 8 and 9.
        int wrong = (Integer) other.get(random.nextInt(other.size() - 1));
        String wrongStr = String.valueOf(wrong);
        game.setIntAttribute("attribute_result", sum);
        game.setIntArrayAttribute("attribute_operands", ArrayUtils.toIntArray(list));
        game.question = base;
        game.answer = wrongStr;
        // The extra value joins the operands and the list is shuffled so its position varies; one
        // button is built per entry.
        list.add(wrong);
        Collections.shuffle(list);
        int cols = list.size();
        String[] labels = new String[cols];

        for (int i = 0; i < list.size(); ++i) {
            labels[i] = String.valueOf(list.get(i));
        }

        game.rows = 1;
        game.cols = cols;
        game.speed = 1.0D;
        game.maxTries = 2;
        // Button i takes accentColors[i] as both fill and border.
        String[] colors = ColorPalette.accentColors;

        for (int i = 0; i < cols; ++i) {
            String color = colors[i];
            ViewMeta view = new ViewMeta();
            view.value = labels[i];
            view.setFrontType("type_button_text");
            view.setFrontText(labels[i]);
            view.setClickable();
            view.setSelectable();
            view.setFrontBackgroundColor(color);
            view.setBorderColor(color);
            game.addInput(view);
        }

        return game;
    }

    @Override
    public void prepareGame(IGameController gameController, Game game) {
        GameFragment frag = (GameFragment) gameController;
        frag.addHeaderSuffix();
        frag.addInstructionsSuffix();
        frag.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        // variant is passed as both the second and third generateLayout arguments; basic and
        // standard use 2, advanced 3 and expert 4.
        return buildRemoveRound(context, 2);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return buildRemoveRound(context, 2);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return buildRemoveRound(context, 4);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return buildRemoveRound(context, 3);
    }
}
