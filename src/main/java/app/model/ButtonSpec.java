package app.model;

import java.io.Serializable;

/**
 * One shape as ShapeRenderer draws it. shape is the 1-based number of the shape name in
 * QuizAndShapeHelpers.SHAPES (4 check, 5 circle, 6 cross, 10 empty, 21 polygon, 23 square, 24 star), vertices
 * the corners of a polygon or star, angle its rotation in degrees, and scale its size against the
 * cell. Border sizes are in dp.
 */
public class ButtonSpec implements Serializable, Cloneable {
    public int shape, angle, vertices, borderWidth, borderRadius, padding;
    public String color, borderColor;
    public float scale = 1.0F;

    @Override
    public ButtonSpec clone() {
        try {
            return (ButtonSpec) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
