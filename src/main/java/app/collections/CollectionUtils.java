/*
 * Copies every element of an ItemSequence into a list and returns the shared EmptyItemList for
 * none, b1_2.g of the element for one, and the filled ArrayList otherwise.
 */
package app.collections;

import com.google.android.gms.internal.measurement.b1_2;

import app.lists.EmptyItemList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterable helpers. The only API is {@link #toList(ItemSequence)} which
 * returns {@link List}
 */
public final class CollectionUtils extends LocaleHolder {
    public static final List toList(ItemSequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        int size = arrayList.size();
        if (size == 0) {
            return EmptyItemList.INSTANCE;
        }
        // For example, three elements return the ArrayList itself.
        return size != 1 ? arrayList : b1_2.g(arrayList.get(0));
    }
}
