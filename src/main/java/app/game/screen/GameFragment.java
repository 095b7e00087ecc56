/*
 * Plays one round of a card game. In onCreateView it takes the game from the hosting GameActivity
 * and lets the round's controller prepare it. It then inflates the layout named by the template
 * key, builds the question and input card grids, updates the header and starts the chronometer.
 * The controller is a BaseFlipGame looked up each time by the current round's meta code. Pausing
 * marks the result paused and stops the chronometer, and onResume checks that mark. handleTouch
 * moves rounds tagged innerEquation or initPhase out of their start phase on the first touch.
 */
package app.game.screen;

import app.ads.SoundPlayer;
import app.cell.CellViewFactory;
import app.crypto.MiscHelpers;
import app.flip.CardAnimations;
import app.flip.FlipCardView;
import app.flip.FlipViewsTask;
import app.flip.GameScreens;
import app.game.ColorPalette;
import app.game.ScoreRepository;
import app.game.StatsTracker;
import app.game.TextFormatter;
import app.game2.BaseFlipGame;
import app.ui.GridLayoutParams;
import app.ui.ViewUtils;
import app.util.InstanceCache;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.Navigation;
import androidx.fragment.app.FragmentActivity;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.common.GameActivity;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields are public because listeners and tasks read and replace them directly; for example,
 * ControlClickListener reassigns game on restart and RoundTimeoutTask re-enables inputViews.
 */
public class GameFragment extends ContentFragment implements IGameController {
	/**
	 * Both singletons come from InstanceCache, so every GameFragment shares them. statsTracker is
	 * also used by the pause controls to record play time.
	 */
	public static final ScoreRepository scoreRepository = InstanceCache.getInstance(ScoreRepository.class);
	public static final StatsTracker statsTracker = InstanceCache.getInstance(StatsTracker.class);

	/**
	 * Maps a template key to a layout resource; it is filled once in the static block below.
	 */
	public static final HashMap<String, Integer> layoutIds = new HashMap<>();

	public Game game;
	/**
	 * Each add*Suffix call appends to this key in call order, so the order matters. Calling
	 * addHeaderSuffix and then addInputsSuffix gives "template_header_inputs", which is
	 * registered; the reverse order gives "template_inputs_header", which is not.
	 */
	public String template = "template";
	public TextView headerText;
	public TextView instructionsText;
	public ViewGroup questionsLayout;
	public ViewGroup inputsLayout;
	public Button solutionButton;
	public TextView statusLeftText;
	public TextView penaltyText;
	public Chronometer chronometer;

	/**
	 * Rebuilt by buildInputs on each refresh. pendingFlipViews is cleared there too and shrinks as
	 * FlipBackTask runs.
	 */
	public final ArrayList<IFlipView> inputViews = new ArrayList<>();
	public final ArrayList<IFlipView> questionViews = new ArrayList<>();
	public final ArrayList<IFlipView> pendingFlipViews = new ArrayList<>();

