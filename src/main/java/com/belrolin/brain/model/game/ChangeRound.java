/*
 * Models a making-change round: from changeCents it builds a greedy coin breakdown, then takes
 * coin answers one at a time and checks each against the remaining count for that denomination.
 * Every submission is logged in a readable history. The breakdown is computed lazily and cached in
 * changeCounts, while usedCounts tracks how many of each coin were accepted. The round ends once
 * the number of submissions reaches the total coin count, whether or not each one was correct.
 */
package com.belrolin.brain.model.game;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ChangeRound extends Round {

    /**
     * Prints two decimals and a trailing dollar sign; grouping and decimal symbols follow the
     * default locale.
     */
    private static final DecimalFormat amountFormat = new DecimalFormat(",##0.00 $");
    /**
     * Denominations in cents, ascending; coinCentKeys and coinSymbols list the same values in
     * descending order, so equal indexes do not match across these arrays.
     */
    public static final int[] coinCents = { 1, 5, 10, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000 };
    public static final String[] coinCentKeys = { "10000", "5000", "2000", "1000", "500", "200", "100", "50", "25", "10", "5", "1" };
    public static final String[] coinSymbols = { "100$", "50$", "20$", "10$", "5$", "2$", "1$", "50¢", "25¢", "10¢", "5¢", "1¢" };

    private int paidCents;
    private int priceCents;
    private int changeCents;
    /**
     * Greedy breakdown of changeCents, mapping coin value to count; filled by getChangeCounts.
     */
    private Map<Integer, Integer> changeCounts = new HashMap<>();
    /**
     * How many of each coin have been accepted so far; never exceeds the count in changeCounts.
     */
    private Map<Integer, Integer> usedCounts = new HashMap<>();

    private String history = "";

    public int getPaidCents() {
        return paidCents;
    }

    public void setPaidCents(int paidCents) {
        this.paidCents = paidCents;
    }

    public int getPriceCents() {
        return priceCents;
    }

    public void setPriceCents(int priceCents) {
        this.priceCents = priceCents;
    }

    public void setChangeCents(int changeCents) {
        this.changeCents = changeCents;
    }

    public String getHistory() {
        return history;
    }

    public String getCoinSymbol(int i) {
        return coinSymbols[i];
    }

    @Override
    public boolean submitAnswer(String answer) {
        int coin = Integer.parseInt(answer);
        getProgress().advance();
        if ("".equals(history)) {
            history = formatCoin(coin);
        } else {
            history += " + " + formatCoin(coin);
        }
        if (!getChangeCounts().containsKey(coin)) {
            return false;
        }
        if (!usedCounts.containsKey(coin)) {
            usedCounts.put(coin, 1);
            return true;
        }

        // A coin beyond its allowed count is rejected without storing the overshoot.
        int count = usedCounts.get(coin) + 1;
        if (count > getChangeCounts().get(coin)) {
            return false;
        }
        usedCounts.put(coin, count);
        return true;
    }

    @Override
    public boolean isValidAnswer(String answer) {
        int coin = Integer.parseInt(answer);
        if (!getChangeCounts().containsKey(coin)) {
            return false;
        }
        if (!usedCounts.containsKey(coin)) {
            return true;
        }
        return usedCounts.get(coin) < getChangeCounts().get(coin);
    }

    @Override
    public boolean isComplete() {
        return getProgress().getStep() >= countCoins();
    }

    /**
     * For example, 1234 cents become 12.34 before formatting.
     */
    public String formatMoney(int cents) {
        // divide cents by 100 to get the amount in dollars
        return amountFormat.format((float) cents / 100);
    }

    public String formatCoin(int cents) {
        // Above a dollar only whole dollars show: 25 gives 25¢, 500 gives 5$, and 150 would give
        // 1$ because of integer division.
        if (cents < 100) {
            return cents + "¢";
        }
        return cents / 100 + "$";
    }

    public int countCoins() {
        int count = 0;
        for (Integer cc : getChangeCounts().values()) {
            count += cc;
        }
        return count;
    }

    public Map<Integer, Integer> getChangeCounts() {
        // With changeCents 0 every count is zero and removed, so the map stays empty and is
        // rebuilt on each call; once non-empty, later setChangeCents calls have no effect.
        if (!changeCounts.isEmpty()) {
            return changeCounts;
        }

        // Greedy walk from the largest coin down: for 65 it takes one 50 (15 left), no 25, one 10
        // (5 left), one 5 (0 left), giving {50:1, 10:1, 5:1} and countCoins 3.
        int leftover = changeCents;
        int i = coinCents.length - 1;
        while (i >= 0) {
            int value = coinCents[i];
            int count = 0;
            while (value <= leftover && leftover != 0) {
                count += 1;
                leftover -= value;
            }
            changeCounts.put(value, count);
            i--;
        }
        // Zero counts are dropped so the containsKey checks in submitAnswer and isValidAnswer
        // reject coins that are not part of the change.
        for (int cc : coinCents) {
            if (changeCounts.get(cc) == 0) {
                changeCounts.remove(cc);
            }
        }
        return changeCounts;
    }

}
