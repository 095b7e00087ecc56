package app.main;

import android.util.Log;

import app.concurrent.ExecutorHolder;
import app.crashlytics.RolloutsSubscriber;
import app.inject.DeferredDependency;
import app.inject.DependencyProvider;
import app.remoteconfig.RolloutsRegistry;
import app.tasks.PendingTask;
import app.tasks.TaskContinuation;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * One class serves three unrelated callbacks. The type of target depends on which callback runs,
 * so each method casts it itself. A mismatched constructor argument fails only at call time, with
 * a ClassCastException.
 */
public final class RolloutsListener implements TabLayoutMediator.TabConfigurationStrategy, DeferredDependency.Handler, TaskContinuation {

    public final Object target;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int pos)
    {
        // Positions past 2 leave the tab untitled; the pager in PagerFragment has at most three
        // pages.
        if (pos == 0)
        {
            tab.c(ch.belrolin.brain.android.R.string.vision);
        }
        else if (pos == 1)
        {
            tab.c(ch.belrolin.brain.android.R.string.speed);
        }
        else if (pos == 2)
        {
            tab.c(ch.belrolin.brain.android.R.string.memory);
        }
    }

    @Override
    public final void registerRolloutsSubscriber(DependencyProvider deferredRolloutsSubscriber) {
        RolloutsSubscriber target = (RolloutsSubscriber) this.target;

        RolloutsRegistry configRolloutsProvider = (RolloutsRegistry) deferredRolloutsSubscriber.get();
        configRolloutsProvider.register(target);
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        boolean logLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (logLoggable)
        {
            String logTag = "FirebaseCrashlytics";
            String logStr = "Registering RemoteConfig Rollouts subscriber";
            Log.d(logTag, logStr, null);
        }
    }

    public RolloutsListener(Object target) {
        this.target = target;
    }

    @Override
    public final Object onComplete(PendingTask task) {
        CountDownLatch latch = (CountDownLatch) this.target;

        ExecutorService appInstallerUnspecified = ExecutorHolder.executor;
        // Releases one count on the latch. Nothing is produced for the continuation, so null is
        // returned.
        latch.countDown();

        return null;
    }
}
