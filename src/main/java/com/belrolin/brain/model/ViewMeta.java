/*
 * Serializable description of one view on a game board, with a front and a back. Style is held as
 * loosely typed attributes in one map per side. The named setters write them through
 * setAttribute(value, side, key), and the typed getters read them back. Layout and behaviour live
 * in plain fields.
 */
package com.belrolin.brain.model;

import java.io.Serializable;
import java.util.HashMap;

public class ViewMeta implements Serializable {
    /**
     * Attribute maps keyed by attribute_* names; the setters store String, Boolean or Integer
     * values.
     */
    public final HashMap<String, Object> backAttributes;
    public boolean clickable;
    public final HashMap<String, Object> frontAttributes;
    public String id;
    public int layer;
    public String side;
    public String tag;
    public String text;
    public boolean visible;
    // What the round compares with its answer; rounds fall back to tag, then id, when it is null.
    public String value;
    public String category;
    /**
     * These flags default to true, except holdable, which starts false.
     */
    public boolean enabled = true, bordered = true, selectable = true, interactive = true, holdable;
    // span is the cell's share of its row's width when the grid is full; gravity places its text.
    public int span = 1, spacing, position, sides, gravity;

    /**
     * Defaults: front side, layer 1, visible and clickable, with no id, tag or text.
     */
    public ViewMeta() {
        this.frontAttributes = new HashMap();
        this.backAttributes = new HashMap();
        this.text = null;
        this.layer = 1;
        this.id = null;
        this.tag = null;
        this.visible = true;
        this.clickable = true;
        this.side = "side_front";
    }

    /**
     * The argument order is value, side, key, unlike the getters, which take the side first.
     */
    public final void setAttribute(Object value, String side, String key) {
        this.getAttributes(side).put(key, value);
    }

    public final void setBackBackgroundColor(String color) {
        this.setAttribute(color, "side_back", "attribute_background_color");
    }

    public final void setBackBorderColor(String color) {
        this.setAttribute(color, "side_back", "attribute_border_color");
    }

    public final void setBackType(String type) {
        this.setAttribute(type, "side_back", "attribute_type");
    }

    public final void setFrontBackgroundColor(String color) {
        this.setAttribute(color, "side_front", "attribute_background_color");
    }

    public final void setFrontBorderColor(String color) {
        this.setAttribute(color, "side_front", "attribute_border_color");
    }

    public final void setFrontFlipX(boolean flipX) {
        this.setAttribute(flipX, "side_front", "attribute_flip_x");
    }

    public final void setFrontImage(String image) {
        this.setAttribute(image, "side_front", "attribute_image");
    }

    public final void setFrontImageWidth(int width) {
        this.setAttribute(width, "side_front", "attribute_image_width");
    }

    public final void setFrontRotation(int rotation) {
        this.setAttribute(rotation, "side_front", "attribute_rotation");
    }

    public final void setFrontText(String text) {
        this.setAttribute(text, "side_front", "attribute_text");
    }

    /**
     * The no-argument form always sets white (#FFFFFF); setFrontTextColor(String) sets any colour.
     */
    public final void setFrontTextColor() {
        this.setAttribute("#FFFFFF", "side_front", "attribute_text_color");
    }

    /**
     * Sets bold and replaces any earlier style such as italic, whereas setItalic keeps an earlier
     * bold.
     */
    public final void setFrontTextStyle() {
        this.setAttribute("bold", "side_front", "attribute_text_style");
    }

    public final void setFrontType(String type) {
        this.setAttribute(type, "side_front", "attribute_type");
    }

    /**
     * Reads attribute_custom, which none of the named setters writes, so it can only be set
     * through setAttribute.
     */
    public final Object getCustomAttribute(String side) {
        return this.getAttributes(side).get("attribute_custom");
    }

    /**
     * Any side other than side_front, including null or a misspelt name, selects the back map.
     */
    public final HashMap<String, Object> getAttributes(String side) {
        if ("side_front".equals(side)) {
            return this.frontAttributes;
        }

        return this.backAttributes;
    }

    /**
     * Parses the value's string form, so both Boolean true and the string "true" read as true; a
     * missing key reads as false.
     */
    public final boolean getBooleanAttribute(String side, String key) {
        Object value = this.getAttributes(side).get(key);
        if (value == null) {
            return false;
        }

        return Boolean.parseBoolean(value.toString());
    }

    /**
     * A missing key returns fallback; a present value that is not an Integer makes the cast throw.
     */
    public final int getIntAttribute(int fallback, String side, String key) {
        Object value = this.getAttributes(side).get(key);

        if (value == null) {
            return fallback;
        }

        return (Integer) value;
    }

    /**
     * A missing key gives null; any other value is returned as its toString.
     */
    public final String getStringAttribute(String side, String key) {
        Object value = this.getAttributes(side).get(key);

        if (value == null) {
            return null;
        }

        return value.toString();
    }

    /**
     * The front's own colour: the face shows it where the front has no background colour.
     */
    public final void setFrontColor(String color) {
        this.setAttribute(color, "side_front", "attribute_color");
    }

    /**
     * The back's own colour: the face shows it where the back has no background colour.
     */
    public final void setBackColor(String color) {
        this.setAttribute(color, "side_back", "attribute_color");
    }

    public final void setBorderColor(String color) {
        this.setFrontBorderColor(color);
        this.setBackBorderColor(color);
    }

    /**
     * Hint and highlight colours are kept only in the front map.
     */
    public final void setHintColor(String color) {
        this.setAttribute(color, "side_front", "attribute_hint_color");
    }

    public final void setHighlightColor(String color) {
        this.setAttribute(color, "side_front", "attribute_highlight_color");
    }

    public final void setFrontTextColor(String color) {
        this.setAttribute(color, "side_front", "attribute_text_color");
    }

    public final void setBackTextColor(String color) {
        this.setAttribute(color, "side_back", "attribute_text_color");
    }

    /**
     * Keeps an earlier bold, so setFrontTextStyle then setItalic gives "bold_italic".
     */
    public final void setItalic() {
        boolean bold = "bold".equals(this.getStringAttribute("side_front", "attribute_text_style"));
        this.setAttribute(bold ? "bold_italic" : "italic", "side_front", "attribute_text_style");
    }

    /**
     * Stores the marker "large" under attribute_text_size on the front side; no pixel size is
     * stored.
     */
    public final void setLargeText() {
        this.setAttribute("large", "side_front", "attribute_text_size");
    }

    /**
     * Writes the gravity field rather than a side attribute.
     */
    public final void setCentered() {
        this.gravity = android.view.Gravity.CENTER;
    }

    public final void setAutoSize() {
        this.setAttribute(true, "side_front", "attribute_auto_size");
    }

    public final void fitWidth() {
        this.setAttribute(true, "side_front", "attribute_fit_width");
    }

    public final void fitHeight() {
        this.setAttribute(true, "side_front", "attribute_fit_height");
    }

    public final void applyPadding() {
        this.setAttribute(true, "side_front", "attribute_padding");
    }

    public final void applyShadow() {
        this.setAttribute(true, "side_front", "attribute_shadow");
    }

    /**
     * Both fields already default to true, so these setters only undo an earlier false.
     */
    public final void setClickable() {
        this.clickable = true;
    }

    public final void setSelectable() {
        this.selectable = true;
    }

    /**
     * Stored in the front map only, where getBooleanAttribute(side_front, attribute_flippable)
     * reads it back.
     */
    public final void setFlippable(boolean flippable) {
        this.setAttribute(flippable, "side_front", "attribute_flippable");
    }
}
