/*
 * Plays a memory-pairs round on face-down cards whose back reads "?". Clicks open cards one at a
 * time, and openCards tracks the cards opened but not yet resolved. When two are open, equal tags
 * mark the token found and animate both cards out, finishing the round on the last pair. Unequal
 * tags lock both cards and schedule a FlipBack that closes them after 1000 ms. If a third card is
 * opened before that, the earlier wrong pair is closed at once instead.
 */
package com.belrolin.brain.ui.game.pairs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.LayoutHelper;
import com.belrolin.brain.model.game.PairsRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.CardAnimator;

import java.util.ArrayList;
import java.util.List;

public class PairsFragment extends GameFragment {

	private PairsRound pairsRound;
	/**
	 * Cards opened in the current turn that are not yet matched or closed again. The click handler
	 * adds and removes cards here, and FlipBack removes them.
	 */
	private List<FlipCard> openCards = new ArrayList<FlipCard>();

	@Override
	public void setRound(Round round) {
		pairsRound = (PairsRound) round;
	}

	@Override
	public void onViewCreated(View view, LayoutInflater inflater, ViewGroup container) {
		statusText.setText(R.string.game_pairs_start);
		LayoutHelper.adjustQuestion(getActivity(), view, R.id.textQuestion);
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		String token = pairsRound.getItem(position);
		String hex = pairsRound.getSvg(token);
		FlipCard card = new CardButton(getActivity(), hex, token, (View.OnClickListener) clickListener);
		
		Button back = (Button) card.getBack();
		back.setText("?");
		back.setPadding(0, 0, 0, 0);
		card.reset();
		
		// Tokens already found are hidden when views are rebuilt, so matched pairs don't return.
		if (pairsRound.isFound(token)) {
			CardAnimator.hide(card);
		}
		
		return card;
	}
	
	@Override
	public Object createClickListener() {
		return new OnClick();
	}
	
	private class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (!canInteract()) {
				return;
			}
			
			FlipCard pair, card = (FlipCard) view;
			
			if (card.isOpen()) {
				// clicking an open card only plays the click sound
				FeedbackPlayer.playClick();
				return;
			}
			
			// The card is added before the size checks, so a size of 1 means the first card of a
			// turn, 2 means the second, and 3 or more means a wrong pair is still showing.
			openCards.add(card);
			card.open();
			
			if (openCards.size() < 2) {
				// first click
				FeedbackPlayer.playClick();
			} else if (openCards.size() > 2) {
				// third click: there is a preceding wrong pair
				FeedbackPlayer.playClick();
				// The loop runs over a copy because cards are removed from openCards inside it;
				// removing from the list being iterated would throw
				// ConcurrentModificationException.
				for (FlipCard openCard : new ArrayList<FlipCard>(openCards)) {
					// The card just clicked stays open and in the list, becoming the first card of
					// the next pair; cards already closed are skipped.
					if (openCard.equals(card) || !openCard.isOpen()) {
						continue;
					}
					
					openCard.close();
					openCard.setClickable(true);
					openCards.remove(openCard);
				}
			} else {
				// second click
				pair = openCards.get(openCards.size() - 2);
				// The two cards match when their tags are equal; for example, two cards both
				// tagged "sun" form a pair.
				if (pair.getTag().equals(card.getTag())) {
					// right pair
					pairsRound.markFound(card.getTag().toString());
					// Both cards animate out over the full flip time taken from resources.
					CardAnimator.animateOut(pair, PairsFragment.this, getResources().getInteger(R.integer.flip_time_full));
					CardAnimator.animateOut(card, PairsFragment.this, getResources().getInteger(R.integer.flip_time_full));
					if (pairsRound.isComplete()) {
						finishRound(true);
					} else {
						FeedbackPlayer.playMatch();
						// Only on a non-final match are the two cards taken out of the list,
						// leaving it empty for the next turn.
						openCards.remove(pair);
						openCards.remove(card);
					}
				} else {
					// wrong pair
					FeedbackPlayer.playClick();
					// Both cards are locked until their FlipBack runs or a third click closes them
					// first.
					pair.setClickable(false);
					card.setClickable(false);
					// Each card gets its own delayed FlipBack, so each closes and unlocks itself
					// after 1000 ms.
					pair.postDelayed(new FlipBack(pair), 1000);
					card.postDelayed(new FlipBack(card), 1000);
				}
			}
		}
		
	}

	private class FlipBack implements Runnable {

		private FlipCard card;

		public FlipBack(FlipCard card) {
			this.card = card;
		}

		@Override
		public void run() {
			if (pairsRound.isFound(card.getTag().toString())) {
				// card was marked as correct in the meantime
				return;
			}
			
			// A third click may already have closed the card and unlocked it, so only a card that
			// is still open is closed here.
			if (card.isOpen()) {
				card.close();
				card.setClickable(true);
			}
			
			// Removal also runs when the card was closed earlier; removing a card no longer in the
			// list leaves the list unchanged.
			openCards.remove(card);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_pairs;
	}

}
