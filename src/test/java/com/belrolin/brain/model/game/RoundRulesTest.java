/*
 * Checks Round and GroceryRound without Android: the key a card stands for, whether a pick is
 * right, how ordered and unordered picks complete a round, and what flipping cards for pairs
 * returns.
 */
package com.belrolin.brain.model.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrolin.brain.model.ViewMeta;

import org.junit.Test;

/** The rules the board rests on: what a card stands for, and how picks complete a round. */
public class RoundRulesTest {
    static ViewMeta card(String value, String tag) {
        ViewMeta v = new ViewMeta();
        v.value = value;
        v.tag = tag;
        return v;
    }

    @Test
    public void aCardStandsForItsValueElseTagElseIdAndIsRightWhenThatIsTheAnswer() {
        Round round = new Round();
        round.addInput(card("7", "x"));
        round.addInput(card(null, "right"));
        round.addInput(card(null, null));
        // Cards are named input plus the order they were added in, starting at input0.
        assertEquals("7", round.getKey("input0"));
        assertEquals("right", round.getKey("input1"));
        assertEquals("input2", round.getKey("input2"));
        round.answer = "right";
        assertTrue(round.isCorrect("input1"));
        assertFalse(round.isCorrect("input0"));
        // With no answer set, the solution decides.
        round.answer = null;
        round.solution = "7";
        assertTrue(round.isCorrect("input0"));
    }

    @Test
    public void orderedPicksFollowTheSequenceAndOthersCountOnceInAnyOrder() {
        Round ordered = new Round();
        for (String v : new String[] {"1", "2", "3"}) ordered.addInput(card(v, null));
        ordered.options = new String[] {"1", "2", "3"};
        // With options set, picks must follow their order: input1 first is refused and does not
        // count.
        assertFalse(ordered.isMatch("input1"));
        assertTrue(ordered.isMatch("input0"));
        assertTrue(ordered.isMatch("input1"));
        assertFalse(ordered.isComplete());
        assertTrue(ordered.isMatch("input2"));
        assertTrue(ordered.isComplete());
        // getInput joins the keys of the accepted picks.
        assertEquals("123", ordered.getInput());

        GroceryRound grocery = new GroceryRound();
        for (String v : new String[] {"milk", "egg", "tea"}) grocery.addInput(card(v, null));
        grocery.items = new String[] {"egg", "milk"};
        assertTrue(grocery.isMatch("input1"));
        // Grocery picks may come in any order, but a card picked again or one not in items is
        // refused.
        assertFalse(grocery.isMatch("input1"));
        assertFalse(grocery.isMatch("input2"));
        assertTrue(grocery.isMatch("input0"));
        assertTrue(grocery.isComplete());
    }

    @Test
    public void pairsTurnUpClickThenMatchOrMissAndMatchedCardsStay() {
        Round round = new Round();
        for (String v : new String[] {"A", "B", "A", "B"}) round.addInput(card(v, null));
        // Flip returns 1 for a first card turned, 3 for a miss and 2 for a match; after a miss the
        // next flip starts over with 1.
        assertEquals(1, round.flip("input0"));
        assertEquals(3, round.flip("input1"));
        assertEquals(1, round.flip("input0"));
        assertEquals(2, round.flip("input2"));
        assertTrue(round.isCompleted("input0") && round.isCompleted("input2"));
        // A matched card flipped again returns 1.
        assertEquals(1, round.flip("input2"));
        assertFalse(round.isCompleted("input1"));
    }
}
