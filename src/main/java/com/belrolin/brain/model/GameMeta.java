/*
 * Static description of one game type, sorted by order and identified by code. compareTo looks
 * only at order, while equals and hashCode look only at code. So two metas with equal order but
 * different codes compare as 0 without being equal.
 */
package com.belrolin.brain.model;

import app.support.EnumNames;
import app.support.ParcelHelper;
import app.util.ArrayUtils;

import java.io.Serializable;

public class GameMeta implements Serializable, Cloneable, Comparable {
    public static final String[] CATEGORIES = {"logic", "memory", "math", "focus"};
    public String category;
    public String code;
    public String color;
    public String description;
    public boolean enabled;
    public String group;
    public String icon;
    public int[] levelValues;
    public int levelCount;
    public boolean locked = false;
    public int order;
    public int[] roundLimits;
    public String questionAnimation;
    public String inputAnimation;
    public String rightStyle;
    public String learningRightStyle;
    public String wrongStyle;
    public boolean hideCompletedInputs;
    public boolean eliminatingAnswer;
    public boolean repeatable;
    public String questId;
    public String subtitle;
    public String[] tags;
    public String title;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException((Throwable) e);
        }
    }

    @Override
    public final int compareTo(Object o) {
        GameMeta that = (GameMeta) o;

        if (this.order < that.order) {
            return -1;
        }
        if (this.order > that.order) {
            return 1;
        }

        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        // Equality and hash rest on code alone, which must be non-null.
        return this.code.equals(((GameMeta) obj).code);
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    /**
     * Custom level 0 uses the easy value at index 0; levels 2 and 3 read indices 1 and 2, and
     * other levels throw. E.g. level 3 returns levelValues[2].
     */
    public final int getLevelValue(int level) {
        int index;
        switch (level) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            default:
                throw new RuntimeException(EnumNames.appendIndex("Unknown level : ", level));
        }

        return this.levelValues[index];
    }

    public final boolean hasTag(String tag) {
        return ArrayUtils.contains(tag, this.tags);
    }

    @Override
    public final String toString() {
        return ParcelHelper.appendBoth(new StringBuilder("[code = "), this.code, "]");
    }
}
