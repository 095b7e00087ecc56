package com.belrolin.brain.model.gameMode;

public class QuestGameMode extends GameMode {
}
