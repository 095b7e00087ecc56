/*
 * Abstract GameScreens subclass that only adds a DEFAULT_LEVEL constant of zero.
 */
package app.screens;

public abstract class DefaultScreenVariantA extends GameScreens {
    public static final int DEFAULT_LEVEL = 0;

}
