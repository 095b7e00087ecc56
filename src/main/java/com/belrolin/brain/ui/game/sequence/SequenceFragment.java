/*
 * Extends the select game screen for sequence rounds with a submit view that ends the round
 * through an OK-only dialog. updateQuestion precomputes the dialog message from the round's
 * operators and solution, so it must run before the submit view is clicked. The submit view is
 * appended to every list passed to setSelectable, so whatever the base applies to the answer views
 * applies to it too.
 */
package com.belrolin.brain.ui.game.sequence;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.util.game.SequenceLogger;
import com.belrolin.brain.model.game.SequenceRound;
import com.belrolin.brain.ui.common.SelectGameFragment;
import com.belrolin.brain.ui.touch.TouchBehavior;
import com.belrolin.core.util.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class SequenceFragment extends SelectGameFragment {

    private String message;

    public SequenceFragment() {
        // Sets the inherited logger and registers TouchBehavior in the constructor, before any
        // view exists.
        this.logger = LoggerFactory.getLogger(SequenceLogger.class);
        addBehavior(TouchBehavior.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        submitView.setVisibility(View.VISIBLE);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while canAnswer returns false.
                if (!canAnswer()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog is not cancelable, so its OK button is the only way to close it, and
                // pressing it always calls finishRound(false).
                builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.c_ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        finishRound(false);
                    }
                });

                builder.create().show();
            }
        });
    }

    @Override
    public void updateQuestion() {
        super.updateQuestion();

        String solution = getString(R.string.c_game_solution_is, round.getSolution());
        // Stores the operators line, a newline, then the solution line; until the first
        // updateQuestion the message is null.
        message = getString(R.string.game_sequence_operators_are, ((SequenceRound) round).getOperators()) + "\n" + solution;
    }

    @Override
    public void setSelectable(List<View> views) {
        super.setSelectable(withSelfView(views));
    }

    @Override
    public void setSelectable(List<View> views, boolean alpha) {
        super.setSelectable(withSelfView(views), alpha);
    }

    /**
     * Copies the list before appending submitView, so the caller's list is left unchanged.
     */
    private List<View> withSelfView(List<View> views) {
        List<View> allViews = new ArrayList<View>(views);
        allViews.add(submitView);
        return allViews;
    }
}
