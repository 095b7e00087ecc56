/*
 * Wires the app's shared services when the process starts. Each service is stored in the static
 * fields that other classes read, so code reading them needs onCreate to have run. One
 * PrivacyPreferences instance serves three fields, and one SqliteDataSource serves three stores.
 * The start-up thread and the ads SDK are started last, once every field is set.
 */
package com.belrolin.brain.android.service

import android.app.Application
import androidx.appcompat.widget.PrivacySettings
import app.ads.AndroidLocalizer
import app.ads.AssetDataLoader
import app.ads.GameLoader
import app.ads.PrivacyPreferences
import app.ads.SqliteDataSource
import app.ads.StartupCallback
import app.ads.StartupTask
import app.crypto.MiscHelpers
import app.game.DatabaseAccess
import app.game.GameRegistry
import app.game.KvStore
import app.game.ProStatus
import app.game.QuestManager
import app.game.ScoreRepository
import app.game.StarRating
import app.game.TextFormatter
import app.screens.GameScreens
import app.util.InstanceCache
import com.google.android.gms.ads.MobileAds
import com.google.firebase.perf.FirebasePerformance

/**
 * The Application: hands the app's services to the static fields that the rest of the code reads,
 * then starts the background start-up work (thread "startup") and the ads SDK.
 */
class AppService : Application() {
    override fun onCreate() {
        super.onCreate()
        MiscHelpers.appContext = this

        val settings = InstanceCache.getInstance<PrivacyPreferences>(PrivacyPreferences::class.java)
        PrivacySettings.preferences = settings
        ProStatus.adManager = settings
        GameScreens.premiumAccess = settings
        TextFormatter.strings = InstanceCache.getInstance<AndroidLocalizer>(AndroidLocalizer::class.java)

        val store = InstanceCache.getInstance<SqliteDataSource>(SqliteDataSource::class.java)
        KvStore.db = store
        ScoreRepository.db = store
        DatabaseAccess.db = store

        GameRegistry.source = InstanceCache.getInstance<GameLoader>(GameLoader::class.java)
        val assets = InstanceCache.getInstance<AssetDataLoader>(AssetDataLoader::class.java)
        StarRating.source = assets
        QuestManager.questSource = assets

        // StartupTask gets this Application. Because the thread is started after the assignments
        // above, it sees those fields already set.
        Thread(StartupTask(this), "startup").start()
        // The trace named startup_ads is handed to StartupCallback, which receives the SDK's
        // completion.
        MobileAds.initialize(this, StartupCallback(FirebasePerformance.startTrace("startup_ads")))
    }

    companion object
}
