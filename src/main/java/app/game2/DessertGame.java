/*
 * Builds memory rounds in which a grid pairs randomly drawn dessert images with the numbers 1 to
 * n. The grid is then hidden, and the player must tap the image that carried a requested number.
 * createDessertRound lays out the question grid and the answer buttons, and each button's value is
 * its number so a tap can be matched against the round answer. onViewsReady writes the requested
 * number into the instruction and calls updateHeader. updateHeader shows the question grid during
 * the question phase and the input buttons otherwise.
 */
package app.game2;

import android.view.View;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.DessertRound;
import com.belrolin.brain.model.game.Round;

import java.util.HashMap;

/**
 * Memorize positions of dessert images. After memorization player should answer question about specific dessert.
 */
public final class DessertGame extends BaseFlipGame {

    /**
     * Image names are picked by index; createDessertRound draws distinct indices from 0 to 15 over
     * this array.
     */
    public static final String[] emojiNames = new String[]{
            "emoji_1f361", "emoji_1f366", "emoji_1f367", "emoji_1f368",
            "emoji_1f369", "emoji_1f36a", "emoji_1f36b", "emoji_1f36c",
            "emoji_1f36d", "emoji_1f36e", "emoji_1f370", "emoji_1f382",
            "emoji_1f95e", "emoji_1f967", "emoji_1f96e", "emoji_1f9c1"
    };

    public static DessertRound createDessertRound(int numOfImages) {
        DessertRound dessertRound = new DessertRound();
        dessertRound.setInstruction("game_dessert_start");
        dessertRound.inputsVisible = false;

        // Each grid row holds two image/number pairs, so 5 images need 3 rows and the second half
        // of the last row stays blank.
        dessertRound.questionRows = (int) Math.ceil(numOfImages / 2f);
        // Each row has seven cells: image, "=", number, spacer, image, "=", number, with spans 5,
        // 1, 5, 1, 5, 1, 5.
        dessertRound.questionColumns = 7;

        int[] images = RandomUtils.distinctRandom(0, emojiNames.length - 1, numOfImages);
        HashMap<String, String> pairs = new HashMap<>();
        // Keys are the strings "1" to "n" in draw order; they are both the numbers shown in the
        // grid and the values of the answer buttons.
        int key = 1;
        for (int image : images) {
            pairs.put(String.valueOf(key), emojiNames[image]);
            key++;
        }

        // The requested number is drawn uniformly from 1 to numOfImages.
        int index = BaseFlipGame.random.nextInt(pairs.size()) + 1;
        String expectedAnswer = String.valueOf(index);
        dessertRound.answer = expectedAnswer;

        String keyToString;
        // index counts the pairs already placed and advances only at a number cell, so the image
        // cell before it uses index + 1 and shows the image of the number that follows it.
        index = 0;
        for (int y = 0; y < dessertRound.questionRows; y++) {
            for (int x = 0; x < dessertRound.questionColumns; x++) {

                if (x == 0 || x == 4) {
                    // Once every image is placed, each remaining cell becomes a blank of the same
                    // span so the row keeps its width; with 5 images, cells 4 to 6 of the last row
                    // are blanks.
                    if (addEmptyIfFinished(dessertRound, index, numOfImages, 5)) {
                        continue;
                    }

                    keyToString = String.valueOf(index + 1);
                    String imageName = pairs.get(keyToString);

                    ViewMeta meta = new ViewMeta();
                    meta.clickable = false;
                    meta.span = 5;
                    meta.setFrontType("type_view_image");
                    meta.setFrontImage(imageName);
                    meta.setFrontImageWidth(80);
                    dessertRound.addQuestion(meta);

                } else if (x == 1 || x == 5) {
                    if (addEmptyIfFinished(dessertRound, index, numOfImages, 1)) {
                        continue;
                    }

                    ViewMeta meta = new ViewMeta();
                    meta.clickable = false;
                    meta.span = 1;
                    meta.setFrontType("type_view_text");
                    meta.setFrontText("=");
                    dessertRound.addQuestion(meta);

                } else if (x == 2 || x == 6) {
                    if (addEmptyIfFinished(dessertRound, index, numOfImages, 5)) {
                        continue;
                    }

                    ViewMeta meta = new ViewMeta();
                    meta.clickable = false;
                    meta.span = 5;
                    meta.setFrontType("type_view_text");
                    index++;
                    meta.setFrontText(String.valueOf(index));
                    dessertRound.addQuestion(meta);

                } else {
                    // Column 3 is always a blank gap between the two pairs of a row.
                    ViewMeta meta = new ViewMeta();
                    meta.clickable = false;
                    meta.bordered = false;
                    meta.span = 1;
                    meta.setFrontType("type_view_empty");
                    dessertRound.addQuestion(meta);
                }
            }
        }

        dessertRound.inputColumns = 1;
        // Up to four answer buttons are stacked in one column; with fewer than four images there
        // is one button per image.
        dessertRound.inputRows = 4;
        if (numOfImages < 4) {
            dessertRound.inputRows = numOfImages;
        }
        dessertRound.inputMode = 2;

        HashMap<String, String> outputImages = new HashMap<>();
        // The correct image goes in first, so it is always among the buttons.
        outputImages.put(expectedAnswer, pairs.get(expectedAnswer));

        String[] keys = pairs.keySet().toArray(new String[0]);
        ArrayUtils.shuffle(keys);

        int keyIndex = 0;
        // Other keys are taken from the shuffled list until the button count is reached; inputRows
        // never exceeds numOfImages, so enough other keys exist before keys runs out.
        while (outputImages.size() < dessertRound.inputRows) {
            String k = keys[keyIndex];
            if (!k.equals(expectedAnswer)) {
                outputImages.put(k, pairs.get(k));
            }

            keyIndex++;
        }

        keys = outputImages.keySet().toArray(new String[0]);
        // Shuffled so the button order does not follow HashMap iteration order.
        ArrayUtils.shuffle(keys);

        for (String k : keys) {
            keyToString = k;
            String imageName = pairs.get(keyToString);
            ViewMeta meta = new ViewMeta();
            // The button's value is the number, not the image name, so a tap is compared directly
            // with the requested number.
            meta.value = keyToString;
            meta.setFrontType("type_button_image");
            meta.setFrontImage(imageName);
            meta.setFrontImageWidth(80);
            dessertRound.addInput(meta);
        }

        return dessertRound;
    }

