/*
 * Handles taps on the items of one app screen. It finds the tapped item from the view's tag,
 * flashes the view, and then either opens a child screen or runs one action chosen by the item's
 * button code. The actions include writing a mail, calling a binding method by reflection, and
 * starting a game with an optional interstitial ad. They also show settings, privacy, terms, pro
 * and restore screens, dialogs, sharing and a rewarded ad, record a finished workout with its
 * streak, or build a new workout. Only the host and screen given at construction are kept between
 * taps; ads, statistics, games and storage are reached through static services.
 */
package app.screen;

import app.crypto.AppHelpers;
import app.crypto.MiscHelpers;
import app.enums.ScreenScoreHelper;
import app.game.AppFlags;
import app.game2.BaseFlipGame;
import app.game.DatabaseAccess;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.GameSelector;
import app.game.KvStore;
import app.game.ProStatus;
import app.game.ScoreRepository;
import app.game.ServiceRefs;
import app.game.StatsTracker;
import app.game.TextFormatter;
import app.ads.Analytics;
import app.ads.AdService;
import app.ads.RewardEarnedCallback;
import app.ads.RewardedCallback;
import app.flip.GameScreens;
import app.flip.ProcessRequestListener;
import app.flip.ServiceBindings;
import app.flip.ServiceLocator;
import app.game.screen.FragmentHostActivity;
import app.game.screen.HtmlFragment;
import app.game.screen.ProVersionFragment;
import app.game.screen.RestorePurchasesFragment;
import app.game.screen.SettingsFragment;
import app.main.PagerFragment;
import app.screens.CounterTriple;
import app.ui.ViewUtils;
import app.util.ArrayUtils;
import app.util.DateUtils;
import app.util.EntryValueComparator;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.PrivacySettings;
import androidx.datastore.preferences.protobuf.Navigation;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.brainSpeed.BrainSpeedActivity;
import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the host activity and the screen whose items it serves, both fixed at construction. The
 * item is looked up again on each click from the view's tag, so one listener can serve any item of
 * that screen.
 */
public final class ScreenItemClickListener implements View.OnClickListener {
    public final FragmentHostActivity host;
    public final AppScreen screen;

    public ScreenItemClickListener(FragmentHostActivity host, AppScreen screen) {
        this.host = host;
        this.screen = screen;
    }

