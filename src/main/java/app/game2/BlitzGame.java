/*
 * Builds a whole speed game instead of single rounds by mixing rounds from every game tagged
 * "blitz" with generated ThemeQuiz rounds. createGame deduplicates and shuffles the tagged games,
 * then gives each one a block of ten rounds: one from the game itself and nine theme questions
 * over a rotating list of shuffled themes. Each block is shuffled internally and appended to a
 * 150-slot array over two passes. createExamContext builds a standalone blitz-mode context with
 * its own exam game meta.
 */
package app.game2;

import app.game.GameModes;
import app.game.GameRegistry;
import app.game.GameSelector;
import app.util.ArrayUtils;
import app.util.InstanceCache;

import com.belrolin.brain.model.Blitz;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

final public class BlitzGame extends BaseFlipGame {

    final public static GameSelector settings = InstanceCache.getInstance(GameSelector.class);
    final public static ThemeQuiz pairRounds = InstanceCache.getInstance(ThemeQuiz.class);
    /**
     * Shared generator for the coin flips that choose each group's wrong-answer variant.
     */
    final public static Random random2 = new Random();

    @Override
    final public Round createBasicRound(GameContext context) {
        // The tier methods all throw; this game is only built whole through createGame.
        throw new RuntimeException("Not supported");
    }

    @Override
    final public Round createStandardRound(GameContext context) {
        throw new RuntimeException("Not supported");
    }

    @Override
    final public Round createExpertRound(GameContext context) {
        throw new RuntimeException("Not supported");
    }

    @Override
    final public Round createAdvancedRound(GameContext context) {
        throw new RuntimeException("Not supported");
    }

    /**
     * Creates a blitz game that mixes rounds of the blitz games with shuffled theme questions.
     */
    @Override
    final public Game createGame(GameContext context) {
        Game game = new Game();
        game.context = context;

        // get all blitz games
        ArrayList<GameMeta> games = GameRegistry.findGamesByTag("blitz");

        // keep one entry per game code
        HashMap<String, GameMeta> gamesModed = new HashMap<>();
        // Keyed by code, a later entry replaces an earlier one with the same code, so each code
        // yields one game.
        for (GameMeta meta : games) {
            gamesModed.put(meta.code, meta);
        }
        games = new ArrayList<>(gamesModed.values());

        Collections.shuffle(games);

        // Room for fifteen blocks of ten rounds. With fewer than eight distinct games the two
        // passes make fewer than fifteen blocks, and the slots after the last block stay null.
        Round rounds[] = new Round[15 * 10];

        String[] themes = (String[]) ThemeQuiz.questions.keySet().toArray(new String[0]);
        ArrayUtils.shuffle(themes);
        // themeCount must be non-zero, because the theme index below is taken modulo it.
        int themeCount = themes.length;
        int themeIndex = 0;

        /**
         * create questions
         */
        ArrayList<String> questionTypes = new ArrayList<>();
        questionTypes.add("text_value");
        questionTypes.add("text_theme");
        if (random2.nextBoolean()) {
            questionTypes.add("text_value_wrong_answer");
        } else {
            questionTypes.add("text_theme_wrong_answer");
        }
        questionTypes.add("icon_value");
        questionTypes.add("icon_theme");
        if (random2.nextBoolean()) {
            questionTypes.add("icon_value_wrong_answer");
        } else {
            questionTypes.add("icon_theme_wrong_answer");
        }
        questionTypes.add("boolean_value");
        questionTypes.add("boolean_theme");
        if (random2.nextBoolean()) {
            questionTypes.add("boolean_value_wrong_answer");
        } else {
            questionTypes.add("boolean_theme_wrong_answer");
        }

        int index = 0;
        // index grows in steps of ten, so a block starts only at 0, 10, ..., 140 and never
        // overruns the array; once it passes 149 every remaining game is skipped.
        for (int d = 0; d < 2; ++d) {
            for (GameMeta meta : games) {
                if (index > 149)
                    break;

                // create questions
                Round[] setQuestions = new Round[10];

                Round _base_round = getGame(meta.code).createRound(context);
                _base_round.gameMeta = meta;
                setQuestions[0] = _base_round;

                int i = 1;
                for (String questionType : questionTypes) {
                    // themeIndex keeps counting across blocks, so themes rotate through the whole
                    // shuffled list and wrap once it is used up.
                    setQuestions[i++] =  ThemeQuiz.createRound(context, questionType, themes[themeIndex % themeCount]);
                    themeIndex++;
                }

                /**
                 * shuffle questions
                 */
                ArrayList<Integer> digits = new ArrayList<>();
                // A shuffled permutation of 0..9 reorders the block, so the game's own round lands
                // at a random position among the theme rounds.
                for (int t = 0; t < 10; ++t) {
                    digits.add(t);
                }
                int[] digitsArr = ArrayUtils.toIntArray(digits);
                ArrayUtils.shuffle(digitsArr);
                for (int t : digitsArr) {
                    rounds[index++] = setQuestions[t];
                }
            }
        }

        // Blitz state and mode are set on the shared context only after every round has been
        // created.
        context.blitz = new Blitz(context);
        context.mode = GameModes.blitzMode;
        game.rounds = rounds;

        return game;
    }

    final public static GameContext createExamContext() {
        GameMeta gameMeta = new GameMeta();
        gameMeta.code = "exam_brain_speed";
        gameMeta.category = "exam";

        GameContext context = new GameContext(gameMeta, 0);
        context.mode = GameModes.blitzMode;

        return context;
    }
}
