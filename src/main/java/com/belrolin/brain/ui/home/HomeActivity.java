/*
 * Home screen with a navigation drawer. The content is the privacy fragment until the settings
 * hold a privacy acceptance date, and the home fragment after that. The drawer list is filled from
 * a string array, and each clicked position is mapped to a Navigator destination. The drawer
 * toggle is synced in onPostCreate and on configuration changes, and it handles menu items.
 * Startup tasks run after the drawer is set up.
 */
package com.belrolin.brain.ui.home;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import ch.belrolin.brain.android.R;

import util.SettingsStore;
import util.StartupTasks;

import navigation.Navigator;

import locator.ServiceLocator;

import drawer.DrawerToggle;

import service.SettingsService;

import base.PageActivity;

import home.HomeFragment;

import privacy.PrivacyFragment;

public class HomeActivity extends PageActivity {
	private final static SettingsService preferences = ServiceLocator.get(SettingsStore.class);

	private DrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;

	private ListView drawerList;
	
	@Override
	public Fragment createFragment() {
		// Only whether the key exists is checked, not its stored value.
		if (preferences.contains("settings_privacy_acceptance_date"))
			return new HomeFragment();
		else
			return new PrivacyFragment();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the views created there.
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);

		setupDrawer();
        StartupTasks.run(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items that the drawer toggle does not consume are reported as unhandled.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}
	
	public void hideDrawerIndicator() {
		drawerToggle.setDrawerIndicatorEnabled(false);
	}
	
	public void showDrawerIndicator() {
		drawerToggle.setDrawerIndicatorEnabled(true);
	}

	private void setupDrawer() {
		String[] menuItems = getResources().getStringArray(R.array.drawer_items);

		drawerLayout = (DrawerLayout) findViewById(R.id.layoutDrawer);
		drawerList = (ListView) findViewById(R.id.listDrawer);

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				R.layout.drawer_item, menuItems);
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener());

		drawerToggle = new DrawerToggle(this, drawerLayout,
				R.drawable.drawer, R.string.c_open,
				R.string.c_close) {
			// Opening or closing the drawer rebuilds the options menu so it matches the drawer
			// state.
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};

		drawerLayout.setDrawerListener(drawerToggle);
		showDrawerIndicator();
	}

	private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectDrawerItem(position);
		}
	}
	
	private void selectDrawerItem(int position) {
		// The clicked row stays checked, and the drawer closes before navigation starts.
		drawerList.setItemChecked(position, true);
		drawerLayout.closeDrawer(drawerList);

		// Positions 0 to 7 must follow the order of R.array.drawer_items; any other position only
		// checks the row and closes the drawer.
		switch (position) {
		case 0:
			Navigator.openHome(this);
			break;
		case 1:
			Navigator.openBlitz(this);
			break;
		case 2:
			Navigator.openQuests(this);
			break;
		case 3:
			Navigator.openPerformance(this);
			break;
		case 4:
			Navigator.openPro(this);
			break;
		case 5:
			Navigator.openSettings(this, true);
			break;
		case 6:
			Navigator.openHelp(this);
			break;
		case 7:
			Navigator.openAbout(this);
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.drawer;
	}

	
}
