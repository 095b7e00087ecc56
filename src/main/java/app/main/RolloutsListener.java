/*
 * Gives each pager tab a string resource chosen by its position, in the order of the three
 * performance pages.
 */
package app.main;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Titles the performance pager's tabs. The target (the pager fragment) is kept but not read.
 */
public final class RolloutsListener implements TabLayoutMediator.TabConfigurationStrategy {

    public final Object target;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int pos)
    {
        // Positions past 2 get no text; with only three pages, none occur.
        if (pos == 0)
        {
            tab.setText(ch.belrolin.brain.android.R.string.score_top);
        }
        else if (pos == 1)
        {
            tab.setText(ch.belrolin.brain.android.R.string.score_compare);
        }
        else if (pos == 2)
        {
            tab.setText(ch.belrolin.brain.android.R.string.score_progress);
        }
    }

    /**
     * The pager fragment passes itself here.
     */
    public RolloutsListener(Object target) {
        this.target = target;
    }
}
