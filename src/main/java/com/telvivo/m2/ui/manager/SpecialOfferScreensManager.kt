/*
 * Decides whether a special offer screen may open and which one, then launches it. start runs its
 * checks in a coroutine on the scope and cancels any earlier pending run, so only the latest
 * request proceeds; release cancels that run too. The chosen offer rotates through the
 * remote-config type list using the last shown type from user data. Each launch writes the shown
 * type back, so the next call moves one step on.
 */
package com.telvivo.m2.ui.manager

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.telvivo.m2.advertisement.AdsInterstitialState
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.AdsRewardedVideoState
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.model.TriggerTypes
import com.telvivo.m2.data.repository.TriggerRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.SpecialOfferConfig
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class SpecialOfferScreensManager(
    private val billingManager: BillingManager,
    private val triggerRepository: TriggerRepositoryImpl,
    private val userDataRepository: UserDataRepository,
    private val adsManager: AdsManager,
    private val remoteConfigManager: RemoteConfigManager,
) : Releasable {
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProviderImpl().Main)
    private var currentJob: Job? = null

    override fun release() {
        currentJob?.cancel()
        currentJob = null
    }


    fun start(context: Context, triggerType: TriggerTypes) {
        // Premium users get no offers. The cast requires the injected BillingManager to be a
        // BillingManagerImpl; any other implementation throws here.
        if ((billingManager as BillingManagerImpl).isPremium().value) return

        // Only one pending check at a time; a newer trigger replaces an older one.
        currentJob?.cancel()
        currentJob = scope.launchWithExceptionHandler {
            val adsManager = adsManager
            val userDataRepository = userDataRepository
            // With no network the run ends without publishing the trigger or changing user data.
            if (getCurrentConnectivityState(context) is InternetConnectionState.Unavailable) return@launchWithExceptionHandler
            val userData = userDataRepository.userDataStream.first()
            val soConfig = remoteConfigManager.get(SpecialOfferConfig::class.java)

            val isNotShownSpecialOfferSsCount = userData.ssViewCount < soConfig.minSSViewShown
            // Skips when the current session is at or before the session recorded as reaching the
            // requirements (a recorded 0 never blocks), or when, on builds above 529, ssViewCount
            // is below minSSViewShown.
            if (userData.sessionCount <= userData.specialOfferRequirementsReachedSession && userData.specialOfferRequirementsReachedSession != 0 ||
                isNotShownSpecialOfferSsCount && userData.buildVersion > 529
            ) return@launchWithExceptionHandler
            // The trigger is published and the offer marked shown before the ad and config checks
            // below, so both are recorded even when no screen opens.
            triggerRepository._triggerTypeStream.update { triggerType }
            userDataRepository.setSpecialOfferShown()
            // Only show the offer while no full-screen ad is on screen
            val condition = adsManager.interstitialState.value !is AdsInterstitialState.Shown &&
                    adsManager.rewardedVideoState.value !is AdsRewardedVideoState.Shown
            if (soConfig.getShowOffer() && soConfig.types.isNotEmpty() && condition) {
                val soTypes = soConfig.types
                val lastShownSoType = userData.lastShownSOType

                val indexOfLastSOType = soTypes.indexOf(lastShownSoType)
                // Example with types [3, 5, 4]: a last shown 5 is at index 1, so 4 comes next. A
                // last shown 4 is at the last index, so the choice wraps to 3. A last type not in
                // the list gives 4 on builds above 544; otherwise index -1 plus one picks the
                // first type.
                val soType = when {
                    userData.buildVersion > 544 && indexOfLastSOType == -1 -> 4

                    indexOfLastSOType != soConfig.types.lastIndex -> soConfig.types[indexOfLastSOType + 1]

                    else -> soConfig.types.first()
                }

                // Types 3, 4 and 5 open their own screen; any other configured value opens
                // SpecialOffer4Activity and records 4.
                when (soType) {
                    3 -> {
                        val intent = Intent(context, SpecialOffer3Activity::class.java)
                        // A non-Activity context, such as the application, can only start an
                        // activity with FLAG_ACTIVITY_NEW_TASK; the screen is also kept out of
                        // recents.
                        if (context !is Activity) {
                            intent.action = SpecialOffer3Activity::class.java.name
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        }
                        context.startActivity(intent)
                        // Stored so the next start rotates to the following type.
                        userDataRepository.setShownSOType(soType)
                    }

                    4 -> {
                        val intent = Intent(context, SpecialOffer4Activity::class.java)
                        if (context !is Activity) {
                            intent.action = SpecialOffer4Activity::class.java.name
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        }
                        context.startActivity(intent)
                        userDataRepository.setShownSOType(soType)
                    }

                    5 -> {
                        val intent = Intent(context, SpecialOffer5Activity::class.java)
                        if (context !is Activity) {
                            intent.action = SpecialOffer5Activity::class.java.name
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        }
                        context.startActivity(intent)
                        userDataRepository.setShownSOType(soType)
                    }

                    else -> {
                        val intent = Intent(context, SpecialOffer4Activity::class.java)
                        if (context !is Activity) {
                            intent.action = SpecialOffer4Activity::class.java.name
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        }
                        context.startActivity(intent)
                        userDataRepository.setShownSOType(4)
                    }
                }
            }
        }
    }
}
