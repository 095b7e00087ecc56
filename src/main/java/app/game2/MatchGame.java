/*
 * Builds and runs memory rounds with one matching pair: createMatchRound fills a rows×cols grid of
 * image buttons. Each flip goes through the current round, then every card is redrawn. The
 * difficulty overrides choose only the grid size, from 3×3 for basic to 6×6 for expert.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IFlipView;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.MatchRound;
import com.belrolin.brain.model.game.Round;

import java.util.HashMap;

/**
 * Memory-style grid in which only value "1" appears twice; finding that pair solves the round.
 */
public final class MatchGame extends BaseFlipGame
{
  public static MatchRound createMatchRound(int rows, int cols) {
    final MatchRound round = new MatchRound();

    round.setHeader("game_match_start");

    final int total = rows * cols;

    final HashMap<String, String> map = ResourceKeys.numberIconMap();
    round.inputRows = rows;
    round.inputColumns = cols;
    round.putCustomAttribute("pairs", 1);

    // Values are "1" twice, then "2" up to total-1, so the grid holds total-1 distinct values and
    // needs at least two cells.
    final String[] a = new String[total];
    a[0] = String.valueOf(1);
    a[1] = a[0];
    String one = a[0];

    int n = 2;
    for (int i = 2; i < total; i++) a[i] = String.valueOf(n++);

    // Shuffling places the pair at random positions.
    ArrayUtils.shuffle(a);

    for (String id: a) {
      // button_image
      final ViewMeta vm = new ViewMeta();
      {
        vm.value = id;
        vm.setFrontType("type_button_image");
        // Each cell's image is looked up in the icon map by its value.
        vm.setFrontImage(map.get(id));
        vm.setFrontImageWidth(80);
        round.addInput(vm);
      }
    }

    // Both "1" cards share one value, so a single answer covers the pair.
    round.answers = new String[] { one };

    return round;
  }

  public void refreshCard(IGameController c, IFlipView v, boolean playAnim) {
    final GameFragment sc = (GameFragment) c;
    final Game ls = sc.game;

    String id = v.getViewId();

    // A card whose id is set as a custom attribute on the round is greyed and disabled, and one
    // listed only in flippedIds is greyed but stays enabled. Any other card is fully opaque.
    if (ls.currentRound().getCustomAttribute(id)) {
      v.setEnabled(false);
      v.setAlpha(.5f);
    }
    else if (ls.currentRound().flippedIds.contains(id)) v.setAlpha(.5f);
    else v.setAlpha(1f);
  }

  @Override
  public void prepareGame(IGameController c, Game game) {
    final GameFragment sc = (GameFragment) c;
    sc.addHeaderSuffix();
    sc.addInputsSuffix();
  }

  @Override
  public Round createBasicRound(GameContext context) {
    return createMatchRound(3, 3);
  }

  @Override
  public Round createStandardRound(GameContext context) {
    return createMatchRound(4, 4);
  }

  @Override
  public Round createExpertRound(GameContext context) {
    return createMatchRound(6, 6);
  }

  @Override
  public Round createAdvancedRound(GameContext context) {
    return createMatchRound(5, 5);
  }

  @Override
  public void onCorrectAnswer(GameFragment sc, IFlipView correctInput) {
    sc.highlightRightAnswer();
    setMatchingColor(sc, correctInput, ColorPalette.getColor("right_answer_background"));
  }

  @Override
  public void onFlip(GameFragment sc, IFlipView input) {
    String id = input.getViewId();
    final Round round = sc.game.currentRound();

    {
      // The result of round.flip is passed straight to playSound.
      sc.playSound(round.flip(id));
    }

    // Redraws every input view, so each card's alpha and enabled state follow the round after this
    // flip.
    for (IFlipView v: sc.inputViews) refreshCard(sc, v, true);

    // A solved round is reported as a correct answer through onAnswer.
    if (round.isSolved()) {
      onAnswer(sc, input, true);
    }
  }

  @Override
  public void resetView(IFlipView v) {
  }

  @Override
  public void onRefresh(IGameController c) {
    // Applies the same redraw as onFlip to every input view, passing false for playAnim.
    for (IFlipView v: ((GameFragment) c).inputViews) refreshCard(c, v, false);
  }
}
