/*
 * Shows a calendar round as flip cards, each with a "?" front and a back carrying a localized
 * title for the item's day, both tinted with the item's color. Touch input goes through the drag
 * handler, and a DragListener from createListener becomes each card's touch listener. While the
 * round is on its first step the header shows the start prompt; later calls to updateHeader switch
 * the prompt and enable and flip every card. A click highlights and flips one card and then
 * schedules a callback to this fragment, and a wrong answer flips every card that is not solved.
 */
package com.belrolin.brain.ui.game.calendar;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.FlipCard;
import com.belrolin.brain.android.helper.ButtonStyler;
import com.belrolin.brain.android.helper.ViewFactory;
import com.belrolin.brain.model.game.CalendarRound;
import com.belrolin.brain.model.game.Round;
import com.belrolin.brain.ui.button.GameButton;
import com.belrolin.brain.ui.common.GameFragment;
import com.belrolin.brain.ui.touch.DragListener;
import com.belrolin.core.android.CardAnimator;

import me.grantland.widget.AutofitHelper;

public class CalendarFragment extends GameFragment {

    private CalendarRound round;

    @Override
    public void setRound(Round round) {
        // The cast throws ClassCastException for any other round type, and every other method
        // reads this field, so a round must be set before they run.
        this.round = (CalendarRound) round;
    }

    @Override
    public boolean handleTouch(MotionEvent ev) {
        return handleDragTouch(ev);
    }

    @Override
    public View createCard(int i, Object stuff) {
        String tag = round.getItemTag(i);
        String color = round.getColor(i);
        String day = round.getDay(i);
        // The string key is "c_calendar_" followed by the day string, so a day value d looks up
        // the key c_calendar_d.
        String title = strings.get("c_calendar_"+day);

        GameButton front = ViewFactory.createTextButton(getActivity());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // round must supply valid color strings.
        ButtonStyler.setColor(front, Color.parseColor(color));
        front.setText("?");

        GameButton back = ViewFactory.createTextButton(getActivity());
        ButtonStyler.setColor(back, Color.parseColor(color));
        back.setText(title);
        // Autofit shrinks the title's text size so it fits the button, unlike the single "?" on
        // the front.
        AutofitHelper.create(back);

        // stuff is cast to a touch listener, which matches the DragListener returned by
        // createListener.
        FlipCard card = new FlipCard(getActivity(),front,back,tag,(View.OnTouchListener) stuff);

        // cards stay disabled until updateHeader enables them after the first step
        card.setEnabled(false);
        // A highlighted tag starts blinking as soon as its card is built.
        if (round.isHighlighted(tag)) {
            CardAnimator.blink(card);
        }
        return card;
    }

    @Override
    public Object createListener() {
        return new DragListener(this);
    }

    @Override
    public void updateHeader() {
        if(round.getState().isFirstStep()) {
            headerText.setText(R.string.game_calendar_start);
        } else {
            headerText.setText(R.string.game_calendar_end);
            // The cards are enabled and flipped together only here, outside the first step.
            for(View v: cards) {
                FlipCard card = (FlipCard) v;
                card.setEnabled(true);
                card.flip();
            }
        }
    }

    @Override
   public void onCardClick(View view) {
        FlipCard card = (FlipCard) view;
        ButtonStyler.highlight(theme,card,true,false);
        card.flip();
        // The callback is delayed by the flip_time_full integer resource, so it follows the flip
        // started just above.
        CardAnimator.scheduleCallback(card, this, getResources().getInteger(R.integer.flip_time_full));
    }

    @Override
    public void onWrongAnswer(View card) {
        for(View v: cards) {
            FlipCard btn = (FlipCard) v;
            // Solved cards keep their current side; only the unsolved ones are flipped.
            if(!btn.isSolved()) {
                btn.flip();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_calendar;
    }

}
