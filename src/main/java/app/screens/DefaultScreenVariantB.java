/*
 * Final GameScreens subclass whose only addition is a zero DEFAULT_LEVEL constant.
 */
package app.screens;

public final class DefaultScreenVariantB extends GameScreens {
    public static final int DEFAULT_LEVEL = 0;
}
