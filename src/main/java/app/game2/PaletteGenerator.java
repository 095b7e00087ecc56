/*
 * Builds color-ordering rounds in which a sub-palette of shades appears as blank colored cards in
 * shuffled order, to be arranged from light to dark or from dark to light. createPaletteRound
 * takes every shade or every second shade, depending on the context level. It keeps the picked
 * shades in palette order as the expected answer and reverses that order for the dark-to-light
 * instruction.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.PaletteRound;
import com.belrolin.brain.model.game.Round;

import app.ads.SoundPlayer;
import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

public final class PaletteGenerator
        extends BaseFlipGame {

    public Round createPaletteRound(GameContext context, int cols, int rows) {
        Round round = new PaletteRound();
        round.rows = rows;
        round.cols = cols;
        String[] colors = ColorPalette.randomPaletteShades();

        int difference;
        // Levels up to 2 take every second shade and level 3 every shade; a higher level throws.
        // The palette needs at least (total - 1) * difference + 1 shades: 4x3 at difference 2
        // reads index 22.
        if (context.level <= 2) {
            difference = 2;
        } else if (context.level == 3) {
            difference = 1;
        } else {
            throw new RuntimeException("Unknown level: " + context.level);
        }
        int total = cols * rows;

        // create sub palette, skipping colors by the level's difference
        String[] options = new String[total];
        for (int i = 0; i < total; i++) {
            // Worked example: a 3x3 grid at difference 2 takes palette indices 0, 2, 4, and so on
            // up to 16.
            options[i] = colors[i * difference];
        }

        round.options = options;
        // round.options keeps the palette order; only the shuffled copy decides the order in which
        // cards are added.
        options = ArrayUtils.shuffledCopy(options);

        // Every card shares one border color, the fifth shade from the end of the palette.
        String borderColor = colors[colors.length - 5];
        for (String color : options) {
            ViewMeta viewMeta = new ViewMeta();
            viewMeta.value = color;
            viewMeta.setFrontType("type_button_empty");
            viewMeta.setFrontColor(color);
            viewMeta.setBorderColor(borderColor);
            round.addView(viewMeta);
        }

        // For dark to light the expected order is reversed in place; the cards themselves stay
        // unchanged.
        if (random.nextBoolean()) {
            round.setInstruction("game_palette_light_to_dark");
        } else {
            round.setInstruction("game_palette_dark_to_light");
            ArrayUtils.reverse(
                    round.options == null ? new String[]{round.defaultAnswer} : round.options);
        }
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addHeaderSuffix();
        host.addInputsSuffix();
    }

    @Override
    public void resetView(IFlipView view) {
    }

    @Override
    public Round createBasicRound(GameContext context) {
        Round round = createPaletteRound(context, 2, 2);
        return round;
    }

    @Override
    public Round createStandardRound(GameContext context) {
        Round round = createPaletteRound(context, 3, 3);
        return round;
    }

    @Override
    public Round createExpertRound(GameContext context) {
        // Expert and advanced both use a 4x3 grid, so the shades they read differ only through the
        // spacing set by the context level.
        Round round = createPaletteRound(context, 4, 3);
        return round;
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        Round round = createPaletteRound(context, 4, 3);
        return round;
    }

    @Override
    public void onLevelComplete(GameFragment host) {
        SoundPlayer.playClick();
    }

    @Override
    public void onSelect(GameFragment host, IFlipView matched) {
        matched.setFrontBorder(ColorPalette.getColor("right_answer_border"), 1);
        matched.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
        matched.refresh();
    }

}
