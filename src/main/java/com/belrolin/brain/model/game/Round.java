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
 * The generators name the same things in several ways. Every add*(ViewMeta) lands in inputs or
 * questions, and build() copies the grid sizes
 * they set (rows, optionRows, buttonRows, viewRows...) into inputRows/inputColumns and
 * questionRows/questionColumns, the fields the game screen reads.
 */
public class Round implements Serializable {
    public GameContext context;
    // Set when the round belongs to another game than the context's, as in blitz.
    public GameMeta gameMeta;
    // The inner equation shown between the two phases of the "innerEquation" games.
    public Round child;
    public String answer, solution, question, title, defaultAnswer, instructionText, header, instruction;
    // The expected answers of rounds with several: in order (ordered) or in any order.
    public String[] options, answers, labels;
    public int layout, inputRows, inputColumns, questionRows, questionColumns, inputSpacing, questionSpacing;
    public int rows, cols, columns, optionRows, optionColumns, answerRows, answerColumns, buttonRows, buttonColumns;
    public int viewRows, viewCols, viewColumns, innerRows, innerCols, outerRows, outerCols;
    public int optionMode, inputMode, answerMode, answerStyle, questionStyle;
    public int choiceCount, maxTries, minSelections, maxSelections, selectionLimit;
    public double inputWeight, questionWeight, ratio, speed;
    public boolean fixedInstructionsHeight;
    protected boolean ordered = true;

    public final ArrayList<ViewMeta> inputs = new ArrayList<>();
    public List<ViewMeta> questions = new ArrayList<>();
    public List<ViewMeta> activeViews = new ArrayList<>();
    public final List<ViewMeta> extraViews = questions, extraLabels = questions;
    public final HashMap<String, Object> attributes = new HashMap<>();
    public final LinkedHashMap<String, ViewMeta> viewsById = new LinkedHashMap<>(), viewMetas = viewsById;
    // Ids of the views found, matched or marked so far.
    public final LinkedHashSet<String> targets = new LinkedHashSet<>();
    // Ids of the views turned up and not yet matched (pairs), or picked for the current sum (target).
    public final LinkedHashSet<String> flippedIds = new LinkedHashSet<>(), matchingIds = new LinkedHashSet<>();
    // Values of the views matched so far, in the order picked.
    public final ArrayList<String> selection = new ArrayList<>();
    public final Phase phase = new Phase(), state = phase, limit = phase;

    /**
     * The round's stage: the first one (memorizing, reading the question) lasts while the
     * context is in its start phase.
     */
    public final class Phase implements Serializable {
        public boolean isQuestionPhase() { return context.isPhaseStart(); }
        public boolean isMemorizing() { return isQuestionPhase(); }
        public boolean isInfinite() { return isQuestionPhase(); }
    }

    /**
     * Fills the screen's grid sizes from whichever names the generator used, and gives a one-row
     * grid to cards with no size. Safe to call again.
     */
    public void build() {
        if (inputRows == 0) inputRows = firstSet(optionRows, answerRows, buttonRows, outerRows, rows);
        if (inputColumns == 0) inputColumns = firstSet(optionColumns, answerColumns, buttonColumns, outerCols, cols, columns);
        if (questionRows == 0) questionRows = firstSet(viewRows, innerRows);
        if (questionColumns == 0) questionColumns = firstSet(viewCols, viewColumns, innerCols);
        if (inputRows == 0 && !inputs.isEmpty()) { inputRows = 1; inputColumns = inputs.size(); }
        if (questionRows == 0 && !questions.isEmpty()) { questionRows = 1; questionColumns = questions.size(); }
        if (inputSpacing == 0) inputSpacing = firstSet(optionMode, inputMode, answerMode, answerStyle);
        if (questionSpacing == 0) questionSpacing = questionStyle;
    }

    public static int firstSet(int... values) {
        for (int v : values) if (v != 0) return v;
        return 0;
    }

