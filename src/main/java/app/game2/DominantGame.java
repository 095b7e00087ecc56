/*
 * Builds rounds in which the player picks the color that covers the most cells of a square grid.
 * buildDominantRound asks DotLayoutSolver for a layout of connected regions sized by the level's
 * distribution. It paints each region label with a shuffled palette shade and stores the label
 * with the most cells as the answer. All four difficulty factories share that builder, and the
 * view hooks hand off to superclass helpers.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.DominantRound;
import com.belrolin.brain.model.game.Round;

import java.security.SecureRandom;
import java.util.HashMap;

public final class DominantGame extends BaseFlipGame
{
    
    /**
     * Region sizes per level, each summing to a perfect square so the solver can fill a square
     * grid. Levels 0 and 1 give 7+8+10 = 25 (5×5), level 2 gives 5+6+6+8 = 25, and level 3 gives
     * 7+6×8+9 = 64 (8×8). Any other level throws.
     */
    public static int[] levelDistributions(GameContext context)
    {
        switch( context.level )
        {
            case 0:
            case 1:
                return new int[] { 7, 8, 10 };
            case 2:
                return new int[] { 5, 6, 6, 8 };
            case 3:
                return new int[] { 7, 8, 8, 8, 8, 8, 8, 9 };
            default:
                throw new RuntimeException("Unknown level: " + context.level);
        }
    }
    
    public static DominantRound buildDominantRound(GameContext context)
    {
        DominantRound dominantRound = new DominantRound();
        dominantRound.setHeader("game_dominant_start");
        
        int[] distribution = DominantGame.levelDistributions(context);
        // The solver returns one label per cell, row by row, with group k labeled k+1, so at
        // levels 0 and 1 the 25 values run from 1 to 3.
        int[] grid = new DotLayoutSolver().generateLayout(DominantGame.levelDistributions(context));
        SecureRandom rng = ArrayUtils.random;
        
        String[] values = new String[grid.length];
        
        for(int i = 0; i < grid.length; i++)
        {
            values[i] = String.valueOf(grid[i]);
        }
        
        // The grid is square, so 25 values give 5 columns and 5 rows.
        int size = (int) Math.sqrt(values.length);
        dominantRound.outerCols = size;
        dominantRound.outerRows = size;
        dominantRound.choiceCount = 0;
        
        // Pick random colors
        String[] shades = ColorPalette.shadeMap.keySet().toArray(new String[0]);
        // Label v takes shades[v-1], so each round gets new colors, but the palette must hold at
        // least as many shades as the level has groups (eight at level 3).
        ArrayUtils.shuffle(shades);
        
        for(int i = 0; i < grid.length; i++)
        {
            String value = values[i];
            String color = shades[Integer.parseInt(value) - 1];
            ViewMeta option = new ViewMeta();
            // The tag holds the label string, the same form stored as the answer below.
            option.tag = value;

            option.setFrontType("type_button_empty");
            option.setBorderColor("#000000");
            option.setFrontBackgroundColor(color);
            dominantRound.addInput(option);
        }
        
        dominantRound.setIntArrayAttribute("attribute_distributions", distribution);
        
        // Counts cells per label; for levels 0 and 1 the counts come out 1→7, 2→8, 3→10.
        HashMap<String, Integer> counts = new HashMap<>();
        
        for (int i = 0; i < values.length; i++)
        {
            String value = values[i];
            Integer currentInt = counts.get(value);
            int count = currentInt == null ? 0 : currentInt;
            counts.put(value, count + 1);
        }
        
        String maxValue = "";
        int maxCount = 0;
        // On a tie, strict greater-than keeps the first key in HashMap order. Each shown
        // distribution has a single largest group, so the answer is "3" for levels 0 and 1, "4"
        // for level 2 and "8" for level 3.
        for(String key : counts.keySet())
        {
            int n = counts.get(key);
            if(n > maxCount)
            {
                maxCount = n;
                maxValue = key;
            }
        }
        
        dominantRound.answer = maxValue;
        
        return dominantRound;
    }
    
    @Override
    public final void prepareGame(IGameController fragment, Game game)
    {
        GameFragment gameFragment = (GameFragment)fragment;
        gameFragment.addHeaderSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public final Round createBasicRound(GameContext context)
    {
        return buildDominantRound(context);
    }

    @Override
    public final Round createStandardRound(GameContext context)
    {
        return buildDominantRound(context);
    }

    @Override
    public final Round createExpertRound(GameContext context)
    {
        return buildDominantRound(context);
    }

    @Override
    public final Round createAdvancedRound(GameContext context)
    {
        return buildDominantRound(context);
    }
    
    @Override
    public final void onCorrectAnswer(GameFragment fragment, IFlipView view)
    {
        fragment.highlightRightAnswer();
        setMatchingColor(fragment, view, ColorPalette.getColor("right_answer_background"));
    }
    
    @Override
    public final void resetFlippedView(GameFragment fragment, IFlipView view)
    {
        enableMatchingViews(fragment, view);
    }
    
    @Override
    public final void dimView(GameFragment fragment, IFlipView source)
    {
        dimMatchingViews(fragment, source);
    }
}
