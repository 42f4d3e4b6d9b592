/*
 * Keeps the photo editor screen's state and connects its UI to the session manager, the active
 * image store, the tools repository, detection, ads and billing. Edited images move in a loop:
 * saveCurrentAndSetNewOriginalSource (reached from saveDrawnResult) gives the session the new
 * image and appends a history step, and the init collector mirrors the store's history into
 * activeHistoryState, handing the session another image when an undo or redo moves to a different
 * key. Opening a category runs openCategory, fetchAssets and detection, then creates a session,
 * going through onPersonSelected when a person must be picked, and publishes through
 * setOpenCategoryState, which accepts a result only while that category is still
 * lastSelectedCategory. The UI reads private MutableStateFlows through read-only views, and
 * several derived flows are built with combine and stateIn in viewModelScope. clearAll ends the
 * editing session, dropping the surface managers, the session and the attached activity callback.
 */
package com.telvivo.m2.model

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsInterstitialState
import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.AdsRewardedVideoState
import com.telvivo.m2.advertisement.isBannerDefaultOrNotInitialized
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.EditorEvents
import com.telvivo.m2.analytics.model.ErrorEvents
import com.telvivo.m2.analytics.model.ExportEvents
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.core_common.generator.DefaultImageKeyGenerator
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.RemoteCategoryTypes
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.toRemoteCategoryTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.FileUtils
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.core_utils.ext.ToastCallback
import com.telvivo.m2.core_utils.ext.addCallbackAndShow
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.model.ActiveHistoryData
import com.telvivo.m2.data.model.ActiveImageData
import com.telvivo.m2.data.model.CreatedSessionStatus
import com.telvivo.m2.data.model.DetectedEntityType
import com.telvivo.m2.data.model.peopleIndependentDetectedTypes
import com.telvivo.m2.data.model.peopleRelatedDetectedTypes
import com.telvivo.m2.data.provider.EditorCategoryProvider
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveImageStore
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.GalleryDataRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.currentCategory
import com.telvivo.m2.data.repository.currentCategoryAppliedTools
import com.telvivo.m2.data.repository.currentTag
import com.telvivo.m2.data.repository.clearAll
import com.telvivo.m2.data.repository.saveHistory
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.detection.manager.DetectionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.logging.manager.LogData
import com.telvivo.m2.logging.manager.LogManager
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.enums.ExportAction
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.model.helper.ReviewHelper
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.holder.RetrofitServiceHolder
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.network.provider.RetrofitApiServiceProvider
import com.telvivo.m2.opengl.callback.GestureEventCallback
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer
import com.telvivo.m2.rendering.renderer.BitmapReaderListener
import com.telvivo.m2.rendering.renderer.defaultDrawFrameListener
import com.telvivo.m2.opengl.view.drawframe.BaseDrawFrame
import com.telvivo.m2.opengl.view.drawframe.BrushRenderFrame
import com.telvivo.m2.opengl.view.drawframe.ChapterCopyRenderFrame
import com.telvivo.m2.opengl.view.drawframe.MainCopyRenderFrame
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.CategoriesSequenceConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.ScreenshotBanConfig
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.telvivo.m2.settings.managers.ProdSettingsManager
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.subscriptions.GeneralSubscriptionsManager
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.ui.connectivity.connectivityFlow
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.MainToolItem
import com.telvivo.m2.ui.items.TipItem
import com.telvivo.m2.ui.manager.ActivityLifecycleManager
import com.telvivo.m2.ui.manager.SpecialOfferLauncher
import com.miletia.notifications.domain.NotificationsManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built through FactoryBuilder.create. Several property initializers cast dependencies with as to
 * ActiveImageStoreImpl, BillingManagerImpl or ProdSettingsManager, so any other implementation
 * throws ClassCastException during construction. Initializers and the init block run top to
 * bottom, so a property that init reads must be declared above it.
 */