    public void addInput(ViewMeta v) { add(v, inputs, "input", "category_input"); }
    public void addQuestion(ViewMeta v) { add(v, questions, "question", "category_question"); }
    public void addView(ViewMeta v) { addInput(v); }
    public final void addOption(ViewMeta v) { addInput(v); }
    public final void addAnswer(ViewMeta v) { addInput(v); }
    public final void addButton(ViewMeta v) { addInput(v); }
    public final void addInputView(ViewMeta v) { addInput(v); }
    public final void addQuestionView(ViewMeta v) { addQuestion(v); }
    public final void addExtraView(ViewMeta v) { addQuestion(v); }

    public final void addQuestionText(int span, String text, String style) {
        ViewMeta v = new ViewMeta();
        v.span = span;
        v.clickable = false;
        v.setFrontType("type_view_text");
        v.setFrontText(text);
        v.setAttribute(style, "side_front", "attribute_text_style");
        addQuestion(v);
    }

    /**
     * A view without an id gets one from its list and position, e.g. "input3".
     */
    public final void add(ViewMeta v, List<ViewMeta> list, String prefix, String category) {
        if (v.id == null) v.id = prefix + list.size();
        v.category = category;
        list.add(v);
        viewsById.put(v.id, v);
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

    public final void arrangeInputs() { Collections.shuffle(inputs); }

    // Static helpers for views added to inputs or questions by hand.
    public static void initInput(ViewMeta v) { v.category = "category_input"; }
    public static void initSides(ViewMeta v) { v.side = "side_front"; }
    public static void addSide(ViewMeta v, String side) { setSide(v, side); }

    /**
     * Gives the side the front's type and image when it has none, so both faces can be drawn.
     */
    public static void setSide(ViewMeta v, String side) {
        for (String key : new String[] {"attribute_type", "attribute_image"}) {
            if (v.getStringAttribute(side, key) == null) v.setAttribute(v.getStringAttribute("side_front", key), side, key);
        }
    }

    // The instruction key, shown in the instructions view, or in the header when only one is set.
    public final void setInstruction(String key) { instruction = key; }
    // The header key.
    public final void setHeader(String key) { header = key; }

    public GameMeta getMeta() { return gameMeta != null ? gameMeta : context.meta; }

    public String getHeader() {
        return header != null ? header : question != null ? question : title != null ? title : instruction();
    }

    public String getInstructions() { return instructionText != null ? instructionText : instruction(); }

    /**
     * Without a key of its own, a round uses "game_<code>_start", then "game_<code>_end" once the
     * start phase is over.
     */
    public String instruction() {
        return instruction != null ? instruction : "game_" + getMeta().code + (context.isPhaseStart() ? "_start" : "_end");
    }

    public String getTitle() { return title != null ? title : getHeader(); }

    public GameMeta getCardStyle() { return getMeta(); }

    // Attributes: the generators store numbers and arrays for the views and for themselves.
    public final void setAttribute(String key, String value) { attributes.put(key, value); }
    public final void putAttribute(String key, String value) { attributes.put(key, value); }
    public final void putString(String key, String value) { attributes.put(key, value); }
    public final void setIntAttribute(String key, int value) { attributes.put(key, value); }
    public final void putIntAttribute(String key, int value) { attributes.put(key, value); }
    public final void putInt(String key, int value) { attributes.put(key, value); }
    public final void setArrayAttribute(String key, int[] value) { attributes.put(key, value); }
    public final void setIntArrayAttribute(String key, int[] value) { attributes.put(key, value); }
    public final void putArray(String key, int[] value) { attributes.put(key, value); }
    public final void putIntArray(String key, int[] value) { attributes.put(key, value); }

    public final String getAttribute(String key) {
        Object value = attributes.get(key);
        return value == null ? null : value.toString();
    }

    public final int getIntAttribute(String key) {
        Object value = attributes.get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public final int[] getIntArray(String key) { return (int[]) attributes.get(key); }
    public final int[] getIntArrayAttribute(String key) { return getIntArray(key); }
    public final boolean[] getFlags() { return (boolean[]) attributes.get("attribute_flipped"); }
    public final boolean isSolutionShown() { return Boolean.TRUE.equals(attributes.get("attribute_show_solution")); }

    // Views.
    public final ViewMeta getView(String id) { return viewsById.get(id); }
    public final ViewMeta getViewMeta(String id) { return viewsById.get(id); }
    public final ViewMeta findInput(String id) { return viewsById.get(id); }
    public final ViewMeta getViewMeta(int index) { return getInput(index); }
    public ViewMeta getInput(int index) { return inputs.get(index); }

    /**
     * The values picked so far, e.g. "37" after 3 and 7 on the number keypad.
     */
    public final String getInput() { return String.join("", selection); }

    /**
     * What a view stands for: its value, else its tag, else its id.
     */
    public final String getKey(String id) {
        ViewMeta v = viewsById.get(id);
        if (v == null) return id;
        return v.value != null ? v.value : v.tag != null ? v.tag : v.id;
    }

    public final String getValue(String id) { return getKey(id); }

    protected String[] sequence() { return options != null ? options : answers; }

    /**
     * A view is correct when it stands for the answer (or solution, or default answer), or for one of the expected
     * answers of a round with several.
     */
    public boolean isCorrect(String id) {
        String key = getKey(id);
        String[] expected = sequence();
        return key != null && (key.equals(answer != null ? answer : solution != null ? solution : defaultAnswer)
                || expected != null && Arrays.asList(expected).contains(key));
    }

    public final boolean checkAnswer(String id) { return isCorrect(id); }

    /**
     * Records a pick in a round with several answers: the next expected one when ordered, any not
     * yet picked otherwise. A round with a single answer checks it.
     */
    public boolean isMatch(String id) {
        String key = getKey(id);
        String[] expected = sequence();
        boolean match;
        if (expected == null) {
            match = isCorrect(id);
        } else if (ordered) {
            match = selection.size() < expected.length && expected[selection.size()].equals(key);
        } else {
            match = Arrays.asList(expected).contains(key) && !selection.contains(key);
        }
        if (match) {
            selection.add(key);
            targets.add(id);
        }
        return match;
    }

    public boolean isComplete() {
        String[] expected = sequence();
        return expected == null ? !targets.isEmpty() : selection.size() >= expected.length;
    }

    public boolean isTarget(String id) { return targets.contains(id); }
    public final boolean isMarked(String id) { return targets.contains(id); }
    public final boolean isMatched(String id) { return targets.contains(id); }
    public final boolean isSelected(String id) { return targets.contains(id); }
    public final boolean isCompleted(String id) { return targets.contains(id); }
    public final boolean isAnswer(String id) { return targets.contains(id); }
    public final boolean getCustomAttribute(String id) { return targets.contains(id); }
    public final void markSolved(String id) { targets.add(id); }
    public final void markMatched(String id) { targets.add(id); }
    public final boolean isSolved() { return !targets.isEmpty(); }
    public final boolean isHighlighted(String id) { return isCorrect(id); }
    public final boolean isSolutionView(String id) { return isCorrect(id); }

    /**
     * True while some view that stands for the answer is not marked yet.
     */
    public final boolean hasRemainingTargets() {
        for (ViewMeta v : inputs) if (isCorrect(v.id) && !targets.contains(v.id)) return true;
        return false;
    }

    /**
     * Turns up a card of a pairs round and returns the sound to play: 1 (click) for the first card
     * or one already up, 2 (right) when it matches the card turned up before, 3 (wrong) when it does
     * not; both cards are then turned back.
     */
    public final int flip(String id) {
        if (targets.contains(id) || flippedIds.contains(id)) return 1;
        if (flippedIds.isEmpty()) {
            flippedIds.add(id);
            return 1;
        }
        String other = flippedIds.iterator().next();
        flippedIds.clear();
        if (!getKey(other).equals(getKey(id))) return 3;
        targets.add(other);
        targets.add(id);
        return 2;
    }

    /**
     * The sound for a tap that does not go through flip(): right when it matches, else wrong.
     */
    public int getSoundId(String id) { return isMatch(id) ? 2 : 3; }
}
