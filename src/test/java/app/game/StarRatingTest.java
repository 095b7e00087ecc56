/*
 * Checks StarRating.getStars against a level-2 table planted for clock: percentiles come from the
 * bounds, a level without a table gives -1, and level 4 is refused with an error.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StarRatingTest {
    @Test
    public void percentileIsTheFirstBoundNotExceededAndUnknownGamesGiveMinusOne() {
        StarRating.thresholds.put("clock_2", new int[] {1000, 2000, 3000});
        assertEquals(100, StarRating.getStars(2, 1000, "clock"));
        // 2500 exceeds the first two bounds and fits under the third, giving 98.
        assertEquals(98, StarRating.getStars(2, 2500, "clock"));
        assertEquals(0, StarRating.getStars(2, 3001, "clock"));
        assertEquals(-1, StarRating.getStars(1, 1000, "clock"));
        try {
            StarRating.getStars(4, 1000, "clock");
            org.junit.Assert.fail("level 4 must be refused");
        } catch (RuntimeException expected) {
            assertEquals("Invalid level: 4", expected.getMessage());
        }
    }
}
