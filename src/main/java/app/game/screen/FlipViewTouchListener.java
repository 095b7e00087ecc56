/*
 * Watches touches on a flip view and ends the game through the controller when a press is released
 * inside the view during an active round. No other event reaches the controller, and those events
 * differ only in whether they are reported as handled.
 */
package app.game.screen;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.belrolin.brain.model.IFlipView;

import app.game2.BaseFlipGame;

/**
 * Handles touch of the board during the game.
 */
public final class FlipViewTouchListener implements View.OnTouchListener {
	public final BaseFlipGame controller;
	public final GameFragment fragment;

	public FlipViewTouchListener(GameFragment fragment, BaseFlipGame controller) {
		this.fragment = fragment;
		this.controller = controller;
	}

	/**
	 * The touch is view-local and is moved into parent coordinates before the bounds check, so the
	 * test is whether it lies within the view's width and height; for a view 100 wide, x 120 is
	 * outside.
	 */
	public static boolean isTouchOutside(View view, MotionEvent event) {
		Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

		Point touchXY = new Point(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY());
		return !bounds.contains(touchXY.x, touchXY.y);
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		GameFragment fragment = this.fragment;
		if (!fragment.isRoundActive()) {
			return true;
		}

		IFlipView clickedView = (IFlipView) view;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (isTouchOutside(view, event)) {
				return true;
			} else {
				// Returning false hands a move inside the view to its own touch handling.
				return false;
			}
		case MotionEvent.ACTION_UP:
			// only a release inside the view counts
			if (isTouchOutside(view, event)) {
				return true;
			} else {
				if (!fragment.isRoundActive()) {
					return true;
				}

				controller.onGameFinished(fragment);
				
				return true;
			}
			
		// A cancelled gesture is consumed without ending the game.
		case MotionEvent.ACTION_CANCEL:
			return true;
		default:
			return false;
		}
	}
}
