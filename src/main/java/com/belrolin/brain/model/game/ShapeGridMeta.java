package com.belrolin.brain.model.game;

import app.model.ButtonSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rows x columns grid of shapes, listed row by row.
 */
public class ShapeGridMeta implements Serializable, Cloneable {
    public int rows, columns;
    public List<ButtonSpec> shapes = new ArrayList<>();

    /**
     * A copy with its own list holding the same shapes.
     */
    @Override
    public ShapeGridMeta clone() {
        try {
            ShapeGridMeta copy = (ShapeGridMeta) super.clone();
            copy.shapes = new ArrayList<>(shapes);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