    @Override
    public final void onClick(final View v) {
        FragmentHostActivity host = this.host;
        // Nothing runs unless ViewUtils.isActivityAlive accepts the host, so a tap that arrives
        // after the activity is gone does no work.
        if (ViewUtils.isActivityAlive(host)) {
            // The tag's string form is the key into the screen's itemsByTag, so every clickable
            // view needs a tag that matches one of the screen's items. A null tag, or a key with
            // no item, throws before any action runs.
            String tag = v.getTag().toString();
            AppScreenItem item = (AppScreenItem) screen.itemsByTag.get(tag);
            // Hidden items ignore taps entirely: no animation and no action.
            if (item.visible) {
                // A 100 ms fade from half to full opacity gives visible feedback before the action
                // starts. It plays for every visible item, even one with no counters.
                final Animation anim = new AlphaAnimation(0.5f, 1.0f);
                anim.setDuration(100);
                v.startAnimation(anim);
                DatabaseAccess modelService = ServiceLocator.gameService;
                CounterTriple counter = item.counters;
                // Items without counters get only the flash and nothing else happens.
                if (counter != null) {
                    // When the first counter matches 1, the second counter picks the child screen
                    // built for this item, shown through replaceFragment with true like the other
                    // screen changes here. Otherwise the third counter selects one of the actions
                    // below.
                    if (ScreenScoreHelper.matches(counter.first, 1)) {
                        AppScreen child = AppHelpers.buildScreen(counter.second, item);
                        AppScreenFragment screenFragment = new AppScreenFragment();
                        screenFragment.screen = child;
                        host.replaceFragment(screenFragment, true);
                    } else {
                        int buttonId = counter.third;
                        // ScreenScoreHelper.ordinal turns the button id into a case number. A
                        // number with no case, such as 5, falls to the default, and the tap ends
                        // after the flash.
                        switch (ScreenScoreHelper.ordinal(buttonId)) {
                            case 0: {
                                AppFlags flags = GameScreens.modelService;
                                // A SENDTO intent with a bare mailto: URI limits the handlers to
                                // mail apps. The support address goes in as a one-element
                                // recipient array.
                                Intent intent3 = new Intent("android.intent.action.SENDTO");
                                intent3.setData(Uri.parse("mailto:"));
                                intent3.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                                // Only open the mail app if one can handle the intent
                                if (intent3.resolveActivity(host.getPackageManager()) != null) {
                                    host.startActivity(intent3);
                                }
                                return;
                            }
                            // The item's tag doubles as a method name on ServiceBindings. That
                            // method must be public and take exactly the host and the item, and it
                            // is called on a new ServiceBindings instance. A missing method, or
                            // any exception the method throws, is wrapped and rethrown as an
                            // unchecked RuntimeException.
                            case 1:
                                // Invoke the binding method named by the item
                                try {
                                    ServiceBindings.class.getMethod(item.tag, new Class[]{FragmentHostActivity.class, AppScreenItem.class}).invoke(new ServiceBindings(), new Object[]{host, item});
                                    return;
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            case 2: {
                                GameContext gameContext = item.context;
                                // The game's meta code selects its flip-game implementation, which
                                // builds a fresh Game from the item's context. This happens before
                                // the ad decision so that the interstitial can be handed the game.
                                Game gd = BaseFlipGame.getGame(gameContext.meta.code).createGame(gameContext);
                                boolean displayAd;
                                // Decide whether an interstitial ad is due before starting the game
                                try {
                                    // Pro users never get an ad. When no interstitial is loaded
                                    // yet, one is requested for a later tap, and this tap goes
                                    // straight to the game.
                                    if (!ProStatus.isPro()) {
                                        if (AdService.interstitialAd == null) {
                                            AdService.loadInterstitial(host);
                                            displayAd = false;
                                        } else {
                                            // An ad is due once total play time has grown by at
                                            // least AdService.timeoutSeconds since the value
                                            // stored at the last ad, or since zero if none is
                                            // stored. Example: with a timeout of 300, a total of
                                            // 1000 and a last value of 800, the gap is 200 and no
                                            // ad shows; with a last value of 0, the total of 1000
                                            // passes and one shows. A total of 0 never shows an
                                            // ad.
                                            int startDate = AdService.timeoutSeconds;
                                            long playTimeTotal = StatsTracker.store.getLong("play_time_total");
                                            if (playTimeTotal != 0) {
                                                long lastPlayTime = ServiceRefs.configRepo.getLong("ad_last_play_time");
                                                if (lastPlayTime == 0 ? playTimeTotal >= startDate : playTimeTotal - lastPlayTime >= startDate) {
                                                    displayAd = true;
                                                } else {
                                                    displayAd = false;
                                                }
                                            } else {
                                                displayAd = false;
                                            }
                                        }
                                    } else {
                                        displayAd = false;
                                    }
                                } catch (Exception e2) {
                                    MiscHelpers.reportException(e2);
                                    displayAd = false;
                                }
                                // Blitz mode runs in BrainSpeedActivity: the game goes in as the
                                // "game" extra and its context is reset before launch. Other modes
                                // start through Navigation.startGame. In both branches, a due ad
                                // replaces the direct start and receives the game instead.
                                if (gd.context.mode.name.equals("blitz")) {
                                    if (displayAd) {
                                        AdService.showInterstitial(host, gd);
                                    } else {
                                        Intent intent = new Intent(host, BrainSpeedActivity.class);
                                        intent.putExtra("game", gd);
                                        gd.context.reset();
                                        host.startActivity(intent);
                                    }
                                } else if (displayAd) {
                                    AdService.showInterstitial(host, gd);
                                } else {
                                    Navigation.startGame(host, gd);
                                }
                                return;
                            }
                            case 3:
                                // Settings open as a new fragment with the same replaceFragment
                                // flag as the other screens.
                                host.replaceFragment(new SettingsFragment(), true);
                                return;
                            case 4:
                                // Returns to the home screen through Navigation.goHome.
                                Navigation.goHome(host);
                                return;
                            case 6: {
                                // The item's game meta and level are both set on the pager
                                // fragment before it is shown.
                                GameMeta meta = item.meta;
                                int level = item.level;
                                PagerFragment pagerFragment = new PagerFragment();
                                pagerFragment.meta = meta;
                                pagerFragment.level = level;
                                host.replaceFragment(pagerFragment, true);
                                return;
                            }
                            case 7: {
                                // The "dialog" extra goes through TextFormatter.format to become
                                // the message. The OK button has no listener, so it only closes
                                // the dialog.
                                String message = TextFormatter.format(item.getExtra("dialog"));
                                AppFlags flags = GameScreens.modelService;
                                AlertDialog.Builder builder = new AlertDialog.Builder(host);
                                builder.setMessage(message);
                                builder.setPositiveButton(R.string.c_ok, null);
                                builder.create().show();
                                return;
                            }
                            case 8: {
                                AppFlags flags = GameScreens.modelService;
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(host);
                                // The two string keys are combined by TextFormatter.joinLines into
                                // one message. Only the OK button runs ProcessRequestListener with
                                // the host; Cancel just dismisses.
                                builder1.setMessage(TextFormatter.joinLines(new String[]{"c_privacy_delete_my_data_ask",
                                        "privacy_data_not_deleted"}));
                                builder1.setPositiveButton(R.string.c_ok, new ProcessRequestListener(host));
                                builder1.setNegativeButton(R.string.c_cancel, null);
                                builder1.create().show();
                                return;
                            }
                            case 9: {
                                // Today's date, formatted by DateUtils.isoDateFormat, is passed to
                                // PrivacySettings.preferences.purchase before returning home.
                                String today = DateUtils.isoDateFormat.format(new Date());
                                PrivacySettings.preferences.purchase(today);
                                Navigation.goHome(host);
                                return;
                            }
                            case 10: {
                                // Shows the privacy page bundled in the app's assets, titled with
                                // the privacy policy string.
                                HtmlFragment privacyFragment = new HtmlFragment();
                                privacyFragment.titleId = R.string.c_privacy_policy;
                                privacyFragment.fileUrl = "file:///android_asset/html/privacy.html";
                                host.replaceFragment(privacyFragment, true);
                                return;
                            }
                            case 11: {
                                Game game = item.game;
                                // Without a loaded rewarded ad, the user gets an error dialog and
                                // nothing else happens. The full-screen callback is attached
                                // before show so that events from this showing reach
                                // RewardedCallback, while RewardEarnedCallback receives the host
                                // and the item's game.
                                if (AdService.rewardedAd == null) {
                                    GameScreens.showMessageDialog(host, R.string.c_game_rewarded_ads_error);
                                    return;
                                }
                                Log.d("AdService", "Start showing rewarded ad");
                                AdService.rewardedAd.setFullScreenContentCallback(new RewardedCallback(host));
                                AdService.rewardedAd.show(host, new RewardEarnedCallback(host, game));
                                return;
                            }
                            case 12: {
                                // The pro and restore screens are AppScreenFragment subclasses
                                // given fixed screen ids and no item.
                                AppScreenFragment proVersionFragment = new ProVersionFragment();
                                proVersionFragment.screen = AppHelpers.buildScreen(38, null);
                                host.replaceFragment(proVersionFragment, true);
                                return;
                            }
                            case 13: {
                                AppScreenFragment restorePurchases = new RestorePurchasesFragment();
                                restorePurchases.screen = AppHelpers.buildScreen(39, null);
                                host.replaceFragment(restorePurchases, true);
                                return;
                            }
                            case 14: {
                                // Logs a "share" analytics event with content_type set to the
                                // share type. It then opens a system chooser for plain text,
                                // titled with the share string.
                                String shareType = item.getExtra("shareType");
                                String shareText = item.getExtra("shareText");
                                AppFlags flags = GameScreens.modelService;
                                FirebaseAnalytics analytics = Analytics.firebaseAnalytics;
                                Bundle analyticsParams = new Bundle();
                                analyticsParams.putString("content_type", shareType);
                                Analytics.logEvent("share", analyticsParams);
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra("android.intent.extra.TEXT", shareText);
                                host.startActivity(Intent.createChooser(intent, host.getString(R.string.c_share)));
                                return;
                            }
                            case 15: {
                                // Shows the bundled terms page from the assets, titled with the
                                // terms string.
                                HtmlFragment termsFragment = new HtmlFragment();
                                termsFragment.titleId = R.string.c_terms_conditions;
                                termsFragment.fileUrl = "file:///android_asset/html/terms.html";
                                host.replaceFragment(termsFragment, true);
                                return;
                            }
                            case 16: {
                                // The workout counts as finished once it holds a level for each of
                                // its metas. Setting completed right after the save keeps a second
                                // tap from saving it or adding it to the totals again.
                                Workout workout = item.game.context.workout;
                                // Record a finished workout once and update the streak statistics
                                if (workout.levels.size() >= workout.metas.length && !workout.completed) {
                                    HashMap<String, Object> workoutData = new HashMap<>();
                                    workoutData.put("id", workout.id);
                                    // A creation time of 0 means unset, so the finish time is used
                                    // instead. Both the saved row and the streak dates read this
                                    // value.
                                    if (workout.created == 0L) {
                                        workout.created = System.currentTimeMillis();
                                    }
                                    workoutData.put("created", workout.created);
                                    DatabaseAccess.db.saveValues("workout", workoutData);
                                    workout.completed = true;
                                    KvStore prefUtils = StatsTracker.store;
                                    prefUtils.addLong("workouts_total", 1L);
                                    long streak = StatsTracker.getStat("workouts_streak_current");
                                    // A current streak of 0 starts a new streak from this workout
                                    // through StatsTracker.startWorkoutStreak.
                                    if (streak == 0L) {
                                        StatsTracker.startWorkoutStreak(workout);
                                    } else {
                                        try {
                                            // A workout on the same day as the stored last date
                                            // leaves the streak untouched. Example: last date the
                                            // 9th; a workout on the 10th steps back to the 9th, so
                                            // the streak grows by one and may raise the best. A
                                            // workout on the 12th does not match, so the streak
                                            // resets to 1 and the last date becomes the 12th.
                                            Date lastDate = DateUtils.parseIsoDate(prefUtils.getKv("workouts_streak_last_date").stringValue);
                                            if (!DateUtils.isSameDay(lastDate, new Date(workout.created))) {
                                                Calendar timeInMillis = Calendar.getInstance(Locale.ENGLISH);
                                                timeInMillis.setTimeInMillis(workout.created);
                                                // Steps back one calendar day, rolling over month
                                                // and year boundaries.
                                                timeInMillis.add(Calendar.DATE, -1);
                                                // Continue the streak only if the last workout was the day before
                                                if (DateUtils.isSameDay(timeInMillis.getTime(), lastDate)) {
                                                    streak++;
                                                    prefUtils.setLong("workouts_streak_current", streak);
                                                    prefUtils.setString("workouts_streak_last_date", DateUtils.isoDateFormat.format(new Date(workout.created)));
                                                    if (streak > StatsTracker.getStat("workouts_streak_best")) {
                                                        prefUtils.setLong("workouts_streak_best", streak);
                                                    }
                                                } else {
                                                    prefUtils.setLong("workouts_streak_current", 1L);
                                                    prefUtils.setString("workouts_streak_last_date", DateUtils.isoDateFormat.format(new Date(workout.created)));
                                                }
                                            }
                                        } catch (Exception e3) {
                                            StatsTracker.startWorkoutStreak(workout);
                                        }
                                    }
                                }
                                // The results screen is shown whether or not this tap recorded the
                                // workout.
                                AppScreen completedScreen = AppHelpers.buildScreen(42, item);
                                AppScreenFragment resultsFragment = new AppScreenFragment();
                                resultsFragment.screen = completedScreen;
                                host.replaceFragment(resultsFragment, true);
                                return;
                            }
                            case 17: {
                                Workout newWorkout;
                                // The "workoutType" extra picks how the games are chosen. A value
                                // other than the three handled ones throws, and a null extra makes
                                // the string switch throw a NullPointerException.
                                String category = item.getExtra("workoutType");
                                String workoutCategory = item.getExtra("workoutCategory");
                                switch (category) {
                                    case "category": {
                                        // A category workout needs a category listed in
                                        // GameMeta.CATEGORIES. Its workout-tagged games are keyed
                                        // by code, so repeated codes collapse into one entry; the
                                        // map is then trimmed by removeExtraGames and sampled by
                                        // pickRandomGames.
                                        if (workoutCategory == null) {
                                            throw new IllegalArgumentException("Category cannot be null for a 'category' workout");
                                        }
                                        if (!ArrayUtils.contains(workoutCategory, GameMeta.CATEGORIES)) {
                                            throw new IllegalArgumentException("Unknown category: " + workoutCategory);
                                        }
                                        ArrayList<GameMeta> gamesList = GameRegistry.findGamesInCategory(workoutCategory, "workout");
                                        HashMap<String, GameMeta> gamesMap = new HashMap<>();
                                        for (GameMeta selected : gamesList) {
                                            gamesMap.put(selected.code, selected);
                                        }
                                        GameSelector.removeExtraGames(gamesMap);
                                        ArrayList<GameMeta> selectedGames = GameSelector.pickRandomGames(gamesMap);
                                        // toArray with a length-4 array fills that array when the
                                        // list fits and sets the slot right after the last element
                                        // to null. A list of more than four elements gets a new
                                        // array of its own size.
                                        newWorkout = new Workout((GameMeta[]) selectedGames.toArray(new GameMeta[4]));
                                        break;
                                    }
                                    case "classic": {
                                        // Memory, focus and logic are shuffled while math always
                                        // comes last. This gives four slots, one per category,
                                        // with only math at a fixed position.
                                        ArrayList<String> gamesList = new ArrayList<>();
                                        gamesList.add("memory");
                                        gamesList.add("focus");
                                        gamesList.add("logic");
                                        Collections.shuffle(gamesList);
                                        gamesList.add("math");
                                        ArrayList<GameMeta> newGames = new ArrayList<>(gamesList.size());
                                        // New users avoid more recently played games
                                        int recentCount = StatsTracker.getStat("workouts_total") < 9L ? 8 : 2;
                                        ArrayList<GameMeta> mostPlayedGames = GameRegistry.gamesPlayedInWorkouts(recentCount);
                                        for (String str2 : gamesList) {
                                            ArrayList<GameMeta> remainingGameSlots = GameRegistry.findGamesInCategory(str2, "workout");
                                            // Recent games of the current category are removed
                                            // from its candidates, but removal stops once fewer
                                            // than two remain. A category that starts with any
                                            // candidate therefore keeps at least one, and one is
                                            // then drawn with GameSelector.random.
                                            for (GameMeta playedGameCode : mostPlayedGames) {
                                                if (playedGameCode == null) {
                                                    continue;
                                                }
                                                if (remainingGameSlots.size() < 2) {
                                                    break;
                                                }
                                                if (str2.equals(playedGameCode.category)) {
                                                    remainingGameSlots.remove(playedGameCode);
                                                }
                                            }
                                            newGames.add(remainingGameSlots.get(GameSelector.random.nextInt(remainingGameSlots.size())));
                                        }
                                        newWorkout = new Workout((GameMeta[]) newGames.toArray(new GameMeta[4]));
                                        break;
                                    }
                                    case "weakest": {
                                        // Every workout-tagged game starts at 0 so that unplayed
                                        // games still take part in the ranking. Scores for games
                                        // outside this set are skipped.
                                        HashMap<String, Integer> totalHitsByGame = new HashMap<>();
                                        for (GameMeta gc1 : (ArrayList<GameMeta>) GameRegistry.findGamesByTag("workout")) {
                                            totalHitsByGame.put(gc1.code, 0);
                                        }
                                        // Sum the stars per game, weighted by level
                                        for (Score score : (List<Score>) ScoreRepository.db.listAll()) {
                                            if (totalHitsByGame.containsKey(score.game)) {
                                                int total = totalHitsByGame.get(score.game);
                                                int weightedPoints;
                                                // Stars are weighted by level. Example: 2 stars at
                                                // level 2 plus 1 at level 3 gives 7. Any level
                                                // outside 1 to 3 throws and aborts the whole tap.
                                                if (score.level == 1) {
                                                    weightedPoints = score.stars;
                                                } else if (score.level == 2) {
                                                    weightedPoints = score.stars * 2;
                                                } else if (score.level == 3) {
                                                    weightedPoints = score.stars * 3;
                                                } else {
                                                    throw new RuntimeException("Unknown level: " + score.level);
                                                }
                                                totalHitsByGame.put(score.game, total + weightedPoints);
                                            }
                                        }
                                        // Entries are ordered by EntryValueComparator over the
                                        // weighted totals and copied into a LinkedHashMap to keep
                                        // that order. The first 12 games become the candidates,
                                        // which are trimmed and sampled the same way as a category
                                        // workout.
                                        List<Map.Entry<String, Integer>> keys = new LinkedList<>(totalHitsByGame.entrySet());
                                        Collections.sort(keys, new EntryValueComparator());
                                        LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<>();
                                        for (Map.Entry<String, Integer> gameEntry : keys) {
                                            sortedMap.put(gameEntry.getKey(), gameEntry.getValue());
                                        }
                                        LinkedHashMap<String, GameMeta> weakestGames = new LinkedHashMap<>();
                                        for (String gameId : sortedMap.keySet()) {
                                            weakestGames.put(gameId, GameRegistry.findGame(gameId));
                                            if (weakestGames.size() >= 12) {
                                                break;
                                            }
                                        }
                                        GameSelector.removeExtraGames(weakestGames);
                                        ArrayList<GameMeta> mostPopularGames = GameSelector.pickRandomGames(weakestGames);
                                        newWorkout = new Workout((GameMeta[]) mostPopularGames.toArray(new GameMeta[4]));
                                        break;
                                    }
                                    default:
                                        throw new RuntimeException("Unknown workout type: " + category);
                                }
                                AppScreenItem screenItem = new AppScreenItem();
                                // The new item's meta is indexed by the number of levels already
                                // in the workout, which picks the next game to play. The item runs
                                // in workout mode, carries the new workout, and its built screen
                                // is pushed like the others.
                                screenItem.meta = newWorkout.metas[newWorkout.levels.size()];
                                screenItem.mode = GameModes.workoutMode;
                                screenItem.workout = newWorkout;
                                AppScreen workoutScreen = AppHelpers.buildScreen(40, screenItem);
                                AppScreenFragment workoutFragment = new AppScreenFragment();
                                workoutFragment.screen = workoutScreen;
                                host.replaceFragment(workoutFragment, true);
                                return;
                            }
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
