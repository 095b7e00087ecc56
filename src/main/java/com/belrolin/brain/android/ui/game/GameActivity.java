/*
 * Hosts one running game session: it restores a serialized game snapshot, builds the screen chrome
 * around a game fragment and sends every user input, timer tick and lifecycle change through
 * handleAction. handleAction changes the shared GameController and collects a list of side
 * effects. It then compares the view state from before and after the change to add cell
 * animations, and passes the combined list to applyEffects. applyEffects renders the fragment and
 * runs the effects that belong to the activity, such as dialogs, navigation, ads and delayed
 * follow-up actions. The snapshot is stored under the "game" key both in the launching intent and
 * in saved instance state.
 */
package com.belrolin.brain.android.ui.game;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import unnamed.AdPolicy;
import unnamed.Ads;
import unnamed.Analytics;
import unnamed.AnswerButton;
import unnamed.AnswerDelays;
import unnamed.Api26Views;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.CellState;
import unnamed.Clock;
import unnamed.Coins;
import unnamed.DelayedAction;
import unnamed.Enums;
import unnamed.Equation;
import unnamed.EquationTypes;
import unnamed.Errors;
import unnamed.Exercise;
import unnamed.ExerciseTexts;
import unnamed.Game;
import unnamed.GameAction;
import unnamed.GameClickListener;
import unnamed.GameController;
import unnamed.GameFragment;
import unnamed.GameRecorder;
import unnamed.GameScreens;
import unnamed.GameSnapshot;
import unnamed.GameStyles;
import unnamed.HintDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.NotEnoughCoinsDialog;
import unnamed.ObjectUtils;
import unnamed.PauseDialog;
import unnamed.PriceList;
import unnamed.ProStatus;
import unnamed.Randoms;
import unnamed.ScreenEvent;
import unnamed.ScreenEventCallback;
import unnamed.ScreenInfo;
import unnamed.Screens;
import unnamed.SessionState;
import unnamed.TextLookup;
import unnamed.TimerType;
import unnamed.ViewState;
import unnamed.ViewStateBuilder;
import unnamed.ViewUtils;
import unnamed.WorkoutHistory;

public class GameActivity extends BaseActivity {

    /**
     * Passed as the last argument to ViewUtils.applyInsets in onCreate.
     */
    public static final int NONE = 0;

    /**
     * Bound to the main looper, so delayed actions posted from applyEffects run on the UI thread.
     * onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the snapshot, the cached view state and the pending timer map that every handler
     * method reads and changes; it stays null when onCreate returns early.
     */
    public GameController gameState;
    public View pauseButton;
    public TextView titleView;

    @Override
    public final BaseFragment createFragment() {
        return new GameFragment();
    }

