/*
 * Builds the five game mode objects and sets their fields once in the static block, so every
 * reader shares the same configured instances. The field initializers run before that block, so
 * each instance exists when its fields are set. Ids run 0 to 4, and names match the strings that
 * ResourceKeys.resultIconKey switches on.
 */
package app.game;

import com.belrolin.brain.model.gameMode.BlitzGameMode;
import com.belrolin.brain.model.gameMode.QuestGameMode;
import com.belrolin.brain.model.gameMode.QuickGameMode;
import com.belrolin.brain.model.gameMode.WorkoutGameMode;
import com.belrolin.brain.model.gameMode.ZenGameMode;

public final class GameModes {
    public static final QuickGameMode quickMode = new QuickGameMode();
    public static final WorkoutGameMode workoutMode = new WorkoutGameMode();
    public static final BlitzGameMode blitzMode = new BlitzGameMode();
    public static final QuestGameMode questMode = new QuestGameMode();
    public static final ZenGameMode zenMode = new ZenGameMode();

    static {
        quickMode.id = 0;
        quickMode.name = "quick";
        quickMode.roundLimit = 50;
        quickMode.scored = true;
        quickMode.timed = true;
        quickMode.penalized = true;
        quickMode.hasRounds = true;
        workoutMode.id = 1;
        workoutMode.name = "workout";
        workoutMode.roundLimit = 50;
        workoutMode.scored = true;
        workoutMode.timed = true;
        workoutMode.penalized = true;
        workoutMode.hasRounds = true;
        // Blitz is the only mode with a round limit of 0 that is neither timed nor penalized.
        blitzMode.id = 2;
        blitzMode.name = "blitz";
        blitzMode.roundLimit = 0;
        blitzMode.scored = true;
        blitzMode.timed = false;
        blitzMode.penalized = false;
        blitzMode.hasRounds = true;
        questMode.id = 3;
        questMode.name = "quest";
        questMode.roundLimit = 50;
        questMode.scored = true;
        questMode.timed = true;
        questMode.penalized = true;
        questMode.hasRounds = true;
        // Zen alone is unscored and has no rounds, yet it keeps the limit of 50 and the penalty
        // flag.
        zenMode.id = 4;
        zenMode.name = "zen";
        zenMode.roundLimit = 50;
        zenMode.scored = false;
        zenMode.timed = false;
        zenMode.penalized = true;
        zenMode.hasRounds = false;
    }
}
