/*
 * Runs blitz mode, where each next game is taken from the shared BlitzService and shown in a fresh
 * GameFragment that replaces all current fragments. Continuing marks the current game completed
 * and shows a new fragment only while the timer has not expired. Ending a game stops its timer,
 * records it in analytics and returns false.
 */
package com.belrolin.brain.ui.blitz;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.ui.common.GameActivity;

import util.Analytics;

import locator.ServiceLocator;

import navigation.ViewAnimations;

import service.BlitzService;

import base.GameFragment;

public class BlitzActivity extends GameActivity {
	
	private final static BlitzService gameState = ServiceLocator.get(BlitzService.class);
	
	private void loadGame() {
		Game nextGame = gameState.nextGame();
		setGame(nextGame);
	}
	
	private void showGameFragment() {
		clearFragments();
		showFragment(new GameFragment(), false);
	}
	
	@Override
	public void onGameFragmentCreated(View view) {
		// The fade-in runs only for a game that has not started, so a running game redrawn after
		// restart or continue is not animated again.
		if (!getGame().getMeta().isStarted()) {
			ViewAnimations.fadeIn(this, view, getResources().getInteger(R.integer.blitz_fade_time));
		}
	}

	@Override
	public boolean onGameEnded(boolean wasAborted) {
		game.getTimer().stop();

        Analytics.trackBlitzGame(game);
		
		return false;
	}

	@Override
	public boolean onNextGame() {
		loadGame();
		showGameFragment();
		
		return true;
	}

	@Override
	public boolean onGameContinued() {
		Game currentGame = getGame();
		
		currentGame.getMeta().setCompleted(true);
		
		// Once the timer has expired, no fragment is shown and the activity stays as it is.
		if (!currentGame.getTimer().isExpired()) {
			showGameFragment();
		}
		return true;
	}

	@Override
	public boolean onGameRestarted() {
		showGameFragment();
		return true;
	}

}
