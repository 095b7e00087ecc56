/*
 * Concrete Round that adds no behavior beyond what Round provides.
 */
package com.belrolin.brain.model.game;

public class SingleSolutionRound extends Round {

}
