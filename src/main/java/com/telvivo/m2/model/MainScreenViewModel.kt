/*
 * Backs the main gallery screen. It merges premium status, connectivity and a trial yearly offer
 * into one UI state, and it exposes a paged gallery list that is swapped for placeholder items
 * when image permission is missing. Permission changes arrive through setPermissionsStatus, which
 * updates a status flow read by both the paging flow and the gallery state, and may invalidate the
 * repository's paging source so the pager reloads. openImage blocks repeated taps with an atomic
 * flag, turns on the loading flag and starts the editor launch in a coroutine. Construction also
 * waits once for billing products and schedules the Saturday notifications, and a nested builder
 * produces the ViewModel factory.
 */
package com.telvivo.m2.model

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.map
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.OnBoardingEvents
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.ProductsState
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.repository.ActiveImageStore
import com.telvivo.m2.data.repository.GalleryDataRepository
import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.detection.manager.DetectionManager
import com.telvivo.m2.model.permissions.ImagePermissionsStatus
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.SettingsBannerConfig
import com.telvivo.m2.subscriptions.GeneralSubscriptionsManager
import com.telvivo.m2.subscriptions.Subscription
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.subscriptions.toSubscription
import com.telvivo.m2.ui.connectivity.connectivityFlow
import com.telvivo.m2.ui.items.GalleryItem
import com.telvivo.m2.ui.manager.SpecialOfferLauncher
import com.telvivo.m2.ui.manager.SpecialOfferScreensManager
import com.telvivo.m2.ui.screen_main.MainActivity
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.data.Notification
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * All collaborators come in through the constructor with internal visibility, so other code in the
 * same module can reach them. FactoryBuilder passes them through in this exact order.
 */
