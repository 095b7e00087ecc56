/*
 * Shows one game's scores in three action-bar tabs: top scores, compare and progress. The game
 * metadata, level and optional starting tab come from the launching Intent's "meta", "level" and
 * "tab" extras. createFragment supplies the top-scores page, onCreate adds the tabs and then the
 * compare and progress pages, and selecting a tab shows the page of the matching fragment class.
 * FeatureFlags is checked both when pages are added and when a tab is chosen, to pick the newer or
 * Legacy compare and progress fragments, so both checks must agree.
 */
package com.belrolin.brain.ui.score;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.GameMeta;

import e2.ActionBarHelper;

import h1.Analytics;

import k1.FeatureFlags;
import k1.GameMetaHelper;

import q1.PageActivity;

import y1.GameCompareFragment;
import y1.GameProgressFragment;
import y1.GameTopScoresFragment;
import y1.LegacyCompareFragment;
import y1.LegacyProgressFragment;

/**
 * Activity to see scores and progress for a particular game.
 */
public class ScoreByGameActivity extends PageActivity implements ActionBar.TabListener {
    @Override
    public Fragment createFragment() {
        return GameTopScoresFragment.newInstance(getMeta(), getLevel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.setupWithTitle(this, GameMetaHelper.getTitle(getMeta()), true);

        addTabs();
        addFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "tab" extra is read again on every resume; when it is absent, the current tab
        // selection is left as it is.
        String tab = getTab();
        if (tab == null) return;

        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;

        // Positions follow the order in which addTabs adds the tabs, so "tabCompare" selects index
        // 1; any other value changes nothing.
        switch (tab) {
            case "tabTop":
                actionBar.setSelectedNavigationItem(0);
                break;
            case "tabCompare":
                actionBar.setSelectedNavigationItem(1);
                break;
            case "tabProgress":
                actionBar.setSelectedNavigationItem(2);
                break;
        }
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
        // This tag string is what onTabSelected and onResume switch on, so it must stay the same
        // in all three places.
        tabTop.setTag(tagTop);
        actionBar.addTab(tabTop);

        // Compare
        String tagCompare = "tabCompare";
        ActionBar.Tab tabCompare = actionBar.newTab();
        tabCompare.setText(R.string.compare);
        tabCompare.setTabListener(this);
        tabCompare.setTag(tagCompare);
        actionBar.addTab(tabCompare);

        // Progress
        String tagProgress = "tabProgress";
        ActionBar.Tab tabProgress = actionBar.newTab();
        tabProgress.setText(R.string.progress);
        tabProgress.setTabListener(this);
        tabProgress.setTag(tagProgress);
        actionBar.addTab(tabProgress);
    }

    private void addFragments() {
        // Returns early when two or more fragments are already held, so the compare and progress
        // pages are not added twice.
        if (getFragmentCount() >= 2) return;

        Fragment compare;
        Fragment progress;
        if (FeatureFlags.isEnabled()) {
            compare = GameCompareFragment.newInstance(getMeta(), getLevel());
            progress = GameProgressFragment.newInstance(getMeta(), getLevel());
        } else {
            compare = new LegacyCompareFragment();
            progress = new LegacyProgressFragment();
        }
        addPage(compare, false);
        addPage(progress, false);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // The tag set in addTabs decides which page class is shown; only the compare and progress
        // tabs log an analytics event.
        switch (tab.getTag().toString()) {
            case "tabTop":
                showFragment(GameTopScoresFragment.class);
                break;
            case "tabCompare":
                Analytics.logEvent("Score compare");

                // This flag check mirrors the one in addFragments, so the class shown is the same
                // one that was added as a page.
                if (FeatureFlags.isEnabled()) {
                    showFragment(GameCompareFragment.class);
                } else {
                    showFragment(LegacyCompareFragment.class);
                }
                break;
            case "tabProgress":
                Analytics.logEvent("Score progress");

                if (FeatureFlags.isEnabled()) {
                    showFragment(GameProgressFragment.class);
                } else {
                    showFragment(LegacyProgressFragment.class);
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

    private GameMeta getMeta() {
        // getSerializableExtra returns null when there is no "meta" extra, so the result may be
        // null.
        return (GameMeta) getIntent().getSerializableExtra("meta");
    }

    private int getLevel() {
        // Level defaults to 0 when no "level" extra is given, while ScoreByLevelActivity defaults
        // to 1.
        return getIntent().getIntExtra("level", 0);
    }

    private String getTab() {
        return getIntent().getStringExtra("tab");
    }
}
