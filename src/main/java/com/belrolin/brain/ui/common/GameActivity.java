/*
 * Base activity for a single game, holding the Game that its subclasses and fragments read. The
 * game is resolved in initState, is written back under the "game" key when state is saved, and
 * drives the title, the timer pause on onPause, the exit on an expired timer in onResume, and
 * touch routing to the GameFragment. The life-cycle hooks do nothing and return false here, and
 * subclasses override them.
 */
package com.belrolin.brain.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameResult;

import actionbar.ActionBarHelper;

import util.Diagnostics;

import navigation.Navigator;

import java.util.List;

import service.GameMetaHelper;

import base.GameFragment;
import base.PageActivity;

public class GameActivity extends PageActivity {

	protected Game game;

	/**
	 * Order of lookup: a game already set wins, then the intent extra on first creation, or the
	 * saved bundle when the activity is recreated.
	 */
	private Game resolveGame(Bundle savedInstanceState) {
		if (game != null)
			return game;
		
		if (savedInstanceState == null)
			return (Game) getIntent().getSerializableExtra("game");
		else
			return (Game) savedInstanceState.get("game");
	}
	
	@Override
	public Fragment createFragment() {
		return new GameFragment();
	}

	@Override
	public void initState(Bundle savedInstanceState) {
		super.initState(savedInstanceState);
		
		game = resolveGame(savedInstanceState);
		// Failing here lets every later method dereference game without null checks.
		if (game == null)
			throw new RuntimeException("Game is null");
	}

	@Override
	public void onBackPressed() {
		Navigator.leaveGame(this);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before the title lookup below, which reads game.
		initState(bundle);

		String title = GameMetaHelper.getTitle(game);
		ActionBarHelper.showTitle(this, title, true);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void onGameFragmentCreated(View fragmentView) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActionBarHelper.handleOptionsItem(this, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		game.getTimer().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A timer still paused after resuming means no expiry check is made.
		if (game.getTimer().isPaused()) {
			// Timer paused
			return;
		}

		if (game.getTimer().isExpired()) {
			// Timer expired, leave activity
			Navigator.leaveGameTimeUp(this);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that resolveGame reads, so a recreated activity keeps its game.
		outState.putSerializable("game", game);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GameResult gameResult = game.getMeta().getResult();
		// Once the result is solved or failed, touches are no longer passed on.
		if (gameResult.isSolved() || gameResult.isFailed()) {
			return false;
		}

        // Any exception, including the one getGameFragment throws when no GameFragment is present,
        // is swallowed and reported as unhandled.
        try {
		    GameFragment f = getGameFragment();
		    return f.handleTouchEvent(event);
        }
        catch(Exception e) {
            // Something is wrong, just ignore it
            return false;
        }
	}

	// ******************************************
	// Handling life-cycle
	// ******************************************
	public boolean onGameEnded(boolean wasInterrupted) {
		return false;
	}
	
	public boolean onNextGame() {
		return false;
	}
	
	public boolean onGameContinued() {
		return false;
	}
	
	public void onGameSuspended() {
	}
	
	public boolean onGameRestarted() {
		return false;
	}
	
	
	// ******************************************
	// Getters/Setters
	// ******************************************
	public Game getGame() {
		return game;
	}
	
	/**
	 * Returns the first GameFragment in fragment order; if there is none, it logs the fragments
	 * before throwing.
	 */
	public GameFragment getGameFragment() {
		List<Fragment> fragments = getFragments();
		for (Fragment fragment : fragments) {
			if (fragment instanceof GameFragment) {
				return (GameFragment) fragment;
			}
		}
		
		Diagnostics.logFragments(this, fragments);
		throw new RuntimeException("Could not find the GameFragment");
	}

	public void setGame(Game game) {
		this.game = game;
	}

}
