/*
 * Empty Fragment subclass used as the type of each host activity's default screen.
 */
package app.game.screen;

import androidx.fragment.app.Fragment;

public class ContentFragment extends Fragment {
}
