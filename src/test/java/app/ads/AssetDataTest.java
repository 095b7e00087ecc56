/*
 * Checks the game and quest data read back from the registries: 44 games in five categories with
 * their per-game fields, one game's level values and percentile bounds, 37 quests per level with
 * their unlock flags, and a bonus game that unlocks only once its quest is completed. One test
 * writes a quest completion, and each test begins with Launch.freshStores.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.GameRegistry;
import app.game.QuestManager;
import app.game.StarRating;

import com.belrolin.brain.android.Launch;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Quest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data the Application loads at start-up (AppService, StartupTask), read back through its stores. */
@RunWith(RobolectricTestRunner.class)
public class AssetDataTest {
    @Before
    public void start() throws InterruptedException {
        Launch.freshStores();
    }

    @Test
    public void everyGameLoadsWithItsMetaAndPercentiles() {
        assertEquals(44, GameRegistry.games.size());
        assertEquals(new HashSet<>(Arrays.asList("logic", "memory", "math", "focus", "exam")),
                GameRegistry.gamesByCategory.keySet());
        for (GameMeta meta : GameRegistry.games) {
            assertNotNull(meta.code, meta.questionAnimation);
            assertNotNull(meta.code, meta.wrongStyle);
            assertEquals(meta.code, 3, meta.roundLimits.length);
            if (!meta.category.equals("exam")) {
                // A time of 0 ms fits under the first bound of a game's level-3 table, so 100
                // shows that the table exists; a game without one would give -1. Exam games are
                // left out of this check.
                assertEquals(meta.code, 100, StarRating.getStars(3, 0, meta.code));
            }
        }
        GameMeta block = GameRegistry.findGame("block");
        assertEquals(10, block.levelCount);
        // Level 2 of block allows 60 seconds for three stars.
        assertEquals(60, block.getLevelValue(2));
        assertTrue(block.hasTag("blitz"));
        assertEquals(100, StarRating.getStars(1, 24_000, "block"));
        // 24 s fits the first level-1 bound, while 120 001 ms exceeds every bound and gets
        // percentile 0.
        assertEquals(0, StarRating.getStars(1, 120_001, "block"));
    }

    @Test
    public void questsLoadPerLevelAndABonusGameUnlocksWithItsQuest() {
        for (int level = 1; level <= 3; level++) {
            List<Quest> quests = QuestManager.questsByLevel.get(String.valueOf(level));
            assertEquals(37, quests.size());
            // Only level 1's first quest starts with the unlock flag "1".
            assertEquals(level == 1 ? "1" : "0", quests.get(0).unlockFlag);
            assertEquals("0", quests.get(1).unlockFlag);
        }
        Quest quest = QuestManager.questsById.get("1-018");
        assertEquals("green", quest.bonusGame);
        // quests is one list across levels, so the next quest sits at index + 1.
        assertEquals(QuestManager.quests.get(quest.index + 1), QuestManager.nextQuest(quest));

        GameMeta green = GameRegistry.findGame("green");
        assertFalse(GameRegistry.isUnlocked(green, QuestManager.getCompletedQuestIds()));
        QuestManager.markCompleted(quest);
        assertTrue(GameRegistry.isUnlocked(green, QuestManager.getCompletedQuestIds()));
    }
}
