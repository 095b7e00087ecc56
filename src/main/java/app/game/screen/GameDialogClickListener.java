package app.game.screen;

import android.content.DialogInterface;

import app.ui.ViewUtils;

/**
 * Passes an empty answer to the game controller when the dialog button is clicked.
 */
public final class GameDialogClickListener implements DialogInterface.OnClickListener {
	public final GameFragment fragment;
	
	public GameDialogClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Answers only while the activity is alive. The answer is null and the flag false,
		// whichever button was pressed.
		if(ViewUtils.isActivityAlive(fragment.getActivity())) {
			fragment.getController().onAnswer(fragment, null, false);
		}
	}
}
