/*
 * Adds a store screen for restoring purchases that, as built here, holds only one text panel
 * showing the c_loading label.
 */
package app.screens;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;

public abstract class StoreScreens extends GameScreens {

    public static final int DEFAULT_LEVEL = 0;

    public static AppScreen createRestorePurchasesScreen() {
        AppScreen screen = new AppScreen("c_store_restore_purchases");
        screen.addPanel(AppScreenItem.Type.panelText).setText("c_loading");
        return screen;
    }

}
