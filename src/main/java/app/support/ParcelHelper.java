/*
 * Static helpers that map 1-based int kinds to event, display and placement names, build a
 * two-pair IntPairList, and parse gradient-spread names to ints. Most lookups throw
 * NullPointerException on an unknown kind. getDisplayTypeName instead returns the text "null".
 */
package app.support;

import app.util.IntPairList;

public final class ParcelHelper {
    /**
     * Kinds 1 to 6 give underscore-prefixed event names; for example, 4 returns _fr_tot. Any other
     * kind throws NullPointerException.
     */
    public static String getEventName(int kind) {
        switch (kind) {
            case 1: return "_fstec";
            case 2: return "_fsntc";
            case 3: return "_tsns";
            case 4: return "_fr_tot";
            case 5: return "_fr_slo";
            case 6: return "_fr_fzn";
            default: throw new NullPointerException();
        }
    }

    /**
     * Kinds 1 to 3 give camel-case display names, while getDisplayTypeName gives the upper-case
     * forms under the same numbers.
     */
    public static String getDisplayName(int kind) {
        switch (kind) {
            case 1: return "htmlDisplay";
            case 2: return "nativeDisplay";
            case 3: return "video";
            default: throw new NullPointerException();
        }
    }

    /**
     * The caller's builder keeps both appends, and the method returns all of its contents, not
     * just first plus second. For example, a builder holding "a" with ("b", "c") returns "abc".
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Each call makes a new list, so, unlike EnumNames.fillMatrix, it never mixes in pairs from an
     * earlier call.
     */
    public static IntPairList createRange(int a, int b, int c, int d) {
        IntPairList list = new IntPairList();
        list.add(a, b);
        list.add(c, d);
        return list;
    }

    /**
     * Index 18 is handled before the switch. Indices 1 to 17 follow in the switch, and 0 or 19
     * throws NullPointerException.
     */
    public static String getPlacementName(int index) {
        if (index == 18) {
            return "workoutStart";
        }
        switch (index) {
            case 1: return "contactSupport";
            case 2: return "devItem";
            case 3: return "game";
            case 4: return "settings";
            case 5: return "home";
            case 6: return "none";
            case 7: return "performanceByGameAndLevel";
            case 8: return "positiveDialog";
            case 9: return "privacyDeleteMyData";
            case 10: return "privacyIAgree";
            case 11: return "privacyPolicy";
            case 12: return "questWatchRewardedAd";
            case 13: return "removeAds";
            case 14: return "restorePurchases";
            case 15: return "share";
            case 16: return "terms";
            case 17: return "workoutFinish";
            default: throw new NullPointerException();
        }
    }

    /**
     * An unknown kind returns the text "null" rather than throwing, unlike getDisplayName.
     */
    public static String getDisplayTypeName(int kind) {
        switch (kind) {
            case 1: return "HTML_DISPLAY";
            case 2: return "NATIVE_DISPLAY";
            case 3: return "VIDEO";
            default: return "null";
        }
    }

    /**
     * Maps pad, reflect and repeat to 1, 2 and 3, using exact, case-sensitive matches. Null throws
     * NullPointerException with a message.
     */
    public static int parseSpread(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("pad")) {
            return 1;
        }
        if (name.equals("reflect")) {
            return 2;
        }
        // Any other non-null name, such as "Repeat", throws an IllegalArgumentException whose
        // message ends with that name.
        if (!name.equals("repeat")) {
            StringBuilder sb = new StringBuilder();
            sb.append("No enum constant com.caverock.androidsvg.SVG.GradientSpread.");
            sb.append(name);
            throw new IllegalArgumentException(sb.toString());
        }
        return 3;
    }
}
