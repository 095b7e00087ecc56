package com.belrolin.brain.model.gameMode;

public class BlitzGameMode extends GameMode {
}
