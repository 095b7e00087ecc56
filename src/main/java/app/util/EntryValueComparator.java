/*
 * Orders Map.Entry objects by their Integer values, with smaller values first because ascending is
 * fixed to true. Values that are null or not Integers throw when they are compared.
 */
package app.util;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    public final boolean ascending = true;

    public EntryValueComparator() {
    }

    @Override
    public final int compare(Object x, Object y) {
        Map.Entry one = (Map.Entry) x;
        Map.Entry two = (Map.Entry) y;
        if (ascending) {
            return ((Integer) one.getValue()).compareTo((Integer) two.getValue());
        } else {
            return ((Integer) two.getValue()).compareTo((Integer) one.getValue());
        }
    }
}
