/*
 * Static helpers that fill AppScreen objects with buttons and result panels for the game menus,
 * level lists, results and home screen. Each helper adds items to the passed screen and sets their
 * icon, mode, context or extras, with navigation from Navigation.screenTarget or actionTarget.
 * Scores are read from ScoreRepository and rated with StarRating, and a StarRating value of 55 or
 * more gates both the challenge button and the pro result. Share buttons all go through
 * addShareButton, which needs premiumAccess assigned first. The result helper also derives
 * confetti and rating-dialog flags from AppFlags and StatsTracker stores.
 */
package app.screens;

import androidx.datastore.preferences.protobuf.Navigation;

import app.ads.NoopListener;
import app.enums.ScreenScoreHelper;
import app.support.EnumNames;

import app.game.AchievementConfig;
import app.game.AppFlags;
import app.game.BillingManager;
import app.game.DatabaseAccess;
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

import app.util.InstanceCache;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.gameMode.GameMode;

import java.util.List;

public abstract class GameScreens {

    /**
     * Fetched from InstanceCache once, when the class is first initialised.
     */
    public static final AchievementConfig achievementConfig = InstanceCache.getInstance(AchievementConfig.class);
    public static final BlitzGame blitzGame = InstanceCache.getInstance(BlitzGame.class);
    public static final GameRegistry gameRepository = InstanceCache.getInstance(GameRegistry.class);
    public static final QuestManager questManager = InstanceCache.getInstance(QuestManager.class);
    public static final ProStatus adsPolicy = InstanceCache.getInstance(ProStatus.class);
    public static final AppFlags ratingRepository = InstanceCache.getInstance(AppFlags.class);
    public static final ScoreRepository scoreRepository = InstanceCache.getInstance(ScoreRepository.class);
    public static final StatsTracker statsRepository = InstanceCache.getInstance(StatsTracker.class);
    public static final DatabaseAccess databaseAccess = InstanceCache.getInstance(DatabaseAccess.class);

    public static final GameStatsRepo gameStatsRepo = InstanceCache.getInstance(NoopListener.class);

    /**
     * Not final and not assigned here; addShareButton and StatsScreens.addCategoryStatsButton call
     * isBillingReady on it, so it must be set before either runs.
     */
    public static BillingManager premiumAccess;

    /**
     * Adds four category buttons in a fixed order, each with its own icon resource number and
     * screen target 5, then a bonus button to screen target 3; every button carries the given
     * mode.
     */
    public static void addGameCategoryButtons(AppScreen screen, GameMode mode) {
        addCategoryButton(screen, "logic", 8, mode);
        addCategoryButton(screen, "memory", 9, mode);
        addCategoryButton(screen, "math", 10, mode);
        addCategoryButton(screen, "focus", 11, mode);
        // The bonus button gets a fixed icon, not a numbered one.
        AppScreenItem item = screen.addItem(AppScreenItem.Type.buttonIconText, "buttonBonus", "bonus_games_short", Navigation.screenTarget(3));
        item.icon = "bonus";
        item.mode = mode;
    }

    /**
     * Builds one category button: its name and label come from TextFormatter for the category, its
     * icon from ResourceKeys.levelIconKey(resource), and the category and mode are stored on the
     * item for the target screen to read.
     */
    public static void addCategoryButton(AppScreen item, String category, int resource, GameMode mode) {
        String title = TextFormatter.categoryCode(category);
        String text = TextFormatter.categoryTitle(category);
        AppScreenItem appScreenItem = item.addItem(AppScreenItem.Type.buttonIconText, title, text, Navigation.screenTarget(5));
        appScreenItem.icon = ResourceKeys.levelIconKey(resource);
        appScreenItem.category = category;
        appScreenItem.mode = mode;
    }

    /**
     * Turns the finished game's active time, code, level and category into challenge text; the
     * button may still be left out by addShareButton.
     */
    public static void addGameShareButton(AppScreen screen, Game game) {
        long ms = game.context.result.activeTime;
        String code = game.context.meta.code;
        int resId = game.context.level;
        String t_mode = game.context.meta.category;
        String text = TextFormatter.challengeText(resId, ms, code, t_mode);
        addShareButton(screen, text);
    }

