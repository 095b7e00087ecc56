/*
 * Changes no GameMode rule: scoring, finishing, status and titles are inherited.
 */
package com.belrolin.brain.model.gameMode;

public class WorkoutGameMode extends GameMode {
}
