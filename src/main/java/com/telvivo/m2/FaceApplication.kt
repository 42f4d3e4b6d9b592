package com.telvivo.m2

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.UserDataRepositoryImpl
import com.telvivo.m2.di.AppContainer
import com.telvivo.m2.di.AppContainerLambda63
import com.telvivo.m2.remote_config.init
import com.telvivo.m2.worker.CacheCleanupWorker
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.DetectionCacheStore
import unnamed.HiltComponentProvider
import unnamed.QonversionInitializer
import unnamed.startServices

/**
 * The application: builds the program's graph (AppContainer) at start, then starts the services
 * (startServices) in its own scope. It is also the component that the Hilt_* screens look up.
 */
class FaceApplication : Application(), HiltComponentProvider, Configuration.Provider {

    lateinit var appContainer: AppContainer

    /** The scope of the start's work; it lives as long as the process. */
    val appScope = CoroutineScope(SupervisorJob() + DispatcherProviderImpl.default)

    val dispatchers = DispatcherProviderImpl

    val analyticsManager get() = appContainer.analyticsManager

    /** The container's isInitialised, which startServices sets once the user id is known. */
    val appInitializationStateHolder by lazy { AppInitializationStateHolder(appContainer._isInitialised) }

    val userSessionHolder by lazy { UserSessionHolder(UserDataSource(appContainer.userDataRepository)) }

    private val lifecycleCoordinator by lazy { AppLifecycleCoordinator(this) }

    val appLifecycleCoordinator = Supplier { lifecycleCoordinator }

    override fun onCreate() {
        super.onCreate()
        // Set first: receivers and screens read FaceApplication.instance.
        instance = this
        FirebaseApp.initializeApp(this)
        val userDataRepository = UserDataRepositoryImpl(DataModule.getUserPreferences(this))
        // The first read makes the user id on a first start; the container keeps that id.
        val initialUserData = runBlocking { userDataRepository.userDataStream.first() }
        appContainer = AppContainer(this, applicationContext, initialUserData, userDataRepository)
        appContainer.remoteConfigManager.init()
        Thread.setDefaultUncaughtExceptionHandler(AppContainerLambda63(appContainer))
        appScope.launch { startServices(this@FaceApplication, this@FaceApplication) }
        // Once a day the cleanup worker drops the detection cache's entries not read for a week.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            CACHE_CLEANUP_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<CacheCleanupWorker>(1, TimeUnit.DAYS).build(),
        )
    }

    override fun generatedComponent(): Any = appContainer

    /** The detection cache: its rows in the active image's database, its blobs under files/detection_cache. */
    private val detectionCacheStore by lazy {
        val database = DataModule.providesActiveImageDatabase(this)
        DetectionCacheStore(database.detectionCacheDao(), DetectionCacheStore.Blobs(File(filesDir, "detection_cache"), database.contentBlobDao()))
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
            // The cleanup worker gets the cache store; WorkManager makes the other workers itself.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                if (workerClassName == CacheCleanupWorker::class.java.name) CacheCleanupWorker(appContext, workerParameters, detectionCacheStore) else null
        }).build()

    fun initAnalytics(context: Context) {
        analyticsManager.start(this)
    }

    /** Runs the Qonversion start (QonversionInitializer) with the user id. */
    @Suppress("UNCHECKED_CAST")
    suspend fun qonversionInitializer(context: Context, userId: String?) = coroutineScope {
        (QonversionInitializer(this@FaceApplication, userId, null) as suspend CoroutineScope.() -> Any?).invoke(this)
    }

    /** Hands the user id to the analytics and attribution SDKs. */
    fun applyUserId(context: Context, userId: String?) {
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    /** Builds the services that take long to make, off the main thread. */
    fun initHeavyServices() {
        appContainer.billingManager
    }

    /** Holds the flag that tells the screens the start has the user id. */
    class AppInitializationStateHolder(val initialized: MutableStateFlow<Boolean>)

    /** Where the start waits for the user data. */
    class UserSessionHolder(val source: UserDataSource)

    class UserDataSource(private val repository: UserDataRepository) {
        /** The first user data that has a user id. */
        suspend fun awaitUserData(): UserData = repository.userDataStream.first { it.userId.isNotEmpty() }
    }

    /** Registers the activity-lifecycle manager once the user data is there. */
    class AppLifecycleCoordinator(private val app: FaceApplication) {
        fun initialize() = app.registerActivityLifecycleCallbacks(app.appContainer.activityLifecycleManager)
    }

    companion object {
        const val CACHE_CLEANUP_WORK = "cache_cleanup"

        @get:JvmName("instance")
        lateinit var instance: FaceApplication

        fun getInstance(): FaceApplication = instance

        fun context(): Context = instance.applicationContext
    }
}
