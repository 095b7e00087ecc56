/*
 * Base class for the flip-card games: each subclass supplies one round factory per difficulty
 * level, and the shared code here builds a game's rounds, grades flips, and either moves on to the
 * next round or ends the game. A flip reaches onFlip, which grades it and calls onAnswer. onAnswer
 * updates the shared GameContext (result counts, penalties, round counter). It then either
 * schedules the next round or, once the game is finished and the activity does not take the end
 * itself, saves the result, logs an analytics event and posts the next screen. Most other methods
 * are empty hooks for subclasses. getGame maps a game code to the instance InstanceCache returns
 * for that code's class.
 */
package app.game2;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.Workout;
import com.belrolin.brain.model.game.Round;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.Analytics;
import app.ads.SoundPlayer;
import app.flip.CardAnimations;
import app.flip.CardUtils;
import app.flip.FlipCardView;
import app.flip.QuestScreenLauncher;
import app.game.ScoreRepository;
import app.game.StatsTracker;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.game.screen.RoundTimeoutTask;
import app.text.StringFormat;
import app.ui.ViewUtils;
import app.util.InstanceCache;
import app.util.RandomUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class BaseFlipGame implements Serializable {

    public static final Random random = new Random();
    
    /**
     * Maps game codes to game instances; getGame fills it on its first call, so it stays empty
     * until then.
     */
    public static final HashMap registry = new HashMap();

    /**
     * Half-dims every input view whose key in the current round equals the key of the given view,
     * so a whole matching set fades together. The given view is included when it is one of the
     * inputs, and its key must not be null because equals is called on it.
     */
    public static void dimMatchingViews(GameFragment d_, IFlipView view) {
        Game game = d_.game;
        String viewId = view.getViewId();
        String key = game.currentRound().getKey(viewId);
        for (IFlipView inputView : d_.inputViews) {
            String viewId2 = inputView.getViewId();
            String key2 = game.currentRound().getKey(viewId2);
            if (key.equals(key2)) {
                inputView.setAlpha(.5f);
            }
        }
    }

    /**
     * Uses the same key matching as dimMatchingViews, but paints the front background of each
     * matching view with the given colour instead of dimming it.
     */
    public static void setMatchingColor(GameFragment d_, IFlipView view, String color) {
        Game game = d_.game;
        String viewId = view.getViewId();
        String key = game.currentRound().getKey(viewId);
        for (IFlipView inputView : d_.inputViews) {
            String viewId2 = inputView.getViewId();
            String key2 = game.currentRound().getKey(viewId2);
            if (key.equals(key2)) {
                inputView.setFrontBackgroundColor(color);
            }
        }
    }

    /**
     * Reverses the dimming for one matching set: each input view that shares the given view's key
     * is re-enabled and set back to full opacity.
     */
    public static void enableMatchingViews(GameFragment d_, IFlipView view) {
        Round round = d_.game.currentRound();
        String viewId = view.getViewId();
        String key = round.getKey(viewId);
        for (IFlipView inputView : d_.inputViews) {
            String viewId2 = inputView.getViewId();
            String key2 = round.getKey(viewId2);
            if (key.equals(key2)) {
                inputView.setEnabled(true);
                inputView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Picks a random number from the range string for the context's level, from 0 (easy) to 3
     * (expert). The strings go unchanged to RandomUtils.randomInRange, and any other level throws.
     */
    public static int pickByLevel(GameContext context, String easy, String normal, String advanced, String expert) {
        switch (context.level) {
            case 0:
                return RandomUtils.randomInRange(easy);
            case 1:
                return RandomUtils.randomInRange(normal);
            case 2:
                return RandomUtils.randomInRange(advanced);
            case 3:
                return RandomUtils.randomInRange(expert);
            default:
                throw new RuntimeException("Unknown level: " + context.level);
        }
    }

    /**
     * Builds count labels spaced by step, with the answer at a random slot, while keeping the
     * lowest label above zero for a positive answer. rem is the most slots that fit below the
     * answer: for answer 12 and step 5 it is 2 (12 - 10 = 2 stays positive), but for answer 10 it
     * drops to 1, so 10 - 2*5 = 0 is never produced.
     */
    public static String[] buildOptionLabels(int answer, int count, int step) {
        String[] labels = new String[count];
        int rem = answer / step;
        if (answer - (rem * step) == 0) {
            rem--;
        }
        // The correct slot is also capped at the last index, so the labels never run past the
        // array.
        int idx = count - 1;
        if (rem > idx) {
            rem = idx;
        }
        int correctIndex = RandomUtils.randomInt(0, rem);
        labels[correctIndex] = String.valueOf(answer);
        // Slots before the answer count down by step and slots after it count up; with answer 12,
        // count 4, step 5 and correctIndex 1, the labels are 7, 12, 17, 22.
        for (int i = 0; i < correctIndex; i++) {
            labels[i] = String.valueOf(answer - ((correctIndex - i) * step));
        }
        for (int i2 = correctIndex + 1; i2 < count; i2++) {
            labels[i2] = String.valueOf((step * (i2 - correctIndex)) + answer);
        }
        return labels;
    }

    /**
     * Dispatches on ctx.level to the subclass factory, then attaches the context and calls
     * build(). Factories therefore return unbuilt rounds and need not set the context themselves;
     * levels outside 0 to 3 throw.
     */
    public final Round createRound(GameContext ctx) {
        Round round;
        switch (ctx.level) {
            case 0:
                round = createBasicRound(ctx);
                break;
            case 1:
                round = createStandardRound(ctx);
                break;
            case 2:
                round = createAdvancedRound(ctx);
                break;
            case 3:
                round = createExpertRound(ctx);
                break;
            default:
                throw new RuntimeException("Unknown level: " + ctx.level);
        }
        round.context = ctx;
        round.build();
        return round;
    }

    /**
     * One factory per level, reached only through createRound, which finishes the round each one
     * returns.
     */
    public abstract Round createBasicRound(GameContext ctx);
    public abstract Round createStandardRound(GameContext ctx);
    public abstract Round createAdvancedRound(GameContext ctx);
    public abstract Round createExpertRound(GameContext ctx);

    /**
     * Called when a view is flipped.
     */
    public void onFlip(GameFragment d_, IFlipView view) {
        Round round = d_.game.currentRound();
        GameMeta gameMeta = round.getMeta();
        String viewId = view.getViewId();
        // Rounds tagged "tuples" are rejected here, so any game that uses them has to override
        // onFlip.
        if (gameMeta.hasTag("tuples")) {
            throw new RuntimeException("Games with tuples are not supported by this method");
        }

        boolean isTheAnswerCorrect;
        if (gameMeta.hasTag("single")) {
            // the round has only a single correct answer, so just check and return
            isTheAnswerCorrect = round.isCorrect(viewId);
            onAnswer(d_, view, isTheAnswerCorrect);
            return;
        }

        // this part applies only to rounds with more than a single correct answer
        isTheAnswerCorrect = round.isMatch(viewId);

        // In a multi-answer round, a matching pick goes to the onSelect hook and any other pick to
        // onDeselect. After that, a matching pick that leaves the round open only reaches
        // onLevelComplete, which by default plays the right-answer sound. A wrong pick, or the
        // pick that completes the round, goes to onAnswer.
        if (isTheAnswerCorrect)
            onSelect(d_, view);
        else
            onDeselect(d_);

        // a correct answer that does not complete the round is only acknowledged
        if (isTheAnswerCorrect && !round.isComplete())
            onLevelComplete(d_);
        else
            onAnswer(d_, view, isTheAnswerCorrect);
    }

    /**
     * Hook for a matching pick in a multi-answer round; empty by default.
     */
    public void onSelect(GameFragment d_, IFlipView view) {

    }

    /**
     * Runs after a matching pick that leaves a multi-answer round open; by default it only plays
     * the right-answer sound.
     */
    public void onLevelComplete(GameFragment d_) {
        SoundPlayer.playRight();
    }

    /**
     * Hook for a wrong pick in a multi-answer round, called before onAnswer handles the mistake;
     * empty by default.
     */
    public void onDeselect(GameFragment d_) {

    }

    /**
     * Called when a card is pressed.
     */
    public void dimView(GameFragment d_, IFlipView view) {
        // Fades only this one view, whereas dimMatchingViews fades a whole matching set.
        view.setAlpha(0.5f);
    }

    public void onPause(GameFragment d_) {

    }

    /**
     * Shows the answer state on each input view the player has touched in the current round and
     * skips untouched ones. onAnswer passes its isCorrect value as showOutcome. The per-view
     * isCorrect is false when a view has no id.
     */
    public void updateViewStates(GameFragment d_, boolean showOutcome) {
        Game game = d_.game;
        for (IFlipView view : d_.inputViews) {
            String id = view.getViewId();
            boolean isCorrect = id != null && game.currentRound().isCorrect(id);
            if (game.currentRound().isUntouched(id)) continue;
            view.showAnswer(game.currentRound().getMeta(), isCorrect, showOutcome);
        }
    }
    
    /**
     * The single exit point for a graded answer, final so every game keeps the same scoring. It
     * clears context.active first, redraws the touched views, and counts the answer. It then
     * either finishes the game or advances context.round and schedules the next round.
     */
    public final void onAnswer(GameFragment d_, IFlipView view, boolean isCorrect) {
        Game game = d_.game;
        game.context.active = false;
        updateViewStates(d_, isCorrect);

        int delay;
        // A correct answer leaves no delay before the end-of-game screen; a wrong one leaves 2500,
        // the time the shown answers stay up first.
        if (isCorrect) {
            SoundPlayer.playRight();
            delay = 0;
            game.context.result.correct++;
            onCorrectAnswer(d_, view);
        } else {
            SoundPlayer.playWrong();
            delay = 2500;
            // A wrong answer costs the round limit: getRoundLimit is shown as the penalty and
            // added to the result multiplied by 1000, so a limit of 5 adds 5000.
            int penalty = game.context.getRoundLimit();
            CardUtils.showScorePenalty(d_.game, penalty, d_.chronometer, d_.penaltyText);
            game.context.result.wrong++;
            int penaltyMs = game.context.result.context.getRoundLimit() * 1000;
            game.context.result.addPenalty(penaltyMs);
            onMistake(d_);
        }

        // The game end is offered to the activity first; when onGameEnded returns true, none of
        // the saving, logging or screen transition below runs.
        if (game.isFinished()) {
            GameActivity activity = (GameActivity) d_.getHost();
            if (!activity.onGameEnded(isCorrect)) {
                Game finishedGame = d_.game;
                // the result is stored only once per game
                if (finishedGame.isFinished()) {
                    GameContext finishedContext = finishedGame.context;
                    // The saved flag keeps the result from being stored twice. It is set only
                    // after every step succeeds, because any exception is rethrown unchecked and
                    // leaves the flag false.
                    if (!finishedContext.saved) {
                        try {
                            // The result is stopped before it is saved or tracked.
                            finishedContext.result.stop();
                            // Only scored modes write the score and the top score, while stats are
                            // recorded for every mode.
                            if (finishedGame.context.mode.scored) {
                                ScoreRepository.saveScore(finishedGame, "score");
                                ScoreRepository.updateTopScore(finishedGame);
                            }
                            StatsTracker.recordGameStats(finishedGame);
                            // In workout mode, the result is also filed in the workout's levels
                            // under the game's meta code, and the game is tracked.
                            if (finishedContext.mode.name.equals("workout")) {
                                Workout workout = finishedContext.workout;
                                GameResult result = finishedContext.result;
                                workout.levels.put(result.context.meta.code, result);
                                StatsTracker.track(finishedGame);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        finishedContext.saved = true;
                    }
                }
                Game scoredGame = d_.game;
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // The analytics code sits in its own try block, so a logging failure cannot block
                // the screen transition posted after it.
                try {
                    GameContext scoreContext = scoredGame.context;
                    Bundle bundle = new Bundle();
                    bundle.putString("code", scoreContext.meta.code);
                    bundle.putInt("level", scoreContext.level);
                    bundle.putLong("time", scoreContext.result.activeTime);
                    bundle.putInt("stars", scoreContext.result.score);
                    GameResult result = scoreContext.result;
                    int correct = result.correct;
                    int total = result.wrong + correct;
                    // Accuracy is the whole-number percentage of correct answers: 3 correct and 1
                    // wrong give 300 / 4 = 75, and a game with no answers gives 0 instead of
                    // dividing by zero.
                    bundle.putInt("accuracy", total == 0 ? 0 : correct * 100 / total);
                    bundle.putInt("mode", scoreContext.mode.id);
                    Analytics.logEvent("brainilis_score", bundle);
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                // default transitions
                new Handler().postDelayed(new QuestScreenLauncher(d_.game, activity), delay);
            }
        } else {
            // The game is not over, so the round counter advances and step and phase restart at 0
            // for the next round.
            GameContext context = game.context;
            context.round++;
            context.step = 0;
            context.phase = 0;
            long startTime = System.currentTimeMillis();
            // The next-round task is posted after the mode's roundLimit following a correct
            // answer, or after 2500 following a wrong one; startTime records when it was
            // scheduled.
            int delay2 = isCorrect ? d_.game.context.mode.roundLimit : 2500;
            new Handler().postDelayed(new RoundTimeoutTask(d_, startTime), delay2);
        }
    }

    /**
     * Called by onAnswer after the wrong count and the penalty have been applied.
     */
    public void onMistake(GameFragment d_) {
        d_.highlightWrongAnswer();
    }

    /**
     * Called by onAnswer after the correct count has been raised.
     */
    public void onCorrectAnswer(GameFragment d_, IFlipView view) {
        d_.highlightRightAnswer();
    }

    /**
     * Enables the view and shows it fully.
     */
    public void resetFlippedView(GameFragment d_, IFlipView view) {
        // Undoes both dimView and a disabled state for this one view.
        view.setEnabled(true);
        view.setAlpha(1);
    }

    public void onHint(GameFragment d_) {
    }

    public void onRefresh(IGameController controller) {
    }

    /**
     * Called with the controller and the built game; empty here, while GreenGame and TargetGame
     * override it to adjust the fragment's template.
     */
    public void prepareGame(IGameController controller, Game game) {

    }

    public void onViewsReady(GameFragment d_) {

    }

    /**
     * Ends the start phase of an "initPhase" game: the views turn to play.
     */
    public void endInitPhase(GameFragment d_) {
        // Only forwards to onViewsReady, so a subclass can hook either step.
        onViewsReady(d_);
    }

    /**
     * Called when a question card is released; most games ignore it.
     */
    public void onGameFinished(GameFragment d_) {
    }

    /**
     * Called when resetting a view to its default state.
     *
     */
    public void resetView(IFlipView view) {
        view.setAlpha(1);
    }

    /**
     * Creates a game with as many rounds as the game meta asks for.
     *
     * @param ctx
     * @return
     */
    public Game createGame(GameContext ctx) {
        // Each round is made with the same ctx, so all rounds share one level; a levelCount of 0
        // gives a game with no rounds.
        Game game = new Game();
        Round[] rounds = new Round[ctx.meta.levelCount];
        for (int i = 0; i < ctx.meta.levelCount; i++) {
            Round round = createRound(ctx);
            rounds[i] = round;
        }
        game.rounds = rounds;
        game.context = ctx;
        return game;
    }

    public void onScoreUpdate(IGameController controller, FlipCardView tv) {
    }

    /**
     * The controller must be a GameFragment, or the cast fails.
     */
    public void updateHeader(IGameController controller) {
        GameFragment d_ = (GameFragment) controller;
        if (d_.headerText != null) {
            String headerText = TextFormatter.translate(d_.game.currentRound().getHeader());
            if (headerText != null) {
                String current = d_.headerText.getText().toString();
                // The text and colour are set on every call, even when the text has not changed.
                d_.headerText.setText(headerText);
                d_.headerText.setTextColor(ViewUtils.resourceToColor(R.color.game_header_text));
                // animate only when the text changed
                if (!headerText.equals(current)) {
                    Game game = d_.game;
                    GameContext context = game.context;
                    // The fade needs all of the following: the mode has rounds, this is not the
                    // first round (round 0), and the mode's shouldFadeHeader agrees.
                    if (context.mode.hasRounds && context.round != 0) {
                        // update header animation
                        TextView headerText2 = d_.headerText;
                        if (game.context.mode.shouldFadeHeader(game)) {
                            CardAnimations.fadeIn(d_.getActivity(), headerText2);
                        }
                    }
                }
            }
        }
        // Instructions are updated even when there is no header view or no translated header.
        d_.setInstructions(TextFormatter.translate(d_.game.currentRound().getInstructions()));
    }

    /**
     * Fills the registry while it is empty, which happens on the first call, and then looks the
     * code up. An unknown code throws with a message that includes the code.
     */
    public static BaseFlipGame getGame(String code) {
        if (registry.isEmpty()) {
            registry.put("average", (BaseFlipGame) InstanceCache.getInstance(AverageGame.class));
            registry.put("block", (BaseFlipGame) InstanceCache.getInstance(BlockGame.class));
            registry.put("calendar", (BaseFlipGame) InstanceCache.getInstance(CalendarGenerator.class));
            registry.put("clock", (BaseFlipGame) InstanceCache.getInstance(ClockGenerator.class));
            registry.put("compare", (BaseFlipGame) InstanceCache.getInstance(CompareGame.class));
            registry.put("coin", (BaseFlipGame) InstanceCache.getInstance(CoinGenerator.class));
            registry.put("dessert", (BaseFlipGame) InstanceCache.getInstance(DessertGame.class));
            registry.put("destination", (BaseFlipGame) InstanceCache.getInstance(DestinationGame.class));
            registry.put("diamond", (BaseFlipGame) InstanceCache.getInstance(DiamondGame.class));
            registry.put("diff", (BaseFlipGame) InstanceCache.getInstance(DiffGame.class));
            registry.put("dominant", (BaseFlipGame) InstanceCache.getInstance(DominantGame.class));
            registry.put("equation", (BaseFlipGame) InstanceCache.getInstance(EquationGame2.class));
            registry.put("equivalent", (BaseFlipGame) InstanceCache.getInstance(EquivalentGame.class));
            registry.put("flag", (BaseFlipGame) InstanceCache.getInstance(FlagGame.class));
            registry.put("flag2", (BaseFlipGame) InstanceCache.getInstance(FlagRoundFactory.class));
            registry.put("fruit", (BaseFlipGame) InstanceCache.getInstance(FruitGame.class));
            registry.put("green", (BaseFlipGame) InstanceCache.getInstance(GreenGame.class));
            registry.put("grocery", (BaseFlipGame) InstanceCache.getInstance(GroceryRoundMode.class));
            registry.put("hand", (BaseFlipGame) InstanceCache.getInstance(HandRoundMode.class));
            registry.put("heaviest", (BaseFlipGame) InstanceCache.getInstance(HeaviestGame.class));
            registry.put("match", (BaseFlipGame) InstanceCache.getInstance(MatchGame.class));
            registry.put("missing", (BaseFlipGame) InstanceCache.getInstance(MissingNumberGame.class));
            registry.put("number", (BaseFlipGame) InstanceCache.getInstance(NumberGame.class));
            registry.put("odd", (BaseFlipGame) InstanceCache.getInstance(OddGame.class));
            registry.put("order", (BaseFlipGame) InstanceCache.getInstance(OrderGenerator.class));
            registry.put("pairs", (BaseFlipGame) InstanceCache.getInstance(PairsGenerator.class));
            registry.put("palette", (BaseFlipGame) InstanceCache.getInstance(PaletteGenerator.class));
            registry.put("quiz", (BaseFlipGame) InstanceCache.getInstance(ThemeQuiz.class));
            registry.put("speed", (BaseFlipGame) InstanceCache.getInstance(SpeedRoundFactory.class));
            registry.put("symmetric", (BaseFlipGame) InstanceCache.getInstance(SymmetricRoundFactory.class));
            registry.put("flipped", (BaseFlipGame) InstanceCache.getInstance(FlippedRoundFactory.class));
            registry.put("percentage", (BaseFlipGame) InstanceCache.getInstance(PercentageGame.class));
            registry.put("pyramid", (BaseFlipGame) InstanceCache.getInstance(PyramidGame.class));
            registry.put("remove", (BaseFlipGame) InstanceCache.getInstance(RemoveGame.class));
            registry.put("right", (BaseFlipGame) InstanceCache.getInstance(RightGame.class));
            registry.put("rotated", (BaseFlipGame) InstanceCache.getInstance(RotatedShapeGame.class));
            registry.put("same", (BaseFlipGame) InstanceCache.getInstance(SameDifferentGame.class));
            registry.put("scale", (BaseFlipGame) InstanceCache.getInstance(ScaleGameRounds.class));
            registry.put("sequence", (BaseFlipGame) InstanceCache.getInstance(SequenceGame.class));
            registry.put("solitude", (BaseFlipGame) InstanceCache.getInstance(SolitudeGame.class));
            registry.put("superimpose", (BaseFlipGame) InstanceCache.getInstance(SuperimposeRoundFactory.class));
            registry.put("target", (BaseFlipGame) InstanceCache.getInstance(TargetGame.class));
            registry.put("unique", (BaseFlipGame) InstanceCache.getInstance(ShapeRoundFactory.class));
            registry.put("exam_brain_speed", (BaseFlipGame) InstanceCache.getInstance(BlitzGame.class));
        }
        BaseFlipGame obj = (BaseFlipGame) registry.get(code);
        if (obj == null) {
            throw new RuntimeException(StringFormat.format("Unknown game: ", code, ". Add it to GameService.getService()"));
        }
        return obj;
    }
}
