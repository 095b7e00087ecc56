package com.belrolin.brain.model;

/**
 * A two-sided card bound to a ViewMeta that flips between front and back, each side styled
 * separately. "Face up", or flipped, means the front is shown.
 */
public interface IFlipView {
    String getViewId();

    void setEnabled(boolean enabled);

    void setAlpha(float alpha);

    boolean isVisible();

    void setFrontText(String text);

    void setFrontBackgroundColor(String color);

    void setBackBackgroundColor(String color);

    void setFrontBorder(String color, int borderSize);

    void setBackBorder(String color, int borderSize);

    // Show a face at once, without animation.
    void resetToFront();

    void resetToBack();

    // Animated turns to the other face.
    void flipRight();

    void flipLeft();

    boolean isFrontShown();

    /**
     * Styles the card as a right or wrong answer, as the meta asks (CardUtils.applyCardState).
     */
    void showAnswer(GameMeta meta, boolean isRightAnswer, boolean isLearningMode);

    void fadeOut();

    void rotate(int rotationAngle);

    void scheduleFadeOut();

    void scheduleTask();

    // A fixed card is found or selected: it is disabled and stays as it is when the others turn.
    boolean isFixed();

    void disableAndLock();

    void highlight();

    void flashHighlight();

    void showWrong();

    void refresh();

    default void applyMeta(GameMeta meta, boolean isRightAnswer, boolean isLearningMode) { showAnswer(meta, isRightAnswer, isLearningMode); }
    default void applyState(GameMeta meta, boolean isRightAnswer, boolean isLearningMode) { showAnswer(meta, isRightAnswer, isLearningMode); }
    default void setContent(GameMeta meta, boolean isRightAnswer, boolean isLearningMode) { showAnswer(meta, isRightAnswer, isLearningMode); }
    default boolean isFlipped() { return isFrontShown(); }
    default boolean isFaceUp() { return isFrontShown(); }
    default void flip() { flipRight(); }
    default void reveal() { flipRight(); }
    default void flipToFront() { if (!isFrontShown()) flipLeft(); }
    default void flipToBack() { if (isFrontShown()) flipRight(); }
    default void showFront() { flipToFront(); }
    default void flipBack() { flipToBack(); }
    default void reset() { resetToFront(); }
    default void hide() { fadeOut(); }
    default void markSelected() { disableAndLock(); }
    default void markMatched() { disableAndLock(); }
    default void markFound() { disableAndLock(); }
    default void setBorder(String color, int borderSize) { setFrontBorder(color, borderSize); setBackBorder(color, borderSize); }
    default void setBorderColor(String color, int borderSize) { setBorder(color, borderSize); }
}
