/*
 * Builds rounds of a balance puzzle in which a few scale readings relate letter-named balls and
 * the player picks the heaviest one. buildRound draws one reading per adjacent pair of balls and
 * reduces each reading. It then rebuilds integer weights backwards from the lightest ball with
 * deduceWeight, and throws if any original reading disagrees with those weights. Next the letters
 * are permuted, and the readings are shuffled, mirrored and reordered inside, then joined with
 * commas into the question. The answer is whatever letter ball A was renamed to, and the
 * difficulty overrides only choose how many scales and ball types buildRound gets.
 */
package app.game2;

import app.game.ColorPalette;
import app.game.screen.GameFragment;
import app.util.ArrayUtils;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.HeaviestRound;
import com.belrolin.brain.model.game.Round;

import java.util.HashMap;

public final class HeaviestGame
  extends BaseFlipGame
{
  /**
   * Ball letters in generated weight order: buildRound, deduceWeight and the input button ids all
   * index into this array, so its order matters.
   */
  public static final String[] symbols = { "A", "B", "C", "D", "E" };
  /**
   * Text shown on the input buttons, where index j labels symbols[j].
   */
  public static final String[] numerals = { "1", "2", "3", "4", "5" };
  public static final HashMap<String, String> labelByLetter;

  static
  {
    // Maps each ball letter to the accent colour at the same index, so ColorPalette.accentColors
    // must hold at least five entries.
    labelByLetter = new HashMap() {{
      String[] accents = ColorPalette.accentColors;
      put("A", accents[0]);
      put("B", accents[1]);
      put("C", accents[2]);
      put("D", accents[3]);
      put("E", accents[4]);
    }};
  }

  // Derives the weight of a ball from the scale that compares it with the following balls
  public static int deduceWeight(HashMap<String, Integer> map, String ball, int smallerWeight, int biggerWeight)
  {
    final String next1;
    final String next2;

    // next1 is the ball right after this one and next2 the one after that. smallerWeight must
    // already hold the weight of next1 and biggerWeight that of next2, so callers work from the
    // lightest ball back to A. D gets F as next2, which matches no key, and E falls to null.
    switch (ball)
    {
      case "A": { next1 = "B"; next2 = "C"; break; }
      case "B": { next1 = "C"; next2 = "D"; break; }
      case "C": { next1 = "D"; next2 = "E"; break; }
      case "D": { next1 = "E"; next2 = "F"; break; }
      default: { next1 = next2 = null;}
    }

    // Tries each reduced scale shape in turn. For example, with B=2 and C=1 this gives "A=BB" 4,
    // "A>BB" 5, "A>B" 3, "A>BC" 2+1+1=4 and "A=BC" 3. A doubled form like "AA>BB" implies the same
    // as "A>B", so it shares that branch.
    if (map.containsKey(ball + "=" + next1) || map.containsKey(ball + ball + "=" + next1 + next1))
    {
      // ball = next1
    }
    else if (map.containsKey(ball + "=" + next1 + next1))
    {
      // ball = next1+next1
      smallerWeight = smallerWeight * 2;
    }
    else if (map.containsKey(ball + ">" + next1) || map.containsKey(ball + ball + ">" + next1 + next1))
    {
      // ball > next1
      smallerWeight++;
    }
    else if (map.containsKey(ball + ">" + next1 + next1))
    {
      // ball > next1+next1
      smallerWeight = smallerWeight * 2 + 1;
    }
    else if (map.containsKey(ball + ">" + next1 + next2))
    {
      // ball > next1+next2
      smallerWeight += biggerWeight + 1;
    }
    else if (map.containsKey(ball + "=" + next1 + next2))
    {
      smallerWeight += biggerWeight;
    }
    else
    {
      // Reached when no reduced scale relates ball to next1 in a known shape, which aborts the
      // whole round build.
      throw new RuntimeException("Unknown operation. Ball: " + ball + " next1: " + next1 + " next2: " + next2);
    }

    return smallerWeight;
  }

  public static String labelFor(String sym)
  {
    return labelByLetter.get(sym);
  }

  public static String opPlusE(int index, boolean withEquality)
  {
    // The first scale never gets "=" when asked without equality, so ball A always ends up
    // strictly heavier than B.
    if (index == 0 && !withEquality) return ">";
    return BaseFlipGame.random.nextBoolean() ? ">" : "=";
  }

  public static String operatorOf(String scale)
  {
    // Checks "=" first, then ">", and treats anything else as "<". The result is also passed to
    // split as a regex, where all three characters are literal.
    return scale.indexOf('=') != -1 ? "=" : scale.indexOf('>') != -1 ? ">" : "<";
  }

  public final Round buildRound(
    GameContext context,
    int scaleCount,
    int ballTypeCount)
  {
    // Scale i always compares symbols[i] with symbols[i+1], so scaleCount can be at most four.
    // Each call here passes ballTypeCount = scaleCount + 1, which lets every scale except the last
    // draw a third ball.
    String[] scales = new String[scaleCount];
    for (int i = 0, s = 0; i < scaleCount; i++)
    {
      final String a = symbols[i], b = symbols[i+1];

      boolean has3rd = i < ballTypeCount - 2;
      String c = null;

      // Cases 1 to 5 use only a and b, while case 6 also needs c. Custom levels and level 1
      // restrict the draw to case 1, a plain "a>b" or "a=b".
      int range = 5;
      if (has3rd) { c = symbols[i+2]; range = 6; }
      if (context.isCustomLevel() || context.level == 1) range = 1;

      final String op;
      switch (BaseFlipGame.random.nextInt(range) + 1)
      {
        // In every case the left side weighs at least as much as the right. At index 0 it is
        // strictly heavier (case 2 with "=" gives A=BB), which is what makes A the heaviest ball.
        case 1: op = a + opPlusE(i, false) + b; break;
        case 2: op = a + opPlusE(i, true) + b + b; break;
        case 3: op = a + a + opPlusE(i, false) + a + b; break;
        case 4: op = a + b + opPlusE(i, false) + b + b; break;
        case 5: op =  a + a + opPlusE(i, false) + b + b; break;
        case 6: op = a + opPlusE(i, false) + b + c; break;
        default: op = null;
      }

      scales[s++] = op;
      // Validation runs only once, after the last scale has been written.
      if (s < scaleCount) continue;

      // validate the scales
      int[] weights = null;
      {
        // weights was just set to null, so the deduction always runs.
        if (weights == null || 0 == weights.length)
        {
          final HashMap<String, Integer> map = new HashMap();
          for (int n = 0; n < scaleCount; n++)
          {
            String scale = scales[n];
            String[] balls = scale.split(operatorOf(scale));
            String operator = operatorOf(scale);

            // Cancels a ball that sits on both sides, so "AA>AB" and "AB>BB" both become "A>B".
            // Each pass rebuilds from the unsplit sides, so at most one shared ball is removed,
            // and deduceWeight looks up this reduced form.
            for (int k = 0; k < 5; k++)
            {
              String ball = symbols[k];
              boolean firstHas = balls[0].contains(ball);
              boolean secondHas = balls[1].contains(ball);
              if (firstHas && secondHas)
                scale = balls[0].replaceFirst(ball, "") + operator + balls[1].replaceFirst(ball, "");
            }

            // Only the keys are read later; the value stays null.
            map.put(scale, null);
          }

          // The last ball gets weight 1 and each earlier ball is deduced from the next one or two.
          // For example, with scales "A>BC" and "B=C": C=1, B=1, A=1+1+1=3.
          switch (scaleCount)
          {
            case 2:
            {
              weights = new int[3];
              weights[1] = deduceWeight(map, "B", 1, 0);
              weights[0] = deduceWeight(map, "A", weights[1], 1);
              weights[2] = 1;
              break;
            }
            case 3:
            {
              weights = new int[4];
              weights[2] = deduceWeight(map, "C", 1, 0);
              weights[1] = deduceWeight(map, "B", weights[2], 1);
              weights[0] = deduceWeight(map, "A", weights[1], weights[2]);
              weights[3] = 1;
              break;
            }
            case 4:
            {
              weights = new int[5];
              weights[3] = deduceWeight(map, "D", 1, 0);
              weights[2] = deduceWeight(map, "C", weights[3], 1);
              weights[1] = deduceWeight(map, "B", weights[2], weights[3]);
              weights[0] = deduceWeight(map, "A", weights[1], weights[2]);
              weights[4] = 1;
              break;
            }
            default: throw new RuntimeException("Invalid number of scales: " + scaleCount);
          }
        }

        // Assigns weights[0] to A, weights[1] to B and so on, in step with symbols.
        final HashMap<String, Integer> map = new HashMap();
        {
          char s2 = 'A';
          for (int w: weights)
          {
            map.put(String.valueOf(s2++), w);
          }
        }

        // Re-checks each original, uncancelled scale against the deduced weights, so a reading the
        // weights cannot satisfy throws instead of reaching the player.
        for (int n = 0; n < scaleCount; n++)
        {
          final String scale = scales[n];

          final String operator = operatorOf(scale);

          String[] balls = scale.split(operator);

          int weightLeft = 0;
          for (char b1: balls[0].toCharArray()) weightLeft += map.get(String.valueOf(b1));

          int weightRight = 0;
          for (char b1: balls[1].toCharArray()) weightRight += map.get(String.valueOf(b1));

          boolean valid;
          switch (operator)
          {
            case "=": valid = weightLeft == weightRight; break;
            case ">": valid = weightLeft > weightRight; break;
            case "<": valid = weightLeft < weightRight; break;
            default: valid = false;
          }

          if (!valid) throw new RuntimeException("Scale " + scale + " is invalid");
        }
      }
    }

    final String[] mixedUp;
    {
      final String[] letters = new String[ballTypeCount];
      {
        char c2 = 'A';
        for (int k = 0; k < ballTypeCount; k++) letters[k] = String.valueOf(c2++);
      }
      // mixedUp[k] becomes the displayed letter for generated ball symbols[k], and only the first
      // ballTypeCount letters take part.
      String[] mu = ArrayUtils.shuffledCopy(letters);

      mixedUp = mu;
    }

    // replace letters with numbers
    for (int n = 0; n < scaleCount; n++)
    {
      final StringBuilder buf = new StringBuilder();
      // Every letter is mapped through its index in symbols, so ball A becomes mixedUp[0] in all
      // scales consistently.
      for (char c2: scales[n].toCharArray())
      {
        if (Character.isLetter(c2))
        {
          String letter = String.valueOf(c2);
          int k = -1;
          for (int j = 0; j < 5; j++)
          {
            if (symbols[j].equals(letter)) { k = j; break; }
          }
          buf.append(mixedUp[k]);
        }
        else buf.append(c2);
      }
      scales[n] = buf.toString();
    }

    // The answer set below is mixedUp[0], the new name of ball A, which equals the id of one input
    // button.
    final HeaviestRound round = new HeaviestRound(); {
      round.setHeader("game_heaviest_question");

      final StringBuilder q = new StringBuilder();
      {
        // Shuffling the order keeps the A-to-last chain from being read off the sequence.
        ArrayUtils.shuffle(scales);

        for (String scale: scales)
        {
          // swap the left and right
          if (random.nextBoolean())
          {
            // Mirroring swaps ">" and "<" so the reading stays true, and "=" is kept.
            String[] balls = scale.split(operatorOf(scale));
            String operator = operatorOf(scale);
            if (">".equals(operator)) operator = "<";
            else if ("<".equals(operator)) operator = ">";
            scale = balls[1] + operator + balls[0];
          }

          // rearrange the individual pipes
          if (random.nextBoolean())
          {
            // Reordering balls within one side leaves its weight unchanged.
            String operator = operatorOf(scale);
            String[] scale2 = scale.split(operator);
            scale = shuffleChars(scale2[0]) + operator + shuffleChars(scale2[1]);
          }

          q.append(scale).append(",");
        }

        // strip the trailing comma
        final String q2 = q.toString();
        // Drops the final comma; the length check keeps an empty builder from being set to a
        // negative length.
        q.setLength(q2.length() == 0 ? q.length() : q.length() - ",".length());
      }

      round.questionData = q.toString();
      round.questionRows = 1;
      round.questionColumns = 1;

      final ViewMeta meta = new ViewMeta();
      meta.setFrontType("type_view_heaviest");
      round.addQuestion(meta);

      // Two-scale rounds draw the question at 0.5 scale, while larger ones use 0.73.
      round.questionScale = scaleCount < 3 ? 0.5d : 0.73d;

      // answer
      round.answer = mixedUp[0];
    }

    round.inputRows = 1;
    round.inputColumns = ballTypeCount;

    round.answerMode = 2;

    // Creates one button per ball type. Its id is the letter, its visible text the numeral at the
    // same index, and front and back share that letter's accent colour.
    for (int j = 0; j < ballTypeCount; j++)
    {
      final String s2 = symbols[j], n2 = numerals[j], color = labelFor(s2);
      final ViewMeta vm = new ViewMeta();
      vm.id = s2;
      vm.setFrontType("type_button_text");
      vm.setFrontText(n2);
      vm.setFrontTextStyle();
      vm.setFrontTextColor();
      vm.setFrontBackgroundColor(color);
      vm.setBackBackgroundColor(color);
      round.addInput(vm);
    }

    return round;
  }

  public static String shuffleChars(String s)
  {
    // Swaps each position with a randomly chosen one; a one-character side is returned unchanged.
    if (1 == s.length()) return s;
    char[] a = s.toCharArray();
    for (int i = 0; i < a.length; i++) {
      int j = ArrayUtils.random.nextInt(a.length);
      char t = a[i];
      a[i] = a[j];
      a[j] = t;
    }
    return new String(a);
  }

  @Override
  public void prepareGame(IGameController c, Game game) {
    final GameFragment sc = (GameFragment) c;
    sc.addHeaderSuffix();
    sc.addQuestionsSuffix();
    sc.addInputsSuffix();
  }

  @Override
  public Round createBasicRound(GameContext context) {
    // Basic uses two scales over three balls, standard and advanced use three over four, and
    // expert uses four over five.
    return buildRound(context, 2, 3);
  }

  @Override
  public Round createStandardRound(GameContext context) {
    return buildRound(context, 3, 4);
  }

  @Override
  public Round createExpertRound(GameContext context) {
    return buildRound(context, 4, 5);
  }

  @Override
  public Round createAdvancedRound(GameContext context) {
    return buildRound(context, 3, 4);
  }
}
