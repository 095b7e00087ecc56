/*
 * Starts HomeActivity under Robolectric and checks where the first screens lead: the consent
 * screen on a first start, home after it, and the screen, fragment or intent each home row opens.
 * Each start idles the main looper so fragment transactions finish. shown then reads the fragment
 * placed in containerSingleFragment. Screens are compared by the name AppHelpers.buildScreen gives
 * the same screen id.
 */
package com.belrolin.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.PrivacySettings;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AppHelpers;
import app.game.screen.ProVersionFragment;
import app.game.screen.SettingsFragment;
import app.screen.AppScreenFragment;
import app.util.DateUtils;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.home.HomeActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The start through the manifest's Application and the launcher activity: consent, then home. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @Before
    public void waitForStartup() throws InterruptedException {
        Launch.joinStartup();
    }

    static HomeActivity start() {
        // setup runs create through visible; the idle then lets the posted fragment commit place
        // the first screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.containerSingleFragment);
    }

    static void tap(HomeActivity home, AppScreenItem item) {
        // The row is found in the fragment's list by its item's tag and clicked; idling runs what
        // the click posts.
        RecyclerView list = shown(home).getView().findViewById(R.id.recycler);
        list.findViewWithTag(item.tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppScreenItem row(AppScreen screen, int kind, int target) {
        for (AppScreenItem item : screen.items) {
            // A row matches when counters.first equals kind and the target is in counters.second
            // for kind 1 or in counters.third otherwise. Kind 1 rows carry the id of the screen
            // they open, as the loop below confirms by building that id.
            if (item.counters != null && item.counters.first == kind && (kind == 1 ? item.counters.second : item.counters.third) == target) return item;
        }
        throw new AssertionError("no row for " + kind + "/" + target);
    }

    @Test
    public void firstStartShowsTheConsentScreen() {
        assertEquals(AppHelpers.buildScreen(30, null).name, ((AppScreenFragment) shown(start())).screen.name);
    }

    @Test
    public void iAgreeStoresTheDateAndOpensHome() {
        HomeActivity home = start();
        // Tapping the kind 2 row with target 10 stores today's date in ISO form, read back through
        // getTransactionId. It then starts a new HomeActivity and finishes this one.
        tap(home, row(((AppScreenFragment) shown(home)).screen, 2, 10));
        assertEquals(DateUtils.isoDateFormat.format(new Date()), PrivacySettings.preferences.getTransactionId());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void laterStartsOpenHome() {
        // With a date already given to purchase, the start skips consent and shows the screen
        // flagged isHomeScreen.
        PrivacySettings.preferences.purchase("2024-05-01");
        AppScreen screen = ((AppScreenFragment) shown(start())).screen;
        assertEquals(AppHelpers.buildScreen(22, null).name, screen.name);
        assertTrue(screen.getFlag("isHomeScreen"));
    }

    @Test
    public void eachHomeRowOpensItsScreenOrAction() {
        PrivacySettings.preferences.purchase("2024-05-01");
        AppScreen homeScreen = ((AppScreenFragment) shown(start())).screen;
        // A fresh HomeActivity is used per row, so each tap starts from home; the row list itself
        // is read once from the first start.
        for (int screen : new int[] {20, 24, 23}) {
            HomeActivity home = start();
            tap(home, row(homeScreen, 1, screen));
            assertEquals(AppHelpers.buildScreen(screen, null).name, ((AppScreenFragment) shown(home)).screen.name);
        }
        HomeActivity home;
        // Kind 2 rows lead to the settings fragment, the pro version fragment or a chooser intent.
        tap(home = start(), row(homeScreen, 2, 4));
        assertTrue(shown(home) instanceof SettingsFragment);
        tap(home = start(), row(homeScreen, 2, 13));
        assertTrue(shown(home) instanceof ProVersionFragment);
        tap(home = start(), row(homeScreen, 2, 15));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }
}
