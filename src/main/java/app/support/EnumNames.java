/*
 * Static lookups that map 1-based int kinds to fixed names, plus the reverse parse for units and
 * two small builder helpers. The lookups treat an unknown kind in two ways. Some throw
 * NullPointerException. Others return the four-letter text "null", not a null reference. Edits to
 * paired tables, such as the two screen-name switches or the unit name and parse methods, must
 * keep their numbering in step.
 */
package app.support;

import app.util.IntPairList;

public final class EnumNames {
    /**
     * Kinds 1 to 6 map to underscore-prefixed suffixes. Zero, negative values and anything above 6
     * leave the switch and throw a NullPointerException with no message, not an
     * IllegalArgumentException.
     */
    public static String getEventSuffix(int kind) {
        switch (kind) {
            case 1: return "_as";
            case 2: return "_astui";
            case 3: return "_astfd";
            case 4: return "_asti";
            case 5: return "_fs";
            case 6: return "_bs";
            default: break;
        }
        throw new NullPointerException();
    }

    /**
     * Kinds 1 to 3 give ctv, mobile or other. Any other value, such as 0 or 4, throws
     * NullPointerException.
     */
    public static String getPlatformType(int kind) {
        switch (kind) {
            case 1: return "ctv";
            case 2: return "mobile";
            case 3: return "other";
            default: break;
        }
        throw new NullPointerException();
    }

    /**
     * Kinds 1 to 4 name a reason; for example, 3 returns onePixel, while 5 throws
     * NullPointerException.
     */
    public static String getReasonName(int kind) {
        switch (kind) {
            case 1: return "beginToRender";
            case 2: return "definedByJavascript";
            case 3: return "onePixel";
            case 4: return "unspecified";
            default: break;
        }
        throw new NullPointerException();
    }

    /**
     * Appends the decimal index to the prefix; for example, ("item", 12) gives "item12" and ("x",
     * -1) gives "x-1". A null prefix makes the StringBuilder constructor throw.
     */
    public static String appendIndex(String prefix, int index) {
        StringBuilder b = new StringBuilder(prefix);
        return b.append(index).toString();
    }

    /**
     * The caller's list is changed in place. Both pairs are added to whatever it already holds
     * before toArray() is taken, so reusing one list carries earlier pairs into the result.
     */
    public static int[][] fillMatrix(IntPairList list, int a, int b, int c, int d) {
        list.add(a, b);
        list.add(c, d);
        return list.toArray();
    }

    /**
     * Kinds 1 to 47 map to screen names in alphabetical order; for example, 1 gives about, 22
     * gives home and 47 gives zenMode. Kind 0 or 48 throws NullPointerException.
     */
    public static String getScreenName(int kind) {
        switch (kind) {
            case 1: return "about";
            case 2: return "achievements";
            case 3: return "bonus";
            case 4: return "brainSpeed";
            case 5: return "category";
            case 6: return "contactUs";
            case 7: return "credits";
            case 8: return "dev";
            case 9: return "devScreens";
            case 10: return "devScreensGameEnd";
            case 11: return "devScreensHome";
            case 12: return "devScreensMisc";
            case 13: return "devScreensQuests";
            case 14: return "devScreensWorkouts";
            case 15: return "devTests";
            case 16: return "devTools";
            case 17: return "faqItem";
            case 18: return "faqList";
            case 19: return "gameEnd";
            case 20: return "gameModes";
            case 21: return "gamePause";
            case 22: return "home";
            case 23: return "more";
            case 24: return "performance";
            case 25: return "performanceByCategoryAndLevel";
            case 26: return "performanceByGameAndLevel";
            case 27: return "performancePercentile";
            case 28: return "performanceProgress";
            case 29: return "privacy";
            case 30: return "privacyConsent";
            case 31: return "questAdReward";
            case 32: return "questGameOver";
            case 33: return "questLevel";
            case 34: return "questList";
            case 35: return "questMode";
            case 36: return "questWatchAd";
            case 37: return "quickMode";
            case 38: return "removeAds";
            case 39: return "restorePurchases";
            case 40: return "selectDifficulty";
            case 41: return "stats";
            case 42: return "workoutCalendar";
            case 43: return "workoutCategory";
            case 44: return "workoutHighlights";
            case 45: return "workoutMode";
            case 46: return "workoutWeakest";
            case 47: return "zenMode";
            default: break;
        }
        throw new NullPointerException();
    }

