/*
 * Builds the ad-reward fragment from the Game passed in the intent extra "game", the same key
 * GameActivity reads.
 */
package com.belrolin.brain.ui.quest;

import android.app.Fragment;

import com.belrolin.brain.model.Game;

import base.PageActivity;

import quest.QuestAdRewardFragment;

public class QuestAdRewardActivity extends PageActivity {

    @Override
    public Fragment createFragment() {
        Game game = (Game)getIntent().getSerializableExtra("game");
        return QuestAdRewardFragment.newInstance(game);
    }
}
