/*
 * Supplies the game list that GameRegistry.reload indexes.
 */
package app.game;

import com.belrolin.brain.model.GameMeta;

import java.util.ArrayList;

public interface GameSource {
    ArrayList<GameMeta> loadGames();
}
