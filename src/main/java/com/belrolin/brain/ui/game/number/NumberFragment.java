/*
 * Shows a number round as a grid of numbered buttons, with the round's question or answer text in
 * the status line. While the round is active the question shows, the hint is hidden and the
 * secondary view is visible. Once inactive, the end text shows and those two views swap.
 * refreshItems replaces the question with the round's answer text after the first answer. A wrong
 * answer puts the plain question back.
 */
package com.belrolin.brain.ui.game.number;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.NumberRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.CardAnimator;

public class NumberFragment extends GameFragment {

	private NumberRound numberRound;

	@Override
	public void setRound(Round round) {
		numberRound = (NumberRound) round;
	}
	
	@Override
	public boolean onTouch(MotionEvent event) {
		return handleTouch(event);
	}

	@Override
	public void updateStatus() {
		if (numberRound.getState().isActive()) {
			statusText.setText(numberRound.getQuestion());
			hintView.setVisibility(View.GONE);
			secondaryView.setVisibility(View.VISIBLE);
		} else {
			statusText.setText(R.string.game_number_end);
			hintView.setVisibility(View.VISIBLE);
			secondaryView.setVisibility(View.GONE);
		}
	}

	@Override
	public View createItemView(int position, Object clickListener) {
		String number = numberRound.getItem(position);
		Button button = ViewFactory.createGameButton(getActivity());
		// An empty item still returns a button for its position, but that button is hidden and
		// gets no tag, text or click listener, so it can't be chosen.
		if ("".equals(number)) {
			CardAnimator.hide(button);
		} else {
			// The number is stored as the tag as well as the label.
			button.setTag(number);
			button.setText(number);
			button.setOnClickListener((View.OnClickListener) clickListener);
		}
		return button;
	}
	
	@Override
	public void onAnswerWrong(View view) {
		// This replaces any answer text that refreshItems wrote, leaving the bare question.
		statusText.setText(numberRound.getQuestion());
	}
	
	@Override
	public void onRetry() {
		FeedbackPlayer.playClick();
	}
	
	@Override
	public void refreshItems() {
		// With no answers yet, the status line is left untouched, so the question set by
		// updateStatus stays visible.
		if (numberRound.getAnswers().isEmpty()) {
			return;
		}
		
		statusText.setText(numberRound.getAnswerText());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_number;
	}

}