    /**
     * The controller is built before super.onCreate, so anything the base class triggers during
     * creation already has a game to read.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Game state should always be passed to this activity as an extra
        // (or restored from the saved instance state).
        GameSnapshot game = (GameSnapshot) (savedInstanceState == null ?
                getIntent().getSerializableExtra("game") :
                savedInstanceState.getSerializable("game"));
        // Without a snapshot the method returns before calling super.onCreate or building any
        // views.
        if (game == null) {
            // This may happen if the activity is launched without the extra
            Logger.warn("Game is null, maybe the Activity was launched by a bot?");
            return;
        }
        gameState = new GameController(game);

        super.onCreate(savedInstanceState);

        ViewGroup contentView = findViewById(android.R.id.content);
        // The inflated layout is added on top of the existing content view, so the bar with the
        // two clickable views and the title sits over the fragment container rather than replacing
        // it.
        View decorView = getLayoutInflater().inflate(2131492915, contentView, false);
        contentView.addView(decorView);
        ViewUtils.applyInsets(decorView, true, true, NONE);
        // Both click listeners share the GameClickListener class and are told apart only by the
        // byte tag (0 or 1).
        decorView.findViewById(2131296370).setOnClickListener(new GameClickListener(this, (byte) 0));
        pauseButton = decorView.findViewById(2131296373);
        pauseButton.setOnClickListener(new GameClickListener(this, (byte) 1));
        // Runs right after the button is looked up, so a session restored while paused starts with
        // the button already hidden.
        updatePauseButton();
        titleView = decorView.findViewById(2131296808);
        titleView.setText(ExerciseTexts.getTitle(gameState.snapshot.game.exercise.code));

        // The same extra shift is added to both title margins. The start margin is dimension A
        // plus the shift, and the end margin is the second dimension of the shift added to the
        // shift again, so the end side gets that dimension twice.
        int shiftDpSize = getResources().getDimensionPixelSize(2131165353) +
                getResources().getDimensionPixelSize(2131165351);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        layoutParams.setMarginStart(getResources().getDimensionPixelSize(2131166372) + shiftDpSize);
        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(2131165351) + shiftDpSize);
        titleView.setLayoutParams(layoutParams);

        // The fragment container is made focusable so it can take key focus; on API 26 and above,
        // extra focus setup is done through Api26Views.
        View fragmentHolder = findViewById(2131296404);
        fragmentHolder.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Views.configureFocus(fragmentHolder);
        }

        Game game1 = gameState.snapshot.game;

        // Exactly one screen event is prepared. A single exercise reports event 51 with its
        // exercise, screen and origin, a workout reports event 46, and any other kind of game
        // reports nothing.
        ScreenEvent startedTutorial = null;
        if (game1.isSingleExercise()) {
            Exercise tutorial = game1.exercise;
            ScreenInfo screenData = GameScreens.EXERCISE;
            startedTutorial = new ScreenEvent(51);
            startedTutorial.exercise = tutorial;
            startedTutorial.screen = screenData;
            startedTutorial.origin = game1.origin;
        } else if (game1.isWorkout()) {
            startedTutorial = new ScreenEvent(46);
        }

        // The event is registered as a callback on this activity rather than sent at once.
        if (startedTutorial != null) {
            getCallbacks().add(this, new ScreenEventCallback(this, startedTutorial));
        }

        // Keep the screen on during the game
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops every pending DelayedAction so none can run against the destroyed activity after
        // it is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // These four key codes act as a tap only while the controller state is 4; in any other
        // state the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 160 || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && gameState.getState() == 4) {
            handleAction(GameAction.of(1));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Skipped during rotation or another configuration change, because the activity is
        // recreated and the snapshot comes back through onSaveInstanceState.
        if (!isChangingConfigurations()) {
            handleAction(GameAction.of(2));
        }
    }

    /**
     * The button is hidden as INVISIBLE rather than GONE, so the title layout does not shift when
     * the session pauses.
     */
    public final void updatePauseButton() {
        pauseButton.setVisibility(gameState.snapshot.game.session.isPaused() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is shown for a running session. For a paused one, a PauseDialog appears only if
        // no dialog is already on screen, which avoids stacking a second pause dialog after
        // returning from the background.
        if (!gameState.snapshot.game.session.isPaused()) {
            return;
        }

        if (Dialogs.isShowing(this)) {
            return;
        }

        updatePauseButton();
        if (Dialogs.isShowing(this)) {
            return;
        }
        new PauseDialog().show(getFragments(), "gamePause");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "game" key that onCreate reads, so a recreated activity resumes the exact
        // snapshot, including pause state and answers.
        outState.putSerializable("game", gameState.snapshot);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any finger-down on the activity counts as the same action as the Enter-style keys, but
        // only in state 4; all other touches return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && gameState.getState() == 4) {
            handleAction(GameAction.of(1));
            return true;
        }
        return false;
    }

