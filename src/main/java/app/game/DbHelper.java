package app.game;

/**
 * Loads the quests and the percentile tables into QuestManager and StarRating.
 */
public interface DbHelper {
    void loadQuests();

    void loadPercentiles();
}
