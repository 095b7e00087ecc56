/*
 * Checks what AppHelpers.buildScreen puts on list screens for given progress: quest list rows,
 * buttons built around a finished game, and workout buttons, each looked up by tag in itemsByTag.
 * Each test starts on emptied stores. Scores, completed quests and saved workouts therefore come
 * only from what the test writes before it builds a screen. The helpers played and with build a
 * finished Game by hand and wrap it in an AppScreenItem, the argument form passed to
 * buildScreen(19, ...) here.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.crypto.AppHelpers;
import app.game.DatabaseAccess;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.QuestManager;
import app.game.ScoreRepository;
import app.game.StarRating;
import app.game.TextFormatter;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Workout;
import com.belrolin.brain.model.gameMode.GameMode;

import java.util.Date;
import java.util.HashMap;

import com.belrolin.brain.android.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the list screens, read from what AppHelpers.buildScreen puts on them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBuilderTest {
    /**
     * Waits for the start-up work, then drops the cached database helper and the key-value cache,
     * so progress written by an earlier test cannot change the rows checked here.
     */
    @Before
    public void start() throws InterruptedException {
        Launch.freshStores();
    }

    /**
     * Builds a finished game without playing it: the context comes from the registry meta at the
     * given level, stoppedAt is now, and stars go into result.score, so only these result fields
     * carry values.
     */
    public static Game played(String code, int level, GameMode mode, long activeTime, int correct, int wrong, int stars) {
        Game game = new Game();
        game.context = new GameContext(GameRegistry.findGame(code), level);
        game.context.mode = mode;
        game.context.result.activeTime = activeTime;
        game.context.result.stoppedAt = new Date();
        game.context.result.correct = correct;
        game.context.result.wrong = wrong;
        game.context.result.score = stars;
        return game;
    }

    /**
     * Wraps a game in an otherwise empty item, the form that buildScreen(19, ...) receives in
     * these tests.
     */
    public static AppScreenItem with(Game game) {
        AppScreenItem item = new AppScreenItem();
        item.game = game;
        return item;
    }

    @Test
    public void questListLocksQuestsAndBonusGamesUntilEarlierQuestsAreDone() {
        // With no progress, the level 1 quest list gives quest 1-001 the value 33 in
        // counters.second. Quest 1-002 and the bonus game green carry 8 in counters.third, and
        // 1-002 points its dialog extra at the unlock message.
        AppScreenItem level1 = new AppScreenItem();
        level1.level = 1;
        AppScreen list = AppHelpers.buildScreen(34, level1);
        assertEquals(33, list.itemsByTag.get("1-001").counters.second);
        AppScreenItem second = list.itemsByTag.get("1-002");
        assertEquals(8, second.counters.third);
        assertEquals("quest_complete_more_levels_to_unlock_level", second.getExtra("dialog"));
        assertEquals(8, list.itemsByTag.get(TextFormatter.gameTitle("green")).counters.third);

        // Progress: a two-star top score for dominant level 1 in quest mode (20000 time, 10 right,
        // 0 wrong), plus quests 1-001 and 1-018 marked completed; the list is then built again
        // from the stores.
        ScoreRepository.updateTopScore(played("dominant", 1, GameModes.questMode, 20_000, 10, 0, 2));
        QuestManager.markCompleted(QuestManager.questsById.get("1-001"));
        QuestManager.markCompleted(QuestManager.questsById.get("1-018"));
        list = AppHelpers.buildScreen(34, level1);
        AppScreenItem first = list.itemsByTag.get("1-001");
        assertEquals(2, first.stars);
        // The row's percentage is expected to come from StarRating.getStars for that level, time
        // and game, not from the stored score of 2.
        assertEquals(StarRating.getStars(1, 20_000, "dominant"), first.percentage);
        // Quest 1-002 now carries the 33 in counters.second that the first quest had, and green
        // moves from 8 in third to 40 in second with its meta filled in.
        assertEquals(33, list.itemsByTag.get("1-002").counters.second);
        AppScreenItem green = list.itemsByTag.get(TextFormatter.gameTitle("green"));
        assertEquals(40, green.counters.second);
        assertEquals("green", green.meta.code);
    }

    @Test
    public void questGameEndRetriesFailuresAndOffersTheNextQuestAfterSuccess() {
        // A quest attempt with one wrong answer and no stars gets buttonQuickMode, and the
        // rewarded ad button appears only once the item's extras set can_show_rewarded_ad.
        Game wrong = played("dominant", 1, GameModes.questMode, 5_000, 3, 1, 0);
        wrong.context.quest = QuestManager.questsById.get("1-001");
        AppScreen retry = AppHelpers.buildScreen(19, with(wrong));
        assertTrue(retry.itemsByTag.containsKey("buttonQuickMode"));
        assertFalse(retry.itemsByTag.containsKey("buttonQuestWatchRewardedAd"));
        AppScreenItem adOffer = with(wrong);
        adOffer.extras.put("can_show_rewarded_ad", true);
        AppScreen watchAd = AppHelpers.buildScreen(19, adOffer);
        // The ad button holds the same game object that the item carried.
        assertSame(wrong, watchAd.itemsByTag.get("buttonQuestWatchRewardedAd").game);

        // No wrong answers this time. activeTime is set only after the quest is attached because
        // the limit is read from the quest: one over timeLimit still yields the retry button.
        Game late = played("dominant", 1, GameModes.questMode, 0, 3, 0, 0);
        late.context.quest = wrong.context.quest;
        late.context.result.activeTime = late.context.quest.timeLimit + 1;
        assertTrue(AppHelpers.buildScreen(19, with(late)).itemsByTag.containsKey("buttonQuickMode"));

        // Ten right answers with three stars within the limit: buttonQuestLevel carries the next
        // quest 1-002, and the retry button is gone.
        Game done = played("dominant", 1, GameModes.questMode, 20_000, 10, 0, 3);
        done.context.quest = wrong.context.quest;
        AppScreen results = AppHelpers.buildScreen(19, with(done));
        assertEquals("1-002", results.itemsByTag.get("buttonQuestLevel").quest.id);
        assertFalse(results.itemsByTag.containsKey("buttonQuickMode"));
    }

    @Test
    public void workoutScreensFollowTheWorkoutsProgress() {
        // Screen 45's start button reads workout_today while the workout table is empty, and
        // customize_classic once a row with an id and a creation time is saved there.
        AppScreenItem classic = AppHelpers.buildScreen(45, null).itemsByTag.get("buttonWorkoutStart");
        assertEquals(TextFormatter.translate("workout_today"), classic.text);
        HashMap<String, Object> row = new HashMap<>();
        Workout stored = new Workout();
        row.put("id", stored.id);
        row.put("created", System.currentTimeMillis());
        DatabaseAccess.db.saveValues("workout", row);
        classic = AppHelpers.buildScreen(45, null).itemsByTag.get("buttonWorkoutStart");
        assertEquals(TextFormatter.translate("customize_classic"), classic.text);

        // A workout of block and clock where only block has an entry in workout.levels: after
        // block's game, the next button offers clock and keeps the same workout object.
        GameMeta[] metas = {GameRegistry.findGame("block"), GameRegistry.findGame("clock")};
        Workout workout = new Workout(metas);
        workout.levels.put("block", 2);
        Game first = played("block", 2, GameModes.workoutMode, 30_000, 10, 0, 3);
        first.context.workout = workout;
        AppScreenItem next = AppHelpers.buildScreen(19, with(first)).itemsByTag.get("buttonSelectDifficulty");
        assertEquals("clock", next.meta.code);
        assertSame(workout, next.workout);
        // With an entry for clock too, the same finished game yields buttonWorkoutFinish holding
        // that game, and no buttonHome.
        workout.levels.put("clock", 2);
        AppScreen end = AppHelpers.buildScreen(19, with(first));
        assertSame(first, end.itemsByTag.get("buttonWorkoutFinish").game);
        assertNull(end.itemsByTag.get("buttonHome"));
    }
}