    public static void addChallengeButton(AppScreen screen, GameMeta game, int level) {
        // Offers a challenge only for a level that already has a top score whose StarRating value
        // reaches 55; with no score, or a lower value, nothing is added.
        Score score = ScoreRepository.getTopScore(game.code, level);
        if (score != null) {
            int stars = StarRating.getStars(level, score.scoreTime, game.code);
            if (stars >= 55) {
                String friendsMessage = TextFormatter.challengeText(level, score.scoreTime, game.code, game.category);
                addShareButton(screen, friendsMessage);
            }
        }
    }

    public static void addShareButton(AppScreen item, String message) {
        // Returns before adding anything when billing is not ready, so callers can't count on a
        // share button being present.
        if (!premiumAccess.isBillingReady()) {
            return;
        }
        // Uses action target 15 with shareType game and the passed message, matching the home
        // screen's app share, which sends shareType app.
        AppScreenItem appScreenItem = item.addButton(AppScreenItem.Type.buttonIconText, "c_game_challenge_friend", Navigation.actionTarget(15));
        appScreenItem.icon = "share";
        appScreenItem.putExtra("shareType", "game");
        appScreenItem.putExtra("shareText", message);
    }

    /**
     * Adds one button for level n of the item's game, carrying a new GameContext for that level
     * under action target 3, the same target the play-again and start buttons use.
     */
    public static void addLevelButton(AppScreen screen, boolean showPercent, AppScreenItem item, int n) {
        String code = item.meta.code;
        String name = EnumNames.appendIndex("buttonLevel", n);
        String description = TextFormatter.levelTitle(n);
        GameContext context = new GameContext(item.meta, n);
        // apply custom mode, tasks mode
        context.mode = item.mode;
        // A workout on the item replaces the mode with workoutMode; the zen check below still
        // reads item.mode, not this replacement.
        if (item.workout != null) {
            context.workout = item.workout;
            context.mode = GameModes.workoutMode;
        }

        // special zen too save space and create simple list
        if (item.mode.equals(GameModes.zenMode)) {
            // Zen mode gets a plain icon button named after the level and returns early, skipping
            // the score lookup; item.mode must be non-null for the equals call above.
            AppScreenItem itemX = screen.addItem(AppScreenItem.Type.buttonIconText, name, description, Navigation.actionTarget(3));
            itemX.context = context;
            itemX.icon = "level_".concat(GameContext.levelName(n));
            return;
        }

        // Both stay 0 when the level has no top score yet, so an unplayed level shows zero stars
        // and 0 percent.
        int stars = 0;
        int percent = 0;
        Score localData = ScoreRepository.getTopScore(code, n);
        if (localData != null) {
            stars = localData.stars;
            percent = StarRating.getStars(n, localData.scoreTime, code);
        }
        // showPercent picks the item type that also has a percentage field; otherwise only stars
        // are set.
        if (showPercent) {
            AppScreenItem ii = screen.addItem(AppScreenItem.Type.buttonTextStarsPercentage, name, description, Navigation.actionTarget(3));
            ii.context = context;
            ii.stars = stars;
            ii.percentage = percent;
        } else {
            AppScreenItem ii = screen.addItem(AppScreenItem.Type.buttonTextStars, name, description, Navigation.actionTarget(3));
            ii.context = context;
            ii.stars = stars;
        }
    }

    public static void addHomeButton(AppScreen screen) {
        AppScreenItem itemHome = screen.addButton(AppScreenItem.Type.buttonIconText, "c_home", Navigation.actionTarget(5));
        itemHome.icon = "home";
    }

    public static void addPlayAgainButton(AppScreen screen, Game game) {
        GameContext context = new GameContext(game.context); // copy same context!
        AppScreenItem itemAgain = screen.addButton(AppScreenItem.Type.buttonIconText, "c_game_play_again", Navigation.actionTarget(3));
        itemAgain.icon = "restart";
        itemAgain.context = context;
    }

