/*
 * Builds the game catalogue from the games.json asset, a JSON object keyed by game code. Each
 * entry becomes one GameMeta, with its fields copied one by one. The whole asset is read into a
 * single string, parsed with org.json, and each entry's code is checked against its key. Any I/O,
 * parse or missing-field error is rethrown wrapped in a RuntimeException, so callers get either
 * the complete list or an exception.
 */
package app.ads;

import app.crypto.MiscHelpers;
import app.game.GameSource;

import com.belrolin.brain.model.GameMeta;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameLoader implements GameSource {

    @Override
    public ArrayList<GameMeta> loadGames() {
        try {
            ArrayList<GameMeta> meta = new ArrayList<GameMeta>();
            InputStream is = MiscHelpers.appContext.getAssets().open("games.json");
            // The "\\A" delimiter matches only the start of input, so Scanner returns the whole
            // stream as one token. An empty file yields "", which JSONObject rejects.
            Scanner s = new Scanner(is).useDelimiter("\\A");
            String json = s.hasNext() ? s.next() : "";
            JSONObject gamesJson = new JSONObject(json);
            // names() returns null for an object with no keys, so an empty "{}" ends in a
            // NullPointerException that the catch wraps.
            JSONArray gameCodes = gamesJson.names();
            for (int i = 0; i < gameCodes.length(); i++) {
                GameMeta m = new GameMeta();
                String code = (String) gameCodes.get(i);
                JSONObject game = gamesJson.getJSONObject(code);
                // Each entry must repeat its own key in its "code" field; one mismatch stops the
                // whole load.
                if (!code.equals(game.getString("code"))) {
                    throw new RuntimeException("Code for " + code + " game is wrong");
                }
                String category = game.getString("category");
                String questionsAnimation = game.getString("questionsAnimation");
                String inputsAnimation = game.getString("inputsAnimation");
                String inputsValidAnswerValidInputBackground = game.getString("inputsValidAnswerValidInputBackground");
                String inputsInvalidAnswerValidInputBackground = game.getString("inputsInvalidAnswerValidInputBackground");
                String inputsInvalidAnswerInvalidInputBackground = game.getString("inputsInvalidAnswerInvalidInputBackground");
                boolean eliminatingAnswer = game.getBoolean("eliminatingAnswer");
                // questId and inputsHiddenIfPlayed are the only optional fields. Every other
                // getter throws JSONException when its field is missing or has the wrong type.
                String questId = game.has("questId") ? game.getString("questId") : null;
                JSONArray tags = game.getJSONArray("tags");
                String[] tagsArray = new String[tags.length()];
                for (int ti = 0; ti < tagsArray.length; ti++) {
                    tagsArray[ti] = tags.get(ti).toString();
                }
                int order = game.getInt("order");
                int rounds = game.getInt("rounds");
                JSONObject stars = game.getJSONObject("stars");
                // levelValues keeps the star values in the fixed order easy, normal, hard, at
                // indices 0, 1 and 2.
                int[] starsArray = new int[]{
                        stars.getInt("easy"),
                        stars.getInt("normal"),
                        stars.getInt("hard")
                };
                m.code = code;
                m.category = category;
                m.tags = tagsArray;
                m.questionAnimation = questionsAnimation;
                m.inputAnimation = inputsAnimation;
                m.rightStyle = inputsValidAnswerValidInputBackground;
                m.learningRightStyle = inputsInvalidAnswerValidInputBackground;
                m.wrongStyle = inputsInvalidAnswerInvalidInputBackground;
                m.eliminatingAnswer = eliminatingAnswer;
                m.questId = questId;
                m.order = order;
                m.levelCount = rounds;
                m.levelValues = starsArray;
                // When the key is absent, hideCompletedInputs keeps the value GameMeta gives it on
                // construction.
                if (game.has("inputsHiddenIfPlayed")) {
                    m.hideCompletedInputs = game.getBoolean("inputsHiddenIfPlayed");
                }
                meta.add(m);
            }
            return meta;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
