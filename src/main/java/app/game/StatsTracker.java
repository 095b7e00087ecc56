/*
 * Updates lifetime counters in the shared KvStore after each game, and builds a workout's
 * highlight figures from its stored scores. Counters go through KvStore.addLong, so a key seen for
 * the first time starts at the amount added.
 */
package app.game;

import app.util.DateUtils;
import app.util.InstanceCache;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;
import com.belrolin.brain.model.WorkoutHighlights;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class StatsTracker {
    public static final ScoreRepository scores;
    public static final KvStore store;

    static {
        scores = InstanceCache.getInstance(ScoreRepository.class);
        store = InstanceCache.getInstance(KvStore.class);
    }

    public static long getStat(String stat) {
        return store.getLong(stat);
    }

    public static void startWorkoutStreak(Workout workout) {
        KvStore kvStore = store;
        // Current is set to 1; best is kept unless it is below 1.
        kvStore.setLong("workouts_streak_best", Math.max(1L, kvStore.getLong("workouts_streak_best")));
        kvStore.setLong("workouts_streak_current", 1L);
        Date date = new Date(workout.created);
        // Stores the workout's creation date as the last streak date, not today's date.
        kvStore.setString("workouts_streak_last_date", DateUtils.isoDateFormat.format(date));
    }

    /**
     * Adds total play time in whole seconds, truncated, so 59999 ms counts as 59. It then adds one
     * game to the overall, per-game and per-category counters, followed by the right and wrong
     * answer counts.
     */
    public static void recordGameStats(Game game) {
        GameContext ctx = game.context;
        GameResult res = ctx.result;

        long playTime = res.totalTime / 1000L;
        KvStore kvStore = store;
        kvStore.addLong("play_time_total", playTime);

        ArrayList<String> keys = new ArrayList<>();
        String code = ctx.meta.code;
        String category = ctx.meta.category;
        keys.add("games_total");
        keys.add("games_game_" + code);
        keys.add("games_category_" + category);
        for (String k : keys) {
            kvStore.addLong(k, 1);
        }

        kvStore.addLong("answers_right_total", res.correct);
        int wrong = res.wrong;
        kvStore.addLong("answers_wrong_total", wrong);
    }

    public static void recordPlayTime(Game game) {
        GameResult res = game.context.result;
        // A paused or stopped game counts only its total time; a running game also adds the time
        // since startedAt, so 30 s stored plus 12 s running gives 42.
        long time = (res.isPaused() || res.isStopped()) ? res.totalTime : (System.currentTimeMillis() - res.startedAt.getTime()) + res.totalTime;
        long play = time / 1000L;
        store.addLong("play_time_total", play);
    }

    /**
     * Adds a finished workout game to its workout's highlights. It runs after the game's score is
     * saved, so the best 10 stored scores of the game and level include it: its place among them
     * counts for top 3, 5 or 10, and the stars above the best other score are new stars.
     */
    public static void track(Game game) {
        GameContext ctx = game.context;
        GameResult res = ctx.result;
        // The game's context must hold a workout, because its highlights are read directly.
        WorkoutHighlights highlights = ctx.workout.highlights;
        highlights.correct += res.correct;
        highlights.wrong += res.wrong;
        List scores = ScoreRepository.queryScores(ctx.level, 10, ctx.meta.code);
        int[] rank = ScoreRepository.computeRank(res.activeTime, scores);
        int position = rank[0];
        highlights.newRecord += rank[2];
        // Position -1, which means slower than all listed scores, adds to none of the tiers.
        if (position >= 0 && position < 3) highlights.top3++;
        else if (position >= 3 && position < 5) highlights.top5++;
        else if (position >= 5) highlights.top10++;
        // When the game ranks first, the best other score is the second entry, and otherwise it is
        // the first. Example: 3 stars against a best other of 2 adds 1 new star, while fewer stars
        // add 0.
        int other = position == 0 ? 1 : 0;
        int before = scores.size() > other ? ((Score) scores.get(other)).stars : 0;
        highlights.newStars += Math.max(0, res.score - before);
    }
}
