/*
 * Helpers that style answer cards, the score timer and progress rings. applyCardState picks a
 * style name from GameMeta by mode and correctness and passes it to applyBackground, which either
 * swaps a card's faces for a single icon or colours both faces through FlipCardView setters; those
 * setters turn colour strings into ints with parseColor. showScorePenalty moves a chronometer and
 * briefly swaps it for a penalty message, while styleProgress and styleBorder colour a progress
 * ring and a shaped background.
 */
package app.flip;

import app.crypto.MiscHelpers;
import app.game.ColorPalette;
import app.ui.ViewUtils;
import h3.RightAnswerButton;
import h3.WrongAnswerButton;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.gameMode.GameMode;
import com.belrolin.brain.android.ui.progress.DonutPercentageView;

public abstract class CardUtils {
    /**
     * The card is disabled and made fully opaque even when it is hidden, and only a visible card
     * is restyled. In learning mode a wrong answer keeps its look, and only a right one gets
     * learningRightStyle.
     */
    public static void applyCardState(GameMeta meta, IFlipView view, boolean isRightAnswer, boolean isLearningMode) {
        view.setEnabled(false);
        view.setAlpha(1.0F);
        if (!view.isVisible()) {
            return;
        }

        if (isLearningMode) {
            if (isRightAnswer) {
                String rightIconRadio = meta.learningRightStyle;
                CardUtils.applyBackground(view, rightIconRadio, true);
            }
        } else {
            if (isRightAnswer) {
                String backgroundRadio = meta.rightStyle;
                CardUtils.applyBackground(view, backgroundRadio, true);
            } else {
                String backgroundRadio = meta.wrongStyle;
                CardUtils.applyBackground(view, backgroundRadio, false);
            }
        }
    }

    public static void showScorePenalty(Game game, int scorePenalty, final Chronometer timer, final TextView penaltyText) {
        GameMode gameMode = game.context.mode;
        if (gameMode.timed && gameMode.penalized) {
            if (timer == null) {
                return;
            }

            final Context appContext = MiscHelpers.appContext;
            long base = timer.getBase();
            long delay = scorePenalty * 1000;
            // A Chronometer shows the time elapsed since its base, so moving the base earlier adds
            // the penalty: a penalty of 5 takes 5000 ms off the base, and the shown time jumps by
            // 5 seconds.
            base = base - delay;
            timer.setBase(base);
            // For 2.5 seconds the timer is hidden and the penalty message is shown in its place;
            // then the runnable swaps them back.
            timer.setVisibility(View.INVISIBLE);
            int messageId = R.string.score_penalty;
            String penalty = String.valueOf(scorePenalty);
            String penaltyTextString = appContext.getString(messageId, penalty);
            penaltyText.setText(penaltyTextString);
            penaltyText.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    timer.setVisibility(View.VISIBLE);
                    penaltyText.setVisibility(View.INVISIBLE);
                }
            };
            int penaltyDelay = 2500;
            handler.postDelayed(runnable, penaltyDelay);
        }
    }

    /**
     * view must be a FlipCardView. "check" and "cross" replace both faces with a single icon, so
     * reset is needed to restore them. An unknown style throws, and a null style throws
     * NullPointerException at the switch.
     */
    public static void applyBackground(final IFlipView view, String backgroundRadio, boolean isRightAnswer) {
        FlipCardView card = (FlipCardView) view;
        switch (backgroundRadio) {
            case "check":
                card.removeAllViews();
                RightAnswerButton rab = new RightAnswerButton(card.getContext());
                card.addView(rab);
                break;
            case "cross":
                card.removeAllViews();
                WrongAnswerButton wab = new WrongAnswerButton(card.getContext());
                card.addView(wab);
                break;
            case "color":
                String backgroundColor;
                // Right and wrong answers take their fill and border colours from different
                // ColorPalette keys; both faces get the same pair, so the card looks the same
                // whichever side is on top.
                if (isRightAnswer) {
                    backgroundColor = ColorPalette.getColor("right_answer_background");
                } else {
                    backgroundColor = ColorPalette.getColor("wrong_answer_background");
                }

                String borderColor;
                if (isRightAnswer) {
                    borderColor = ColorPalette.getColor("right_answer_border");
                } else {
                    borderColor = ColorPalette.getColor("wrong_answer_border");
                }

                // In the FlipCardView border setters borderSize multiplies the button_border_width
                // dimension, so 1 gives exactly one border width.
                int borderSize = 1;
                card.setFrontBackgroundColor(backgroundColor);
                card.setFrontBorder(borderColor, borderSize);
                card.setBackBackgroundColor(backgroundColor);
                card.setBackBorder(borderColor, borderSize);
                break;
            // A "none" style leaves the card's look unchanged.
            case "none":
                break;
            default:
                throw new RuntimeException("Unknown background configuration: ".concat(backgroundRadio));
        }
    }

    /**
     * value_color_transparent maps to fully transparent; any other string goes to
     * Color.parseColor, which reads forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on anything else.
     */
    public static int parseColor(String color) {
        int parsedColor;
        if ("value_color_transparent".equals(color)) {
            parsedColor = Color.TRANSPARENT;
        } else {
            parsedColor = Color.parseColor(color);
        }

        return parsedColor;
    }

    /**
     * textSize and strokeWidth are dimen resource IDs, not pixels. The ring starts at 12 o'clock.
     * Values of 90 and above switch to gold, so 89 stays regular.
     */
    public static void styleProgress(DonutPercentageView progress, int percentage, int textSize, int strokeWidth) {
        Resources resources = MiscHelpers.appContext.getResources();

        progress.setPercentage(percentage);
        int filledColor = ViewUtils.resourceToColor(R.color.percentage_regular_inner);
        int blankColor = ViewUtils.resourceToColor(R.color.percentage_regular_outer);
        int textColor = ViewUtils.resourceToColor(R.color.percentage_regular_text);
        if (percentage >= 90) {
            filledColor = ViewUtils.resourceToColor(R.color.percentage_gold_inner);
            blankColor = ViewUtils.resourceToColor(R.color.percentage_gold_outer);
            textColor = ViewUtils.resourceToColor(R.color.percentage_gold_text);
        }

        // getDimension turns the dimen IDs into pixels for the current screen density; the filled
        // ring and its track share one stroke width.
        progress.progressPaint.setStrokeWidth(resources.getDimension(strokeWidth));
        progress.progressPaint.setColor(filledColor);
        progress.trackPaint.setStrokeWidth(resources.getDimension(strokeWidth));
        progress.trackPaint.setColor(blankColor);
        progress.textSize = resources.getDimension(textSize);
        progress.textPaint.setColor(textColor);
    }

    public static void styleBorder(View view, int backgroundColor, int borderColor, int borderSize) {
        // The background is reset to background_input on each call, and mutate gives this view its
        // own copy of the drawable, so the fill and stroke set here don't reach other views that
        // use the same resource. The cast needs that resource to be a shape.
        view.setBackgroundResource(R.drawable.background_input);
        GradientDrawable gradientDrawable = (GradientDrawable)view.getBackground().mutate();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(borderSize, borderColor);
    }
}
