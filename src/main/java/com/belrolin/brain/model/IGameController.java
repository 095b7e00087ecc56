/*
 * Interface with no members, usable only as a type marker.
 */
package com.belrolin.brain.model;

public interface IGameController {
}
