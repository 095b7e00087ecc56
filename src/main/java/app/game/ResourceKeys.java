/*
 * Builds resource key strings for icons. It covers result icons per mode and quest outcome, game
 * icons by code, numbered level icons, and shuffled icon assignments for letters and numbers.
 */
package app.game;

import app.support.EnumNames;

import app.text.StringFormats;

import app.util.ArrayUtils;

import com.belrolin.brain.model.Game;

import java.util.HashMap;
import java.util.Locale;

public final class ResourceKeys {
    /**
     * Throws when idx reaches count or more, such as 150 for the 150 level icons.
     */
    public static void checkIndex(int idx, int count) {
        if (idx >= count) {
            throw new RuntimeException(EnumNames.appendIndex("Invalid index: ", idx));
        }
    }

    /**
     * A new top score always shows the trophy. Otherwise only quest mode varies with its status,
     * and an unknown mode name gives null.
     */
    public static String resultIconKey(Game game, boolean newTopScore) {
        if (newTopScore) {
            return "trophy";
        }
        switch (game.context.mode.name) {
            case "quick":
            case "workout":
                return "checked";
            case "quest":
                switch (QuestManager.getQuestStatus(game)) {
                    case completed:
                    case running:
                        return "checked";
                    case wrong_answer:
                        return "answer_wrong";
                    case time_up:
                        return "time_up";
                    default:
                        return null;
                }
            case "blitz":
            case "zen":
                return "checked";
            default:
                return null;
        }
    }

    public static String gameIconKey(String code) {
        return StringFormats.concat("game_", code);
    }

    public static String levelIconKey(int idx) {
        checkIndex(idx, 150);
        return formatIconKey("icon", idx);
    }

    /**
     * Pads the number to three digits, so ("icon", 7) gives "icon_007".
     */
    public static String formatIconKey(String prefix, int i) {
        return String.format(Locale.ENGLISH, prefix.concat("_%03d"), i);
    }

    /**
     * Shuffles all 150 level icon keys and gives the first 26 to the letters A to Z, so on each
     * call every letter gets a distinct random icon.
     */
    public static HashMap letterIconMap() {
        HashMap<String, String> map = new HashMap<>();
        String[] codes = new String[150];
        for (int i = 0; i < 150; i++) {
            codes[i] = levelIconKey(i);
        }
        ArrayUtils.shuffle(codes);
        int j = 'A';
        for (int i = 0; i < 26; i++) {
            map.put(String.valueOf((char) j++), codes[i]);
        }
        return map;
    }

    /**
     * Uses the same shuffle, but maps each of "0" to "149" to a distinct icon, using all 150.
     */
    public static HashMap numberIconMap() {
        HashMap<String, String> map = new HashMap<>();
        String[] codes = new String[150];
        for (int i = 0; i < 150; i++) {
            codes[i] = levelIconKey(i);
        }
        ArrayUtils.shuffle(codes);
        for (int i = 0; i < 150; i++) {
            map.put(String.valueOf(i), codes[i]);
        }
        return map;
    }
}
