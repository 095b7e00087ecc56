/*
 * Card view that stacks two faces in a FrameLayout, where the face added last draws on top. side
 * records which face is on top: reset and resetToBack rebuild the stack and set it, and settle
 * chooses between them from side. flipLeft and flipRight run paired animators from CardAnimations
 * and toggle side without restacking. Styling and answer display go through CardUtils, and delayed
 * work is posted as runnables: a fade-out after 500 ms and a TaskRunnable after one second.
 */
package app.flip;

import androidx.fragment.app.FragmentActivity;
import app.crypto.MiscHelpers;
import app.game.screen.TaskRunnable;
import app.ui.FadeOutRunnable;
import app.ui.ViewUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.GameMeta;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.ViewMeta;

public final class FlipCardView extends FrameLayout implements IFlipView {
    public final ViewMeta meta;
    public final View back;
    public final View front;
    // 0 = front shown on top, 1 = back shown on top
    public int side;
    /**
     * Set to true by disableAndLock and read through isFixed; nothing in this class sets it back
     * to false.
     */
    public boolean fixed;

    public FlipCardView(FragmentActivity activity, ViewMeta meta, View back, View front) {
        super(activity);
        // side is read from meta.side before settle runs, so the card starts on the side its meta
        // names.
        this.side = "side_back".equals(meta.side) ? 1 : 0;
        this.meta = meta;
        this.back = back;
        this.front = front;
        // With the faces not clickable, touches on them fall through to the card itself.
        back.setClickable(false);
        front.setClickable(false);
        this.settle();
    }

    /**
     * Shows the side that side names, clear of what a flip animation left on the faces.
     */
    public final void settle() {
        if (this.side == 1) {
            this.resetToBack();
        } else {
            this.reset();
        }
    }

    /**
     * Readies the opening turn that FlipViewsTask plays: the card shows its other side, and a
     * second later finishFlip settles it on the side it then shows and it is enabled again,
     * unless its meta keeps it off.
     */
    public final void prepareFlip() {
        this.setEnabled(false);
        if ("side_back".equals(this.meta.side)) {
            this.reset();
        } else {
            this.resetToBack();
        }
        if (this.meta.enabled && this.meta.clickable) {
            this.scheduleTask();
        }
    }

    /**
     * Keeps the side that the turns left, so a turn made meanwhile (the end of memorising) holds.
     */
    public final void finishFlip() {
        this.settle();
    }

    /**
     * Undoes what a flip animation left on the faces.
     */
    public final void rest() {
        for (View face : new View[] {this.back, this.front}) {
            face.setAlpha(1.0F);
            face.setRotationY(0.0F);
        }
    }

    @Override
    public final boolean isFixed() {
        return this.fixed;
    }

    @Override
    public final void disableAndLock() {
        this.setEnabled(false);
        this.fixed = true;
    }

    @Override
    public final void highlight() {
        CardUtils.applyBackground(this, "color", true);
    }

    @Override
    public final void showWrong() {
        CardUtils.applyBackground(this, "color", false);
    }

    /**
     * Blinks the card three times.
     */
    @Override
    public final void flashHighlight() {
        // The alpha goes from 1.0 to 0.3 over 150 ms and is then reversed and repeated 5 times.
        // That gives six runs in all, three dims and three returns, about 900 ms, and it ends at
        // full alpha.
        AlphaAnimation blink = new AlphaAnimation(1.0F, 0.3F);
        blink.setDuration(150L);
        blink.setRepeatCount(5);
        blink.setRepeatMode(Animation.REVERSE);
        this.startAnimation(blink);
    }

    @Override
    public final void refresh() {
        this.invalidate();
    }

    @Override
    public String getViewId() {
        // A tag must be set before this is called; the id is the tag's string form.
        return this.getTag().toString();
    }

    public View getBack() {
        return this.back;
    }

    public View getFront() {
        return this.front;
    }

    /**
     * Works only when the front face is a TextView; otherwise the cast throws.
     */
    @Override
    public void setFrontText(String text) {
        ((TextView)this.front).setText(text);
    }

    @Override
    public final void reset() {
        // rest runs first so the faces lose any leftover tilt or fade before they are restacked;
        // front is added last and so draws on top.
        this.rest();
        this.removeAllViews();
        this.addView(this.back);
        this.addView(this.front);
        this.side = 0;
    }

