/*
 * Serializable holder of three public, mutable int counters with no behaviour.
 */
package app.screens;

import java.io.Serializable;

public final class CounterTriple implements Serializable {
    public int first;

    public int second;

    public int third;
}
