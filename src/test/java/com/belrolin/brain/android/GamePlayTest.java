/*
 * Plays real games inside GameActivity under Robolectric on a 411 by 891 dp screen with native
 * graphics. It checks the board, taps on cards, pause and restart, sounds and the result screens.
 * open builds a game from the registry and starts the activity with it. tap and the Launch helpers
 * send touches to cards, and wait advances the paused main looper's clock so timed round changes
 * run. Tests read the top scores the game end saves through ScoreRepository.
 */
package com.belrolin.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SoundPlayer;
import app.crypto.AppHelpers;
import app.flip.FlipCardView;
import app.game.GameRegistry;
import app.game.ScoreRepository;
import app.game.TextFormatter;
import app.game.screen.GameControlsFragment;
import app.game.screen.GameFragment;
import app.game.screen.InnerEquationFragment;
import app.game2.BaseFlipGame;
import app.screen.AppScreenFragment;

import ch.belrolin.brain.android.R;

import h3.WrongAnswerButton;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.game.Round;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A game on the game screen: its board, taps on its cards, pause and restart, and its results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {
    @Before
    public void waitForStartup() throws InterruptedException {
        // Blocks for up to a minute on the thread named startup, so each test begins after the
        // Application's start-up work.
        Launch.joinStartup();
    }

    static ActivityController<GameActivity> open(String code, int level) {
        GameMeta meta = GameRegistry.findGame(code);
        // createGame builds the rounds from a new context at the given level, and the game reaches
        // the activity as the intent extra game.
        Game game = BaseFlipGame.getGame(code).createGame(new GameContext(meta, level));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("game", game);
        // setup takes the activity through create, start, resume and visible; wait(0) then runs
        // posted main-looper work, such as fragment transactions, so the board exists when the
        // test reads it.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        wait(0);
        return controller;
    }

    static void wait(int seconds) {
        // Robolectric's main looper is paused: idleFor moves its clock forward by the given
        // seconds and runs every task due by then, and 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Fragment shown(GameActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in the manager's list that is not hidden and has a view,
            // or null when there is none.
            if (!fragment.isHidden() && fragment.getView() != null) return fragment;
        }
        return null;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant, one pixel inside the view and sent to the view itself,
        // so its own touch handling sees a full tap; wait(0) then lets the reaction run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        wait(0);
    }

    /** The first card of the board that is (or is not) the round's answer. */
    static FlipCardView card(GameFragment board, boolean right) {
        Round round = board.game.currentRound();
        for (IFlipView view : board.inputViews) {
            // isCorrect is asked by the view id; when no card fits, the AssertionError names the
            // game code.
            if (round.isCorrect(view.getViewId()) == right) return (FlipCardView) view;
        }
        throw new AssertionError("no " + right + " card in " + round.getMeta().code);
    }

    /** Draws the screen, as the display would, so every card's view draws its face. */
    static void draw(GameActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size and is only a drawing target; nothing reads it
        // afterwards.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void press(GameActivity activity, String tag) {
        RecyclerView list = shown(activity).getView().findViewById(R.id.recycler);
        // Launch.clickable climbs from the tagged view to the nearest parent that takes clicks or
        // touches, so the row's own listener runs.
        Launch.clickable(list.findViewWithTag(tag)).performClick();
        wait(0);
    }

    /** Plays to the results as a player would: right, and once wrong in the second round. */
    static void playToResults(GameActivity activity) {
        Game game = activity.game;
        boolean wrong = false;
        // At most 300 turns, each followed by three seconds of looper time; the loop stops as soon
        // as the result is completed.
        for (int taps = 0; taps < 300 && !game.context.result.completed; taps++) {
            Round round = game.currentRound();
            // Memorising is judged from the round's own context for initPhase games and from the
            // game's context for innerEquation games. While it lasts, one down event low on the
            // 891 dp screen, beside the board, ends it.
            if (round.getMeta().hasTag("initPhase") ? round.context.isPhaseStart()
                    : round.getMeta().hasTag("innerEquation") && game.context.isPhaseStart()) {
                long now = SystemClock.uptimeMillis();
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 880, 0));
            } else if (game.context.active || shown(activity) instanceof InnerEquationFragment) {
                // Right on every round except the first attempt in round 1. wrong is set before
                // the answer is tried, so a game that refuses a wrong tap is not asked for one
                // again later.
                boolean right = wrong || game.context.round != 1;
                wrong |= !right;
                try {
                    Launch.answer(activity.findGameFragment(), right);
                } catch (AssertionError none) {
                    if (right) throw none; // lights out takes no wrong tap
                }
            }
            // Three seconds let the next round, or the result screen, come up before the next
            // turn.
            wait(3);
        }
    }

    @Test
    public void aGameIsPlayedByTapsToItsResultsWhoseScoreIsSaved() {
        // Equation at level 1 with round 1 answered wrong: with n rounds the result counts n − 1
        // right and 1 wrong, and each round's input count must match its card views.
        GameActivity activity = open("equation", 1).get();
        GameFragment board = activity.findGameFragment();
        assertSame(board, shown(activity));
        Game game = board.game;
        int rounds = game.rounds.length;
        for (int round = 0; round < rounds; round++) {
            assertEquals(round, game.context.round);
            assertEquals(game.currentRound().inputs.size(), board.inputViews.size());
            tap(card(board, round != 1));
            wait(3);
        }
        assertEquals(rounds - 1, game.context.result.correct);
        assertEquals(1, game.context.result.wrong);
        assertTrue(game.context.result.completed);
        AppScreen results = ((AppScreenFragment) shown(activity)).screen;
        // The result screen shows confetti and puts the score block first, and its items with
        // counters are the four buttons in this order.
        assertTrue(results.getFlag("showConfetti"));
        assertEquals(AppScreenItem.Type.customGameScores, results.items.get(0).type);
        List<String> buttons = new ArrayList<>();
        for (AppScreenItem item : results.items) if (item.counters != null) buttons.add(item.text);
        assertEquals(List.of("Play again", "Challenge a friend", "Change game", "Home"), buttons);

        // Screen 26 for this meta with index 1 shows, as its first value, the formatted time of
        // the top score saved for equation level 1.
        AppScreenItem scores = new AppScreenItem();
        scores.meta = game.context.meta;
        scores.index = 1;
        Score saved = ScoreRepository.getTopScore("equation", 1);
        assertEquals(TextFormatter.scoreText(saved.scoreTime), AppHelpers.buildScreen(26, scores).items.get(0).getExtra("value"));
    }

    @Test
    public void everyGameShowsItsCardsAndIsPlayedByRightAndWrongTapsToItsSavedResults() {
        for (GameMeta meta : GameRegistry.games) {
            // Every registered game except exam_brain_speed is opened at level 3, drawn so each
            // card draws its face, and played to its results.
            if (meta.code.equals("exam_brain_speed")) continue;
            ActivityController<GameActivity> controller = open(meta.code, 3);
            GameFragment board = controller.get().findGameFragment();
            draw(controller.get());
            assertFalse(meta.code, board.inputViews.isEmpty());
            // Question views exist exactly when the first round has question rows.
            assertEquals(meta.code, board.game.currentRound().questionRows > 0, !board.questionViews.isEmpty());
            playToResults(controller.get());
            GameResult result = controller.get().game.context.result;
            assertTrue(meta.code, shown(controller.get()) instanceof AppScreenFragment);
            // correct plus wrong must equal meta.levelCount, and a top score for level 3 must be
            // saved afterwards.
            assertEquals(meta.code, meta.levelCount, result.correct + result.wrong);
            assertNotNull(meta.code, ScoreRepository.getTopScore(meta.code, 3));
            // The activity is taken down before the next game, so the following open starts alone.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTapOutOfOrderCrossesOnlyThatCardAndLeavesTheCardsNotYetPicked() {
        GameFragment board = open("order", 1).get().findGameFragment();
        // One right pick, then one out of order: only that card gets a WrongAnswerButton as its
        // first child, and the two tapped cards are the only disabled ones.
        Launch.answer(board, true);
        Launch.answer(board, false);
        int crossed = 0, untouched = 0;
        for (IFlipView card : board.inputViews) {
            if (((ViewGroup) card).getChildAt(0) instanceof WrongAnswerButton) crossed++;
            if (((View) card).isEnabled()) untouched++;
        }
        assertEquals(1, crossed);
        assertEquals(board.inputViews.size() - 2, untouched);
    }

    @Test
    public void symmetryShowsItsPatternHidesItsTargetsAndBombsAndAWrongCellAddsFiveSeconds() {
        GameFragment board = open("symmetric", 1).get().findGameFragment();
        Set<Integer> pattern = new HashSet<>(), toFind = new HashSet<>();
        for (IFlipView view : board.inputViews) {
            FlipCardView card = (FlipCardView) view;
            // Separator cards are skipped. The rest are grouped by the fill colour of their front:
            // enabled cards are the targets, and the others are the shown pattern.
            if (!"type_view_separator".equals(card.meta.getStringAttribute("side_front", "attribute_type"))) {
                int color = ((GradientDrawable) card.front.getBackground()).getColor().getDefaultColor();
                (card.meta.enabled ? toFind : pattern).add(color);
            }
        }
        assertEquals(1, toFind.size());
        assertEquals(2, pattern.size());
        // A wrong cell adds 5000 to activeTime at once, with no looper time passing.
        long time = board.game.context.result.activeTime;
        Launch.answer(board, false);
        assertEquals(time + 5000, board.game.context.result.activeTime);
    }

    @Test
    public void memorisingEndedWhileTheCardsStillTurnKeepsThemHidden() {
        GameActivity activity = open("scale", 1).get();
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent below the board; two seconds later no input card may be
        // flipped.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 880, 0));
        wait(2);
        for (IFlipView card : activity.findGameFragment().inputViews) assertFalse(card.isFlipped());
    }

    @Test
    public void everyTimeOfAHardClockRoundStaysWholeOnOneLine() {
        GameActivity activity = open("clock", 3).get();
        GameFragment board = activity.findGameFragment();
        // Each round is drawn first so the time texts are laid out; any text with a colon must
        // take one line, and the failing text is the assertion message.
        while (!board.game.context.result.completed) {
            draw(activity);
            for (IFlipView view : board.questionViews) {
                TextView time = (TextView) ((FlipCardView) view).front;
                if (time.getText().toString().contains(":")) assertEquals(time.getText().toString(), 1, time.getLineCount());
            }
            Launch.answer(board, true);
            wait(3);
        }
    }

    @Test
    public void answersSoundRightOrWrongOnlyWhileTheSoundsSettingIsOn() {
        // The shadow of the shared SoundPool records every resource played.
        ShadowSoundPool sounds = shadowOf(SoundPlayer.soundPool);
        GameActivity activity = open("right", 2).get();
        tap(card(activity.findGameFragment(), true));
        assertTrue(sounds.wasResourcePlayed(R.raw.right));
        wait(3);
        // commit writes the setting at once; clearPlayed then drops the earlier right sound, so
        // only plays after the switch count.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("settings_sounds", false).commit();
        sounds.clearPlayed();
        tap(card(activity.findGameFragment(), false));
        assertFalse(sounds.wasResourcePlayed(R.raw.wrong));
    }

    @Test
    public void pauseShowsItsScreenWhoseButtonsResumeAndRestart() {
        GameActivity activity = open("right", 2).get();
        GameFragment board = activity.findGameFragment();
        tap(card(board, true));
        wait(3);
        // After one right answer and three seconds the game is in round 1, so the later restart
        // has something to reset.
        assertEquals(1, board.game.context.round);

        // clickMenuItem runs the activity's menu handler for the pause item; the game is then
        // paused and its controls fragment is shown.
        shadowOf(activity).clickMenuItem(R.id.buttonPause);
        wait(0);
        assertTrue(board.game.context.result.isPaused());
        assertTrue(shown(activity) instanceof GameControlsFragment);
        press(activity, "buttonResume");
        assertSame(board, shown(activity));
        assertFalse(board.game.context.result.isPaused());

        shadowOf(activity).clickMenuItem(R.id.buttonPause);
        wait(0);
        // Restart keeps the same board fragment and the one game object shared with the activity,
        // but sets the round and the right count back to 0.
        press(activity, "buttonRestart");
        assertSame(board, shown(activity));
        assertEquals(0, board.game.context.round);
        assertEquals(0, board.game.context.result.correct);
        assertSame(activity.game, board.game);
    }

    @Test
    public void aTapAfterMemorisingAsksTheInnerEquationThenTheBoardComesBack() {
        GameActivity activity = open("number", 1).get();
        GameFragment board = activity.findGameFragment();
        long now = SystemClock.uptimeMillis();
        // a tap below the board
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 880, 0));
        wait(0);
        InnerEquationFragment equation = (InnerEquationFragment) shown(activity);
        // The inner equation shows the current round's child round; clicking each cell it takes as
        // correct, found by the id after the innerEquation: prefix, answers it.
        assertSame(board.game.currentRound().child, equation.childRound);
        for (IFlipView cell : equation.cellViews) {
            String id = cell.getViewId().substring("innerEquation:".length());
            if (equation.childRound.isCorrect(id)) ((View) cell).performClick();
        }
        wait(3);
        // Three seconds later the board is back and the game is in phase 2.
        assertSame(board, shown(activity));
        assertEquals(2, board.game.context.phase);
    }
}
