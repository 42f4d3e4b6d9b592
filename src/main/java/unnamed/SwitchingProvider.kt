/*
 * Builds one dependency for an app-wide component, chosen by the kind and caseId it was created
 * with. When get() is called, it reads the other pieces it needs from providers held by the
 * component, casts each one to its expected type and wires the result together. Kind 0 returns one
 * of two factory objects that keep a reference back to this provider. Any other kind goes into the
 * large when on caseId, where each branch returns one finished object. A caseId with no branch
 * throws AssertionError instead of returning a default.
 */
package unnamed

import android.app.ActivityManager
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import com.telvivo.m2.R
import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import com.telvivo.m2.data.database.ActiveImageHistoryDatabase
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves one binding, fixed by caseId and kind at construction; component supplies
 * the context module and all the other providers that the branches read from.
 */
class SwitchingProvider(
    @JvmField val component: AppComponent,
    @JvmField val caseId: Int,
    @JvmField val kind: Int,
) : InstanceProvider {
    /**
     * Returns Any, so callers must cast the result to the type the matching caseId builds; the set
     * of case ids valid for kind 0 (0 and 1) differs from the set for other kinds (0 to 79).
     */
    override fun get(): Any {
        // Kind 0 hands out factories bound to this provider; every other kind builds a dependency.
        if (kind == 0) {
            return when (caseId) {
                // Both factories receive this provider itself, so whatever they produce later
                // comes back through this same get() with the same caseId and kind.
                0 -> DelegatingFactory(this)
                1 -> DeferredFactory(this)
                else -> throw AssertionError(caseId)
            }
        }
        // Each branch below is a separate binding; a branch that pulls another provider may in
        // turn run that provider's own construction before this one finishes.
        return when (caseId) {
            0 -> EditorTaskStore(
                component.httpClientHolderProvider.get() as HttpClientHolder,
            )
            // Builds a preferences store: it migrates selected keys from the default shared
            // preferences, then every key from a legacy store, then notification data, and runs
            // its file work in an IO-backed scope.
            1 -> {
                val context = component.contextModule.context
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val corruptionHandler = CorruptionHandler(CorruptionLambdas(28))
                val defaultSharedPreferencesName = PreferenceManager.getDefaultSharedPreferencesName(context)
                // Only these six keys move out of the default shared preferences file; any other
                // key in that file is not part of the first migration.
                val keys = arrayOf(
                    PrefKeys.APP_STATE.key,
                    PrefKeys.USER_STATE.key,
                    PrefKeys.EDITOR_STATE.key,
                    PrefKeys.RATE_STATE.key,
                    PrefKeys.PROMO_STATE.key,
                    PrefKeys.PERMISSION_STATE.key,
                )
                // The list order is the order the migration runner receives them: default-file
                // keys first, then the legacy store with ComponentFactory.ALL_KEYS, then
                // NotificationsMigration.
                val migrations = listOf<PreferenceMigration>(
                    ComponentFactory.migration(
                        context,
                        defaultSharedPreferencesName,
                        setOf(*keys),
                    ),
                    ComponentFactory.migration(
                        context,
                        PrefKeys.LEGACY_STORE.key,
                        ComponentFactory.ALL_KEYS,
                    ),
                    NotificationsMigration(),
                )
                // The scope combines the IO dispatcher with a fresh job, so the store's background
                // work is tied to a job created just for this store.
                val scope = ScopeFactory.create(
                    dispatchers.io().plus(
                        LogTags.newJob(),
                    ),
                )
                val fileLambdas = PreferencesFileLambdas(context, 3)
                val fileProducer = FileProducerLambdas(5, fileLambdas)
                val coordinator = CoordinatorLambdas(28)
                // File access joins the preferences codec, a coordinator and a file producer that
                // is built from the context-based file lambdas.
                val fileAccess = StoreFileAccess(PreferencesCodec.INSTANCE, coordinator, fileProducer)
                val migrationRunners = listOf(
                    MigrationLambdas(
                        migrations,
                        null,
                        4,
                    ),
                )
                // StoreCore receives file access, migrations, the corruption handler and the scope
                // in that order; the result is wrapped in PreferencesStore twice before being
                // returned.
                val core = StoreCore(fileAccess, migrationRunners, corruptionHandler, scope)
                PreferencesStore(PreferencesStore(core))
            }
            2 -> DefaultDispatcherProvider()
            3 -> StateHolder2()
            4 -> StartupState()
            // AppStartup gets the context twice, once converted by ApplicationUtils.toApplication
            // and once as is, plus three shared collaborators taken from the component.
            5 -> AppStartup(
                ApplicationUtils.toApplication(component.contextModule.context),
                component.contextModule.context,
                component.itemProviderStateProvider.get() as ItemProviderState,
                component.foregroundTrackerProvider.get() as ForegroundTracker,
                component.memoryTrimListenerProvider.get() as MemoryTrimListener,
            )
            6 -> ItemProviderState()
            // ForegroundTracker depends on PreloadManager, so requesting this case also requests
            // caseId-8-style construction through preloadManagerProvider first.
            7 -> ForegroundTracker(
                component.preloadManagerProvider.get() as PreloadManager,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.remoteConfigStoreProvider.get() as RemoteConfigStore,
                component.memoryTrimListenerProvider.get() as MemoryTrimListener,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            8 -> PreloadManager(
                component.billingApiProvider.get() as BillingApi,
                component.authHubProvider.get() as AuthHub,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.configProviderProvider.get() as ConfigProvider,
                component.remoteConfigStoreProvider.get() as RemoteConfigStore,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.contextModule.context,
            )
            // Billing is assembled from feature flags, a product id source and a placement
            // limiter; the limiter itself reads remote config and session tracking (see the
            // placement branch below).
            9 -> BillingApiImpl(
                component.contextModule.context,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.productIdSourceProvider.get() as ProductIdSource,
                component.placementLimiterProvider.get() as PlacementLimiter,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            // Receives the provider itself rather than a resolved store, so the remote config
            // store is fetched only when ConfigProviderImpl asks for it.
            10 -> ConfigProviderImpl(component.remoteConfigStoreProvider)
            // Builds the remote config store, then, in order: queues new fetch settings on the
            // client's executor, loads string defaults into the defaults store, and launches
            // startup work on the main dispatcher. The store is returned without waiting for any
            // of these tasks.
            11 -> {
                val remoteConfigStore = RemoteConfigStore(
                    component.contextModule.context,
                    component.sessionTrackerProvider.get() as SessionTracker,
                    component.dispatchersProvider.get() as DispatcherProvider,
                )
                val client = remoteConfigStore.client()
                // The settings are built in two steps: fields are set on the first ConfigSettings,
                // which is then passed to the constructor of a second one. Both setters take
                // values in seconds, judging by their names.
                val settingsBuilder = ConfigSettings(0)
                settingsBuilder.intervalSeconds = 43200L
                settingsBuilder.setMinimumFetchInterval(3600L)
                val settings = ConfigSettings(settingsBuilder)
                // Tasks.call runs ConfigCallables on the client's own executor and returns a Task
                // that is not awaited, so the new settings may not be in force yet when this
                // branch returns.
                Tasks.call(client.executor, ConfigCallables(3, client, settings))
                // Byte array defaults are stored as strings, everything else by its string form.
                val defaults = RemoteConfigDefaults.defaults.value as Map<*, *>
                val map = HashMap<String, String>()
                for (entry in defaults.entries) {
                    val value = entry.value
                    if (value is ByteArray) {
                        // Kotlin's String(ByteArray) decodes as UTF-8; for example bytes 0x6F 0x6E
                        // become the value "on".
                        map[entry.key as String] = String(value)
                        continue
                    }
                    // A null default value fails here with a NullPointerException, because of the
                    // !! operator; any non-null value is stored in the form its toString returns,
                    // for example 5L becomes "5".
                    map[entry.key as String] = value!!.toString()
                }
                run defaults@{
                    val snapshot: ConfigSnapshot
                    try {
                        val snapshotBuilder = ConfigSnapshot.newBuilder()
                        // JSONObject copies the string map into a JSON object; values that JSON
                        // cannot represent throw JSONException, which the catch below handles.
                        snapshotBuilder.values = JSONObject(map as Map<*, *>)
                        snapshot = snapshotBuilder.build()
                    } catch (e: JSONException) {
                        // On a JSONException the error is logged and the labelled return leaves
                        // the run block, so nothing is put into the defaults store; the branch
                        // still goes on to launch startup work and return the store.
                        Log.e(
                            "FirebaseRemoteConfig",
                            "The provided defaults map could not be processed.",
                            e,
                        )
                        Tasks.forResult<Void?>(null)
                        return@defaults
                    }
                    // The snapshot is written asynchronously; the continuation runs through
                    // DirectExecutor, so it executes on whichever thread completes the put.
                    client.defaultsStore.put(snapshot).onSuccessTask(DirectExecutor.INSTANCE, ConfigContinuations(9))
                }
                // Startup lambdas run on the store's own scope but on its main dispatcher, so they
                // start only after this branch has returned.
                Coroutines.launch(
                    remoteConfigStore.scope,
                    remoteConfigStore.dispatchers.getMain(),
                    StartupLambdas(remoteConfigStore, null, 20),
                    2,
                )
                remoteConfigStore
            }
            12 -> SessionTracker(
                component.featureFlagsProvider.get() as FeatureFlags,
                component.billingApiProvider.get() as BillingApi,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.stateHolderProvider.get() as StateHolder2,
                component.providedKeyProvider.get() as ProvidedKey,
                component.authHubProvider.get() as AuthHub,
            )
            // Builds the task scheduler from a version code derived from a version string, the
            // entry store, a notifications-enabled checker bound to the app scope, and channel
            // configuration read from the context.
            13 -> {
                val context = component.contextModule.context
                // Version name "major.minor" turned into major * 1000 + minor.
                val parts = "3.50".split('.')
                val major = parts[0].toInt() * 1000
                // Worked example: "3.50" splits into ["3", "50"], so major is 3 * 1000 = 3000 and
                // versionCode is 50 + 3000 = 3050. A string without a dot would throw
                // IndexOutOfBoundsException at parts[1], and a part that is not a number would
                // throw NumberFormatException.
                val versionCode = parts[1].toInt() + major
                val entryStore = component.entryStoreProvider.get() as EntryStore
                val scope = component.appScopeProvider.get() as CoroutineScope
                val imageHelper = ImageHelper()
                val formatSwitchMap = AdsFormatSwitchMap()
                // The service name "notification" is the value of Context.NOTIFICATION_SERVICE;
                // the cast assumes the system returns a NotificationManager.
                val manager = context.getSystemService("notification") as NotificationManager
                val notificationsChecker = NotificationsEnabledChecker(manager, scope)
                val channelConfig = ChannelConfig.from(context)
                TaskScheduler(
                    imageHelper,
                    formatSwitchMap,
                    entryStore,
                    notificationsChecker,
                    channelConfig,
                    versionCode,
                    scope,
                )
            }
            14 -> EntryStoreImpl(
                component.featureFlagsProvider.get() as FeatureFlags,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.appScopeProvider.get() as CoroutineScope,
            )
            // The scope uses DispatcherDefaults.DEFAULT; in this branch it gets no separate job
            // added.
            15 -> ScopeFactory.create(
                DispatcherDefaults.DEFAULT,
            )
            16 -> AuthHubImpl()
            // Resolves through the implementation's provider rather than building a new object, so
            // this binding hands out whatever that provider returns.
            17 -> component.productIdSourceImplProvider.get() as ProductIdSourceImpl
            18 -> ProductIdSourceImpl()
            // Builds the placement limiter: the limits for three placements are read from remote
            // config once, while this branch runs, and are paired with their Placement keys for
            // the counter.
            19 -> {
                val remoteConfigStore = component.remoteConfigStoreProvider.get() as RemoteConfigStore
                val sessionTracker = component.sessionTrackerProvider.get() as SessionTracker
                // read is given the class and its result is cast back, so a config value of
                // another type fails here with ClassCastException.
                val placementConfig = remoteConfigStore.read(PlacementConfig::class.java) as PlacementConfig
                val pairs = arrayOf(
                    Pair(
                        Placement.ENTER_EDITOR,
                        placementConfig.enterEditor(),
                    ),
                    Pair(
                        Placement.EXIT_CATEGORY,
                        placementConfig.exitCategory(),
                    ),
                    Pair(
                        Placement.GO_SHARE,
                        placementConfig.goShare(),
                    ),
                )
                // PlacementCounter receives the session tracker and the three pairs spread as
                // varargs; the limiter also keeps the remote config store itself.
                PlacementLimiterImpl(
                    PlacementCounter(
                        sessionTracker,
                        *pairs,
                    ),
                    remoteConfigStore,
                )
            }
            20 -> MemoryTrimListener(
                component.bitmapStoreProvider.get() as BitmapStore,
                component.layerProviderProvider.get() as LayerProvider,
                component.memoryLevelProvider.get() as MemoryLevel,
                component.memoryMonitorProvider.get() as MemoryMonitor,
                component.stringCallbackProvider.get() as StringCallback,
            )
            // Collects seven collaborators in local variables and passes them to BitmapStoreImpl
            // in a different order: context, asset loader, dispatchers, memory level, memory
            // monitor, string callback, suspend invoker. Keep that order in mind when changing the
            // arguments.
            21 -> {
                val context = component.contextModule.context
                val assetLoader = component.assetLoaderProvider.get() as AssetLoader2
                val memoryLevel = component.memoryLevelProvider.get() as MemoryLevel
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val memoryMonitor = component.memoryMonitorProvider.get() as MemoryMonitor
                val stringCallback = component.stringCallbackProvider.get() as StringCallback
                val suspendInvoker = component.suspendInvokerProvider.get() as SuspendInvoker
                BitmapStoreImpl(
                    context,
                    assetLoader,
                    dispatchers,
                    memoryLevel,
                    memoryMonitor,
                    stringCallback,
                    suspendInvoker,
                )
            }
            22 -> component.appCheckTokenProviderProvider.get() as AppCheckTokenProvider
            // The asset config is read while holding the lock on the ApplicationUtils class
            // object, so concurrent calls here are serialized around the registry lookup and the
            // lazy obtain.
            23 -> {
                val context = component.contextModule.context
                val assetConfig = synchronized(ApplicationUtils::class.java) {
                    ((ComponentRegistry.of(
                        context,
                    ) as RegistryEntry).instanceSupplier as LazySupplier).obtain() as AssetConfig
                }
                AppCheckTokenProvider(
                    context,
                    assetConfig,
                )
            }
            // Sorts the device into a memory level: a low-RAM device is always LOW; otherwise a
            // memoryClass (megabytes per app) of 256 or more is HIGH and 128 or more is MEDIUM.
            // For example, 192 becomes MEDIUM and 96 falls through to LOW.
            24 -> {
                val manager = component.contextModule.context.getSystemService("activity") as ActivityManager
                if (manager.isLowRamDevice) return MemoryLevel.LOW
                if (manager.memoryClass >= 256) return MemoryLevel.HIGH
                if (manager.memoryClass >= 128) return MemoryLevel.MEDIUM
                MemoryLevel.LOW
            }
            25 -> BillingManagerHelper(
                component.contextModule.context,
            )
            // The product id source is requested and its result dropped; the value returned is
            // always StringCallbacks.DEFAULT.
            26 -> {
                component.productIdSourceImplProvider.get() as ProductIdSourceImpl
                StringCallbacks.DEFAULT
            }
            27 -> ImageHelper2(
                component.kernelFilterProvider.get() as KernelFilter,
            )
            28 -> PcEglProcessor()
            29 -> LayerProviderImpl()
            // Like the kind-0 factories, ScopedFactory keeps this provider and builds its products
            // through it.
            30 -> ScopedFactory(this)
            31 -> {
                val bitmapStore = component.bitmapStoreProvider.get() as BitmapStore
                val detectionCacheDao = component.detectionCacheDaoProvider.get() as DetectionCacheDao
                val blobStore = component.blobStoreProvider.get() as BlobStore
                val suspendInvoker = component.suspendInvokerProvider.get() as SuspendInvoker
                // Tags the shared logger and logs a debug line each time this branch builds a
                // repository.
                val logger = Logging.logger
                logger.tag("MultilayerCache")
                logger.debug("DetectionCacheStore constructed")
                DetectionCacheRepository(
                    bitmapStore,
                    detectionCacheDao,
                    blobStore,
                    suspendInvoker,
                )
            }
            // Takes the DAO from the shared database instance; ProvisionChecks.checkNotNull guards
            // against the DAO call returning null before it is handed out.
            32 -> {
                val database = component.databaseProvider.get() as ActiveImageHistoryDatabase
                val dao = database.detectionCacheDao()
                ProvisionChecks.checkNotNull(dao)
                dao
            }
            // Opens the history database under a fixed file name and registers four migrations,
            // which the builder uses when it upgrades an existing file.
            33 -> {
                val builder = DatabaseBuilders.builder(
                    component.contextModule.context,
                    ActiveImageHistoryDatabase::class.java,
                    "active_image_history_database.db",
                )
                builder.addMigrations(
                    LogTags.firstMigration,
                    LogTags.secondMigration,
                    LogTags.thirdMigration,
                    LogTags.fourthMigration,
                )
                builder.build() as ActiveImageHistoryDatabase
            }
            34 -> {
                val context = component.contextModule.context
                val dao = component.contentBlobDaoProvider.get() as ContentBlobDao
                // Blob files are kept under filesDir in a "content_blob_store" subdirectory, and
                // their records go through the content blob DAO.
                BlobStore(
                    File(
                        context.filesDir,
                        "content_blob_store",
                    ),
                    dao,
                )
            }
            35 -> {
                val database = component.databaseProvider.get() as ActiveImageHistoryDatabase
                val dao = database.contentBlobDao()
                ProvisionChecks.checkNotNull(dao)
                dao
            }
            36 -> AiContentRepository(
                component.aiContentStoreProvider.get() as AiContentStore,
                component.aiContentGatewayProvider.get() as AiContentGateway,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            // Builds the AI content store from loaders, a status state and a pipeline that all
            // share one IO scope and one directory under noBackupFilesDir, so the files there are
            // not part of backups.
            37 -> {
                val context = component.contextModule.context
                val gateway = component.aiContentGatewayProvider.get() as AiContentGateway
                val assetLoader = component.assetLoaderProvider.get() as AssetLoader2
                val contentRegistry = component.contentRegistryProvider.get() as ContentRegistry
                val contentSource = component.contentSourceProvider.get() as ContentSource
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val scope = ScopeFactory.create(LogTags.newJob() + dispatchers.io())

                val contentDir = File(context.noBackupFilesDir, "ai_content")
                val activityStatus = ActivityUtils.status(context)
                // Turns the activity status flow into a state in the shared scope; the last
                // argument is true only when the activity type equals ActivityType.DEFAULT.
                val statusState = FlowUtils.toState(
                    StatusLambdas(activityStatus, 2),
                    scope,
                    StartPolicy.DEFAULT,
                    ActivityUtils.type(context) == ActivityType.DEFAULT,
                )

                val delegatingSource = DelegatingSource(contentSource)
                // One PendingTracker instance is shared by the tracker lambdas and the pending
                // lambdas, so both see the same pending entries.
                val pendingTracker = PendingTracker(0)
                val fileLambdas = FileLambdas(contentDir, 21)
                val loaderLambdas = LoaderLambdas(assetLoader, 27)
                val fileLoader = FileLoaderLambdas(8, contentDir, loaderLambdas)
                val assetLambdas = AssetLambdas(assetLoader, 20)
                val gatewayConfig = gateway.config

                // Filled with the store once it is built, read back through the tracker lambdas.
                val storeRef = Ref.ObjectRef<AiContentStore>()
                // The tracker lambdas need the store, but the store is built only later, after the
                // loader that uses these lambdas. Anything that calls them before storeRef.element
                // is set would hit an ObjectRef that is not yet filled.
                val trackerLambdas = TrackerLambdas(4, pendingTracker, storeRef)
                val contentLoader = ContentLoader(fileLoader, delegatingSource, trackerLambdas, statusState, scope)
                val pendingLambdas = PendingLambdas(pendingTracker, 5)
                // The same asset lambdas are wrapped twice with different modes: mode 0 goes to
                // the pipeline as load callbacks and mode 1 goes to the store as release
                // callbacks.
                val loadCallbacks = AssetCallbackLambdas(assetLambdas, 0)
                val pipeline = ContentPipeline(fileLambdas, delegatingSource, pendingLambdas, contentLoader, loadCallbacks, 5)
                val releaseCallbacks = AssetCallbackLambdas(assetLambdas, 1)
                val store = AiContentStore(
                    fileLambdas,
                    fileLoader,
                    contentLoader,
                    pipeline,
                    contentRegistry,
                    releaseCallbacks,
                    gatewayConfig,
                )
                // Must stay after the store's constructor and before the return, which completes
                // the cycle that the tracker lambdas depend on.
                storeRef.element = store
                store
            }
            38 -> AiContentGateway(
                component.wrapperProvider.get() as Wrapper,
            )
            39 -> Wrapper(component.httpClientHolderProvider.get() as HttpClientHolder)
            40 -> ContentRegistry()
            // The content service comes from the editor data provider; the remote source pairs it
            // with generation limits and dispatchers.
            41 -> {
                val editorDataProvider = component.editorDataProviderProvider.get() as EditorDataProvider
                val limitsConfig = component.aiGenerationsLimitsConfigProvider.get() as AiGenerationsLimitsConfig
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val contentService = editorDataProvider.contentService()
                RemoteContentSource(
                    contentService,
                    limitsConfig,
                    dispatchers,
                )
            }

            42 -> EditorDataProviderImpl(
                component.appCheckTokenSourceProvider.get() as AppCheckTokenSource,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            43 -> component.itemProviderStateProvider.get() as ItemProviderState
            44 -> {
                val context = component.contextModule.context
                // The lambda reads the activity type from the context each time the config calls
                // it, not once at construction.
                AiGenerationsLimitsConfig { ActivityUtils.type(context) }
            }
            45 -> ResourceGraphs.DEFAULT
            46 -> LocalRegistry()
            47 -> ResourceTableHolder(
                (component.resourceGraphProvider.get() as ResourceGraph).table(),
            )
            48 -> WorkQueue()
            49 -> ImageHistoryManager(
                component.contextModule.context,
                component.databaseProvider.get() as ActiveImageHistoryDatabase,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.appSettingsProvider.get() as AppSettings,
            )
            50 -> AppSettingsImpl(
                component.detectionCacheRepositoryProvider.get() as DetectionCacheRepository,
            )
            // Configures a cover renderer field by field before wrapping it in CoverLoader; the
            // transformation uses a cover size in pixels read from the icon_cover_size dimension
            // resource.
            51 -> {
                val context = component.contextModule.context
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val processingRunner = component.processingRunnerProvider.get() as ProcessingRunner
                val coverSize = context.resources.getDimensionPixelSize(R.dimen.icon_cover_size)
                val renderer = CoverRenderer()
                renderer.context = context
                renderer.transformations = arrayOf(CoverTransformation(coverSize))
                renderer.dispatchers = dispatchers
                renderer.processingRunner = processingRunner
                val config = Bitmap.Config.ALPHA_8
                // Both bitmap states start out holding a 1x1 ALPHA_8 bitmap, so they contain a
                // bitmap before any real cover has been produced.
                renderer.currentBitmap = States.mutable(Bitmap.createBitmap(1, 1, config))
                renderer.uriState = Flows.mutable(Uri.EMPTY)
                renderer.state = CoverDefaults.EMPTY
                renderer.cache = LinkedHashMap()
                // The renderer's scope uses the default dispatcher with a new job; the CoverLoader
                // that wraps it gets the same dispatcher provider.
                renderer.scope = ScopeFactory.create(LogTags.newJob() + dispatchers.getDefault())
                renderer.previewBitmap = States.mutable(
                    Bitmap.createBitmap(
                        1,
                        1,
                        config,
                    ),
                )
                CoverLoader(
                    renderer,
                    dispatchers,
                )
            }
            52 -> SessionStore()
            53 -> component.providedKeyProvider.get() as ProvidedKey
            // Requests the store, gateway and repository without keeping them, and builds a scope
            // that is not kept either; only the cleaner is returned.
            54 -> {
                component.aiContentStoreProvider.get() as AiContentStore
                component.aiContentGatewayProvider.get() as AiContentGateway
                component.aiContentRepositoryProvider.get() as AiContentRepository
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val cleaner = AiContentCleaner()
                ScopeFactory.create(LogTags.newJob() + dispatchers.io())
                cleaner
            }
            55 -> UiStateHolder()
            56 -> PurchaseController(
                component.contextModule.context,
                component.billingApiProvider.get() as BillingApi,
                component.sessionTrackerProvider.get() as SessionTracker,
                component.stateHolderProvider.get() as StateHolder2,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            57 -> RemoteConfigReader(
                component.remoteConfigStoreProvider.get() as RemoteConfigStore,
            )
            58 -> OfferController(
                component.contextModule.context,
                component.billingApiProvider.get() as BillingApi,
                component.sessionTrackerProvider.get() as SessionTracker,
                component.stateHolderProvider.get() as StateHolder2,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.dispatchersProvider.get() as DispatcherProvider,
            )
            59 -> StateRegistry.INSTANCE
            60 -> GraphicsHolder()
            // Returns a fresh 64x64 ARGB_8888 bitmap; eraseColor fills every pixel with opaque
            // blue.
            61 -> Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            62 -> ApiRepository(
                component.apiServiceProvider.get() as ApiService,
                component.dispatchersProvider.get() as DispatcherProvider,
                LocalFileStore()
            )
            // Builds the editing repository with four separate token sources, each wrapped in its
            // own MultiListenerHolder. The holders go into EditingRepository by position: inpaint
            // third, then face, beauty and hair last. Swapping two of them would still compile but
            // would pair the wrong tokens with the wrong features.
            63 -> {
                val imageRepository = component.imageRepositoryProvider.get() as ImageRepository
                val editorDataProvider: EditorDataProvider = component.editorDataProviderProvider.get() as EditorDataProvider
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val tokenRefresher = component.tokenRefresherProvider.get() as TokenRefresher
                val inpaintAuth = MultiListenerHolder(
                    editorDataProvider.tokenSource("https://inpaint-auth.backend.example"),
                )
                val faceAuth = MultiListenerHolder(
                    editorDataProvider.tokenSource("https://fe-au.backend.example"),
                )
                val beautyAuth = MultiListenerHolder(
                    editorDataProvider.tokenSource("https://auth-ai-beauty.backend.example"),
                )
                val hairAuth = MultiListenerHolder(
                    editorDataProvider.tokenSource(
                        "https://production.hairedit.auth.backend.example",
                    ),
                )
                val editingApi = editorDataProvider.editingApi()
                val editingAuthApi = editorDataProvider.editingAuthApi()
                EditingRepository(
                    imageRepository,
                    dispatchers,
                    inpaintAuth,
                    tokenRefresher,
                    editingApi,
                    editingAuthApi,
                    faceAuth,
                    beautyAuth,
                    hairAuth,
                )
            }

            64 -> {
                val editorDataProvider = component.editorDataProviderProvider.get() as EditorDataProvider
                val imageApi = editorDataProvider.imageApi()
                val imageAuthApi = editorDataProvider.imageAuthApi()
                // The image and image-auth APIs are set as properties after construction, not
                // passed to the constructor.
                ImageRepository().apply {
                    this.imageApi = imageApi
                    this.imageAuthApi = imageAuthApi
                }
            }
            65 -> TimeSources.DEFAULT
            66 -> UploadClient(
                component.httpClientHolderProvider.get() as HttpClientHolder,
            )
            67 -> NetworkFetcher(
                component.httpClientHolderProvider.get() as HttpClientHolder,
            )
            68 -> StyleRepository(
                component.fileStorageProvider.get() as FileStorage,
                StyleLambdas(23),
            )
            69 -> {
                val editorDataProvider = component.editorDataProviderProvider.get() as EditorDataProvider
                val limitsConfig = component.aiGenerationsLimitsConfigProvider.get() as AiGenerationsLimitsConfig
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                // The fallback address is used only when the first address is blank; otherwise the
                // first address is passed to styleService.
                val styleService = editorDataProvider.styleService(
                    if ("https://prod.ai-portraits-android.backend.example".isBlank()) {
                        "https://style-generation.invalid/"
                    } else {
                        "https://prod.ai-portraits-android.backend.example"
                    },
                )
                val tokenSource = editorDataProvider.tokenSource("https://prod.ai-portraits-auth.backend.example")
                // Requests to the style service get their tokens through TokenInterceptor, which
                // is wrapped in DelegatingHandler and built from a token source of its own.
                StyleGenerationRepository(
                    styleService,
                    limitsConfig,
                    dispatchers,
                    DelegatingHandler(
                        TokenInterceptor(
                            tokenSource,
                        )
                    ),
                )
            }
            // Style files are cached under cacheDir in "ai_styles", so the system may clear them
            // when storage runs low.
            70 -> StyleFileCache(
                File(
                    component.contextModule.context.cacheDir,
                    "ai_styles",
                ),
            )
            71 -> StyleSelection()
            72 -> {
                val context = component.contextModule.context
                val httpClientHolder = component.httpClientHolderProvider.get() as HttpClientHolder
                val dispatchers = component.dispatchersProvider.get() as DispatcherProvider
                val contentResolver = context.contentResolver
                MediaStoreRepository(
                    httpClientHolder,
                    contentResolver,
                    dispatchers,
                )
            }
            // FeaturePresenter is built here and again under case 79 with the same collaborators;
            // the two differ only in the lambdas passed to PresenterConfig.
            73 -> FeaturePresenter(
                component.contextModule.context,
                component.billingApiProvider.get() as BillingApi,
                component.sessionTrackerProvider.get() as SessionTracker,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.stateHolderProvider.get() as StateHolder2,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.componentHostProvider.get() as ComponentHost,
                component.usageTrackerProvider.get() as UsageTracker,
                component.offerStoreProvider.get() as OfferStore,
                PresenterConfig(PresenterLambdas(27), PresenterLambdas(28)),
            )
            // Cases 53, 74 and 78 all resolve through the same providedKeyProvider, so each
            // returns whatever that provider returns.
            74 -> component.providedKeyProvider.get() as ProvidedKey
            75 -> EventDispatcher()
            76 -> component.foregroundTrackerProvider.get() as ForegroundTracker
            77 -> DataTracker()
            78 -> component.providedKeyProvider.get() as ProvidedKey
            // Differs from case 73 only in its config: PresenterLambdas(29) paired with
            // DefaultPresenterLambdas(0).
            79 -> FeaturePresenter(
                component.contextModule.context,
                component.billingApiProvider.get() as BillingApi,
                component.sessionTrackerProvider.get() as SessionTracker,
                component.dispatchersProvider.get() as DispatcherProvider,
                component.stateHolderProvider.get() as StateHolder2,
                component.featureFlagsProvider.get() as FeatureFlags,
                component.componentHostProvider.get() as ComponentHost,
                component.usageTrackerProvider.get() as UsageTracker,
                component.offerStoreProvider.get() as OfferStore,
                PresenterConfig(PresenterLambdas(29), DefaultPresenterLambdas(0)),
            )
            else -> throw AssertionError(caseId)
        }
    }
}
