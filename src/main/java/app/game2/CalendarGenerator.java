/*
 * Builds calendar rounds in which month numbers are shown as translated month names on shuffled,
 * non-clickable cards whose back side shows a bold white question mark. Every difficulty calls
 * createCalendarRound with its own grid size and month count. The round's options keep the months
 * in calendar order, while the views are added in shuffled order.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.CalendarRound;
import com.belrolin.brain.model.game.Round;

import app.game.ColorPalette;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

public final class CalendarGenerator
        extends FlipGame {

    public static final String[] MONTH_NAMES = {
            "january",
            "february",
            "march",
            "april",
            "may",
            "june",
            "july",
            "august",
            "september",
            "october",
            "november",
            "december",
    };

    /**
     * total must lie between 1 and 12, because each option number n is mapped to MONTH_NAMES[n -
     * 1]; the difficulty overrides pass 4, 5, 6 and 8, and rows and cols only reach the
     * CalendarRound constructor.
     */
    public Round createCalendarRound(int rows, int cols, int total) {
        Round round = new CalendarRound(rows, cols);

        String[] options = new String[total];

        for (int i = 0; i < options.length; i++) {
            options[i] = String.valueOf(i + 1);
        }

        round.options = options;
        // The unshuffled array stays in round.options as the calendar order; only the reassigned
        // local copy sets the order in which views are added.
        options = ArrayUtils.shuffledCopy(options);
        round.layout = 2;

        String[] colors = ColorPalette.getBorderShadeKeys();
        for (int col = 0; col < options.length; col++) {
            String month = options[col];
            // The option string is the 1-based month number, so "3" maps to index 2, "march",
            // which becomes the translation key c_calendar_march.
            String monthName = MONTH_NAMES[Integer.parseInt(month) - 1];

            // translated month name
            month = TextFormatter.formatter.translate("c_calendar_" + monthName);
            ViewMeta meta = new ViewMeta();
            meta.clickable = false;
            // meta.value keeps the month number rather than the translated text shown on the
            // front.
            meta.value = options[col];
            meta.setFrontType("type_button_text");
            meta.setFrontText(month);
            meta.setCentered();
            meta.setAutoSize();
            // Colors are indexed by display position, so the palette from getBorderShadeKeys is
            // read at indices 0 to total - 1.
            meta.setFrontColor(colors[col]);
            meta.setBorderColor(colors[col]);
            meta.setBackType("type_button_text");
            meta.setAttribute("?", "side_back", "attribute_text");
            meta.setAttribute("#FFFFFF", "side_back", "attribute_text_color");
            meta.setAttribute("bold", "side_back", "attribute_text_style");
            meta.setHintColor(colors[col]);
            meta.setHighlightColor(colors[col]);

            round.addView(meta);
        }
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addInputsSuffix();
        host.addInstructionsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        Round round = createCalendarRound(2, 2, 4);
        return round;
    }

    @Override
    public Round createStandardRound(GameContext context) {
        Round round = createCalendarRound(2, 3, 5);
        return round;
    }

    @Override
    public Round createExpertRound(GameContext context) {
        Round round = createCalendarRound(3, 3, 8);
        return round;
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        Round round = createCalendarRound(2, 3, 6);
        return round;
    }


}
