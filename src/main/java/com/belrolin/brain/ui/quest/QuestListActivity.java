/*
 * Quest list screen with three action-bar tabs, easy, normal and hard, whose tags map to levels 1,
 * 2 and 3. The first fragment is created for level 1. Selecting a tab sets the matching level on
 * the current QuestListFragment and refreshes it. Reselecting or unselecting a tab does nothing.
 */
package com.belrolin.brain.ui.quest;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import ch.belrolin.brain.android.R;

import actionbar.ActionBarHelper;

import base.PageActivity;

import quest.QuestListFragment;

public class QuestListActivity extends PageActivity implements
		ActionBar.TabListener {
	
	private void setupTabs() {
		ActionBar actionBar = getActionBar();
		// Without an action bar, no tabs are added and the list stays at level 1.
		if (actionBar == null) {
			return;
		}

		// Tab mode must be set before tabs are added for them to appear as navigation tabs.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		ActionBar.Tab tab;

		tab = actionBar.newTab();
		tab.setText(R.string.level_easy);
		tab.setTabListener(this);
		tab.setTag("tabEasy");
		actionBar.addTab(tab);

		tab = actionBar.newTab();
		tab.setText(R.string.level_normal);
		tab.setTabListener(this);
		tab.setTag("tabNormal");
		actionBar.addTab(tab);

		tab = actionBar.newTab();
		tab.setText(R.string.level_hard);
		tab.setTabListener(this);
		tab.setTag("tabHard");
		actionBar.addTab(tab);
	}

	@Override
	public Fragment createFragment() {
		return QuestListFragment.newInstance(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBarHelper.showTitleRes(this, R.string.quest_levels, true);

		setupTabs();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragment) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragment) {
		// When no fragment is current yet, the selection is ignored and the level is not set.
		QuestListFragment listFragment = (QuestListFragment) getCurrentFragment();
		if (listFragment == null) {
			return;
		}

		String tabTag = tab.getTag().toString();
		// The cases must match the tags set in setupTabs. An unknown tag leaves the level
		// unchanged, but the list is still refreshed.
		switch (tabTag) {
		case "tabEasy":
			listFragment.setLevel(1);
			break;
		case "tabNormal":
			listFragment.setLevel(2);
			break;
		case "tabHard":
			listFragment.setLevel(3);
			break;
		}

		listFragment.refresh();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragment) {
	}
}
