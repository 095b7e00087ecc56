/*
 * Builds rounds for a puzzle where fruit icons stand for small numbers and the player reads a few
 * equations to find one fruit's value. buildRound draws values for a, b and c, then calls
 * buildProblem once per equation line. buildProblem picks a template for the level and passes it
 * through simplify, resolvePlusMinus, evaluate and formatEquation to get a balanced equation.
 * mergeConstants and rotateNegatives then tidy each side, using tokenize and joinTokens. The
 * finished lines become a grid of text and image cells, plus four number buttons for the answer.
 */
package app.game2;

import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.IGameController;
import com.belrolin.brain.model.ViewMeta;
import com.belrolin.brain.model.game.FruitRound;
import com.belrolin.brain.model.game.Round;
import app.support.EnumNames;
import app.game.ColorPalette;
import app.game.ResourceKeys;
import app.game.screen.GameFragment;
import app.text.StringFormat;
import app.util.ArrayUtils;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Templates use the letters a, b and c as variables, "D" as a random small constant, "±" as a sign
 * chosen later, and " = " with spaces to split the two sides; every helper below splits on single
 * spaces.
 */
public final class FruitGame extends EquationGame {
    /**
     * A token is one sign (+, -, ÷ or *) followed by one to three digits or lowercase letters. A
     * space-free "+a-2" therefore yields "+a" and "-2".
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("([+\\-÷*][\\d|a-z]{1,3})");
    /**
     * Computes strictly left to right with no operator precedence, starting from 0. Example with
     * a=3: "a ÷ 2" becomes "3 ÷ 2", tokenized as "+3", "÷2", giving 0+3=3 and then 3/2=1 by
     * integer division.
     */
    public static int evaluate(String expression, HashMap<String, Integer> values) {
        for (String name : values.keySet()) {
            Integer value = values.get(name);

            // Plain substring replacement, so each key must not occur inside another key or a
            // number; single letters satisfy this here.
            expression = expression.replace(name, String.valueOf(value));
        }
        int result = 0;
        for (String token : tokenize(expression.trim())) {
            String sign = token.substring(0, 1);
            int value = Integer.parseInt(token.substring(1));
            switch (sign) {
                case "+":
                    result += value;
                    break;
                case "-":
                    result -= value;
                    break;
                case "*":
                    result *= value;
                    break;
                case "÷":
                    result /= value;
                    break;
            }
        }
        return result;
    }

    /**
     * Returns the template as a true equation. If it has no "=", it appends the computed value,
     * e.g. "a - 2" with a=3 gives "a - 2 = 1". Otherwise it corrects the right side with a
     * constant.
     */
    public static String formatEquation(String string, HashMap<String, Integer> values) {
        String equation = simplify(string, values);
        if (equation.indexOf('=') == -1) {
            int value = evaluate(equation, values);
            return equation + " = " + value;
        } else {
            String[] operands = equation.split(" = ");
            String left = operands[0];
            String right = operands[1];
            int leftValue = evaluate(left, values);
            int rightValue = evaluate(right, values);
            // Example: "a + b = b" with a=2, b=3 gives left 5 and right 3. The difference of 2 is
            // appended after the right side, giving "a + b = b + 2", which balances.
            int difference = leftValue - rightValue;
            if (difference > 0) {
                return equation + " + " + difference;
            } else if (difference < 0) {
                return equation + " - " + Math.abs(difference);
            }
        }
        // Reached when there is no "=", and also when both sides are already equal, in which case
        // nothing is appended.
        return equation;
    }