    /**
     * Adds the score panel for a finished game and sets the confetti and rating flags; returns
     * true only when the result is a new best (first place or the only score) and its StarRating
     * value is 55 or more.
     */
    public static boolean addGameResultItems(AppScreen screen, Game game) {
        // Get place
        String code = game.context.meta.code;
        int level = game.context.level;
        List<Score> scores = ScoreRepository.queryScores(level, 200, code);
        // computeRank places this run's active time among the fetched scores; element 2 equal to 1
        // is taken as first place.
        int[] scoreRank = ScoreRepository.computeRank(game.context.result.activeTime, scores);
        boolean top = (scoreRank[2] == 1);
        // A lone stored score counts as a new high whatever the rank says, as on the first run
        // ever of this level.
        boolean alone = (scores.size() == 1);
        boolean newHigh = top || alone;

        GameContext context = game.context;
        String gameCode = context.meta.code;
        boolean pro = (StarRating.getStars(context.level, context.result.activeTime, gameCode) >= 55);
        pro = pro && newHigh;

        String resultId = ResourceKeys.resultIconKey(game, top);
        AppScreenItem itemResults = screen.addCustom(AppScreenItem.Type.customGameScores);
        itemResults.icon = resultId;
        itemResults.game = game;
        itemResults.scores = scores;
        itemResults.scoreStats = scoreRank;

        // confetti
        screen.setFlag("showConfetti", game.context.mode.shouldShowConfetti(top, alone));

        // rate dialog
        boolean showRate = false;
        // loadRateDialog needs rating enabled, no stored rate_date and a play_time_total of at
        // least 1800, which the stats screen reads as seconds, so 30 minutes; 1799 keeps it false.
        if (AppFlags.enabled) {
            showRate = AppFlags.store.getKv("rate_date") == null
                    && StatsTracker.store.getLong("play_time_total") >= 1800L;
        }
        screen.setFlag("loadRateDialog", showRate);

        // store review
        int rateState = 2; // 1 - rating disabled, 2 - not asked for this result, 3 - already rated, 4 - not enough play time, 5 - can ask
        // These checks run only when the mode asks for a rating on this result, and a stored
        // rate_date (state 3) is tested before play time, so it wins over a short play time.
        if (!AppFlags.enabled) {
            rateState = 1;
        } else {
            rateState = 2;
            if (game.context.mode.shouldAskForRating(top, alone)) {
                if (AppFlags.store.getKv("rate_date") != null) {
                    rateState = 3;
                } else {
                    rateState = StatsTracker.store.getLong("play_time_total") >= 1800L ? 5 : 4;
                }
            }
        }
        screen.setFlag("showRateDialog", ScreenScoreHelper.matches(5, rateState));

        return pro;
    }

    /**
     * Builds the home screen: a start toolbar button, then performance, settings, app share and
     * more buttons, with remove_ads placed before more only for users who are not pro.
     */
    public static AppScreen createHomeScreen() {
        AppScreen screen = new AppScreen("c_home");
        screen.setFlag("isHomeScreen", true);

        // Toolbar
        screen.addStartButton(Navigation.screenTarget(20));
        // Buttons
        AppScreenItem performance = screen.addButton(AppScreenItem.Type.buttonIconText, "performance", Navigation.screenTarget(24));
        performance.icon = "performance";
        AppScreenItem close = screen.addButton(AppScreenItem.Type.buttonIconText, "c_settings", Navigation.actionTarget(4));
        close.icon = "settings";

        // The app share carries a fixed app link as its text and, unlike game shares, is not gated
        // on billing readiness.
        AppScreenItem itemShare = screen.addButton(AppScreenItem.Type.buttonIconText, "share_app_button", Navigation.actionTarget(15));
        itemShare.icon = "share";
        itemShare.putExtra("shareType", "app");
        itemShare.putExtra("shareText", "https://www.puzzle-app.example/get");

        if (!ProStatus.isPro()) {
            screen.addButton(AppScreenItem.Type.buttonIconText, "remove_ads", Navigation.actionTarget(13)).icon = "remove_ads";
        }

        AppScreenItem more = screen.addButton(AppScreenItem.Type.buttonIconText, "c_more", Navigation.screenTarget(23));
        more.icon = "more";

        return screen;
    }

}
