package com.belrolin.brain.model.gameMode;

import app.game.QuestManager;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.Quest;

public class QuestGameMode extends GameMode {
    /**
     * A quest is over once it is no longer running: a wrong answer beyond its allowance or its time
     * up ends it before its rounds are done (QuestActivity records the end it sees here).
     */
    @Override
    public boolean isFinished(Game game) {
        return super.isFinished(game) || QuestManager.getQuestStatus(game) != Quest.Status.running;
    }
}
