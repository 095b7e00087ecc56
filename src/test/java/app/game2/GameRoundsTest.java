/*
 * Exercises every registered game through its BaseFlipGame controller: building rounds at levels 1
 * to 3, answering right and wrong on a detached GameFragment, and the round rules of several games
 * (heaviest, superimpose, missing, quiz). The helpers hasCard and card judge each input through
 * Round.isCorrect. card also rebuilds the fragment's input views as plain FlipCardViews tagged
 * with input ids, and one of these is what onAnswer is handed. Checks on random rounds build them
 * 50 times so that more than one random layout is seen.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.flip.FlipCardView;
import app.game.GameRegistry;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.HeaviestRound;
import com.belrolin.brain.model.game.Round;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import com.belrolin.brain.android.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every registered game, from games.json, through its controller's createGame and onAnswer. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundsTest {
    @Before
    public void start() throws InterruptedException {
        Launch.joinStartup();
    }

    @Test
    public void everyCodeBuildsTheMetasRoundsAtEachLevelWithARightCardWhereOneIsAskedAndItsImages() throws IOException {
        // AssetDataTest asserts the same count, so a change to the number of games must update
        // both.
        assertEquals(44, GameRegistry.games.size());
        Set<String> images = new HashSet<>();
        for (GameMeta meta : GameRegistry.games) {
            for (int level = 1; level <= 3; level++) {
                Game game = BaseFlipGame.getGame(meta.code).createGame(new GameContext(meta, level));
                // Each controller builds exactly levelCount rounds, at every level.
                assertEquals(meta.code, meta.levelCount, game.rounds.length);
                for (Round round : game.rounds) {
                    String where = meta.code + " level " + level;
                    assertNotNull(where, round.context);
                    assertFalse(where, round.inputs.isEmpty());
                    assertTrue(where, round.inputRows > 0 && round.inputColumns > 0);
                    for (ViewMeta view : round.viewsById.values()) {
                        // Both card faces may name an image; views without one add null, which is
                        // removed below.
                        images.add(view.getStringAttribute("side_front", "attribute_image"));
                        images.add(view.getStringAttribute("side_back", "attribute_image"));
                    }
                    assertNotNull(where, BaseFlipGame.getGame(round.getMeta().code));
                    // Games tagged single must offer at least one right card in every round.
                    if (round.getMeta().hasTag("single")) {
                        assertTrue(where, hasCard(round, true));
                    }
                }
            }
        }
        images.remove(null);
        // Asset names lose their .svg suffix to match image names; whatever remains has no asset.
        for (String asset : RuntimeEnvironment.getApplication().getAssets().list("svg")) images.remove(asset.replace(".svg", ""));
        // TreeSets give a sorted list of the missing images in the failure message.
        assertEquals("images without an svg asset", new TreeSet<>(), new TreeSet<>(images));
    }

    @Test
    public void aRightAnswerCountsAndMovesOnAndAWrongOneAddsTheRoundLimitAsPenalty() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (GameMeta meta : GameRegistry.games) {
            // Level 2 is used; the fragment is never attached, and its game is set directly.
            Game game = BaseFlipGame.getGame(meta.code).createGame(new GameContext(meta, 2));
            GameFragment fragment = new GameFragment();
            fragment.game = game;
            GameResult result = game.context.result;

            fragment.getController().onAnswer(fragment, card(activity, fragment, true), true);
            assertEquals(meta.code, 1, result.correct);
            assertEquals(meta.code, 1, game.context.round);
            // After a right answer the round advances and the context is no longer active.
            assertFalse(meta.code, game.context.active);

            long time = result.activeTime;
            fragment.getController().onAnswer(fragment, card(activity, fragment, false), false);
            assertEquals(meta.code, 1, result.wrong);
            assertEquals(meta.code, 2, game.context.round);
            // A wrong answer adds the round limit, given in seconds, to activeTime in
            // milliseconds: a 10 s limit adds 10 000 ms.
            assertEquals(meta.code, time + game.context.getRoundLimit() * 1000L, result.activeTime);
            // After two answers no game may be finished yet.
            assertFalse(meta.code, game.isFinished());
        }
    }

    @Test
    public void heaviestHasOneButtonPerBallOnItsScalesAndSuperimposeChoicesDiffer() {
        GameMeta meta = GameRegistry.findGame("heaviest");
        // Levels 0 to 3 are checked: every ball letter in questionData has a button with the same
        // id, and no button lacks a ball.
        for (int level = 0; level <= 3; level++) {
            HeaviestRound round = (HeaviestRound) BaseFlipGame.getGame("heaviest").createRound(new GameContext(meta, level));
            Set<String> balls = new TreeSet<>(), buttons = new TreeSet<>();
            for (char c : round.questionData.toCharArray()) if (Character.isLetter(c)) balls.add(String.valueOf(c));
            for (ViewMeta input : round.inputs) buttons.add(input.id);
            assertEquals("level " + level, balls, buttons);
        }
        for (int i = 0; i < 50; i++) {
            Set<String> choices = new HashSet<>();
            // Superimpose rounds with 6 choices are random, so 50 builds check that no two choices
            // share an id.
            for (ViewMeta input : SuperimposeRoundFactory.createSuperimposeRound(4, 6).inputs) choices.add(input.id);
            assertEquals(choices.toString(), 6, choices.size());
        }
    }

    @Test
    public void missingLettersLeftOnTheBoardEachKeepTheirOwnView() {
        Round round = BaseFlipGame.getGame("missing").createGame(new GameContext(GameRegistry.findGame("missing"), 3)).rounds[0];
        // Each active letter must be the very view the round returns for its id, compared by
        // identity.
        for (ViewMeta letter : round.activeViews) assertTrue(letter == round.getView(letter.id));
    }

    @Test
    public void quizChoicesPutTheRightAnswerInVaryingPlacesAndYesNoKeepsWrongThenRight() {
        GameContext context = new GameContext(GameRegistry.findGame("quiz"), 1);
        for (String mode : new String[] {"icon_value", "icon_value_wrong_answer", "text_value", "icon_theme"}) {
            Set<Integer> places = new HashSet<>();
            for (int i = 0; i < 50; i++) {
                Round round = ThemeQuiz.createRound(context, mode, "media");
                for (int place = 0; place < round.inputs.size(); place++) {
                    // Collects every place where a right answer appeared over 50 random rounds;
                    // more than one place shows that it moves.
                    if (round.isCorrect(round.inputs.get(place).id)) places.add(place);
                }
            }
            assertTrue(mode + " " + places, places.size() > 1);
        }
        // The yes/no layout is fixed: wrong first, right second.
        Round yesNo = ThemeQuiz.createRound(context, "boolean_value", "media");
        assertEquals("wrong", yesNo.inputs.get(0).tag);
        assertEquals("right", yesNo.inputs.get(1).tag);
    }

    /**
     * True when some input's correctness equals right.
     */
    static boolean hasCard(Round round, boolean right) {
        for (ViewMeta input : round.inputs) {
            if (round.isCorrect(input.id) == right) return true;
        }
        return false;
    }

    /** The current round's board as plain cards, returning the first right (or wrong) one. */
    static FlipCardView card(FragmentActivity activity, GameFragment fragment, boolean right) {
        Round round = fragment.game.currentRound();
        // Old views are cleared so that inputViews mirrors only the current round.
        fragment.inputViews.clear();
        FlipCardView found = null;
        for (ViewMeta input : round.inputs) {
            FlipCardView card = new FlipCardView(activity, input, new TextView(activity), new TextView(activity));
            card.setTag(input.id);
            fragment.inputViews.add(card);
            if (found == null && round.isCorrect(input.id) == right) found = card;
        }
        // If no card matches, the first card is returned, so a round without a wrong card still
        // gets an answer.
        return found != null ? found : (FlipCardView) fragment.inputViews.get(0);
    }
}