    /**
     * When index shows that every image is already placed, adds a blank, non-bordered cell of span
     * col and returns true, and the caller skips the real cell.
     */
    public static boolean addEmptyIfFinished(DessertRound dessertRound, int index, int numOfImages, int col) {
        if (index >= numOfImages) {
            ViewMeta meta = new ViewMeta();
            meta.clickable = false;
            meta.bordered = false;
            meta.span = col;
            meta.setFrontType("type_view_empty");
            dessertRound.addQuestion(meta);
            return true;
        }
        return false;
    }

    @Override
    public void updateHeader(IGameController controller) {
        super.updateHeader(controller);
        GameFragment fragment = (GameFragment) controller;
        Round currentRound = fragment.game.currentRound();

        // During the question phase only the grid is shown; in any other phase only the image
        // buttons are shown.
        if (currentRound.phase.isQuestionPhase()) {
            fragment.questionsLayout.setVisibility(View.VISIBLE);
            fragment.inputsLayout.setVisibility(View.GONE);
        } else {
            fragment.questionsLayout.setVisibility(View.GONE);
            fragment.inputsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment fragment = (GameFragment) controller;

        fragment.addQuestionsSuffix();
        fragment.addInstructionsSuffix();
        fragment.addInputsSuffix();
    }

    @Override
    public void onViewsReady(GameFragment fragment) {
        Round round = fragment.game.currentRound();
        // The requested number exists only after createDessertRound runs, so the instruction that
        // asks for it is filled here, before updateHeader applies visibility.
        round.instructionText = TextFormatter.format("game_dessert_which_number", round.answer);

        updateHeader(fragment);
    }

    @Override
    public Round createBasicRound(GameContext context) {
        return createDessertRound(2);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return createDessertRound(4);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return createDessertRound(6);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        // Advanced uses five images, fewer than expert's six; the odd count leaves blanks in the
        // last row.
        return createDessertRound(5);
    }
}
