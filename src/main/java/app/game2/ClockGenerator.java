/*
 * Builds rounds that chain one or more clock intervals and ask for the total minutes across them.
 * Each interval runs from a time in one hour to a time in the next hour. createClockRound lays the
 * intervals out as text segments, sums their lengths into the default answer, and adds one option
 * button per label returned by buildOptionLabels. The overrides ask for one, two or three
 * intervals.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.ClockRound;
import com.belrolin.brain.model.game.Round;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.RandomUtils;

/**
 * Compute the difference between a series of analog clocks
 */
public final class ClockGenerator
        extends BaseFlipGame {

    public static ClockRound createClockRound(int target) {
        ClockRound round = new ClockRound();
        round.setInstruction("game_clock_start");

        round.target = target;
        // Reserves two hours per interval out of the 1440-minute day so the chain stays inside it:
        // for target 3, limit is 1440 - 360 = 1080 and hourLimit is 17.
        int limit = 60 * 24 - target * 2 * 60;

        // start at a whole hour
        int hourLimit = (limit / 60) - 1;
        int start = RandomUtils.randomInt(0, hourLimit) * 60;

        for (int i = 0; i < target; i++) {
            // Each interval starts in the hour after the previous end: after an end at 160 minutes
            // (2:40), the next hour is 160 / 60 + 1 = 3.
            int hour = (start / 60) + 1;

            // 5, 10, 15, ... 55
            int startMins = RandomUtils.randomInt(1, 11) * 5;
            int endMins = RandomUtils.randomInt(0, 11) * 5;

            // make sure the two minute values differ
            if (endMins == startMins) {
                endMins -= 5;
            }
            int[] times = {
                    hour * 60 + startMins,
                    (hour + 1) * 60 + endMins,
            };
            ClockRound.ClockDiff diff = new ClockRound.ClockDiff(times[0], times[1]);
            // Worked example: 1:15 to 2:40 gives times 75 and 160, which adds 85 to round.size.
            round.size += times[1] - times[0];
            round.diffs.add(diff);

            round.addSegment(3, ClockRound.ClockDiff.formatTime(times[0]), null);
            round.addSegment(1, "\u2192", null);
            round.addSegment(3, ClockRound.ClockDiff.formatTime(times[1]), null);

            // A plus sign joins intervals and a blank follows the last one; single-interval rounds
            // get neither.
            if (round.target > 1) {
                if (round.diffs.size() < round.target) {
                    round.addSegment(1, "+", "bold");
                } else {
                    round.addSegment(1, " ", null);
                }
            }

            start = times[1];
        }
        round.defaultAnswer = String.valueOf(round.size);
        // The exact sum goes to buildOptionLabels together with 3 and 10, and the grid then has
        // one row with a column for each returned label.
        String[] values = buildOptionLabels(Integer.parseInt(round.defaultAnswer), 3, 10);

        round.rows = 1;
        round.cols = values.length;
        round.offset = 1.0;
        round.layout = 2;

        String[] colors = ColorPalette.accentColors;
        for (int v = 0; v < values.length; v++) {
            String color = colors[v];

            ViewMeta option = new ViewMeta();
            option.value = values[v];
            option.setFrontType("type_button_text");
            option.setFrontText(values[v]);
            option.setCentered();
            option.setAutoSize();
            option.setFrontColor(color);
            option.setBorderColor(color);
            round.addView(option);
        }
        round.scale = 0.5;
        round.clockCount = target;
        // Chained rounds allow one more step than a single interval.
        if (target > 1) {
            round.maxSteps = 4;
        } else {
            round.maxSteps = 3;
        }
        return round;
    }

    @Override
    public void prepareGame(IGameController controller, Game game) {
        GameFragment host = (GameFragment) controller;
        host.addQuestionsSuffix();
        host.addInstructionsSuffix();
        host.addInputsSuffix();
    }

    @Override
    public Round createBasicRound(GameContext context) {
        return createClockRound(1);
    }

    @Override
    public Round createStandardRound(GameContext context) {
        return createClockRound(1);
    }

    @Override
    public Round createExpertRound(GameContext context) {
        return createClockRound(3);
    }

    @Override
    public Round createAdvancedRound(GameContext context) {
        return createClockRound(2);
    }

}
