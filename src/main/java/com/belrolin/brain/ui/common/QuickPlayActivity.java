/*
 * Quick-play screen hosting QuickPlayFragment: category buttons open a category screen, and
 * another button opens the laboratory. Back from the main fragment goes home instead of using the
 * default handling.
 */
package com.belrolin.brain.ui.common;

import android.app.Fragment;
import android.view.View;

import ch.belrolin.brain.android.R;
import com.belrolin.brain.android.helper.Navigator;

public class QuickPlayActivity extends FragmentContainerActivity {

    @Override
    public Fragment createFragment() {
        return new QuickPlayFragment();
    }

    public void clickCategory(View v) {
        // An id not handled below leaves the name null and the resource id 0, and these are still
        // passed to Navigator.startCategory.
        String categoryName = null;
        int categoryNameResourceId = 0;
        // Each case maps a button id to a category key and the string resource for its display
        // name.
        switch (v.getId()) {
            case R.id.buttonCategoryMemory:
                categoryName = "memory";
                categoryNameResourceId = R.string.category_memory;
                break;
            case R.id.buttonCategoryFocus:
                categoryName = "focus";
                categoryNameResourceId = R.string.category_focus;
                break;
            case R.id.buttonCategoryLogic:
                categoryName = "logic";
                categoryNameResourceId = R.string.category_logic;
                break;
            case R.id.buttonCategoryMath:
                categoryName = "math";
                categoryNameResourceId = R.string.category_math;
                break;
        }
        Navigator.startCategory(this, categoryName, categoryNameResourceId);
    }

    public void clickLaboratory(View v) {
        Navigator.startLaboratory(this);
    }

    @Override
    public void onBackPressed() {
        if (isFragmentShown(QuickPlayFragment.class)) {
            Navigator.showHome(this);
        } else {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                // ignored, the back navigation could not be performed
            }
        }
    }


}
