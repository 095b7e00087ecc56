/*
 * Shows an inner equation round as a grid of flip cards, checks the tapped card against the
 * round's solution, and after a delay hands control back to the game fragment. The game and both
 * rounds are public fields read by populateBoard and the click listener. populateBoard builds one
 * card per input and tags it with its meta id, which the listener strips back off to check the
 * answer. A wrong answer adds a penalty to the game result and moves the game fragment's
 * chronometer base to match.
 */
package app.game.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;
import com.belrolin.core.android.AspectRatioButton;

import app.ads.SoundPlayer;
import app.cell.CellViewFactory;
import app.flip.CardUtils;
import app.flip.EnableViewsTask;
import app.flip.FlipCardView;
import app.ui.GridLayoutParams;
import app.ui.ViewUtils;

import java.util.ArrayList;

/**
 * Input fragment for an inner equation of an equation round.
 */
public class InnerEquationFragment extends ContentFragment {
	// prefix of the tags of the cell views, followed by the id of their view meta
	private static final String TAGPREFIX_INNER = "innerEquation:";

	/**
	 * Holds the cards built by populateBoard in grid order; it is cleared on each rebuild and is
	 * the list both the restyling loop and the enable task work on.
	 */
	public final ArrayList<IFlipView> cellViews = new ArrayList<IFlipView>();
	public TextView headerText;
	public TableLayout inputsLayout;
	public TextView penaltyText;
	public TextView statusLeftText;

