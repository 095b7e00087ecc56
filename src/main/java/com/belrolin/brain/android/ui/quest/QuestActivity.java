/*
 * Runs a timed quest on top of GameActivity. A main-thread poll, started on create, on restart and
 * on each new round, ends the game as soon as the quest reports time_up; clearing the watching
 * flag stops it. onGameEnded settles the result once, applying a penalty or saving the score. It
 * then logs an analytics event and opens the quest result screen through QuestScreenLauncher.
 */
package com.belrolin.brain.android.ui.quest;

import android.os.Bundle;
import android.os.Handler;

import app.ads.Analytics;
import app.flip.QuestScreenLauncher;
import app.game.QuestManager;
import app.game.ScoreRepository;
import app.game.StatsTracker;
import app.util.InstanceCache;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.Quest;
import com.google.firebase.analytics.FirebaseAnalytics;

public class QuestActivity extends GameActivity {
    public static final ScoreRepository scoreRepository;

    static {
        scoreRepository = InstanceCache.getInstance(ScoreRepository.class);
    }

    /**
     * Stop signal shared with the polling runnable, which checks it on each tick and posts no
     * further ticks once it is false.
     */
    public boolean watching = true;

    @Override
    public final boolean onGameEnded(boolean immediate) {
        this.watching = false;

        Game game = this.game;

        // context.finished makes the settling run once per game; a later call skips straight to
        // the logging and launching below.
        if (game.isFinished() && !game.context.finished) {
            GameResult result = game.context.result;
            try {
                result.stop();
                StatsTracker.recordGameStats(game);

                Quest.Status status = QuestManager.getQuestStatus(game);

                if (Quest.Status.wrong_answer.equals(status)) {
                    // A wrong answer adds 2500 ms of penalty time to activeTime.
                    result.addPenalty(2500);
                } else if (Quest.Status.completed.equals(status)) {
                    ScoreRepository.saveScore(game, "score");
                    ScoreRepository.updateTopScore(game);
                    Quest quest = game.context.quest;
                    QuestManager.markCompleted(quest);
                }
            } catch (Exception e) {
                // Failures while settling are rethrown unchecked before finished is set, so
                // finished stays false.
                throw new RuntimeException(e);
            }

            game.context.finished = true;
        }

        Game game2 = this.game;

        FirebaseAnalytics fa = Analytics.firebaseAnalytics;
        // Analytics failures are swallowed, so logging cannot stop the result screen from being
        // scheduled.
        try {
            GameContext context = game2.context;

            Bundle bundle = new Bundle();
            bundle.putString("code", context.quest.id);
            bundle.putString("status", QuestManager.getQuestStatus(game2).toString());
            bundle.putLong("time", context.result.activeTime);

            Analytics.logEvent("brainilis_quest", bundle);
        } catch (Exception e) {}

        // The result screen opens after 2500 ms, or at once (delay 0) when the quest timed out or
        // immediate is true.
        int delay = 0;
        if (!Quest.Status.time_up.equals(QuestManager.getQuestStatus(this.game)) && !immediate) {
            delay = 2500;
        }

        (new Handler()).postDelayed(new QuestScreenLauncher(this.game, this), delay);

        return true;
    }

    @Override
    public final void onCreate(Bundle attrs) {
        super.onCreate(attrs);

        this.startWatching();
    }

    @Override
    public final boolean onGameRestarted() {
        this.startWatching();
        return false;
    }

    @Override
    public final boolean onRoundStarted() {
        this.startWatching();
        return false;
    }

    @Override
    public final void onGamePaused() {
        this.watching = false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        this.watching = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    // Polls every 100 ms and ends the game once the quest time is up.
    public final void startWatching() {
        this.watching = true;

        // A Handler created with no arguments is bound to the calling thread's looper, the main
        // thread in the lifecycle callbacks above, so every tick runs there.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!watching) {
                    return;
                }

                Quest.Status status = QuestManager.getQuestStatus(game);

                // On time_up the loop stops rescheduling; onGameEnded(false) also clears watching.
                if (Quest.Status.time_up.equals(status)) {
                    game.context.active = false;
                    onGameEnded(false);
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        });
    }
}