    /**
     * Fills in D, then resolves "±" on each side if present. The division rewrite is reached only
     * when the string has no "±".
     */
    public static String simplify(String string, HashMap<String, Integer> values) {
        if (string.contains("D")) {
            // The range for D depends on whether "±" is present. Only templates without it, such
            // as "a ÷ D", use the 2..3 range.
            int number = string.contains("±")
                    ? RandomUtils.randomInt(1, 3)
                    : RandomUtils.randomInt(2, 3);
            string = string.replace("D", String.valueOf(number));
        }
        if (string.contains("±")) {
            String leftEquation, rightEquation = null;

            if (string.contains(" = ")) {
                String[] operands = string.split(" = ");
                leftEquation = operands[0];
                rightEquation = operands[1];
            } else {
                leftEquation = string;
            }

            leftEquation = resolvePlusMinus(leftEquation, values);
            if (rightEquation != null) rightEquation = resolvePlusMinus(rightEquation, values);

            return rightEquation != null
                    ? StringFormat.concat(leftEquation, " = ", rightEquation)
                    : leftEquation;
        }
        // The division branch expects exactly "name ÷ number" after D has been substituted,
        // because parts[0] must be a key in values.
        if (!string.contains("÷")) return string;

        String[] parts = string.split(" ÷ ");

        int value = values.get(parts[0]);
        int divide = Integer.parseInt(parts[1]);

        String equation = null;
        // Type 1 means the value divides exactly, so the equation stays "a ÷ 2 = …". Type 0 turns
        // the value into a dividend instead so that the result is still a whole number.
        int type = value % divide == 0 ? 1 : 0;

        switch (type) {
            case 1:
                value = value / divide;
                equation = parts[0] + " ÷ " + divide + " = " + value;
                break;
            case 0:
                // Example: a=3 and D=2. Then value becomes 6, divide recomputes to 2, and the
                // equation is "6 ÷ a = 2".
                int baseValue = value;
                value = value * divide;
                divide = value / baseValue;
                equation = value + " ÷ " + parts[0] + " = " + divide;
                break;
        }
        if (equation == null) {
            throw new RuntimeException("Value: " + value + ", divide: " + divide + ", type: " + type);
        }
        return equation;
    }

    /**
     * Produces the sign-prefixed tokens that evaluate, rotateNegatives and mergeConstants rely on.
     * Characters not matched by the pattern, such as "=", are dropped.
     */
    public static String[] tokenize(String equation) {
        int len = equation.length();
        /* Убираем все пробелы */
        StringBuilder out = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = equation.charAt(i);
            if (c != ' ') {
                out.append(c);
            }
        }
        equation = out.toString();

        /* Вставляем "+" в начало, если строка не начинается со знака */
        if (!equation.startsWith("+") && !equation.startsWith("-")) {
            // A missing leading sign is treated as "+", so the first operand carries a sign like
            // every other token.
            equation = "+" + equation;
        }

