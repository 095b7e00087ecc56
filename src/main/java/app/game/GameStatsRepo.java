package app.game;

/**
 * The game stats service type held by GameScreens; it has no members of its own.
 */
public interface GameStatsRepo {
}
