/*
 * Abstract extension of GameScreens whose only member is DEFAULT_LEVEL, fixed at zero.
 */
package app.screens;

public abstract class DefaultScreenVariantD extends GameScreens {
    public static final int DEFAULT_LEVEL = 0;

}
