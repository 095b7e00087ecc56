/*
 * Builds, at class load, a list of every AppScreenItem.Type in declaration order and a map from
 * each type to its list position, which equals its ordinal.
 */
package app.screens;

import com.belrolin.brain.model.AppScreenItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScreenItemTypes {

    // Types, with each type's position in the list
    public static final ArrayList<AppScreenItem.Type> types = new ArrayList<>();
    public static final HashMap<AppScreenItem.Type, Integer> typeIndex = new HashMap<>();

    static {
        for (AppScreenItem.Type type : AppScreenItem.Type.values()) {
            typeIndex.put(type, types.size());
            types.add(type);
        }
    }

}
