/*
 * Builds the zen mode screen: an intro panel followed by the game category buttons from
 * GameScreens, built with GameModes.zenMode as their mode.
 */
package app.screens;

import app.game.GameModes;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.AppScreenItem.Type;

abstract public class ZenScreens extends GameScreens {
    public static AppScreen buildZenModeScreen() {
        AppScreenItem appScreenItem;
        AppScreen appScreen;
        appScreen = new AppScreen("zen_mode");

        appScreenItem = appScreen.addPanel(Type.panelIconTitleText);
        appScreenItem.icon = "zen";
        appScreenItem.setTitle("zen_mode");
        appScreenItem.setText("zen_mode_description");
        addGameCategoryButtons(appScreen, GameModes.zenMode);

        return appScreen;
    }
}
