/*
 * Builds a serializable screen description: an ordered list of typed AppScreenItem rows, a tag
 * index and boolean flags. Every add method creates an item and passes it to register, which
 * rejects null or duplicate tags and sets the item's tag and type. Generated tags embed the
 * current item count, so rows added in turn get distinct tags such as headerAt0 and keyValueAt1.
 */
package com.belrolin.brain.model;

import app.screens.CounterTriple;
import app.game.TextFormatter;
import app.support.EnumNames;
import app.support.ParcelHelper;
import app.util.DurationFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AppScreen implements Serializable {
    /**
     * items keeps display order; itemsByTag looks up the same items by their unique tag.
     */
    public final ArrayList<AppScreenItem> items;
    public final HashMap<String, AppScreenItem> itemsByTag;
    public final HashMap<String, Object> flags;
    public final String name;
    public boolean hidden;

    public AppScreen(String name) {
        this.items = new ArrayList();
        this.itemsByTag = new HashMap();
        this.flags = new HashMap();
        this.hidden = false;

        this.name = TextFormatter.normalize(name);
    }

    public final void addHeader(String title) {
        AppScreenItem item = new AppScreenItem();
        // Header, key-value, custom and panel rows start hidden; buttons and addItem rows keep the
        // item's default of visible.
        item.visible = false;
        item.setText(title);

        AppScreenItem.Type type = AppScreenItem.Type.header;
        String tag = "headerAt" + this.size();
        this.register(item, tag, type);
    }

    public final void addKeyValue(String key, String value) {
        AppScreenItem item = new AppScreenItem();
        item.tag = "keyValueAt" + this.size();
        item.visible = false;
        item.setTitle(key);
        item.setText(value);

        AppScreenItem.Type type = AppScreenItem.Type.keyValue;
        this.register(item, item.tag, type);
    }

    public final AppScreenItem addCustom(AppScreenItem.Type type) {
        AppScreenItem item = new AppScreenItem();
        item.visible = false;

        String tag = "customAt" + this.size();
        this.register(item, tag, type);

        return item;
    }

    public final AppScreenItem addPanel(AppScreenItem.Type type) {
        AppScreenItem item = new AppScreenItem();
        item.visible = false;

        String tag = "panelAt" + this.size();
        item.tag = tag;
        this.register(item, tag, type);

        return item;
    }

    /**
     * The tag comes from the counters: the screen name when counters.second is non-zero, otherwise
     * the placement name of counters.third. Two buttons with the same target on one screen
     * therefore make register throw.
     */
    public final AppScreenItem addButton(AppScreenItem.Type type, String text, CounterTriple counters) {
        AppScreenItem item = new AppScreenItem();

        String suffix;
        if (counters.second != 0) {
            suffix = EnumNames.getScreenName(counters.second);
        } else {
            suffix = ParcelHelper.getPlacementName(counters.third);
        }

        String tag = "button" + DurationFormatter.format(suffix);
        item.tag = tag;
        item.setText(text);
        item.counters = counters;

        this.register(item, tag, type);

        return item;
    }

    public final AppScreenItem addStartButton(CounterTriple counters) {
        AppScreenItem item = this.addButton(AppScreenItem.Type.buttonIconText, "c_game_play", counters);
        item.icon = "start";

        return item;
    }

    /**
     * Tags supplied by the caller share one namespace with generated ones, so a tag such as
     * customAt2 can collide and throw.
     */
    public final AppScreenItem addItem(AppScreenItem.Type type, String tag, String text, CounterTriple counters) {
        AppScreenItem item = new AppScreenItem();
        item.tag = tag;
        item.setText(text);
        item.counters = counters;

        this.register(item, tag, type);

        return item;
    }

    /**
     * Both checks run before anything is stored, so a rejected item leaves the screen unchanged.
     */
    public final void register(AppScreenItem item, String tag, AppScreenItem.Type type) {
        if (tag == null) {
            throw new RuntimeException("Tag is null");
        }

        if (this.itemsByTag.containsKey(tag)) {
            throw new RuntimeException("Tag is not unique: " + tag);
        }

        item.tag = tag;
        item.type = type;

        this.items.add(item);
        this.itemsByTag.put(tag, item);
    }

    /**
     * A missing flag reads as false; any stored value must be a Boolean, or the cast throws.
     */
    public final boolean getFlag(String key) {
        Object value = this.flags.get(key);

        if (value == null) {
            return false;
        }

        return (Boolean) value;
    }

    public final int size() {
        return this.items.size();
    }

    public final void setFlag(String key, boolean value) {
        this.flags.put(key, value);
    }
}