    /**
     * Uses the same table as getScreenName, but an out-of-range kind returns the text "null". A
     * null check on the result therefore cannot detect an unknown kind; callers must compare
     * against that string.
     */
    public static String getScreenNameOrDefault(int kind) {
        switch (kind) {
            case 1: return "about";
            case 2: return "achievements";
            case 3: return "bonus";
            case 4: return "brainSpeed";
            case 5: return "category";
            case 6: return "contactUs";
            case 7: return "credits";
            case 8: return "dev";
            case 9: return "devScreens";
            case 10: return "devScreensGameEnd";
            case 11: return "devScreensHome";
            case 12: return "devScreensMisc";
            case 13: return "devScreensQuests";
            case 14: return "devScreensWorkouts";
            case 15: return "devTests";
            case 16: return "devTools";
            case 17: return "faqItem";
            case 18: return "faqList";
            case 19: return "gameEnd";
            case 20: return "gameModes";
            case 21: return "gamePause";
            case 22: return "home";
            case 23: return "more";
            case 24: return "performance";
            case 25: return "performanceByCategoryAndLevel";
            case 26: return "performanceByGameAndLevel";
            case 27: return "performancePercentile";
            case 28: return "performanceProgress";
            case 29: return "privacy";
            case 30: return "privacyConsent";
            case 31: return "questAdReward";
            case 32: return "questGameOver";
            case 33: return "questLevel";
            case 34: return "questList";
            case 35: return "questMode";
            case 36: return "questWatchAd";
            case 37: return "quickMode";
            case 38: return "removeAds";
            case 39: return "restorePurchases";
            case 40: return "selectDifficulty";
            case 41: return "stats";
            case 42: return "workoutCalendar";
            case 43: return "workoutCategory";
            case 44: return "workoutHighlights";
            case 45: return "workoutMode";
            case 46: return "workoutWeakest";
            case 47: return "zenMode";
            default: return "null";
        }
    }

    /**
     * Kind 1 or 2 names a work-request policy, and any other kind gives the text "null".
     */
    public static String getWorkRequestType(int kind) {
        switch (kind) {
            case 1: return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2: return "DROP_WORK_REQUEST";
            default: return "null";
        }
    }

    /**
     * Kinds 1 to 9 use the same numbering as parseUnit, so getUnitName(parseUnit("mm")) goes 6 and
     * back to "mm". An unknown kind gives the text "null" instead of throwing.
     */
    public static String getUnitName(int kind) {
        switch (kind) {
            case 1: return "px";
            case 2: return "em";
            case 3: return "ex";
            case 4: return "in";
            case 5: return "cm";
            case 6: return "mm";
            case 7: return "pt";
            case 8: return "pc";
            case 9: return "percent";
            default: return "null";
        }
    }

    /**
     * Null is rejected with a message before any comparison. Matching is exact and case-sensitive,
     * so "PX" or " px" falls through to the IllegalArgumentException.
     */
    public static int parseUnit(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("px")) {
            return 1;
        }
        if (name.equals("em")) {
            return 2;
        }
        if (name.equals("ex")) {
            return 3;
        }
        if (name.equals("in")) {
            return 4;
        }
        if (name.equals("cm")) {
            return 5;
        }
        if (name.equals("mm")) {
            return 6;
        }
        if (name.equals("pt")) {
            return 7;
        }
        if (name.equals("pc")) {
            return 8;
        }
        if (name.equals("percent")) {
            return 9;
        }
        // The exception message is a fixed prefix followed by the rejected name; for example, "vw"
        // ends the message with "Unit.vw".
        StringBuilder sb = new StringBuilder();
        sb.append("No enum constant com.caverock.androidsvg.SVG.Unit.");
        sb.append(name);
        throw new IllegalArgumentException(sb.toString());
    }
}
