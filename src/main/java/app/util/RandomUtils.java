/*
 * Random helpers. randomInt draws an inclusive integer from this class's SecureRandom, and
 * randomInRange parses its bounds from "low..high" text. distinctRandom picks unique values from a
 * range using Collections.shuffle. randomSample takes a sample from an array without changing that
 * array, shuffling a copy through ArrayUtils.shuffle.
 */
package app.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

public final class RandomUtils {
    public static final SecureRandom random = new SecureRandom();

    public static int randomInt(int low, int high) {
        if (low == high) {
            return low;
        }
        // Both bounds are inclusive: low 3 and high 5 give nextInt(3), so 0..2 plus 3 yields 3..5.
        // A high below low makes the bound zero or negative, and nextInt then throws
        // IllegalArgumentException.
        return random.nextInt((high - low) + 1) + low;
    }

    public static int randomInRange(String range) {
        // Splits on a literal "..", so "2..7" gives bounds 2 and 7. Text without ".." leaves one
        // piece, and nums[1] throws.
        String[] nums = range.split("\\.\\.");
        return randomInt(Integer.parseInt(nums[0]), Integer.parseInt(nums[1]));
    }

    /**
     * Gets a series of distinct random numbers between low and high.
     */
    public static int[] distinctRandom(int low, int high, int count) {
        ArrayList<Integer> arr = new ArrayList<Integer>();
        for (int i = low; i <= high; i++) {
            arr.add(i);
        }
        Collections.shuffle(arr);
        // A count larger than high - low + 1 runs past the shuffled list and throws
        // IndexOutOfBoundsException; a count of 0 returns an empty array.
        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = arr.get(i);
        }
        return numbers;
    }

    public static int[] randomSample(int[] source, int sampleSize) {
        int[] copy = new int[source.length];
        // Works on a copy so that source keeps its order. A sampleSize above source.length makes
        // the second arraycopy throw.
        System.arraycopy(source, 0, copy, 0, source.length);
        ArrayUtils.shuffle(copy);
        int[] result = new int[sampleSize];
        System.arraycopy(copy, 0, result, 0, sampleSize);
        return result;
    }
}