class EditorViewModel(
    application: Application,
    internal val analyticsManager: AnalyticsManager,
    internal val billingManager: BillingManager,
    internal val toolsRepository: ToolsRepository,
    internal val userDataRepository: UserDataRepository,
    internal val galleryDataRepository: GalleryDataRepository,
    private val categoryProvider: EditorCategoryProvider,
    internal val resourceProvider: ResourceProvider,
    val dispatcherProvider: DispatcherProviderImpl,
    val sessionManager: GeneralSessionManager,
    val surfaceHolder: SurfaceHolder,
    val gestureItemHolder: GestureItemHolder,
    internal val notificationManager: NotificationsManager,
    internal val subscriptionsManager: GeneralSubscriptionsManager,
    internal val settingsManager: SettingsManager,
    private val apiServiceProvider: RetrofitApiServiceProvider,
    internal val logManager: LogManager,
    private val renderersManager: RenderersManager,
    internal val detectionManager: DetectionManager,
    internal val adsManager: AdsManager,
    internal val remoteConfigManager: RemoteConfigManager,
    internal val activeImageStore: ActiveImageStore,
    internal val toolsProvider: EditorToolsProvider,
    val specialOfferLauncher: SpecialOfferLauncher,
    val assetPackManager: AssetPackManagerWrapper,
) : AndroidViewModel(application) {

    /**
     * Set by the attached screen and nulled by clearAll. Code that needs an Activity reads it at
     * call time and skips its work when it is null: the interstitial initialisation in init,
     * onRewardToolClick and showAdsBannerIfNecessary.
     */
    var activityCallback: EditorActivityCallback? = null

    var currentToast: Toast? = null

    /**
     * saveToGallery sets it to false after every save, silent or not.
     */
    var hasChanges = false

    /**
     * Size of the image the editor started with. originalPressed and originalUnpressed read it
     * when no category is open, so it must be assigned before either runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var initImageSize: Size

    var isBlurredImageDark: Boolean = false

    /**
     * The last error passed to showRemoteError, used to drop an equal error reported again. It
     * returns to null when the error toast hides, on a canceled error and on NoMaskToProcess; for
     * any other kind it stays set until a different error arrives.
     */
    var lastRemoteError: RemoteErrorData? = null

    /**
     * Category most recently requested. openCategory returns early when asked for it again, and
     * setOpenCategoryState drops results for any other category, so a late session result for a
     * category the user has left does not open it. clearAll resets it to null.
     */
    var lastSelectedCategory: EditorCategoryTypes? = null

    /**
     * Each openCategory call and clearAll cancel this job, so at most one opening is in progress.
     */
    var openCategoryJob: Job? = null

    var sharingInitialImageData: ImageData? = null

    var _secureFlagHandler: (Boolean) -> Unit = {}

    /**
     * Starts at FragmentType.Tools; the mutable flow is public, so it is written from outside this
     * class.
     */
    val _lastFragmentType = MutableStateFlow<FragmentType>(FragmentType.Tools)
    val lastFragmentType = _lastFragmentType.asStateFlow()

    /**
     * Starts Idle. originalPressed and originalUnpressed publish Prepare and then ChangeSize when
     * the surface must switch between the initial and the current image size.
     */
    private val _surfaceSizeState = MutableStateFlow<SurfaceSizeState>(SurfaceSizeState.Idle)
    val surfaceSizeState = _surfaceSizeState.asStateFlow()

    /**
     * Uncrop margins held as a RectF in left, top, right, bottom order, starting at 0.25 on every
     * side.
     */
    private val _uncropMarginFlow = MutableStateFlow(RectF(0.25f, 0.25f, 0.25f, 0.25f))
    val uncropMarginFlow = _uncropMarginFlow.asStateFlow()

    var bottomFreeBannerUiState = BottomFreeBannerUiState.HIDDEN
    /**
     * Null until an uncrop bitmap is published.
     */
    val uncropBitmapFlow = MutableStateFlow<UncropState.SetUncropBitmap?>(null)

    /**
     * Folder handed to setOriginalSource with each new image; requires activeImageStore to be an
     * ActiveImageStoreImpl.
     */
    internal val cacheDir = (activeImageStore as ActiveImageStoreImpl).imagedCacheDir

    val purchaseState: StateFlow<SubscriptionPurchaseState> = subscriptionsManager.purchaseState

    /**
     * True when the device is online and either the rewarded video or the interstitial is loaded;
     * offline it is false whatever the ad states. combine waits for all three flows to emit, and
     * until then subscribers see the initial value, which is computed from the two ad states alone
     * without a connectivity check.
     */
    val adsLoadedState = combine(
        connectivityFlow(getApplication<Application>()),
        adsManager.rewardedVideoState,
        adsManager.interstitialState
    ) { connection, rewardedState, interstitialState ->
        if (connection is InternetConnectionState.Available) {
            rewardedState is AdsRewardedVideoState.Loaded || interstitialState is AdsInterstitialState.Loaded
        } else {
            false
        }
    }.stateIn(
        viewModelScope,
        WhileUiSubscribed,
        adsManager.rewardedVideoState.isRewardedVideoLoaded()
                || adsManager.interstitialState.value is AdsInterstitialState.Loaded
    )

    /**
     * One state for overlays and category opening; each write replaces the previous one. The
     * states used here are Idle, Loading, LongLoading, OpenCategory and SelectPerson.
     */
    internal val _uiState = MutableStateFlow<EditorUiState>(EditorUiState.Idle)
    val uiState = _uiState.asStateFlow()

    private val _uncropState = MutableStateFlow<UncropState>(UncropState.Idle)
    val uncropState = _uncropState.asStateFlow()

    /**
     * Non-null while the sharing screen is shown; handleGestureEvent ignores every gesture during
     * that time.
     */
    internal val _sharingScreenState = MutableStateFlow<SharingScreenState?>(null)
    val sharingScreenState = _sharingScreenState.asStateFlow()

    /** The bitmap the image view shows last (MainViewFragment.showBitmap). */
    val bitmapState = MutableStateFlow<Bitmap?>(null)

    /**
     * A mutable ARGB_8888 copy of the session image taken when the view model is built, so the
     * session must already hold an image then, because currentImage reads it. sharingImage returns
     * this bitmap instead of currentImage while the watermark applies.
     */
    var watermarkedImage: Bitmap = currentImage.copy(Bitmap.Config.ARGB_8888, true)
    /**
     * Starts true for a non-premium user; sendImageExported reports it as the watermark field.
     */
    var hasSharingImageWatermark: Boolean = billingManager.isNotPremium()

    internal val imageKeyGenerator = DefaultImageKeyGenerator()

    internal val _sharingToastState = MutableStateFlow<SharingToastState>(SharingToastState.Idle)
    val sharingToastState = _sharingToastState.asStateFlow()

    /**
     * Read anew on every access, so it follows each setOriginalSource call on the session.
     */
    val currentImage: Bitmap
        get() = sessionManager.currentImageData.image

    /**
     * A premium user always gets the plain currentImage; a non-premium user gets watermarkedImage
     * unless hasSharingImageWatermark is false. saveToGallery writes this bitmap.
     */
    val sharingImage: Bitmap
        get() {
            val isWatermarkVisible = (billingManager.isNotPremium() && hasSharingImageWatermark)
            return if (isWatermarkVisible) watermarkedImage else currentImage
        }

    /**
     * Reset to Idle by resetGestureState, which clearAll and each openCategory call.
     */
    private val _gestureFlow = MutableStateFlow<GestureState>(GestureState.Idle)
    /**
     * Set true in openCategory when the person selector must appear, and false as soon as
     * onPersonSelected runs.
     */
    private val _personSelectorShowState = MutableStateFlow(false)
    val personSelectorShowState = _personSelectorShowState.asStateFlow()

    val reviewHelper = ReviewHelper(application)

    fun resetGestureState() = _gestureFlow.update { GestureState.Idle }

    /**
     * An accepted gesture reaches gestureHandler first and then becomes the matching GestureState.
     * The when must cover every GestureEventCallback.Events value, so a new event needs a new
     * branch. A StateFlow skips a value equal to its current one, so repeated events of one kind
     * emit once when their states compare equal.
     */
    fun handleGestureEvent(event: GestureEventCallback.Events) {
        if (sharingScreenState.value != null) return
        gestureHandler.handle(event)
        _gestureFlow.update {
            when (event) {
                GestureEventCallback.Events.ON_LONG_TAP_START -> GestureState.LongTapStart
                GestureEventCallback.Events.ON_LONG_TAP_END -> GestureState.LongTapEnd
                GestureEventCallback.Events.ON_TAP_UP -> GestureState.TapUp
                GestureEventCallback.Events.ON_TAP_DOWN -> GestureState.TapDown
                GestureEventCallback.Events.ON_MOVE -> GestureState.Move
                GestureEventCallback.Events.ON_SCALE -> GestureState.Scale
                GestureEventCallback.Events.ON_SWIPE_RIGHT -> GestureState.SwipeRight
                GestureEventCallback.Events.ON_SWIPE_LEFT -> GestureState.SwipeLeft
                GestureEventCallback.Events.ON_SWIPE_UP -> GestureState.SwipeUp
                GestureEventCallback.Events.ON_SWIPE_DOWN -> GestureState.SwipeDown
            }
        }
    }

    /**
     * Default handler; its handle leaves the event alone.
     */
    val commonGestureHandler = object : GestureHandler {
        override fun handle(event: GestureEventCallback.Events) {
        }
    }
    val emptyGestureHandler = GestureHandler { }
    /**
     * The handler handleGestureEvent calls for each accepted event; it starts as
     * commonGestureHandler and can be replaced.
     */
    var gestureHandler: GestureHandler = commonGestureHandler

    /**
     * Requires settingsManager to be a ProdSettingsManager.
     */
    private val settingsFlow = (settingsManager as ProdSettingsManager).settingsFlow

    /**
     * Reads the premium flow's value at call time, so it reflects purchases made after
     * construction.
     */
    fun isPremium(): Boolean = (billingManager as BillingManagerImpl).isPremium().value

    /**
     * Idle before any tip, Show while one is displayed, Hide after hideTip.
     */
    private val _tipStateFlow = MutableStateFlow<TipState>(TipState.Idle)
    val tipStateFlow = _tipStateFlow.asStateFlow()

    /**
     * Starts as Idle and is recomputed once both the premium flag and the banner state have
     * emitted, then on every change of either; shared with the WhileUiSubscribed policy in
     * viewModelScope.
     */
    val adsBannerState = combine(
        (billingManager as BillingManagerImpl).isPremium(),
        adsManager.bannerState
    ) { premium, bannerState ->
        // Premium users get the banner hidden.
        resolveAdsBannerState(premium, bannerState)
    }.stateIn(
        viewModelScope,
        WhileUiSubscribed,
        EditorAdsBannerState.Idle
    )

    /**
     * Local copies of the store's image and history data, filled by the init collectors; they hold
     * the DEFAULT values until the store emits. sendImageExported, onCategoryExit and
     * saveDrawnResult read them synchronously.
     */
    internal val activeImageState = MutableStateFlow(ActiveImageData.DEFAULT)
    internal val activeHistoryState = MutableStateFlow(ActiveHistoryData.DEFAULT)

    /**
     * Map from tab tag to that tab's tools, read once from remote config; its key order becomes
     * the tab order. init reads its first key, so the map must not be empty.
     */
    internal val categories = remoteConfigManager
        .get(CategoriesSequenceConfig::class.java).categories
    /**
     * The first value is the selected tab index, starting at 0; selectTab replaces the pair with
     * the new index and -1.
     */
    var defaultTabToolPosition = Pair(0, -1)
    /**
     * MALE when detection found a male and the male-content config is enabled; a female result,
     * missing detection data (null gender) or a disabled config all give FEMALE.
     * rcToolsToMainTools uses it to choose the tool configs.
     */
    private val genderType = sessionManager.demographicsData.detectedData?.gender
        .let { genderType ->
            if (genderType == GenderTypes.MALE && remoteConfigManager.get(MaleContentConfig::class.java).isEnabled) {
                GenderTypes.MALE
            } else {
                GenderTypes.FEMALE
            }
        }

    /**
     * Tab tags in category order, set once in init.
     */
    internal val tabsFlow = MutableStateFlow<List<String>>(emptyList())

    /**
     * combine with a single flow passes an array of its latest values, so flow[0] is the tag list.
     * selectedTabPosition is read from defaultTabToolPosition only when tabsFlow emits, so
     * changing the position alone emits nothing new.
     */
    val uiTabsState: StateFlow<UiTabsState> = combine(tabsFlow) { flow ->
        UiTabsState(
            tabs = flow[0],
            selectedTabPosition = defaultTabToolPosition.first
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, UiTabsState(emptyList(), 0))

    /**
     * Tool items of the selected tab, rebuilt by selectTab and rewritten by onSelectItem.
     */
    internal val toolsFlow = MutableStateFlow<List<MainToolItem>>(emptyList())
    /**
     * combine emits only after all four sources have produced a value. The tool list therefore
     * stays at its initial empty state until user data, a non-null history and the premium flag
     * have all arrived; the history tells whether undo and redo can go a step.
     */
    val uiToolsState: StateFlow<MainToolsUiState> = combine(
        userDataRepository.userDataStream,
        toolsFlow,
        activeImageStore.activeHistoryData.filterNotNull(),
        (billingManager as BillingManagerImpl).isPremium()
    ) { userData, tools, activeHistoryData, isPremium ->
        MainToolsUiState(tools = tools, hasUndo = !activeHistoryData.isFirst, hasRedo = !activeHistoryData.isLast)
    }.stateIn(viewModelScope, WhileUiSubscribed, MainToolsUiState())

    /**
     * Collectors are launched first and the tabs filled last. The tab setup runs synchronously
     * during construction: it takes the tag at position 0, makes it the repository's current tag
     * and, when the map has tools for it, fills toolsFlow.
     */
    init {
        viewModelScope.launch {
            activeImageStore.activeImageData.collect { data ->
                activeImageState.update { data }
            }
        }

        viewModelScope.launch {
            activeImageStore.activeHistoryData.filterNotNull().collect { data ->
                // The editor's image is the current entry's: after an undo or a redo, that entry's image.
                val imageData = data.globalHistory.imageData
                // The session gets the image only when the history's image has another key. After
                // saveCurrentAndSetNewOriginalSource the session already holds the new key, so
                // that step's emission passes without setting it twice; an undo or redo brings a
                // different key, and that entry's image is handed to the session with the cache
                // folder.
                if (imageData.key != sessionManager.currentImageData.key) sessionManager.setOriginalSource(cacheDir, imageData)
                activeHistoryState.update { data }
            }
        }

        viewModelScope.launch {
            // Whenever the interstitial is not initialised, it is initialised (and so loaded) on the
            // attached editor screen.
            adsManager.interstitialState.collectLatest {
                // If no activity is attached when NotInitialized arrives, nothing is initialised
                // until the state emits again.
                if (it is AdsInterstitialState.NotInitialized) {
                    activityCallback?.activity?.let(adsManager::initInterstitial)
                }
            }
        }

        viewModelScope.launch {
            // Runs once per view model, at construction.
            notificationManager.updateNotificationRegime()
        }

        // The sharing screen's watermark and image follow the premium state.
        viewModelScope.launch { observePremium() }

        categories.run {
            val tabs = keys.toList()
            tabsFlow.update { tabs }

            // defaultTabToolPosition.first is still 0 here, so this is the first tab's tag; an
            // empty categories map throws IndexOutOfBoundsException at this line.
            val tag = tabs[defaultTabToolPosition.first]
            toolsRepository.setCurrentTag(tag)

            get(tag)?.let { editorTools ->
                val mainTools = rcToolsToMainTools(editorTools.toRemoteCategoryTypes())
                // If the tag has no tools entry, toolsFlow stays empty.
                toolsFlow.update { mainTools }
            }
        }
    }

    /** Shared by the category list's views, which outlive none of the editor's screens. */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    /** Shows the categories of the tab at [position]. */
    fun selectTab(position: Int) {
        // position must be a valid index into tabsFlow.value. The repository's tag changes before
        // the tools are rebuilt, and a tag without tools leaves the previous list in place.
        defaultTabToolPosition = Pair(position, -1)
        val tag = tabsFlow.value[position]
        toolsRepository.setCurrentTag(tag)
        categories[tag]?.let { editorTools -> toolsFlow.update { rcToolsToMainTools(editorTools.toRemoteCategoryTypes()) } }
    }

    fun undo() {
        // A new UndoPressedAction is built for each press and invoked in its own coroutine.
        viewModelScope.launch { UndoPressedAction(this@EditorViewModel)() }
    }

    fun redo() {
        viewModelScope.launch { redoPressed() }
    }

    /** Returns true when the category can be opened. */
    private suspend fun fetchAssets(category: EditorCategoryTypes): Boolean {
        // The Ref boxes are mutable flags shared by every collector: firstDownload starts true,
        // and assetsCompleted starts true only when the category has no packs. Packs are collected
        // one after another in list order, and the result is whatever the collectors leave in
        // assetsCompleted. Example: a category without packs returns true at once and collects
        // nothing.
        val assets = categoryProvider.getAssetCategories(category)
        val firstDownload = Ref.BooleanRef().apply { element = true }
        val assetsCompleted = Ref.BooleanRef().apply { element = assets.isEmpty() }
        // Each pack's status flow ends at a terminal state; the collector fetches a pack that is not
        // on the device and posts the download progress.
        assets.forEach { assetStatusFlow(it).collect(AssetStatusCollector(assets, this, firstDownload, assetsCompleted)) }
        return assetsCompleted.element
    }

    /**
     * Returns early when the rate-us prompt was shown before. With a cached ReviewInfo the flow
     * launches directly; otherwise a new request is made and the flow launches from its listener
     * when the request succeeds. The event and the shown flag are written right after the launch
     * or request starts, so a failed request still counts as shown.
     */
    internal suspend fun requestReviewIfNecessary(activity: Activity) {
        val userData = userDataRepository.userDataStream.first()
        if (userData.isRateUsShown) return

        val manager = reviewHelper.manager
        val info = reviewHelper.info
        if (info != null) {
            manager.launchReviewFlow(activity, info)
        } else {
            manager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewHelper.manager.launchReviewFlow(activity, task.result)
                }
            }
        }
        analyticsManager.logEvent(ExportEvents.RateUs)
        userDataRepository.setRateUsShown(true)
    }

    fun clearAll() {
        // NonCancellable keeps the store and detection clearing running to its end even if
        // viewModelScope is cancelled meanwhile. The synchronous resets below do not wait for it.
        viewModelScope.launch(dispatcherProvider.Immediate + NonCancellable) {
            (activeImageStore as ActiveImageStoreImpl).clearAll()
            detectionManager.clear()
        }
        // Repository, UI and gesture state and the last category are reset before the surface
        // references are dropped.
        resetToolRepository()
        toolsRepository.clearCurrentPremiumTools()
        resetUiState()
        resetGestureState()
        lastSelectedCategory = null

        // Each surface manager reference becomes null, so the next session starts without any and
        // must assign its own.
        surfaceHolder.rendererWrapper = null
        surfaceHolder.surfaceZoomManager = null
        surfaceHolder.filterSurfaceManager = null
        surfaceHolder.adjustSurfaceManager = null
        surfaceHolder.retouchSurfaceManager = null
        surfaceHolder.backgroundSurfaceManager = null
        surfaceHolder.hairColorSurfaceManager = null
        surfaceHolder.eyesSurfaceManager = null
        surfaceHolder.makeupSurfaceManager = null
        surfaceHolder.uncropSurfaceManager = null
        surfaceHolder.hairstyleSurfaceManager = null
        surfaceHolder.aiBeautySurfaceManager = null
        sessionManager.clear()
        activityCallback = null
        // Cancelled last so a pending openCategory cannot publish into the cleared state.
        openCategoryJob?.cancel()
        openCategoryJob = null
    }

    fun resetUiState() {
        _uiState.update { EditorUiState.Idle }
    }

    /**
     * Same write as resetUiState and hideVipProcessAlertDialog: any state, OpenCategory and
     * SelectPerson included, becomes Idle.
     */
    fun hideLoadingWheel() {
        _uiState.update { EditorUiState.Idle }
    }

    fun hideVipProcessAlertDialog() {
        _uiState.update { EditorUiState.Idle }
    }

    fun showLoadingWheel() {
        _uiState.update { EditorUiState.Loading }
    }

    /**
     * The state carries onCancelEffect for whichever screen shows it.
     */
    fun showLongLoadingWheel(onCancelEffect: () -> Unit) {
        _uiState.update { EditorUiState.LongLoading(onCancelEffect) }
    }

    fun createSession(category: EditorCategoryTypes, personPosition: Int, onDone: (CreatedSessionStatus) -> Unit) {
        // onDone is invoked from the coroutine on dispatcherProvider.Default, not necessarily on
        // the main thread.
        viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) {
            // onDone receives every status, SUCCESS or not; the callers in this class open the
            // category on SUCCESS and hide the loading wheel otherwise. If createSession throws,
            // onDone is not called.
            val status = sessionManager.createSession(category, personPosition)
            onDone(status)
        }
    }

    fun saveCurrentAndSetNewOriginalSource(currentImageData: ImageData, newImage: Bitmap, copyStates: Boolean) {
        // Order matters: the session takes the new image first, detection states are copied from
        // the old image to the new one when copyStates is set, and the history step is saved
        // afterwards in a coroutine with the tool ids applied in the current category. Because the
        // session already holds the new key when the history emits, the init collector does not
        // set it again.
        val createdImageData = ImageData.create(newImage)
        sessionManager.setOriginalSource(cacheDir, createdImageData)
        if (copyStates) {
            detectionManager.copyStates(currentImageData, createdImageData)
        }
        viewModelScope.launch {
            val toolIds = toolsRepository.currentCategoryAppliedTools.value.map { it.toolId }
            (activeImageStore as ActiveImageStoreImpl).saveHistory(toolIds, createdImageData)
        }
    }

    /**
     * A GL tool's apply: the next frame that the active renderer draws is read back, and that image becomes the
     * editor's, one history step. An apply that handed its finished image over (Uncrop's) has made its step.
     */
    fun saveDrawnResult() {
        // Nothing happens when no renderer is set.
        val combined = renderersManager._renderer ?: return
        val imageData = sessionManager.currentImageData
        // Proceeds only when the session's image is the one at the head of the history, so the
        // read-back result becomes the step after the current one.
        if (imageData.key != activeHistoryState.value.globalHistory.imageData.key) return
        val renderer = combined.activeRenderer
        // The listener serves one frame: on its first read it puts defaultDrawFrameListener back,
        // so later frames are not saved. imageData was captured before rendering, so detection
        // states are copied from the image the tool was applied to.
        renderer.onDrawFrameListener = renderer.frameListenerCreator.create(object : BitmapReaderListener {
            override fun onRead(bitmap: Bitmap) {
                renderer.onDrawFrameListener = defaultDrawFrameListener
                viewModelScope.launch { saveCurrentAndSetNewOriginalSource(imageData, bitmap, true) }
            }
        })!!
        // The render request makes the surface draw the frame that the listener reads.
        combined._glSurfaceView?.requestRender()
    }

    /**
     * Returns the repository to no category: the category becomes UNDEFINED and the tools,
     * selection history, premium subcategories and reward tools are cleared.
     */
    fun resetToolRepository() {
        toolsRepository.run {
            setCurrentCategory(EditorCategoryTypes.UNDEFINED)
            clearCurrentCategoryTools()
            clearSelectedToolsHistory()
            clearAllSubCategoryWithPremium()
            clearCurrentRewardTools()
        }

    }

    override fun onCleared() {
        toolsRepository.setCurrentTag("")
    }

    /**
     * Writes sharingImage, so a non-premium save includes the watermark while it is on. The export
     * event is logged whether or not silent is set; a non-silent save also asks for the review
     * prompt in a separate coroutine.
     */
    suspend fun saveToGallery(activity: Activity, silent: Boolean, showPopup: () -> Unit) {
        FileUtils.saveImageToExternalStorage(
            activity,
            sharingImage,
            !silent,
            dispatcherProvider,
            300L
        ) {
            showPopup()
        }
        hasChanges = false

        if (!silent) {
            viewModelScope.launch {
                requestReviewIfNecessary(activity)
            }
        }
        sendImageExported(ExportAction.SAVE)
    }

    /**
     * The review request and the shared-picture count run in order in one coroutine, while the
     * export event is sent at once.
     */
    fun onImageShared(activity: Activity, action: ExportAction) {
        viewModelScope.launch {
            requestReviewIfNecessary(activity)
            userDataRepository.increaseSharedPicturesCount()
        }
        sendImageExported(action)
    }

    /**
     * The rewarded video is shown only when it is loaded, the user is not premium and the device
     * is online; in every other case onDone runs at once, for example for a premium user. When all
     * three hold but no activity is attached, the method returns and neither the video nor onDone
     * runs.
     */
    fun onRewardToolClick(toolId: EditorToolTypes, onDone: () -> Unit) {
        val isVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isAvailableConnection =
            getCurrentConnectivityState(getApplication<Application>()) is InternetConnectionState.Available
        if (isVideoLoaded && billingManager.isNotPremium() && isAvailableConnection) {
            val activityCallback = activityCallback ?: return
            // onDone is handed to RewardToolAdsListener with the tool id; this method does not
            // call it on this path.
            adsManager.showRewardedVideo(
                activityCallback.activity,
                AdsInterstitialTriggerType.UNLOCK_TOOL,
                RewardToolAdsListener(this, toolId, onDone)
            )
            return
        }
        onDone()
    }

    /**
     * Items are matched by categoryId: the match becomes selected and loses its new mark, which is
     * saved when it was new, and every other item is deselected. If nothing matches, all items end
     * deselected and onSelected is not called.
     */
    fun onSelectItem(selectedItem: MainToolItem, onSelected: () -> Unit) {
        // update may run its block more than once (it retries when the list changed meanwhile); the selection's
        // action runs once, after it.
        var selected = false
        toolsFlow.update {
            it.map { mainToolItem ->
                if (mainToolItem.categoryId != selectedItem.categoryId) {
                    mainToolItem.copy(isSelected = false)
                } else {
                    if (mainToolItem.isNew) {
                        viewModelScope.launch {
                            userDataRepository.saveNewPressedCategory(mainToolItem.categoryId)
                        }
                    }
                    selected = true
                    mainToolItem.copy(isNew = false, isSelected = true)
                }
            }
        }
        if (selected) onSelected()
    }

    /**
     * A Show for the same item leaves the state as it is; any other state, or a different item,
     * becomes Show(item).
     */
    fun showTip(item: TipItem) {
        (tipStateFlow.value as? TipState.Show)?.let {
            if (it.item != item) {
                _tipStateFlow.update { TipState.Show(item) }
            }
        } ?: _tipStateFlow.update { TipState.Show(item) }
    }

    /**
     * Acts only while a tip is shown: the tip is saved as shown and the state becomes Hide. With
     * Idle or Hide it does nothing.
     */
    fun hideTip() {
        (tipStateFlow.value as? TipState.Show)?.let {
            viewModelScope.launch {
                saveTipShown(it.item)
            }
            _tipStateFlow.update { TipState.Hide }
        }
    }

    /**
     * Banned only when the config enables it and the user is not premium.
     */
    fun isScreenshotBanned(): Boolean {
        val showBan = remoteConfigManager.get(ScreenshotBanConfig::class.java).showBan
        return showBan && !isPremium()
    }

    /**
     * The selector is hidden and the category recorded at once, so setOpenCategoryState accepts
     * this category when the session result arrives. Categories with people-related detection
     * first copy the chosen person's data into the session; others create the session directly.
     */
    fun onPersonSelected(category: EditorCategoryTypes, selectedPerson: Int) {
        val detectedTypes = categoryProvider.getDetectedTypes(category)
        val peopleRelatedTypes = detectedTypes.filter { it in peopleRelatedDetectedTypes }
        lastSelectedCategory = category
        _personSelectorShowState.update { false }

        if (peopleRelatedTypes.isNotEmpty()) {
            // Per-person detection data is copied into the session before the session is created,
            // so the session sees that person's data. This runs on dispatcherProvider.Default, and
            // the loading state is shown for its whole duration.
            viewModelScope.launch(dispatcherProvider.Default) {
                _uiState.update { EditorUiState.Loading }
                // item?.data is null when detection has no item of that class for the person, and
                // that null is passed to the session setter. Types other than the five listed
                // reach the empty branch and are skipped.
                for (type in peopleRelatedTypes) {
                    when (type) {
                        DetectedEntityType.EYES -> {
                            val item = detectionManager.getDetectedItem(
                                sessionManager.currentImageData,
                                DetectedItem.EyesItem::class,
                                selectedPerson
                            )
                            sessionManager.setEyesData(item?.data)
                        }

                        DetectedEntityType.FACE_POINTS -> {
                            val item = detectionManager.getDetectedItem(
                                sessionManager.currentImageData,
                                DetectedItem.FaceItem::class,
                                selectedPerson
                            )
                            sessionManager.setFaceData(item?.data)
                        }

                        DetectedEntityType.BODY_POINTS -> {
                            val item = detectionManager.getDetectedItem(
                                sessionManager.currentImageData,
                                DetectedItem.BodyItem::class,
                                selectedPerson
                            )
                            sessionManager.setBodyPoints(item?.data)
                        }

                        DetectedEntityType.BODY_PARTS -> {
                            val item = detectionManager.getDetectedItem(
                                sessionManager.currentImageData,
                                DetectedItem.BodyPartsItem::class,
                                selectedPerson
                            )
                            sessionManager.setBodyPartsData(item?.data)
                        }

                        DetectedEntityType.TEETH_POINTS -> {
                            val item = detectionManager.getDetectedItem(
                                sessionManager.currentImageData,
                                DetectedItem.TeethItem::class,
                                selectedPerson
                            )
                            sessionManager.setTeethData(item?.data)
                        }

                        else -> {}
                    }
                }
                // Runs after every type has been copied; createSession starts its own coroutine.
                createSession(category, selectedPerson) { status ->
                    if (status == CreatedSessionStatus.SUCCESS) {
                        setOpenCategoryState(category)
                    } else {
                        hideLoadingWheel()
                    }
                }
            }
            return
        }

        createSession(category, selectedPerson) { status ->
            if (status == CreatedSessionStatus.SUCCESS) {
                setOpenCategoryState(category)
            } else {
                hideLoadingWheel()
            }
        }
    }

    /**
     * The previous opening is cancelled before this one starts, and the body runs on the Main
     * dispatcher.
     */
    fun openCategory(category: EditorCategoryTypes) {
        openCategoryJob?.cancel()
        openCategoryJob = viewModelScope.launchWithExceptionHandler(dispatcherProvider.Main) {
            resetGestureState()
            // Gesture state is reset even when the category is already open.
            if (category == lastSelectedCategory) return@launchWithExceptionHandler
            toolsRepository.clearAllSubCategoryWithPremium()
            // Recorded before assets are fetched, so a later call for the same category returns at
            // the check above even when this one stops early.
            lastSelectedCategory = category
            surfaceHolder.surfaceZoomManager?.resetZoom(300L)

            // Stops when the asset packs are not complete, leaving uiState as it was.
            if (!fetchAssets(category)) return@launchWithExceptionHandler

            val detectedTypes = categoryProvider.getDetectedTypes(category)
            // A category that needs no detection opens without creating a session.
            if (detectedTypes.isEmpty()) {
                _uiState.update { EditorUiState.OpenCategory(category) }
                return@launchWithExceptionHandler
            }

            // Detection of the people-independent types runs on dispatcherProvider.Default and
            // completes before openCategoryDetection receives the types.
            val peopleIndependentTypes = detectedTypes.filter { it in peopleIndependentDetectedTypes }
            if (peopleIndependentTypes.isNotEmpty()) {
                withContext(dispatcherProvider.Default) {
                    peopleIndependentTypes.forEach { type ->
                        detectionManager.detect(sessionManager.currentImageData, type)
                    }
                }
                openCategoryDetection(ArrayList(peopleIndependentTypes))
            }

            // Without human detection the session uses person 0. With it, one person (or none) opens
            // at once; for several the person selector is shown, and the flow continues in
            // onPersonSelected.
            if (DetectedEntityType.HUMANS !in detectedTypes) {
                // Without HUMANS the session is created for person 0.
                createSession(category, 0) { status ->
                    if (status == CreatedSessionStatus.SUCCESS) {
                        setOpenCategoryState(category)
                    } else {
                        hideLoadingWheel()
                    }
                }
            } else {
                // openCategoryPersonCheck receives this coroutine; if uiState is SelectPerson
                // afterwards, the selector flag is raised on Main.
                openCategoryPersonCheck(this, category)
                if (uiState.value is EditorUiState.SelectPerson) withContext(dispatcherProvider.Main) {
                    _personSelectorShowState.update { true }
                }
            }
        }
    }

    /**
     * Publishes OpenCategory only while category is still lastSelectedCategory; a null
     * notFountType becomes NotFoundType.NONE. Example: after opening A and then B, a late result
     * for A is dropped.
     */
    fun setOpenCategoryState(
        category: EditorCategoryTypes,
        notFountType: NotFoundType? = null)
    {
        if (category == lastSelectedCategory) {
           _uiState.update { EditorUiState.OpenCategory(category, notFountType ?: NotFoundType.NONE) }
        }
    }

    /**
     * Shows the original image while pressed; the !! throws when no renderer is set. With a
     * MainSurfaceRenderer the draw frame is swapped, to MainCopyRenderFrame with no category open
     * and ChapterCopyRenderFrame otherwise, and nothing happens without a rendererWrapper; any
     * other renderer is told to draw the original.
     */
    fun originalPressed() {
        val currentRenderer = renderersManager._renderer!!.activeRenderer
        if (currentRenderer is MainSurfaceRenderer) {
            surfaceHolder.rendererWrapper?.let { rendererWrapper ->
                val currCategory = toolsRepository.currentCategory.value
                // True whenever a category is open; with none, true only when the current image
                // has the initial size. Example: started at 1000x1500, now 1200x1800, no category
                // open: false, so the surface gets Prepare and then ChangeSize(1000, 1500) instead
                // of a plain re-render.
                val isOriginalAndSourceSidesEqual =
                    currCategory != EditorCategoryTypes.UNDEFINED ||
                            (currentImage.width == initImageSize.width
                            && currentImage.height == initImageSize.height)

                val currentDrawFrame = when (currCategory) {
                    EditorCategoryTypes.UNDEFINED -> {
                        if (!isOriginalAndSourceSidesEqual) {
                           // Prepare is published before the draw frame changes, and ChangeSize
                           // after it.
                           _surfaceSizeState.update { SurfaceSizeState.Prepare }
                        }
                        MainCopyRenderFrame()
                    }
                    else -> ChapterCopyRenderFrame()
                }

                rendererWrapper.renderer.baseDrawFrame = currentDrawFrame

                if (!isOriginalAndSourceSidesEqual) {
                    _surfaceSizeState.update {
                        SurfaceSizeState.ChangeSize(
                            width = initImageSize.width,
                            height = initImageSize.height
                        )
                    }
                } else {
                    // Same size: a re-render is enough to show the new frame.
                    rendererWrapper.surfaceView.requestRender()
                }
            }
        } else {
            renderersManager._renderer!!.setDrawOriginal(true)
        }
    }

    /**
     * Undoes originalPressed: SimpleRenderFrame returns, or BrushRenderFrame with the wrapper's
     * touch data for RESHAPE, and a resized surface goes back to the current image's size. Any
     * other renderer stops drawing the original.
     */
    fun originalUnpressed() {
        val currentRenderer = renderersManager._renderer!!.activeRenderer
        if (currentRenderer is MainSurfaceRenderer) {
            surfaceHolder.rendererWrapper?.let { rendererWrapper ->
                val touchDataGetter = rendererWrapper.touchDataGetter
                val currCategory = toolsRepository.currentCategory.value
                val isOriginalAndSourceSidesEqual =
                    currCategory != EditorCategoryTypes.UNDEFINED ||
                            (currentImage.width == initImageSize.width
                            && currentImage.height == initImageSize.height)

                val currentDrawFrame: BaseDrawFrame = when {
                    currCategory == EditorCategoryTypes.UNDEFINED -> {
                        if (!isOriginalAndSourceSidesEqual) {
                            _surfaceSizeState.update { SurfaceSizeState.Prepare }
                        }
                        SimpleRenderFrame()
                    }
                    // category edited with brush strokes
                    currCategory == EditorCategoryTypes.RESHAPE -> BrushRenderFrame(touchDataGetter)
                    else -> SimpleRenderFrame()
                }

                rendererWrapper.renderer.baseDrawFrame = currentDrawFrame

                if (!isOriginalAndSourceSidesEqual) {
                    // In the example above, the surface returns to 1200x1800.
                    _surfaceSizeState.update {
                        SurfaceSizeState.ChangeSize(
                            width = currentImage.width,
                            height = currentImage.height
                        )
                    }
                } else {
                    rendererWrapper.surfaceView.requestRender()
                }
            }
        } else {
            renderersManager._renderer!!.setDrawOriginal(false)
        }
    }

    fun hideUncropRemote() {
        // Publishes INVISIBLE as the uncrop bitmap's visibility.
        _uncropState.update { UncropState.UncropBitmapVisibility(View.INVISIBLE) }
    }

    /** The next step of the uncrop frame, which the editor's UncropManager carries out. */
    fun updateUncropState(state: UncropState) {
        _uncropState.update { state }
    }

    /**
     * Arguments arrive as left, right, top, bottom and are stored in RectF's left, top, right,
     * bottom order.
     */
    fun setUncropMarginPercents(leftMargin: Float, rightMargin: Float, topMargin: Float, botMargin: Float) {
       _uncropMarginFlow.update {
            RectF(leftMargin, topMargin, rightMargin, botMargin)
        }
    }

    /**
     * Analytics and the log entry are written for every error that differs from lastRemoteError,
     * before the kind of error is checked.
     */
    fun showRemoteError(errorData: RemoteErrorData) {
        if (lastRemoteError == errorData) return
        lastRemoteError = errorData
        val category = errorData.category
        val errorInstance = errorData.errorInstance
        val tool = errorInstance.tool
        val errorMessage = errorInstance.description

        // The description is cut to its first 128 characters for the event; the tool name is added
        // only for tools in ErrorEvents.toolsToLog.
        val properties = mutableMapOf(
            "category" to category.categoryName,
            "error_type" to errorMessage.take(128)
        )
        if (tool in ErrorEvents.toolsToLog) properties["tool"] = tool.toolName
        analyticsManager.logEvent(ErrorEvents.AiErrorEvent("ai_error", properties))

        logManager.addTextToLastLog(
            LogData.Error(errorMessage, null)
        )

        // Compared by equality with a CanceledError for the same tool; a cancel shows nothing and
        // clears lastRemoteError, so the same cancel can be reported again.
        if (errorInstance == RemoteError.CanceledError(errorInstance.tool)) {
            lastRemoteError = null
            return
        }

        // Server, timeout and token errors show a toast whose text depends on connectivity at that
        // moment: the AI error message online, the connection message offline.
        if (errorInstance is RemoteError.InternalServerError
            || errorInstance == RemoteError.TimeoutError(errorInstance.tool)
            || errorInstance is RemoteError.TokenError
        ) {
            val isConnected = getCurrentConnectivityState(getApplication<Application>()) is InternetConnectionState.Available
            val toastResId = if (isConnected) {
                R.string.ai_error_message
            } else {
                R.string.check_connection_error
            }

            Toast.makeText(getApplication<Application>(), toastResId, Toast.LENGTH_SHORT).addCallbackAndShow(
                object : ToastCallback {
                    override fun onToastShown() {}
                    override fun onToastHidden() {
                        // Clearing when the toast hides lets the same error show again later;
                        // until then an equal report returns at the first check. Example: two
                        // equal timeout errors in a row give one toast.
                        lastRemoteError = null
                    }
                }
            )
        } else if (errorInstance is RemoteError.NoMaskToProcess) {
            // Other kinds keep lastRemoteError set, so an equal report is ignored until a
            // different error arrives.
            lastRemoteError = null
        }
    }

    /**
     * Builds the sharing_image event from the current history and image data; each category with
     * applied tools becomes a key whose value lists its tool names.
     */
    private fun sendImageExported(action: ExportAction) {
        val demographicsEventData = sessionManager.demographicsData.eventData
        val activeImageData = activeImageState.value
        val activeHistoryData = activeHistoryState.value
        val historyWithTools = toolsProvider.associateByCategory(
            activeHistoryData.globalHistory.appliedTools
        )

        analyticsManager.logEvent(
            ExportEvents.ShareImage(
                "sharing_image",
                buildMap {
                    historyWithTools.forEach { (category, tools) ->
                        put(category.categoryName, tools.sorted().joinToString(",") {
                            it.toolName
                        })
                    }

                    put("source", activeImageData.sourceType.typeName)
                    put("albumName", activeImageData.album)
                    put("detectedFaces", demographicsEventData.faces)
                    put("imageFormatStart", activeImageData.format)
                    put("imageResolutionStart", activeImageData.resolution)
                    // Reports the flag as "1" or "0", whether or not the user is premium.
                    put("watermark", if (hasSharingImageWatermark) "1" else "0")
                    put("shareTo", action.actionName)
                    put("d_param2", demographicsEventData.gender)
                    put("d_param1", demographicsEventData.age)
                    put("d_param3", demographicsEventData.race)
                }
            )
        )
    }

    /**
     * Logs close_category for the repository's current category, including toolname only when
     * tools were applied in it, then resets the gesture item.
     */
    fun onCategoryExit(action: EditorAction) {
        val category = toolsRepository.currentCategory.value
        val source = activeImageState.value.sourceType
        val tools = toolsRepository.currentCategoryAppliedTools.value.map { it.toolId }
            .takeIf { it.isNotEmpty() }
        val tag = toolsRepository.currentTag.value

        analyticsManager.logEvent(
            EditorEvents.CloseCategory(
                "close_category",
                buildMap {
                    put("category", category.categoryName)
                    put("source", source.typeName)
                    tools?.let { put("toolname", tools.joinToString(",") { it.toolName }) }
                    put("action", action.actionName)
                    put("tag", tag)
                }
            )
        )
        gestureItemHolder.resetCurrentItem()
    }

    /**
     * Returns without effect when no activity is attached. A non-premium user gets the banner
     * initialised when its state is default or not initialised and shown otherwise; a premium user
     * has it hidden.
     */
    fun showAdsBannerIfNecessary() {
        val activityCallback = activityCallback ?: return
        val activity = activityCallback.activity

        if (billingManager.isNotPremium()) {
            if (adsManager.bannerState.isBannerDefaultOrNotInitialized()) {
                adsManager.initBanner(activity)
            } else {
                adsManager.showBanner(activity)
            }
        } else {
            adsManager.hideBanner(activity)
        }
    }

    /**
     * Output order follows rcTools. For each entry the first config whose editorCategory maps to
     * it through editorToRemoteMap becomes an unselected item without new content; entries with no
     * config are dropped, and a repeated entry gives a repeated item. Example: [A, B, X] with no
     * config for X gives two items.
     */
    fun rcToolsToMainTools(rcTools: ArrayList<RemoteCategoryTypes>): ArrayList<MainToolItem> {
        val rcMap = RemoteCategoryTypes.editorToRemoteMap
        val mainToolConfigs = resourceProvider.provideMainTools(genderType)
        val mainTools = ArrayList<MainToolItem>(rcTools.size)
        for (rcTool in rcTools) {
            for (mainToolConfig in mainToolConfigs) {
                if (rcMap[mainToolConfig.editorCategory] == rcTool) {
                    mainTools.add(
                        MainToolItem(
                            iconRes = mainToolConfig.iconRes,
                            nameRes = mainToolConfig.nameRes,
                            isNew = mainToolConfig.isNew,
                            isSelected = false,
                            hasNewContent = false,
                            categoryId = mainToolConfig.editorCategory
                        )
                    )
                    break
                }
            }
        }
        return mainTools
    }

    /**
     * Holds the dependencies and builds a factory for EditorViewModel; create passes
     * specialOfferLauncher and assetPackManagerWrapper under the view model's parameter names.
     */
    class FactoryBuilder(
        val application: Application,
        val analyticsManager: AnalyticsManager,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val galleryDataRepository: GalleryDataRepository,
        val categoryProvider: EditorCategoryProvider,
        val resourceProvider: ResourceProvider,
        val dispatcherProvider: DispatcherProviderImpl,
        val sessionManager: GeneralSessionManager,
        val surfaceHolder: SurfaceHolder,
        val gestureItemHolder: GestureItemHolder,
        val notificationManager: NotificationsManager,
        val subscriptionsManager: GeneralSubscriptionsManager,
        val settingsManager: SettingsManager,
        val apiServiceProvider: RetrofitApiServiceProvider,
        apiServiceHolder: RetrofitServiceHolder,
        val logManager: LogManager,
        val renderersManager: RenderersManager,
        val detectionManager: DetectionManager,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        private val activeImageStore: ActiveImageStore,
        private val toolsProvider: EditorToolsProvider,
        private val specialOfferLauncher: ActivityLifecycleManager,
        private val assetPackManagerWrapper: AssetPackManagerWrapper,
    ) {

        /**
         * The initializer builds a new view model each time the factory is asked; a
         * ViewModelProvider keeps the result for its ViewModelStore and reuses it.
         */
        fun create(): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    EditorViewModel(
                        application = application,
                        analyticsManager = analyticsManager,
                        billingManager = billingManager,
                        toolsRepository = toolsRepository,
                        userDataRepository = userDataRepository,
                        galleryDataRepository = galleryDataRepository,
                        categoryProvider = categoryProvider,
                        resourceProvider = resourceProvider,
                        dispatcherProvider = dispatcherProvider,
                        sessionManager = sessionManager,
                        surfaceHolder = surfaceHolder,
                        gestureItemHolder = gestureItemHolder,
                        notificationManager = notificationManager,
                        subscriptionsManager = subscriptionsManager,
                        settingsManager = settingsManager,
                        apiServiceProvider = apiServiceProvider,
                        logManager = logManager,
                        renderersManager = renderersManager,
                        detectionManager = detectionManager,
                        adsManager = adsManager,
                        remoteConfigManager = remoteConfigManager,
                        activeImageStore = activeImageStore,
                        toolsProvider = toolsProvider,
                        specialOfferLauncher = specialOfferLauncher,
                        assetPackManager = assetPackManagerWrapper,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Fits the surface's aspect ratio into the layout and takes 80% of that height: a surface
         * narrower than the layout is limited by height, otherwise by width. The margin is the y
         * of the image's bottom edge with the image centred vertically, minus half of 48 dp and a
         * further 30 dp. Example: layout 1080x1920, surface 1000x1000: 1.0 is not below 0.5625, so
         * the height is 1080 * 0.8 = 864 and the margin is 528 + 864 = 1392 before the dp offsets.
         */
        @JvmStatic
        fun getImageHeightOnScreenAndMarginFromTopToButton(zoomLayoutSize: Size, surfaceSize: Size): Pair<Int, Int> {
            val (layoutWidth, layoutHeight) = zoomLayoutSize.width to zoomLayoutSize.height
            val (surfaceWidth, surfaceHeight) = surfaceSize.width to surfaceSize.height
            // image fitted into the layout, then reduced to 80%
            val imageHeight = (if (surfaceWidth.toFloat() / surfaceHeight < layoutWidth.toFloat() / layoutHeight) {
                layoutHeight.toFloat()
            } else {
                layoutWidth.toFloat() * surfaceHeight / surfaceWidth
            }) * 0.8f
            val marginFromTop = ((layoutHeight - imageHeight) / 2 + imageHeight - WindowHelper.dpToPx(48) / 2).toInt() -
                    WindowHelper.dpToPx(30)
            return Pair(imageHeight.toInt(), marginFromTop)
        }
    }
}
