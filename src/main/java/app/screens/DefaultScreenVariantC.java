/*
 * Abstract GameScreens subclass adding nothing but a DEFAULT_LEVEL constant set to zero.
 */
package app.screens;

public abstract class DefaultScreenVariantC extends GameScreens {

    public static final int DEFAULT_LEVEL = 0;
}
