/*
 * Screen helpers for a game activity. One shows the equation fragment for the game's current round
 * and reuses an instance that is still alive; the other shows a plain message dialog with an OK
 * button. The two service fields are fetched from InstanceCache when the class is first
 * initialised.
 */
package app.flip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;

import app.ads.NoopListener;
import app.navigation.ListUtil;
import app.game.AppFlags;
import app.game.screen.InnerEquationFragment;
import app.util.InstanceCache;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class GameScreens {
    public static final AppFlags modelService = InstanceCache.getInstance(AppFlags.class);
    public static final NoopListener apiService = InstanceCache.getInstance(NoopListener.class);

    /**
     * The fragment recorded in host.fragmentsByName is reused while its WeakReference still holds it.
     * A cleared reference counts as absent, and a new fragment is added. Either way, the current
     * round and its child are set before showing, and only a reused fragment is repopulated here.
     */
    public static void showGameFragment(GameActivity host, Game game) {
        Map<String, WeakReference<Fragment>> fragments = host.fragmentsByName;
        String clsName = InnerEquationFragment.class.getName();
        WeakReference<Fragment> fragmentRef = fragments.get(clsName);
        InnerEquationFragment equationFragment = null;
        if (fragmentRef != null) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null)
                equationFragment = (InnerEquationFragment) fragment;
        }

        boolean isNewFragment = equationFragment == null;
        if (isNewFragment) {
            equationFragment = new InnerEquationFragment();
            equationFragment.game = game;
            equationFragment.childRound = game.currentRound().child;
            equationFragment.parentRound = game.currentRound();
            host.hasSeveralFragments = true;
            // The new fragment is added through the support fragment manager before showFragment
            // is asked to display it by class.
            ListUtil.addFragment(host.getSupportFragmentManager(), equationFragment);
            host.showFragment(InnerEquationFragment.class);
        } else {
            equationFragment.game = game;
            equationFragment.childRound = game.currentRound().child;
            equationFragment.parentRound = game.currentRound();
            host.showFragment(equationFragment.getClass());
            // populateBoard runs after showFragment, so the reused fragment redraws with the game
            // and round fields set just above.
            equationFragment.populateBoard();
        }
    }

    public static void showMessageDialog(Activity activity, int messageId) {
        // The message comes from a string resource, and the OK button has no listener, so tapping
        // it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(messageId);
        int ok = R.string.c_ok;
        DialogInterface.OnClickListener clickListener = null;
        builder.setPositiveButton(ok, clickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
