package com.belrolin.brain.model.game;

import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.ViewMeta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One round of a game: the question and input cards the game screen shows, the expected answer,
 * and what the player has found so far.
 * The generators set the grid sizes under several names; build() copies them (rows, optionRows,
 * buttonRows, viewRows...) into inputRows/inputColumns and questionRows/questionColumns, the
 * fields the game screen reads.
 */
public class Round implements Serializable {
    public GameContext context;
    // Set when the round belongs to another game than the context's, as in blitz.
    public GameMeta gameMeta;
    // The inner equation shown between the two phases of the "innerEquation" games.
    public Round child;
    public String answer;
    public String solution;
    public String question;
    public String title;
    public String defaultAnswer;
    public String instructionText;
    public String header;
    public String instruction;
    // The expected answers of rounds with several: in order (ordered) or in any order.
    public String[] options;
    public String[] answers;
    public String[] labels;
    public int layout;
    public int inputRows;
    public int inputColumns;
    public int questionRows;
    public int questionColumns;
    public int inputSpacing;
    public int questionSpacing;
    public int rows;
    public int cols;
    public int columns;
    public int optionRows;
    public int optionColumns;
    public int answerRows;
    public int answerColumns;
    public int buttonRows;
    public int buttonColumns;
    public int viewRows;
    public int viewCols;
    public int viewColumns;
    public int innerRows;
    public int innerCols;
    public int outerRows;
    public int outerCols;
    public int optionMode;
    public int inputMode;
    public int answerMode;
    public int answerStyle;
    public int questionStyle;
    public int choiceCount;
    public int maxTries;
    public int minSelections;
    public int maxSelections;
    public int selectionLimit;
    public double inputWeight;
    public double questionWeight;
    public double ratio;
    public double speed;
    public boolean fixedInstructionsHeight;
    protected boolean ordered = true;

    public final ArrayList<ViewMeta> inputs = new ArrayList<>();
    public List<ViewMeta> questions = new ArrayList<>();
    public List<ViewMeta> activeViews = new ArrayList<>();
    public final List<ViewMeta> extraViews = questions;
    public final List<ViewMeta> extraLabels = questions;
    public final HashMap<String, Object> attributes = new HashMap<>();
    public final LinkedHashMap<String, ViewMeta> viewsById = new LinkedHashMap<>();
    public final LinkedHashMap<String, ViewMeta> viewMetas = viewsById;
    // Ids of the views found, matched or marked so far.
    public final LinkedHashSet<String> targets = new LinkedHashSet<>();
    // Ids of the views turned up and not yet matched (pairs).
    public final LinkedHashSet<String> flippedIds = new LinkedHashSet<>();
    // Ids of the views picked for the current sum (target).
    public final LinkedHashSet<String> matchingIds = new LinkedHashSet<>();
    // Values of the views matched so far, in the order picked.
    public final ArrayList<String> selection = new ArrayList<>();
    // The view tapped out of order, which ends an ordered round.
    public String missedId;
    public final Phase phase = new Phase();

    /**
     * The round's stage: the first one (memorizing, reading the question) lasts while the
     * context is in its start phase.
     */
    public final class Phase implements Serializable {
        public boolean isQuestionPhase() {
            return Round.this.context.isPhaseStart();
        }
    }

    /**
     * Fills the screen's grid sizes from whichever names the generator used, and gives a one-row
     * grid to cards with no size. Safe to call again.
     */
    public void build() {
        if (this.inputRows == 0) {
            this.inputRows = firstSet(this.optionRows, this.answerRows, this.buttonRows, this.outerRows, this.rows);
        }
        if (this.inputColumns == 0) {
            this.inputColumns = firstSet(this.optionColumns, this.answerColumns, this.buttonColumns, this.outerCols,
                    this.cols, this.columns);
        }
        if (this.questionRows == 0) {
            this.questionRows = firstSet(this.viewRows, this.innerRows);
        }
        if (this.questionColumns == 0) {
            this.questionColumns = firstSet(this.viewCols, this.viewColumns, this.innerCols);
        }
        if (this.inputRows == 0 && !this.inputs.isEmpty()) {
            this.inputRows = 1;
            this.inputColumns = this.inputs.size();
        }
        if (this.questionRows == 0 && !this.questions.isEmpty()) {
            this.questionRows = 1;
            this.questionColumns = this.questions.size();
        }
        if (this.inputSpacing == 0) {
            this.inputSpacing = firstSet(this.optionMode, this.inputMode, this.answerMode, this.answerStyle);
        }
        if (this.questionSpacing == 0) {
            this.questionSpacing = this.questionStyle;
        }
    }

