/*
 * Drives the home activity under Robolectric through the performance screen, its category lists, a
 * game's pager of score pages and the achievements and stats screens, and checks the texts, stars
 * and percentages shown before and after games and workouts are stored. The open helpers tap a row
 * and return the AppScreen it leads to, or null when another fragment such as the game's
 * PagerFragment is shown. Other tests build screens straight from AppHelpers.buildScreen by
 * number, and set StarRating thresholds where they need known percentiles.
 */
package com.belrolin.brain.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.PrivacySettings;
import androidx.fragment.app.Fragment;

import app.crypto.AppHelpers;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.ScoreRepository;
import app.game.StarRating;
import app.game.StatsTracker;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.main.PagerFragment;
import app.screen.AppScreenFragment;
import app.screens.ScreenBuilderTest;

import com.belrolin.brain.android.ui.home.HomeActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Performance (screen 24), its category lists (25), the game's score pages (26 to 28), achievements and stats. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PerformanceTest {
    /**
     * Runs before every test, so each starts from what Launch.freshStores sets up and then calls
     * purchase on PrivacySettings.preferences; no test may rely on state left by another.
     */
    @Before
    public void freshStores() throws InterruptedException {
        Launch.freshStores();
        PrivacySettings.preferences.purchase("2024-05-01");
    }

    /**
     * Hands kind and target to HomeStartTest.row to pick a row of from; tests pass screen numbers
     * such as 24, 25, 41 or 2 as target, and 7 for a row that opens a game's pager.
     */
    static AppScreen open(HomeActivity home, AppScreen from, int kind, int target) {
        return open(home, HomeStartTest.row(from, kind, target));
    }

    static AppScreen open(HomeActivity home, AppScreenItem row) {
        HomeStartTest.tap(home, row);
        Fragment shown = HomeStartTest.shown(home);
        // Null means the tap showed some other fragment; tests check for null together with
        // PagerFragment to see that a game row opened its pager.
        return shown instanceof AppScreenFragment ? ((AppScreenFragment) shown).screen : null;
    }

    static List<String> texts(HomeActivity home) {
        return Launch.texts(home.findViewById(android.R.id.content));
    }

    /** The pager's tab titles, then each page's texts after its tab is tapped. */
    static String pages(HomeActivity home) {
        // The tab layout is searched for in the fragment on top, so the pager must be showing when
        // this runs.
        TabLayout tabs = HomeStartTest.shown(home).getView().findViewById(ch.belrolin.brain.android.R.id.tab_layout);
        StringBuilder out = new StringBuilder();
        // Titles get a "|" after the first two only, which gives "Top scores|Compare|Progress" for
        // the three tabs the tests expect.
        for (int i = 0; i < tabs.getTabCount(); i++) out.append(tabs.getTabAt(i).getText()).append(i < 2 ? "|" : "");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selecting the tab and waiting lets its page come up before it is found by the tag
            // "f" plus its index; each page then adds one line of its texts joined by "|".
            tabs.getTabAt(i).select();
            GamePlayTest.wait(1);
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("f" + i);
            out.append("\n").append(String.join("|", Launch.texts(page.getView())));
        }
        return out.toString();
    }

    static void back(HomeActivity home) {
        // Idling the main looper lets the pop finish before the next fragment lookup.
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a finished game as the game's end does. */
    static void finish(String code, int level, long ms, int stars) {
        // Builds a quick-mode game of the given code, level and time; the three calls after it
        // save its score, update its top score and add it to the stats, in that order.
        Game game = ScreenBuilderTest.played(code, level, GameModes.quickMode, ms, 10, 0, stars);
        ScoreRepository.saveScore(game, "score");
        ScoreRepository.updateTopScore(game);
        StatsTracker.recordGameStats(game);
        GamePlayTest.wait(1);
    }

    @Test
    public void withNoGamesEachScreenShowsItsEmptyState() {
        HomeActivity home = HomeStartTest.start();
        AppScreen performance = open(home, ((AppScreenFragment) HomeStartTest.shown(home)).screen, 1, 24);
        // A game row opens a PagerFragment, not an AppScreen, so open returns null.
        assertTrue(open(home, performance, 2, 7) == null && HomeStartTest.shown(home) instanceof PagerFragment);
        // With no score stored, each of the three pages shows only "Not played yet" and Play.
        assertEquals("Top scores|Compare|Progress\nNot played yet|Play\nNot played yet|Play\nNot played yet|Play", pages(home));
        back(home);
        AppScreen logic = open(home, performance, 1, 25);
        for (AppScreenItem game : logic.items) assertEquals(0, game.stars + game.percentage);
        assertTrue(open(home, logic, 2, 7) == null && pages(home).endsWith("Not played yet|Play"));
        back(home);
        back(home);
        for (AppScreenItem achievement : open(home, performance, 1, 2).items) assertEquals(0, achievement.percentage);
        back(home);
        open(home, performance, 1, 41);
        assertEquals(Arrays.asList("Total play time", "0 minutes", "Right answers", "0 / 0", "Stars", "0 / 336", "Workouts", "0",
                "Longest workout streak", "-", "Games played", "0", "Most played game", "-", "Most played category", "-"), texts(home));
    }

    @Test
    public void aGamePlayedShowsOnEachScreen() {
        GameFragment board = GamePlayTest.open("right", 1).get().findGameFragment();
        for (int round = 0; round < board.game.rounds.length; round++) {
            GamePlayTest.tap(GamePlayTest.card(board, true));
            GamePlayTest.wait(3);
        }
        Score top = ScoreRepository.getTopScore("right", 1);
        // The percentage the screens should show is what StarRating.getStars gives for this top
        // score's time.
        int percentile = StarRating.getStars(1, top.scoreTime, "right");

        HomeActivity home = HomeStartTest.start();
        AppScreen performance = open(home, ((AppScreenFragment) HomeStartTest.shown(home)).screen, 1, 24);
        AppScreenItem math = performance.itemsByTag.get("category_math1");
        // Stars and percentage are folded into one number so one check covers both, e.g. 2 stars
        // and 57 give 257.
        assertEquals(top.stars * 100 + percentile, math.stars * 100 + math.percentage);
        AppScreen games = open(home, math);
        AppScreenItem right = games.itemsByTag.get(TextFormatter.gameTitle("right"));
        assertEquals(top.stars * 100 + percentile, right.stars * 100 + right.percentage);
        HomeStartTest.tap(home, right);
        String scores = "1.|" + TextFormatter.scoreText(top.scoreTime) + "|" + TextFormatter.strings.formatTime(top.created) + "|2.|3.|4.|5.|Play|Challenge a friend";
        // Progress asks for at least five games, and only one has been played.
        assertEquals("Top scores|Compare|Progress\n" + scores + "\n" + TextFormatter.percentileText(percentile)
                + "|Play|Challenge a friend\nPlay at least 5 games to see your progress.|Play|Challenge a friend", pages(home));
        back(home);
        back(home);
        open(home, performance, 1, 41);
        // Indices 3, 11, 13 and 15 are the values for right answers, games played, most played
        // game and most played category in the list the first test checks.
        assertEquals(Arrays.asList("10 / 10", "1", TextFormatter.gameTitle("right"), TextFormatter.categoryTitle("math")),
                Arrays.asList(texts(home).get(3), texts(home).get(11), texts(home).get(13), texts(home).get(15)));
    }

    @Test
    public void percentilesAreOfTheBestTimeAveragedPerCategoryAndRunningOverTheLastGames() {
        // Known thresholds for right and equation at level 1 make their percentiles predictable;
        // coin gets none.
        StarRating.thresholds.put("right_1", new int[] {10_000, 20_000, 30_000});
        StarRating.thresholds.put("equation_1", new int[] {10_000, 20_000, 30_000});
        StarRating.thresholds.remove("coin_1");
        for (long ms : new long[] {40_000, 20_000, 10_000, 40_000}) finish("right", 1, ms, 1);
        finish("equation", 1, 30_000, 2);
        finish("coin", 1, 5_000, 3);
        AppScreenItem right = new AppScreenItem();
        right.meta = GameRegistry.findGame("right");
        right.index = 1;
        // The compare page shows 100, the percentile of the best time 10_000 of the four games,
        // not that of the last.
        assertEquals(100, AppHelpers.buildScreen(27, right).items.get(0).percentage);
        // Four games are too few for progress, which shows the play-more text.
        assertEquals(TextFormatter.translate("progress_play_more"), AppHelpers.buildScreen(28, right).items.get(0).text);
        finish("right", 1, 20_000, 1);
        float[] running = (float[]) AppHelpers.buildScreen(28, right).items.get(0).extras.get("data");
        // Each value is the mean of the game percentiles so far: 0, 99, 100, 0 and 99 give 0,
        // 49.5, 66.33, 49.75 and 59.6.
        assertArrayEquals(new float[] {0, 49.5f, 66.33f, 49.75f, 59.6f}, running, 0.01f);
        // stars (1 + 2 + 3) / 3; percent (100 + 98) / 2, coin having no percentiles
        AppScreenItem math = AppHelpers.buildScreen(24, null).itemsByTag.get("category_math1");
        assertEquals(2 * 1000 + 99, math.stars * 1000 + math.percentage);
    }

    @Test
    public void theBestStreakCountsWorkoutDaysInARowAndOutlivesABreak() {
        HomeActivity home = HomeStartTest.start();
        long day = 86_400_000L, now = System.currentTimeMillis();
        // Workouts 5, 4, 4, 3, 1 and 0 days back; the two on day 4 count once toward a streak.
        for (long daysAgo : new long[] {5, 4, 4, 3, 1, 0}) {
            Game game = ScreenBuilderTest.played("right", 1, GameModes.workoutMode, 10_000, 10, 0, 3);
            game.context.workout = new Workout(new GameMeta[] {game.context.meta});
            game.context.workout.created = now - daysAgo * day;
            game.context.workout.levels.put("right", game.context.result);
            AppScreenFragment end = new AppScreenFragment();
            end.screen = AppHelpers.buildScreen(19, ScreenBuilderTest.with(game));
            home.replaceFragment(end, true);
            // Each workout is recorded by tapping finish on its end screen 19, built from a game
            // that carries the workout.
            HomeStartTest.tap(home, end.screen.itemsByTag.get("buttonWorkoutFinish"));
        }
        // Six workouts; days 5 to 3 make the best streak of 3, and days 1 and 0 the current one of
        // 2.
        assertEquals(Arrays.asList(6L, 3L, 2L), Arrays.asList(StatsTracker.getStat("workouts_total"),
                StatsTracker.getStat("workouts_streak_best"), StatsTracker.getStat("workouts_streak_current")));
        assertEquals("3 days", AppHelpers.buildScreen(41, null).items.get(4).text);
        // 300 / 7 is 42.86, and the percentage is cut down to 42, not rounded.
        assertEquals(42, AppHelpers.buildScreen(2, null).items.get(0).percentage); // 3 of the achievement's 7 days
    }

    @Test
    public void statsAddUpPlayTimeAnswersAndBestStarsAndCountMostPlayedGameAndCategoryApart() {
        for (String code : new String[] {"calendar", "right", "calendar", "equation", "coin"}) finish(code, 1, 30_000, 1);
        Game block = ScreenBuilderTest.played("block", 2, GameModes.quickMode, 30_000, 30, 10, 2);
        block.context.result.totalTime = 1_799_000;
        // Block, at level 2 with 2 stars, goes into the stats and top score only, not the saved
        // scores.
        StatsTracker.recordGameStats(block);
        ScoreRepository.updateTopScore(block);
        List<String> stats = new ArrayList<>();
        for (AppScreenItem item : AppHelpers.buildScreen(41, null).items) stats.add(item.text);
        // Answers add up to 80 of 90 from five games at 10 and 0 and block at 30 and 10; stars sum
        // each game's best, so the second calendar game adds none and the total is 6; calendar is
        // the most played game while math, holding right, equation and coin, is the most played
        // category.
        assertEquals(Arrays.asList("29 minutes", "80 / 90", "6 / 336", "0", "-", "6",
                TextFormatter.gameTitle("calendar"), TextFormatter.categoryTitle("math")), stats);
    }
}
