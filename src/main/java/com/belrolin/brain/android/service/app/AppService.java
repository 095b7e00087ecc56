/*
 * Hands service instances from ServiceLocator to the static fields of many helper classes when the
 * process starts, then parses the rules.json and colors.json assets into the static collections of
 * Rules and Colors. Each parse clears its targets and refills them, and a JSONException in either
 * one logs the error and returns from onCreate early. Only when both succeed does onCreate start a
 * StartupTask thread, call AppSetup.init and register the reminder lifecycle callbacks, so those
 * steps run with the wiring and both asset tables in place.
 */
package com.belrolin.brain.android.service.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.AppContext;
import unnamed.AppSetup;
import unnamed.AssetLoader;
import unnamed.Colors;
import unnamed.DefaultSyncHandler;
import unnamed.EventLogger;
import unnamed.GameCatalog;
import unnamed.GameConfig;
import unnamed.JsonConverter;
import unnamed.LevelAssets;
import unnamed.LocalStore;
import unnamed.Logger;
import unnamed.NamedColor;
import unnamed.NetworkService;
import unnamed.Preferences;
import unnamed.ReminderLifecycleCallbacks;
import unnamed.ReminderScheduler;
import unnamed.ReminderService;
import unnamed.ReminderState;
import unnamed.Rules;
import unnamed.ServiceLocator;
import unnamed.SessionHolder;
import unnamed.SessionService;
import unnamed.SessionStorage;
import unnamed.StartupTask;
import unnamed.SyncHandler;
import unnamed.SyncService;
import unnamed.TextAssets;
import unnamed.Tracking;
import unnamed.TutorialAssets;
import unnamed.UserSettings;

public class AppService extends Application {

    /**
     * Each service is fetched once during class initialization, before onCreate runs, and is then
     * copied into the static fields assigned below.
     */
    public static final Analytics analytics = (Analytics) ServiceLocator.get(Analytics.class);
    public static final AssetLoader assets = (AssetLoader) ServiceLocator.get(AssetLoader.class);
    public static final Preferences preferences = (Preferences) ServiceLocator.get(Preferences.class);
    public static final LocalStore store = (LocalStore) ServiceLocator.get(LocalStore.class);
    public static final NetworkService network = (NetworkService) ServiceLocator.get(NetworkService.class);
    public static final SessionService session = (SessionService) ServiceLocator.get(SessionService.class);
    public static final ReminderService reminders = (ReminderService) ServiceLocator.get(ReminderService.class);

    @Override
    public final void onCreate() {
        super.onCreate();

        AppContext.application = this;

        // Calling getClass dereferences network, so a null value fails here with a
        // NullPointerException before anything else is wired.
        network.getClass();

        Tracking.preferences = preferences;
        UserSettings.preferences = preferences;
        ReminderScheduler.preferences = preferences;

        Tracking.analytics = analytics;
        ReminderScheduler.analytics = analytics;
        EventLogger.analytics = analytics;

        ReminderScheduler.reminders = reminders;

        SessionStorage.store = store;

        TextAssets.assets = assets;
        Rules.assets = assets;
        Colors.assets = assets;
        LevelAssets.assets = assets;
        GameCatalog.assets = assets;
        TutorialAssets.assets = assets;
        GameConfig.assets = assets;

        SyncService.session = session;
        SessionHolder.session = session;
        SessionStorage.session = session;
        ReminderState.session = session;

        SyncService.network = network;
        ApiClient.network = network;

        SyncService.handler = (SyncHandler) ServiceLocator.get(DefaultSyncHandler.class);

        // load rule definitions
        try {
            // The map is cleared before parsing so that it holds only entries from this read of
            // rules.json.
            Rules.definitions.clear();

            // Lines are joined with a newline between each pair and none after the last one, so
            // the text given to JSONObject matches the asset line for line.
            StringBuilder json = new StringBuilder();
            Iterator<String> lines = AssetLoader.readLines("rules.json").iterator();
            while (lines.hasNext()) {
                json.append(lines.next());
                if (lines.hasNext()) {
                    json.append("\n");
                }
            }
            JSONObject top = new JSONObject(json.toString());
            JSONArray groups = top.names();
            // Each top-level key is a group, and its members are stored flat under the key
            // group/name: for group "easy" with member "speed" the key is "easy/speed", and the
            // value is whatever JsonConverter.convert returns for that member.
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = top.getJSONObject(groups.getString(i));
                JSONArray names = group.names();
                for (int k = 0; k < names.length(); k++) {
                    String name = names.getString(k);
                    Rules.definitions.put(groups.getString(i) + "/" + name, JsonConverter.convert(group.get(name)));
                }
            }
        } catch (final JSONException e) {
            // Returning here also skips palette loading, the startup thread, AppSetup.init and
            // callback registration.
            Logger.error(e);
            return;
        }

