/*
 * Overrides nothing, so its flags decide how GameMode's shared rules apply.
 */
package com.belrolin.brain.model.gameMode;

public class ZenGameMode extends GameMode {
}
