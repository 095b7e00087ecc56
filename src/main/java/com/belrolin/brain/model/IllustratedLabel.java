package com.belrolin.brain.model;

/**
 * A text with an icon name beside it.
 */
public class IllustratedLabel {
    public final String icon;
    public final String text;
    public String tag;

    public IllustratedLabel(String icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