class MainScreenViewModel(
    application: Application,
    internal val billingManager: BillingManager,
    internal val userDataRepository: UserDataRepository,
    internal val notificationsManager: NotificationsManager,
    internal val subscriptionsManager: GeneralSubscriptionsManager,
    internal val sessionManager: GeneralSessionManager,
    internal val detectionManager: DetectionManager,
    internal val adsManager: AdsManager,
    internal val specialOfferScreensManager: SpecialOfferScreensManager,
    internal val activeImageStore: ActiveImageStore,
    internal val analyticsManager: AnalyticsManager,
    internal val galleryDataRepository: GalleryDataRepository,
    internal val specialOfferLauncher: SpecialOfferLauncher,
    internal val remoteConfigManager: RemoteConfigManager,
) : AndroidViewModel(application) {

    /**
     * Cancelled and joined in a separate coroutine whenever openImage is called. This class never
     * assigns it, so it stays null unless other code sets it.
     */
    internal var demographicsDetectionJob: Deferred<*>? = null
    /**
     * Holds only the latest editor launch, because openImage cancels the previous one before
     * storing a new one.
     */
    private var openImageJob: Job? = null

    /**
     * Passed straight through from subscriptionsManager, so collectors see its values with no
     * extra mapping.
     */
    val purchaseState: StateFlow<SubscriptionPurchaseState> =
        subscriptionsManager.purchaseState

    // OpenGL ES 3.0 or higher is required
    private val hasOpengl: Boolean =
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .deviceConfigurationInfo.reqGlEsVersion >= 0x30000
    /**
     * Cleared at the start of every openImage call, even when the call then returns early. Nothing
     * here sets it back to true.
     */
    var allowUseNotificationManager = true

    /**
     * Stays null until billing products are ready and the default subscription is a yearly plan
     * with trial enabled; see init.
     */
    private val yearTrialSubscriptionFlow = MutableStateFlow<Subscription.Year?>(null)
    /**
     * Written only through showLoadingScreen, while readers get the read-only view below.
     */
    private val _loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    /**
     * Rebuilt whenever any of the three sources emits. isConnected is true only for
     * InternetConnectionState.Available, so any other connectivity state shows as offline. Until
     * the first combined emission, subscribers see the default MainScreenUiState().
     */
    val mainUiState: StateFlow<MainScreenUiState> =
        combine(
            billingManager.isPremium(),
            connectivityFlow(application),
            yearTrialSubscriptionFlow
        ) { isPremium, isConnected, yearTrialSubscription ->
            MainScreenUiState(isPremium, isConnected == InternetConnectionState.Available, yearTrialSubscription)
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = MainScreenUiState()
        )

    // Tells if we are opening or restoring an image
    internal val isOpeningOrRestoring = AtomicBoolean(false)
    /**
     * Starts as GRANTED, so until setPermissionsStatus is called the real gallery pages pass
     * through and no access message appears.
     */
    private val permissionsStatusFlow: MutableStateFlow<ImagePermissionsStatus> =
        MutableStateFlow(ImagePermissionsStatus.GRANTED)

    /**
     * Created here rather than injected, so each instance gets its own provider.
     */
    internal val dispatcherProvider = DispatcherProviderImpl()

    /**
     * Loads 40 items per page with no placeholders and maps each item to GalleryItem. cachedIn
     * keeps loaded pages in viewModelScope, so a new collector reuses them. Each invalidation of
     * the current source makes the Pager call pagerFactory again for a fresh one.
     */
    private val _basePagingFlow: Flow<PagingData<GalleryItem>> = Pager(
        config = PagingConfig(
            pageSize = 40,
            enablePlaceholders = false,
            initialLoadSize = 40
        ),
        pagingSourceFactory = { (galleryDataRepository as GalleryDataRepositoryImpl).pagerFactory()!! }
    ).flow
        .map { pagingData -> pagingData.map { it.toGalleryItem() } }
        .cachedIn(viewModelScope)
    /**
     * This flow is not cached itself. On GRANTED or PARTIAL_GRANTED the cached pages pass through.
     * Any other status, such as DENIED, replaces them with a fixed list of EmptyItem entries until
     * the status changes back.
     */
    val imagePagingDataFlow: Flow<PagingData<GalleryItem>> =
        _basePagingFlow
            .combine(permissionsStatusFlow) { data, status ->
                when (status) {
                    ImagePermissionsStatus.GRANTED, ImagePermissionsStatus.PARTIAL_GRANTED -> data
                    else -> PagingData.from(List(101) { GalleryItem.EmptyItem })
                }
            }

    /**
     * Seeded with the count at construction, so a first emission with that same count does not
     * request a scroll.
     */
    private var lastItemsCount: Int =
        (galleryDataRepository as GalleryDataRepositoryImpl).mediaItemsCountStream.value

    // We provide number of items in gallery grid for triggering updateUi action
    val galleryUiState: StateFlow<GalleryUiState> = combine(
        billingManager.isPremium(),
        permissionsStatusFlow,
        (galleryDataRepository as GalleryDataRepositoryImpl).mediaItemsCountStream
    ) { isPremium, permissionsStatus, imagesCount ->
        val itemsCountChanged = imagesCount != lastItemsCount
        // This state is updated inside the combine, so scrollToFirstItem is true only for the emission
        // where the count differs from the previous one. For counts 10, 10, 12 it gives false,
        // false, true. Premium or permission changes alone give false.
        lastItemsCount = imagesCount
        // showNoItems needs exactly GRANTED, so zero items under PARTIAL_GRANTED gives false.
        // DENIED also gives false there and sets showNoAccess instead.
        GalleryUiState(
            isNotPremium = isPremium.not(),
            showNoAccess = permissionsStatus == ImagePermissionsStatus.DENIED,
            showNoItems = imagesCount == 0 && permissionsStatus == ImagePermissionsStatus.GRANTED,
            scrollToFirstItem = itemsCountChanged
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = GalleryUiState()
    )

    /**
     * Set to false by the first needRequestNotificationPermission call, after which later calls in
     * this instance return false.
     */
    var notificationPermissionsNotRequested = true

    init {
        // Runs asynchronously, so mainUiState can emit with a null trial first and update once
        // products arrive.
        viewModelScope.launch {
            // Suspends until the first Ready state. If the flow completes without one, firstOrNull
            // yields null and the trial stays null.
            billingManager.productsState
                .firstOrNull { it is ProductsState.Ready }
                ?.let {
                    val state = it as ProductsState.Ready
                    val subscription =
                        state.products[SettingsBannerConfig.DEFAULT_SUBSCRIPTION]
                            ?.toSubscription()
                    // A Year subscription with trialEnabled true is published. A Year without
                    // trial, a non-year subscription or a missing product key all set the value to
                    // null.
                    yearTrialSubscriptionFlow.value =
                        if (subscription is Subscription.Year && subscription.trialEnabled) subscription else null
                }
        }
        // Runs on every construction of this ViewModel, so each new instance schedules the
        // Saturday notifications again.
        for (notification in Notification.saturdayNotifications) {
            notificationsManager.schedule(notification)
        }
    }

    /**
     * @return The position of the last selected
     * media item in gallery
     */
    suspend fun getLastPosition(): Int {
        // Suspends until the gallery data stream emits once, then reads lastPosition from that
        // first value.
        return (galleryDataRepository as GalleryDataRepositoryImpl).galleryDataStream.first().lastPosition
    }

    /**
     * Reads the current value of the premium StateFlow without suspending.
     */
    fun isPremium(): Boolean = billingManager.isPremium().value

    /**
     * Determines if the notification permission
     * should be requested from the user or not
     *@return [Boolean]
     */
    suspend fun needRequestNotificationPermission(): Boolean {
        // Counts as granted on SDK levels below TIRAMISU, or when notificationsManager.invoke()
        // returns true.
        var hasPermission =
            notificationsManager.invoke() || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        // After one call in this instance, the request is treated as already made.
        hasPermission = hasPermission || !notificationPermissionsNotRequested

        val result = when {
            hasPermission -> false
            else -> {
                // Without permission on the first call, a stored count of 0 or 1 gives true, and 2
                // or more gives false.
                userDataRepository.userDataStream.first().pushPermissionsRequestCount < 2
            }
        }

        notificationPermissionsNotRequested = false
        // Incremented on every call, including calls that return false, so the stored count tracks
        // calls rather than prompts actually shown.
        this.userDataRepository.increatePushPermissionsRequestCount()
        return result
    }

    fun sendPermissionEvent(isProlongAccess: Boolean) {
        // Logs access as 1 for prolonged access and 0 otherwise.
        analyticsManager.logEvent(
            OnBoardingEvents.GalleryPermission(
                "permission",
                mapOf(
                    "access" to if (isProlongAccess) 1 else 0
                )
            )
        )
    }

    fun setPermissionsStatus(status: ImagePermissionsStatus) {
        // Set before launching, so the status flow changes at once, independent of the repository
        // work below.
        permissionsStatusFlow.value = status
        viewModelScope.launch {
            val galleryRepositoryImpl = galleryDataRepository as GalleryDataRepositoryImpl
            galleryRepositoryImpl.observeMediaItemsCountChange(true)
            // PARTIAL_GRANTED turns on the repository's adding item. The old flag is read first so
            // a change can be detected.
            val addingItem = status == ImagePermissionsStatus.PARTIAL_GRANTED
            val hasAddingItem = galleryRepositoryImpl.hasAddingItem
            galleryRepositoryImpl.hasAddingItem = addingItem
            // Invalidates when the flag flips, and on every PARTIAL_GRANTED call even without a
            // change. GRANTED after GRANTED, with the flag already false, leaves the source alone.
            // After invalidation the Pager builds a new source through pagerFactory.
            if (hasAddingItem != addingItem || addingItem) {
                galleryRepositoryImpl.pagingSource?.invalidate()
            }
        }
    }

    fun showLoadingScreen(show: Boolean) {
        // The write goes through viewModelScope, whose main dispatcher keeps it on the main
        // thread.
        viewModelScope.launch {
            _loadingFlow.value = show
        }
    }

    fun openImage(
        activity: MainActivity,
        fileUri: Uri,
        imageSource: ImageSourceTypes,
        editorCategoryTypes: EditorCategoryTypes? = null,
        isMakeup: Boolean = false
    ) {
        allowUseNotificationManager = false
        // Cancellation runs in its own coroutine and is not awaited, so the opening below can
        // start before the detection job has finished.
        viewModelScope.launch {
            demographicsDetectionJob?.cancelAndJoin()
        }
        // Only the first call while the flag is false gets past this line. Repeated taps during an
        // open or restore return here, and the flag stays set after this method returns unless
        // the device lacks OpenGL ES 3.0.
        if (isOpeningOrRestoring.getAndSet(true)) return
        // Resets the flag so a later tap can try again, then tells the user the device is
        // unsupported.
        if (!hasOpengl) {
            isOpeningOrRestoring.set(false)
            Toast.makeText(activity, R.string.device_supports_error, Toast.LENGTH_LONG).show()
            return
        }
        try {
            // The loading flag turns on before the editor launch starts. In this method it is
            // turned off only on failure.
            showLoadingScreen(true)

            // Cancels any earlier launch still running, so only the newest openImageInEditor call
            // continues.
            openImageJob?.cancel()
            openImageJob = viewModelScope.launch {
                openImageInEditor(
                    fileUri,
                    imageSource,
                    activity,
                    editorCategoryTypes,
                    isMakeup
                )
            }

        } catch (e: Exception) {
            // Shown only if scheduling the launch throws. Failures inside openImageInEditor happen
            // in the coroutine and are not caught here.
            Toast.makeText(
                activity,
                R.string.opening_editor_screen_error,
                Toast.LENGTH_LONG
            ).show()
            showLoadingScreen(false)
        }
    }

    /**
     * Keeps the dependencies so create() can build a factory from them. Each create call returns a
     * new factory.
     */
    class FactoryBuilder(
        val application: Application,
        val billingManager: BillingManager,
        val userDataRepository: UserDataRepository,
        val notificationsManager: NotificationsManager,
        val subscriptionsManager: GeneralSubscriptionsManager,
        val sessionManager: GeneralSessionManager,
        val detectionManager: DetectionManager,
        val adsManager: AdsManager,
        val specialOfferScreensManager: SpecialOfferScreensManager,
        val activeImageStore: ActiveImageStore,
        val analyticsManager: AnalyticsManager,
        val galleryDataRepository: GalleryDataRepository,
        val specialOfferLauncher: SpecialOfferLauncher,
        val remoteConfigManager: RemoteConfigManager,
    ) {
        fun create(): ViewModelProvider.Factory =
            viewModelFactory {
                // The initializer runs when a ViewModelProvider first asks for
                // MainScreenViewModel. After that, the provider's store returns the existing
                // instance.
                initializer {
                    MainScreenViewModel(
                        application, billingManager, userDataRepository, notificationsManager,
                        subscriptionsManager, sessionManager, detectionManager, adsManager,
                        specialOfferScreensManager, activeImageStore, analyticsManager,
                        galleryDataRepository, specialOfferLauncher, remoteConfigManager,
                    )
                }
            }
    }

    companion object {

        /**
         * Opens the terms page in whichever app handles ACTION_VIEW for it. If no such app exists,
         * ActivityNotFoundException is caught and a toast is shown instead.
         */
        @JvmStatic
        fun startTerms(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://company.example/android/terms")
                    )
                )
            } catch (activityNotFoundException: ActivityNotFoundException) {
                Toast.makeText(
                    activity.applicationContext,
                    " You don't have any browser to open web page", Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Follows the same flow as startTerms for the privacy page, with the same toast when no
         * app can handle the view intent.
         */
        @JvmStatic
        fun startPrivacy(activity: Activity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://company.example/android/privacy"
                        )
                    )
                )
            } catch (activityNotFoundException: ActivityNotFoundException) {
                Toast.makeText(
                    activity.applicationContext,
                    " You don't have any browser to open web page", Toast.LENGTH_LONG
                ).show()
            }
        }

    }
}
