/*
 * Wires the app's services and screen view models by hand in one container built from the
 * application, its context, the first user data and the user data repository. Most services are
 * Kotlin `lazy` values built by an initializer on first read. The repositories and the billing
 * manager use volatile backing fields with double-checked locking on the container's monitor
 * instead. `viewModelProviders` maps each view model class to a factory whose initializer reads
 * those lazies only when a screen asks for its view model. Editor view models that
 * `requireNotNull` a manager from `surfaceHolder` need the editor surface to have stored that
 * manager first. The gallery fragment and the notification receiver get their fields set through
 * the two inject methods.
 */
package com.telvivo.m2.di

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.billing.provider.ProductConfigsProvider
import com.telvivo.m2.billing.provider.ProductConfigsProviderImpl
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveImageStore
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.GalleryDataRepository
import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl
import com.telvivo.m2.data.repository.NotificationRepositoryImpl
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.RemoteApplyToolsRepositoryImpl
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.ToolsRepositoryImpl
import com.telvivo.m2.data.repository.TriggerRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.network.di.NetworkModule
import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.subscriptions.SubscriptionsDataHolder
import com.miletia.notifications.domain.NotificationsManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.model.FactoryBuilderInitializer
import com.telvivo.m2.model.GalleryViewModel
import com.telvivo.m2.model.MainScreenViewModel
import com.telvivo.m2.model.ScreenshotBanFactoryInitializer
import com.telvivo.m2.model.ScreenshotBanViewModel
import com.telvivo.m2.model.SplashViewModel
import com.telvivo.m2.model.SubscriptionsViewModel
import com.telvivo.m2.model.SubscriptionsViewModelInitializer
import com.telvivo.m2.model.SurfaceViewModel
import com.telvivo.m2.model.WelcomeTourViewModel
import com.telvivo.m2.model.WhatsNewViewModel
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.notifications.PushNotificationManager
import com.telvivo.m2.detection.manager.MediaPipeDetectionManager
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment
import unnamed.DeviceMemoryLevel
import unnamed.GalleryFragmentInjector
import unnamed.ReceiverInjector
import com.miletia.notifications.core.NotificationsModule
import com.miletia.notifications.core.receiver.NotificationsReceiver
import unnamed.MemoryMonitor
import unnamed.MemoryTrimListener
import unnamed.StringCallback
import unnamed.ViewModelFactoriesEntryPoint
import androidx.lifecycle.DEFAULT_ARGS_KEY
import com.telvivo.m2.data.manager.session.BackgroundSessionManager
import com.telvivo.m2.data.manager.session.BeautifySessionManager
import com.telvivo.m2.data.manager.session.FixSessionManager
import com.telvivo.m2.data.manager.session.HairStyleSessionManager
import com.telvivo.m2.data.manager.session.MakeupSessionManager
import com.telvivo.m2.data.manager.session.SculptSessionManager
import com.telvivo.m2.data.manager.session.ShapeSessionManager
import com.telvivo.m2.data.manager.session.SkinSessionManager
import com.telvivo.m2.model.category.AdjustToolsViewModel
import com.telvivo.m2.model.category.AiBeautyToolsViewModel
import com.telvivo.m2.model.category.AiRemoveToolsFactoryBuilderInitializer
import com.telvivo.m2.model.category.FactoryBuilderCallback
import com.telvivo.m2.model.category.AiRemoveToolsViewModel
import com.telvivo.m2.model.category.BackgroundToolsViewModel
import com.telvivo.m2.model.category.BeautifyToolsViewModel
import com.telvivo.m2.model.category.EyesToolsViewModel
import com.telvivo.m2.model.category.FiltersToolsViewModel
import com.telvivo.m2.model.category.FixToolsViewModel
import com.telvivo.m2.model.category.HairColorToolsFactoryInitializer
import com.telvivo.m2.model.category.HairColorToolsViewModel
import com.telvivo.m2.model.category.HairstyleToolsViewModel
import com.telvivo.m2.model.category.MakeupToolsViewModel
import com.telvivo.m2.model.category.MusclesToolsViewModel
import com.telvivo.m2.model.category.MusclesToolsViewModelFactoryInitializer
import com.telvivo.m2.model.category.ReshapeToolsViewModel
import com.telvivo.m2.model.category.RetouchToolsFactoryInitializer
import com.telvivo.m2.model.category.RetouchToolsViewModel
import com.telvivo.m2.model.category.SculptToolsViewModel
import com.telvivo.m2.model.category.ShapeToolsViewModel
import com.telvivo.m2.model.category.SkinToolsViewModel
import com.telvivo.m2.model.category.UncropToolsViewModel
import com.telvivo.m2.model.mask.BackgroundMaskViewModel
import com.telvivo.m2.model.mask.EyesMaskViewModel
import com.telvivo.m2.model.mask.HairColorFactoryInitializer
import com.telvivo.m2.model.mask.HairColorMaskViewModel
import com.telvivo.m2.model.mask.HairstyleFactoryInitializer
import com.telvivo.m2.model.mask.HairstyleMaskViewModel
import com.telvivo.m2.model.mask.MakeupMaskViewModel
import com.telvivo.m2.model.mask.MusclesMaskViewModel
import com.telvivo.m2.model.mask.MusclesViewModelInitializer
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.tools.MusclesMaskFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The four constructor values stay public `val`s, and the initializers below that take
 * `appContainer = this` read them back from here. The three interfaces are what the rest of the
 * app calls to get view model factories and to inject the gallery fragment and the notifications
 * receiver.
 */
