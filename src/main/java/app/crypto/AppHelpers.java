/*
 * Static helpers covering three areas: index arithmetic on square grids stored as flat int arrays,
 * small byte, hash, date and concurrency utilities, and buildScreen, which turns a screen id and
 * an optional source item into a filled AppScreen. The grid helpers share one convention. A cell
 * index is row*size+col, and aboveIndex, belowIndex, leftOf and rightOf each return -1 when the
 * step leaves the grid, so their results can be chained and then filtered by putIfPositive or
 * addIfPositive. rotateGrid copies the flat array into a matrix with toMatrix, rotates it, and
 * writes it back with flattenMatrix, which reads in the same column order that toMatrix fills.
 * buildScreen keeps no state of its own and reads repositories and settings on every call.
 */
package app.crypto;

import android.os.Build;

import androidx.appcompat.widget.PrivacySettings;
import androidx.datastore.preferences.protobuf.Navigation;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Kv;
import com.belrolin.brain.model.Quest;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.Workout;
import com.belrolin.brain.model.gameMode.GameMode;

import app.enums.ScreenScoreHelper;
import app.game.AchievementConfig;
import app.game.GameModes;
import app.game.GameRegistry;
import app.game.GameStatsRepo;
import app.game.ProStatus;
import app.game.QuestManager;
import app.game.ResourceKeys;
import app.game.ScoreRepository;
import app.game.StarRating;
import app.game.StatsTracker;
import app.game.TextFormatter;
import app.game2.BlitzGame;
import app.screens.CounterTriple;
import app.screens.DefaultScreenVariantA;
import app.screens.DefaultScreenVariantB;
import app.screens.DefaultScreenVariantC;
import app.screens.DefaultScreenVariantD;
import app.screens.GameScreens;
import app.screens.QuestScreens;
import app.screens.ScreenConstants;
import app.screens.StatsScreens;
import app.screens.StoreScreens;
import app.screens.WorkoutScreens;
import app.screens.ZenScreens;
import app.support.EnumNames;
import app.text.StringFormat;
import app.text.StringFormats;
import app.util.ArrayUtils;
import app.util.DateUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class AppHelpers {
    /**
     * Four ready-made instances created when the class loads; the class has no instance fields, so
     * they differ only by identity.
     */
    public static final AppHelpers primaryInstance = new AppHelpers();
    public static final AppHelpers secondaryInstance = new AppHelpers();
    public static final AppHelpers tertiaryInstance = new AppHelpers();
    public static final AppHelpers quaternaryInstance = new AppHelpers();
    public static final boolean[] flags = new boolean[3];

    public AppHelpers() {}

    public AppHelpers(int kind) {}

    /**
     * Fills the matrix column by column, so grid[index] lands at matrix[index % rows][index /
     * rows]. With grid.length equal to size*size, rows equals size and every cell is filled.
     * Example for size 2: {1,2,3,4} becomes {{1,3},{2,4}}, the transpose of reading the grid as
     * rows. flattenMatrix undoes this exactly.
     */
    public static int[][] toMatrix(int[] grid, int size) {
        int rows = grid.length / size;
        int[][] matrix = new int[size][size];
        int index = 0;
        for (int col = 0; col < size; ++col) {
            for (int row = 0; row < rows; ++row) {
                matrix[row][col] = grid[index++];
            }
        }
        return matrix;
    }

    /**
     * Steps one row up in a row-major grid that is size wide. Negative input passes straight
     * through as -1, so a chained call like aboveIndex(rightOf(i, size), size) stays -1 when the
     * first step failed. Example with size 3: index 4 gives 1, and index 2 gives -1.
     */
    public static int aboveIndex(int index, int size) {
        if (index < 0) {
            return -1;
        }
        int above = index - size;
        return above >= 0 ? above : -1;
    }

    // Mixes the bits of a hash code.
    public static int scrambleHash(int hash) {
        // Multiplies by the first constant, rotates the low 32 bits left by 15, multiplies by the
        // second constant, and keeps the low 32 bits. The long products, truncated by the casts,
        // give the same bits as int multiplication with overflow, so the result depends only on
        // the input int.
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    /**
     * Keeps calling future.get() until it returns, swallowing each InterruptedException but
     * remembering that one happened. The finally block then sets the thread's interrupt flag
     * again, so callers can still see the interruption. An ExecutionException from the task, or
     * any unchecked exception such as cancellation, leaves the loop at once, and the flag is still
     * restored.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        Object obj;
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    obj = future.get();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        return obj;
    }

    /**
     * Linear scan over parallel arrays that stops at the shorter length, so extra keys or values
     * are ignored. A null key matches only a null entry; otherwise equals decides. When keys
     * repeat, the first match wins. Null comes back when nothing matches, which a caller cannot
     * tell apart from a stored null. Example: key "b", keys {"a","b","b"}, values {"1","2"}
     * returns "2".
     */
    public static String lookupByKey(String key, String[] keys, String[] values) {
        int length = Math.min(keys.length, values.length);
        for (int i = 0; i < length; i++) {
            String currentKey = keys[i];
            if (key == null && currentKey == null ? true : key == null ? false : key.equals(currentKey)) {
                return values[i];
            }
        }
        return null;
    }

    // Converts seconds counted from 1904 into a date.
    public static Date toDate(long seconds) {
        // 2082844800 is the number of seconds between the 1904 and 1970 epochs. Subtracting it
        // gives Unix seconds, and multiplying by 1000 gives the milliseconds Date expects. An
        // input equal to the offset gives Date(0), and smaller inputs give dates before 1970.
        return new Date((long)1000 * (seconds - 2082844800L));
    }

    /**
     * Stores throwable only while the reference is still null, so the first value stored is kept
     * and later calls return without changing it. The loop repeats only when compareAndSet fails
     * and the get() that follows then sees null, meaning the value was cleared in between; in that
     * case it tries to store again.
     */
    public static void setOnce(AtomicReference reference, RuntimeException throwable) {
        while (true) {
            boolean stored = reference.compareAndSet(null, throwable);
            if (stored || reference.get() != null) {
                if (stored) {
                    return;
                }
                if (reference.get() != null) {
                    return;
                }
            }
        }
    }

    /**
     * Each pair of characters becomes one byte, high digit first, and Character.digit accepts both
     * upper and lower case. Example: "0aFF" yields {10, -1}, because 0xFF cast to byte is -1. An
     * empty string gives an empty array. Odd length, or any character that is not a hex digit,
     * throws IllegalArgumentException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int byteCount = hex.length() / 2;
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; ++i) {
            int digit1 = Character.digit(hex.charAt(i * 2), 16);
            int digit2 = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (digit1 == -1 || digit2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bytes[i] = (byte) (digit1 * 16 + digit2);
        }
        return bytes;
    }

    // Doubles a 16-byte block in GF(2^128).
    public static byte[] doubleBlock(byte[] block) {
        // Treats the block as one big-endian 128-bit value. Each byte is shifted left one bit and
        // takes the top bit of the next byte as its new low bit, so all 128 bits move left by one,
        // and byte 15 starts with a zero low bit. If the top bit of byte 0 was set, byte 15 is
        // XORed with 0x87, the low byte of the field's reduction polynomial. The input must be
        // exactly 16 bytes and is left unchanged.
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; ++i) {
            // Addition binds tighter than &, so this is (2 * block[i]) & 0xFE: the byte shifted
            // left with its low bit cleared.
            result[i] = (byte) (block[i] + block[i] & 0xFE);
            if (i < 15) {
                result[i] = (byte) (result[i] | (block[i+1] >> 7) & 0x1);
            }
        }
        // block[0] >> 7 on a signed byte is -1 when the top bit is set and 0 otherwise, so the
        // mask selects either 0x87 or 0.
        result[15] = (byte) (result[15] ^ (block[0] >> 7 & 0x87));
        return result;
    }

    /**
     * Stores value under key only when it is zero or more, which filters out the -1 returned by
     * the grid step helpers. Zero is kept because index 0 is a valid cell. The int is boxed to
     * Integer in the raw map.
     */
    public static void putIfPositive(int value, String key, HashMap map) {
        if (value > -1) {
            map.put(key, value);
        }
    }

    /**
     * Same filter as putIfPositive, but appends to a list, so kept values stay in call order.
     */
    public static void addIfPositive(int value, ArrayList list) {
        if (value > -1) {
            list.add(value);
        }
    }

    /**
     * Steps one row down. values is the total number of cells, so any result past the last index,
     * values-1, becomes -1. Example with size 3 and values 9: index 4 gives 7, and index 7 gives
     * -1. Negative input returns -1 so calls can be chained.
     */
    public static int belowIndex(int index, int size, int values) {
        if (index < 0) {
            return -1;
        }
        int below = index + size;
        if (below > values - 1) {
            return -1;
        }
        return below;
    }

    /**
     * Treats nodes as a square grid whose side is the rounded square root of its length. Cells
     * equal to 1 are sources, cells equal to 0 are candidates, and any other value is neither. It
     * gathers every 0-cell that sits orthogonally next to a 1-cell, and the HashSet merges
     * duplicates, so the result follows the set's iteration order rather than being sorted.
     * Example on a 3x3 grid with only the center set: {1, 3, 5, 7} in some order.
     */
    public static int[] neighborIndices(int[] nodes) {
        ArrayList<Integer> values = new ArrayList<>();
        int nodeSize = nodes.length;
        for (int i = 0; i < nodeSize; ++i) {
            if (nodes[i] == 1) {
                values.add(i);
            }
        }
        HashSet<Integer> neighborSet = new HashSet<>();
        for (int value : values) {
            int size = nodes.length;
            int gridSize = (int) Math.round(Math.sqrt(size));
            ArrayList<Integer> neighbors = new ArrayList<>();
            int up = value - gridSize;
            if (up >= 0 && nodes[up] == 0) {
                neighbors.add((value - gridSize));
            }
            int right = value + 1;
            // For a perfect-square length, right % gridSize > 0 rejects the step out of the last
            // column, which would otherwise wrap to the start of the next row. The same test also
            // keeps right below size.
            if (right % gridSize > 0 && nodes[right] == 0) {
                neighbors.add(value + 1);
            }
            int down = value + gridSize;
            if (down < size && nodes[down] == 0) {
                neighbors.add(value + gridSize);
            }
            int left = value - 1;
            // Tests value itself, not left: a cell in column 0 has no left neighbor.
            if (value % gridSize > 0 && nodes[left] == 0) {
                neighbors.add(value - 1);
            }
            int[] neighborArray = ArrayUtils.toIntArray(neighbors);
            for (int neighbor : neighborArray) {
                neighborSet.add(neighbor);
            }
        }
        int[] result = new int[neighborSet.size()];
        int pos = 0;
        for (int neighbor2 : neighborSet) {
            result[pos++] = neighbor2;
        }
        return result;
    }

    /**
     * True when every bit of flag is also set in mask. Example: mask 0b101 with flag 0b100 gives
     * true, and with flag 0b110 gives false. A flag of 0 is true for any mask.
     */
    public static final boolean hasFlag(int mask, int flag) {
        return (flag & mask) == flag;
    }

    /**
     * Maps s through ScreenScoreHelper.ordinal to a case number and builds that screen; a number
     * with no case throws, naming the screen. item carries the context a screen needs (mode,
     * category, meta, game, level, tag, extras). It must be non-null for every case that reads it,
     * such as 2, 4, 16, 18, 24 to 27 and 39, while plain menus ignore it. Most cases create a new
     * AppScreen and add panels and buttons in display order; the others return a screen built by
     * the Quest, Workout, Stats, Store, Zen or Game screen classes.
     */
    public static AppScreen buildScreen(int s, AppScreenItem item) {
        int s2 = ScreenScoreHelper.ordinal(s);
        AppScreenItem.Type panelIconTitleText = AppScreenItem.Type.panelIconTitleText;
        AppScreenItem.Type panelText = AppScreenItem.Type.panelText;
        AppScreenItem.Type buttonText = AppScreenItem.Type.buttonText;
        AppScreenItem.Type buttonIconText = AppScreenItem.Type.buttonIconText;

        AppScreen screen;
        // In every button shown here, the number passed to Navigation.screenTarget is one more
        // than the case below that builds the matching screen. For example, c_about uses 1 and is
        // built by case 0, and c_faq uses 18 and is built by case 17.
        switch (s2) {
            case 0: {
                String acceptedOn = null;
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_about");
                screen.addKeyValue("c_about_device", Build.MANUFACTURER + " " + Build.MODEL);
                screen.addKeyValue("c_about_platform",
                        "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                screen.addKeyValue("c_about_version", "android-90");
                // The purchase row appears only for pro users, and it shows "-" when the stored
                // transaction value is missing or blank.
                if (ProStatus.isPro()) {
                    GameScreens.adsPolicy.getClass();
                    Kv kv = ProStatus.store.getKv("pro_transaction_id");
                    String transactionId;
                    if (kv == null) {
                        transactionId = null;
                    } else {
                        transactionId = kv.stringValue;
                    }
                    screen.addKeyValue("c_in_app_purchase_one", StringUtils.isBlank(transactionId) ? "-" : transactionId);
                }
                screen.addKeyValue("c_about_language",
                        MiscHelpers.appContext.getResources().getConfiguration().locale.toString());
                // The value from getTransactionId is parsed as an ISO date. The acceptance row is
                // added only when that value is present and parses; otherwise the screen simply
                // has no such row.
                String acceptedDate = PrivacySettings.preferences.getTransactionId();
                if (acceptedDate != null) {
                    Date date = DateUtils.parseIsoDate(acceptedDate);
                    if (date != null) {
                        acceptedOn = TextFormatter.strings.formatDate(date);
                    }
                }
                if (acceptedOn != null) {
                    screen.addKeyValue("c_privacy_policy_accepted_on", acceptedOn);
                }
                break;
            }

            case 1: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_game_achievements");
                // Each achievement id maps to a small index and then to its progress percentage.
                // An id with no branch here throws, so any id added to
                // AchievementConfig.achievementIds needs a matching case.
                for (String code : AchievementConfig.achievementIds) {
                    String name = StringFormats.concatKey("achievements_", code);
                    int achievement;
                    switch (code) {
                        case "stars_normal":
                            achievement = 0;
                            break;
                        case "stars_easy":
                            achievement = 1;
                            break;
                        case "stars_hard":
                            achievement = 2;
                            break;
                        case "workout_7_straight_days":
                            achievement = 3;
                            break;
                        default:
                            achievement = -1;
                            break;
                    }
                    int percent;
                    if (achievement == 0) {
                        percent = ScoreRepository.totalStarsPercent(2);
                    } else if (achievement == 1) {
                        percent = ScoreRepository.totalStarsPercent(1);
                    } else if (achievement == 2) {
                        percent = ScoreRepository.totalStarsPercent(3);
                    } else if (achievement == 3) {
                        long bestStreak = StatsTracker.getStat("workouts_streak_best");
                        // The best streak is measured against 7 days. A best of 3 gives 300 / 7 =
                        // 42 with integer division, and 7 or more gives 100.
                        percent = bestStreak >= 7L ? 100 : (int) (bestStreak * 100L / 7L);
                    } else {
                        throw new RuntimeException("Unknown achievement: ".concat(code));
                    }
                    AppScreenItem item1 = new AppScreenItem();
                    item1.tag = ("textPercentageAt" + screen.size());
                    item1.setText(name);
                    item1.percentage = percent;
                    item1.visible = false;
                    screen.register(item1, item1.tag, AppScreenItem.Type.textPercentage);
                }
                break;
            }

            case 2: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                screen = new AppScreen("bonus_games");
                GameMode mode = item.mode;
                ArrayList games = GameRegistry.listGames(null);
                screen.addPanel(panelText).setText("bonus_games_description");

                // The six bonus codes appear in this fixed order. A game is playable only when the
                // full registry list contains its meta; otherwise its row shows "???" with the
                // bonus icon, plus an action and a dialog extra for unlocking. findGame must
                // return a meta for each code, because info2.code is read without a null check.
                String[] strings = {"green", "diamond", "symmetric", "same", "speed", "average"};
                for (int i3 = 0; i3 < 6; ++i3) {
                    GameMeta info2 = GameRegistry.findGame(strings[i3]);
                    String name2 = TextFormatter.gameTitle(info2.code);
                    String key = TextFormatter.gameKey(info2.code);
                    String icon2 = ResourceKeys.gameIconKey(info2.code);
                    if (games.contains(info2)) {
                        AppScreenItem item2 = screen.addItem(buttonIconText, name2, key, Navigation.screenTarget(40));
                        item2.icon = icon2;
                        item2.meta = info2;
                        item2.mode = mode;
                    } else {
                        AppScreenItem item3 = screen.addItem(buttonIconText, name2, "???", Navigation.actionTarget(8));
                        item3.icon = ("bonus");
                        item3.putExtra("dialog", "quest_complete_more_levels_to_unlock_game");
                    }
                }
                break;
            }

            case 3: {
                int defaultLevel = DefaultScreenVariantA.DEFAULT_LEVEL;
                screen = new AppScreen("game_exam_brain_speed_label");
                AppScreenItem item2 = screen.addPanel(panelIconTitleText);
                item2.icon = "speed";
                item2.setTitle("game_exam_brain_speed_label");
                item2.setText("game_exam_brain_speed_description");
                AppScreenItem item3 = screen.addStartButton(Navigation.actionTarget(3));
                item3.context = BlitzGame.createExamContext();
                break;
            }

            case 4: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                String category = item.category;
                screen = new AppScreen(TextFormatter.categoryTitle(category));
                ArrayList<GameMeta> quickGames = GameRegistry.findGamesInCategory(category, "quick");
                // One target object is created once and shared by every game button in the
                // category, whereas case 2 creates a new target for each button.
                CounterTriple counter = Navigation.screenTarget(40);
                for (GameMeta info3 : quickGames) {
                    AppScreenItem item4 = screen.addItem(buttonIconText, TextFormatter.gameTitle(info3.code),
                            TextFormatter.gameKey(info3.code), counter);
                    item4.icon = ResourceKeys.gameIconKey(info3.code);
                    item4.meta = info3;
                    item4.mode = item.mode;
                }
                break;
            }

            case 5: {
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_contact_us");
                screen.addPanel(panelText).setText("c_contact_us_instructions");
                screen.addButton(buttonIconText, "c_faq", Navigation.screenTarget(18)).icon = ("faq");
                screen.addItem(buttonIconText, "buttonContactUs", "c_contact_us", Navigation.actionTarget(1)).icon = ("contact_us");
                break;
            }

            case 6: {
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                // A static attribution list under three headers; the rows change only when the
                // listed libraries or media change.
                screen = new AppScreen("c_credits");

                screen.addHeader("c_ios_libraries");

                screen.addKeyValue("j2objc", "Apache License, Version 2.0");

                screen.addKeyValue("FMDB", "The MIT License");

                screen.addKeyValue("PureLayout", "The MIT License");

                screen.addKeyValue("Charts", "Apache License, Version 2.0");

                screen.addKeyValue("UICircularProgressRing", "The MIT License");

                screen.addKeyValue("EasyConfetti", "The MIT License");

                screen.addKeyValue("QuickTableViewController", "The MIT License");

                screen.addKeyValue("Toast-Swift", "The MIT License");

                screen.addHeader("c_android_libraries");

                screen.addKeyValue("AndroidSVG", "Apache License, Version 2.0");

                screen.addKeyValue("MPAndroidChart", "Apache License, Version 2.0");

                screen.addKeyValue("Confetti", "Apache License, Version 2.0");

                screen.addHeader("c_media_files");

                screen.addKeyValue("Icons8 Icons", "Attribution-NoDerivs 3.0 Unported");

                screen.addKeyValue("Twitter Emoji for Everyone", "Attribution 4.0 International");

                screen.addKeyValue("Level Up 01 by soundmaker_one", "Creative Commons Attribution 3.0 Unported");

                screen.addKeyValue("Error by soundmaker_two", "Creative Commons Attribution 3.0 Unported");

                screen.addKeyValue("Button Click by soundmaker_three", "Creative Commons 0 License");

                screen.addKeyValue("chime_bell_ting1 by soundmaker_four", "Creative Commons 0 License");

                break;
            }

            case 7: {
                // Cases 7 to 15 build developer menus of plain text buttons. Most of their actions
                // use actionTarget(2) and are told apart only by item tag. A tag can repeat across
                // screens when the button means the same thing, such as buttonDevGameEndQuest in
                // cases 9 and 12.
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("c_developer");
                screen.addButton(buttonText, "Tools", Navigation.screenTarget(16));
                screen.addButton(buttonText, "Tests", Navigation.screenTarget(15));
                screen.addButton(buttonText, "Screens", Navigation.screenTarget(9));
                break;
            }

            case 8: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Screens");
                screen.addButton(buttonText, "Game end", Navigation.screenTarget(10));
                screen.addButton(buttonText, "Quests", Navigation.screenTarget(13));
                screen.addButton(buttonText, "Workouts", Navigation.screenTarget(14));
                screen.addButton(buttonText, "Misc", Navigation.screenTarget(12));
                break;
            }

            case 9: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Game end");
                screen.addItem(buttonText, "buttonDevGameEndQuest", "Quest", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevGameEndWorkout", "Workout", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevGameEndQuick", "Quick play", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevGameEndBrainSpeed", "Brain speed", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevGameEndZen", "Zen", Navigation.actionTarget(2));
                break;
            }

            case 10:
                // Cases 10 and 21 both return the home screen from GameScreens.createHomeScreen.
                screen = GameScreens.createHomeScreen();
                break;

            case 11: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Misc");
                screen.addItem(buttonText, "buttonDevHome", "Home", Navigation.screenTarget(11));
                screen.addItem(buttonText, "buttonDevRemoveAds", "Remove ads", Navigation.actionTarget(13));
                screen.addItem(buttonText, "buttonDevRestorePurchases", "Restore purchases", Navigation.screenTarget(39));
                screen.addItem(buttonText, "buttonDevPrivacyConsent", "Privacy consent", Navigation.screenTarget(30));
                screen.addItem(buttonText, "buttonDevLoading", "Loading...", Navigation.actionTarget(2));
                break;
            }

            case 12: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Quests");
                screen.addItem(buttonText, "buttonDevQuestLevel", "Level", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevGameEndQuest", "Game end", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestWrongAnswer", "Wrong answer", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestWrongAnswerWatchAd", "Wrong answer > Watch ad", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestWrongAnswerAdReward", "Wrong answer > Ad reward", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestTimeUp", "Time up", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestTimeUpWatchAd", "Time up > Watch ad", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevQuestTimeUpAdReward", "Time up > Ad reward", Navigation.actionTarget(2));
                break;
            }

            case 13: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Workouts");
                screen.addItem(buttonText, "buttonDevGameEndWorkout", "Game end", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevWorkoutFinish", "Finish", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevWorkoutCalendar", "Calendar", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevWorkoutHighlights", "Highlights", Navigation.actionTarget(2));
                break;
            }

            case 14: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Tests");
                screen.addItem(buttonText, "buttonDevTestInterstitialAdQuickMode", "Interstitial ad > Quick mode",
                        Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevTestInterstitialAdBrainSpeed", "Interstitial ad > Brain speed",
                        Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevTestRewardedAd", "Rewarded ad > Quest mode", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevChallengeFriend", "Challenge a friend", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevShareGame", "Share game", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevContactUs", "Contact us", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevRateDialog", "Rate dialog", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevConfetti", "Confetti", Navigation.actionTarget(2));
                break;
            }

            case 15: {
                int defaultLevel = DefaultScreenVariantB.DEFAULT_LEVEL;
                screen = new AppScreen("Tools");
                // The label records the pro status at build time and changes only when the screen
                // is built again.
                screen.addItem(buttonText, "buttonDevIsPro", "Is pro: " + ProStatus.isPro(), Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevClearDatabaseAndCache", "Clear database & cache", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevRevokeEUConsent", "Revoke EU consent", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevRevokePrivacyPolicyConsent", "Revoke privacy policy consent",
                        Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevLoadInterstitialAd", "Load interstitial ad", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevLoadNativeAd", "Load native ad", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevLoadRewardedAd", "Load rewarded ad", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevInsertScoresRandomly", "Insert scores randomly", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevInsertScoresOneEach", "Insert 1 score per game & level",
                        Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevCompleteQuests", "Complete quests", Navigation.actionTarget(2));
                screen.addItem(buttonText, "buttonDevResetQuests", "Reset quests", Navigation.actionTarget(2));
                break;
            }

            case 16: {
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_faq");
                // Drops the first four characters of the tag, which is the faq_ prefix that case
                // 17 passes with each row key. So a tag of faq_refund becomes refund, and the
                // answer key becomes faq_refund_body. A tag shorter than four characters throws
                // StringIndexOutOfBoundsException.
                String tag = item.tag.substring(4);
                String questionKey = StringFormat.buildKey("faq_", tag, "_title");
                String answerKey = "faq_" + tag + "_body";
                screen.addKeyValue(questionKey, answerKey);
                break;
            }

            case 17: {
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_faq");
                // Questions appear on screen in this list's order. Every row shares one
                // screenTarget(17) object; by the offset noted above, that target points to the
                // detail screen of case 16, which is built from the row's tag.
                ArrayList<String> faqList = new ArrayList<>();
                faqList.add("brain_speed");
                faqList.add("percentiles");
                faqList.add("stars");
                faqList.add("zen_mode");
                faqList.add("workout");
                faqList.add("workout_streak");
                faqList.add("restore_purchases");
                faqList.add("refund");
                faqList.add("too_difficult");
                faqList.add("sounds_setting");
                faqList.add("percentiles_setting");
                faqList.add("rewarded_ads_setting");
                faqList.add("sync");
                faqList.add("restore");
                faqList.add("privacy_change_settings");
                faqList.add("privacy_delete_data");
                faqList.add("contact");

                CounterTriple screenCounter = Navigation.screenTarget(17);
                for (String key3 : faqList) {
                    String itemTag = StringFormats.concatKey("faq_", key3);
                    String itemName = StringFormat.buildKey("faq_", key3, "_title");
                    AppScreenItem chevronItem = new AppScreenItem();
                    chevronItem.tag = (itemTag);
                    chevronItem.setText(itemName);
                    chevronItem.counters = screenCounter;
                    screen.register(chevronItem, chevronItem.tag, AppScreenItem.Type.textChevron);
                }
                break;
            }

            case 18: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                screen = new AppScreen("c_game_results");
                screen.hidden = true;

                // The native ad type moves from the item into the screen flags. The quest branch
                // below also copies it onto questItem for the retry and watch-ad screens.
                String adType = item.getExtra("native_ad_type");
                screen.flags.put("native_ad_type", adType);

                Game game = item.game;
                String gameMode = game.context.mode.name;
                // Mode names map to 0 through 4. Any other name leaves b at -1, reaches the
                // default branch and throws.
                byte b = -1;
                switch(gameMode) {
                    case "zen":
                        b = 0;
                        break;
                    case "blitz":
                        b = 1;
                        break;
                    case "quest":
                        b = 2;
                        break;
                    case "quick":
                        b = 3;
                        break;
                    case "workout":
                        b = 4;
                        break;
                }
                AppScreenItem.Type panelIconTitle = AppScreenItem.Type.panelIconTitle;
                switch(b) {
                    // Zen results show only a finished panel and buttons, with no score items and
                    // no share button.
                    case 0: {
                        AppScreenItem finishedItem = screen.addPanel(panelIconTitle);
                        finishedItem.icon = "checked";
                        finishedItem.setTitle("zen_mode_finished");
                        GameScreens.addPlayAgainButton(screen, game);
                        AppScreenItem item34 = screen.addButton(buttonIconText, "c_game_change", Navigation.screenTarget(47));
                        item34.icon = "quick_play";
                        item34.selected = true;
                        GameScreens.addHomeButton(screen);
                        break;
                    }
                    case 1: {
                        // addGameResultItems reports whether the result can be shared, and the
                        // share button is added only then, after play-again.
                        boolean canShare = GameScreens.addGameResultItems(screen, game);
                        GameScreens.addPlayAgainButton(screen, game);
                        if (canShare) {
                            GameScreens.addGameShareButton(screen, game);
                        }
                        GameScreens.addHomeButton(screen);
                        break;
                    }
                    case 2: {
                        Quest.Status questStatus = QuestManager.getQuestStatus(game);
                        AppScreenItem questItem = new AppScreenItem();
                        questItem.game = game;
                        questItem.putExtra("native_ad_type", item.getExtra("native_ad_type"));

                        Object canShowValue = item.extras.get("can_show_rewarded_ad");
                        // A missing extra counts as false; a present value must be a Boolean, or
                        // the cast throws.
                        boolean canShowRewardedAd = (canShowValue == null) ? false : ((Boolean) canShowValue).booleanValue();

                        // A failed quest (wrong answer or time up) skips the results built so far
                        // and replaces the whole screen. It becomes the watch-ad screen when a
                        // rewarded ad may be shown, otherwise the retry screen. Every other status
                        // shows results plus a next-level button, or the trophy panel when no next
                        // quest exists.
                        if (questStatus != Quest.Status.wrong_answer && questStatus != Quest.Status.time_up) {
                            boolean canShare = GameScreens.addGameResultItems(screen, game);
                            Quest quest = game.context.quest;
                            Quest nextQuest = QuestManager.nextQuest(quest);
                            if (nextQuest == null) {
                                // All quests completed.
                                AppScreenItem trophyItem = screen.addPanel(panelIconTitle);
                                trophyItem.icon = ("trophy");
                                trophyItem.setTitle("quest_completed_all_congratulations");
                            } else {
                                AppScreenItem item31 = screen.addButton(buttonIconText, "quest_next_level",
                                        Navigation.screenTarget(33));
                                item31.icon = ("next");
                                item31.quest = nextQuest;
                            }

                            GameScreens.addPlayAgainButton(screen, game);
                            if (canShare) {
                                GameScreens.addGameShareButton(screen, game);
                            }
                            GameScreens.addHomeButton(screen);
                            break;
                        }
                        if (canShowRewardedAd) {
                            screen = QuestScreens.buildQuestSkipWatchAdScreen(questItem);
                            break;
                        }
                        screen = QuestScreens.buildQuestRetryScreen(questItem);
                        break;
                    }
                    case 3: {
                        boolean canShare = GameScreens.addGameResultItems(screen, game);
                        GameScreens.addPlayAgainButton(screen, game);
                        if (canShare) {
                            GameScreens.addGameShareButton(screen, game);
                        }
                        AppScreenItem item23 = screen.addButton(buttonIconText, "c_game_change", Navigation.screenTarget(37));
                        item23.icon = ("quick_play");
                        item23.selected = true;
                        GameScreens.addHomeButton(screen);
                        break;
                    }
                    case 4: {
                        boolean canShare = GameScreens.addGameResultItems(screen, game);
                        Workout workout = game.context.workout;
                        // The workout counts as finished once levels holds as many entries as
                        // metas. With 3 metas and 1 level recorded, continue opens metas[1], the
                        // second game; at 3 levels it fires action 17 with the game attached. On
                        // the last game the home button is left out, so continue is the way
                        // onward.
                        boolean workoutFinished = workout.levels.size() >= workout.metas.length;
                        if (workoutFinished) {
                            // Last game of the workout.
                            AppScreenItem item40 = screen.addButton(buttonIconText, "c_continue", Navigation.actionTarget(17));
                            item40.icon = ("next");
                            item40.game = game;
                        } else {
                            AppScreenItem item40 = screen.addButton(buttonIconText, "c_continue", Navigation.screenTarget(40));
                            item40.icon = ("next");
                            Workout currentWorkout = game.context.workout;
                            int size = currentWorkout.levels.size();
                            // levels.size() is both the number of games played and the index of
                            // the next meta, and it is in range here only because the finished
                            // check failed.
                            item40.meta = currentWorkout.metas[size];
                            item40.mode = GameModes.workoutMode;
                            item40.workout = game.context.workout;
                        }

                        GameScreens.addPlayAgainButton(screen, game);
                        if (canShare) {
                            GameScreens.addGameShareButton(screen, game);
                        }
                        if (!workoutFinished) {
                            GameScreens.addHomeButton(screen);
                        }
                        break;
                    }
                    default:
                        throw new RuntimeException("Invalid game mode: ".concat(gameMode));
                }
                break;
            }

            case 19: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                screen = new AppScreen("c_game_play");
                screen.addPanel(panelText).setText("c_game_modes_select");
                screen.addButton(buttonIconText, "quest_levels", Navigation.screenTarget(35)).icon = ("quest");
                screen.addButton(buttonIconText, "workouts", Navigation.screenTarget(45)).icon = ("workout");
                screen.addButton(buttonIconText, "game_exam_brain_speed_label", Navigation.screenTarget(4)).icon = ("speed");
                screen.addButton(buttonIconText, "quick_mode", Navigation.screenTarget(37)).icon = ("quick_play");
                screen.addButton(buttonIconText, "zen_mode", Navigation.screenTarget(47)).icon = ("zen");
                break;
            }

            case 20: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                // Pause overlay with no title. Resume and restart share action 6 and differ only
                // by tag, while home uses action 5.
                screen = new AppScreen(null);
                screen.addItem(buttonIconText, "buttonResume", "c_game_resume", Navigation.actionTarget(6)).icon = ("resume");
                screen.addItem(buttonIconText, "buttonRestart", "c_game_restart", Navigation.actionTarget(6)).icon = "restart";
                screen.addItem(buttonIconText, "buttonPauseHome", "c_home", Navigation.actionTarget(5)).icon = "home";
                break;
            }

            case 21:
                screen = GameScreens.createHomeScreen();
                break;

            case 22: {
                int defaultLevel = StoreScreens.DEFAULT_LEVEL;
                screen = new AppScreen("c_more");
                screen.addButton(buttonIconText, "c_faq", Navigation.screenTarget(18)).icon = ("faq");
                screen.addButton(buttonIconText, "c_store_restore_purchases", Navigation.actionTarget(14)).icon = ("buy");
                screen.addButton(buttonIconText, "c_contact_us", Navigation.screenTarget(6)).icon = ("contact_us");
                screen.addButton(buttonIconText, "c_privacy", Navigation.screenTarget(29)).icon = ("privacy");
                screen.addButton(buttonIconText, "c_terms_conditions", Navigation.actionTarget(16)).icon = ("terms");
                screen.addButton(buttonIconText, "c_credits", Navigation.screenTarget(7)).icon = ("credits");
                screen.addButton(buttonIconText, "c_about", Navigation.screenTarget(1)).icon = ("info");
                break;
            }

            case 23: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                // Billing readiness decides between rows that show a percentage and rows that show
                // stars only. Without a stored exam score, both stars and percentile are 0. The
                // value named percentile comes from StarRating.getStars at level 0 with the
                // score's time.
                boolean hasAccess = GameScreens.premiumAccess.isBillingReady();
                screen = new AppScreen("performance");
                screen.addHeader("category_exam");
                Score topScore = ScoreRepository.getTopScore("exam_brain_speed", 0);
                int stars;
                int percentile;
                if (topScore != null) {
                    stars = topScore.stars;
                    percentile = StarRating.getStars(0, topScore.scoreTime, "exam_brain_speed");
                } else {
                    stars = 0;
                    percentile = 0;
                }

                AppScreenItem examItem;
                if (hasAccess) {
                    examItem = screen.addButton(AppScreenItem.Type.buttonIconTextStarsPercentage,
                            "game_exam_brain_speed_label", Navigation.actionTarget(7));
                    examItem.percentage = percentile;
                } else {
                    examItem = screen.addButton(AppScreenItem.Type.buttonIconTextStars,
                            "game_exam_brain_speed_label", Navigation.actionTarget(7));
                }
                examItem.stars = stars;
                examItem.icon = "speed";
                // The exam row takes its meta and level from a newly created exam context, not
                // from the stored score.
                GameContext context = BlitzGame.createExamContext();
                examItem.meta = context.meta;
                examItem.level = context.level;

                StatsScreens.addModeStatsButtons(screen, 1);
                StatsScreens.addModeStatsButtons(screen, 2);
                StatsScreens.addModeStatsButtons(screen, 3);

                screen.addHeader(TextFormatter.translate("c_more"));

                screen.addButton(buttonIconText, "c_game_achievements", Navigation.screenTarget(2)).icon = "achievements";
                screen.addButton(buttonIconText, "stats", Navigation.screenTarget(41)).icon = ("stats");
                break;
            }

            case 24: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                boolean boolValue = GameScreens.premiumAccess.isBillingReady();
                String category2 = item.category;
                int level = item.level;
                screen = new AppScreen(TextFormatter.categoryTitle(category2));
                ArrayList<GameMeta> games = GameRegistry.listGames(category2);
                // Top scores for the chosen level, keyed by game code; a game with no entry shows
                // 0 stars and percentile 0. As in case 23, billing readiness picks the row type,
                // and continue skips the stars-only branch.
                HashMap topScoresByGame = ScoreRepository.getTopScoresByGame(level);

                for (GameMeta meta : games) {
                    String code = meta.code;
                    String icon = ResourceKeys.gameIconKey(code);
                    String itemTag = TextFormatter.gameTitle(meta.code);
                    Score score = (Score) topScoresByGame.get(code);
                    int stars;
                    int percentile;
                    if (score != null) {
                        stars = score.stars;
                        percentile = StarRating.getStars(level, score.scoreTime, meta.code);
                    } else {
                        percentile = 0;
                        stars = 0;
                    }

                    if (boolValue) {
                        AppScreenItem item147 = screen.addItem(AppScreenItem.Type.buttonIconTextStarsPercentage,
                                itemTag, TextFormatter.gameKey(code), Navigation.actionTarget(7));
                        item147.icon = icon;
                        item147.stars = stars;
                        item147.percentage = percentile;
                        item147.meta = meta;
                        item147.level = level;
                        continue;
                    }
                    AppScreenItem item148 = screen.addItem(AppScreenItem.Type.buttonIconTextStars,
                            itemTag, TextFormatter.gameKey(meta.code), Navigation.actionTarget(7));
                    item148.icon = icon;
                    item148.stars = stars;
                    item148.meta = meta;
                    item148.level = level;
                }
                break;
            }

            case 25: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                GameMeta meta = item.meta;
                int level = item.index;
                screen = new AppScreen(TextFormatter.gameKey(meta.code));
                String code = meta.code;
                // Asks queryScores for 5 entries. When the list is non-empty, blank rows pad it up
                // to five, so two scores give ranks 1. and 2. filled and 3. to 5. blank. If more
                // than five come back, no padding is added and each score still gets its own row.
                // With none, a not-played panel takes the table's place.
                List topScores = ScoreRepository.queryScores(level, 5, code);
                boolean played = !topScores.isEmpty();
                if (played) {
                    Iterator iterator = topScores.iterator();
                    int position = 1;
                    AppScreenItem.Type rowType = AppScreenItem.Type.customPerformanceByGameAndLevel;
                    while (iterator.hasNext()) {
                        Score score = (Score) iterator.next();
                        AppScreenItem scoreItem = screen.addCustom(rowType);
                        scoreItem.putExtra("rank", position + ".");
                        String valueText = score == null ? TextFormatter.strings.get("score_not_played_yet") : TextFormatter.scoreText(score.scoreTime);
                        scoreItem.putExtra("value", valueText);
                        long created = score.created;
                        scoreItem.putExtra("created", TextFormatter.strings.formatTime(created));
                        position++;
                    }

                    int remainingRows = 5 - topScores.size();
                    if (remainingRows > 0) {
                        for (int row = 0; row < remainingRows; row++) {
                            AppScreenItem emptyItem = screen.addCustom(rowType);
                            emptyItem.putExtra("rank", position + ".");
                            emptyItem.putExtra("value", "");
                            emptyItem.putExtra("created", "");
                            position++;
                        }
                    }
                } else {
                    screen.addPanel(panelText).setText("score_not_played_yet");
                }

                StatsScreens.addGameStartButton(screen, "buttonTopPlay", played, meta, level);
                GameScreens.addChallengeButton(screen, meta, level);
                break;
            }

            case 26: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                GameMeta meta = item.meta;
                int level = item.index;
                screen = new AppScreen(TextFormatter.gameKey(meta.code));
                String code2 = meta.code;
                // Only the top score at this level is used; its percentile sets both the custom
                // row's percentage and its text.
                Score topScore = ScoreRepository.getTopScore(code2, level);
                boolean played = topScore != null;
                if (!played) {
                    screen.addPanel(panelText).setText("score_not_played_yet");
                } else {
                    int percentile = StarRating.getStars(level, topScore.scoreTime, meta.code);
                    AppScreenItem item160 = screen.addCustom(AppScreenItem.Type.customPerformancePercentile);
                    item160.percentage = percentile;
                    item160.setText(TextFormatter.percentileText(percentile));
                }

                StatsScreens.addGameStartButton(screen, "buttonPercentilePlay", played, meta, level);
                GameScreens.addChallengeButton(screen, meta, level);
                break;
            }

            case 27: {
                int defaultLevel = StatsScreens.DEFAULT_LEVEL;
                String[] queryArgs = new String[3];
                GameMeta meta = item.meta;
                int level = item.index;
                screen = new AppScreen(TextFormatter.gameKey(meta.code));
                String code = queryArgs[0] = meta.code;
                queryArgs[1] = String.valueOf(level);
                queryArgs[2] = String.valueOf(100);
                // Fetches the newest 100 scores for this game and level, since ordering by
                // -created puts the newest first. The list is then reversed so the averages run
                // from oldest to newest.
                List list3 = ScoreRepository.db.queryTyped(Score.class,
                        "SELECT * FROM score WHERE game = ? AND level = ? ORDER BY -created LIMIT ?", queryArgs);
                float[] averages;
                if (list3.isEmpty()) {
                    averages = new float[0];
                } else {
                    Collections.reverse(list3);
                    averages = new float[list3.size()];
                    int sum = 0;
                    int index = 0;
                    for (Score nextScore : (List<Score>) list3) {
                        // Example: percentiles 60, 80, 70 in time order give averages 60, 70, 70.
                        // sum is an int, and dividing by a float keeps any fraction.
                        sum += StarRating.getStars(level, nextScore.scoreTime, code);
                        // Running average of the percentiles so far.
                        averages[index] = sum / (index + 1.0F);
                        index++;
                    }
                }

                // The chart needs at least five points; one to four scores show a prompt to play
                // more instead, and none shows the not-played panel.
                boolean played = averages.length > 0;
                if (!played) {
                    screen.addPanel(panelText).setText("score_not_played_yet");
                } else if (averages.length < 5) {
                    screen.addPanel(panelText).setText("progress_play_more");
                } else {
                    AppScreenItem chartItem = new AppScreenItem();
                    chartItem.tag = "chartAt" + screen.size();
                    chartItem.visible = false;
                    chartItem.setText("score_percentile_chart");
                    chartItem.extras.put("data", averages);
                    screen.register(chartItem, chartItem.tag, AppScreenItem.Type.chart);
                }

                StatsScreens.addGameStartButton(screen, "buttonProgressPlay", played, meta, level);
                GameScreens.addChallengeButton(screen, meta, level);
                break;
            }

            case 28: {
                int defaultLevel = DefaultScreenVariantD.DEFAULT_LEVEL;
                screen = new AppScreen("c_privacy");
                screen.addButton(buttonIconText, "c_privacy_policy", Navigation.actionTarget(11)).icon = ("terms");
                screen.addButton(buttonIconText, "c_privacy_delete_my_data", Navigation.actionTarget(9)).icon = ("remove");
                break;
            }

            case 29: {
                int defaultLevel = DefaultScreenVariantD.DEFAULT_LEVEL;
                screen = new AppScreen("c_privacy_policy");
                screen.setFlag("isHomeScreen", true);
                String text = TextFormatter.joinLines(new String[]{
                        "c_to_continue_agree_privacy_policy",
                        "c_privacy_no_sensitive_data",
                        "c_privacy_change_settings"
                });
                screen.addPanel(panelText).setText(text);
                screen.addButton(buttonIconText, "c_i_agree", Navigation.actionTarget(10)).icon = ("checked");
                screen.addButton(buttonIconText, "c_privacy_policy", Navigation.actionTarget(11)).icon = ("terms");
                break;
            }

            case 30:
                screen = QuestScreens.buildQuestSkipAdScreen(item);
                break;

            case 31:
                screen = QuestScreens.buildQuestRetryScreen(item);
                break;

            case 32:
                screen = QuestScreens.buildQuestLevelInfoScreen(item);
                break;

            case 33:
                screen = QuestScreens.buildQuestLevelsScreen(item);
                break;

            case 34: {
                int defaultIndex = QuestScreens.DEFAULT_INDEX;
                screen = new AppScreen("quest_levels");
                AppScreenItem headerItem = screen.addPanel(panelIconTitleText);
                headerItem.icon = ("quest");
                headerItem.setTitle("quest_levels");
                headerItem.setText("quest_description");
                // Completed quest ids are read once and shared by all three level buttons.
                HashSet completedIds = QuestManager.getCompletedQuestIds();
                QuestScreens.addQuestLevelButton(screen, 1, completedIds);
                QuestScreens.addQuestLevelButton(screen, 2, completedIds);
                QuestScreens.addQuestLevelButton(screen, 3, completedIds);
                break;
            }

            case 35:
                screen = QuestScreens.buildQuestSkipWatchAdScreen(item);
                break;

            case 36: {
                int defaultIndex = ScreenConstants.DEFAULT_INDEX;
                screen = new AppScreen("quick_mode");
                AppScreenItem panelItem = screen.addPanel(panelIconTitleText);
                panelItem.icon = ("quick_play");
                panelItem.setTitle("quick_mode");
                panelItem.setText("quick_description");
                GameScreens.addGameCategoryButtons(screen, GameModes.quickMode);
                break;
            }

            case 37: {
                GameStatsRepo gameStats = GameScreens.gameStatsRepo;
                screen = new AppScreen("remove_ads");
                AppScreenItem item37 = screen.addPanel(panelIconTitleText);
                item37.icon = ("remove_ads");
                item37.setTitle("remove_ads_forever");
                item37.setText("remove_ads_notice");
                screen.addItem(buttonIconText, "buttonBuy", "c_loading", Navigation.actionTarget(6)).icon = ("buy");
                break;
            }

            case 38:
                screen = StoreScreens.createRestorePurchasesScreen();
                break;

            case 39: {
                int defaultLevel = DefaultScreenVariantC.DEFAULT_LEVEL;
                GameMeta meta_ = item.meta;
                screen = new AppScreen(TextFormatter.gameKey(meta_.code));
                screen.hidden = true;

                AppScreenItem screenItem = screen.addPanel(panelIconTitleText);
                screenItem.icon = ResourceKeys.gameIconKey(meta_.code);
                screenItem.setTitle(TextFormatter.gameKey(meta_.code));
                String gameCode = meta_.code;
                screenItem.setText(TextFormatter.strings.get("game_" + gameCode + "_description"));

                // In workout mode the title becomes the game's 1-based position in the workout,
                // found by matching codes, and the game name moves to the subtitle. Example: metas
                // a, b, c with this game b gives 2; a code missing from the workout would give
                // metas.length + 1. item.mode must be non-null here.
                if (item.mode.equals(GameModes.workoutMode)) {
                    Workout workout__ = item.workout;
                    GameMeta gameMeta = item.meta;
                    GameMeta[] arr__ = workout__.metas;
                    int indexInt = 1;
                    for (GameMeta workoutMeta : arr__) {
                        if (gameMeta.code.equals(workoutMeta.code)) {
                            break;
                        }
                        indexInt++;
                    }
                    screenItem.setTitle(TextFormatter.format("workout_game_index", String.valueOf(indexInt)));
                    screenItem.subtitle = TextFormatter.translate(TextFormatter.gameKey(meta_.code));
                    screenItem.type = (AppScreenItem.Type.panelIconTitleSubtitleText);
                }

                boolean boolResult__ = GameScreens.premiumAccess.isBillingReady();

                // One button for each of levels 1 to 3, each given the same billing-ready value.
                GameScreens.addLevelButton(screen, boolResult__, item, 1);
                GameScreens.addLevelButton(screen, boolResult__, item, 2);
                GameScreens.addLevelButton(screen, boolResult__, item, 3);
                break;
            }

            case 40:
                screen = StatsScreens.createStatsScreen();
                break;

            case 41:
                screen = WorkoutScreens.buildWorkoutCalendarScreen(item);
                break;

            case 42:
                screen = WorkoutScreens.buildWorkoutCategoriesScreen();
                break;

            case 43:
                screen = WorkoutScreens.buildWorkoutHighlightsScreen(item);
                break;

            case 44:
                screen = WorkoutScreens.buildWorkoutsScreen();
                break;

            case 45:
                screen = WorkoutScreens.buildWeakestWorkoutScreen();
                break;

            case 46:
                screen = ZenScreens.buildZenModeScreen();
                break;

            default:
                // Reached for any mapped value outside 0 to 46; the message appends the screen's
                // name.
                throw new RuntimeException("Unknown screen:".concat(EnumNames.getScreenNameOrDefault(s)));
        }
        // A selected source item forces the result to be hidden. A screen already hidden stays
        // hidden, and a null item leaves the screen as built.
        if (!screen.hidden && item != null && item.selected) {
            screen.hidden = true;
        }

        return screen;
    }

    /**
     * values is the number of rows and size the number of columns of a row-major grid. Returns the
     * indices in the left or right half, row by row; with an odd width, the middle column belongs
     * to neither side. Examples: 2 rows by 4 columns with right gives 2, 3, 6, 7, and 2 rows by 3
     * columns with left gives 0, 3. Any side other than left or right writes nothing, leaving a
     * zero-filled array of the same length.
     */
    public static int[] sideIndices(int values, int size, String s) {
        int i = 0;
        if (size % 2 == 0) {
            int[] ints = new int[((size / 2) * values)];
            int val = 0;
            int index = 0;
            for (int row = 0; row < values; row++) {
                for (int col = 0; col < size; col++) {
                    if ((s.equals("left") && col < size / 2) || (s.equals("right") && col > (size / 2) - 1)) {
                        ints[index++] = val;
                    }
                    val++;
                }
            }
            return ints;
        }
        int[] bArr = new int[(values * ((size - 1) / 2))];
        int i2 = 0;
        int i3 = 0;
        while (i < values) {
            for (int i4 = 0; i4 < size; i4++) {
                if ((s.equals("left") && i4 < (size - 1) / 2) || (s.equals("right") && i4 > (size - 1) / 2)) {
                    bArr[i3] = i2;
                    i3++;
                }
                i2++;
            }
            i++;
        }
        return bArr;
    }

    /**
     * The same split by rows: up takes the top half of the rows and down the bottom half, and an
     * odd row count leaves the middle row out. Example: 3 rows of 2 with down gives 4, 5, and 4
     * rows of 2 with up gives 0, 1, 2, 3. Other strings leave the array zero-filled.
     */
    public static int[] verticalSideIndices(int values, int size, String s) {
        int index = 0;
        if (values % 2 == 0) {
            int[] ints = new int[((values / 2) * size)];
            int i = 0;
            int val = 0;
            while (index < values) {
                for (int col = 0; col < size; col++) {
                    if ((s.equals("up") && index < values / 2) || (s.equals("down") && index > (values / 2) - 1)) {
                        ints[i++] = val;
                    }
                    val++;
                }
                index++;
            }
            return ints;
        }
        int[] bArr = new int[(size * ((values - 1) / 2))];
        int i3 = 0;
        int i4 = 0;
        while (index < values) {
            for (int i5 = 0; i5 < size; i5++) {
                if ((s.equals("up") && index < (values - 1) / 2) || (s.equals("down") && index > (values - 1) / 2)) {
                    bArr[i4] = i3;
                    i4++;
                }
                i3++;
            }
            index++;
        }
        return bArr;
    }

    /**
     * Returns -1 for negative input and for any cell in column 0, where a step left would land on
     * the end of the row above. Example with size 3: index 4 gives 3, and index 3 gives -1.
     */
    public static int leftOf(int index, int size) {
        if (index < 0) {
            return -1;
        }
        if (index == 0 || index % size == 0) {
            return -1;
        }
        return index - 1;
    }

    /**
     * Collects the up, right, down and left cells that exist, drops the -1 results, and sorts them
     * ascending. Example with size 3 and length 9: index 4 gives 1, 3, 5, 7, and corner 0 gives 1,
     * 3.
     */
    public static int[] allNeighbors(int index, int size, int length) {
        ArrayList list = new ArrayList();
        addIfPositive(aboveIndex(index, size), list);
        addIfPositive(rightOf(index, size), list);
        addIfPositive(belowIndex(index, size, length), list);
        addIfPositive(leftOf(index, size), list);
        int[] iArr = ArrayUtils.toIntArray(list);
        Arrays.sort(iArr);
        return iArr;
    }

    /**
     * Adds the four diagonals by chaining two steps. When the first step fails, its -1 passes
     * through the second, so diagonals off the grid are dropped. Example with size 3 and length 9:
     * index 4 gives every index from 0 to 8 except 4, and index 0 gives 1, 3, 4.
     */
    public static int[] allNeighborsDiagonal(int index, int size, int length) {
        int[] neighbors = allNeighbors(index, size, length);
        ArrayList arrayList = new ArrayList();
        for (int i : neighbors) {
            arrayList.add(i);
        }
        addIfPositive(aboveIndex(rightOf(index, size), size), arrayList);
        addIfPositive(aboveIndex(leftOf(index, size), size), arrayList);
        addIfPositive(belowIndex(rightOf(index, size), size, length), arrayList);
        addIfPositive(belowIndex(leftOf(index, size), size, length), arrayList);
        int[] iArr = ArrayUtils.toIntArray(arrayList);
        Arrays.sort(iArr);
        return iArr;
    }

    /**
     * The same neighbors on a grid fixed at 5 columns, returned by direction name; a direction
     * that leaves the grid gets no key. Example with length 25: index 0 maps right to 1, down to 5
     * and down_right to 6.
     */
    public static HashMap adjacent(int index, int length) {
        HashMap map = new HashMap();
        putIfPositive(aboveIndex(index, 5), "up", map);
        putIfPositive(rightOf(index, 5), "right", map);
        putIfPositive(belowIndex(index, 5, length), "down", map);
        putIfPositive(leftOf(index, 5), "left", map);
        putIfPositive(aboveIndex(rightOf(index, 5), 5), "up_right", map);
        putIfPositive(aboveIndex(leftOf(index, 5), 5), "up_left", map);
        putIfPositive(belowIndex(rightOf(index, 5), 5, length), "down_right", map);
        putIfPositive(belowIndex(leftOf(index, 5), 5, length), "down_left", map);
        return map;
    }

    /**
     * Returns -1 when index+1 is a multiple of size, which means index is in the last column.
     * Example with size 3: index 4 gives 5, and index 5 gives -1.
     */
    public static int rightOf(int index, int size) {
        if (index < 0) {
            return -1;
        }
        int i = index + 1;
        if (i % size == 0) {
            return -1;
        }
        return i;
    }

    /**
     * Rotates the flat square grid in place in quarter turns. A negative angle gets 360 added
     * once, so -90 becomes 270, and an angle that is not a multiple of 90, such as 45, throws.
     * Each turn rebuilds the matrix from the current field and writes it back, so the field is
     * correct after every pass. Read as rows, one turn is clockwise: the 2x2 field {1,2,3,4}
     * becomes {3,1,4,2}.
     */
    public static void rotateGrid(int[] field, int angle) {
        int degrees = angle;
        if (degrees < 0) {
            degrees += 360;
        }
        if (degrees == 0 || degrees == 360) {
            return;
        }
        if (degrees % 90 > 0) {
            throw new IllegalArgumentException(EnumNames.appendIndex("Invalid degrees: ", degrees));
        }
        for (int i2 = 0; i2 < degrees / 90; i2++) {
            // gridSize is the truncated square root, so the field length should be a perfect
            // square.
            int gridSize = (int) Math.sqrt(field.length);
            int[][] matrix = toMatrix(field, gridSize);
            // Walks the rings from the outside in, swapping four cells at a time; an odd-sized
            // grid leaves its center untouched. Inside the matrix this moves values
            // counterclockwise, but because toMatrix and flattenMatrix both work column by column,
            // the field turns clockwise when read as rows.
            for (int layer = 0; layer < gridSize / 2; layer++) {
                for (int col = layer; col < (gridSize - layer) - 1; col++) {
                    int temp = matrix[layer][col];
                    matrix[layer][col] = matrix[col][gridSize - 1 - layer];
                    matrix[col][gridSize - 1 - layer] = matrix[gridSize - 1 - layer][gridSize - 1 - col];
                    matrix[gridSize - 1 - layer][gridSize - 1 - col] = matrix[gridSize - 1 - col][layer];
                    matrix[gridSize - 1 - col][layer] = temp;
                }
            }
            flattenMatrix(matrix, field, gridSize);
        }
    }

    /**
     * Writes the matrix back column by column, the reverse of toMatrix's fill order, so entry
     * [row][column] lands at index column*length+row. With the names as they stand, array is the
     * source and matrix is the flat output, which needs at least length*length entries.
     */
    public static void flattenMatrix(int[][] array, int[] matrix, int length) {
        int index = 0;
        for (int column = 0; column < length; column++) {
            for (int row = 0; row < length; row++) {
                matrix[index++] = array[row][column];
            }
        }
    }
}
