/*
 * Shows a screen for the Game passed as the "game" intent extra. The game is wrapped in an
 * AppScreenItem and handed to AppHelpers, which builds the screen shown by an AppScreenFragment.
 */
package com.belrolin.brain.android.ui.quest;

import app.screen.AppScreenFragment;
import app.crypto.AppHelpers;
import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;

public class QuestAdRewardActivity extends FragmentHostActivity {
    @Override
    public final ContentFragment createContentFragment() {
        Game game = (Game) this.getIntent().getSerializableExtra("game");

        // Without a game there is nothing to build, so the launch fails fast.
        if (game == null) {
            throw new RuntimeException("Game is null, maybe the Activity was launched by a bot?");
        }

        AppScreenItem data = new AppScreenItem();
        data.game = game;

        AppScreen screen = AppHelpers.buildScreen(31, data);

        AppScreenFragment fragment = new AppScreenFragment();
        fragment.screen = screen;

        return fragment;
    }
}
