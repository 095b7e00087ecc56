/*
 * Game activity for quests that checks QuestTimer every 100 ms on a main-thread Handler while the
 * polling flag is set. When the status is time_up, it marks the game not completed and ends it.
 * Ending stops polling, saves the game, tracks it in analytics, computes the XP from the game and
 * the abort flag, and opens the result screen. Pause, resume, suspend, next and restart stop or
 * restart polling around these steps.
 */
package com.belrolin.brain.ui.quest;

import android.os.Bundle;
import android.os.Handler;

import com.belrolin.brain.model.Quest;
import com.belrolin.brain.ui.common.GameActivity;

import util.Analytics;

import navigation.Navigator;

import locator.ServiceLocator;

import service.QuestRewards;
import service.QuestTimer;
import service.QuestStorage;

public class QuestActivity extends GameActivity {
	private final static QuestStorage questStorage = ServiceLocator.get(QuestStorage.class);

	private boolean polling = true;

	/**
	 * Set by onPause when polling was running, so that onResume can restart it.
	 */
	private boolean resumePolling = false;

	private void startPolling() {
		polling = true;

		// Each start posts a new self-reposting runnable. Stopping only clears the flag, so a
		// pending runnable exits on its next tick instead of being removed.
		final Handler h = new Handler();
		h.post(new Runnable() {
			@Override
			public void run() {
				if (!polling) {
					return;
				}
				
				Quest.Status status = QuestTimer.getStatus(game);
				// Time up is handled as an ended game, not an aborted one, so the XP is computed
				// with wasAborted false.
				if (Quest.Status.time_up.equals(status)) {
					game.getMeta().setCompleted(false);
					onGameEnded(false);
				}
				else {
					// While time remains, the same runnable is checked again in 100 ms.
					h.postDelayed(this, 100);
				}
			}
		});
	}
	
	private void stopPolling() {
		polling = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startPolling();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Polling stops on pause. onResume restarts it if it was running when paused.
		resumePolling = polling;
		stopPolling();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (resumePolling) {
			resumePolling = false;
			startPolling();
		}
	}

	// ******************************************
	// Handling life-cycle
	// ******************************************

	@Override
	public boolean onGameEnded(boolean wasAborted) {
		stopPolling();

		questStorage.save(game);

        Analytics.trackQuestGame(game);


		int xpEarned = QuestRewards.computeXp(game, wasAborted);
		Navigator.showQuestResult(this, game, xpEarned);

		// Returns true, unlike BlitzActivity.
		return true;
	}
	
	@Override
	public boolean onNextGame() {
		startPolling();
		// Polling restarts but false is still returned, so the hook is reported as unhandled.
		return false;
	}
	
	@Override
	public void onGameSuspended() {
		stopPolling();
	}
	
	@Override
	public boolean onGameRestarted() {
		startPolling();
		return false;
	}

}
