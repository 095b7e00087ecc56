package androidx.datastore.preferences.protobuf;

import android.app.Activity;
import android.content.Intent;

import app.crypto.AppHelpers;
import app.game.screen.FragmentHostActivity;
import app.game.screen.GameControlsFragment;
import app.navigation.ListUtil;
import app.screens.CounterTriple;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.android.ui.home.HomeActivity;
import com.belrolin.brain.android.ui.quest.QuestActivity;
import com.belrolin.brain.model.Game;

/**
 * App code that the release build filed under this library package: the navigation helpers. A row
 * target is a CounterTriple whose first value is 1 for a screen (second: screen id) and 2 for an
 * action (third: action id); ids are the 1-based names of EnumNames.getScreenName and
 * ParcelHelper.getPlacementName.
 */
public final class Navigation {

    public static CounterTriple screenTarget(int screen) {
        CounterTriple target = new CounterTriple();
        target.first = 1;
        target.second = screen;
        return target;
    }

    public static CounterTriple actionTarget(int action) {
        CounterTriple target = new CounterTriple();
        target.first = 2;
        target.third = action;
        return target;
    }

    /**
     * Leaves the current screen for a new home screen, which closes every activity above it.
     */
    public static void goHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Shows the pause screen over the game board, which stays attached below it.
     */
    public static void showPauseScreen(FragmentHostActivity host) {
        host.hasSeveralFragments = true;
        if (host.getSupportFragmentManager().findFragmentByTag(GameControlsFragment.class.getName()) == null) {
            GameControlsFragment controls = new GameControlsFragment();
            controls.screen = AppHelpers.buildScreen(21, null);
            ListUtil.addFragment(host.getSupportFragmentManager(), controls);
        }
        host.showFragment(GameControlsFragment.class);
    }

    public static void startGame(Activity activity, Game game) {
        Class target = "quest".equals(game.context.mode.name) ? QuestActivity.class : GameActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra("game", game);
        activity.startActivity(intent);
    }
}
