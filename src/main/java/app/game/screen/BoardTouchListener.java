/*
 * Turns touches on a board card into calls on the game controller. A press dims the card, and a
 * release inside the card flips it and then resets it. A drag or release outside the card, or a
 * cancel, resets the flipped card. While no round is active, every event is consumed and ignored.
 */
package app.game.screen;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.game2.BaseFlipGame;
import app.flip.FlipCardView;

/**
 * Handles touch of the board during the game.
 */
public final class BoardTouchListener implements View.OnTouchListener {
	public final BaseFlipGame controller;
	public final GameFragment fragment;

	public BoardTouchListener(GameFragment fragment, BaseFlipGame controller) {
		this.fragment = fragment;
		this.controller = controller;
	}

	/**
	 * Bounds are in parent coordinates, and the view-local touch is shifted by the same left and
	 * top, so the test is whether the touch lies within the view's own size; for left 100, right
	 * 200 and a touch at x 150, the point becomes 250 and counts as outside.
	 */
	public static boolean isTouchOutside(View view, MotionEvent event) {
		Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

		Point touchXY = new Point(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY());
		return !bounds.contains(touchXY.x, touchXY.y);
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (!fragment.isRoundActive()) {
			return true;
		}

		FlipCardView clickedView = (FlipCardView) view;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// dim the view when the button is pressed
			controller.dimView(fragment, clickedView);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (isTouchOutside(view, event)) {
				controller.resetFlippedView(fragment, clickedView);
				return true;
			} else {
				// Returning false leaves a move inside the card to the view's own touch handling.
				return false;
			}
		case MotionEvent.ACTION_UP:
			// reset the view when released outside
			if (isTouchOutside(view, event)) {
				controller.resetFlippedView(fragment, clickedView);
				return true;
			} else {
				if (!fragment.isRoundActive()) {
					return true;
				}
				
				controller.onFlip(fragment, clickedView);
				controller.resetView(clickedView);
				return true;
			}
			
		case MotionEvent.ACTION_CANCEL:
			controller.resetFlippedView(fragment, clickedView);
			return true;
		default:
			return false;
		}
	}
}
