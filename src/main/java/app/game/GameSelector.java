/*
 * Chooses four games from a caller's map. removeExtraGames trims the map using the games gameRepo
 * reports for workouts, and pickRandomGames then shuffles the remaining values and takes the first
 * four. The static block fetches a StartupServices instance from InstanceCache before creating the
 * shared Random.
 */
package app.game;

import com.belrolin.brain.model.GameMeta;

import app.util.InstanceCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public final class GameSelector {

    public static final ScoreRepository progressRepo = InstanceCache.getInstance(ScoreRepository.class);
    public static final StatsTracker userRepo = InstanceCache.getInstance(StatsTracker.class);
    public static final GameRegistry gameRepo = InstanceCache.getInstance(GameRegistry.class);

    public static final Random random;

    static {
        // Initialize services
        final StartupServices autoInit
            = InstanceCache.getInstance(StartupServices.class);

        // random is created only after the StartupServices instance has been fetched, and autoInit
        // is not read again.
        random = new Random();
    }

    /*
     * Removes games played in workouts from the map while it still holds
     * more than 4 games.
     */
    public static void removeExtraGames(HashMap<String, GameMeta> selectedGamesMap) {
        // Entries keyed by each game's code are removed in list order, and removal stops once the
        // map is down to 4. For example, 6 entries lose at most two, and a code missing from the
        // map removes nothing but still uses up that game.
        ArrayList<GameMeta> defaultGames = gameRepo.gamesPlayedInWorkouts(2);
        for (GameMeta defGame : defaultGames) {
            if (defGame == null) {
                continue;
            }
            if (selectedGamesMap.size() > 4) {
                selectedGamesMap.remove(defGame.code);
            } else {
                break;
            }
        }
    }

    /**
     * The map needs at least four values, because with fewer get(i) throws
     * IndexOutOfBoundsException. Collections.shuffle draws on its own randomness, not on the
     * random field.
     */
    public static ArrayList pickRandomGames(final HashMap<String, GameMeta> selectedGamesMap) {
        // convert hashMap to arraylist
        ArrayList<GameMeta> gameMetas = new ArrayList<>(selectedGamesMap.values());
        Collections.shuffle(gameMetas);
        ArrayList selectedGames = new ArrayList<>(4);

        // pick first 4 after shuffling
        for (int i = 0; i < 4; i++) {
            selectedGames.add(gameMetas.get(i));
        }

        return selectedGames;
    }

}
