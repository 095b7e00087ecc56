/*
 * Drives the cards of a memorise-then-flip game: once the views are ready every input card is
 * enabled and turned to its back, selecting a card reveals its answer and locks it, and
 * deselecting turns back every card that is not fixed.
 */
package app.game2;

import app.ads.SoundPlayer;
import app.flip.FlipCardView;
import app.game.TextFormatter;
import app.game.screen.GameFragment;

import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FlipGame extends BaseFlipGame {
    @Override
    public void onViewsReady(GameFragment gameFragment) {
        gameFragment.setInstructions(TextFormatter.format(gameFragment.game.currentRound().instruction()));
        Iterator iterator = gameFragment.inputViews.iterator();
        while (iterator.hasNext()) {
            IFlipView iFlipView = (IFlipView) iterator.next();
            iFlipView.setEnabled(true);
            // Once memorised, the cards turn to their hidden side ("?").
            iFlipView.flipToBack();
        }
    }

    @Override
    public final void onScoreUpdate(IGameController iGameController, FlipCardView flipCardView) {
        // Outside the start phase a score change re-enables and resets the card so it can be
        // played again.
        if (!((GameFragment) iGameController).game.context.isPhaseStart()) {
            flipCardView.setEnabled(true);
            flipCardView.reset();
        }
    }

    @Override
    public Round createBasicRound(GameContext gameContext) {
        return createStandardRound(gameContext);
    }

    @Override
    public final void onDeselect(GameFragment gameFragment) {
        for (IFlipView iFlipView : (ArrayList<IFlipView>) gameFragment.inputViews) {
            if (!iFlipView.isFixed()) {
                iFlipView.flipRight();
            }
        }
    }

    @Override
    public final void onLevelComplete(GameFragment gameFragment) {
        // Only a null check on the fragment; completing the level just plays the right-answer
        // sound.
        gameFragment.getClass();
        SoundPlayer.playRight();
    }

    @Override
    public void onSelect(GameFragment gameFragment, IFlipView iFlipView) {
        // Reveals the answer from the round's view metadata, turns the card and locks it so it
        // cannot be picked again.
        iFlipView.showAnswer(gameFragment.game.context.meta, true, true);
        iFlipView.flipRight();
        iFlipView.disableAndLock();
    }
}
