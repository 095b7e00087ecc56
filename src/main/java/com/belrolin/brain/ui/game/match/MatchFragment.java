/*
 * Shows a match round's items as card buttons and dims the ones selected or matched. Each accepted
 * click reads the item's position back from the view tag and passes it to the round's select. It
 * then plays the feedback that select returns, redraws every item, and ends the round as won once
 * the round reports it is complete. setRound has to run before any view is built or clicked,
 * because every method reads the cast round.
 */
package com.belrolin.brain.ui.game.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.model.game.MatchRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;

public class MatchFragment extends GameFragment {

	private MatchRound matchRound;

	@Override
	public void setRound(Round round) {
		matchRound = (MatchRound) round;
	}

	@Override
	public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container) {
		statusText.setText(R.string.game_match_start);
		LayoutHelper.adjustQuestion(getActivity(), view, R.id.textQuestion);
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		// the tag carries the position in front of the item
		String token = position + ":" + matchRound.getItem(position);
		String hex = matchRound.getSvg(matchRound.getItem(position));
		return new CardButton(getActivity(), hex, token, (View.OnClickListener) clickListener);
	}
	
	@Override
	public Object createClickListener() {
		return new OnClick();
	}
	
	@Override
	public void refreshItems() {
		for (View itemView : itemViews) {
			// Only the text before the first colon is parsed, so an item containing colons still
			// yields its position; a tag like "3:star" gives 3.
			int position = Integer.parseInt(itemView.getTag().toString().split(":")[0]);
			// Matched items are disabled as well as dimmed. Selected ones stay clickable at half
			// opacity. All others go back to full opacity, which undoes the dimming from an
			// earlier selection.
			if (matchRound.isMatched(position)) {
				itemView.setClickable(false);
				itemView.setAlpha(0.5f);
			} else if (matchRound.isSelected(position)) {
				itemView.setAlpha(0.5f);
			} else {
				itemView.setAlpha(1f);
			}
		}
	}

	private class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View child) {
			// Clicks are ignored while the base fragment reports that no interaction is allowed.
			if (!canInteract()) {
				return;
			}
			
			int position = Integer.parseInt(child.getTag().toString().split(":")[0]);
			// select both updates the round and supplies the feedback, so it runs once per
			// accepted click, before the redraw that reads the new state.
			FeedbackPlayer.play(matchRound.select(position));
			refreshItems();
			if (matchRound.isComplete()) {
				finishRound(true);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_match;
	}
	
}
