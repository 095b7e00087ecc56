package com.belrolin.brain.model.game;

/**
 * Two groups of coins: the side with the bigger or smaller total.
 */
public class CoinRound extends Round {
}
