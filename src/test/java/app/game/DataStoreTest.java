/*
 * Checks that scores, top scores, key-value entries, workouts, the pro flag and completed quests
 * persist in SQLite and read back after reopen. Each test starts with the KvStore instance cache
 * emptied and the three stores sharing one data source. The finished helper builds a level-2 block
 * game result with 2 right and 1 wrong answer and a chosen time and star count, which the tests
 * save and then query.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.SqliteDataSource;
import app.crypto.MiscHelpers;
import app.util.InstanceCache;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Quest;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataStoreTest {
    @Before
    public void openStores() {
        MiscHelpers.appContext = RuntimeEnvironment.getApplication();
        // Drops KvStore values cached by an earlier test.
        InstanceCache.getInstance(KvStore.class).cache.clear();
        reopen();
    }

    /** A new data source opens the same database file, as the app does after a restart. */
    private static void reopen() {
        SqliteDataSource source = new SqliteDataSource();
        KvStore.db = source;
        ScoreRepository.db = source;
        DatabaseAccess.db = source;
    }

    private static Game finished(long activeTime, int stars) {
        GameMeta meta = new GameMeta();
        meta.code = "block";
        meta.category = "logic";
        Game game = new Game();
        game.context = new GameContext(meta, 2);
        game.context.result.activeTime = activeTime;
        game.context.result.totalTime = activeTime + 500;
        game.context.result.correct = 2;
        game.context.result.wrong = 1;
        game.context.result.score = stars;
        return game;
    }

    @Test
    public void scoresTopScoresKvAndWorkoutsReadBackAfterReopen() {
        for (long time : new long[] {40_000, 50_000, 30_000}) {
            // Runs of 40, 50 and 30 s get 3, 2 and 3 stars, because a run under 45 s earns three.
            Game game = finished(time, time < 45_000 ? 3 : 2);
            ScoreRepository.saveScore(game, "score");
            ScoreRepository.updateTopScore(game);
        }
        KvStore kv = new KvStore();
        kv.setLong("games_total", 5);
        // 5, then plus 2, gives the 7 read back below.
        kv.addLong("games_total", 2);
        kv.setString("quests", "[1-001]");
        Workout workout = new Workout();
        HashMap<String, Object> row = new HashMap<>();
        row.put("id", workout.id);
        row.put("created", workout.created);
        DatabaseAccess.db.saveValues("workout", row);

        reopen();
        Score top = ScoreRepository.getTopScore("block", 2);
        // The 30 s run is the fastest of the three, so it is the top score.
        assertEquals(30_000L, top.scoreTime);
        assertEquals(3, top.stars);
        assertEquals("logic", top.category);
        assertEquals(1, ScoreRepository.getTopScoresByGame(2).size());
        List scores = ScoreRepository.queryScores(2, 10, "block");
        assertEquals(3, scores.size());
        // 2 right answers out of 3 give 66, the percentage rounded down.
        assertEquals(66, ((Score) scores.get(0)).accuracy);
        // The second of the three rows returned must be the 40 s run.
        assertEquals(40_000L, ((Score) scores.get(1)).scoreTime);
        KvStore fresh = new KvStore();
        assertEquals(7L, fresh.getLong("games_total"));
        assertEquals("[1-001]", fresh.getKv("quests").stringValue);
        assertEquals(workout.id, DatabaseAccess.db.last().id);
        assertEquals(1, DatabaseAccess.db.listByName("10").size());
    }

    @Test
    public void topScoreIsReplacedOnlyByAnEqualOrFasterTime() {
        ScoreRepository.updateTopScore(finished(40_000, 2));
        // 41 s is slower than the 40 s top score, so it is ignored; the later 40 s run with 3
        // stars replaces the top score, since an equal time is enough.
        ScoreRepository.updateTopScore(finished(41_000, 1));
        assertEquals(40_000L, ScoreRepository.getTopScore("block", 2).scoreTime);
        ScoreRepository.updateTopScore(finished(40_000, 3));
        assertEquals(3, ScoreRepository.getTopScore("block", 2).stars);
        // Level 3 was never played, so it has no top score.
        assertNull(ScoreRepository.getTopScore("block", 3));
        assertEquals(3, ScoreRepository.db.count());
    }

    @Test
    public void proFlagIsANonBlankKvValueAndQuestsCompleteOnce() {
        assertFalse(ProStatus.isPro());
        // Any non-blank string stored under "pro" counts as pro.
        ProStatus.store.setString("pro", "2024-03-09");
        assertTrue(ProStatus.isPro());

        QuestManager.markCompleted(quest("1-001"));
        QuestManager.markCompleted(quest("1-002"));
        // Completing 1-001 again adds nothing: each id appears once in the stored list.
        QuestManager.markCompleted(quest("1-001"));
        // Dropping the cache makes the check read the stored string back from the database.
        InstanceCache.getInstance(KvStore.class).cache.clear();
        assertEquals("[1-001][1-002]", QuestManager.store.getKv("quests").stringValue);
        assertEquals(2, QuestManager.getCompletedQuestIds().size());
    }

    private static Quest quest(String id) {
        Quest quest = new Quest();
        quest.id = id;
        return quest;
    }
}
