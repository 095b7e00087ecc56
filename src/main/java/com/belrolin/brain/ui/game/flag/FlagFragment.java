/*
 * Runs the flag game as face-down cards: each answer becomes a CardButton with "?" on its back,
 * and the flag image stays hidden while the round is starting. Once the round leaves its starting
 * state, showRound shows the image and flips every card and makes it clickable. updateImage picks
 * the image from the round's image list by its step counter, clamped to the last entry, and
 * onWrongAnswer reloads it that way. setRound must run before the other methods, and initViews
 * before showRound, since these fill the fields those methods read.
 */
package com.belrolin.brain.ui.game.flag;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FeedbackPlayer;
import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.AnimationHelper;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.FlagRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.CardButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.core.android.CardAnimator;
import com.belrolin.core.android.SvgImageView;

/**
 * Flag game UI.
 */
public class FlagFragment extends GameFragment {

    private FlagRound flagRound;
    private SvgImageView image;

    @Override
    public void setRound(Round round) {
        flagRound = (FlagRound)round;
    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        return handleTouch(event);
    }


    @Override
    public void initViews(View view, LayoutInflater inflater, ViewGroup container) {
        // The layout from getLayoutId must contain an SvgImageView with id imageQuestion, or the
        // cast fails or image stays null.
        image = (SvgImageView) view.findViewById(R.id.imageQuestion);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_flag;
    }

    @Override
    public View createAnswerView(int pos, Object context) {
        String name = flagRound.getAnswer(pos);
        // Cards start unclickable; only the end-of-round branch of showRound makes them clickable.
        FlipCard card = new CardButton(getActivity(), name, name, 90, (View.OnClickListener) context);
        card.setClickable(false);
        ((Button)card.getBack()).setText("?");
        // Names already found are revealed as soon as they are created, so answer views built
        // again for the same round keep found names shown.
        if (flagRound.isFound(name)) {
            CardAnimator.reveal(card);
        }
        return card;
    }

    @Override
    public void showRound() {
        // The image is loaded even at round start while it stays GONE, so it is already set when
        // the end state makes it visible.
        updateImage();
        if (flagRound.getState().isStarting()) {

            // round start: image hidden
            instructionText.setText(R.string.game_flag_start);
            image.setVisibility(View.GONE);
        }
        else {

            // round end: image shown
            instructionText.setText(R.string.game_flag_end);
            image.setVisibility(View.VISIBLE);
            AnimationHelper.animateImage(getActivity(), image);

            // let user flip all the cards
            for (View view: answerViews) {
                FlipCard card = (FlipCard)view;
                // Clicks become possible only here, after every card was created unclickable in
                // createAnswerView.
                card.setClickable(true);
                card.flip();
            }
        }
    }

    @Override
    public void onCardClicked(View view) {
        FlipCard card = (FlipCard)view;
        // The card's face changes at once through flip(); animateFlip then runs over the full flip
        // time resource, with this fragment passed in.
        ButtonStyler.applyStyle(game, card, true, false);
        card.flip();
        CardAnimator.animateFlip(card, this, getResources().getInteger(R.integer.flip_time_full));
    }

    @Override
    public void onFlipFinished(View view) {
        // Flips each card whose isRevealed() is false and leaves revealed cards as they are.
        for (View card: answerViews) {
            if (!((FlipCard)card).isRevealed()) {
                ((FlipCard)card).flip();
            }
        }
    }

    @Override
    public void onWrongAnswer() {
        FeedbackPlayer.playFeedback();
        // Reloads the image from the round's current step, so a step change made by the round
        // shows up here.
        updateImage();
    }

    private void updateImage() {
        int count = flagRound.getState().getStep();
        // Clamp example: with 3 images and step 5, count becomes 2, so the last image stays shown
        // once steps run past the list.
        if (count >= flagRound.getImages().length) {
            count = flagRound.getImages().length - 1;
        }
        String code = flagRound.getImages()[count];
        com.a.a.g graphic = ViewFactory.loadSvg(getActivity(), code);
        image.setSvg(graphic);
        // At round start the image is hidden, so the animation is skipped; otherwise every reload
        // animates it.
        if (!flagRound.getState().isStarting()) {
            AnimationHelper.animateImage(getActivity(), image);
        }
    }
}
