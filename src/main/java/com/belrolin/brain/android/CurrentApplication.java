/*
 * Boots the app process: it hands the application to ShellGlobal and AndroidGlobals, then wires
 * service implementations into the static setters of the brain services. It then starts a
 * background thread that loads repository and interaction data and applies the privacy settings to
 * Firebase analytics, performance monitoring and Crashlytics. ShellGlobal also receives the base
 * context in attachBaseContext, which Android calls before onCreate. Service wiring is synchronous
 * and comes before the background load, so GameRepository already has its game service and store
 * when load runs.
 */
package com.belrolin.brain.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.service.BlitzService;
import com.belrolin.brain.service.GameRepository;
import com.belrolin.brain.service.GameService;
import com.belrolin.brain.service.GameStore;
import com.belrolin.brain.service.ProgressService;
import com.belrolin.brain.service.ScoreService;
import com.belrolin.brain.service.StatsService;
import com.belrolin.brain.service.TrainingService;
import com.belrolin.brain.service.interaction.InteractionManager;
import com.belrolin.core.android.AndroidGlobals;
import com.belrolin.core.service.ApplicationService;
import com.belrolin.core.util.ServiceLocator;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.kuaiyouxi.gamepad.sdk.shell.ShellGlobal;

import io.fabric.sdk.android.Fabric;

public class CurrentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ShellGlobal.gameOnCreate(this);

        // Global android objects
        AndroidGlobals.init(this);

        // Initialize application services and settings
        initialize();
    }

    /**
     * Order matters: registerServices fills the static service references before the thread
     * started by initAnalyticsAndCrashReporting calls GameRepository.load and
     * InteractionService.load.
     */
    private void initialize() {
    
        // Register available services
        registerServices();

        // Load service data, analytics and crash reporting
        initAnalyticsAndCrashReporting();

        // Initialize hooks
        initHooks();

    }

    /**
     * Resolves implementations from ServiceLocator and injects them through static setters, so
     * code using these service classes depends on this running before first use.
     */
    private void registerServices() {

        // Resolve brain-android core services
        ApplicationService application = ServiceLocator.get(AndroidApplicationService.class);
        InteractionService interactionService = ServiceLocator.get(InteractionService.class);
        GameStore gameStore = ServiceLocator.get(AndroidGameStore.class);
        GameService gameService = ServiceLocator.get(AndroidGameService.class);

        // services using the application service
        ScoreService.setApplicationService(application);
        StatsService.setApplicationService(application);
        ProgressService.setApplicationService(application);
        TrainingService.setApplicationService(application);

        // interaction service
        InteractionManager.setInteractionService(interactionService);

        // services using the game service
        GameContext.setGameService(gameService);
        TrainingService.setGameService(gameService);
        GameRepository.setGameService(gameService);
        BlitzService.setGameService(gameService);

        GameRepository.setGameStore(gameStore);
    }

    private void initAnalyticsAndCrashReporting() {
        // Loading and setup run off the main thread, so onCreate returns without waiting for them.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // One try covers every step: an exception in any load call skips all later steps,
                // so the analytics flags are not applied and Crashlytics is not started.
                try {
                    // load services data
                    GameRepository.load();
                    ServiceLocator.get(InteractionService.class).load();
                    FeedbackPlayer.init();

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CurrentApplication.this);

                    // activate analytics
                    boolean analyticsEnabled = settings.getBoolean("settings_privacy_analytics", true);
                    FirebaseAnalytics.getInstance(CurrentApplication.this).setAnalyticsCollectionEnabled(analyticsEnabled);
                    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(analyticsEnabled);

                    // activate crash reporting
                    if (settings.getBoolean("settings_privacy_crash_reporting", true)) {
                        Fabric.with(CurrentApplication.this, new Crashlytics());
                    }
                } catch (Exception e) {
                    // initialization failures are ignored
                }
            }
        }).start();
    }

    private void initHooks() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The base context is forwarded to ShellGlobal only after super has attached it.
        ShellGlobal.gameAttachBaseContext(base, this);
    }

    
}
