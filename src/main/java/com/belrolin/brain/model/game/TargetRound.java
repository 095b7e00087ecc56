package com.belrolin.brain.model.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers to pick in groups that add up to the target; every number belongs to one group.
 * equation shows the pattern, e.g. "? + ? = 50".
 */
public class TargetRound extends Round {
    public final List<ArrayList<Integer>> groups = new ArrayList<>();
    public String equation;

    /**
     * Picks or drops a number. A full group is answered right (2) when it adds up to the target,
     * else dropped (3); any other tap clicks (1).
     */
    @Override
    public int getSoundId(String id) {
        if (targets.contains(id)) return 1;
        if (matchingIds.remove(id)) return 1;
        matchingIds.add(id);
        if (matchingIds.size() < getIntAttribute("attribute_operands_per_operation")) return 1;
        int sum = 0;
        for (String picked : matchingIds) sum += Integer.parseInt(getKey(picked));
        boolean right = sum == getIntAttribute("attribute_result");
        if (right) targets.addAll(matchingIds);
        matchingIds.clear();
        return right ? 2 : 3;
    }

    @Override
    public boolean isComplete() {
        return targets.size() == inputs.size();
    }

    /**
     * The target, or the equation with the numbers picked so far, e.g. "12 + ? = 50".
     */
    @Override
    public String getTitle() {
        if (matchingIds.isEmpty()) return title;
        String text = equation;
        for (String picked : matchingIds) text = text.replaceFirst("\\?", getKey(picked));
        return text;
    }
}
