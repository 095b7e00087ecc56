/*
 * Reads and writes game scores in the ObjectStore held in db. The score table keeps every saved
 * play, and topScore keeps one best row per game and level. A lower time is better, both when
 * ranking a new time against stored scores and when deciding whether to replace a top score. Star
 * totals come from topScore and are scaled against the number of games GameRegistry lists.
 */
package app.game;

import app.store.ObjectStore;
import app.support.EnumNames;
import app.util.InstanceCache;

import com.belrolin.brain.model.DbObject;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.Score;

import java.util.HashMap;
import java.util.List;

public final class ScoreRepository {
    public static ObjectStore db;
    public static final GameRegistry games = InstanceCache.getInstance(GameRegistry.class);
    public static final QuestManager quests = InstanceCache.getInstance(QuestManager.class);
    public static final StatsTracker stats = InstanceCache.getInstance(StatsTracker.class);
    public static final DatabaseAccess workouts = InstanceCache.getInstance(DatabaseAccess.class);

    /**
     * Returns up to limit scores for one game and level, fastest first; limit is appended to the
     * SQL text instead of being bound.
     */
    public static List queryScores(int level, int limit, String gameCode) {
        String query = EnumNames.appendIndex("SELECT * FROM score WHERE game = ? AND level = ? ORDER BY scoreTime LIMIT ", limit);
        String[] args = new String[]{gameCode, String.valueOf(level)};
        return db.queryTyped(Score.class, query, args);
    }

    // returns {position or -1, clamped position, first of several flag, count of ranked places}
    public static int[] computeRank(long time, List scores) {
        // Finds the first stored score whose time is at or above time. Example: stored 10, 20 and
        // 30 with time 15 give {1, 1, 0, 3}, and time 40 gives position -1 with clamped position
        // 2. With an empty list, limit is 0 and the clamped position is -1.
        int position = -1;
        int limit = scores.size() < 3 ? scores.size() : 3;
        int i = 0;
        while (true) {
            if (i >= scores.size()) {
                break;
            }
            if (time <= ((Score) scores.get(i)).scoreTime) {
                position = i;
                break;
            } else {
                i++;
            }
        }
        int threshold = position == -1 || position > limit - 1 ? (limit - 1) : position;
        // The flag is 1 only when time matches or beats the first entry and at least one other
        // score exists.
        int newHigh = (position == 0 && scores.size() > 1) ? 1 : 0;
        return new int[]{position, threshold, newHigh, limit};
    }

    /**
     * Builds a Score from the game's result and writes it to the named table, which serves both
     * score and topScore. accuracy is the whole percent of right answers, so 7 right and 3 wrong
     * give 70, and it is 0 when nothing was answered. id and created are taken from the new Score
     * as it is.
     */
    public static void saveScore(Game game, String table) {
        GameResult result = game.context.result;
        DbObject workout = game.context.workout;
        GameMeta meta = game.context.meta;

        String gameCode = meta.code;
        String category = meta.category;

        Score score = new Score();
        score.game = gameCode;
        score.category = category;
        score.level = game.context.level;
        score.scoreTime = result.activeTime;
        score.playTime = result.totalTime;

        int correct = result.correct;
        int total = correct + result.wrong;
        score.accuracy = total == 0 ? 0 : correct * 100 / total;
        score.stars = result.score;
        if (workout != null) {
            score.workoutId = workout.id;
        }

        HashMap<String, Object> values = new HashMap<>();
        values.put("id", score.id);
        values.put("workoutId", score.workoutId);
        values.put("created", score.created);
        values.put("game", score.game);
        values.put("category", score.category);
        values.put("level", score.level);
        values.put("scoreTime", score.scoreTime);
        values.put("playTime", score.playTime);
        values.put("accuracy", score.accuracy);
        values.put("stars", score.stars);
        db.saveValues(table, values);
    }

    public static int totalStarsPercent(int level) {
        int total = db.countMatching("SELECT SUM(stars) FROM topScore WHERE level = ?", String.valueOf(level));
        // Example: 12 stars over 10 listed games gives 12 * 100 / 30 = 40. No listed games divides
        // by zero.
        // The exam has no levels and is left out.
        return total * 100 / ((games.listGames(null).size() - games.listGames("exam").size()) * 3);
    }

    public static Score getTopScore(String gameCode, int level) {
        String[] args = new String[]{gameCode, String.valueOf(level)};
        return (Score) db.findFirstTyped(Score.class, "SELECT * FROM topScore WHERE game = ? AND level = ?", args);
    }

    /**
     * Maps each game code to its topScore row for the level; if two rows share a code, the later
     * one wins.
     */
    public static HashMap<String, Score> getTopScoresByGame(int level) {
        List<Score> scores = db.queryList("topScore", "level", String.valueOf(level));
        HashMap<String, Score> map = new HashMap<>();
        for (Score s : scores) {
            map.put(s.game, s);
        }
        return map;
    }

    /**
     * Inserts the first top score for a game and level, or replaces it when the new active time is
     * equal or faster; a slower result leaves the row untouched. Example: stored 42000 and new
     * 40000 update the time, play time and stars.
     */
    public static void updateTopScore(Game game) {
        GameContext info = game.context;
        GameResult result = info.result;
        Score ts = getTopScore(info.meta.code, info.level);
        if (ts == null) {
            saveScore(game, "topScore");
        } else if (result.activeTime <= ts.scoreTime) {
            HashMap<String, Object> updated = new HashMap<>();
            updated.put("created", System.currentTimeMillis());
            updated.put("playTime", result.totalTime);
            updated.put("scoreTime", result.activeTime);
            updated.put("stars", result.score);
            db.updateMatching("topScore", ts.id, updated);
        }
    }
}
