package com.belrolin.brain.ui.screenshots;

import android.app.Fragment;

import com.belrolin.brain.model.GameMeta;

import k1.GameType;

import q1.LevelFragments;
import q1.PageActivity;

/**
 * Activity that shows the level fragment of a game, used for screenshots.
 */
public class LevelActivity extends PageActivity {

    @Override
    public Fragment createFragment() {
        // Null when the intent has no "meta" extra.
        GameMeta meta = (GameMeta) getIntent().getSerializableExtra("meta");
        // The game type is always QUICK, whatever game the meta describes.
        return LevelFragments.newInstance(GameType.QUICK, meta, null);
    }
}
