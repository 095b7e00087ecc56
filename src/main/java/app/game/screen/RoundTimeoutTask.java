package app.game.screen;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.IFlipView;

/**
 * Re-enables the inputs and refreshes the game after a delay
 */
public final class RoundTimeoutTask implements Runnable {
	public final GameFragment fragment;
    /**
	 * Time when this task was created
	 */
	public final long startTime;

	public RoundTimeoutTask(GameFragment fragment, long startTime) {
		this.fragment = fragment;
		this.startTime = startTime;
	}
	
	/**
	 * @see Runnable#run()
	 */
	@Override
	public final void run() {
		if(!fragment.isAdded()) {
			return;
		}

		// A result created later (a restart) makes this task stale; equal times still run.
		long updateTime = fragment.game.context.result.createdAt.getTime();
		
		// Cancel this invocation if the result changed after it was created
		if(startTime < updateTime) {
			return;
		}
		
		// Continues only while the game is not over.
		if(fragment.game.isFinished()) {
			return;
		}
		
		// Cancel this invocation when the host moves on itself (the exam builds a new board)
		if(((GameActivity) fragment.getActivity()).canSkip()) {
			return;
		}
		
		// Enable the inputs again
		for(IFlipView flipView : fragment.inputViews) {
			flipView.setEnabled(true);
		}

		// The round is marked active again, and then the cards are rebuilt.
		fragment.game.context.active = true;

		fragment.refreshGame();
	}
}
