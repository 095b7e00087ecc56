/*
 * Builds the missing game's screen from a missing round. Grid cells are flip cards that pair a
 * plain button with the SVG of the grid item at that position. Answer items are card buttons built
 * from the round's item list. The status area changes with the round's state: while it is active
 * the start text shows and the hint is hidden, and otherwise the end text and hint appear. Touch
 * events go to the base fragment's handler.
 */
package com.belrolin.brain.ui.game.missing;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.game.MissingRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.SvgImageView;

public class MissingFragment extends GameFragment {
	
	private MissingRound missingRound;

	@Override
	public void setRound(Round round) {
		missingRound = (MissingRound) round;
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Touches are handed to the base fragment's shared handler, and its result is returned.
		return handleTouch(event);
	}
	
	@Override
	public void updateStatus() {
		// The start and end branches set opposite hint visibility, so calling this after each
		// state change keeps the text and hint in step.
		if (missingRound.getState().isActive()) {
			secondaryView.setText(R.string.game_missing_start);
			hintView.setVisibility(View.GONE);
		} else {
			secondaryView.setText(R.string.game_missing_end);
			hintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View createCell(int position) {
		// Grid cells read from the grid list, while createItemView reads from the item list; both
		// map a token to its SVG through getSvg.
		String token = missingRound.getGridItem(position);
		String originalHex = missingRound.getSvg(token);
		
		Button front = ViewFactory.createButton(getActivity(), true);
		// The button's background follows the mode: black for dark-background modes, transparent
		// otherwise.
		if (GameMeta.hasDarkBackground(mode)) {
			front.setBackgroundColor(Color.BLACK);
		} else {
			front.setBackgroundColor(Color.TRANSPARENT);
		}
		
		SvgImageView back = ViewFactory.createSvgView(getActivity(), originalHex);
		
		return new FlipCard(getActivity(), front, back);
	}
	
	@Override
	public void configureRow(TableRow row) {
		row.setGravity(Gravity.CENTER);
	}
	
	@Override
	public void layoutItem(View itemView, int rowCount, int totalWidth, int itemPadding, int outerSpace, int margin) {
		// The fixed value 2 is passed in place of rowCount, so the item size does not change with
		// the number of rows.
		LayoutHelper.sizeItem(getActivity(), itemView, 2, totalWidth, itemPadding, outerSpace, margin);
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		String token = missingRound.getItem(position);
		String hex = missingRound.getSvg(token);
		return new CardButton(getActivity(), hex, token, (View.OnClickListener) clickListener);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_missing;
	}
	
}
