/*
 * Static helpers over int and String arrays: membership tests, in-place reversal, and in-place
 * random shuffling backed by one shared SecureRandom. The class also offers a shuffled copy,
 * conversion from a list to an int array, and joining values into a delimited string. Reversal and
 * shuffling change the caller's array directly, while shuffledCopy works on a copy instead.
 */
package app.util;

import java.security.SecureRandom;
import java.util.ArrayList;

public final class ArrayUtils {
    public static final SecureRandom random = new SecureRandom();

    /**
     * A null value returns false even when the array holds null, because equals is called on the
     * value. A null array with a non-null value throws NullPointerException.
     */
    public static boolean contains(Object value, Object[] set) {
        if (value == null) {
            return false;
        }
        for (Object s : set) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsInt(int[] set, int value) {
        for (int s : set) {
            if (value == s) {
                return true;
            }
        }
        return false;
    }

    // These methods modify 'nums' in-place
    public static void reverse(int[] nums) {
        // Swaps mirrored positions for n/2 rounds. With an odd length the middle element stays in
        // place, so {1,2,3} becomes {3,2,1} after a single swap.
        int n = nums.length;
        int i = 0;
        while (i < n / 2) {
            int temp = nums[i];
            nums[i] = nums[n - 1 - i];
            nums[n - 1 - i] = temp;
            i += 1;
        }
    }

    public static void reverse(String[] nums) {
        int n = nums.length;
        int i = 0;
        while (i < n / 2) {
            String temp = nums[i];
            nums[i] = nums[n - 1 - i];
            nums[n - 1 - i] = temp;
            i += 1;
        }
    }

    public static void shuffle(int[] nums) {
        // Each position swaps with a position drawn from the whole array, possibly itself, so the
        // loop makes exactly as many swaps as the array has elements.
        for (int i = 0; i < nums.length; i++) {
            int j = random.nextInt(nums.length);
            int temp = nums[i];
            nums[i] = nums[j];
            nums[j] = temp;
        }
    }

    public static void shuffle(String[] nums) {
        for (int i = 0; i < nums.length; i++) {
            int j = random.nextInt(nums.length);
            String temp = nums[i];
            nums[i] = nums[j];
            nums[j] = temp;
        }
    }

    public static String[] shuffledCopy(String[] input) {
        String[] result = new String[input.length];
        // Copies first so the caller's array keeps its order; only the copy is shuffled.
        System.arraycopy(input, 0, result, 0, input.length);
        shuffle(result);
        return result;
    }

    public static int[] toIntArray(ArrayList array) {
        int n = array.size();
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            // Each element must be an Integer. Another type throws ClassCastException, and a null
            // element throws NullPointerException on unboxing.
            result[i] = (Integer) array.get(i);
        }
        return result;
    }

    public static String join(String joiner, int[] numbers) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // The joiner follows every element except the last, so {1,2,3} joined with "," gives
        // "1,2,3", and an empty array gives "".
        for (int n : numbers) {
            sb.append(n);
            if (i < numbers.length - 1) {
                sb.append(joiner);
            }
            i++;
        }
        return sb.toString();
    }

    public static String join(String[] strings) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String s : strings) {
            sb.append(s);
            if (i < strings.length - 1) {
                // Uses the same rule with a fixed "|" separator; a null element is appended as
                // "null".
                sb.append("|");
            }
            i++;
        }
        return sb.toString();
    }
}
