/*
 * Keeps a menu's items as five parallel lists, one each for ids, title keys, titles, extras and
 * enabled flags, that are read back by position. Every add method appends exactly one value to
 * each list, so index i in all five refers to the same item and the lists stay the same length.
 * The layout type chooses the column count, and the page count is derived from the number of items
 * and the number of columns.
 */
package com.belrolin.brain.model;

import java.util.ArrayList;
import java.util.List;

import service.Menus;

public class AppMenu {

    public static String GRID_LAYOUT = "grid";

    public static String WIDE_LAYOUT = "wide";
    
    private String type;

    private int columns;

    /**
     * Entries may be null, because addNullIdItem appends a null id.
     */
    private List<String> ids = new ArrayList<>();

    private List<String> titleKeys = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    private List<String> extras = new ArrayList<>();

    private List<Boolean> enabledFlags = new ArrayList<>();

    public AppMenu(String layoutType) {
        setType(layoutType);
    }

    public void addItem(String id, String titleKey, String title) {
        // Adds a disabled item with no extra.
        addItemFull(id, titleKey, title, false, null);
    }

    public void addItemFull(String id, String titleKey, String title, boolean enabled, String extra) {
        ids.add(id);
        // Stored keys get an "i18n:" prefix. addNullIdItem also adds it, but addRawItem stores the
        // key exactly as given.
        titleKeys.add("i18n:" + titleKey);
        titles.add(title);
        enabledFlags.add(enabled);
        extras.add(extra);
    }

    public void addTypedItem(Menus.Entry id, String titleKey, String title) {
        addTypedItemFull(id, titleKey, title, false, null);
    }

    public void addTypedItemFull(Menus.Entry id, String titleKey, String title, boolean enabled, String extra) {
        addItemFull(id.toString(), titleKey, title, enabled, extra);
    }

    public void addRawItem(Menus.Entry id, String titleKey, String title, boolean enabled, String extra) {
        ids.add(id.toString());
        titleKeys.add(titleKey);
        titles.add(title);
        enabledFlags.add(enabled);
        extras.add(extra);
    }

    public void addNullIdItem(String titleKey, String title, boolean enabled, String extra) {
        ids.add(null);
        titleKeys.add("i18n:" + titleKey);
        titles.add(title);
        enabledFlags.add(enabled);
        extras.add(extra);
    }

    /*
     * Getters
     */
    public int getColumns() {
        return columns;
    }

    public int getPageCount() {
        // Float division rounded up so a partly filled last page still counts: 7 items in 3
        // columns gives 2.33, which becomes 3 pages.
        return (int) Math.ceil((float) getItemCount() / (float) columns);
    }

    public int getItemCount() {
        return titles.size();
    }

    public String getType() {
        return type;
    }

    public String getId(int position) {
        return ids.get(position);
    }

    public boolean isEnabled(int position) {
        return enabledFlags.get(position);
    }

    public String getTitleKey(int position) {
        return titleKeys.get(position);
    }

    /*
     * Setters
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setType(String layoutType) {
        this.type = layoutType;

        // Comparing from the constant side means a null layoutType does not throw and simply gets
        // 1 column. Calling this resets any value set earlier through setColumns.
        if (GRID_LAYOUT.equals(layoutType)) {
            columns = 3;
        }
        else {
            columns = 1;
        }
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public String getExtra(int position) {
        return extras.get(position);
    }

}
