/*
 * Holds only a default index of zero on top of GameScreens.
 */
package app.screens;

abstract public class ScreenConstants extends GameScreens {
    public static final int DEFAULT_INDEX = 0;
}