    public static int firstSet(int... values) {
        for (int v : values) {
            if (v != 0) {
                return v;
            }
        }

        return 0;
    }

    public void addInput(ViewMeta v) {
        this.add(v, this.inputs, "input", "category_input");
    }

    public void addQuestion(ViewMeta v) {
        this.add(v, this.questions, "question", "category_question");
    }

    public void addView(ViewMeta v) {
        this.addInput(v);
    }

    public final void addQuestionText(int span, String text, String style) {
        ViewMeta v = new ViewMeta();
        v.span = span;
        v.clickable = false;
        v.setFrontType("type_view_text");
        v.setFrontText(text);
        v.setAttribute(style, "side_front", "attribute_text_style");
        this.addQuestion(v);
    }

    /**
     * A view without an id gets one from its list and position, e.g. "input3".
     */
    public final void add(ViewMeta v, List<ViewMeta> list, String prefix, String category) {
        if (v.id == null) {
            v.id = prefix + list.size();
        }
        v.category = category;
        list.add(v);
        this.viewsById.put(v.id, v);
    }

    /**
     * A text button standing for value, in the given colour on both sides.
     */
    public static ViewMeta textButton(String value, String color) {
        ViewMeta v = new ViewMeta();
        v.value = value;
        v.setFrontType("type_button_text");
        v.setFrontText(value);
        v.setFrontTextStyle();
        v.setFrontColor(color);
        v.setBackColor(color);
        return v;
    }

    public final void arrangeInputs() {
        Collections.shuffle(this.inputs);
    }

    // Static helpers for views added to inputs or questions by hand.
    public static void initInput(ViewMeta v) {
        v.category = "category_input";
    }

    public static void initSides(ViewMeta v) {
        v.side = "side_front";
    }

    public static void addSide(ViewMeta v, String side) {
        setSide(v, side);
    }

    /**
     * Gives the side the front's type and image when it has none, so both faces can be drawn.
     */
    public static void setSide(ViewMeta v, String side) {
        for (String key : new String[] {"attribute_type", "attribute_image"}) {
            if (v.getStringAttribute(side, key) == null) {
                v.setAttribute(v.getStringAttribute("side_front", key), side, key);
            }
        }
    }

    // The instruction key, shown in the instructions view, or in the header when only one is set.
    public final void setInstruction(String key) {
        this.instruction = key;
    }

    // The header key.
    public final void setHeader(String key) {
        this.header = key;
    }

    public GameMeta getMeta() {
        return this.gameMeta != null ? this.gameMeta : this.context.meta;
    }

    public String getHeader() {
        if (this.header != null) {
            return this.header;
        }
        if (this.question != null) {
            return this.question;
        }

        return this.title != null ? this.title : this.instruction();
    }

    public String getInstructions() {
        return this.instructionText != null ? this.instructionText : this.instruction();
    }

    /**
     * Without a key of its own, a round uses "game_<code>_start", then "game_<code>_end" once the
     * start phase is over.
     */
    public String instruction() {
        if (this.instruction != null) {
            return this.instruction;
        }

        return "game_" + this.getMeta().code + (this.context.isPhaseStart() ? "_start" : "_end");
    }

    public String getTitle() {
        return this.title != null ? this.title : this.getHeader();
    }

    // Attributes: the generators store numbers and arrays for the views and for themselves.
    public final void setAttribute(String key, String value) {
        this.attributes.put(key, value);
    }

    public final void setIntAttribute(String key, int value) {
        this.attributes.put(key, value);
    }

    public final void setIntArrayAttribute(String key, int[] value) {
        this.attributes.put(key, value);
    }

    public final String getAttribute(String key) {
        Object value = this.attributes.get(key);
        if (value == null) {
            return null;
        }

        return value.toString();
    }

    public final int getIntAttribute(String key) {
        Object value = this.attributes.get(key);
        if (value == null) {
            return 0;
        }

        return ((Number) value).intValue();
    }

    /**
     * Not the attribute itself: MatchGame asks with a card's id whether that card is matched.
     */
    public final boolean getCustomAttribute(String id) {
        return this.isCompleted(id);
    }

