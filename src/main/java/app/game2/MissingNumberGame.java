/*
 * Builds rounds of a missing-letter game: the player first sees a shuffled set of letter icons,
 * then the same set with one letter removed, and picks the removed letter from four icon buttons.
 * createMissingRound fills the round's views, inputs, layout and attributes. prepareGame,
 * onViewsReady and updateHeader then move the screen from the start phase, where inputs are
 * hidden, to the question phase showing the remaining letters. Round size grows with difficulty:
 * 3, 4, 8 and 12 letters.
 */
package app.game2;

import android.view.View;

import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.InstanceCache;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.MissingRound;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MissingNumberGame extends BaseFlipGame {
    
    /**
     * Turns each letter into a non-interactive image view 80 wide, whose value and image are both
     * the icon key looked up in the map.
     */
    public static ArrayList buildImageViews(String[] strArr, HashMap hashMap) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0, length = strArr.length; i < length; i++) {
            String str = (String)hashMap.get(strArr[i]);
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.interactive = false;
            viewMeta.value = str;
            viewMeta.setFrontType("type_view_image");
            viewMeta.setFrontImage(str);
            viewMeta.setFrontImageWidth(80);
            arrayList.add(viewMeta);
        }
        return arrayList;
    }
    
    public static MissingRound createMissingRound(GameContext gameContext, int i) {
        MissingRound round = new MissingRound();
        round.setInstruction("game_missing_start");
        ArrayList<String> arrayList = new ArrayList<>();
        // Letters run from 'A'; after the loop i2 holds the first unused letter, e.g. 'E' for four
        // letters.
        int i2 = 65;
        for (int i3 = 0; i3 < i; i3++) {
            arrayList.add(String.valueOf((char) i2));
            i2 = (char) (i2 + 1);
        }
        // The full set is copied before the removal below, so the start attribute keeps every
        // letter.
        String[] strArr = (String[]) arrayList.toArray(new String[i]);
        ArrayUtils.shuffle(strArr);
        // The answer is a random letter removed from the unshuffled list; what remains becomes the
        // second view set.
        String str = (String) arrayList.remove(BaseFlipGame.random.nextInt(i));
        String[] strArr2 = (String[]) arrayList.toArray(new String[i - 1]);
        ArrayUtils.shuffle(strArr2);
        String[] strArr3 = new String[4];
        strArr3[0] = str;
        // Distractors are the three letters after the set, so they never appear among the shown
        // icons; with four letters the buttons are a shuffle of the answer, E, F and G.
        for (int i4 = 1; i4 < 4; i4++) {
            strArr3[i4] = String.valueOf((char) i2);
            i2 = (char) (i2 + 1);
        }
        HashMap hashMapLetterIcons = ResourceKeys.letterIconMap();
        ArrayUtils.shuffle(strArr3);
        Iterator iterator = buildImageViews(strArr, hashMapLetterIcons).iterator();
        while (iterator.hasNext()) {
            round.addView((ViewMeta) iterator.next());
        }
        Iterator iterator2 = buildImageViews(strArr2, hashMapLetterIcons).iterator();
        while (iterator2.hasNext()) {
            ViewMeta viewMeta = (ViewMeta) iterator2.next();
            // Ids run on after the views already named (question4, question5 and so on), and each
            // question gets a front and a back side.
            String strP = "question" + round.viewsById.size();
            viewMeta.id = strP;
            viewMeta.category = "category_question";
            round.activeViews.add(viewMeta);
            round.viewsById.put(strP, viewMeta);
            Round.initSides(viewMeta);
            Round.addSide(viewMeta, "side_front");
            Round.addSide(viewMeta, "side_back");
        }
        for (int i5 = 0; i5 < 4; i5++) {
            String str2 = strArr3[i5];
            ViewMeta viewMeta2 = new ViewMeta();
            // Each button holds the plain letter as its value, matching round.answer, and shows
            // that letter's icon.
            viewMeta2.value = str2;
            viewMeta2.setFrontType("type_button_image");
            viewMeta2.setFrontImage((String) hashMapLetterIcons.get(str2));
            viewMeta2.setFrontImageWidth(80);
            round.addInput(viewMeta2);
        }
        // At most four columns per row
        int i6 = i / 4;
        // Fewer than four letters fit in one row of i columns; otherwise there are i / 4 rows of
        // four columns, e.g. 12 letters give 3 rows and 8 give 2.
        if (i < 4) {
            i6 = 1;
        } else {
            i = 4;
        }
        HashMap hashMap = round.attributes;
        hashMap.put("attribute_start", strArr);
        hashMap.put("attribute_end", strArr2);
        round.buttonRows = 1;
        round.buttonColumns = 4;
        round.rows = i6;
        round.columns = i;
        round.answer = str;
        round.revealed = false;
        // Hands the finished round and its context to the instance InstanceCache returns for
        // EquationGame2 before returning it.
        InstanceCache.getInstance(EquationGame2.class).attachRound(gameContext, round);
        return round;
    }
    
    @Override
    public final void updateHeader(IGameController iGameController) {
        super.updateHeader(iGameController);
        GameFragment gameFragment = (GameFragment) iGameController;
        // The start phase shows only the full set; afterwards the questions are rebuilt and the
        // letter buttons appear.
        if (gameFragment.game.currentRound().context.isPhaseStart()) {
            gameFragment.inputsLayout.setVisibility(View.GONE);
        } else {
            gameFragment.buildQuestions();
            gameFragment.inputsLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void prepareGame(IGameController iGameController, Game game) {
        GameFragment gameFragment = (GameFragment) iGameController;
        // Adds the fragment's suffixes for questions, instructions and inputs before any round is
        // shown.
        gameFragment.addQuestionsSuffix();
        gameFragment.addInstructionsSuffix();
        gameFragment.addInputsSuffix();
    }
    
    @Override
    public final void onViewsReady(GameFragment gameFragment) {
        Round roundCurrentRound = gameFragment.game.currentRound();
        roundCurrentRound.setInstruction("game_missing_end");
        // Moves to the second phase: the questions become the views with one letter missing, and
        // fewer than four of them are laid out in a single row of that width.
        roundCurrentRound.questions = roundCurrentRound.activeViews;
        int size = roundCurrentRound.questions.size();
        if (size < 4) {
            roundCurrentRound.questionColumns = size;
        }
        updateHeader(gameFragment);
    }
    
    @Override
    public final Round createBasicRound(GameContext gameContext) {
        return createMissingRound(gameContext, 3);
    }
    
    @Override
    public final Round createStandardRound(GameContext gameContext) {
        return createMissingRound(gameContext, 4);
    }
    
    @Override
    public final Round createExpertRound(GameContext gameContext) {
        return createMissingRound(gameContext, 12);
    }
    
    @Override
    public final Round createAdvancedRound(GameContext gameContext) {
        return createMissingRound(gameContext, 8);
    }
}