    /**
     * This is the only path that changes game state. Each branch must leave effects non-null,
     * because the diff step below adds to it. The two default cases return early and skip both
     * rendering and the diff.
     */
    public final void handleAction(GameAction action) {
        // The code in this method actually performs the action and creates a collection
        // of `SideEffect`-s, a kind of commands to be applied to UI.
        int type = action.type;
        ArrayList<SideEffect> effects;

        // View state before the action, used to find out what has changed
        ViewState oldValues = gameState.viewState;
        // The view state from before the action is built lazily here, so the diff always has a
        // baseline even on the first action.
        if (oldValues == null) {
            oldValues = ViewStateBuilder.build(gameState.snapshot);
            gameState.viewState = oldValues;
        }
        // Branches on the action's ordinal, not on its raw type. The raw type is kept in type for
        // the showingSolution check below.
        switch (Enums.ordinal(type)) {
            case 0:
            {
                // Proceed from the solution
                if (gameState.getState() == 4 && !gameState.snapshot.game.session.isPaused()) {
                    // A current equation of type "innerEquation" does not advance. It switches the
                    // game to state 2 so the inner equation is answered next; see the state-2
                    // branch of the answer case.
                    if (ObjectUtils.areEqual("innerEquation", gameState.snapshot.currentEquation().getType().name)) {
                        gameState.snapshot.game.state = 2;
                        effects = new ArrayList<>();
                        effects.add(SideEffect.of(7));
                    } else {
                        effects = gameState.proceed();
                    }
                } else {
                    effects = new ArrayList<>();
                }
                break;
            }

            case 1:
            {
                // Pause
                gameState.pause();
                effects = new ArrayList<>();
                break;
            }

            case 2:
            {
                // The snapshot is recorded with no other change and no UI effects.
                GameRecorder.record(gameState.snapshot);
                effects = new ArrayList<>();
                break;
            }

            case 3:
            {
                // Restart
                GameSnapshot state = gameState.snapshot;
                Game game = state.game;
                GameRecorder.record(state);
                // A restart reuses the same Game object but gives it a fresh session, sets the
                // round back to 0 and picks a new random style. With three styles, nextInt gives
                // 0, 1 or 2.
                game.session = new SessionState(game);
                game.round = 0;
                // game.state is set to 0 before the snapshot is rebuilt, then replaced with the
                // controller's initial state once the new snapshot exists.
                game.styleIndex = Randoms.GENERATOR.nextInt(GameStyles.ALL.length);
                game.finished = false;
                game.state = 0;
                gameState.snapshot = EquationTypes.createSnapshot(game);
                game.state = gameState.initialState();
                // Clearing the timer map makes any still-queued timer action from the old round
                // find no entry in the timer case, so it does nothing.
                gameState.timers.clear();
                effects = new ArrayList<>();
                effects.add(SideEffect.of(7));
                gameState.scheduleTimers(effects);
                break;
            }

            case 4:
            {
                // Resume
                SessionState session = gameState.snapshot.game.session;
                // In state 3 a resume skips the normal restart of the clock. It clears the pause,
                // cancels the pending RESULT timer and shows the result at once.
                if (gameState.getState() == 3) {
                    session.pausedAt = null;
                    gameState.cancelTimer(TimerType.RESULT);
                    effects = gameState.showResult();
                    break;
                }
                effects = new ArrayList<>();
                // startedAt is moved to the current time only for a paused session that is not
                // over. A finished session keeps its timestamps but still has its timers
                // rescheduled.
                if (session.isPaused() && !session.isOver()) {
                    session.startedAt = new Date(Clock.currentTimeMillis());
                    session.pausedAt = null;
                }
                gameState.scheduleTimers(effects);
                break;
            }

            case 5:
            {
                // Show the solution
                effects = new ArrayList<>();
                GameSnapshot state;
                Game game;
                Equation equation;

                state = gameState.snapshot;
                game = state.game;
                equation = state.currentEquation();

                // The solution opens only in state 5, outside "blitz" mode, while not paused, and
                // at most once per equation, because solutionShown blocks a repeat.
                if (gameState.getState() == 5 && !game.mode.id.equals("blitz") &&
                        !gameState.snapshot.game.session.isPaused() && !equation.solutionShown) {
                    GameSnapshot current = gameState.snapshot;
                    // Example: with a balance of 30 and a price of 50, the game pauses, adds
                    // effect 8 and breaks out with nothing charged. With a balance of 80, the
                    // check passes.
                    if (!Coins.isFree(current)) {
                        long coins = Coins.getBalance();
                        long requestedCoins = PriceList.getPrice("coins", "solution");
                        if (coins < requestedCoins) {
                            gameState.pause();
                            effects.add(SideEffect.of(8));
                            break;
                        }
                    }

                    // The price is read again and subtracted only after the balance check passed,
                    // so the balance cannot drop below zero here. In the example, 80 becomes 30.
                    if (!Coins.isFree(current)) {
                        long coins = Coins.getBalance();
                        long newValue = coins - PriceList.getPrice("coins", "solution");

                        Coins.setBalance(newValue);
                    }

                    String exercise_id = game.isWorkout() ? game.workout.exerciseCode : game.exercise.code;
                    int level = game.level;
                    String mode = game.mode.id;
                    GameSnapshot paymentState = gameState.snapshot;
                    String payment;
                    // The reported payment follows a fixed priority: a solution already unlocked
                    // in this session counts as "repeat" even for Pro users, then "pro", then a
                    // first workout, then "coins".
                    if (paymentState.game.session.solutionUnlocked) {
                        payment = "repeat";
                    } else if (ProStatus.isActive()) {
                        payment = "pro";
                    } else if (WorkoutHistory.isFirstWorkout(paymentState)) {
                        payment = "first_workout";
                    } else {
                        payment = "coins";
                    }
                    Bundle params = new Bundle();
                    params.putString("code", exercise_id);
                    params.putInt("level", level);
                    params.putString("mode", mode);
                    params.putString("payment", payment);
                    Analytics.logEvent(params, "brainilis_solution");

                    gameState.snapshot.game.session.solutionUnlocked = true;
                    // Once the solution is shown, the TIME_LIMIT timer is cancelled and the
                    // selected answers are cleared, so time cannot run out on the revealed
                    // equation.
                    gameState.cancelTimer(TimerType.TIME_LIMIT);
                    equation.solutionShown = true;
                    equation.selectedAnswers.clear();
                    effects.add(SideEffect.of(15));
                }
                break;
            }

            case 6:
            {
                // Answer
                final String answer = (String) action.payload;

                // Answers are ignored while paused. Effects stays empty, but the view diff below
                // still runs.
                if (gameState.snapshot.game.session.isPaused()) {
                    effects = new ArrayList<>();
                    break;
                }
                int currentState = gameState.getState();
                GameSnapshot state = gameState.snapshot;
                // In state 2 the answer goes to the inner equation. Each inner equation accepts
                // only one answer, and only one that matches one of its buttons.
                if (currentState == 2) {
                    Equation equation = state.currentEquation().inner;
                    if (!equation.answered && equation.findButton(answer) != null) {
                        boolean isValidAnswer = equation.isCorrect(answer);
                        equation.answered = true;
                        equation.answer = answer;
                        equation.answeredCorrectly = isValidAnswer;
                        GameSnapshot current = gameState.snapshot;
                        effects = new ArrayList<>();
                        // A wrong answer adds three things: a penalty effect (only when the
                        // snapshot has a time penalty), highlights for the chosen answer, and a
                        // timer reschedule.
                        effects.add(SideEffect.answer(isValidAnswer ? 2 : 3));
                        if (!isValidAnswer) {
                            if (ViewStateBuilder.hasTimePenalty(current)) {
                                effects.add(SideEffect.penalty(current.currentEquation().inner.timing.getPenaltySeconds()));
                            }
                            ViewStateBuilder.addHighlights(effects, Collections.singletonList(answer));
                        }
                        if (!isValidAnswer) {
                            SessionState session = gameState.snapshot.game.session;
                            // Example: a 5-second penalty adds 5000 to the session's
                            // penaltyMillis. The seconds come from the inner equation's timing.
                            int penaltyMillis = equation.timing.getPenaltySeconds() * 1000;
                            session.penaltyMillis += (long) penaltyMillis;
                            gameState.scheduleTimers(effects);
                        }
                        // Whether the answer was right or wrong, the EQUATION timer starts with a
                        // delay that depends on correctness, and its effect goes last in the list.
                        int delay = AnswerDelays.delayFor(gameState.snapshot, isValidAnswer);
                        effects.add(gameState.startTimer(TimerType.EQUATION, delay));
                        break;
                    }
                    effects = new ArrayList<>();
                    break;
                }
                Equation equation = state.currentEquation();
                if (gameState.getState() == 5) {
                    AnswerButton btn = equation.findButton(answer);
                    ArrayList<String> possibleValues;
                    // After a solution is shown, a button answer is accepted only if the allowed
                    // list is empty or contains it. Before that, a visible, enabled button is
                    // enough.
                    if (btn != null && btn.visible && btn.enabled && (!equation.solutionShown
                            || (possibleValues = equation.getAllowedAnswers()).isEmpty()
                            || possibleValues.contains(answer))) {
                        effects = gameState.applyResult(EquationTypes.get(equation.getType().id).onAnswer(equation, answer));
                        break;
                    }
                }
                effects = new ArrayList<>();
                break;
            }

            case 7:
            {
                // Timer
                TimerType timer = (TimerType) gameState.timers.remove(Integer.valueOf(action.timerId));
                if (timer == null) {
                    effects = new ArrayList<>();
                    break;
                }
                switch (timer.ordinal()) {
                    case 0:
                        effects = gameState.proceed();
                        break;
                    case 1:
                        if (gameState.getState() == 5) {
                            Equation equation = gameState.snapshot.currentEquation();
                            effects = gameState.applyResult(EquationTypes.get(equation.getType().id).onTimer(gameState.snapshot.currentEquation()));
                        } else {
                            effects = new ArrayList<>();
                        }
                        break;
                    case 2:
                    {
                        effects = new ArrayList<>();
                        Game game = gameState.snapshot.game;
                        // This timer branch moves to the next round and resets the state to the
                        // controller's initial one.
                        game.round++;
                        game.state = gameState.initialState();
                        effects.add(SideEffect.of(7));
                        break;
                    }
                    case 3:
                        effects = gameState.showResult();
                        break;
                    case 4:
                    {
                        effects = new ArrayList<>();
                        GameSnapshot state = gameState.snapshot;
                        // When the time limit runs out, the mode decides whether the game finishes
                        // (finishEffect(false)) or whether timers are rescheduled to keep going.
                        if (state.game.mode.endsOnTimeLimit(state)) {
                            effects.add(gameState.finishEffect(false));
                        } else {
                            gameState.scheduleTimers(effects);
                        }
                        break;
                    }
                    default:
                        Errors.unexpected(timer, "Unknown timer: ");
                        return;
                }
                break;
            }

            default:
                Errors.unexpected(action, "Unknown action: ");
                return;
        }

        // Apply UI-related changes: compare the view state before and after the action
        // and add effects for the cells that have changed.
        ViewState newValues = ViewStateBuilder.build(gameState.snapshot);
        // The new view state replaces the cached one before applyEffects reads it, so the fragment
        // always renders the state after the action.
        gameState.viewState = newValues;

        // Only when the raw action type equals 6 do cells that become highlighted get no
        // animation. Highlights that are removed are still animated.
        boolean showingSolution = type == 6;

        ArrayList<SideEffect> animEffects = new ArrayList<>();
        // Cells are compared only when the screen and step stay the same. A change of either skips
        // all cell animations, since the cells belong to a different layout.
        if (oldValues.screen == newValues.screen && oldValues.step == newValues.step) {
            ArrayList<Map<String, CellState>> equations = new ArrayList<>();
            equations.add(newValues.primary);
            equations.add(newValues.secondary);
            for (Map<String, CellState> map : equations) {
                for (String key : map.keySet()) {
                    // A key is looked up in the old primary map first and then in the old
                    // secondary map, so a cell that moved between the two maps is still compared.
                    CellState theOldValue = (CellState) oldValues.primary.get(key);
                    if (theOldValue == null) {
                        theOldValue = (CellState) oldValues.secondary.get(key);
                    }
                    CellState theNewValue = map.get(key);

                    // New cells and cells that were inactive before get no animation.
                    if (theOldValue == null || !theOldValue.active) {
                        continue;
                    }

                    if (theOldValue.highlighted != theNewValue.highlighted && (!showingSolution || !theNewValue.highlighted)) {
                        animEffects.add(SideEffect.forKey(4, key));
                    }

                    // The points effect carries the old points value, not the new one.
                    if (theOldValue.points != theNewValue.points) {
                        animEffects.add(new SideEffect(12, theOldValue.points, 0, key, null));
                    }

                    // A text change is animated only when the new text is non-null. A cell whose
                    // text becomes null produces no effect.
                    if (theNewValue.text != null && !theNewValue.text.equals(theOldValue.text)) {
                        animEffects.add(new SideEffect(6, 0, 0, key, theNewValue.text));
                    }
                }
            }
        }
        // Animation effects always come after the effects of the action itself, so they run last
        // in applyEffects.
        effects.addAll(animEffects);
        applyEffects(effects);
    }

