/*
 * Builds the quest-mode screens: the list of quests for a level, the info card shown before a
 * quest, and the result screens for retrying or skipping a quest. Each static builder takes the
 * AppScreenItem that led to it and reads the quest from that item or from its game's context. It
 * fills a new AppScreen with panels and buttons whose targets come from Navigation. Progress is
 * read through the shared questManager, gameRepository and scoreRepository fields. The skip-ad
 * builder also writes progress before it chooses its button. Quests of a level are found in
 * QuestManager.questsByLevel under the level's string form.
 */
package app.screens;

import androidx.datastore.preferences.protobuf.Navigation;

import app.game.GameModes;
import app.game.QuestManager;
import app.game.ResourceKeys;
import app.game.StarRating;
import app.game.TextFormatter;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.AppScreenItem.Type;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Quest;
import com.belrolin.brain.model.QuestBonus;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.gameMode.QuestGameMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

abstract public class QuestScreens extends GameScreens {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Building this screen also records progress. The quest from the finished game's context is
     * marked completed first, and only then is the next quest looked up, so the button reflects
     * progress that includes this skip.
     */
    public static AppScreen buildQuestSkipAdScreen(AppScreenItem item) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;
        Quest result = item.game.context.quest;
        String title = TextFormatter.getQuestTitle(result, false);
        appScreen = new AppScreen(title);
        appScreen.hidden = true;
        String subtitle = TextFormatter.translate("quest_skip_ad_reward");
        appScreenItem = appScreen.addPanel(Type.panelIconText);
        appScreenItem.icon = "checked";
        appScreenItem.setText(subtitle);

