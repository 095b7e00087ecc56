package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ch.belrolin.brain.android.R;

public final class ListUtil {
    /**
     * Adds the fragment to the single container, tagged with its class name. The add runs at once,
     * so the host can show or hide the fragment right after.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction()
                .add(R.id.containerSingleFragment, fragment, fragment.getClass().getName())
                .commitNow();
    }
}