	/**
	 * Setting the base to now minus the elapsed time makes the chronometer show the time already
	 * played, assuming milliseconds: an elapsed time of 12000 displays 00:12. In untimed mode the
	 * chronometer is removed from the layout instead.
	 */
	public final void startTimer() {
		if (game.context.mode.timed) {
			chronometer.setBase(SystemClock.elapsedRealtime() - game.context.result.getElapsedTime());
			chronometer.start();
		} else {
			chronometer.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog cannot be cancelled by back or an outside tap; the OK button has no listener, so
	 * it only dismisses the dialog.
	 */
	public final void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
			.setMessage(TextFormatter.format(msg))
			.setCancelable(false)
			.setPositiveButton(R.string.c_ok, null);
		
		builder.create().show();
	}

	/**
	 * Code 1 plays a click, 2 the right sound and 3 the wrong sound; any other value is silent.
	 */
	public final void playSound(int soundToPlay) {
		switch(soundToPlay) {
			case 1: SoundPlayer.playClick(); break;
			case 2: SoundPlayer.playRight(); break;
			case 3: SoundPlayer.playWrong(); break;
		}
	}
	
	/**
	 * Turns a flipped view back unless it is already completed
	 */
	public final class FlipBackTask implements Runnable {
		public final IFlipView view;
		
		public FlipBackTask(IFlipView view) {
			this.view = view;
		}
		
		@Override
		public final void run() {
			// Do not flip back views that are already completed
			if(game.currentRound().isCompleted(view.getViewId())) {
				return;
			}
			
			// Only a view that is still flipped is turned back and made clickable again.
			if(view.isFlipped()) {
				view.flipToBack();
				view.setEnabled(true);
			}

			// Views reach this removal whether or not they were flipped. Completed views return
			// earlier and stay in pendingFlipViews until the next buildInputs.
			pendingFlipViews.remove(view);
		}
	}
	
	/*====================================================*/
	/* Lifecycle handler methods                          */
	/*====================================================*/

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to run, which adds the pause item.
        setHasOptionsMenu(true);
    }
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.game_menu, menu);
	}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
		// Only the pause item is handled; returning false lets other menu items fall through.
		if(item.getItemId() == R.id.buttonPause) {
			pauseGame();
			return true;
		}

        return false;
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			var host = (GameActivity) getActivity();
			// host.game must already be set when the fragment is created. prepareGame runs before
			// inflation, so any template suffixes added during it are included in the layout
			// lookup.
			game = host.game;
			getController().prepareGame(this, game);

			View root = inflater.inflate(getTemplateLayoutId(), container, false);
			headerText = root.findViewById(R.id.textHeader);
			TextView bannerText = root.findViewById(R.id.textBanner);
			instructionsText = root.findViewById(R.id.textInstructions);
			statusLeftText = root.findViewById(R.id.textStatusLeft);
			penaltyText = root.findViewById(R.id.textPenalty);
			inputsLayout = root.findViewById(R.id.layoutInputs);
			questionsLayout = root.findViewById(R.id.layoutQuestions);
			solutionButton = root.findViewById(R.id.buttonSolution);
			chronometer = root.findViewById(R.id.chronometer);
			
			// Not every template contains a solution button; only those that do get the hint
			// listener.
			if(solutionButton != null) {
				solutionButton.setOnClickListener(new View.OnClickListener() {
					@Override
				    public void onClick(View v) {
						getController().onHint(GameFragment.this);
				    }
				});
			}
			
			// The cards are built before the controller's onRefresh, and timing starts only after
			// the view is fully populated.
			refreshGame();
			getController().onRefresh(this);
			startTimer();

			return root;
		} catch(Exception e) {
			// Any failure is rethrown with a description of the game as its message, so the crash
			// carries the game state.
			var msg = MiscHelpers.describeGame(game);
			throw new RuntimeException(msg, e);
		}
	}

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((GameActivity) getActivity()).onGameFragmentCreated(view);
    }

    @Override
	public final void onPause() {
		super.onPause();
		
		// The result is not marked paused here, so onResume starts the chronometer again from the
		// elapsed time.
		if(game.context.mode.timed) {
			chronometer.stop();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// A game left on the pause screen stays stopped; only ControlClickListener's resume clears
		// the pause.
		if(!game.context.result.isPaused()) {
			startTimer();
		}
	}

	/*====================================================*/
	/* Helper methods                                     */
	/*====================================================*/

	public final void setInstructions(String instructions) {
		// Null text or a template without an instructions view does nothing. An empty view is
		// filled without animation, and identical text is left as is. Different text replaces the
		// current text with a fade.
		if(instructions != null && instructionsText != null) {
			String visibleText = instructionsText.getText().toString().trim();
	
			if("".equals(visibleText)) {
				instructionsText.setText(instructions);
			} else if(instructions.equals(visibleText)) {
				// Text is already shown
				
			} else {
				// When the round asks for a fixed height and the new text is shorter, the current
				// height is pinned so the layout below does not jump.
				if(instructions.length() < visibleText.length() && game.currentRound().fixedInstructionsHeight) {
					// Keep the current height when the new text is shorter
					int height = instructionsText.getHeight();
					instructionsText.setHeight(height);
				}
			
				instructionsText.setText(instructions);
				CardAnimations.fadeIn(getActivity(), instructionsText);
			}
		}
	}
	
	public final void addInstructionsSuffix() {
		template += "_instructions";
	}

	public final void addQuestionsSuffix() {
		template += "_questions";
	}

	public final void addInputsSuffix() {
		template += "_inputs";
	}
	
	public final void addHeaderSuffix() {
		template += "_header";
	}
	
	public final void addBannerSuffix() {
		template += "_banner";
	}
	
	/**
	 * Fails fast when the suffixes produced a key with no registered layout.
	 */
	public final int getTemplateLayoutId() {
		var id = layoutIds.get(template);
		
		if(id == null) {
			throw new RuntimeException("Could not find a template for '" + template + "'");
		}
		return id;
	}
	
	/**
	 * Looked up on every call from the current round, so rounds with different codes get different
	 * controllers.
	 */
	public final BaseFlipGame getController() {
		var meta = game.currentRound().getMeta();
		return BaseFlipGame.getGame(meta.code);
	}
	
	public final void refreshGame() {
		Game game = this.game;
		statusLeftText.setText(game.context.mode.getStatusText(game));
		
		buildQuestions();
		buildInputs();
		
		getController().updateHeader(this);
	}

	/*====================================================*/
	/* Static init                                        */
	/*====================================================*/
	
	static {
		layoutIds.put("template_header_banner_inputs", R.layout.template_header_banner_inputs);
		layoutIds.put("template_header_inputs", R.layout.template_header_inputs);
		layoutIds.put("template_header_inputs_instructions", R.layout.template_header_inputs_instructions);
		layoutIds.put("template_header_inputs_solution_button", R.layout.template_header_inputs_solution_button);
		layoutIds.put("template_header_instructions_inputs", R.layout.template_header_instructions_inputs);
		layoutIds.put("template_header_questions_banner_inputs", R.layout.template_header_questions_banner_inputs);
		layoutIds.put("template_header_questions_inputs", R.layout.template_header_questions_inputs);
		layoutIds.put("template_header_questions_instructions_inputs", R.layout.template_header_questions_instructions_inputs);
		layoutIds.put("template_inputs", R.layout.template_inputs);
		layoutIds.put("template_inputs_instructions", R.layout.template_inputs_instructions);
		layoutIds.put("template_inputs_instructions_questions", R.layout.template_inputs_instructions_questions);
		layoutIds.put("template_inputs_solution_button", R.layout.template_inputs_solution_button);
		layoutIds.put("template_questions_banner_inputs", R.layout.template_questions_banner_inputs);
		layoutIds.put("template_questions_inputs", R.layout.template_questions_inputs);
		layoutIds.put("template_questions_instructions_inputs", R.layout.template_questions_instructions_inputs);
	}

	/**
	 * Builds the input cards, hiding those that are already completed
	 */
	public final void buildInputs() {
		// Input cards are laid out row by row. When the inputs run out, the inner loop stops but
		// the outer loop still adds the remaining rows empty. For example, 3 rows, 2 columns and 3
		// inputs give rows of 2, 1 and 0 cards.
		FragmentActivity context = getActivity();
		
		if(!ViewUtils.isActivityAlive(context)) {
			// Skip when the activity is no longer available
			return;
		}
	
		Round round = game.currentRound();

		inputViews.clear();
		pendingFlipViews.clear();
		inputsLayout.removeAllViews();
		
		int numRows = round.inputRows;
		int numRowCards = round.inputColumns;
		int cardIndex = 0;

		// One touch listener is shared by all input cards of this build.
		BoardTouchListener listener = new BoardTouchListener(this, getController());
		String animationStyle = game.currentRound().getMeta().inputAnimation;
	
		for(int rowIndex = 0; rowIndex < numRows; rowIndex++) {
			TableRow row = new TableRow(context);
			
			row.setClipChildren(false);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			
			inputsLayout.addView(row);
			
			for(int columnIndex = 0; columnIndex < numRowCards; columnIndex++) {
				if(cardIndex >= round.inputs.size()) {
					break;
				}
				
				ViewMeta cardDefinition = game.currentRound().getInput(cardIndex);
				FlipCardView card = CellViewFactory.create(context, game, cardDefinition, listener);
				row.addView(card);
				
				// Disable cards that have already been completed
				if(round.getMeta().hideCompletedInputs && round.isCompleted(card.getTag().toString())) {
					// Completed cards become INVISIBLE rather than GONE, so they keep their grid
					// slot and the layout does not shift.
					card.setEnabled(false);
					card.setVisibility(View.INVISIBLE);
				}

				getController().onScoreUpdate(this, card);
				
				layoutCell(card, cardDefinition, cardIndex, rowIndex, columnIndex, numRows, numRowCards);
				inputViews.add(card);
				
				// Flip cards are prepared here, and the flip itself is posted after the loop so
				// that it starts once the new views are attached.
				if("flip".equals(animationStyle) && game.context.mode.isAnimated(game)) {
					card.prepareFlip();
				}
				
				cardIndex++;
			}
		}

		// Animation runs only when the mode allows it. "fade" fades the whole layout in; "flip"
		// flips every input card.
		if(game.context.mode.isAnimated(game)) {
			switch(animationStyle) {
				case "fade":
					CardAnimations.fadeIn(context, inputsLayout);
					break;
				case "flip":
					new Handler().post(new FlipViewsTask(inputViews));
					break;
			}
		}
	}

	public final void buildQuestions() {
		FragmentActivity context = getActivity();

		if(!ViewUtils.isActivityAlive(context)) {
			// Skip when the activity is no longer available
			return;
		}

		Round round = game.currentRound();

		int numRows = round.questionRows;
		int numRowCards = round.questionColumns;

		// With no question rows, the previous question views and layout are left untouched.
		if(numRows == 0) {
			return;
		}

		FlipViewTouchListener listener = new FlipViewTouchListener(this, getController());

		questionViews.clear();
		questionsLayout.removeAllViews();

		// Like buildInputs, but cards are collected for flipping whenever the style is "flip"; the
		// list is only used when the mode is animated.
		String animationStyle = game.currentRound().getMeta().questionAnimation;
		ArrayList<IFlipView> cardsToFlip = new ArrayList<>();
		int cardIndex = 0;

		for(int rowIndex = 0; rowIndex < numRows; rowIndex++) {
			TableRow row = new TableRow(context);

			row.setClipChildren(false);
			row.setGravity(Gravity.CENTER_HORIZONTAL);

			questionsLayout.addView(row);

			for(int columnIndex = 0; columnIndex < numRowCards; columnIndex++) {
				if(cardIndex >= round.questions.size()) {
					break;
				}

				ViewMeta cardDefinition = game.currentRound().questions.get(cardIndex);
				FlipCardView card = CellViewFactory.create(context, game, cardDefinition, listener);
				row.addView(card);

				questionViews.add(card);

				layoutCell(card, cardDefinition, cardIndex, rowIndex, columnIndex, numRows, numRowCards);

				if("flip".equals(animationStyle)) {
					cardsToFlip.add(card);

					if(game.context.mode.isAnimated(game)) {
						card.prepareFlip();
					}
				}

				cardIndex++;
			}
		}

		if(game.context.mode.isAnimated(game)) {
			switch(animationStyle) {
				case "fade":
					CardAnimations.fadeIn(context, questionsLayout);
					break;
				case "flip":
					new Handler().post(new FlipViewsTask(cardsToFlip));
					break;
			}
		}
	}

	/**
	 * Sizes one card. A grid whose rows times columns equals the item count is bound from the
	 * item's own span, its share of the row; otherwise the card gets an equal share of the screen
	 * width.
	 */
	public final void layoutCell(final FlipCardView card, ViewMeta cardDefinition, int cardIndex, final int rowIndex, final int columnIndex, final int numRows, final int numRowCards) {
		// A grid is full when rows times columns equals the item count. For example, 2×3 with 6
		// questions is full and uses each item's span; with 5 questions each card gets a computed
		// width instead.
		Round round = game.currentRound();
		boolean squareMatrix = ("category_question".equals(cardDefinition.category)
				? round.questionRows * round.questionColumns == round.questions.size()
				: round.inputRows * round.inputColumns == round.inputs.size());

		GridLayoutParams params = new GridLayoutParams();

		params.marginStart = ViewUtils.resourceToDp(R.dimen.window_margin_start);
		params.marginEnd = ViewUtils.resourceToDp(R.dimen.window_margin_end);

		int spacingMode = "category_question".equals(cardDefinition.category) ? game.currentRound().questionSpacing : game.currentRound().inputSpacing;
		// Text cards keep a gap, so that neighbouring texts do not read as one.
		if (spacingMode == 0 && "type_button_text".equals(cardDefinition.getStringAttribute("side_front", "attribute_type"))) {
			spacingMode = 1;
		}
		int spacing;

		// Mode 1 gives 2 dp and mode 2 gives 4 dp on every side; mode 0 and any unknown mode give
		// none.
		switch(spacingMode) {
			case 0: default:	spacing = 0; break;
			case 1:				spacing = 2; break;
			case 2:				spacing = 4; break;
		}

		params.marginTop = spacing;
		params.marginRight = spacing;
		params.marginBottom = spacing;
		params.marginLeft = spacing;
		params.row = rowIndex;
		params.column = columnIndex;
		params.rowCount = numRows;
		params.columnCount = numRowCards;

		if(squareMatrix) {
			ViewUtils.applyGridParams(card, "category_question".equals(cardDefinition.category) ? round.questions.get(cardIndex).span : round.getInput(cardIndex).span, params);
		} else {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			// Screen width minus both window margins and the inner gaps, split evenly. For
			// example, 1080 px wide, 40 px margins and 6 px gaps with 3 columns gives 1080 - 80 -
			// 12 - 12 = 976, so each card is 976 / 3 = 325 px after integer division.
			int w = size.x
					- ViewUtils.dpToPx(params.marginStart)
					- ViewUtils.dpToPx(params.marginEnd)
					- (ViewUtils.dpToPx(params.marginRight) * (params.columnCount - 1))
					- (ViewUtils.dpToPx(params.marginLeft) * (params.columnCount - 1));
			int viewWidth = w / params.columnCount;

			TableRow.LayoutParams lparams = new TableRow.LayoutParams(viewWidth, TableRow.LayoutParams.WRAP_CONTENT);
			card.setLayoutParams(lparams);
			ViewUtils.applyGridParams(lparams, params);
		}
	}

	/**
	 * Recolours only the header text; templates without a header are skipped.
	 */
	public final void highlightRightAnswer() {
		if(headerText != null) {
			headerText.setTextColor(Color.parseColor(ColorPalette.getColor("right_answer_background")));
		}
	}

	public final void highlightWrongAnswer() {
		if(headerText != null) {
			headerText.setTextColor(Color.parseColor(ColorPalette.getColor("wrong_answer_background")));
		}
	}

	/**
	 * Guards against a missing game or context so callers can ask at any time.
	 */
	public final boolean isRoundActive() {
		Game game = this.game;

		return game != null
			&& game.context != null
			&& game.context.active;
	}

	/**
	 * Returning true consumes the touch. While the round is inactive every touch is swallowed. On
	 * the first ACTION_DOWN in the start phase, an innerEquation round moves the game context to
	 * phase 1 and shows the game fragment. An initPhase round moves the round's own context to
	 * phase 1 and lets the controller end the init phase.
	 */
	public final boolean handleTouch(MotionEvent event) {
		var game = this.game;
		var meta = game.currentRound().getMeta();

		if(!isRoundActive()) {
			return true;
		} else if(meta.hasTag("innerEquation")) {
			var host = getActivity();
			var context = game.context;

			if(event.getAction() == MotionEvent.ACTION_DOWN && context.isPhaseStart()) {
				context.phase = 1;
				GameScreens.showGameFragment((GameActivity) host, game);
				return true;
			}

			return false;
		} else if(meta.hasTag("initPhase")) {
			var round = game.currentRound();

			if(event.getAction() == MotionEvent.ACTION_DOWN && round.context.isPhaseStart()) {
				round.context.phase = 1;
				getController().endInitPhase(this);
				return true;
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * The result is paused before the pause screen is shown, so onResume does not restart the
	 * chronometer; the activity is notified before navigation.
	 */
	public final void pauseGame() {
		game.context.result.pause();
		
		if(game.context.mode.timed) {
			chronometer.stop();
		}

		((GameActivity) getActivity()).onGamePaused();
		Navigation.showPauseScreen((FragmentHostActivity) getActivity());
	}
}
