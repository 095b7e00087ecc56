/*
 * Checks model rules without Android: how a GameResult times play and scores, how a GameContext
 * sets round limits and copies itself, when a Game ends, and how an AppScreen names item tags.
 */
package com.belrolin.brain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.game.GameModes;
import app.screens.CounterTriple;

import org.junit.Test;

public class ModelRulesTest {
    /**
     * Three level values and round limits, so level 3 reads the third entry of each.
     */
    private static GameMeta meta() {
        GameMeta meta = new GameMeta();
        meta.code = "average";
        meta.levelCount = 5;
        meta.levelValues = new int[] {40, 30, 20};
        meta.roundLimits = new int[] {10, 8, 6};
        return meta;
    }

    @Test
    public void resultBanksPausedTimeCapsItAndScoresStarsAgainstTheLevel() {
        GameContext context = new GameContext(meta(), 1);
        GameResult result = context.result;
        result.startedAt = new java.util.Date(System.currentTimeMillis() - 10_000L);
        // Pausing banks the time since startedAt, at least the 10 seconds set back, into
        // activeTime.
        result.pause();
        long banked = result.activeTime;
        assertTrue(banked >= 10_000L);
        // A second pause adds nothing to what was banked.
        result.pause();
        assertEquals(banked, result.getElapsedTime());

        // Stopping after a pause keeps activeTime as banked; 10 seconds at level 1 gives a score
        // of 3.
        result.stop();
        assertEquals(banked, result.activeTime);
        assertEquals(3, result.score);

        GameContext slow = new GameContext(meta(), 1);
        // 45 minutes back is 2_700_000 ms, which stop caps at 1_200_000, and the score drops to 1.
        slow.result.startedAt = new java.util.Date(System.currentTimeMillis() - 45 * 60_000L);
        slow.result.stop();
        assertEquals(1_200_000L, slow.result.activeTime);
        assertEquals(1, slow.result.score);

        GameContext zen = new GameContext(meta(), 1);
        // In zen mode stop leaves a score of 0.
        zen.mode = GameModes.zenMode;
        zen.result.stop();
        assertEquals(0, zen.result.score);
    }

    @Test
    public void roundLimitFollowsLevelAndModeAndCopiesStartAfresh() {
        GameContext context = new GameContext(meta(), 3);
        assertEquals(6, context.getRoundLimit());
        context.round = 4;
        context.result.correct = 2;
        // A copy restarts at round 0 with a new result pointing back at the copy, but shares meta.
        GameContext copy = new GameContext(context);
        assertEquals(0, copy.round);
        assertEquals(0, copy.result.correct);
        assertSame(context.meta, copy.meta);
        assertSame(copy, copy.result.context);
        context.mode = GameModes.zenMode;
        // Zen mode has no round limit, so getRoundLimit gives 0.
        assertEquals(0, context.getRoundLimit());
        assertEquals(20, meta().getLevelValue(3));
        // Level 0 also reads the first value.
        assertEquals(40, meta().getLevelValue(0));
    }

    @Test
    public void gameIsOverOnceEveryRoundIsAnswered() {
        Game game = new Game();
        game.context = new GameContext(meta(), 2);
        game.context.result.correct = 3;
        game.context.result.wrong = 1;
        assertFalse(game.isFinished());
        game.context.result.wrong = 2;
        assertTrue(game.isCompleted());
        assertTrue(game.isFinished());
    }

    @Test
    public void screenTagsAreUniqueAndButtonsAreNamedAfterTheirTarget() {
        AppScreen screen = new AppScreen(" home ");
        assertEquals("home", screen.name);
        screen.addHeader("c_title");
        CounterTriple toHome = new CounterTriple();
        toHome.second = 22;
        AppScreenItem button = screen.addButton(AppScreenItem.Type.buttonText, "c_home", toHome);
        // The tag comes from the target in toHome.second, not from the text "c_home".
        assertEquals("buttonHome", button.tag);
        assertSame(button, screen.itemsByTag.get("buttonHome"));
        // A header is tagged by its position, here 0.
        assertEquals("headerAt0", screen.items.get(0).tag);
        try {
            screen.addButton(AppScreenItem.Type.buttonText, "c_again", toHome);
            fail("a second button to the same screen must clash");
        } catch (RuntimeException expected) {
            // The clashing button is not added, leaving the header and the first button.
            assertEquals(2, screen.items.size());
        }
    }
}
