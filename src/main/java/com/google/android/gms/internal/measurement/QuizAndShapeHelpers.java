package com.google.android.gms.internal.measurement;

import com.belrolin.brain.model.QuizQuestion;

import java.util.Arrays;

/**
 * Helpers of the quiz and shape games, filed by the release build under a library name.
 */
public final class QuizAndShapeHelpers {
    /**
     * The shape names in the order of ShapeRenderer's drawings; a shape's number is its position
     * plus one.
     */
    public static final String[] SHAPES = {"Angle", "Arrow", "B2", "Check", "Circle", "Cross", "Diamond",
            "DoubleArrow", "E", "Empty", "Equal", "F", "Five", "H", "Hat", "M", "Minus", "N", "Parallelogram",
            "Plus", "Polygon", "Pyramid", "Square", "Star", "Step", "T", "Trapezoid", "Triangle", "U", "V", "Wrench"};

    public static void addWords(QuizQuestion question, String word1, String word2, String word3, String word4) {
        question.addWord(word1);
        question.addWord(word2);
        question.addWord(word3);
        question.addWord(word4);
    }

    /**
     * For example "Angle" gives 1 and "Square" 23; an unknown name gives 0, no shape.
     */
    public static int shapeNumber(String name) {
        return Arrays.asList(SHAPES).indexOf(name) + 1;
    }
}
