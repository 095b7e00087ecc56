/*
 * Generates arithmetic puzzles in which one token of an equation is hidden and the player picks it
 * from four options. createEquation starts from the wanted result and builds an EquationTerm whose
 * two operands and operator produce it. For three or four operands it rewrites one or both
 * operands as further terms. It then hides a random token, chooses option buttons (the operator
 * list, or numbers around the hidden value from createOptions), and packs the plain expression and
 * the masked equation into an Equation.
 */
package app.game2;

import app.util.DecimalFormats;
import app.util.RandomUtils;
import app.util.StringUtils;

import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.game.Equation;
import com.belrolin.brain.model.game.Round;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class EquationGame extends BaseFlipGame {
    /**
     * Display symbols; applyOperator, createEquation and EquationTerm compare against these exact
     * strings, including x and ÷ for multiply and divide.
     */
    public static final String[] OPERATORS = {"+", "-", "x", "÷"};
    /**
     * Maps each operator to the one that undoes it: + with -, x with ÷.
     */
    public static final HashMap INVERSE_OPERATORS;
    
    static {
        HashMap hashMap = new HashMap();
        INVERSE_OPERATORS = hashMap;
        hashMap.put("+", "-");
        hashMap.put("-", "+");
        hashMap.put("x", "÷");
        hashMap.put("÷", "x");
    }
    
    /**
     * Evaluates i op i2 with integer arithmetic, so ÷ truncates toward zero (7 ÷ 2 gives 3) and a
     * zero divisor throws ArithmeticException; an operator outside the four gives 0.
     */
    public static int applyOperator(int i, int i2, String str) {
        // Throws NullPointerException for a null operator before the switch is reached.
        str.getClass();
        int i3 = 0;
        switch (str) {
            case "x":
                i3 = i * i2;
                break;
            case "÷":
                i3 = i / i2;
                break;
            case "+":
                i3 = i + i2;
                break;
            case "-":
                i3 = i - i2;
                break;
        }
        return i3;
    }
    
    /**
     * Builds four sorted answer strings that always include i itself.
     */
    public static String[] createOptions(int i) {
        int[] iArr = null;
        // From 10 up, picks a step of 1 to 10 and a start of 0 to 3 steps below i, then takes four
        // consecutive steps; e.g. i = 25, step 3, start -2 gives 19, 22, 25, 28.
        if (i >= 10) {
            int iNextInt = BaseFlipGame.random.nextInt(10) + 1;
            int iNextInt2 = BaseFlipGame.random.nextInt(4) * -1;
            iArr = new int[4];
            for (int i4 = 0; i4 < 4; i4++) {
                iArr[i4] = (iNextInt2 * iNextInt) + i;
                iNextInt2++;
            }
        } else {
            // Below 10 the options are i plus three neighbours within three of it, in one of four
            // patterns.
            int iNextInt3 = BaseFlipGame.random.nextInt(4);
            // For 0, 1 and 2 only the two patterns that go down by at most one are allowed, which
            // keeps the options non-negative for 1 and 2; e.g. i = 1 with pattern 1 gives 0, 1, 2,
            // 3.
            if (i < 3) {
                iNextInt3 = BaseFlipGame.random.nextInt(2);
            }
            int i2;
            int i3;
            int i4;
            if (iNextInt3 == 0) {
                i2 = i + 1;
                i3 = i + 2;
                i4 = i + 3;
            } else if (iNextInt3 == 1) {
                i2 = i + 1;
                i3 = i + 2;
                i4 = i - 1;
            } else if (iNextInt3 == 2) {
                i2 = i - 1;
                i3 = i - 2;
                i4 = i - 3;
            } else if (iNextInt3 == 3) {
                i2 = i - 1;
                i3 = i - 2;
                i4 = i + 1;
            } else {
                i2 = 0;
                i3 = 0;
                i4 = 0;
            }
            iArr = new int[]{i, i2, i3, i4};
        }
        // Sorting mixes the answer in among the distractors instead of leaving it in the first
        // slot.
        Arrays.sort(iArr);
        String[] strArr = new String[iArr.length];
        for (int i11 = 0; i11 < iArr.length; i11++) {
            strArr[i11] = String.valueOf(iArr[i11]);
        }
        return strArr;
    }
    
    /**
     * i is the result the equation must reach and i2 the number of operands, 2, 3 or 4; any other
     * count throws RuntimeException. i2 is then reused as the index of the hidden token.
     */
    public final Equation createEquation(GameContext gameContext, int i, int i2) {
        String strValueOf;
        String strExpression;
        EquationTerm equationTerm = new EquationTerm(gameContext, i);
        ArrayList arrayList = new ArrayList();
        // The outer term's simplicity decides whether any token, including the operator and the
        // result, may be hidden, or only an operand.
        boolean zIsSimple = isSimple(equationTerm);
        String strValueOf2 = null;
        // Tokens are left, operator, right, result; e.g. result 12 from 3 x 4 with index 1 hidden
        // gives expression "3 x 4", shown equation "3 ? 4 = 12", answer "x" and the operator list
        // as options.
        if (i2 == 2) {
            String[] strArr = {String.valueOf(equationTerm.left), equationTerm.operator, String.valueOf(equationTerm.right), String.valueOf(i)};
            strExpression = strArr[0] + " " + strArr[1] + " " + strArr[2];
            if (zIsSimple) {
                // Index 3 is the result, so a simple equation can also ask for the 12 in "3 x 4 =
                // ?".
                i2 = BaseFlipGame.random.nextInt(4);
            } else {
                // Otherwise only index 0 or 2, an operand, is hidden.
                i2 = new int[]{0, 2}[RandomUtils.random.nextInt(2)];
            }
            strValueOf = strArr[i2];
            strArr[i2] = "?";
            arrayList.add(strArr[0] + " " + strArr[1] + " " + strArr[2]);
            StringBuilder sb = new StringBuilder();
            sb.append(strArr[0]);
            sb.append(" ");
            sb.append(strArr[1]);
            sb.append(" ");
            sb.append(strArr[2]);
            sb.append(" = ");
            sb.append(strArr[3]);
            strValueOf2 = sb.toString();
        } else if (i2 == 3) {
            // The right operand is itself rewritten as a term, giving left op (a op b) = i. Only if
            // both the outer and the inner term are simple may operators be hidden.
            EquationTerm equationTerm2 = new EquationTerm(gameContext, equationTerm.right);
            boolean zIsSimple2 = isSimple(equationTerm2) && zIsSimple;
            // Tokens are left, outer operator, inner left, inner operator, inner right, result;
            // the inner term's result equals the outer right operand, so the whole still evaluates
            // to i.
            String[] strArr2 = {String.valueOf(equationTerm.left), equationTerm.operator, String.valueOf(equationTerm2.left), equationTerm2.operator, String.valueOf(equationTerm2.right), String.valueOf(i)};
            strExpression = strArr2[0] + " " + strArr2[1] + " (" + strArr2[2] + " " + strArr2[3] + " " + strArr2[4] + ")";
            if (zIsSimple2) {
                i2 = BaseFlipGame.random.nextInt(6);
            } else {
                // Without simplicity only the three operands at even indices can be hidden.
                i2 = new int[]{0, 2, 4}[RandomUtils.random.nextInt(3)];
            }
            strValueOf = strArr2[i2];
            strArr2[i2] = "?";
            arrayList.add(strArr2[0]);
            arrayList.add(strArr2[2] + " " + strArr2[3] + " " + strArr2[4]);
            strValueOf2 = strArr2[0] + " " + strArr2[1] + " (" + strArr2[2] + " " + strArr2[3] + " " + strArr2[4] + ") = " + strArr2[5];
        } else if (i2 == 4) {
            // Both operands are rewritten, giving (a op b) op (c op d) = i. Operators may be
            // hidden only if both inner terms and the outer term are simple.
            EquationTerm equationTerm3 = new EquationTerm(gameContext, equationTerm.left);
            EquationTerm equationTerm4 = new EquationTerm(gameContext, equationTerm.right);
            boolean z = isSimple(equationTerm3) && isSimple(equationTerm4) && zIsSimple;
            // Tokens are the first inner term, the outer operator, the second inner term and the
            // result; each inner result equals an outer operand, keeping the total at i.
            String[] strArr3 = {String.valueOf(equationTerm3.left), equationTerm3.operator, String.valueOf(equationTerm3.right), equationTerm.operator, String.valueOf(equationTerm4.left), equationTerm4.operator, String.valueOf(equationTerm4.right), String.valueOf(i)};
            strExpression = "(" + strArr3[0] + " " + strArr3[1] + " " + strArr3[2] + ") " + strArr3[3] + " (" + strArr3[4] + " " + strArr3[5] + " " + strArr3[6] + ")";
            if (z) {
                i2 = BaseFlipGame.random.nextInt(8);
            } else {
                // Without simplicity only the four operands at indices 0, 2, 4 and 6 can be
                // hidden.
                i2 = new int[]{0, 2, 4, 6}[RandomUtils.random.nextInt(4)];
            }
            strValueOf = strArr3[i2];
            strArr3[i2] = "?";
            arrayList.add(strArr3[0] + " " + strArr3[1] + " " + strArr3[2]);
            arrayList.add(strArr3[4] + " " + strArr3[5] + " " + strArr3[6]);
            strValueOf2 = "(" + strArr3[0] + " " + strArr3[1] + " " + strArr3[2] + ") " + strArr3[3] + " (" + strArr3[4] + " " + strArr3[5] + " " + strArr3[6] + ") = " + strArr3[7];
        } else {
            throw new RuntimeException("Invalid number of operands : " + i2);
        }
        int i3 = StringUtils.ZERO;
        boolean z2 = false;
        // The hidden token counts as numeric when it parses as an int; a failed parse leaves z2
        // false.
        try {
            Integer.parseInt(strValueOf);
            z2 = true;
        } catch (NumberFormatException e) {
        }
        // A hidden operator is answered from the operator list, a hidden number from nearby values
        String[] options = !z2 && strValueOf.length() <= 1 ? OPERATORS : createOptions(Integer.parseInt(strValueOf));
        // The Equation gets the unmasked expression without its result, the masked equation ending
        // in "= result", the hidden token as answer, the result and the options.
        return new Equation(strExpression, strValueOf2, strValueOf, i, options);
    }
    
    /**
     * Rejects the operand pairs 2 and 2, and 4 and 2, whatever the operator: for them two
     * operators give the same value (2 + 2 = 2 x 2 = 4, 4 - 2 = 4 ÷ 2 = 2), so a hidden operator
     * would have two correct answers.
     */
    public static boolean isSimple(EquationTerm equationTerm) {
        int i = equationTerm.left;
        int i2 = equationTerm.right;
        return !(i == 2 && i2 == 2) && !(i == 4 && i2 == 2);
    }
    
    @Override
    public Round createBasicRound(GameContext gameContext) {
        // Basic rounds are built the same way as standard rounds.
        return createStandardRound(gameContext);
    }
    
    /**
     * Picks an operator at random and derives two integer operands that produce the given result
     * exactly; left, operator and right are fixed once built.
     */
    public final class EquationTerm {
        
        public final String operator;
        public final int left;
        public final int right;
        public final int result;
        
        public EquationTerm(GameContext gameContext, int i) {
            this.result = i;
            String strC = EquationGame.OPERATORS[random.nextInt(4)];
            // A product is only kept when the result has a divisor other than 1 and itself.
            if ("x".equals(strC)) {
                int intValue = DecimalFormats.ZERO;
                // Prime results cannot be written as a product of two other factors
                boolean z = true;
                // Primality test: 2 is prime, other even numbers are not, and odd numbers are
                // tried against odd divisors from 3 up to their square root; 1 counts as prime
                // because the loop ends at once (3 x 3 > 1).
                if (i != 2) {
                    z = false;
                    if (i % 2 != 0) {
                        int i2 = 3;
                        while (true) {
                            if (i2 * i2 > i) {
                                z = true;
                                break;
                            } else if (i % i2 == 0) {
                                break;
                            } else {
                                i2 += 2;
                            }
                        }
                    }
                }
                if (z) {
                    // A prime result falls back to one of the other three operators.
                    strC = new String[]{"+", "-", "÷"}[random.nextInt(3)];
                }
            }
            this.operator = strC;
            int[] iArr = null;
            // 65535 marks an unmatched operator; the operator here comes from the four listed
            // symbols, so one case matches.
            char c = 65535;
            switch (strC) {
                case "x":
                    c = 2;
                    break;
                case "÷":
                    c = 3;
                    break;
                case "+":
                    c = 0;
                    break;
                case "-":
                    c = 1;
                    break;
            }
            // Repeats the primality test; after the fallback above, x only remains for non-prime
            // results, so the divisor branch is taken.
            if (c == 2) {
                int i3 = DecimalFormats.ZERO;
                boolean z2 = true;
                if (i != 2) {
                    z2 = false;
                    if (i % 2 != 0) {
                        int i4 = 3;
                        while (true) {
                            if (i4 * i4 > i) {
                                z2 = true;
                                break;
                            } else if (i % i4 == 0) {
                                break;
                            } else {
                                i4 += 2;
                            }
                        }
                    }
                }
                if (z2) {
                    iArr = new int[]{i, 1};
                } else {
                    // Collects the divisors other than 1 and the result and pairs a random one
                    // with its cofactor; e.g. 12 gives 2, 3, 4, 6, and picking 4 yields 4 x 3.
                    ArrayList arrayList = new ArrayList();
                    for (int i5 = 1; i5 <= i; i5++) {
                        if (i % i5 == 0 && i5 != 1 && i5 != i) {
                            arrayList.add(Integer.valueOf(i5));
                        }
                    }
                    int[] iArr2 = new int[arrayList.size()];
                    for (int i6 = 0; i6 < iArr2.length; i6++) {
                        iArr2[i6] = ((Integer) arrayList.get(i6)).intValue();
                    }
                    int i7 = iArr2[EquationGame.random.nextInt(iArr2.length)];
                    iArr = new int[]{i7, i / i7};
                }
            } else if (c == 1) {
                // Subtraction adds a random amount r from the range "2..20" to the result: result
                // 5 with r 7 gives 12 - 7.
                int iRange = RandomUtils.randomInRange("2..20");
                iArr = new int[]{i + iRange, iRange};
            } else if (c != 3) {
                // Addition splits the result at a random point from 0 to i - 1, moving 0 up to 1
                // so the left operand is not zero; e.g. result 10 and a draw of 0 give 1 + 9.
                int iNextInt = EquationGame.random.nextInt(i);
                if (iNextInt == 0) {
                    iNextInt = 1;
                }
                iArr = new int[]{iNextInt, i - iNextInt};
            } else {
                // Division draws with nextInt(5) on level 3 and nextInt(3) otherwise, raising
                // anything below 2 to 2, so level 3 yields a divisor of 2 to 4 and other levels
                // always 2; e.g. result 6 and divisor 3 give 18 ÷ 3.
                int iNextInt2 = EquationGame.random.nextInt(((gameContext.level == 3 ? 1 : 0) != 0 ? 4 : 2) + 1);
                if (iNextInt2 < 2) {
                    iNextInt2 = 2;
                }
                iArr = new int[]{i * iNextInt2, iNextInt2};
            }
            this.left = iArr[0];
            this.right = iArr[1];
        }
        
        @Override
        public final String toString() {
            // Renders as "left op right = result", e.g. "4 x 3 = 12".
            return this.left + " " + this.operator + " " + this.right + " = " + this.result;
        }
    }
}
