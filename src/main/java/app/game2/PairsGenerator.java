/*
 * Builds memory-pairs rounds and runs their matching logic; each letter appears on two face-down
 * cards that show its icon once flipped. onFlip keeps the cards turned this turn in the host's
 * pendingFlipViews list and compares the last two by their round keys. Matched pairs are locked,
 * and the round is answered when it reports complete. A mismatched pair gets a delayed flip back.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.PairsRound;
import com.belrolin.brain.model.game.Round;

import app.ads.SoundPlayer;
import app.flip.FlipCardView;
import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class PairsGenerator
        extends BaseFlipGame {

    /**
     * rows * cols must be even because each letter fills two cells; a 6x6 grid uses 18 letters, A
     * to R, each mapped to an icon through letterIconMap.
     */
    public static PairsRound createPairsRound(int rows, int cols) {

        PairsRound round = new PairsRound();
        int total = rows * cols;
        if (total % 2 != 0) {
            throw new RuntimeException("Number of cells must be even");
        }

        HashMap<String, String> meta = ResourceKeys.letterIconMap();

        List<String> values = new ArrayList<String>();
        char start = 'A';
        String[] options = new String[total / 2];
        for (int i = 0; i < options.length; i++) {
            String value = String.valueOf(start);
            values.add(value);
            values.add(value);
            options[i] = value;
            start++;
        }

        String[] colors = ColorPalette.getBorderShadeKeys();
        // Shuffling the doubled list spreads each pair over random cells, while options keep one
        // letter per pair in alphabetical order.
        Collections.shuffle(values);

        for (int i = 0; i < total; i++) {
            String value = values.get(i);
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.value = value;
            // Cards start on the back side, which shows a bold white question mark.
            viewMeta.side = "side_back";
            viewMeta.setFrontType("type_button_image");
            viewMeta.setFrontImage(meta.get(value));
            viewMeta.setFrontImageWidth(80);
            viewMeta.setBorderColor(ColorPalette.getColor("input_border"));
            viewMeta.setBackType("type_button_text");
            viewMeta.setAttribute("?", "side_back", "attribute_text");
            viewMeta.setAttribute("#FFFFFF", "side_back", "attribute_text_color");
            viewMeta.setAttribute("bold", "side_back", "attribute_text_style");
            viewMeta.setHintColor(colors[0]);
            viewMeta.setHighlightColor(colors[0]);
            round.addView(viewMeta);
        }

        round.setInstruction("game_pairs_start");
        round.rows = rows;
        round.cols = cols;
        round.options = options;
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addHeaderSuffix();
        host.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        Round round = createPairsRound(2, 2);
        return round;
    }

    @Override
    public Round createStandardRound(GameContext context) {
        Round round = createPairsRound(4, 4);
        return round;
    }

    @Override
    public Round createExpertRound(GameContext context) {
        Round round = createPairsRound(6, 6);
        return round;
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        Round round = createPairsRound(4, 5);
        return round;
    }

    @Override
    public void onFlip(GameFragment host, IFlipView view) {
        // Tapping a card that is already face up only plays the click.
        if (view.isFlipped()) {
            SoundPlayer.playClick();
            return;
        }

        Game game = host.game;
        List<IFlipView> flipped = host.pendingFlipViews;
        flipped.add(view);
        view.flipToFront();

        // The first card of a turn waits for a second one.
        if (flipped.size() < 2) {
            SoundPlayer.playClick();
            return;
        }

        // A third card can arrive while a mismatched pair is still waiting to flip back. The older
        // face-up cards are turned down, re-enabled and dropped from the list, so the new card
        // starts the next turn.
        if (flipped.size() > 2) {
            SoundPlayer.playClick();
            // flip back the other face-up cards
            for (IFlipView flip : new ArrayList<IFlipView>(flipped)) {
                if (flip.equals(view)) {
                    continue;
                }
                if (flip.isFlipped()) {
                    flip.flipToBack();
                    flip.setEnabled(true);
                    flipped.remove(flip);
                }
            }
            return;
        }

        Round round = game.currentRound();
        // look for the second to last flipped view
        IFlipView prevView = flipped.get(flipped.size() - 2);
        // Compares the round keys of the two views, not their ViewMeta values.
        if (round.getKey(prevView.getViewId()).equals(round.getKey(view.getViewId()))) {
            round.markSolved(prevView.getViewId());
            round.markSolved(view.getViewId());

            prevView.disableAndLock();
            view.disableAndLock();

            // On the last pair the round is answered and the pending list is left as it is.
            // Otherwise both cards leave the list so the next tap starts a new turn.
            if (round.isComplete()) {
                onAnswer(host, view, true);
                return;
            }

            SoundPlayer.playRight();
            flipped.remove(prevView);
            flipped.remove(view);

        } else {
            SoundPlayer.playClick();
            // Mismatched cards stay in the pending list and are disabled against further taps.
            // Each gets a FlipBackTask posted to run after 1000 ms.
            prevView.setEnabled(false);
            view.setEnabled(false);
            long duration = 1000;
            FlipCardView prevCard = (FlipCardView) prevView;
            prevCard.postDelayed(host.new FlipBackTask(prevCard), duration);
            FlipCardView card = (FlipCardView) view;
            card.postDelayed(host.new FlipBackTask(card), duration);
        }

    }
}
