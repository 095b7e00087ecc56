/*
 * Reads two bundled text assets into in-memory game data through the DbHelper methods. loadQuests
 * turns each row of quests.csv into a QuestManager.addQuest call. loadPercentiles fills
 * StarRating.thresholds with one int array per key from games-percentiles.txt. An IOException from
 * either asset is rethrown as a RuntimeException. A badly formed number or a short row ends the
 * load with an unchecked exception.
 */
package app.ads;

import app.crypto.MiscHelpers;

import app.game.DbHelper;
import app.game.QuestManager;
import app.game.StarRating;
import app.util.ArrayUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;

public final class AssetDataLoader implements DbHelper {
    @Override
    public final void loadQuests() {
        try {
            InputStream open = MiscHelpers.appContext.getAssets().open("quests.csv");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            // Each row is id, int, text, int, text and an optional sixth column, the bonus game,
            // which becomes null when absent. Fields are split on plain commas, so a field cannot
            // contain one.
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                String[] split = readLine.split(",");
                String str = split[0];
                // Skip the header row
                if (!"id".equals(str)) {
                    // A row with fewer than five fields throws ArrayIndexOutOfBoundsException, and
                    // a non-numeric second or fourth field throws NumberFormatException. The
                    // IOException catch below handles neither.
                    QuestManager.addQuest(str, Integer.parseInt(split[1]), split[2], Integer.parseInt(split[3]), split[4], split.length > 5 ? split[5] : null);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void loadPercentiles() {
        try {
            InputStream open = MiscHelpers.appContext.getAssets().open("games-percentiles.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                // Each line has the form key:n1,n2,... For example "k:10,20,30" stores the key "k"
                // with the array {10, 20, 30}. A line with no colon throws
                // ArrayIndexOutOfBoundsException.
                String[] split = readLine.split(":");
                String str = split[0];
                String[] split2 = split[1].split(",");
                SecureRandom random = ArrayUtils.random;
                int length = split2.length;
                int[] iArr = new int[length];
                for (int i = 0; i < length; i++) {
                    iArr[i] = Integer.parseInt(split2[i]);
                }
                // If a key appears twice, the later line replaces the earlier array.
                StarRating.thresholds.put(str, iArr);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
