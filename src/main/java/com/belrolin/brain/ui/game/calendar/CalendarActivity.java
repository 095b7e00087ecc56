/*
 * Opens the calendar game by handing GameActivity a new CalendarFragment each time one is
 * requested.
 */
package com.belrolin.brain.ui.game.calendar;

import android.app.Fragment;

import com.belrolin.brain.ui.common.GameActivity;

public class CalendarActivity extends GameActivity {

    @Override
    public Fragment createFragment() {
        return new CalendarFragment();
    }
}
