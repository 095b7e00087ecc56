/*
 * Holds the loaded game catalog and answers lookups by code, category, tag and workout level.
 * reload pulls games from the GameSource in source, computes each game's round limits, and fills
 * the three static structures. Before reload runs, lookups give empty results or null. listGames
 * also checks QuestManager's completed quests and the topScore table to hide locked bonus games.
 */
package app.game;

import app.util.InstanceCache;

import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

/**
 * Static registry of loaded games, kept three ways: a list in load order, a map by code and lists
 * per category. Only reload fills them.
 */
public final class GameRegistry {
    /**
     * reload calls this directly, so it has to be assigned before the first reload.
     */
    public static GameSource source;
    public static final ScoreRepository scores = InstanceCache.getInstance(ScoreRepository.class);
    public static final DatabaseAccess workouts = InstanceCache.getInstance(DatabaseAccess.class);
    public static final QuestManager quests = InstanceCache.getInstance(QuestManager.class);

    public static final ArrayList<GameMeta> games;
    public static final HashMap<String, GameMeta> gamesById;
    /**
     * Keyed by GameMeta.category, and after reload each list is in GameMeta's natural order.
     */
    public static final HashMap<String, List<GameMeta>> gamesByCategory;

    static {
        games = new ArrayList<>();
        gamesById = new HashMap<>();
        gamesByCategory = new HashMap<>();
    }

    /**
     * Returns the games of one category, or of every category when category is null, ordered by
     * the title from TextFormatter.gameTitle. Bonus-tagged games appear only when unlocked. Two
     * games with the same title collapse into one entry, because the TreeMap is keyed on the
     * title.
     */
    public static ArrayList<GameMeta> listGames(String category) {
        HashSet<String> completed = quests.getCompletedQuestIds();
        TreeMap<String, GameMeta> sorted = new TreeMap<>();
        for (GameMeta gm : gamesById.values()) {
            if ((category == null || category.equals(gm.category)) && (!gm.hasTag("bonus") || isUnlocked(gm, completed))) {
                sorted.put(TextFormatter.gameTitle(gm.code), gm);
            }
        }
        return new ArrayList<>(sorted.values());
    }

    public static ArrayList<GameMeta> findGamesInCategory(String category, String tag) {
        List<GameMeta> gmList = gamesByCategory.get(category);
        ArrayList<GameMeta> filtered = new ArrayList<>();
        // An unknown category gives null from the map, so the result is an empty list.
        if (gmList == null) {
            return filtered;
        }
        for (GameMeta gm : gmList) {
            if (gm.hasTag(tag)) {
                filtered.add(gm);
            }
        }
        return filtered;
    }

    public static GameMeta findGame(String code) {
        return gamesById.get(code);
    }

    /**
     * Collects the game of every score recorded in each workout whose name is the level number, so
     * level 2 looks up workouts named "2". A game is added once per matching score, so repeats are
     * kept.
     */
    public static ArrayList<GameMeta> gamesPlayedInWorkouts(int level) {
        List<Workout> wrks = DatabaseAccess.db.listByName(String.valueOf(level));
        ArrayList<GameMeta> gameList = new ArrayList<>();
        for (Workout wrk : wrks) {
            List<Score> gmList = ScoreRepository.db.queryList("score", "workoutId", wrk.id);
            for (Score gm : gmList) {
                gameList.add(GameRegistry.findGame(gm.game));
            }
        }
        return gameList;
    }

    /**
     * Scans in load order, so the result keeps reload's order rather than the category sorting.
     */
    public static ArrayList<GameMeta> findGamesByTag(String tag) {
        ArrayList<GameMeta> tagged = new ArrayList<>();
        for (GameMeta g : games) {
            if (g.hasTag(tag)) {
                tagged.add(g);
            }
        }
        return tagged;
    }

    /**
     * A game counts as unlocked when its quest id is among the completed ids, or when any topScore
     * row exists for its code. The count query runs only if the quest check fails.
     */
    public static boolean isUnlocked(GameMeta gm, HashSet<String> completedQuests) {
        return completedQuests.contains(gm.questId)
                || ScoreRepository.db.countMatching("SELECT COUNT(*) FROM topScore WHERE game = ?", gm.code) > 0;
    }

    /**
     * For each of the three GameContext.levelTimes, takes three times the level value per level
     * count, in float. Example: a value of 40 with levelCount 5 gives 24, and the remainder 4
     * lifts it to 25. A value of 10 gives 6, which rounds to 10 and is then raised to 20.
     */
    public static void computeLevelThresholds(GameMeta gm) {
        int[] thresholds = new int[3];
        for (int i = 0; i < 3; i++) {
            int targetTime = GameContext.levelTimes[i];
            float threes = (float) gm.getLevelValue(targetTime) / gm.levelCount * 3f;
            // round up to the next multiple of 5, at least 20
            float rem = threes % 5f;
            if (rem > 0f) {
                threes += 5f - rem;
            }
            int rounded = (int) threes;
            if (rounded < 20) {
                rounded = 20;
            }
            thresholds[i] = rounded;
        }
        // Replaces any earlier array, so a second call just recomputes.
        gm.roundLimits = thresholds;
    }

    /**
     * Clears all three structures first, so games from an earlier load never linger. A code loaded
     * twice stays twice in games and in its category list, but only the later one is kept in
     * gamesById.
     */
    public static void reload() {
        games.clear();
        gamesById.clear();
        gamesByCategory.clear();

        ArrayList<GameMeta> loaded = source.loadGames();
        for (GameMeta gm : loaded) {
            computeLevelThresholds(gm);
            String category = gm.category;

            games.add(gm);
            gamesById.put(gm.code, gm);

            // Creates a category's list the first time that category is seen; a null category
            // becomes its own key.
            List<GameMeta> bucket = gamesByCategory.get(category);
            if (bucket == null) {
                gamesByCategory.put(category, bucket = new ArrayList<>());
            }
            bucket.add(gm);
        }

        // sort each category's games
        for (List<GameMeta> categoryGames : gamesByCategory.values()) {
            // Sorting uses GameMeta's natural ordering, while games itself stays in load order.
            Collections.sort(categoryGames);
        }
    }
}