class AppContainer(
    val app: Application,
    val appContext: Context,
    val initialUserData: UserData,
    val userDataRepository: UserDataRepository,
) : ViewModelFactoriesEntryPoint, GalleryFragmentInjector, ReceiverInjector {
    /**
     * Starts false. The start sets it (FaceApplication.appInitializationStateHolder); others read
     * the read-only isInitialised view.
     */
    internal val _isInitialised = MutableStateFlow(false)
    /**
     * Readers can collect or check this flow but cannot write it. Because it is a `StateFlow`, a
     * new collector gets the current value at once, then only changes, and setting the same value
     * again emits nothing.
     */
    val isInitialised: StateFlow<Boolean> = _isInitialised.asStateFlow()

    /**
     * Built eagerly with the container. This instance goes to the screenshot scope, the remote API
     * service, push managers and several view models. Some places below pass
     * `com.telvivo.m2.core_common.model.DispatcherProviderImpl`, a different type named by its
     * full package, instead.
     */
    val dispatcherProvider = DispatcherProviderImpl()

    /**
     * Copied once at construction from `initialUserData`. Later changes made through
     * `userDataRepository` do not update it.
     */
    val userId: String = initialUserData.userId
    /**
     * A plain mutable flag for callers to set and read. Nothing in this class reads or writes it.
     */
    var isWnActive: Boolean = false

    /**
     * Kotlin's default `lazy` is synchronized. The first reader runs the initializer, concurrent
     * readers wait for it, and all of them then share the one instance. If the initializer throws,
     * nothing is cached and the next read tries again.
     */
    internal val notificationManager: NotificationsManager by lazy {
        NotificationManagerInitializer(
            app,
        ).initialize()
    }

    /**
     * Building the analytics manager forces `notificationManager` to be built first, because it is
     * passed in here.
     */
    val analyticsManager: AnalyticsManager by lazy {
        AnalyticsManagerInitializer(
            app,
            notificationManager,
        ).initialize()
    }

    /**
     * No declared type, so the property takes whatever type `initialize()` returns.
     */
    val specialOfferScreensManager by lazy {
        SpecialOfferScreensManagerInitializer(
            app,
        ).initialize()
    }

    /**
     * Shared by every view model below that takes `remoteConfigManager`, so all screens read one
     * config instance.
     */
    val remoteConfigManager: RemoteConfigManager by lazy {
        RemoteConfigManagerInitializer(
            app,
        ).initialize()
    }

    /**
     * Read by the screenshot subscription manager below, so building that manager also builds this
     * one.
     */
    val activityLifecycleManager by lazy {
        ActivityLifecycleManagerInitializer(app).initialize()
    }

    /**
     * One log manager shared by detection, screenshot subscriptions, the remote API service and
     * push managers.
     */
    val logManager: LogManager by lazy {
        LogManagerInitializer(app).initialize()
    }

    // AssetPackManager for managing download module
    val assetPackManager: AssetPackManagerWrapper by lazy {
        // Reading this directly, or through `assetHelper`, builds the wrapper once.
        AssetPackManagerInitializer(app).initialize()
    }

    // AssetHelper for loading assets from downloaded modules
    val assetHelper: AssetHelper by lazy {
        // Returns the pack manager itself, so `AssetPackManagerWrapper` must be an `AssetHelper`.
        // Both properties name the same instance, and the first read of either builds it.
        assetPackManager
    }

    // Products config provider (used by BillingManager)
    val productConfigsProvider: ProductConfigsProvider by lazy {
        // A plain constructor call. The same instance goes to the billing manager and to the API
        // service provider, so both work from one product config.
        ProductConfigsProviderImpl()
    }

    val toolsProvider: EditorToolsProvider by lazy {
        // Passed as `toolsProvider` to almost every tool view model below, so they all share one
        // provider.
        ToolsProviderInitializer().initialize()
    }

    val categoryProvider by lazy {
        // No declared type. Nothing in this class reads it.
        CategoryProviderInitializer().initialize()
    }

    val resourceProvider: ResourceProvider by lazy {
        // Shared by the tool and mask view models below.
        ResourceProviderInitializer().initialize()
    }

    val subscriptionsManager by lazy {
        // A separate manager from `wtSubscriptionsManager` below. Each has its own initializer and
        // lazy instance.
        SubscriptionsManagerInitializer(
            app,
        ).initialize()
    }

    val wtSubscriptionsManager by lazy {
        // Built from the application alone, on first read.
        WtSubscriptionsManagerInitializer(app).initialize()
    }
    /**
     * Built once under the container's monitor with double-checked locking. The unlocked read of
     * the volatile _billingManager skips the lock after the first build, and the second read
     * inside synchronized stops two threads that both saw null from making two instances. Building
     * it also forces the productConfigsProvider lazy.
     */
    val billingManager: BillingManager
        get() =
            _billingManager
                ?: synchronized(this) {
                    // The dispatcher passed here is the package-qualified
                    // `core_common.model.DispatcherProviderImpl`, not the container's
                    // `dispatcherProvider`. The property is typed as `BillingManager`, but the
                    // backing field and the stored value are always `BillingManagerImpl`.
                    _billingManager
                        ?: BillingManagerImpl(
                            appContext,
                            userDataRepository,
                            productConfigsProvider,
                            com.telvivo.m2.core_common.model.DispatcherProviderImpl,
                        ).also { _billingManager = it }
                }

    /**
     * Reading this forces `billingManager` to be built if no one has done so yet.
     */
    val specialOfferManager by lazy {
        // The cast succeeds whenever the getter returns the instance it built itself, because the
        // getter only ever stores a `BillingManagerImpl`.
        SpecialOfferManagerInitializer(app, billingManager as BillingManagerImpl).initialize()
    }

    /**
     * Building this also builds `activityLifecycleManager` and `logManager`, because both are
     * passed in.
     */
    val screenshotSubscriptionManager by lazy {
        // `CoroutineScope(...)` adds its own `Job` when the context has none. This scope runs on
        // the main dispatcher, and it is created only once, when this lazy is first read.
        ScreenshotSubscriptionManagerInitializer(
            context = app,
            activityLifecycleManager = activityLifecycleManager,
            logManager = logManager,
            userDataRepository = userDataRepository,
            scope = CoroutineScope(dispatcherProvider.Main),
        ).initialize()
    }

    /**
     * The editor's session manager. Several tool and mask view models ask it for a per-category
     * manager through `getCategorySessionManager(SomeClass::class)`, and others take it whole.
     */
    val sessionManager: GeneralSessionManager by lazy {
        SessionManagerInitializer(context = app).initialize()
    }

    /**
     * No declared type. `memoryTrimListener` casts it to `MediaPipeDetectionManager`, so it must
     * be that type at runtime.
     */
    val detectionManager by lazy {
        DetectionManagerInitializer(
            app,
            logManager,
        ).initialize()
    }

    /**
     * One ads manager shared by every tool view model that takes `adsManager`.
     */
    val adsManager: AdsManager by lazy {
        AdsManagerInitializer(app).initialize()
    }

    /**
     * Loads and trims the detection manager's models as the gallery and the memory level ask; it
     * hears the system's trim calls once made.
     */
    val memoryTrimListener by lazy {
        // The cast throws `ClassCastException` if the detection manager is some other type.
        // Building this builds the detection manager and, through it, `logManager`.
        MemoryTrimListener(
            detectionManager as MediaPipeDetectionManager,
            DeviceMemoryLevel.of(appContext),
            MemoryMonitor(),
            object : StringCallback {
                // The listener hands its text messages to this callback.
                override fun accept(value: String) {
                    // Messages go to logcat at debug level under the tag `"MemoryTrimListener"`.
                    android.util.Log.d("MemoryTrimListener", value)
                }
            },
        ).also { appContext.registerComponentCallbacks(it) }
    }

    /**
     * Every gallery fragment gets the same listener instance. The first injection builds it and
     * registers it with the context.
     */
    override fun injectGallery(galleryFragment: GalleryFragment) {
        // The field is set from outside rather than passed to a constructor, so the fragment has
        // its listener only after this call.
        galleryFragment.nnProcessorLifecycleManager = memoryTrimListener
    }

    /**
     * Sets all seven use-case fields on the receiver. The receiver holds them only after this
     * method has run.
     */
    override fun inject(receiver: NotificationsReceiver) {
        // Each use case comes from `NotificationsModule`, built with the application context
        // rather than the receiver's own context.
        receiver.disableNotification = NotificationsModule.provideDisableNotificationUseCase(appContext)
        receiver.isNotificationAllowToPlay = NotificationsModule.provideIsNotificationAllowToPlayUseCase(appContext)
        receiver.cancelAllNotifications = NotificationsModule.provideCancelAllNotificationsUseCase(appContext)
        receiver.cancelCrossingNotifications = NotificationsModule.provideCancelCrossingNotificationsUseCase(appContext)
        receiver.logNotificationShowed = NotificationsModule.provideLogNotificationShowedUseCase(appContext)
        receiver.isNotificationGranted = NotificationsModule.provideIsNotificationGrantedUseCase(appContext)
        // The last of the seven assignments. Each one names its own provider, so adding a use case
        // to the receiver means adding a matching line here.
        receiver.rescheduleSaturdayNotification = NotificationsModule.provideRescheduleSaturdayNotificationUseCase(appContext)
    }

    /**
     * A nullable, mutable slot for callers to store a display listener. This class neither sets
     * nor reads it.
     */
    var displayListener: DisplayManager.DisplayListener? = null

    private val surfaceViewModelFactory by lazy {
        // The factory initializer receives the container itself. Because this is a lazy, `this` is
        // already fully constructed when the initializer runs.
        SurfaceViewModelFactoryInitializer(appContainer = this).initialize()
    }

    /**
     * Public, unlike the other factories, and not used in `viewModelProviders`.
     */
    val editorViewModelFactory by lazy {
        EditorViewModelFactoryInitializer(appContainer = this).initialize()
    }

    /**
     * The only factory initializer here that takes the container positionally instead of as
     * `appContainer =`.
     */
    private val sculptToolsViewModelFactory by lazy {
        SculptToolsViewModelFactoryInitializer(this).initialize()
    }

    /**
     * Built eagerly and shared. The editor surface stores its managers here, and view models read
     * them back, often through `requireNotNull`, which throws `IllegalArgumentException` if the
     * manager is still null.
     */
    val surfaceHolder = SurfaceHolder()

    private val displayManager by lazy {
        DisplayManagerInitializer(app).initialize()
    }

    /**
     * One holder shared by the surface, reshape and mask view models, so they all see the same
     * gesture items.
     */
    val gestureItemHolder: GestureItemHolder by lazy {
        GestureItemHolderInitializer().initialize()
    }

    val firebaseTokenProvider by lazy {
        FirebaseTokenProviderInitializer().initialize()
    }

    /**
     * Passed whole to the body tools factory builder.
     */
    val settingsManager: SettingsManager by lazy {
        SettingsManagerInitializer().initialize()
    }

    /**
     * A single bitmap, built once and shared between the background mask and body mask view
     * models.
     */
    val maskColor: Bitmap by lazy {
        MaskColorInitializer().initialize()
    }

    // RenderersManager for OpenGL rendering
    val renderersManager: RenderersManager by lazy {
        RenderersManagerInitializer(app).initialize()
    }

    private val reshapeToolsViewModelFactory by lazy {
        // Like every factory lazy below, this is built the first time its view model is requested.
        ReshapeToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val filtersToolsViewModelFactory by lazy {
        FiltersToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val adjustToolsViewModelFactory by lazy {
        AdjustToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val retouchToolsViewModelFactory by lazy {
        RetouchToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val backgroundToolsViewModelFactory by lazy {
        BackgroundToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val backgroundMaskViewModelFactory by lazy {
        BackgroundMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val hairColorToolsViewModelFactory by lazy {
        HairColorToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val hairColorMaskViewModelFactory by lazy {
        HairColorMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val hairstyleMaskViewModelFactory by lazy {
        HairstyleMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val eyesToolsViewModelFactory by lazy {
        EyesToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val eyesMaskViewModelFactory by lazy {
        EyesMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val makeupToolsViewModelFactory by lazy {
        MakeupToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val uncropToolsViewModelFactory by lazy {
        UncropToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val hairstyleToolsViewModelFactory by lazy {
        HairstyleToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val splashViewModelFactory by lazy {
        SplashViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val welcomeTourViewModelFactory by lazy {
        WelcomeTourViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val whatsNewViewModelFactory by lazy {
        WhatsNewViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val screenshotBanViewModelFactory by lazy {
        ScreenshotBanViewModelFactoryInitializer(appContainer = this).initialize()
    }

    val subscriptionsDataHolder =
        SubscriptionsDataHolder()

    private val subscriptionsViewModelFactory by lazy {
        SubscriptionsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val specialOfferViewModelFactory by lazy {
        SpecialOfferViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val skinToolsViewModelFactory by lazy {
        SkinToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val mainScreenViewModelFactory by lazy {
        MainScreenViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val beautifyToolsViewModelFactory by lazy {
        BeautifyToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    val shadersSourcesProvider by lazy {
        ShadersSourcesProviderInitializer().initialize()
    }
    private val makeupMaskViewModelFactory by lazy {
        MakeupMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val shapeToolsViewModelFactory by lazy {
        ShapeToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val aiBeautyToolsViewModelFactory by lazy {
        AiBeautyToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val aiRemoveToolsViewModelFactory by lazy {
        AiRemoveToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val fixToolsViewModelFactory by lazy {
        FixToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val musclesToolsViewModelFactory by lazy {
        // Named with its full `di` package because the import
        // `model.category.MusclesToolsViewModelFactoryInitializer` has the same simple name. The
        // imported one wraps this factory at the muscles tools entry in the map.
        com.telvivo.m2.di.MusclesToolsViewModelFactoryInitializer(appContainer = this).initialize()
    }

    private val musclesMaskViewModelFactory by lazy {
        // Used only by the muscles mask entry, together with the screen's navigation arguments.
        MusclesMaskViewModelFactoryInitializer(appContainer = this).initialize()
    }

    // ── RemoteApiService initializers ──────────────────────────────────────────────

    val apiServiceProvider: RetrofitApiServiceProvider by lazy {
        // Building this forces `productConfigsProvider`, so the provider and the billing manager
        // share one config instance.
        ApiServiceProviderInitializer(
            context = appContext,
            productConfigsProvider = productConfigsProvider,
        ).initialize()
    }

    /**
     * Building the holder forces `apiServiceProvider`. The remote apply tools repository passes
     * both to `NetworkModule`.
     */
    val apiServiceHolder: RetrofitServiceHolder by lazy {
        ApiServiceHolderInitializer(apiServiceProvider = apiServiceProvider).initialize()
    }

    // ── Repository implementations (thread-safe, lazy) ─────────────────────────

    @Volatile
    private var _activeImageStore: ActiveImageStoreImpl? = null

    @Volatile
    private var _toolsRepository: ToolsRepositoryImpl? = null

    @Volatile
    private var _triggerRepository: TriggerRepositoryImpl? = null

    /**
     * Set once by the `remoteApplyToolsRepository` getter and never cleared in this class.
     */
    @Volatile
    private var _remoteApplyToolsRepository: RemoteApplyToolsRepositoryImpl? = null

    @Volatile
    private var _galleryDataRepository: GalleryDataRepositoryImpl? = null

    /**
     * Backing field for `billingManager`. It is written only inside the container's monitor.
     */
    @Volatile
    private var _billingManager: BillingManagerImpl? = null

    /**
     * Uses the same double-checked pattern as `billingManager`. All these getters lock the same
     * monitor (the container), so two threads building different repositories at once wait for
     * each other.
     */
    val activeImageStore: ActiveImageStore
        get() =
            _activeImageStore ?: synchronized(this) {
                // The second read, inside the lock, returns the instance another thread may have
                // stored while this one was waiting.
                _activeImageStore
                    ?: DataModule
                        .providesActiveImageStore(appContext)
                        .also { _activeImageStore = it }
            }

    /**
     * The type is `ToolsRepositoryImpl`, but callers only see the `ToolsRepository` interface.
     */
    val toolsRepository: ToolsRepository
        get() =
            _toolsRepository ?: synchronized(this) {
                _toolsRepository
                    ?: ToolsRepositoryImpl()
                        .also { _toolsRepository = it }
            }

    /**
     * Unlike the others, this property exposes the implementation type `TriggerRepositoryImpl`
     * directly.
     */
    val triggerRepository: TriggerRepositoryImpl
        get() =
            _triggerRepository ?: synchronized(this) {
                _triggerRepository
                    ?: TriggerRepositoryImpl()
                        .also { _triggerRepository = it }
            }

    /**
     * The first read builds the remote API service while holding the lock. That in turn builds
     * `apiServiceHolder`, `apiServiceProvider` and `logManager` if they do not exist yet.
     */
    val remoteApplyToolsRepository: RemoteApplyToolsRepository
        get() =
            _remoteApplyToolsRepository ?: synchronized(this) {
                // The repository gets `NetworkModule`'s remote service, the package-qualified
                // dispatcher object, and `DataModule`'s inpaint config provider.
                _remoteApplyToolsRepository
                    ?: RemoteApplyToolsRepositoryImpl(
                        NetworkModule.providesRemoteApiService(
                            apiServiceHolder,
                            apiServiceProvider,
                            dispatcherProvider,
                            logManager,
                        ),
                        com.telvivo.m2.core_common.model.DispatcherProviderImpl,
                        DataModule.inpaintConfigProvider,
                    ).also { _remoteApplyToolsRepository = it }
            }

    /**
     * The first read builds a URI mapper and reads user preferences and the content resolver, all
     * under the container's monitor.
     */
    val galleryDataRepository: GalleryDataRepository
        get() =
            _galleryDataRepository ?: synchronized(this) {
                // If building the mapper reads another locked getter on the same thread, the
                // monitor is reentrant, so that read does not block.
                _galleryDataRepository
                    ?: run {
                        val contentResolver = appContext.contentResolver
                        // Inside `run`, `this` is still the container, so the mapper initializer
                        // receives the container.
                        val uriMapper = UriMapperInitializer(appContainer = this).initialize()
                        // Stored into the backing field in `also`, before the lock is released.
                        GalleryDataRepositoryImpl(
                            DataModule.getUserPreferences(appContext),
                            contentResolver,
                            uriMapper,
                        ).also { _galleryDataRepository = it }
                    }
            }

    /**
     * A new push manager for the given build version each call (the notification receiver passes
     * the version its alarm was scheduled with).
     */
    fun providesNotificationManager(buildVersion: Int): PushNotificationManager =
        PushNotificationManager(
            buildVersion,
            NotificationRepositoryImpl(DataModule.getUserPreferences(appContext)),
            app.getSystemService(android.app.NotificationManager::class.java),
            userDataRepository,
            dispatcherProvider,
            logManager,
        )

    /**
     * The view models that the screens ask for by class through their default factory
     * (HiltViewModelFactory.createHiltFactory), each made by this container's factory for it.
     */
    override fun viewModelProviders(): Map<Class<*>, ViewModelProvider.Factory> = mapOf(
        SplashViewModel::class.java to viewModelFactory {
            // Here the initializer object is passed directly as the initializer lambda, instead of
            // being called inside a new lambda as the other entries do.
            initializer(FactoryBuilderInitializer(splashViewModelFactory))
        },
        MainScreenViewModel::class.java to viewModelFactory {
            // `create()` returns a `ViewModelProvider.Factory`, and its `create(class, extras)`
            // receives this entry's `CreationExtras` as `this`.
            initializer { mainScreenViewModelFactory.create().create(MainScreenViewModel::class.java, this) }
        },
        SurfaceViewModel::class.java to viewModelFactory {
            // Each call to `viewModelProviders` builds a new map and new factories, but the lazies
            // they read are the container's shared instances.
            initializer {
                // Inside `with`, names such as `application` resolve on the factory first and fall
                // back to the container. Adding a member with the same name to either one changes
                // which value is passed.
                with(surfaceViewModelFactory) {
                    // Takes the whole `surfaceHolder`, so this constructor does no null check on a
                    // surface manager.
                    SurfaceViewModel(application, billingManager, surfaceHolder, gestureItemHolder, activeImageStore)
                }
            }
        },
        SubscriptionsViewModel::class.java to viewModelFactory {
            // The factory lazies are read only when the view model is made, not when this map is built.
            initializer { SubscriptionsViewModelInitializer(subscriptionsViewModelFactory)(this) }
        },
        ScreenshotBanViewModel::class.java to viewModelFactory {
            // The screenshot ban screen always opens the shop data with type `SCREENSHOT`.
            initializer { ScreenshotBanFactoryInitializer(screenshotBanViewModelFactory, ShopData(ShopViewTypes.SCREENSHOT))(this) }
        },
        WhatsNewViewModel::class.java to viewModelFactory {
            // Follows the same create-then-create path as the main screen.
            initializer { whatsNewViewModelFactory.create().create(WhatsNewViewModel::class.java, this) }
        },
        WelcomeTourViewModel::class.java to viewModelFactory {
            initializer { welcomeTourViewModelFactory.create().create(WelcomeTourViewModel::class.java, this) }
        },
        GalleryViewModel::class.java to viewModelFactory {
            // Each new gallery view model gets a fresh factory builder and a fresh push manager
            // from `providesNotificationManager`.
            initializer {
                // 998 is the app's build version code, the one SplashViewModel stores.
                GalleryViewModel.FactoryBuilder(
                    galleryDataRepository,
                    analyticsManager,
                    com.telvivo.m2.core_common.model.DispatcherProviderImpl,
                    providesNotificationManager(998),
                ).create().create(GalleryViewModel::class.java, this)
            }
        },
        // The tool and mask screens' view models: each is made from its category's factory builder, with the surface
        // managers the editor's surface set in the holder and its category's session manager.
        AdjustToolsViewModel::class.java to viewModelFactory {
            // The initializer is named with its full package. Its result is returned as the view
            // model.
            initializer { com.telvivo.m2.model.category.AdjustToolsFactoryInitializer(adjustToolsViewModelFactory)(this) }
        },
        AiBeautyToolsViewModel::class.java to viewModelFactory {
            // The callback's result is cast, which throws `ClassCastException` if it is not an
            // `AiBeautyToolsViewModel`.
            initializer { FactoryBuilderCallback(aiBeautyToolsViewModelFactory)(this) as AiBeautyToolsViewModel }
        },
        AiRemoveToolsViewModel::class.java to viewModelFactory {
            initializer { AiRemoveToolsFactoryBuilderInitializer(aiRemoveToolsViewModelFactory)(this) }
        },
        BackgroundToolsViewModel::class.java to viewModelFactory {
            // Requires the background surface manager to be set. If it is null, `requireNotNull`
            // throws `IllegalArgumentException`; if it is some other type, the cast throws
            // `ClassCastException`.
            initializer {
                with(backgroundToolsViewModelFactory) {
                    BackgroundToolsViewModel(
                        application, toolsProvider, resourceProvider, billingManager, toolsRepository,
                        requireNotNull(surfaceHolder.backgroundSurfaceManager) as MainSurfaceView,
                        sessionManager.getCategorySessionManager(BackgroundSessionManager::class), userDataRepository,
                        adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        BeautifyToolsViewModel::class.java to viewModelFactory {
            // Takes the whole `surfaceHolder` and `renderersManager` rather than a single surface
            // manager.
            initializer {
                with(beautifyToolsViewModelFactory) {
                    BeautifyToolsViewModel(
                        application, toolsProvider, resourceProvider, toolsRepository, billingManager, surfaceHolder,
                        renderersManager, sessionManager.getCategorySessionManager(BeautifySessionManager::class),
                        userDataRepository, adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        EyesToolsViewModel::class.java to viewModelFactory {
            // This factory uses `build()`, not `create()`, before creating the view model.
            initializer { eyesToolsViewModelFactory.build().create(EyesToolsViewModel::class.java, this) }
        },
        FiltersToolsViewModel::class.java to viewModelFactory {
            // Requires the filter surface manager, with the same null check and cast as the
            // background entry. It passes the whole `sessionManager` rather than a category
            // manager.
            initializer {
                with(filtersToolsViewModelFactory) {
                    FiltersToolsViewModel(
                        application, toolsProvider, resourceProvider, billingManager, toolsRepository,
                        requireNotNull(surfaceHolder.filterSurfaceManager) as MainSurfaceView, userDataRepository,
                        sessionManager, adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        FixToolsViewModel::class.java to viewModelFactory {
            // Gets the `FixSessionManager` category from the session manager, along with the
            // renderers and the holder.
            initializer {
                with(fixToolsViewModelFactory) {
                    FixToolsViewModel(
                        application, toolsProvider, resourceProvider, toolsRepository, billingManager,
                        sessionManager.getCategorySessionManager(FixSessionManager::class), remoteToolsRepository,
                        adsManager, remoteConfigManager, renderersManager, surfaceHolder, userDataRepository, assetHelper,
                    )
                }
            }
        },
        HairColorToolsViewModel::class.java to viewModelFactory {
            initializer { HairColorToolsFactoryInitializer(hairColorToolsViewModelFactory)(this) }
        },
        HairstyleToolsViewModel::class.java to viewModelFactory {
            // `hairstyleSurfaceManager` is checked for null but not cast.
            initializer {
                with(hairstyleToolsViewModelFactory) {
                    HairstyleToolsViewModel(
                        application, toolsProvider, resourceProvider, toolsRepository,
                        requireNotNull(surfaceHolder.hairstyleSurfaceManager), remoteToolsRepository,
                        sessionManager.getCategorySessionManager(HairStyleSessionManager::class), billingManager,
                        userDataRepository, assetHelper, adsManager, remoteConfigManager,
                    )
                }
            }
        },
        MakeupToolsViewModel::class.java to viewModelFactory {
            // Needs two managers from the holder, makeup and zoom. The view model is created only
            // when both are non-null.
            initializer {
                with(makeupToolsViewModelFactory) {
                    MakeupToolsViewModel(
                        toolsProvider, resourceProvider, billingManager, toolsRepository,
                        requireNotNull(surfaceHolder.makeupSurfaceManager),
                        sessionManager.getCategorySessionManager(MakeupSessionManager::class),
                        requireNotNull(surfaceHolder.surfaceZoomManager), userDataRepository, dispatcherProvider,
                        application, settingsProvider, adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        MusclesToolsViewModel::class.java to viewModelFactory {
            // This is the imported `model.category` initializer, wrapping the `di`-package factory
            // built above.
            initializer { MusclesToolsViewModelFactoryInitializer(musclesToolsViewModelFactory)(this) }
        },
        ReshapeToolsViewModel::class.java to viewModelFactory {
            // Passes the whole `sessionManager`, together with the gesture holder and renderers.
            initializer {
                with(reshapeToolsViewModelFactory) {
                    ReshapeToolsViewModel(
                        application, toolsProvider, resourceProvider, billingManager, toolsRepository, surfaceHolder,
                        gestureItemHolder, renderersManager, sessionManager, userDataRepository, adsManager,
                        remoteConfigManager,
                    )
                }
            }
        },
        RetouchToolsViewModel::class.java to viewModelFactory {
            // Nothing in the retouch screen waits for the surface to finish preparing a tool.
            initializer { RetouchToolsFactoryInitializer(retouchToolsViewModelFactory, lambda = {}).invoke(this) }
        },
        SculptToolsViewModel::class.java to viewModelFactory {
            // Gets the `SculptSessionManager` category and shares the holder and renderers.
            initializer {
                with(sculptToolsViewModelFactory) {
                    SculptToolsViewModel(
                        toolsProvider, resourceProvider, billingManager, toolsRepository,
                        sessionManager.getCategorySessionManager(SculptSessionManager::class), surfaceHolder,
                        userDataRepository, dispatcherProvider, application, settingsProvider, renderersManager,
                        adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        ShapeToolsViewModel::class.java to viewModelFactory {
            // Gets the `ShapeSessionManager` category.
            initializer {
                with(shapeToolsViewModelFactory) {
                    ShapeToolsViewModel(
                        application, toolsProvider, resourceProvider, toolsRepository, surfaceHolder, renderersManager,
                        userDataRepository, billingManager, sessionManager.getCategorySessionManager(ShapeSessionManager::class),
                        settingsProvider, adsManager, remoteConfigManager, assetHelper,
                    )
                }
            }
        },
        SkinToolsViewModel::class.java to viewModelFactory {
            // Gets the `SkinSessionManager` category and passes the holder without any null check.
            initializer {
                with(skinToolsViewModelFactory) {
                    SkinToolsViewModel(
                        application, toolsProvider, resourceProvider, toolsRepository,
                        sessionManager.getCategorySessionManager(SkinSessionManager::class), renderersManager,
                        userDataRepository, billingManager, adsManager, remoteConfigManager, surfaceHolder, assetHelper,
                    )
                }
            }
        },
        UncropToolsViewModel::class.java to viewModelFactory {
            // Reads `sessionManager.currentImageData` at the moment of creation. Creating the
            // screen also builds the remote apply tools repository, and with it the network stack,
            // if nothing has done so yet.
            initializer {
                // The builder keeps its values private; the view model is made from the same container values. The
                // image to uncrop is the session's current one.
                UncropToolsViewModel(
                    app, toolsProvider, resourceProvider, toolsRepository, requireNotNull(surfaceHolder.uncropSurfaceManager),
                    remoteApplyToolsRepository, sessionManager.currentImageData, billingManager, userDataRepository,
                    adsManager, remoteConfigManager,
                )
            }
        },
        BackgroundMaskViewModel::class.java to viewModelFactory {
            // Gets the same category class as the background tools entry. It also gets the shared
            // `maskColor` bitmap.
            initializer {
                with(backgroundMaskViewModelFactory) {
                    BackgroundMaskViewModel(
                        application, resourceProvider, sessionManager.getCategorySessionManager(BackgroundSessionManager::class),
                        gestureItemHolder, renderersManager, surfaceHolder, dispatcherProvider, maskColor,
                    )
                }
            }
        },
        EyesMaskViewModel::class.java to viewModelFactory {
            // The mask initializer is named with its full package, like the adjust tools one.
            initializer { com.telvivo.m2.model.mask.EyesMaskFactoryInitializer(eyesMaskViewModelFactory)(this) }
        },
        HairColorMaskViewModel::class.java to viewModelFactory {
            initializer { HairColorFactoryInitializer(hairColorMaskViewModelFactory)(this) }
        },
        HairstyleMaskViewModel::class.java to viewModelFactory {
            initializer { HairstyleFactoryInitializer(hairstyleMaskViewModelFactory)(this) }
        },
        MakeupMaskViewModel::class.java to viewModelFactory {
            // Uses `build()`, like the eyes tools entry, before calling `create`.
            initializer { makeupMaskViewModelFactory.build().create(MakeupMaskViewModel::class.java, this) }
        },
        MusclesMaskViewModel::class.java to viewModelFactory {
            // The brushed muscle tool comes with the mask screen's arguments.
            initializer {
                // `this[DEFAULT_ARGS_KEY]` is the screen's argument bundle. Without arguments,
                // `requireNotNull` throws before `fromBundle` parses them.
                MusclesViewModelInitializer(
                    musclesMaskViewModelFactory,
                    MusclesMaskFragmentArgs.fromBundle(requireNotNull(this[DEFAULT_ARGS_KEY])).tool,
                )(this)
            }
        },
        com.telvivo.m2.model.category.BodyToolsViewModel::class.java to viewModelFactory {
            // Builds a new `FactoryBuilder` from container values on each creation. It passes the
            // whole `sessionManager` and the `settingsManager`.
            initializer { com.telvivo.m2.model.BodyToolsViewModelInitializer(com.telvivo.m2.model.category.BodyToolsViewModel.FactoryBuilder(app, toolsProvider, resourceProvider, toolsRepository, surfaceHolder, renderersManager, userDataRepository, billingManager, sessionManager, settingsManager, remoteApplyToolsRepository, adsManager, remoteConfigManager, assetHelper))(this) }
        },
        com.telvivo.m2.model.mask.BodyMaskViewModel::class.java to viewModelFactory {
            // The body mask builder takes the shared `maskColor`, the whole session manager, the
            // holders and the renderers.
            initializer { com.telvivo.m2.model.BodyMaskViewModelFactoryInitializer(com.telvivo.m2.model.mask.BodyMaskViewModel.FactoryBuilder(app, maskColor, dispatcherProvider, sessionManager, gestureItemHolder, surfaceHolder, renderersManager, resourceProvider))(this) }
        },
    )
}
