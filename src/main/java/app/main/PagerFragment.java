package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.n_2;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.PrivacyPreferences;
import app.fragment.ActivityHost;
import app.game.BillingManager;
import app.game.TextFormatter;
import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;
import app.lifecycle.LifecycleAdapter;
import app.util.InstanceCache;

import com.belrolin.brain.model.GameMeta;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

/**
 * Shows three tabbed pages when LOGGER reports billing ready; otherwise it shows one page and
 * hides the tab strip.
 */
public class PagerFragment extends ContentFragment
{
    public static final BillingManager LOGGER = InstanceCache.getInstance(PrivacyPreferences.class);

    public GameMeta meta;

    public int level;

    public ViewPager2 pager;

    public final class TabPagerAdapter extends LifecycleAdapter
    {
        public TabPagerAdapter(ActivityHost activityHost)
        {
            super(activityHost);
        }
        @Override
        public final int getItemCount()
        {
            // Must agree with the same check in onCreateView, because tabs exist only when all
            // three pages are shown.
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
        // Restores the state from onSaveInstanceState; the keys must match the ones written there.
        if (savedInstanceState != null)
        {
            meta = (GameMeta) savedInstanceState.getSerializable("meta");
            level = savedInstanceState.getInt("level");
        }

        FragmentHostActivity activity = (FragmentHostActivity) getActivity();

        if (activity != null)
        {
            // Without meta there is no title and nothing to page through, so no view is created
            // and null is returned.
            if (meta != null)
            {
                activity.setToolbarTitle(TextFormatter.format(meta.code));
            }

            else
            {
                n_2.o(activity);
                return null;
            }
        }

        View view = inflater.inflate(ch.belrolin.brain.android.R.layout.fragment_pager, container, false);

        pager = (ViewPager2) view.findViewById(ch.belrolin.brain.android.R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity());

        pager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) view.findViewById(ch.belrolin.brain.android.R.id.tab_layout);

        if (!LOGGER.isBillingReady())
        {
            tabLayout.setVisibility(View.GONE);
        }
        else
        {
            // The mediator is attached by hand below. setAdapter must run before this, or the
            // adapter check throws.
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager,
                new RolloutsListener(this)
            );

            // Attach the mediator: link the tabs with the pager and its adapter
            if (mediator.e)
            {
                throw new IllegalStateException("TabLayoutMediator is already attached");
            }
            // Assigns and checks in one step; setAdapter above makes this non-null here.
            if ((mediator.d = pager.getAdapter()) == null)
            {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
            mediator.e = true;
            TabLayoutMediator.TabLayoutOnPageChangeCallback pageChangeCallback =
                new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
            pager.x.a.add(pageChangeCallback);
            TabLayoutMediator.ViewPagerOnTabSelectedListener tabSelectedListener =
                new TabLayoutMediator.ViewPagerOnTabSelectedListener(pager, true);
            ArrayList<TabLayout.c_2> selectedListeners = tabLayout.j0_3;
            // Skips adding when an equal listener is already registered, so selections are not
            // handled twice.
            if (!selectedListeners.contains(tabSelectedListener))
            {
                selectedListeners.add(tabSelectedListener);
            }
            TabLayoutMediator.PagerAdapterObserver adapterObserver = mediator.new PagerAdapterObserver();
            mediator.d.a.registerObserver(adapterObserver);
            mediator.a();

            tabLayout.k(pager.getCurrentItem(), 0.0F, true, true, true);
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Both values are written on every save, even when meta is null.
        outState.putSerializable("meta", meta);
        outState.putInt("level", level);
    }
}
