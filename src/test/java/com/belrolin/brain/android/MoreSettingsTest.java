/*
 * Opens screens and actions from home by row indexes and checks what each one leads to: screens,
 * web pages, intents, analytics logs, settings switches and the interstitial before a game. Every
 * test waits for startup and clears the key-value cache first, so values are read fresh from the
 * stores. open taps rows on home in (kind, index) pairs, screen and page read what the shown
 * fragment displays, and logged searches Robolectric's log for the analytics and installation
 * calls the app makes.
 */
package com.belrolin.brain.android;

import static com.belrolin.brain.android.HomeStartTest.row;
import static com.belrolin.brain.android.HomeStartTest.shown;
import static com.belrolin.brain.android.HomeStartTest.start;
import static com.belrolin.brain.android.HomeStartTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.appcompat.widget.PrivacySettings;
import androidx.fragment.app.Fragment;

import app.ads.SoundPlayer;
import app.ads.StartupTask;
import app.crypto.AppHelpers;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.KvStore;
import app.game.ProStatus;
import app.game.StatsTracker;
import app.game.screen.LoadingFragment;
import app.game.screen.RestorePurchasesFragment;
import app.game.screen.SettingsFragment;
import app.screen.AppScreenFragment;
import app.util.InstanceCache;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.service.AppService;
import com.belrolin.brain.android.ui.home.HomeActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Home's More rows, delete my data, the settings and what they govern, share, and the interstitial rule. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {
    @Before
    public void startUp() throws InterruptedException {
        // Waits for startup to finish so its work does not overlap what a test sets up.
        Launch.joinStartup();
        InstanceCache.getInstance(KvStore.class).cache.clear();
        PrivacySettings.preferences.purchase("2024-05-01");
    }

    /** Home, then the rows (kind 1: screen, 2: action) tapped in turn. */
    static HomeActivity open(int... rows) {
        HomeActivity home = start();
        // Rows are taken two at a time, so an odd count throws ArrayIndexOutOfBoundsException. For
        // example, open(1, 23, 1, 18) taps screen row 23 and then screen row 18 on the screen it
        // opens.
        for (int i = 0; i < rows.length; i += 2) tap(home, row(screen(home), rows[i], rows[i + 1]));
        return home;
    }

    static AppScreen screen(HomeActivity home) {
        return ((AppScreenFragment) shown(home)).screen;
    }

    static String page(Fragment html) {
        // Reads the last URL handed to the fragment's WebView through its Robolectric shadow.
        return shadowOf((WebView) html.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The item that opens the level screen of Blocks in quick play. */
    static AppScreenItem blocks() {
        AppScreenItem item = new AppScreenItem();
        item.meta = GameRegistry.findGame("block");
        item.mode = GameModes.quickMode;
        return item;
    }

    static boolean logged(String tag, String message) {
        // Matches on the message prefix, so extra words after the checked text do not matter.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void eachMoreRowOpensItsScreenOrSendsItsIntent() {
        for (int screen : new int[] {18, 6, 29, 7, 1}) {
            // Opening each screen through row 23 must give a screen with the same name as building
            // it directly.
            assertEquals(AppHelpers.buildScreen(screen, null).name, screen(open(1, 23, 1, screen)).name);
        }
        assertEquals("What is brain speed?", screen(open(1, 23, 1, 18, 1, 17)).items.get(0).title);
        assertTrue(shown(open(1, 23, 2, 14)) instanceof RestorePurchasesFragment);
        assertEquals("file:///android_asset/html/terms.html", page(shown(open(1, 23, 2, 16))));
        assertEquals("file:///android_asset/html/privacy.html", page(shown(open(1, 23, 1, 29, 2, 11))));
        Launch.mailApp();
        // The mail intent is read from the activities home started, after Launch.mailApp has
        // prepared the mail app.
        Intent mail = shadowOf(open(1, 23, 1, 6, 2, 1)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFaqAnswerAndItsQuestionBothKeepTheirWordsWhole() {
        android.view.View answer = shown(open(1, 23, 1, 18, 1, 17)).getView();
        for (int id : new int[] {R.id.textRowTitle, R.id.textRowText}) {
            android.widget.TextView text = answer.findViewById(id);
            // A question or answer may wrap onto no more lines than it has words; native graphics
            // mode makes the measured line count real.
            assertTrue(text.getLineCount() > 0 && text.getLineCount() <= text.getText().toString().split(" ").length);
        }
    }

    @Test
    public void deleteMyDataAsksThenResetsAnalyticsAndTheInstallation() throws InterruptedException {
        open(1, 23, 1, 29, 2, 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The installation delete is polled for up to about one second in 10 ms steps, since it is
        // logged off the main looper.
        for (int i = 0; i < 100 && !logged("FirebaseInstallations", "delete"); i++) Thread.sleep(10);
        assertTrue(logged("FirebaseAnalytics", "resetAnalyticsData") && logged("FirebaseInstallations", "delete"));
    }

    @Test
    public void settingsAreKeptAndGovernSoundsPercentilesAndAnalytics() {
        AppScreenItem item = blocks();
        SoundPlayer.playClick();
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.click));
        // By default, the second item of the Blocks level screen shows a percentage next to the
        // stars.
        assertEquals(AppScreenItem.Type.buttonTextStarsPercentage, AppHelpers.buildScreen(40, item).items.get(1).type);

        HomeActivity home = open(2, 4);
        // Every settings switch starts on.
        for (String key : SettingsFragment.KEYS) assertTrue(((Switch) shown(home).getView().findViewWithTag(key)).isChecked());
        for (String key : new String[] {"settings_sounds", "settings_percentiles", "settings_privacy_analytics"}) {
            ((Switch) shown(home).getView().findViewWithTag(key)).performClick();
        }
        // Reopening settings shows the sounds switch still off, so the change was stored and not
        // just shown.
        assertFalse(((Switch) shown(open(2, 4)).getView().findViewWithTag("settings_sounds")).isChecked());
        shadowOf(SoundPlayer.soundPool).clearPlayed();
        SoundPlayer.playClick();
        assertFalse(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.click));
        assertEquals(AppScreenItem.Type.buttonTextStars, AppHelpers.buildScreen(40, item).items.get(1).type);
        ShadowLog.clear();
        // Startup is run again so that the stored analytics setting is applied and its log line
        // can be checked.
        new StartupTask((AppService) home.getApplication()).run();
        assertTrue(logged("FirebaseAnalytics", "setAnalyticsCollectionEnabled false"));
    }

    @Test
    public void shareSendsTheChooserAndTheAnalyticsEvent() {
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(open(2, 15)).getNextStartedActivity().getAction());
        assertTrue(logged("FirebaseAnalytics", "logEvent share"));
    }

    /** Starts a game from its level screen: true when the interstitial (with the loading screen) came first. */
    static boolean adBeforeGame(HomeActivity home, AppScreenItem item) {
        AppScreenFragment levels = new AppScreenFragment();
        levels.screen = AppHelpers.buildScreen(40, item);
        home.replaceFragment(levels, true);
        // Starts the game from the level screen's action row 3; a new activity must be started
        // whether or not the ad comes first.
        tap(home, row(levels.screen, 2, 3));
        assertNotNull(shadowOf(home).getNextStartedActivity());
        return shown(home) instanceof LoadingFragment;
    }

    @Test
    public void aFreePlayerGetsTheInterstitialEach180SecondsOfPlay() {
        AppScreenItem item = blocks();
        HomeActivity home = start();
        // Play time is in seconds. At 179 neither start shows an ad, at 180 one does, and at 359
        // none does because fewer than 180 s have passed since that ad.
        StatsTracker.store.setLong("play_time_total", 179);
        assertFalse(adBeforeGame(home, item));
        assertFalse(adBeforeGame(home, item));
        StatsTracker.store.setLong("play_time_total", 180);
        assertTrue(adBeforeGame(home, item));
        StatsTracker.store.setLong("play_time_total", 359);
        assertFalse(adBeforeGame(home, item));
        StatsTracker.store.setLong("play_time_total", 360);
        // At 360 a stored pro value suppresses the ad; clearing the value to empty brings it back
        // at the same play time.
        ProStatus.store.setString("pro", "2024-05-01");
        assertFalse(adBeforeGame(home, item));
        ProStatus.store.setString("pro", "");
        assertTrue(adBeforeGame(home, item));
    }
}