    @Override
    public final void hide() {
        // The fade-out starts first and the card is made invisible right after, so it ends hidden
        // and disabled.
        this.setEnabled(false);
        Context appContext = MiscHelpers.appContext;
        int fadeOutAnim = android.R.anim.fade_out;
        Animation animOut = AnimationUtils.loadAnimation(appContext, fadeOutAnim);
        Animation anim = animOut;
        this.startAnimation(anim);
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFrontBackgroundColor(String color) {
        String backgroundStyle = this.meta.category;
        View frontView = this.front;
        if ("category_input".equals(backgroundStyle)) {
            // Input cards keep the background_input shape and change only its fill, with mutate
            // keeping the change off other views that share that drawable; other categories get a
            // flat colour in place of any shape.
            frontView.setBackgroundResource(R.drawable.background_input);
            ((GradientDrawable)frontView.getBackground().mutate()).setColor(CardUtils.parseColor(color));
        } else {
            frontView.setBackgroundColor(CardUtils.parseColor(color));
        }

    }

    @Override
    public final void setFrontBorder(String color, int borderSize) {
        // The border width in pixels is the button_border_width dimension times borderSize; if the
        // dimension resolves to 2 px, a borderSize of 3 gives 6 px.
        int pixels = ViewUtils.resourceDimenToPx(R.dimen.button_border_width) * borderSize;
        View frontView = this.front;
        // A shape background keeps its fill; mutate gives the face a drawable of its own.
        if (!(frontView.getBackground() instanceof GradientDrawable)) {
            frontView.setBackgroundResource(R.drawable.background_input);
        }
        ((GradientDrawable)frontView.getBackground().mutate()).setStroke(pixels, CardUtils.parseColor(color));
    }

    @Override
    public final boolean isVisible() {
        // 0 is View.VISIBLE, so INVISIBLE and GONE both count as not visible.
        return this.getVisibility() == 0;
    }

    @Override
    public final void rotate(int rotationAngle) {
        View view = this;
        int degrees = rotationAngle;
        // Turns from 0 to rotationAngle degrees over 500 ms, plays once and holds the end angle.
        CardAnimations.rotate(view, degrees, 500L, 0);
    }

    /**
     * This mirrors reset: back is added last so it sits on top.
     */
    @Override
    public final void resetToBack() {
        View back = this.back;
        View front = this.front;
        this.rest();
        this.removeAllViews();
        this.addView(front);
        this.addView(back);
        this.side = 1;
    }

    @Override
    public void setBackBackgroundColor(String color) {
        String backgroundStyle = this.meta.category;
        View backView = this.back;
        if ("category_input".equals(backgroundStyle)) {
            backView.setBackgroundResource(R.drawable.background_input);
            ((GradientDrawable)backView.getBackground().mutate()).setColor(CardUtils.parseColor(color));
        } else {
            backView.setBackgroundColor(CardUtils.parseColor(color));
        }

    }

    @Override
    public final void setBackBorder(String color, int borderSize) {
        int pixels = ViewUtils.resourceDimenToPx(R.dimen.button_border_width) * borderSize;
        View backView = this.back;
        // A shape background keeps its fill; mutate gives the face a drawable of its own.
        if (!(backView.getBackground() instanceof GradientDrawable)) {
            backView.setBackgroundResource(R.drawable.background_input);
        }
        ((GradientDrawable)backView.getBackground().mutate()).setStroke(pixels, CardUtils.parseColor(color));
    }

    @Override
    public final void flipRight() {
        // The locals named back and front hold the opposite faces. With side 0 the card passes
        // this.front to turn out and this.back to turn in, then sets side to 1; with side 1 the
        // roles swap and side becomes 0. Only side changes here, and the stacking order stays
        // until settle runs.
        int side = this.side;
        View back = this.front;
        View front = this.back;
        if (side == 0) {
            CardAnimations.flipRight(this.getContext(), back, front);
            this.side = 1;
        } else {
            CardAnimations.flipRight(this.getContext(), front, back);
            this.side = 0;
        }

    }

    @Override
    public final void flipLeft() {
        // Chooses the faces the same way as flipRight, but with the left-hand animators.
        int side = this.side;
        View back = this.front;
        View front = this.back;
        if (side == 0) {
            CardAnimations.flipLeft(this.getContext(), back, front);
            this.side = 1;
        } else {
            CardAnimations.flipLeft(this.getContext(), front, back);
            this.side = 0;
        }

    }

    @Override
    public final void flipToBack() {
        // isFlipped is true when side is 0, so this turns only a card that has its front on top;
        // flipToFront turns only a card whose side is 1.
        if (this.isFlipped()) {
            this.flipRight();
        }
    }

    @Override
    public final void flipToFront() {
        if (!this.isFlipped()) {
            this.flipLeft();
        }
    }

    @Override
    public final void showAnswer(GameMeta meta, boolean isRightAnswer, boolean isLearningMode) {
        CardUtils.applyCardState(meta, this, isRightAnswer, isLearningMode);
    }

    @Override
    public final boolean isFlipped() {
        return this.side == 0;
    }

    @Override
    public final void scheduleFadeOut() {
        // new Handler() throws when the calling thread has no Looper; any such exception is
        // swallowed and no fade-out is scheduled.
        try {
            Handler handler = new Handler();
            Runnable task = new FadeOutRunnable(this);
            int delay = 500;
            handler.postDelayed(task, delay);
        } catch (Exception e) {
            /*ignore*/
        }

    }

    @Override
    public final void scheduleTask() {
        // View.postDelayed runs the task on the UI thread one second later; prepareFlip counts on
        // this delay.
        TaskRunnable task = new TaskRunnable(0, this);
        long time = 1000L;
        this.postDelayed(task, time);
    }
}
