/*
 * Shows scores for one level, taken from the Intent's "level" extra (1 when absent), in two
 * action-bar tabs: top scores and compare. createFragment supplies the top-scores page, onCreate
 * adds the tabs and then the compare page, and selecting a tab shows the page of the matching
 * class. FeatureFlags chooses between LevelCompareFragment and LegacyCompareFragment in both
 * addFragment and onTabSelected, so the two checks must agree.
 */
package com.belrolin.brain.ui.score;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import ch.belrolin.brain.android.R;

import e2.ActionBarHelper;

import h1.Analytics;

import j2.ServiceLocator;

import k1.FeatureFlags;

import q1.PageActivity;

import y1.LegacyCompareFragment;
import y1.LevelCompareFragment;
import y1.LevelTopScoresFragment;

/**
 * Activity to see scores for a particular level.
 */
public class ScoreByLevelActivity extends PageActivity implements ActionBar.TabListener {
    @Override
    public Fragment createFragment() {
        return LevelTopScoresFragment.newInstance(getLevel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.setup(this, R.string.scores, true);

        addTabs();
        addFragment();
    }

    private void addTabs() {
        final ActionBar actionBar = getActionBar();
        if (actionBar == null) return;

        // Tabs are only shown in tab navigation mode, so this is set before any tab is added.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Top scores
        String tagTop = "tabTop";
        ActionBar.Tab tabTop = actionBar.newTab();
        tabTop.setText(R.string.score_top);
        tabTop.setTabListener(this);
        // This tag is the key that onTabSelected switches on.
        tabTop.setTag(tagTop);
        actionBar.addTab(tabTop);

        // Compare
        String tagCompare = "tabCompare";
        ActionBar.Tab tabCompare = actionBar.newTab();
        tabCompare.setText(R.string.compare);
        tabCompare.setTabListener(this);
        tabCompare.setTag(tagCompare);
        actionBar.addTab(tabCompare);
    }

    private void addFragment() {
        // Two or more held fragments means the compare page is already present, so it is not added
        // again.
        if (getFragmentCount() >= 2) return;

        Fragment compare = FeatureFlags.isEnabled() ? LevelCompareFragment.newInstance(getLevel()) : new LegacyCompareFragment();

        addPage(compare, false);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Only the compare tab logs an analytics event; tags other than these two do nothing.
        switch (tab.getTag().toString()) {
            case "tabTop":
                showFragment(LevelTopScoresFragment.class);
                break;

            case "tabCompare":
                Analytics.logEvent("Score by level compare");

                if (FeatureFlags.isEnabled()) {
                    showFragment(LevelCompareFragment.class);
                } else {
                    showFragment(LegacyCompareFragment.class);
                }

                break;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    private int getLevel() {
        return getIntent().getIntExtra("level", 1);
    }

    static {
        FeatureFlags featureFlags = ServiceLocator.get(FeatureFlags.class);
    }
}
