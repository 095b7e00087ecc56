package com.belrolin.brain.model;

import java.io.Serializable;

/**
 * A quest list's bonus game, shown locked until unlocked.
 */
public class QuestBonus implements Serializable {
    public final String gameCode;
    public final boolean unlocked;

    public QuestBonus(String gameCode, boolean unlocked) {
        this.gameCode = gameCode;
        this.unlocked = unlocked;
    }
}
