/*
 * Uses every GameMode rule as is, from scoring to titles.
 */
package com.belrolin.brain.model.gameMode;

public class QuickGameMode extends GameMode {
}
