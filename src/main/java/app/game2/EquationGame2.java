package app.game2;

import app.game.GameModes;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.game.EquationRound;
import com.belrolin.brain.model.game.Round;

public final class EquationGame2 extends EquationGame {

    /**
     * Builds a standard-level equation round with its own meta and context and attaches it as
     * round.child. The mode checks run in order, so workout wins over quest and quest over
     * blitz when several are set.
     */
    public final void attachRound(GameContext context, Round round) {
        // fake context
        GameMeta meta = new GameMeta();
        // 10 s a level, both for the stars and as the penalty of a wrong answer.
        meta.levelValues = meta.roundLimits = new int[]{10, 10, 10};
        meta.levelCount = 1;
        meta.code = "equation";
        meta.rightStyle = "color";
        meta.learningRightStyle = "color";
        meta.wrongStyle = "cross";
        meta.tags = new String[]{"quick", "workout", "blitz", "elements", "single"};

        GameContext fakeContext = new GameContext();
        fakeContext.meta = meta;
        // The createStandardRound below does not read the level, so the round is always the
        // two-operand, 3..30 kind.
        fakeContext.level = 1; // standard level
        fakeContext.mode = context.mode;
        if (context.blitz != null) {
            fakeContext.blitz = context.blitz;
            fakeContext.mode = GameModes.blitzMode;
        }
        if (context.quest != null) {
            fakeContext.quest = context.quest;
            fakeContext.mode = GameModes.questMode;
        }
        if (context.workout != null) {
            fakeContext.workout = context.workout;
            fakeContext.mode = GameModes.workoutMode;
        }

        // The inner round keeps the built context rather than the caller's.
        Round fakeRound = createStandardRound(fakeContext);
        fakeRound.context = fakeContext;
        round.child = fakeRound;
    }

    @Override
    public final void prepareGame(IGameController controller, Game game) {
        GameFragment gameFragment = (GameFragment) controller;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public final Round createStandardRound(GameContext context) {
        // Higher levels raise both the result range and the operand count: 3..30 with 2, 30..49
        // with 3, 50..99 with 4.
        int maxResult = RandomUtils.randomInRange("3..30");
        EquationRound fake = new EquationRound(createEquation(context, maxResult, 2));
        return fake;
    }

    @Override
    public final Round createExpertRound(GameContext context) {
        int maxResult = RandomUtils.randomInRange("50..99");
        return new EquationRound(createEquation(context, maxResult, 4));
    }

    @Override
    public final Round createAdvancedRound(GameContext context) {
        int maxResult = RandomUtils.randomInRange("30..49");
        return new EquationRound(createEquation(context, maxResult, 3));
    }
}
