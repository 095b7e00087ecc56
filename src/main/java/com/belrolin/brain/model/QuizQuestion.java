/*
 * Keeps icon and word keys in two index-aligned lists, so getIcon(i) and getWord(i) describe the
 * same pair.
 */
package com.belrolin.brain.model;

import app.util.RandomUtils;

import java.util.ArrayList;

public class QuizQuestion {
    public final ArrayList<String> icons = new ArrayList();
    public final ArrayList<String> words = new ArrayList();

    public final void addPair(String name, String word) {
        this.icons.add("icon_" + name);
        this.words.add(word);
    }

    /**
     * The word doubles as the icon name: addWord("cat") adds icon_cat and c_word_cat.
     */
    public final void addWord(String word) {
        this.addPair(word, "c_word_" + word);
    }

    public final String getIcon(int index) {
        return (String) this.icons.get(index);
    }

    public final String getWord(int index) {
        return (String) this.words.get(index);
    }

    public final String randomIcon() {
        return this.getIcon(RandomUtils.randomInt(0, this.icons.size() - 1));
    }
}