        // load palettes
        try {
            // All six target collections are emptied before colors.json is read, so a parse that
            // fails partway leaves them holding only what was added before the error.
            TreeMap<String, NamedColor> namedPalette = Colors.named;
            namedPalette.clear();
            ArrayList<String[]> huePalette = Colors.hues;
            huePalette.clear();
            LinkedHashMap<String, String> safePalette8 = Colors.safe8;
            safePalette8.clear();
            LinkedHashMap<String, String> safePalette9 = Colors.safe9;
            safePalette9.clear();
            ArrayList<String[]> groupedPalettes = Colors.palettes;
            groupedPalettes.clear();
            Map<String, Map<String, String>> recommendations = Colors.games;
            recommendations.clear();

            StringBuilder json = new StringBuilder();
            Iterator<String> lines = AssetLoader.readLines("colors.json").iterator();
            while (lines.hasNext()) {
                json.append(lines.next());
                if (lines.hasNext()) {
                    json.append("\n");
                }
            }
            JSONObject top = new JSONObject(json.toString());

            // The first element of each named array becomes the NamedColor value, and a name
            // already in the map keeps its first definition and only logs a warning.
            JSONObject namedPalette_ = top.getJSONObject("named");
            JSONArray names = namedPalette_.names();
            for (int i = 0; i < names.length(); i++) {
                JSONArray array = namedPalette_.getJSONArray(names.getString(i));
                String name = names.getString(i);
                String color = array.getString(0);
                String colorName = array.getString(1);
                if (!namedPalette.containsKey(name)) {
                    NamedColor colorDef = new NamedColor();
                    colorDef.value = color;
                    namedPalette.put(name, colorDef);
                } else {
                    Logger.warn("Color name " + name + " is already defined");
                }
            }
            // This second pass runs after every named entry is stored and replaces each value that
            // does not start with # by the result of Colors.resolve.
            for (NamedColor colorDef : namedPalette.values()) {
                if (!colorDef.value.startsWith("#")) {
                    colorDef.value = Colors.resolve(colorDef.value);
                }
            }

            // Hue names go into a local list in file order, and the four color strings of each hue
            // are stored as one array in the order light, lightText, strong, strongBorder.
            JSONArray huePalette_ = top.getJSONArray("hues");
            ArrayList<String> hues = new ArrayList<>();
            for (int i = 0; i < huePalette_.length(); i++) {
                JSONObject hue = huePalette_.getJSONObject(i);
                hues.add(hue.getString("name"));
                huePalette.add(new String[]{
                        hue.getString("light"),
                        hue.getString("lightText"),
                        hue.getString("strong"),
                        hue.getString("strongBorder"),
                });
            }
            // hueOrder turns names into positions in that list: with hues red then blue and
            // hueOrder [blue, red], the result is [1, 0], and a name that is not among the hues
            // gives -1 from indexOf.
            JSONArray order = top.getJSONArray("hueOrder");
            Colors.hueOrder = new int[order.length()];
            for (int i = 0; i < order.length(); i++) {
                Colors.hueOrder[i] = hues.indexOf(order.getString(i));
            }

            // Each safe8 entry is a two-element array stored as a key and a value. The
            // LinkedHashMap keeps file order, and a repeated key replaces the value but keeps its
            // first position.
            JSONArray safePalette8a = top.getJSONArray("safe8");
            for (int i = 0; i < safePalette8a.length(); i++) {
                safePalette8.put(
                        safePalette8a.getJSONArray(i).getString(0),
                        safePalette8a.getJSONArray(i).getString(1));
            }

            JSONArray safePalette9a = top.getJSONArray("safe9");
            for (int i = 0; i < safePalette9a.length(); i++) {
                safePalette9.put(
                        safePalette9a.getJSONArray(i).getString(0),
                        safePalette9a.getJSONArray(i).getString(1));
            }

            // Palette names are dropped, and only each array of color strings is added, in the
            // order the JSONObject reports its keys.
            JSONObject groupedPalette = top.getJSONObject("palettes");
            names = groupedPalette.names();
            for (int i = 0; i < names.length(); i++) {
                JSONArray array = groupedPalette.getJSONArray(names.getString(i));
                String[] colors = new String[array.length()];
                for (int k = 0; k < array.length(); k++) {
                    colors[k] = array.getString(k);
                }
                groupedPalettes.add(colors);
            }

            // The games object is converted in one step, and its entries are copied into
            // Colors.games, one recommendation map per game key.
            Map<String, Map<String, String>> recm =
                    (Map<String, Map<String, String>>) JsonConverter.convert(top.getJSONObject("games"));
            for (Map.Entry<String, Map<String, String>> game : recm.entrySet()) {
                recommendations.put(game.getKey(), game.getValue());
            }
        } catch (final JSONException e) {
            // As with the rules, a failure here ends onCreate before the startup thread and the
            // remaining setup.
            Logger.error(e);
            return;
        }

        new Thread(new StartupTask((byte) 5)).start();

        AppSetup.init(this);

        // The callbacks receive the same reminders instance that was given to ReminderScheduler
        // above.
        registerActivityLifecycleCallbacks(new ReminderLifecycleCallbacks(reminders, (byte) 0));
    }
}
