/*
 * Holds shared StatsTracker and ScoreRepository instances fetched from InstanceCache, plus the
 * fixed achievement id strings.
 */
package app.game;

import app.util.InstanceCache;

public final class AchievementConfig {

    public static final StatsTracker userRepo = InstanceCache.getInstance(StatsTracker.class);
    public static final ScoreRepository statsRepo = InstanceCache.getInstance(ScoreRepository.class);

    /**
     * Index 0 is the workout streak id, followed by the easy, normal and hard star ids.
     */
    public static final String[] achievementIds = new String[]{
            "workout_7_straight_days",
            "stars_easy",
            "stars_normal",
            "stars_hard",
    };

}
