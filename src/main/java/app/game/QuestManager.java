/*
 * Holds the quest catalog as a list in load order, a map by id and a list per level, and records
 * completed quest ids in the shared KvStore. reset clears the catalog, creates the lists for
 * levels 1 to 3, then calls questSource.loadQuests. addQuest appends a quest to all three
 * structures. It needs the quest's game already registered in GameRegistry and its level list
 * already created by reset. Quest status is read from the current Game's context.
 */
package app.game;

import app.text.StringFormats;
import app.util.InstanceCache;
import app.util.StringUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Kv;
import com.belrolin.brain.model.Quest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class QuestManager {
    public static DbHelper questSource;

    public static final KvStore store = InstanceCache.getInstance(KvStore.class);
    public static final GameRegistry games = InstanceCache.getInstance(GameRegistry.class);
    public static final ArrayList<Quest> quests = new ArrayList<>();
    public static final HashMap<String, Quest> questsById = new HashMap<>();
    public static final HashMap<String, List<Quest>> questsByLevel = new HashMap<>();

    /**
     * Sets the time limit to the game's level value doubled, rounded up to a multiple of 5 seconds
     * and stored in milliseconds. Example: a value of 12 gives 24, the remainder 4 lifts it to 25,
     * and timeLimit becomes 25000.
     */
    public static void addQuest(String id, int questIdx, String game, int level, String number, String bonusGame) {
        GameMeta context = games.findGame(game);
        if (context == null) {
            throw new RuntimeException(StringFormats.concat("Unknown game for Quest: ", game));
        }
        Quest quest = new Quest();
        // time limit rounded up to a multiple of 5 seconds
        long timeLimit = context.getLevelValue(level) * 2;
        long rem = timeLimit % 5;
        if (rem > 0) {
            timeLimit += 5 - rem;
        }
        quest.id = id;
        quest.index = questIdx;
        quest.gameCode = game;
        // Joins the level and the number padded to three digits, so level 2 and "7" give "2-007";
        // number must parse as an int.
        quest.title = level + String.format(Locale.ENGLISH, "-%03d", Integer.parseInt(number));
        quest.level = level;
        quest.number = number;
        quest.bonusGame = bonusGame;
        quest.timeLimit = (int) (timeLimit * 1000);
        // With zero wrong answers allowed, a single wrong answer fails the quest in
        // getQuestStatus, since 0 < 1.
        quest.maxWrong = 0;
        // Only the very first quest is open from the start; every other one opens once the quest
        // before it is done, so a level's first quest follows the previous level's last.
        quest.unlockFlag = questIdx == 0 ? "1" : "0";
        quests.add(quest);
        questsById.put(quest.id, quest);
        // Fails for any level other than 1, 2 or 3, because only reset creates those lists.
        questsByLevel.get(String.valueOf(level)).add(quest);
    }

    /**
     * Parses the string that markCompleted builds: "[a][b]" becomes "a,b" and splits into the set
     * {a, b}.
     */
    public static HashSet<String> getCompletedQuestIds() {
        Kv stat = store.getKv("quests");
        String value = stat == null ? null : stat.stringValue;
        if (StringUtils.isBlank(value)) {
            return new HashSet<>();
        }
        String[] ids = value.replace("][", ",").replace("[", "").replace("]", "").split(",");
        HashSet<String> strings = new HashSet<>();
        Collections.addAll(strings, ids);
        return strings;
    }

    /**
     * The checks run in order. Too many wrong answers beats completion, and completion beats the
     * time limit, so finishing late still counts as completed.
     */
    public static Quest.Status getQuestStatus(Game game) {
        int maxWrong = game.context.quest.maxWrong;
        int wrong = game.context.result.wrong;
        if (maxWrong < wrong) {
            return Quest.Status.wrong_answer;
        }
        if (game.isCompleted()) {
            return Quest.Status.completed;
        }
        if (game.context.result.getElapsedTime() > game.context.quest.timeLimit) {
            return Quest.Status.time_up;
        }
        return Quest.Status.running;
    }

    /**
     * Looks up by quest.index, so it takes index to equal the quest's position in quests. The last
     * quest has no next quest.
     */
    public static Quest nextQuest(Quest quest) {
        if (quest.index >= quests.size() - 1) {
            return null;
        }
        return quests.get(quest.index + 1);
    }

    /**
     * Appends "[id]" unless it is already present. The brackets keep ids distinct, so "[1]" is not
     * found inside "[11]".
     */
    public static void markCompleted(Quest quest) {
        KvStore kvStore = store;
        Kv stat = kvStore.getKv("quests");
        String value = stat == null ? null : stat.stringValue;
        if (StringUtils.isBlank(value)) {
            kvStore.setString("quests", "[" + quest.id + "]");
        } else if (!value.contains("[" + quest.id + "]")) {
            kvStore.setString("quests", value + "[" + quest.id + "]");
        }
    }

    public static void reset() {
        quests.clear();
        questsById.clear();
        questsByLevel.clear();
        questsByLevel.put(String.valueOf(1), new ArrayList<Quest>());
        questsByLevel.put(String.valueOf(2), new ArrayList<Quest>());
        questsByLevel.put(String.valueOf(3), new ArrayList<Quest>());
        questSource.loadQuests();
    }
}
