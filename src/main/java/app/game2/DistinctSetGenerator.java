package app.game2;

import java.util.Random;

/*
 * Алгоритм генерирует набор целых, положительных, уникальных чисел,
 * разбитых на группы, сумма элементов каждой группы равна sum.
 *
 * groupSize - количество элементов в группе
 * sum - сумма элементов в группе
 */
public class DistinctSetGenerator {
    /**
     * Records value plus each cell below startIndex, in every earlier row, as a taken pairwise
     * sum. Sums above sum are not tracked. With groupSize 2 nothing is tracked, because only
     * distinctness and row sums matter there.
     */
    public static void markConflicts(int alreadyUsed, int[] currentGroup, boolean[] conflicts, int groupSize, int startIndex) {
        // Для размера группы 2 все числа уникальны
        if (groupSize == 2)
            return;
        for (int i = 0; i < startIndex; i++) {
            int temp = currentGroup[i] + alreadyUsed;
            if (temp < conflicts.length) {
                conflicts[temp] = true;
            }
        }
    }

    /**
     * Returns numbersCount cells in rows of groupSize, where rows = numbersCount / groupSize.
     * Every row sums to sum and all values are distinct. When groupSize is above 2, every pairwise
     * sum up to sum is also distinct across the whole layout. Cells after the last full row stay
     * 0. For example, sum 10, groupSize 2 and numbersCount 4 can give [3, 7, 1, 9]. Any failure
     * restarts the whole layout through recursion, so arguments with no valid layout never return
     * normally.
     */
    public static int[] generateLayout(int sum, int groupSize, int numbersCount) {
        Random random = new Random();
        // Присваивание значений и кол-во элементов идут с 1.
        // Поэтому размерность массива на единицу больше. Для нулевых элементов
        boolean[] used = new boolean[sum + 1];
        // Массив занятых попарных сумм (он нужен только для групп с размерностью больше 2)
        boolean[] conflicts = new boolean[sum + 1];
        int[] layout = new int[numbersCount];

        int rows = numbersCount / groupSize;
        // Заполняем все элементы, кроме двух последних элементов в строке
        for (int row = 0; row < rows; row++) {
            int lastAvailableValue = sum;
            for (int col = 0; col < groupSize - 2; col++) {
                int emptyCells = groupSize - col - 1;
                // Для каждой произвольной клетки проверяем корректность присвоения значения
                int remainingCellsSum = lastAvailableValue;
                // nextInt needs remainingCellsSum to be at least 2. The drawn value lies in 1 to
                // remainingCellsSum - 1.
                int random1 = random.nextInt(remainingCellsSum - 1) + 1;
                int attempts = 0;
                int layoutIndex = row * groupSize + col;
                // A worked example of the reserve check, with sum 30 and groupSize 4: the first
                // cell has three cells after it, so 30 minus the value must be at least (4 * 3) *
                // 2 = 24, which allows values 1 to 6.
                while (true) {
                    /// Значение не должно использоваться, а остатка должно хватить на все оставшиеся клетки
                    if (!used[random1]
                            && ((emptyCells + 1) * emptyCells) * 2 <= (remainingCellsSum - random1)
                            && canPlace(random1, layout, conflicts, groupSize, layoutIndex)) {
                        markConflicts(random1, layout, conflicts, groupSize, layoutIndex);
                        break;
                    }
                    if (attempts == 100) {

                        /// Пробуем сгенерировать группу корректным образом
                        return generateLayout(sum, groupSize, numbersCount);
                    }
                    // Probes the next candidate deterministically; the modulo plus one keeps it in
                    // 1 to remainingCellsSum - 1.
                    random1 = (random1 * 2551) % (remainingCellsSum - 1) + 1;
                    attempts++;
                }

                lastAvailableValue -= random1;
                used[random1] = true;
                layout[layoutIndex] = random1;
            }
            // Подбираем пару значений для двух последних ячеек из вычисленного остатка
            int randomCellInRange = random.nextInt(lastAvailableValue - 1) + 1;
            int maxIterations = 100;
            int a = 0;

            int b = 0;
            int lastCellIndex = (row + 1) * groupSize - 1;
            int preLastIndex = lastCellIndex - 1;
            int guard;
            for (guard = 0; guard < maxIterations; guard++) {
                // Проверяем, что значение еще не использовалось
                int rest = (lastAvailableValue - randomCellInRange);
                if (!used[randomCellInRange] && !used[rest] && randomCellInRange != rest && canPlace(randomCellInRange, layout, conflicts, groupSize, preLastIndex) && canPlace(rest, layout, conflicts, groupSize, preLastIndex)) {
                    markConflicts(randomCellInRange, layout, conflicts, groupSize, preLastIndex);
                    layout[preLastIndex] = randomCellInRange;
                    // Довалясь до последнего значения, будет стараться найти любое, подходящее под все условия
                    if (canPlace(rest, layout, conflicts, groupSize, lastCellIndex)) {
                        markConflicts(rest, layout, conflicts, groupSize, lastCellIndex);
                        used[randomCellInRange] = true;
                        used[rest] = true;
                        layout[lastCellIndex] = rest;
                        break;
                    } else if (groupSize != 2) {
                        // Очищаем массив conflicts для предпоследней ячейки
                        for (int i = 0; i < preLastIndex; i++) {
                            // This undo is exact: canPlace has just confirmed that none of these
                            // sums were taken, so clearing them removes only what markConflicts
                            // set for this candidate.
                            int temp = layout[i] + randomCellInRange;
                            if (temp < used.length) {
                                conflicts[temp] = false;
                            }
                        }
                    }

                    layout[preLastIndex] = 0;
                } else {
                    randomCellInRange = (randomCellInRange * 2551) % (lastAvailableValue - 1) + 1;
                }
            }
            // After 100 probes, every split is tried in order. If none fits, a and b stay 0 and
            // the layout starts over.
            if (guard == maxIterations) {
                // Проверяем все оставшиеся варианты
                for (int i = 1; i < lastAvailableValue; i++) {
                    int sumDiff2 = lastAvailableValue - i;
                    // Проверяем, что значение еще не использовалось
                    if (!used[i] && !used[sumDiff2] && i != sumDiff2 && canPlace(i, layout, conflicts, groupSize, preLastIndex) && canPlace(sumDiff2, layout, conflicts, groupSize, preLastIndex)) {
                        markConflicts(i, layout, conflicts, groupSize, preLastIndex);
                        layout[preLastIndex] = i;
                        // Довалясь до последнего значения, будет стараться найти любое, подходящее под все условия
                        if (canPlace(sumDiff2, layout, conflicts, groupSize, lastCellIndex)) {
                            markConflicts(sumDiff2, layout, conflicts, groupSize, lastCellIndex);
                            a = i;
                            b = sumDiff2;
                            used[a] = true;
                            used[b] = true;
                            layout[lastCellIndex] = b;
                            break;
                        } else if (groupSize != 2) {
                            // Очищаем массив conflicts для предпоследней ячейки
                            for (int j = 0; j < preLastIndex; j++) {
                                int temp = layout[j] + i;
                                if (temp < used.length) {
                                    conflicts[temp] = false;
                                }
                            }
                        }
                        layout[preLastIndex] = 0;
                    }
                }
                if (a == 0 || b == 0 || a == b) {
                    // Пробуем сгенерировать группу корректным образом
                    return generateLayout(sum, groupSize, numbersCount);
                }
            }

        }

        // Если мы достигнули этой точки, значит нам удалось сгенерировать все
        // значения.
        // Осталось проверить сумму и уникальность получившихся значений
        boolean success = true;
        // The final check across rows: each value appears once, and each row adds up to sum.
        boolean[] dictionary = new boolean[sum + 1];

        outer:
        for (int row = 0; row < rows; row++) {
            int val = 0;
            for (int col = 0; col < groupSize; col++) {
                int val2 = layout[row * groupSize + col];
                val += val2;
                if (dictionary[val2]) {
                    success = false;
                    break outer;
                }
                dictionary[val2] = true;
            }
            if (val != sum) {
                success = false;
                break outer;
            }
        }
        // При размере группы > 2 проверяем уникальность попарных сумм
        if (groupSize != 2) {
            // Pairwise sums are checked over all numbersCount cells, not row by row, which matches
            // how conflicts is kept.
            boolean[] differences = new boolean[sum + 1];
            for (int i = 0; i < numbersCount; i++) {
                for (int j = i + 1; j < numbersCount; j++) {
                    int sum2 = layout[i] + layout[j];
                    if (sum2 <= sum) {
                        if (differences[sum2]) {
                            success = false;
                            break;
                        }
                        differences[sum2] = true;
                    }
                }
            }
        }
        if (!success) {
            return generateLayout(sum, groupSize, numbersCount);
        }
        return layout;
    }

    /**
     * The counterpart of markConflicts: returns false when value plus any earlier cell gives a sum
     * that is already taken.
     */
    public static boolean canPlace(int alreadyUsed, int[] currentGroup, boolean[] conflicts, int groupSize, int startIndex) {
        // При размере > 2 сравнивает все суммы пар на уникальность
        if (groupSize == 2)
            return true;

        for (int i = 0; i < startIndex; i++) {
            int temp = currentGroup[i] + alreadyUsed;
            if (temp < conflicts.length && conflicts[temp]) {
                return false;
            }
        }
        return true;
    }
}