    public final int[] getIntArray(String key) {
        return (int[]) this.attributes.get(key);
    }

    public final boolean[] getFlags() {
        return (boolean[]) this.attributes.get("attribute_flipped");
    }

    public final boolean isSolutionShown() {
        return Boolean.TRUE.equals(this.attributes.get("attribute_show_solution"));
    }

    // Views.
    public final ViewMeta getView(String id) {
        return this.viewsById.get(id);
    }

    public final ViewMeta getViewMeta(String id) {
        return this.viewsById.get(id);
    }

    public final ViewMeta findInput(String id) {
        return this.viewsById.get(id);
    }

    public ViewMeta getInput(int index) {
        return this.inputs.get(index);
    }

    /**
     * The values picked so far, e.g. "37" after 3 and 7 on the number keypad.
     */
    public final String getInput() {
        return String.join("", this.selection);
    }

    /**
     * What a view stands for: its value, else its tag, else its id.
     */
    public final String getKey(String id) {
        ViewMeta v = this.viewsById.get(id);
        if (v == null) {
            return id;
        }
        if (v.value != null) {
            return v.value;
        }

        return v.tag != null ? v.tag : v.id;
    }

    protected String[] sequence() {
        return this.options != null ? this.options : this.answers;
    }

    /**
     * A view is correct when it stands for the answer (or solution, or default answer), or for one
     * of the expected answers of a round with several, unless it was tapped out of order.
     */
    public boolean isCorrect(String id) {
        String key = this.getKey(id);
        String[] expected = this.sequence();
        String single = this.answer != null ? this.answer : this.solution != null ? this.solution : this.defaultAnswer;
        return key != null && !id.equals(this.missedId)
                && (key.equals(single) || expected != null && Arrays.asList(expected).contains(key));
    }

    /**
     * Records a pick in a round with several answers: the next expected one when ordered, any not
     * yet picked otherwise. A round with a single answer checks it.
     */
    public boolean isMatch(String id) {
        String key = this.getKey(id);
        String[] expected = this.sequence();
        boolean match;
        if (expected == null) {
            match = this.isCorrect(id);
        } else if (this.ordered) {
            match = this.selection.size() < expected.length && expected[this.selection.size()].equals(key);
            if (!match) {
                this.missedId = id;
            }
        } else {
            match = Arrays.asList(expected).contains(key) && !this.selection.contains(key);
        }
        if (match) {
            this.selection.add(key);
            this.targets.add(id);
        }
        return match;
    }

    public boolean isComplete() {
        String[] expected = this.sequence();
        return expected == null ? !this.targets.isEmpty() : this.selection.size() >= expected.length;
    }

    public boolean isTarget(String id) {
        return this.targets.contains(id);
    }

    public final boolean isCompleted(String id) {
        return this.targets.contains(id);
    }

    public final void markSolved(String id) {
        this.targets.add(id);
    }

    public final boolean isSolved() {
        return !this.targets.isEmpty();
    }

    /**
     * After a tap out of order, the views neither picked before it nor tapped keep their look.
     */
    public final boolean isUntouched(String id) {
        return this.missedId != null && !this.missedId.equals(id) && !this.targets.contains(id);
    }

    /**
     * True while some view that stands for the answer is not marked yet.
     */
    public final boolean hasRemainingTargets() {
        for (ViewMeta v : this.inputs) {
            if (this.isCorrect(v.id) && !this.targets.contains(v.id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns up a card of a pairs round and returns the sound to play: 1 (click) for the first card
     * or one already up, 2 (right) when it matches the card turned up before, 3 (wrong) when it does
     * not; both cards are then turned back.
     */
    public final int flip(String id) {
        if (this.targets.contains(id) || this.flippedIds.contains(id)) {
            return 1;
        }
        if (this.flippedIds.isEmpty()) {
            this.flippedIds.add(id);
            return 1;
        }

        String other = this.flippedIds.iterator().next();
        this.flippedIds.clear();
        if (!this.getKey(other).equals(this.getKey(id))) {
            return 3;
        }

        this.targets.add(other);
        this.targets.add(id);
        return 2;
    }

    /**
     * The sound for a tap that does not go through flip(): right when it matches, else wrong.
     */
    public int getSoundId(String id) {
        return this.isMatch(id) ? 2 : 3;
    }
}
