/*
 * Builds the level fragment from the Quest passed in the intent extra "quest".
 */
package com.belrolin.brain.ui.quest;

import android.app.Fragment;

import com.belrolin.brain.model.Quest;

import base.PageActivity;

import quest.QuestLevelFragment;

public class QuestLevelActivity extends PageActivity {

	@Override
	public Fragment createFragment() {
		Quest quest = (Quest) getIntent().getSerializableExtra("quest");
		return QuestLevelFragment.newInstance(quest);
	}

}
