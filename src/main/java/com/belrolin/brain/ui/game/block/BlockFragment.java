/*
 * Renders a block round. Shown blocks become either a static block view or a flip card whose front
 * is a black button and whose back is a colored BlockView. Answer options are always flip cards
 * wired to the touch listener from createPresenter. Block bit strings from the round are parsed as
 * comma-separated integers, and every BlockView created here gets the round's on and off colors.
 */
package com.belrolin.brain.ui.game.block;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.BlockRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.drag.DragListener;
import com.belrolin.core.android.BlockView;
import com.belrolin.core.util.StringUtil;

public class BlockFragment extends GameFragment {

    private BlockRound round;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_block;
    }

    @Override
    public void setRound(Round round) {
        this.round = (BlockRound)round;
    }

    @Override
    public View createBlockView(int position) {
        // isFlipBlock picks the branch, and styleBlockView checks the same flag, so the layout
        // matches the kind of view built here.
        String bits = round.getBlock(position);
        if (round.isFlipBlock(position)) {
            // Flip card
            int[] value = StringUtil.toIntArray(bits, ",");
            Button b1 = ViewFactory.createCardButton(getActivity());
            b1.setBackgroundColor(Color.BLACK);
            BlockView b2 = new BlockView(this.getActivity(), value);
            applyBlockColors(b2);
            return new FlipCard(getActivity(), b1, b2);
        } else {
            // Static view
            return ViewFactory.createBlockView(getActivity(), bits);
        }
    }

    @Override
    public void styleBlockView(View blockView, int position, int blockMarginLeft, int blockMarginTop, int blockMarginRight, int blockMarginBottom) {
        // Flip blocks pass 3 and static blocks pass 1 to LayoutHelper, with the margins forwarded
        // unchanged.
        LayoutHelper.setBlockLayout(blockView, round.isFlipBlock(position) ? 3 : 1, blockMarginLeft, blockMarginTop, blockMarginRight, blockMarginBottom);
    }

    @Override
    public View createTouchableBlockView(int position, Object presenter) {
        String value = round.getOptionValue(position);
        int[] bits = StringUtil.toIntArray(round.getOptionBlock(position), ",");
        Button b1 = ViewFactory.createButton(getActivity(), true);
        b1.setBackgroundColor(Color.BLACK);
        BlockView b2 = new BlockView(getActivity(), bits);
        applyBlockColors(b2);
        return new FlipCard(getActivity(), b1, b2, value, (View.OnTouchListener)presenter);
    }

    @Override
    public Object createPresenter() {
        return new DragListener(this);
    }

    private void applyBlockColors(BlockView blockValueView) {
        blockValueView.setBackgroundColor(Color.BLACK);
        // Color.parseColor throws IllegalArgumentException if the round's color string is not a
        // recognized color.
        blockValueView.setBlockOnColor(Color.parseColor(round.getBlockOnColor()));
        blockValueView.setBlockOffColor(Color.parseColor(round.getBlockOffColor()));
        blockValueView.setStrokeColor(Color.BLACK);
        blockValueView.setStrokeWidth(6);
        blockValueView.setStrokeRadius(6);
    }

}
