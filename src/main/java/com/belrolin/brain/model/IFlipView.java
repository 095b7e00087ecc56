package com.belrolin.brain.model;

/**
 * A two-sided view bound to a GameMeta that flips between front and back, each side styled
 * separately.
 */
public interface IFlipView {
    void bind(GameMeta meta, boolean initialState, boolean animated);

    void hide();

    boolean isFlipped();

    void setEnabled(boolean enabled);

    void setBackBackgroundColor(String color);

    void setFrontBackgroundColor(String color);

    void flipToBack();

    void flipToFront();

    void show();

    void reset();

    String getViewId();

    void setAlpha(float alpha);

    void setBackStyle(String style, int index);

    void setFrontStyle(String style, int index);

    void setLayer(int layer);

    boolean isVisible();

    void setFrontText(String text);

    void animateFlip();

    void animateReset();
}
