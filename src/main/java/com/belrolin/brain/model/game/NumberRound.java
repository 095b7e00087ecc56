package com.belrolin.brain.model.game;

/**
 * A number to remember and then type digit by digit; answers holds the digits in order.
 */
public class NumberRound extends Round {
    public double optionRatio;

    @Override
    public void build() {
        super.build();
        ratio = optionRatio;
    }

    /**
     * The number while it is to be remembered, then the digits typed so far.
     */
    @Override
    public String getHeader() {
        if (context.isPhaseStart()) return answer;
        return selection.isEmpty() ? "?" : getInput();
    }
}
