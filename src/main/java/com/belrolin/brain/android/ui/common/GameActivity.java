/*
 * Hosts a single game and needs its Game before anything else runs. The Game arrives as a
 * serializable "game" extra, either in the launching intent or in the saved-state bundle, and is
 * saved back under the same key. The activity shows a GameFragment as its content and forwards
 * screen touches to it. It pauses the result timer whenever it pauses and shows the pause screen
 * on return. Subclasses such as QuestActivity override the hooks below, which do nothing or return
 * false here.
 */
package com.belrolin.brain.android.ui.common;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.datastore.preferences.protobuf.Navigation;
import androidx.fragment.app.Fragment;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameResult;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.crypto.MiscHelpers;
import app.game.TextFormatter;
import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;
import app.game.screen.GameFragment;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class GameActivity extends FragmentHostActivity {
    public Game game;

    @Override
    public void onCreate(Bundle attrs) {
        super.onCreate(attrs);

        // Must run before the title is set, because the title and every later lifecycle callback
        // read this.game.
        this.restoreState(attrs);

        this.setToolbarTitle(TextFormatter.translate(this.game.context.mode.getTitle(this.game)));

        this.getWindow().addFlags(128);
    }

    /**
     * Hooks for subclasses: the base versions do nothing and return false. QuestActivity returns
     * true from onGameEnded after handling the end itself.
     */
    public void onGameFragmentCreated(View fragmentView) {}

    public void onGamePaused() {}

    public boolean onGameEnded(boolean immediate) { return false; }
    public boolean onGameRestarted() {
        return false;
    }
    public boolean onRoundStarted() {
        return false;
    }
    public boolean canSkip() {
        return false;
    }

    @Override
    public final void onBackPressed() {
        // Back always leaves the game for the home screen; super is not called, so the default
        // back handling never happens.
        Navigation.goHome(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return ViewUtils.onHomeItemSelected(this, item);
    }

    @Override
    public void onPause() {
        super.onPause();

        this.game.context.result.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        GameResult result = this.game.context.result;

        if (result.completed) {
            return;
        }

        // Any unfinished game that onPause paused is met with the pause screen on return.
        if (result.isPaused()) {
            Navigation.showPauseScreen(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("game", this.game);
    }

    @Override
    public final void restoreState(Bundle state) {
        super.restoreState(state);

        // A game already on the field is kept. Otherwise a fresh launch (null state) reads the
        // intent extra, and a re-creation reads the bundle written by onSaveInstanceState.
        Game game = this.game;
        if (game == null) {
            if (state == null) {
                game = (Game) this.getIntent().getSerializableExtra("game");
            } else {
                game = (Game) state.get("game");
            }
        }
        this.game = game;

        if (this.game == null) {
            throw new RuntimeException("Game is null, maybe the Activity was launched by a bot?");
        }
    }

    @Override
    public final ContentFragment createContentFragment() {
        return new GameFragment();
    }

    public final GameFragment findGameFragment() {
        ArrayList fragments = this.getFragments();

        Iterator iter = fragments.iterator();
        while (iter.hasNext()) {
            Fragment fragment = (Fragment) iter.next();

            if ((fragment instanceof GameFragment)) {
                return (GameFragment) fragment;
            }
        }

        String message = "Error building the debug data";

        // Collects the finishing state, the class name of every hosted fragment and a game
        // description for the crash report. Each diagnostic step swallows its own errors, so the
        // RuntimeException below is the one that surfaces.
        try {
            StringBuilder sb = new StringBuilder();

            if (this.isFinishing()) {
                sb.append("Activity is finishing. ");
            }

            sb.append("Fragments: ");

            iter = fragments.iterator();
            while (iter.hasNext()) {
                sb.append(((Fragment) iter.next()).getClass().getName());
                sb.append(", ");
            }

            sb.append(MiscHelpers.describeGame(this.game));

            message = sb.toString();
        } catch (Exception e) {}

        try {
            FirebaseCrashlytics.getInstance().setCustomKey("debug_data", message);
        } catch (Exception e) {}

        throw new RuntimeException("Could not find the GameFragment");
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        GameResult result = this.game.context.result;
        if (result.isPaused() || result.isStopped()) {
            return false;
        }

        // Any failure is treated as an unhandled touch, including the exception findGameFragment
        // throws when no GameFragment is attached.
        try {
            return this.findGameFragment().handleTouch(event);
        } catch (Exception e) {
            return false;
        }
    }
}
