package com.belrolin.brain.model.game;

/**
 * The flag of a named country.
 */
public class Flag2Round extends Round {
}
