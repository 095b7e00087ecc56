/*
 * Round whose answers must match the solution array in order, one step at a time.
 */
package com.belrolin.brain.model.game;

public abstract class OrderedSolutionRound extends Round {

    @Override
    public boolean submitAnswer(String answer) {
        boolean isValid = isValidAnswer(answer);
        if (isValid) {
            answers.add(answer);
            if (!isComplete()) {
                getProgress().advance();
            }
        }
        return isValid;
    }

    @Override
    public boolean isValidAnswer(String answer) {
        // Requires the current step to be inside solution; a wrong answer leaves answers and
        // progress unchanged.
        return solution[getProgress().getStep()].equals(answer);
    }

    @Override
    public boolean isComplete() {
        return answers.size() == solution.length;
    }

}
