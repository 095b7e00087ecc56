/*
 * Receives reminder broadcasts and passes the intent action, its scheduled time and the
 * PendingResult from goAsync to a ReminderTask on a new thread.
 */
package com.belrolin.brain.android.service.workout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ReminderService;
import unnamed.ReminderTask;
import unnamed.ServiceLocator;

public class WorkoutReminderReceiver extends BroadcastReceiver {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public final ReminderService reminders = (ReminderService) ServiceLocator.get(ReminderService.class);

    @Override
    public final void onReceive(Context context, Intent intent2) {
        String action = intent2.getAction();
        // A missing "scheduled" extra yields 0.
        long timestamp = intent2.getLongExtra("scheduled", 0);
        final PendingResult result = goAsync();
        // The work runs on a separate thread while the broadcast is kept alive
        new Thread(new ReminderTask(this, action, timestamp, result)).start();
    }
}