    /**
     * Rendering happens before the activity-level effects, and only while the game fragment is
     * attached. Dialogs, navigation and delayed actions run even when it is not.
     */
    public final void applyEffects(ArrayList<SideEffect> effects) {
        // Update UI
        GameFragment fragment = (GameFragment) getFragments().findFragmentById(2131296404);
        // The same lazy view-state build as in handleAction covers calls made before any action
        // has run.
        if (fragment != null) {
            ViewState values = gameState.viewState;
            if (values == null) {
                values = ViewStateBuilder.build(gameState.snapshot);
                gameState.viewState = values;
            }
            fragment.render(values, effects);
        }
        // The switch uses the effect's ordinal. Ordinals not listed here are left to the
        // fragment's render call.
        for (SideEffect effect : effects) {
            switch (Enums.ordinal(effect.type)) {
                case 1:
                    HintDialog.show(GameActivity.this, TextLookup.resolve(effect.text));
                    break;
                case 4:
                    Navigator.open(this, Screens.fromEvent(ScreenEvent.resultOf(gameState.snapshot)), false);
                    break;
                case 7: {
                    updatePauseButton();
                    boolean ready = Ads.isReady();
                    boolean loading = Ads.isLoading();
                    // Example: ready true gives "ready"; ready false with loading true gives
                    // "loading"; both false give "unavailable".
                    String status = ready ? "ready" : loading ? "loading" : "unavailable";
                    Analytics.logStatus("shown", status);
                    new NotEnoughCoinsDialog().show(getFragments(), "notEnoughCoins");
                    break;
                }
                case 12: {
                    // The delayed action is posted on the main handler with the effect's delay.
                    // onDestroy removes it if the activity goes away first.
                    DelayedAction action = new DelayedAction(this, effect.value, (byte) 2);
                    handler.postDelayed(action, effect.delay);
                    break;
                }
                case 14:
                    // The interstitial is shown only when AdPolicy allows it for the current
                    // snapshot.
                    if (AdPolicy.shouldShow(gameState.snapshot)) {
                        Ads.showInterstitial();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
