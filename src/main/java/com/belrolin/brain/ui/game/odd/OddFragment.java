/*
 * Shows an odd round's items as card buttons. Each card's value, image and mirroring come from the
 * round by position. Mirrored items have their front flipped horizontally. The start text and
 * question layout are set once the view exists.
 */
package com.belrolin.brain.ui.game.odd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.model.game.OddRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;

public class OddFragment extends GameFragment {

	private OddRound oddRound;

	@Override
	public void setRound(Round round) {
		oddRound = (OddRound) round;
	}

	@Override
	public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container) {
		statusText.setText(R.string.game_odd_start);
		LayoutHelper.adjustQuestion(getActivity(), view, R.id.textQuestion);
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		String value = oddRound.getItem(position);
		// Unlike the other games, the SVG is looked up by position rather than by item value, as
		// is the mirror flag.
		String hex = oddRound.getSvg(position);
		boolean mirrored = oddRound.isMirrored(position);
		FlipCard card = new CardButton(getActivity(), hex, value, 90, (View.OnClickListener) clickListener);

		if (mirrored) {
			// A horizontal scale of -1 draws the front as a left-right mirror image, leaving the
			// card's size unchanged.
			card.getFront().setScaleX(-1);
		}
		
		return card;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_odd;
	}

}
