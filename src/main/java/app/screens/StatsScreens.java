/*
 * Screen builders for the statistics area: per-category star and percentage summaries for a level,
 * game start buttons, and the main stats list. addModeStatsButtons loads each game's top score for
 * one level once and hands that map to addCategoryStatsButton for four fixed categories, which
 * average stars and, when billing is ready, StarRating values. createStatsScreen turns a fixed
 * list of stat keys into key-value rows, reading StatsTracker, ScoreRepository, GameRegistry and
 * KvStore. Because it extends GameScreens and reads premiumAccess, that field must be set first.
 */
package app.screens;

import androidx.datastore.preferences.protobuf.Navigation;

import app.game.GameModes;
import app.game.GameRegistry;
import app.game.KvStore;
import app.game.ResourceKeys;
import app.game.ScoreRepository;
import app.game.StarRating;
import app.game.StatsTracker;
import app.game.TextFormatter;

import app.util.DurationFormatter;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Kv;
import com.belrolin.brain.model.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class StatsScreens extends GameScreens {

    public static final int DEFAULT_LEVEL = 0;

    /**
     * Averages stars over only those games in the category that have a top score, with integer
     * division: scores of 3 and 2 give 5 / 2 = 2; with none the average stays 0.
     */
    public static void addCategoryStatsButton(AppScreen screen, String category, int resource, int level, HashMap<String, Score> allScores) {
        boolean premium = premiumAccess.isBillingReady();
        ArrayList<GameMeta> games = GameRegistry.listGames(category);
        int stars = 0;
        int starsTotal = 0;
        for (GameMeta game : games) {
            Score b = allScores.get(game.code);
            if (b == null) {
                continue;
            }
            stars += b.stars;
            ++starsTotal;
        }
        int avgStars = 0;
        if (starsTotal != 0) {
            avgStars = stars / starsTotal;
        }
        // The item name is the category code with the level appended, so level 2 adds a trailing
        // 2.
        String code = TextFormatter.categoryCode(category) + level;
        String text = TextFormatter.categoryTitle(category);
        // With billing ready, StarRating values are averaged too, skipping games with no score and
        // any rated -1 so they don't pull the average down; values of 80 and 60 give 70.
        if (premium) {
            int percent = 0;
            int percentTotal = 0;
            for (GameMeta game : games) {
                Score b = allScores.get(game.code);
                if (b == null) {
                    continue;
                }
                int currentPercent = StarRating.getStars(level, b.scoreTime, game.code);
                if (currentPercent == -1) {
                    continue;
                }
                percent += currentPercent;
                ++percentTotal;
            }
            if (percentTotal != 0) {
                percent = percent / percentTotal;
            } else {
                percent = 0;
            }
            AppScreenItem item = screen.addItem(AppScreenItem.Type.buttonIconTextStarsPercentage, code, text, Navigation.screenTarget(25));
            item.icon = ResourceKeys.levelIconKey(resource);
            item.stars = avgStars;
            item.percentage = percent;
            item.category = category;
            item.level = level;
        } else {
            // Without billing the same button shows only stars; both variants store category and
            // level and go to screen target 25.
            AppScreenItem item = screen.addItem(AppScreenItem.Type.buttonIconTextStars, code, text, Navigation.screenTarget(25));
            item.icon = ResourceKeys.levelIconKey(resource);
            item.stars = avgStars;
            item.category = category;
            item.level = level;
        }
    }

    /**
     * Adds a translated games / level header, then four category buttons in fixed order that share
     * one map of top scores for this level.
     */
    public static void addModeStatsButtons(AppScreen item, int level) {
        String levelName = TextFormatter.levelTitle(level);
        item.addHeader(TextFormatter.translate("games") + " / " + levelName);

        // One lookup serves all four category buttons below.
        HashMap<String, Score> allScores = ScoreRepository.getTopScoresByGame(level);

        // Built-in
        addCategoryStatsButton(item, "logic", 8, level, allScores);
        addCategoryStatsButton(item, "memory", 9, level, allScores);
        addCategoryStatsButton(item, "math", 10, level, allScores);
        addCategoryStatsButton(item, "focus", 11, level, allScores);
    }

    /**
     * A returning player gets a direct play action with a fresh context for this level; a
     * first-time player is sent to a screen instead, and that button is marked selected.
     */
    public static void addGameStartButton(AppScreen screen, String code, boolean hasPlayedBefore, GameMeta game, int level) {
        // button "start"
        if (hasPlayedBefore) {
            GameContext currentContext = new GameContext(game, level);
            AppScreenItem itemNext = screen.addItem(AppScreenItem.Type.buttonIconText, code, "c_game_play", Navigation.actionTarget(3));
            itemNext.icon = "start";
            itemNext.context = currentContext;
        } else {
            // exam_brain_speed goes to screen target 4 with no game or mode attached; every other
            // game goes to screen target 40 with its meta and quickMode.
            if ("exam_brain_speed".equals(game.code)) {
                AppScreenItem item = screen.addItem(AppScreenItem.Type.buttonIconText, code, "c_game_play", Navigation.screenTarget(4));
                item.icon = "start";
                item.selected = true;
            } else {
                AppScreenItem item = screen.addItem(AppScreenItem.Type.buttonIconText, code, "c_game_play", Navigation.screenTarget(40));
                item.icon = "start";
                item.meta = game;
                item.mode = GameModes.quickMode;
                item.selected = true;
            }
        }
    }

    // Screens

    public static AppScreen createStatsScreen() {
        // Builds the stats screen as one key-value row per key below, in list order, each row
        // named stats_ plus the key.
        AppScreen item;
        String code;
        String text;

        item = new AppScreen("stats");
        // Dynamic items
        ArrayList<String> keys = new ArrayList<>();
        keys.add("play_time_total");
        keys.add("answers_right_total");
        keys.add("stars");
        keys.add("workouts_total");
        keys.add("workouts_streak_best");
        keys.add("games_total");
        keys.add("game_most_played");
        keys.add("category_most_played");
        for (String key : keys) {
            code = "stats_" + key;
            // Every branch assigns text before the row is added, so no value carries over from the
            // previous key.
            switch (key) {
                case "workouts_streak_best":
                    long streak = StatsTracker.getStat(key);
                    // A best streak below 1 shows a dash instead of a zero-day duration.
                    if (streak >= 1) {
                        text = DurationFormatter.format(TextFormatter.plurals.format("c_calendar_duration_day", streak));
                    } else {
                        text = "-";
                    }
                    break;
                case "stars":
                    // The numerator is the count from ScoreRepository.db; 30 stored scores with 10
                    // score games show as the ratio 30 to 93.
                    long stars = ScoreRepository.db.count();
                    // The denominator is games × 3 × 3 + 3, so 10 score games gives 93.
                    // Games are those with levels; the + 3 is the exam's.
                    long progress = (GameRegistry.listGames(null).size() - GameRegistry.listGames("exam").size()) * 3 * 3 + 3;
                    text = TextFormatter.ratio(stars, progress);
                    break;
                case "play_time_total":
                    long duration = StatsTracker.store.getLong(key);
                    // The stored total is in seconds and toMinutes truncates, so 119 seconds shows
                    // as 1 minute.
                    long minutes = TimeUnit.SECONDS.toMinutes(duration);
                    text = TextFormatter.plurals.format("c_calendar_duration_minute", minutes);
                    text = DurationFormatter.format(text);
                    break;
                case "answers_right_total":
                    // Shows right answers against all answers: 40 right and 10 wrong give 40 to
                    // 50.
                    long answersRight = StatsTracker.store.getLong(key);
                    long answersWrong = StatsTracker.store.getLong("answers_wrong_total");
                    text = TextFormatter.ratio(answersRight, answersWrong + answersRight);
                    break;
                case "game_most_played":
                    // The game code is whatever follows the games_game_ prefix in the key KvStore
                    // returns, so games_game_sudoku gives sudoku; with no such key the row shows a
                    // dash.
                    Kv kv = KvStore.findByKeyPrefix("games_game_");
                    if (kv == null) {
                        text = "-";
                    } else {
                        String gameCode = kv.key;
                        String prefix = "games_game_";
                        gameCode = gameCode.substring(prefix.length());
                        text = TextFormatter.gameTitle(gameCode);
                    }
                    break;
                case "category_most_played":
                    Kv kvCat = KvStore.findByKeyPrefix("games_category_");
                    if (kvCat == null) {
                        text = "-";
                    } else {
                        String gameCode = kvCat.key;
                        // Only the text after the final underscore is kept, so games_category_math
                        // gives math.
                        int pos = gameCode.lastIndexOf("_");
                        gameCode = gameCode.substring(pos + 1);
                        text = TextFormatter.categoryTitle(gameCode);
                    }
                    break;
                default:
                    // workouts_total and games_total fall through to here and are shown as plain
                    // decimal numbers.
                    long stat = StatsTracker.getStat(key);
                    text = String.valueOf(stat);
                    break;
            }
            item.addKeyValue(code, text);
        }
        return item;
    }

}
