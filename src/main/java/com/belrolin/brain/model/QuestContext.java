/*
 * Serializable holder for one quest's level, correct-answer count, mistake count and bonus, with
 * plain getters and setters. The three counters start at zero, and the level stays zero until it
 * is set.
 */
package com.belrolin.brain.model;

import java.io.Serializable;

public class QuestContext implements Serializable {
    private int level;
    private int correctAnswers = 0;
    private int mistakes = 0;
    private int bonus = 0;

    public int getCorrectAnswers() {
        return correctAnswers;
    }
	
	public int getLevel() {
		return level;
	}
	
	public int getBonus() {
	    return bonus;
	}
	
	public int getMistakes() {
		return mistakes;
	}
	
	public void setCorrectAnswers(int correct) {
		this.correctAnswers = correct;
	}

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }
    
    public void setMistakes(int mistakes) {
        this.mistakes = mistakes;
    }
}
