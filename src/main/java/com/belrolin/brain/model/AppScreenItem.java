/*
 * One row of an AppScreen. It is a serializable bag of optional payloads (game, quest, workout,
 * scores, counters and more) plus free-form extras. Text, title and subtitle go through
 * TextFormatter.normalize only when set through their setters, not when the public fields are
 * assigned directly.
 */
package com.belrolin.brain.model;

import app.screens.CounterTriple;
import app.game.TextFormatter;

import com.belrolin.brain.model.gameMode.GameMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AppScreenItem implements Serializable {
    public CounterTriple counters;
    public String subtitle;
    public int index;
    public boolean visible;
    public boolean selected;
    public String text;
    public String tag;
    public int[] indices;
    public Game game;
    public List<Score> scores;
    public AppScreenItem.Type type;
    public String icon;
    public Workout workout;
    public String image;
    public Quest quest;
    public int count;
    public GameContext context;
    public GameMode mode;
    public String action;
    public GameMeta meta;
    public int level;
    public float scale;
    public final HashMap<String, Object> extras;

    /**
     * New items are visible, unselected and at scale 1; AppScreen's builders may then hide them.
     */
    public AppScreenItem() {
        this.extras = new HashMap();
        this.visible = true;
        this.selected = false;
        this.scale = 1.0F;
    }

    /**
     * Returns the stored value's toString, or null when the key is absent or maps to null.
     */
    public final String getExtra(String key) {
        Object value = this.extras.get(key);

        if (value == null) {
            return null;
        }

        return value.toString();
    }

    public final void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = TextFormatter.normalize(subtitle);
    }

    public final void setText(String text) {
        this.text = TextFormatter.normalize(text);
    }

    /**
     * The kind of row; AppScreen.register writes it to the item together with the tag.
     */
    public enum Type {
        buttonText,
        buttonIconText,
        buttonIconTextStars,
        buttonIconTextStarsPercentage,
        buttonTextStars,
        buttonTextStarsPercentage,
        chart,
        header,
        keyValue,
        nativeAdContent,
        nativeAdInstall,
        textChevron,
        textPercentage,
        panelIconText,
        panelIconTitle,
        panelIconTitleSubtitleText,
        panelIconTitleText,
        panelText,
        panelTitleText,
        customGameScores,
        customQuestLevel,
        customPerformanceByGameAndLevel,
        customPerformancePercentile,
        customWorkoutCalendar,
        customWorkoutHighlights;

        private Type() {
        }
    }

    /**
     * Set the title through setTitle to normalize it the same way as text and subtitle.
     */
    public String title;
    public String category;
    public int stars;
    public int percentage;
    public int[] scoreStats;

    public final void setTitle(String title) {
        this.title = TextFormatter.normalize(title);
    }
}
