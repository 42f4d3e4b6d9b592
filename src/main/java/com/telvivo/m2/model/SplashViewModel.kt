/*
 * Drives the splash screen by waiting for two separate readiness signals, the base asset pack and
 * the remote config, and only then running per-launch bookkeeping and marking the launch
 * completed. startAssetDownloadingInNecessary collects the asset pack status and turns each status
 * into progress, a fetch, a confirmation dialog or completion. startLaunchPolling ticks in the
 * background to retry idle fetches and settle the remote config. Both paths end in
 * checkLaunchCompleted, which acts only once both flags are set. The UI observes uiState, which
 * also requires the external initialization flow to be true.
 */
package com.telvivo.m2.model

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.R
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.analytics.model.OnBoardingEvents
import com.telvivo.m2.analytics.model.SessionStartEvents
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetPackLoadStatus
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.data.repository.GalleryDataRepository
import com.telvivo.m2.data.repository.GalleryDataRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(
    application: Application,
    isInitializedState: StateFlow<Boolean>,
    private val userDataRepository: UserDataRepository,
    private val galleryDataRepository: GalleryDataRepository,
    private val analyticsManager: AnalyticsManager,
    private val billingManager: BillingManager,
    val remoteConfigManager: RemoteConfigManager,
    private val assetPackManager: AssetPackManagerWrapper,
) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(SplashUiState())
    /**
     * Reports launchCompleted only when the internal state and isInitializedState are both true:
     * internal true with initialization still false emits false.
     */
    val uiState = combine(isInitializedState, _uiState) { isInitializeCompleted, state ->
        state.copy(launchCompleted = state.launchCompleted && isInitializeCompleted)
    }
        .stateIn(viewModelScope, WhileUiSubscribed, SplashUiState())

    companion object {
        // The one category used by every status query, fetch and idle check below.
        private val ASSET_CATEGORY = AssetCategory.ASSET_PACK_BASE
    }

    /**
     * Set once each and never reset. Both are read together by checkLaunchCompleted, so whichever
     * flag is set last triggers the launch.
     */
    private var isAssetPackCompleted = false
    private var isRemoteConfigCompleted = false

    /**
     * Keeps the confirmation dialog to one showing per ViewModel even if RequiresUserConfirmation
     * is emitted again.
     */
    private var confirmationDialogShown = false
    private var remoteConfigCheckCounter = 0
    /**
     * Kept so checkLaunchCompleted can stop the polling loop.
     */
    private var launchPollingJob: Job? = null
    /**
     * Held so a new no-connection toast replaces the previous one and a completed download hides
     * it.
     */
    private var currentToast: Toast? = null

    /**
     * Reads only the current status and acts only on Idle. Other statuses are left to the
     * collector started by startAssetDownloadingInNecessary.
     */
    fun launchApplicationIfCompleted() {
        viewModelScope.launch {
            val asset =
                assetPackManager.getAssetPackStatus(ASSET_CATEGORY).first()
            if (asset is AssetPackLoadStatus.Idle) {
                handleAssetPackIdleState(ASSET_CATEGORY)
            }
        }
    }

    // Fetches the asset pack when online, otherwise resets progress and shows a toast
    private suspend fun handleAssetPackIdleState(assetCategory: AssetCategory) {
        if (getCurrentConnectivityState(getApplication()).isAvailable) {
            assetPackManager.fetchAssetPack(assetCategory)
        } else {
            // Offline resets progress to 0, while the Failed and Completed statuses set it to
            // null.
            _uiState.update {
                it.copy(progress = 0)
            }
            currentToast?.cancel()
            currentToast = Toast.makeText(
                getApplication(),
                R.string.noInternetConnection,
                Toast.LENGTH_SHORT
            )
            currentToast?.show()
        }
    }

    fun logNotificationEvent(notificationId: String?) {
        viewModelScope.launch {
            // A null id is replaced by an empty string before it is stored.
            userDataRepository.setLastClickedNotification(notificationId ?: "")
        }
    }

    fun startAssetDownloadingInNecessary(
        activity: SplashActivity,
    ) {
        // Collects in viewModelScope, so it keeps reacting until the ViewModel is cleared. Each
        // call starts its own collector.
        assetPackManager.getAssetPackStatus(ASSET_CATEGORY).onEach { assetPackState ->
            when (assetPackState) {
                is AssetPackLoadStatus.Idle ->
                    handleAssetPackIdleState(ASSET_CATEGORY)

                is AssetPackLoadStatus.Failed -> {
                    _uiState.update {
                        it.copy(progress = null)
                    }
                    // Only Idle triggers a fetch, so a Failed status just clears progress and logs
                    // the error code.
                    Log.e(
                        getTAG(this@SplashViewModel),
                        "Error getting asset pack state: ${assetPackState.errorCode}"
                    )
                }

                is AssetPackLoadStatus.Downloading ->
                    _uiState.update { it.copy(progress = assetPackState.progress) }

                is AssetPackLoadStatus.RequiresUserConfirmation ->
                    if (!confirmationDialogShown) {
                        assetPackManager.showConfirmationDialog(activity)
                        confirmationDialogShown = true
                    }

                is AssetPackLoadStatus.Completed -> {
                    // The flag must be set before checkLaunchCompleted, which reads it.
                    isAssetPackCompleted = true
                    currentToast?.cancel()
                    _uiState.update { it.copy(progress = null) }
                    checkLaunchCompleted()
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Runs once both the asset pack and the remote config are ready, whichever comes last; it ends
     * the launch polling.
     */
    private fun checkLaunchCompleted() {
        if (isAssetPackCompleted && isRemoteConfigCompleted) {
            // The completion work below runs in its own coroutine, so it still runs when this call
            // comes from inside the polling job being cancelled.
            launchPollingJob?.cancel()
            viewModelScope.launch {
                (galleryDataRepository as GalleryDataRepositoryImpl).setLastPosition(0)
                (billingManager as BillingManagerImpl).updateStates()
                userDataRepository.increaseSessionCount()

                analyticsManager.logEvent(SessionStartEvents.LaunchApp)
                // Read after increaseSessionCount, so the session count check below comes after
                // this launch's increment.
                val userData = userDataRepository.userDataStream.first()
                // A stored buildVersion of 0 is treated as the first start: the value 998 is
                // stored and FirstStart is logged.
                if (userData.buildVersion == 0) {
                    userDataRepository.setBuildVersion(998)
                    analyticsManager.logEvent(OnBoardingEvents.FirstStart)
                }
                if (userData.buildVersionCode != 998) {
                    // Traced: stored code 0 with sessionCount 1 stores true, while code 0 with
                    // sessionCount 3, or any other code except 998, stores false. Writing 998
                    // afterwards makes later launches skip this block.
                    userDataRepository.setWhatsNewShown(userData.buildVersionCode == 0 && userData.sessionCount == 1)
                    userDataRepository.setBuildVersionCode(998)
                }
                // Replaces the whole state instead of copying it, setting launchCompleted and
                // passing the negated welcome-tour flag as the second argument.
                _uiState.update { SplashUiState(true, userData.isWelcomeTourShown.not()) }
            }
        }
    }

    /**
     * Every 1.5 s until the launch completes: retries the asset pack and checks the remote config.
     * After 14 checks (about 21 s) without it, the bundled defaults are loaded and the launch goes on.
     */
    fun startLaunchPolling() {
        launchPollingJob = viewModelScope.launch {
            while (true) {
                // The delay comes first, so the first check happens 1.5 s after polling starts.
                delay(1500)
                remoteConfigCheckCounter++
                launchApplicationIfCompleted()
                // The !isRemoteConfigCompleted guard makes this block run once. After that, ticks
                // only retry idle asset fetches until the job is cancelled.
                if (!isRemoteConfigCompleted && (remoteConfigManager.isInitialized || remoteConfigCheckCounter >= 14)) {
                    // Defaults are loaded only when the manager never initialized on its own.
                    if (!remoteConfigManager.isInitialized) remoteConfigManager.initDefConfigObjects()
                    isRemoteConfigCompleted = true
                    checkLaunchCompleted()
                }
            }
        }
    }

    /**
     * Holds the ViewModel's constructor dependencies so FactoryBuilderInitializer can build it
     * later from CreationExtras.
     */
    class FactoryBuilder(
        val application: Application,
        val isInitializedState: StateFlow<Boolean>,
        val userDataRepository: UserDataRepository,
        val galleryDataRepository: GalleryDataRepository,
        val analyticsManager: AnalyticsManager,
        val billingManager: BillingManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetPackManager: AssetPackManagerWrapper,
    )
}