	public Chronometer chronometer;
	public Game game;
	public Round childRound;
	public Round parentRound;
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.game_menu, menu);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.template_inner_equation, container, false);

		// After recreation the three fields come back under the keys written in
		// onSaveInstanceState; otherwise they keep the values set before this call.
		if (savedInstanceState != null) {
			game = (Game) savedInstanceState.getSerializable("game");
			this.childRound = (Round) savedInstanceState.getSerializable("childRound");
			this.parentRound = (Round) savedInstanceState.getSerializable("parentRound");
		}

		inputsLayout = (TableLayout) content.findViewById(R.id.layoutInputs);
		penaltyText = (TextView) content.findViewById(R.id.textInnerEquationPenalty);
		headerText = (TextView) content.findViewById(R.id.textHeader);
		statusLeftText = (TextView) content.findViewById(R.id.textInnerEquationStatusLeft);
		chronometer = (Chronometer) content.findViewById(R.id.chronometerInnerEquation);

		// Runs only after the views are looked up, since populateBoard returns early while
		// headerText is null.
		populateBoard();
		
		return content;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Pausing is delegated to the game fragment found through the hosting activity.
		if (item.getItemId() == R.id.buttonPause) {
			GameActivity a = (GameActivity) getActivity();
			a.findGameFragment().pauseGame();
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("game", game);
		outState.putSerializable("childRound", childRound);
		outState.putSerializable("parentRound", parentRound);
	}
	
	/**
	 * Cards are filled in row-major order, so the input index is row times column count plus
	 * column; with 2 rows and 3 columns, input 4 lands in row 1, column 1.
	 */
	public final void populateBoard() {
		if (headerText == null) {
			return; // view not created yet
		}
			
		headerText.setText(childRound.getTitle());
		
		cellViews.clear();
		inputsLayout.removeAllViews();
		
		// spanX holds the row count and drives the outer loop, and spanY holds the column count.
		int spanX = childRound.rows;
		int spanY = childRound.columns;
		
		CellClickListener listener = new CellClickListener();
		int index = 0;

		for (int y = 0; y < spanX; y++) {
			TableRow row = new TableRow(getActivity());
			inputsLayout.addView(row);

			for (int x = 0; x < spanY; x++) {
				ViewMeta vm = childRound.getInput(index);
				FlipCardView view = CellViewFactory.create(getActivity(), game, vm, null);
				
				row.addView(view);
				
				// keep a square button
				((AspectRatioButton) view.getFront()).setAspectRatio(1.0);
				
				view.setOnClickListener(listener);
				// The tag is the prefix plus the meta id, the format onClick relies on to recover
				// the id.
				view.setTag(TAGPREFIX_INNER + vm.id);
				
				ViewMeta vm1 = childRound.getInput(index);
				int ga = vm1.gravity;
				
				// A margin of 4 on every side, plus the cell's row, column and grid size, lets
				// applyGridParams place the card according to the input's gravity.
				final int m = 4;
				GridLayoutParams params = new GridLayoutParams();
				params.marginLeft = m;
				params.marginTop = m;
				params.marginRight = m;
				params.marginBottom = m;
				params.row = y;
				params.column = x;
				params.rowCount = spanX;
				params.columnCount = spanY;
				ViewUtils.applyGridParams(view, ga, params);

				cellViews.add(view);
				index++;
			}
		}
		
		statusLeftText.setText(parentRound.context.mode.getStatusText(game));

		// show the running time only for timed games
		if (game.context.mode.timed) {
			chronometer.setVisibility(View.VISIBLE);

			// Backdating the base by the elapsed time makes the chronometer resume from the game's
			// total; with 30000 ms elapsed it shows 00:30 at once.
			long startTime = SystemClock.elapsedRealtime() - game.context.result.getElapsedTime();
			chronometer.setBase(startTime);
			
			// start it in this fragment
			chronometer.start();
		} else {
			chronometer.setVisibility(View.INVISIBLE);
		}
	}
	
	public final class CellClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			// Removing the prefix leaves the meta id, so a tag of the prefix plus 7 yields "7".
			String actualClicked = view.getTag().toString().substring(TAGPREFIX_INNER.length());
			
			boolean isCorrect = childRound.isCorrect(actualClicked);

			// look up the view meta holding the solution
			String expectedId = null;
			// The first input whose value equals the solution wins; if none matches, expectedId
			// stays null.
			for (int i = 0; i < childRound.viewMetas.size(); i++) {
				ViewMeta meta = childRound.getInput(i);
				if (childRound.solution.equals(meta.value)) {
					expectedId = meta.id;
					break;
				}
			}

			// flip the clicked card depending on the correctness and flip the expected card
			String expectedClicked = TAGPREFIX_INNER + expectedId;
			for (IFlipView cellView : cellViews) {
				boolean isExpected = expectedClicked.equals(cellView.getViewId());
				CardUtils.applyCardState(childRound.getMeta(), cellView, isExpected, isCorrect);
			}

			// play sound
			if (isCorrect) {
				SoundPlayer.playRight();
			} else {
				SoundPlayer.playWrong();
				// The round limit is the penalty in seconds and is multiplied by 1000 for the
				// result, so a limit of 5 adds 5000 ms.
				int penalty = childRound.context.getRoundLimit();
				CardUtils.showScorePenalty(game, penalty, chronometer, penaltyText);
				
				game.context.result.addPenalty(penalty * 1000);

				// update the time only if it's active
				GameActivity a = (GameActivity) getActivity();
				GameFragment fragment = a.findGameFragment();
				// Rebasing on the new elapsed time makes the game fragment's chronometer jump
				// forward by the penalty.
				if (fragment.game.context.mode.timed) {
					long newBaseTime = SystemClock.elapsedRealtime() - fragment.game.context.result.getElapsedTime();
					fragment.chronometer.setBase(newBaseTime);
				}
			}

			// hand the views back once the delay after the click has passed
			long delay;
			// Both tasks below use this delay: the mode's round limit after a correct answer, or
			// 2500 after a wrong one.
			if (isCorrect) {
				delay = game.context.mode.roundLimit;
			} else {
				delay = 2500;
			}
			
			// The handler binds to the looper of the thread running onClick, so both tasks run
			// there in the order they were posted.
			Handler h = new Handler();
			h.postDelayed(new EnableViewsTask(cellViews), delay);

			// A result created after this click (a restart) makes the delayed follow-up stale.
			final long startTime = System.currentTimeMillis();
			h.postDelayed(new Runnable() {
				@Override
				public final void run() {
					// Skips the hand-back once the fragment is detached, since the activity is
					// needed below.
					if (!isAdded()) {
						return;
					}

					GameActivity a = (GameActivity) getActivity();
					Game g = a.game;
					// A click at time 1000 followed by a restart at 1500 gives a createdAt later
					// than startTime, so the task stops.
					long lastActionTime = g.context.result.createdAt.getTime();
					if (startTime < lastActionTime) {
						// the game was restarted, so this action is now irrelevant
						return;
					}
					
					// continue only once the game can no longer be played
					if (g.isFinished()) {
						return;
					}

					GameFragment fragment = a.findGameFragment();
					// The parent round moves to phase 2 before the game fragment is shown again
					// and its controller is told the views are ready.
					parentRound.context.phase = 2;
					a.showFragment(fragment.getClass());
					fragment.getController().onViewsReady(fragment);
				}
			}, delay);
		}
	}
}
