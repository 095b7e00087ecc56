/*
 * Builds rounds in which the player decides whether the two halves of an image grid hold the same
 * set of images. buildSameRound draws distinct image numbers for the left half and uses a shuffled
 * copy for the right half. In a "different" round, it swaps one image on one side for an extra
 * number. Each grid cell is tagged "value_same" or "value_different", and the two text buttons
 * carry the same tags. onMistake uses the cell tags to highlight the cells that differ.
 */
package app.game2;

import app.crypto.AppHelpers;
import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.TextFormatter;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.model.game.SameRound;

import java.security.SecureRandom;

public final class SameDifferentGame extends BaseFlipGame
{
    
    public final Round buildSameRound(int length, int width)
    {
        SameRound game = new SameRound();
        // length is the row count and width the column count, and each side gets width/2 columns.
        // For (2, 4) that is 2 columns and 4 images per side.
        int length_half = width / 2;
        int num_half = length * length_half;
        
        String answer_value = BaseFlipGame.random.nextBoolean() ? "value_same" : "value_different";
        
        game.answer = answer_value;
        
        int[] matrix = new int[length * width];
        
        // Draws num_half + 1 distinct numbers in the range 0 to 149. The first num_half fill the
        // left side, and the last is held back as the intruder for a "different" round; for (2, 4)
        // that is 5 numbers.
        int[] values = RandomUtils.distinctRandom(0, 149, num_half + 1);
        int selected_index = values[values.length - 1];
        int[] matrix_left = new int[num_half ];
        System.arraycopy(values, 0, matrix_left, 0, num_half);
        
        SecureRandom secureRandom = ArrayUtils.random;
        int[] matrix_right = new int[num_half];
        // In a "same" round both sides hold the same numbers, only in a different order.
        System.arraycopy(matrix_left, 0, matrix_right, 0, num_half);
        ArrayUtils.shuffle(matrix_right);
        
        // -1 matches no image number, and the intruder is placed only in a "different" round, so a
        // "same" round has no cell tagged "value_different".
        int selected_right = -1;
        if( answer_value.equals("value_different"))
        {
            // One cell on a randomly chosen side gets the intruder. selected_right keeps the
            // number it pushed out, which now appears only on the other side, so both numbers end
            // up tagged "value_different".
            int inside_index = BaseFlipGame.random.nextInt( num_half ); 
            if(BaseFlipGame.random.nextBoolean())
            {
                selected_right = matrix_left[inside_index];
                matrix_left[inside_index] = selected_index;
            }
            else
            {
                selected_right = matrix_right[inside_index];
                matrix_right[inside_index] = selected_index;
            }
        }
        

        int nextIndex = 0;
        int[] left = AppHelpers.sideIndices(length, width, "left");
        for (int i = 0; i < left.length; i++)
        {
            matrix[left[i]] = matrix_left[i];
        }
        int[] right = AppHelpers.sideIndices(length, width, "right");
        for (int i = 0; i < right.length; i++)
        {
            matrix[right[i]] = matrix_right[i];
        }
        game.setIntArrayAttribute("attribute_matrix", matrix);
        
        game.innerRows = length;
        game.innerCols = width;
        game.hintCount = 0;
        
        String color_left = ColorPalette.greenShades()[3];
        String color_right = ColorPalette.blueShades()[3];
        
        for (int i = 0; i < length; i++)
        {
            for (int j = 0; j < width; j++)
            {
                // Cells are read row by row, so nextIndex equals i * width + j.
                int n = matrix[nextIndex];
                String value = (n == selected_index || n == selected_right) ? "value_different" : "value_same";
                // Columns before width/2 take the left color; with width 4, columns 0 and 1 are
                // left and columns 2 and 3 are right.
                String color = j < length_half ? color_left : color_right;
                ViewMeta vm = new ViewMeta();
                vm.tag = value;
                vm.setFrontBackgroundColor(color);

                vm.setFrontType("type_view_image");
                vm.setFrontImage(ResourceKeys.levelIconKey(n));
                vm.setFrontImageWidth(70);
                game.addView(vm);
                nextIndex++;
            }
        }
        game.outerRows = 1;
        game.outerCols = 2;
        game.penaltyFactor = 0.4;
        game.choiceCount = 2;
        
        ViewMeta option_different = new ViewMeta();
        option_different.tag = "value_different";
        option_different.setFrontType("type_button_text");
        option_different.setFrontText(TextFormatter.translate("game_same_different"));
        option_different.setFrontTextStyle();
        option_different.setItalic();
        option_different.setFrontBackgroundColor(ColorPalette.getColor("input_text_background"));
        option_different.setBorderColor(ColorPalette.getColor("input_text_border"));
        game.addInput(option_different);
        
        ViewMeta option_same = new ViewMeta();
        option_same.tag = "value_same";
        option_same.setFrontType("type_button_text");
        option_same.setFrontText(TextFormatter.translate("game_same_same"));
        option_same.setFrontTextStyle();
        option_same.setItalic();
        option_same.setFrontBackgroundColor(ColorPalette.getColor("input_text_background"));
        option_same.setBorderColor(ColorPalette.getColor("input_text_border"));
        game.addInput(option_same);
        
        return game;
    }
    
    
    @Override
    public final void prepareGame(IGameController fragment, Game game)
    {
        GameFragment gameFragment = (GameFragment)fragment;
        gameFragment.addQuestionsSuffix();
        gameFragment.addInputsSuffix();
    }

    @Override
    public final Round createBasicRound(GameContext context)
    {
        // Basic: 2 rows of 4, four images per side.
        return buildSameRound(2,4);
    }

    @Override
    public final Round createStandardRound(GameContext context)
    {
        // Standard: 3 rows of 4, six images per side.
        return buildSameRound(3,4);
    }

    @Override
    public final Round createExpertRound(GameContext context)
    {
        // Expert: 5 rows of 6, fifteen images per side.
        return buildSameRound(5,6);
    }

    @Override
    public final Round createAdvancedRound(GameContext context)
    {
        // Advanced: 4 rows of 6, twelve images per side.
        return buildSameRound(4,6);
    }
    
    @Override
    public final void onMistake(GameFragment fragment)
    {
        // After a wrong answer, each question cell tagged "value_different" gets the right-answer
        // background. In a "different" round that is the intruder and the cell holding the number
        // it displaced; in a "same" round no cell is tagged.
        Game game = fragment.game;
        for (IFlipView view : fragment.questionViews)
        {
            String viewId = view.getViewId();
            ViewMeta viewMeta = game.currentRound().viewsById.get(viewId);
            
            if ("value_different".equals( viewMeta.tag ) )
            {
                view.setFrontBackgroundColor(ColorPalette.getColor("right_answer_background"));
            }
        }
    }
}