        /* Парсим строку, разделяя ее на токены */
        ArrayList<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN_PATTERN.matcher(equation);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        return tokens.toArray(new String[0]);
    }

    /**
     * Replaces each "±" with "+" or "-". The choice compares only the first operand (pivotValue)
     * against the operand after the sign. pivotValue is never updated, so a chain such as "a ± a ±
     * 2" with a=3 may still come out as "a - a - 2", which evaluates to -2.
     */
    public static String resolvePlusMinus(String expression, HashMap<String, Integer> values) {
        String[] parts = expression.split(" ");
        StringBuilder right = new StringBuilder();
        right.append(parts[0]).append(" ");
        int pivotValue;
        // The first word may be a literal number or a variable name; if it is neither, values.get
        // returns null and the unboxing fails.
        try {
            pivotValue = Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            pivotValue = values.get(parts[0]);
        }
        for (int i = 1; i < parts.length; i++) {
            if (ArrayUtils.contains(parts[i], new String[]{"+", "-", "±"})) {
                String operand = parts[i];
                /* ± случайно становится "-", только если первое значение не меньше следующего */
                if ("±".equals(parts[i])) {
                    int operandValue;
                    try {
                        // parts[i + 1] must exist, so a "±" must never be the last word of the
                        // expression.
                        operandValue = Integer.parseInt(parts[i + 1]);
                    } catch (NumberFormatException e) {
                        operandValue = values.get(parts[i + 1]);
                    }
                    // "-" is chosen only when the pivot is at least the operand and a coin flip
                    // lands false. Otherwise the sign is "+", so "+" comes out at least half the
                    // time.
                    operand = pivotValue - operandValue >= 0 && !random.nextBoolean()
                            ? "-"
                            : "+";
                }
                right.append(operand).append(" ");
                continue;
            }
            right.append(parts[i]).append(" ");
        }
        return right.toString().trim();
    }

    /**
     * Inverse of tokenize: ["+a", "-2"] becomes "a - 2". A leading "+" is dropped, but a leading
     * "-" stays attached, as in "-2 + a".
     */
    public static String joinTokens(String[] equation) {
        StringBuilder out = new StringBuilder();
        for (int i = 0, len = equation.length; i < len; i++) {
            String part = equation[i];
            if (i == 0) {
                /* Для первого токена пропускаем + */
                if (part.startsWith("+")) {
                    out.append(part.substring(1));
                } else {
                    out.append(part);
                }
                continue;
            }
            out.append(" ");
            out.append(part.substring(0, 1));
            out.append(" ");
            out.append(part.substring(1));
        }
        return out.toString();
    }

    /**
     * Shuffles the terms of one side so their order varies between rounds. Only sums and
     * differences are reordered, because reordering "÷" or "*" would change the value under
     * evaluate's left-to-right rule.
     */
    public final String rotateNegatives(String equation) {
        /* Уравнения с умножением и делением не меняем */
        if (equation.contains("*") || equation.contains("÷")) return equation;
        String[] tokens = tokenize(equation);
        ArrayUtils.shuffle(tokens);
        /* Если все значения отрицательные, возвращаем исходное уравнение */
        boolean onlyNegative = true;
        for (String token : tokens) {
            if (!token.startsWith("-")) {
                onlyNegative = false;
                break;
            }
        }
        // This guard also guarantees that the rotation loop below finds a non-negative token and
        // ends.
        if (onlyNegative) return equation;
        /* Перемещаем последний элемент уравнения в начало, пока первый токен не станет положительным */
        while (tokens[0].startsWith("-")) {
            String last = tokens[tokens.length - 1];
            System.arraycopy(tokens, 0, tokens, 1, tokens.length - 1);
            tokens[0] = last;
        }
        return joinTokens(tokens);
    }

    /**
     * Folds every numeric term into the first numeric term found, so "a + 2 - 5" (tokens "+a",
     * "+2", "-5") becomes "+a", "-3", joined as "a - 3".
     */
    public final String mergeConstants(String expression) {
        String[] tokens = tokenize(expression);
        if (tokens.length < 2) return expression;
        int firstTokenIndex = -1;
        ArrayList<String> result = new ArrayList<>();
        /* Складываем все числовые токены в первый найденный числовой токен */
        for (int i = 0, len = tokens.length; i < len; i++) {
            String token = tokens[i];
            boolean isConstant;
            try {
                // A token counts as a constant when its body after the sign parses as an int;
                // variable tokens such as "+a" fail and are kept unchanged.
                Integer.parseInt(token.substring(1));
                isConstant = true;
            } catch (NumberFormatException e) {
                isConstant = false;
            }
            if (isConstant) {
                // firstTokenIndex was taken from tokens but is used as an index into result. This
                // is consistent because every token before the first constant was added to result,
                // so result.size() equaled i at that point.
                if (firstTokenIndex != -1) {
                    String[] toMerge = {result.get(firstTokenIndex), token};
                    int value = 0;
                    for (String item : toMerge) {
                        if (item.startsWith("+")) {
                            value += Integer.parseInt(item.substring(1));
                        } else if (item.startsWith("-")) {
                            value -= Integer.parseInt(item.substring(1));
                        } else {
                            // Only "+" and "-" constants can be merged. A side with two or more
                            // numeric terms joined by "÷" or "*" throws here.
                            throw new RuntimeException("Unsupported operator: " + item);
                        }
                    }
                    result.set(firstTokenIndex, value >= 0
                            ? EnumNames.appendIndex("+", value)
                            : String.valueOf(value)
                    );
                } else {
                    firstTokenIndex = i;
                    result.add(token);
                }
            } else {
                result.add(token);
            }
        }
        return joinTokens(result.toArray(new String[0]));
    }

    /**
     * The level selects one of the four template arrays. gameMeta.level must be 0 to 3, and the
     * selected array must be non-null, because its length is read directly.
     */
    public final String buildProblem(
            GameContext gameMeta,
            String[] easyProblems,
            String[] mediumProblems,
            String[] advancedProblems,
            String[] expertProblems,
            HashMap<String, Integer> values) {
        String[] problems = easyProblems;
        String equation = null;
        switch (gameMeta.level) {
            case 0:
                problems = easyProblems;
                break;
            case 1:
                problems = mediumProblems;
                break;
            case 2:
                problems = advancedProblems;
                break;
            case 3:
                problems = expertProblems;
                break;
            default:
                throw new RuntimeException("Unknown level: " + gameMeta.level);
        }
        String template = problems.length == 1 ? problems[0] : problems[random.nextInt(problems.length)];
        // Custom levels always put the balancing constant on the right side. Other levels choose a
        // side at random through the next branch.
        if (gameMeta.isCustomLevel()) {
            equation = formatEquation(template, values);
        } else if (random.nextBoolean()) {
            String part = simplify(template, values);
            equation = part;
            if (part.indexOf('=') == -1) {
                int value = evaluate(part, values);
                if (value > 0) {
                    equation = part + " - " + value + " = 0";
                } else if (value < 0) {
                    equation = part + " + " + Math.abs(value) + " = 0";
                } else {
                    equation = part + " = 0";
                }
            } else {
                String[] operands = part.split(" = ");
                String left = operands[0];
                String right = operands[1];
                int leftValue = evaluate(left, values);
                int rightValue = evaluate(right, values);
                // The sign is the reverse of formatEquation's. Here the constant is added to the
                // left side, so "a + b = b" with a=2, b=3 becomes "a + b - 2 = b". When the
                // difference is 0 the equation stays as simplified.
                int difference = rightValue - leftValue;
                if (difference > 0) {
                    equation = left + " + " + difference + " = " + right;
                } else if (difference < 0) {
                    equation = left + " - " + Math.abs(difference) + " = " + right;
                }
            }
        } else {
            equation = formatEquation(template, values);
        }
        // Every path above yields exactly one " = ", so parts[1] exists.
        String[] parts = equation.split(" = ");
        String leftPart = mergeConstants(parts[0]);
        String rightPart = mergeConstants(parts[1]);
        String problem = StringFormat.concat(rotateNegatives(leftPart), " = ", rotateNegatives(rightPart));
        // For non-custom levels, swaps the two sides half of the time, so the unknown-heavy side
        // is not always on the left.
        if (!gameMeta.isCustomLevel() && !random.nextBoolean()) {
            String[] arr = problem.split(" = ");
            problem = arr[1] + " = " + arr[0];
        }
        return problem;
    }

    /**
     * Builds one round with up to three equations, shuffled, followed by the question line.
     */
    public final Round buildRound(GameContext gameMeta) {
        FruitRound round = new FruitRound();
        round.setInstruction("game_fruit_start");
        /* Генерируем числовые значения */
        HashMap<String, Integer> values = new HashMap<>();
        // The same map is shared by all equations, so a letter has the same value in every line of
        // the round.
        int[] valueGroup = RandomUtils.distinctRandom(1, 4, 3);
        values.put("a", valueGroup[0]);
        values.put("b", valueGroup[1]);
        values.put("c", valueGroup[2]);
        /* Генерируем иконки */
        String folder = "fruit";
        // Draws three icon indices and checks each one against 18 before it becomes a resource
        // key.
        int[] iconGroup = RandomUtils.distinctRandom(0, 17, 3);
        HashMap<String, String> icons = new HashMap<>();
        ResourceKeys.checkIndex(iconGroup[0], 18);
        icons.put("a", ResourceKeys.formatIconKey(folder, iconGroup[0]));
        ResourceKeys.checkIndex(iconGroup[1], 18);
        icons.put("b", ResourceKeys.formatIconKey(folder, iconGroup[1]));
        ResourceKeys.checkIndex(iconGroup[2], 18);
        icons.put("c", ResourceKeys.formatIconKey(folder, iconGroup[2]));

        String letterToFind = "a";
        ArrayList<String> equations = new ArrayList<>();
        // The first equation always involves only "a". Its expert template "a ± a ± D = a" is a
        // single option and is used every time.
        equations.add(
                buildProblem(
                        gameMeta,

                        new String[]{
                                "a + a",
                                "a ± D",
                        },

                        new String[]{
                                "a + a",
                                "a + a + a",
                                "a ± D",
                                "a ÷ D",
                        },

                        new String[]{
                                "a ± a ± a ± D",
                                "a + b = b",
                                "b - a = b"
                        },

                        new String[]{
                                "a ± a ± D = a",
                        },
                        values));

        // Second equation, for non-custom levels only. Its level-0 array is null, so buildProblem
        // would fail if this ran at level 0.
        if (!gameMeta.isCustomLevel()) {
            equations.add(
                    buildProblem(
                            gameMeta,
                            null,
                            new String[]{
                                    "a ± b",
                                    "a = b",
                            },

                            new String[]{
                                    "a ± a ± b",
                                    "a + b + b",
                                    "b = a ± a",
                                    "b = a - b"
                            },

                            new String[]{
                                    "a ± a ± a = b",
                                    "a ± a - b = b",
                                    "a ± a = b + b",
                                    "a ± b + c = c",
                            },
                            values));
        }

        if (!gameMeta.isCustomLevel()) {
            // Level 1 stops at two equations and asks for "b". Levels 2 and 3 add a third equation
            // that introduces "c" and ask for "c". Custom levels keep one equation and "a".
            boolean isEasy = gameMeta.level == 1;
            if (isEasy) {
                letterToFind = "b";
            } else {
                equations.add(
                        buildProblem(
                                gameMeta,

                                null,
                                null,

                                new String[]{
                                        "a ± b ± c",
                                        "c = a ± b"
                                },

                                new String[]{
                                        "a ± b = b ± c",
                                },
                                values));
                letterToFind = "c";
            }
        }

        // Only the equations are shuffled; the question line is appended afterwards, so it is
        // always the last row.
        Collections.shuffle(equations);
        /* Добавляем вопрос */
        equations.add(letterToFind + " = ?");

        int answer = values.get(letterToFind);

        round.questionRows = equations.size();
        /* Находим максимальную длину уравнения */
        int maxLen = 0;
        for (String e : equations) {
            // Column count is the longest line measured in space-separated words. Example: "a + a
            // - 4 = 0" has 7.
            int len = e.split(" ").length;
            if (len > maxLen) {
                maxLen = len;
            }
        }
        round.questionColumns = maxLen;
        round.questionWeight = 2;
        round.answer = String.valueOf(answer);
        String[] data = equations.toArray(new String[0]);
        int itemsInColumn = round.questionColumns;
        for (String line : equations) {
            String[] items = line.split(" ");
            // Each line is right-aligned. For instance, "a = ?" has 3 words, so with 7 columns it
            // gets 4 blank text cells in front.
            int diff = itemsInColumn - items.length;
            /* Рисуем пробелы, если это необходимо */
            for (int i = 0; i < diff; i++) {
                ViewMeta data1 = new ViewMeta();
                data1.setFrontType("type_view_text");
                data1.setFrontText(" ");
                round.addQuestion(data1);
            }
            for (String item : items) {
                /* Если набор символов состоит из букв, то рисуем картинку */
                boolean isIcon = true;
                // A word made only of letters is drawn as an icon looked up in icons. "=", digits,
                // signs and "?" fail this test and are drawn as text.
                for (char c : item.toCharArray()) {
                    if (!Character.isLetter(c)) {
                        isIcon = false;
                        break;
                    }
                }
                if (isIcon) {
                    String icon = icons.get(item);
                    ViewMeta data2 = new ViewMeta();
                    data2.setFrontType("type_view_image");
                    data2.setFrontImage(icon);
                    round.addQuestion(data2);
                } else {
                    // Only the "?" cell gets the "bold" style; the rest pass a null style.
                    String style = "?".equals(item) ? "bold" : null;
                    ViewMeta data2 = new ViewMeta();
                    data2.setFrontType("type_view_text");
                    data2.setFrontText(item);
                    data2.setAttribute(style, "side_front", "attribute_text_style");
                    round.addQuestion(data2);
                }
            }
        }

        round.inputRows = 1;
        round.inputColumns = 4;
        round.inputWeight = 2;
        String[] answers = ColorPalette.accentColors;
        // Four answer buttons labelled 1 to 4, each with value equal to its label. Each takes a
        // color from the first four accentColors entries, in the same order as the labels.
        for (int index = 0, i = 1; i <= 4; i++, index++) {
            String normal = answers[index];

            String answers1 = String.valueOf(i);
            ViewMeta data2 = new ViewMeta();
            data2.value = answers1;
            data2.setFrontType("type_button_text");
            data2.setFrontText(answers1);
            data2.setFrontTextColor();
            data2.setFrontTextStyle();
            data2.setFrontBackgroundColor(normal);
            data2.setBackBackgroundColor(normal);
            round.addInput(data2);
        }
        return round;
    }

    @Override
    public final void prepareGame(IGameController builder, Game game) {
        // The controller must be a GameFragment; any other implementation throws
        // ClassCastException on this cast.
        GameFragment inferredBuilder = (GameFragment) builder;

        inferredBuilder.addHeaderSuffix();
        inferredBuilder.addQuestionsSuffix();
        inferredBuilder.addInputsSuffix();
    }

    @Override
    public final Round createBasicRound(GameContext gameMeta) {
        // Every difficulty entry point shares buildRound, which reads the difficulty itself from
        // gameMeta.level.
        return buildRound(gameMeta);
    }

    @Override
    public final Round createStandardRound(GameContext gameMeta) {
        return buildRound(gameMeta);
    }

    @Override
    public final Round createExpertRound(GameContext gameMeta) {
        return buildRound(gameMeta);
    }

    @Override
    public final Round createAdvancedRound(GameContext gameMeta) {
        return buildRound(gameMeta);
    }
}
