/*
 * Stores int pairs flattened into one list, first value then second, and rebuilds them as an array
 * of two-element rows. Because add always appends two values, row i comes from indexes 2i and
 * 2i+1.
 */
package app.util;

import java.util.ArrayList;

public final class IntPairList {
    public final ArrayList<Integer> pairs = new ArrayList<Integer>();

    public final void add(int first, int second) {
        pairs.add(first);
        pairs.add(second);
    }

    public final int[][] toArray() {
        int[][] result = new int[pairs.size() / 2][2];
        for (int i = 0; i < result.length; i++) {
            result[i][0] = pairs.get(i * 2);
            result[i][1] = pairs.get(i * 2 + 1);
        }
        return result;
    }
}
