package com.belrolin.brain.model;

import java.io.Serializable;

/**
 * One quest: a game at a level to finish within a time limit; app.game.QuestManager fills it.
 */
public class Quest implements Serializable {
    public String id;
    public int index;
    public String gameCode;
    public String title;
    public int level;
    public String number;
    public String description;
    public int timeLimit;
    public int maxWrong;
    public String bonusGame;
    public String unlockFlag;

    public enum Status {
        running,
        completed,
        wrong_answer,
        time_up
    }
}
