/*
 * Checks the date, random and array helpers on plain inputs, with no Android runtime.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilRulesTest {
    @Test
    public void isoDatesParseToLocalMidnightAndBadInputGivesNull() {
        Date date = DateUtils.parseIsoDate("2024-03-09");
        // GregorianCalendar counts months from 0, so month 2 is the third month; the parsed date
        // must equal local midnight of that day.
        assertEquals(new GregorianCalendar(2024, 2, 9).getTime(), date);
        assertTrue(DateUtils.isSameDay(date, new Date(date.getTime() + 3600_000L)));
        // A value without a day part gives null rather than an exception, as does null.
        assertNull(DateUtils.parseIsoDate("2024-3"));
        assertNull(DateUtils.parseIsoDate(null));
    }

    @Test
    public void rangesAndSamplesStayWithinTheirBounds() {
        for (int i = 0; i < 50; i++) {
            // Both bounds of the range string are inclusive; 50 draws give repeated chances to
            // step outside them.
            int value = RandomUtils.randomInRange("2..5");
            assertTrue(value >= 2 && value <= 5);
        }
        // Six distinct values from 1 to 6 must be each of them exactly once, so the sorted result
        // is the full run.
        int[] distinct = RandomUtils.distinctRandom(1, 6, 6);
        Arrays.sort(distinct);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, distinct);
        int[] source = {7, 8, 9};
        int[] sample = RandomUtils.randomSample(source, 2);
        assertEquals(2, sample.length);
        // Sampling returns a new array of the asked length and leaves the source order untouched.
        assertArrayEquals(new int[] {7, 8, 9}, source);
    }

    @Test
    public void joinsReverseAndInstancesAreShared() {
        assertEquals("1,2,3", ArrayUtils.join(",", new int[] {1, 2, 3}));
        // Without a separator the join uses a bar, and it writes a null element as the word null.
        assertEquals("a|null", ArrayUtils.join(new String[] {"a", null}));
        int[] odd = {1, 2, 3, 4, 5};
        ArrayUtils.reverse(odd);
        assertArrayEquals(new int[] {5, 4, 3, 2, 1}, odd);
        assertSame(InstanceCache.getInstance(StringBuilder.class), InstanceCache.getInstance(StringBuilder.class));
    }
}
