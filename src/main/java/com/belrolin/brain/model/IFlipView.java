package com.belrolin.brain.model;

/**
 * A two-sided view bound to a ViewMeta that flips between front and back, each side styled
 * separately. Flipped, or face up, means the front is shown.
 */
public interface IFlipView {
    void hide();

    boolean isFlipped();

    void setEnabled(boolean enabled);

    void setBackBackgroundColor(String color);

    void setFrontBackgroundColor(String color);

    void flipToBack();

    void flipToFront();

    // Shows the front at once, without animation; resetToBack shows the back.
    void reset();

    String getViewId();

    void setAlpha(float alpha);

    boolean isVisible();

    void setFrontText(String text);

    void setFrontBorder(String color, int borderSize);
    void setBackBorder(String color, int borderSize);
    void resetToBack();
    // Animated turns to the other face.
    void flipRight();
    void flipLeft();
    // Styles the card as a right or wrong answer, as the meta asks (CardUtils.applyCardState).
    void showAnswer(GameMeta meta, boolean isRightAnswer, boolean isLearningMode);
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
}
