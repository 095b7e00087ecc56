package com.belrolin.brain.model.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Pairs of clock times; the answer is the sum of the minutes between each pair.
 */
public class ClockRound extends Round {
    public int target, size, clockCount, maxSteps;
    public double offset, scale;
    public final ArrayList<ClockDiff> diffs = new ArrayList<>();

    /**
     * A time (wider than one column) fits itself to one line; the arrow, plus and blank keep the text size.
     */
    public final void addSegment(int span, String text, String style) {
        addQuestionText(span, text, style);
        if (span > 1) {
            questions.get(questions.size() - 1).setAutoSize();
        }
    }

    /**
     * Start and end of one pair, in minutes after midnight.
     */
    public static final class ClockDiff implements Serializable {
        public final int start, end;

        public ClockDiff(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * For example 570 gives "9:30"; 1445 gives "0:05".
         */
        public static String formatTime(int minutes) {
            return String.format(Locale.ROOT, "%d:%02d", minutes / 60 % 24, minutes % 60);
        }
    }
}
