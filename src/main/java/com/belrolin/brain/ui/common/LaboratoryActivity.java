/*
 * Hosts the laboratory fragment and, when a game view is clicked, shows a launch fragment for the
 * game named by that view's tag, looked up in GameRepository.
 */
package com.belrolin.brain.ui.common;

import android.app.Fragment;
import android.view.View;

import com.belrolin.brain.service.GameRepository;
import com.belrolin.core.util.ServiceLocator;

public class LaboratoryActivity extends FragmentContainerActivity {

    /**
     * Resolved once when the class loads, so ServiceLocator must already be able to supply
     * GameRepository by then.
     */
    private static final GameRepository laboratoryService = ServiceLocator.get(GameRepository.class);

    @Override
    public Fragment createFragment() {
        return new LaboratoryFragment();
    }

    public void clickLaboratoryGame(View v) {
        // The clicked view must carry a tag; its string form is the game type key passed to
        // getGame.
        String gameType = v.getTag().toString();
        showFragment(GameLaunchFragment.newInstance(laboratoryService.getGame(gameType), null), true);
    }

}
