package app.game;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.Quest;

import java.util.regex.Pattern;

/**
 * The app's text layer: screen and item texts are kept as keys here and looked up when shown.
 * A text that names a string resource is a key and is replaced by that string; any other text
 * (a name, a number, a text already looked up) passes through unchanged.
 */
public final class TextFormatter {
    /**
     * The lookup behind every method here; the Application sets it to an app.ads.AndroidLocalizer.
     */
    public static TextLocalizer strings;

    /**
     * The same lookups under the names some callers use; each reads strings when called.
     */
    public static final Lookup translator = new Lookup(), formatter = translator, plurals = translator;

    private static final Pattern KEY = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    public static final class Lookup {
        public String translate(String key) {
            return TextFormatter.translate(key);
        }

        /**
         * The count's form of a plural key, e.g. ("c_calendar_duration_day", 3) gives "3 days".
         */
        public String format(String key, long count) {
            return strings.getPlural(key, count);
        }
    }

    /**
     * The string of a key, or the text itself when it names no string. Null stays null, and so does
     * every text while strings is unset.
     */
    public static String translate(String text) {
        if (text == null || strings == null) {
            return text;
        }
        return KEY.matcher(text).matches() && strings.has(text) ? strings.get(text) : text;
    }

    /**
     * Screen and item texts: trimmed, then looked up like translate.
     */
    public static String normalize(String text) {
        return text == null ? null : translate(text.trim());
    }

    /**
     * The key's string with the arguments put in, e.g. ("quest_time_limit", 90) gives "Time limit:
     * 90 s". Without arguments it is translate, so a % in the text stays as it is.
     */
    public static String format(String key, Object... args) {
        return args.length == 0 ? translate(key) : String.format(translate(key), args);
    }

    /**
     * The keys' strings, one a line.
     */
    public static String joinLines(String[] keys) {
        StringBuilder b = new StringBuilder();
        for (String key : keys) {
            b.append(b.length() == 0 ? "" : "\n").append(translate(key));
        }
        return b.toString();
    }

    /**
     * The key of a game's title, e.g. "green" gives "game_green_title". Items store it as their
     * text, which looks it up.
     */
    public static String gameKey(String code) {
        return "game_" + code + "_title";
    }

    public static String gameTitle(String code) {
        return translate(gameKey(code));
    }

    /**
     * The key of a category, e.g. "logic" gives "category_logic".
     */
    public static String categoryCode(String category) {
        return "category_" + category;
    }

    public static String categoryTitle(String category) {
        return translate(categoryCode(category));
    }

    /**
     * Level 0 to 3: custom, easy, normal, hard (GameContext.levelName); others throw.
     */
    public static String levelTitle(int level) {
        return translate("level_" + GameContext.levelName(level));
    }

    /**
     * "Quest 1-003", or with the game's title when full.
     */
    public static String getQuestTitle(Quest quest, boolean full) {
        return full ? format("quest_title_full", quest.title, gameTitle(quest.gameCode)) : format("quest_title", quest.title);
    }

    /**
     * The game and level played, e.g. "Calendar, Easy".
     */
    public static String getGameSubtitle(Game game) {
        return format("game_subtitle", gameTitle(game.context.meta.code), levelTitle(game.context.level));
    }

    /**
     * A score time in milliseconds as seconds with one decimal, e.g. 12345 gives "12.3 s".
     */
    public static String scoreText(long ms) {
        return format("score_seconds", String.format("%.1f", ms / 1000.0));
    }

    /**
     * One row of a score table: the 0-based position counted from 1, then the time, e.g. (0, 2,
     * 12345) gives "1. 12.3 s". The rank does not change the text.
     */
    public static String formatScoreRow(int position, int rank, long ms) {
        return (position + 1) + ". " + scoreText(ms);
    }

    public static String percentileText(int percentile) {
        return format("score_percentile", percentile);
    }

    public static String ratio(long part, long whole) {
        return part + " / " + whole;
    }

    /**
     * The text shared to challenge a friend with a score.
     */
    public static String challengeText(int level, long ms, String code, String category) {
        return format("c_game_challenge_text", gameTitle(code), categoryTitle(category), levelTitle(level), scoreText(ms));
    }
}