        questManager.markCompleted(result);
        // A null next quest means the completed quest was the last one. The caption string only
        // carries that choice into the branches below. For example, skipping the final quest gives
        // "last", and the button opens the all-completed dialog instead of pointing at a following
        // quest.
        String caption = questManager.nextQuest(result) == null
                ? "last" : "next";
        boolean isLast = caption.equals("last");
        Type buttonIconText = Type.buttonIconText;
        if (isLast) {
            appScreenItem = appScreen.addButton(buttonIconText, "c_continue", Navigation.actionTarget(8));
            appScreenItem.icon = "next";
            appScreenItem.putExtra("dialog", "quest_completed_all_congratulations");

        } else if (caption.equals("next")) {
            // The next quest is attached to the button the same way quest rows on the levels
            // screen attach theirs. The info screen reads it from the item's quest field.
            Quest nextQuest = questManager.nextQuest(result);
            appScreenItem = appScreen.addButton(buttonIconText, "quest_next_level", Navigation.screenTarget(33));
            appScreenItem.icon = "next";
            appScreenItem.quest = nextQuest;
        }
        return appScreen;
    }

    /**
     * Adds one button for a level, chosen by the level's first quest. If that quest's id is in
     * completedQuestIds, the button uses screenTarget(34) and carries no quest. Otherwise it uses
     * screenTarget(33), like quest rows do, and carries that first quest. The level's list must
     * exist and be non-empty, or the lookup fails.
     */
    public static void addQuestLevelButton(AppScreen appScreen, int level, HashSet completedQuestIds) {
        AppScreenItem appScreenItem;
        String caption = "buttonLevel" + level;
        String subtitle = "level_" + GameContext.levelName(level);
        String questTitle = TextFormatter.levelTitle(level);
        // Levels are keyed by their string form, so level 2 is looked up under "2".
        Quest firstQuest = (Quest) ((List) QuestManager.questsByLevel.get(String.valueOf(level))).get(0);
        boolean isDone = completedQuestIds.contains(firstQuest.id);
        CounterTriple background = isDone ? Navigation.screenTarget(34) : Navigation.screenTarget(33);
        appScreenItem = appScreen.addItem(Type.buttonIconText, caption, questTitle, background);
        appScreenItem.icon = subtitle;
        appScreenItem.level = level;
        if (!isDone) {
            appScreenItem.quest = firstQuest;
        }
    }

    /**
     * Result screen after a quest attempt, offering a retry, quick mode or home. The incoming
     * item's "native_ad_type" extra is copied into the screen flags.
     */
    public static AppScreen buildQuestRetryScreen(AppScreenItem item) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;
        Quest gameResult = item.game.context.quest;
        String string = TextFormatter.getQuestTitle(gameResult, false);
        appScreen = new AppScreen(string);

        appScreen.flags.put("native_ad_type", item.getExtra("native_ad_type"));
        appScreen.hidden = true;

        String properties = TextFormatter.getGameSubtitle(item.game);
        Quest.Status status = QuestManager.getQuestStatus(item.game);
        String beingPassed = "quest_" + status + "_tip";
        // A tip is shown only for statuses other than completed and running. Its key is built from
        // the status, so a status named X reads "quest_X_tip"; the other two statuses get empty
        // text.
        String tip = !Quest.Status.completed.equals(status) && !Quest.Status.running.equals(status)
                ? TextFormatter.translate(beingPassed) : "";
        String caption = ResourceKeys.resultIconKey(item.game, false);
        appScreenItem = appScreen.addPanel(Type.panelIconTitleText);
        appScreenItem.icon = caption;
        appScreenItem.setTitle(properties);
        appScreenItem.setText(tip);

        Type buttonIconText = Type.buttonIconText;
        appScreenItem = appScreen.addButton(buttonIconText, "quest_try_again", Navigation.actionTarget(3));
        appScreenItem.icon = "restart";
        // The retry button gets a new GameContext built from the finished game's context, so the
        // next attempt starts with the same quest and settings.
        appScreenItem.context = new GameContext(item.game.context);

        appScreenItem = appScreen.addButton(buttonIconText, "quick_mode", Navigation.screenTarget(37));
        appScreenItem.icon = "quick_play";
        appScreenItem.selected = true;

        addHomeButton(appScreen);
        return appScreen;
    }

    /**
     * Info card shown before a quest starts. The game metadata comes from gameRepository by the
     * quest's game code. The start button receives a fresh GameContext at the quest's level, set
     * to quest mode and holding the quest, so the started game is tied to this quest.
     */
    public static AppScreen buildQuestLevelInfoScreen(AppScreenItem screenItem) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;
        QuestGameMode questMode;
        Quest quest = screenItem.quest;
        String title = TextFormatter.getQuestTitle(quest, true);
        appScreen = new AppScreen(title);
        appScreen.hidden = true;

        GameMeta meta = gameRepository.findGame(quest.gameCode);
        appScreenItem = appScreen.addCustom(Type.customQuestLevel);
        appScreenItem.icon = ResourceKeys.gameIconKey(quest.gameCode);
        appScreenItem.setTitle(title);
        String description = TextFormatter.strings.get("game_" + quest.gameCode + "_description");
        appScreenItem.setText(description);

        // timeLimit is divided by 1000 with integer division, so a millisecond limit shows as
        // whole seconds; 90500 shows as 90.
        appScreenItem.putExtra("timeLimit", TextFormatter.format("quest_time_limit", quest.timeLimit / 1000));

        // The round count comes from the game metadata, not from the quest.
        appScreenItem.putExtra("rounds", TextFormatter.format("game_rounds", meta.levelCount));
        // The mistakes line is added only for quests that allow none. Otherwise the extra is never
        // set.
        if (quest.maxWrong == 0) {
            appScreenItem.putExtra("mistakes", TextFormatter.translate("quest_no_mistakes_allowed"));
        }

        GameContext gameContext = new GameContext(meta, quest.level);
        questMode = GameModes.questMode;
        gameContext.mode = questMode;
        gameContext.quest = quest;
        appScreen.addStartButton(Navigation.actionTarget(3)).context = gameContext;

        return appScreen;
    }

    /**
     * Lists every quest of one level in order, each followed by a bonus-game row when the quest
     * names one. Work happens in two passes. The first flattens quests and QuestBonus entries into
     * one list and fixes each bonus's unlock state from completedQuestIds. The second turns each
     * entry into a row. Quest rows show a percentage only when premiumAccess reports billing
     * ready.
     */
    public static AppScreen buildQuestLevelsScreen(AppScreenItem item) {
        AppScreenItem appScreenItem;
        boolean unlocked = false;
        int level = item.level;

        boolean isPremium = premiumAccess.isBillingReady();
        String title = TextFormatter.levelTitle(level);
        AppScreen appScreen = new AppScreen(title);

        HashSet completedQuestIds = questManager.getCompletedQuestIds();
        // Top scores for this level, keyed by game code as they are read below.
        HashMap<String, Score> levelScores = scoreRepository.getTopScoresByGame(level);

        Object object;

        List levelQuests = (List) QuestManager.questsByLevel.get(String.valueOf(level));

        // Each quest is followed by its bonus game, if it has one
        List questsAndBonuses = new ArrayList();
        Iterator iterator = levelQuests.iterator();
        // The outer loops run only once. The first pass ends when its iterator is exhausted, and
        // the second pass returns the screen.
        while (true) {
            while (iterator.hasNext()) {
                object = iterator.next();
                questsAndBonuses.add(object);
                String bonusGame = ((Quest) object).bonusGame;
                if (bonusGame != null) {
                    GameMeta games = gameRepository.findGame(bonusGame);
                    boolean bonusUnlocked = gameRepository.isUnlocked(games, completedQuestIds);
                    questsAndBonuses.add(new QuestBonus(((Quest) object).bonusGame, bonusUnlocked));
                }
            }

            // Every quest row starts with this target; locked rows replace it below.
            CounterTriple levelIcon = Navigation.screenTarget(33);
            iterator = questsAndBonuses.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    object = iterator.next();
                    String string;

                    if (object instanceof Quest) {

                        Quest quest = (Quest) object;
                        int stars = 0;
                        int percent = 0;
                        // Scores are keyed by game code. Without a score, stars and percent stay 0.
                        Score score = levelScores.get(quest.gameCode);
                        if (score != null) {
                            stars = score.stars;
                            // The percentage is computed by StarRating from the level, the score's
                            // time and its game; it is separate from the stored star count.
                            percent = StarRating.getStars(level, score.scoreTime, score.game);
                        }

                        // A quest is unlocked by its flag, by being done, or by the previous quest being done
                        if ("1".equals(quest.unlockFlag) || completedQuestIds.contains(quest.id)) {
                            unlocked = true;
                        } else {
                            Quest previousQuest;
                            // The previous quest is taken from the global QuestManager.quests list
                            // at quest.index - 1, so it can belong to an earlier level. Index 0
                            // has no previous quest and is therefore unlocked. For example, the
                            // quest at index 5 unlocks once the quest at index 4 is in
                            // completedQuestIds.
                            if (quest.index == 0) {
                                previousQuest = null;
                            } else {
                                previousQuest = (Quest) QuestManager.quests.get(quest.index - 1);
                            }
                            unlocked = previousQuest == null || completedQuestIds.contains(previousQuest.id);
                        }

                        string = TextFormatter.getQuestTitle(quest, false);
                        Type buttonType = isPremium ? Type.buttonTextStarsPercentage : Type.buttonTextStars;
                        appScreenItem = appScreen.addItem(buttonType, quest.id, string, levelIcon);
                        appScreenItem.quest = quest;

                        // Locked rows keep their quest but are drawn at scale 0.2. Their target
                        // becomes actionTarget(8) with a "dialog" extra asking the player to
                        // complete more levels.
                        if (!unlocked) {
                            appScreenItem.scale = 0.2f;
                            appScreenItem.counters = Navigation.actionTarget(8);
                            appScreenItem.putExtra("dialog", "quest_complete_more_levels_to_unlock_level");
                        }
                        // Stars and percent appear only on completed quests. A stored score on a
                        // quest that is not completed is not shown.
                        if (completedQuestIds.contains(quest.id)) {
                            appScreenItem.stars = stars;
                            appScreenItem.percentage = percent;
                        }
                    } else {
                        // A bonus row's unlock state was fixed in the first pass. Unlocked bonuses
                        // open screenTarget(40) with the game's metadata in quick mode. Locked
                        // ones show "???" with the bonus icon and an unlock dialog.
                        QuestBonus questBonus = (QuestBonus) object;
                        boolean bonusUnlocked = questBonus.unlocked;
                        string = questBonus.gameCode;
                        String gameTitle = TextFormatter.gameTitle(string);
                        Type buttonType = Type.buttonIconText;
                        CounterTriple background;
                        if (bonusUnlocked) {
                            background = Navigation.screenTarget(40);
                            appScreenItem = appScreen.addItem(buttonType, gameTitle, TextFormatter.strings.get("game_" + string + "_description"), background);
                            appScreenItem.icon = ResourceKeys.gameIconKey(string);
                            appScreenItem.mode = GameModes.quickMode;
                            appScreenItem.meta = gameRepository.findGame(string);
                        } else {
                            background = Navigation.actionTarget(8);
                            appScreenItem = appScreen.addItem(buttonType, gameTitle, "???", background);
                            appScreenItem.icon = "bonus";
                            appScreenItem.putExtra("dialog", "quest_complete_more_levels_to_unlock_game");
                        }
                    }
                }
                return appScreen;
            }
        }
    }

    /**
     * Result screen offering to skip the quest by watching an ad, to retry, or to go home. The
     * skip button carries the finished game, whose context holds the quest. The retry button gets
     * a new context built from that game's context, as in buildQuestRetryScreen.
     */
    public static AppScreen buildQuestSkipWatchAdScreen(AppScreenItem item) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;
        Quest quest = item.game.context.quest;
        String title = TextFormatter.getQuestTitle(quest, false);
        appScreen = new AppScreen(title);

        appScreen.hidden = true;

        String subtitle = TextFormatter.getGameSubtitle(item.game);
        String text = TextFormatter.translate("quest_skip_watch_ad");
        String caption = ResourceKeys.resultIconKey(item.game, false);
        appScreenItem = appScreen.addPanel(Type.panelIconTitleText);
        appScreenItem.icon = caption;
        appScreenItem.setTitle(subtitle);
        appScreenItem.setText(text);

        Type buttonIconText = Type.buttonIconText;
        appScreenItem = appScreen.addButton(buttonIconText, "quest_skip_level", Navigation.actionTarget(12));
        appScreenItem.icon = "watch_ad";
        appScreenItem.game = item.game;

        appScreenItem = appScreen.addButton(buttonIconText, "quest_try_again", Navigation.actionTarget(3));
        appScreenItem.icon = "restart";
        appScreenItem.context = new GameContext(item.game.context);

        addHomeButton(appScreen);
        return appScreen;
    }

}
