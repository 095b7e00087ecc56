/*
 * Immutable holder of a colour given as a hex string.
 */
package com.belrolin.brain.model;

public class ColorMeta {
    public final String hex;

    public ColorMeta(String hex) {
        this.hex = hex;
    }
}
