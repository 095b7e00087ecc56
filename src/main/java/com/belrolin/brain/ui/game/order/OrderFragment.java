/*
 * Shows an order round's tokens as draggable flip cards. Each card's front carries the token's
 * label on a colour the round gives for that position. The status line shows the round's formatted
 * question and is animated each update. It turns the wrong-answer colour when a wrong answer is
 * made, and the next updateStatus restores the normal colour. Correctly placed cards fade out.
 * Cards already placed are hidden whenever views are rebuilt.
 */
package com.belrolin.brain.ui.game.order;

import android.graphics.Color;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ColorResolver;
import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.OrderRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.touch.DragListener;
import com.belrolin.core.android.CardAnimator;

import me.grantland.widget.AutofitHelper;

public class OrderFragment extends GameFragment {

	private OrderRound orderRound;

	@Override
	public void setRound(Round round) {
		orderRound = (OrderRound) round;
	}

	@Override
	public void updateStatus() {
		statusText.setText(CardAnimator.formatText(orderRound.getQuestion()));
		// The colour is reset on every update, undoing the wrong-answer colour that onAnswerWrong
		// sets.
		statusText.setTextColor(ColorResolver.getColor(R.color.text_color));
		AnimationHelper.animate(mode, getActivity(), statusText);
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		String token = orderRound.getItem(position);
		String hex = orderRound.getColor(position);
		GameButton back = ViewFactory.createGameButton(getActivity());
		GameButton front = ViewFactory.createGameButton(getActivity());
		// Color.parseColor throws IllegalArgumentException when the round's colour string is not a
		// form it accepts, such as "#RRGGBB".
		ButtonStyler.setColor(front, Color.parseColor(hex));
		front.setText(token);
		AutofitHelper.create(front);
		// The listener is cast to OnTouchListener, so it has to be the DragListener made by
		// createClickListener.
		FlipCard card = new FlipCard(getActivity(), back, front, token, (View.OnTouchListener) clickListener);

		// Tokens that are already placed are hidden at build time, so a rebuild does not bring
		// finished cards back.
		if (orderRound.isPlaced(token)) {
			CardAnimator.hide(card);
		}
		
		return card;
	}
	
	@Override
	public Object createClickListener() {
		// The drag listener gets this fragment so drops can be reported back to it.
		return new DragListener(this);
	}
	
	@Override
	public void onAnswerCorrect(View card) {
		CardAnimator.fadeOut(card);
	}
	
	@Override
	public void onAnswerWrong(View card) {
		statusText.setTextColor(ColorResolver.getColor(R.color.answer_wrong));
	}

	@Override
	public void onRetry() {
		FeedbackPlayer.playClick();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_order;
	}

}
