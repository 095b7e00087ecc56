/*
 * Shows a game's performance screens for one level in a ViewPager2 with tabs. meta and level are
 * set by the caller or restored from saved state under the same keys onSaveInstanceState writes.
 * Page count and tab visibility both follow LOGGER.isBillingReady(): one page with the tabs
 * hidden, or three pages titled by RolloutsListener.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.Navigation;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.PrivacyPreferences;
import app.crypto.AppHelpers;
import app.game.BillingManager;
import app.game.TextFormatter;
import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;
import app.screen.AppScreenFragment;
import app.util.InstanceCache;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.GameMeta;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class PagerFragment extends ContentFragment
{
    /**
     * Resolved once when the class loads and shared by every instance and its adapters.
     */
    public static final BillingManager LOGGER = InstanceCache.getInstance(PrivacyPreferences.class);

    public GameMeta meta;

    public int level;

    public ViewPager2 pager;

    /**
     * Inner class, so each page it creates reads the current meta and level of its PagerFragment.
     */
    public final class TabPagerAdapter extends FragmentStateAdapter
    {
        public TabPagerAdapter(FragmentActivity activityHost)
        {
            super(activityHost);
        }

        /**
         * Page i is screen 26 + i (performanceByGameAndLevel, performancePercentile,
         * performanceProgress) of this game and level.
         */
        @Override
        public final Fragment createFragment(int position)
        {
            AppScreenItem item = new AppScreenItem();
            item.meta = meta;
            // The level is carried in the item's index field.
            item.index = level;
            AppScreenFragment page = new AppScreenFragment();
            page.screen = AppHelpers.buildScreen(26 + position, item);
            return page;
        }
        @Override
        public final int getItemCount()
        {
            // Evaluated on every call, so the count can change between calls as the readiness
            // value changes.
            if (!LOGGER.isBillingReady())
            {
                return 1;
            }
            return 3;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Saved state overrides any meta and level the caller set.
        if (savedInstanceState != null)
        {
            meta = (GameMeta) savedInstanceState.getSerializable("meta");
            level = savedInstanceState.getInt("level");
        }

        FragmentHostActivity activity = (FragmentHostActivity) getActivity();

        // With no activity, the meta check is skipped and the view is still inflated.
        if (activity != null)
        {
            if (meta != null)
            {
                activity.setToolbarTitle(TextFormatter.gameTitle(meta.code));
            }

            else
            {
                // A missing meta leaves the screen and returns no view, so nothing below runs.
                Navigation.goHome(activity);
                return null;
            }
        }

        View view = inflater.inflate(ch.belrolin.brain.android.R.layout.fragment_pager, container, false);

        pager = (ViewPager2) view.findViewById(ch.belrolin.brain.android.R.id.pager);
        // The adapter is tied to the host activity passed here.
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity());

        pager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(ch.belrolin.brain.android.R.id.tab_layout);

        // Same condition as getItemCount, so the tabs appear only when three pages exist.
        if (!LOGGER.isBillingReady())
        {
            tabLayout.setVisibility(View.GONE);
        }
        else
        {
            // setAdapter must run before the mediator is attached, or attach throws.
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager,
                new RolloutsListener(this)
            );

            mediator.attach();
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Uses the keys that onCreateView reads back.
        outState.putSerializable("meta", meta);
        outState.putInt("level", level);
    }
}
