/*
 * Plays each game mode from the launcher by feeding tap strings to Launch, then checks the stores
 * the modes write to: top scores, completed quests, stats and the workout records. Every test
 * starts from fresh stores, so results from one test never show up in another. The static helpers
 * build on each other: play starts the launcher and calls tap, screen reads the AppScreen of the
 * top activity's single fragment, and item looks up a row on it by tag, text or title. Stores and
 * screens are read directly through ScoreRepository, QuestManager, StatsTracker and
 * AppHelpers.buildScreen.
 */
package com.belrolin.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.PrivacySettings;
import androidx.fragment.app.FragmentActivity;

import app.crypto.AppHelpers;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.QuestManager;
import app.game.ScoreRepository;
import app.game.StatsTracker;
import app.game2.BaseFlipGame;
import app.screen.AppScreenFragment;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.android.ui.quest.QuestActivity;
import com.belrolin.brain.android.ui.quest.QuestAdRewardActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Quest;
import com.belrolin.brain.model.Workout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The game modes played from the home screen through the launcher's taps, and the rules they keep. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ModesTest {
    @Before
    public void start() throws InterruptedException {
        // Resets the shared stores before each test, since every test asserts on exact scores,
        // quest ids or streak counts.
        Launch.freshStores();
        PrivacySettings.preferences.purchase("2024-05-01");
    }

    static Launch play(String... taps) {
        // The tap strings, including "wait:n", are handled by Launch.press in the order given, so
        // each test's sequence is its path through the UI.
        Launch app = new Launch();
        app.startLauncher();
        return tap(app, taps);
    }

    static Launch tap(Launch app, String... taps) {
        for (String tap : taps) app.press(tap);
        return app;
    }

    static AppScreen screen(Launch app) {
        // Throws ClassCastException if the top activity is not a FragmentActivity or the container
        // fragment is not an AppScreenFragment, and NullPointerException if the container holds no
        // fragment.
        return ((AppScreenFragment) ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.containerSingleFragment)).screen;
    }

    static AppScreenItem item(AppScreen screen, String key) {
        // The first item whose tag, text or title equals the key wins, so a key shared by several
        // rows always finds the earliest one.
        for (AppScreenItem item : screen.items) {
            if (key.equals(item.tag) || key.equals(item.text) || key.equals(item.title)) return item;
        }
        // Throwing lets a bare item(...) call serve as an assertion that the row is on the screen.
        throw new AssertionError("no " + key + " on " + screen.name);
    }

    @Test
    public void quickResultsShowOnTheLevelButtonsAndZenKeepsNone() {
        Launch app = play("Play", "Quick play", "Math", "Compare", "Easy", "play", "wait:3");
        assertEquals(3, ScoreRepository.getTopScore("compare", 1).stars);
        // The result list must hold a first-place row that starts with "1. " and ends in " s".
        assertTrue(Launch.texts(app.top().findViewById(android.R.id.content)).stream().anyMatch(row -> row.matches("1\\. .+ s")));
        tap(app, "Change game", "Math", "Compare");
        assertEquals(3, item(screen(app), "buttonLevel1").stars);

        // Zen is played at level 2, so a null top score at that level shows zen records nothing,
        // while the quick result above was kept at level 1.
        tap(app, "restart", "Play", "Zen mode", "Math", "Compare", "Normal", "play", "wait:3");
        item(screen(app), "Game finished");
        assertNull(ScoreRepository.getTopScore("compare", 2));
    }

    @Test
    public void aWonQuestUnlocksTheNextAFailedOneOffersTheAdThatSkipsIt() {
        Launch app = play("Play", "Quests", "Easy", "Play", "play", "wait:3");
        assertEquals(Set.of("1-001"), QuestManager.getCompletedQuestIds());
        AppScreenItem level = new AppScreenItem();
        level.level = 1;
        AppScreen quests = AppHelpers.buildScreen(34, level);
        // The quest after the won one is drawn at full scale, and the one after it only at 0.2.
        assertEquals(1f, item(quests, "1-002").scale, 0f);
        assertEquals(0.2f, item(quests, "1-003").scale, 0f);

        // Losing the second quest with a wrong answer and then skipping leads to the ad reward
        // activity, and the skipped quest then counts as completed.
        tap(app, "Next quest", "Play", "wrong", "wait:3", "Skip quest");
        assertTrue(app.top() instanceof QuestAdRewardActivity);
        assertEquals(Set.of("1-001", "1-002"), QuestManager.getCompletedQuestIds());
        item(screen(app), "Next quest");
    }

    @Test
    public void aQuestEndsAtItsTimeLimitOrAtAWrongAnswerWithItsPenalty() {
        Quest first = QuestManager.quests.get(0);
        // The first quest's limit is 2000 times its game's level-1 value; a level value of 30
        // would give 60000.
        assertEquals(2000 * GameRegistry.findGame(first.gameCode).getLevelValue(1), first.timeLimit);
        Launch app = play("Play", "Quests", "Easy", "Play", "right", "wait:1");
        Game game = ((QuestActivity) app.top()).game;
        // Moving the start back by the limit plus one second makes the next wait tick see the time
        // as up, without really waiting.
        game.context.result.startedAt = new Date(System.currentTimeMillis() - first.timeLimit - 1000);
        tap(app, "wait:1");
        assertEquals(Quest.Status.time_up, QuestManager.getQuestStatus(game));
        assertTrue(game.context.finished);
        item(screen(tap(app, "wait:1")), "Try again");

        tap(app, "Try again", "wrong");
        game = ((QuestActivity) app.top()).game;
        assertEquals(Quest.Status.wrong_answer, QuestManager.getQuestStatus(game));
        assertTrue(game.isFinished());
        // A wrong answer charges the round limit in seconds plus 2.5 s. With a round limit of 10,
        // active time must fall between 12500 and 17500.
        long penalty = game.context.getRoundLimit() * 1000L + 2500;
        assertTrue(game.context.result.activeTime >= penalty && game.context.result.activeTime < penalty + 5000);
        assertTrue(QuestManager.getCompletedQuestIds().isEmpty());
    }

    @Test
    public void aWorkoutPlaysItsGamesInTurnThenRecordsTheStreakAndShowsHighlights() {
        Launch app = play("Play", "Workouts", "Today's workout");
        Workout workout = item(screen(app), "buttonLevel1").context.workout;
        assertEquals("math", workout.metas[3].category);
        Set<String> categories = new HashSet<>();
        for (GameMeta meta : workout.metas) categories.add(meta.category);
        assertEquals(Set.of("logic", "memory", "math", "focus"), categories);
        // Each of the workout's four games is started at Easy, played and left with Continue, in
        // the order the workout gives.
        for (int game = 0; game < 4; game++) tap(app, "Easy", "play", "Continue");
        assertEquals(4, workout.levels.size());
        assertEquals(1, StatsTracker.getStat("workouts_streak_current"));
        assertEquals("Current streak: 1 day", item(screen(app), "Congratulations!").getExtra("streakText"));
        tap(app, "Continue");
        assertTrue(Launch.texts(app.top().findViewById(android.R.id.content)).contains("New stars: 12"));
        // After choosing a category for a new workout, every game in it must come from that
        // category.
        tap(app, "New workout", "Category", "Math: count and calculate");
        for (GameMeta meta : item(screen(app), "buttonLevel1").context.workout.metas) assertEquals("math", meta.category);
    }

    @Test
    public void theWeakestWorkoutTakesGamesWithTheFewestStarsWeightedByLevel() {
        List<GameMeta> games = GameRegistry.findGamesByTag("workout");
        Set<String> weakest = new HashSet<>();
        for (int i = 0; i < games.size(); i++) {
            String code = games.get(i).code;
            // eleven unplayed, one with a star at level 1 (1), one with one at level 3 (3), the rest 3 at level 3 (9)
            if (i < 12) weakest.add(code);
            // The score rows work out as: index 11 gets 1 star at level 1, index 12 gets 1 star at
            // level 3, and from index 13 on each gets 3 stars at level 3.
            if (i >= 11) topScore(code, i == 11 ? 1 : 3, i <= 12 ? 1 : 3);
        }
        Launch app = play("Play", "Workouts", "Weakest games", "Play");
        Set<String> picked = new HashSet<>();
        for (GameMeta meta : item(screen(app), "buttonLevel1").context.workout.metas) picked.add(meta.code);
        assertEquals(4, picked.size());
        // The weakest set holds indexes 0 to 11 only, so this fails if a game weighted 3 or 9 is
        // picked before the twelve lighter ones.
        assertTrue(picked + " in " + weakest, weakest.containsAll(picked));
    }

    static void topScore(String code, int level, int stars) {
        HashMap<String, Object> row = new HashMap<>();
        // The id joins code and level, so saving the same game at the same level again reuses one
        // id.
        row.put("id", code + level);
        row.put("game", code);
        row.put("level", level);
        row.put("stars", stars);
        ScoreRepository.db.saveValues("topScore", row);
    }

    @Test
    public void theBrainSpeedExamRunsItsRoundsAfterARestartToAScoreThatPerformanceShows() {
        Launch app = play("Play", "Brain speed", "Play");
        Game exam = ((GameActivity) app.top()).game;
        // The flip controller cached for the first round's game code must be the one the game
        // fragment is running.
        assertSame(BaseFlipGame.getGame(exam.rounds[0].getMeta().code), ((GameActivity) app.top()).findGameFragment().getController());
        // The exam is restarted from the pause menu mid-round. The same exam object must still run
        // to its end afterwards.
        tap(app, "right", "wait:1", "buttonPause", "Restart", "play", "wait:3");
        assertTrue(exam.isFinished());
        assertEquals(GameModes.blitzMode, exam.context.mode);
        item(screen(app), "Play again");
        assertEquals(3, ScoreRepository.getTopScore("exam_brain_speed", 0).stars);
        tap(app, "Home", "Performance");
        assertEquals(3, item(screen(app), "Brain speed").stars);
        // Correct answers must equal the number of rounds the exam filled, which skips null slots.
        assertEquals(Arrays.stream(exam.rounds).filter(round -> round != null).count(), exam.context.result.correct);
    }
}
