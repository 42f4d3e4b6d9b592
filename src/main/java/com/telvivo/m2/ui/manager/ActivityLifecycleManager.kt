/*
 * Counts activity lifecycle events to tell when the app as a whole goes to the background, and
 * after three such trips asks SpecialOfferScreensManager to open a special offer. The
 * started/stopped and resumed/paused counters are only ever incremented, and their differences
 * show whether any activity is still visible. inBgCount is the shared state: onActivityStopped
 * raises it, while onActivityStarted and showSpecialOfferIfNecessary both read it and reset it to
 * zero before starting an offer. Stopping an offer screen also clears it.
 */
package com.telvivo.m2.ui.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.android.billingclient.api.ProxyBillingActivity
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.model.TriggerTypes
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.WhatsNewSettingsConfig
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlin.reflect.KClass

class ActivityLifecycleManager(
    private val specialOfferScreensManager: SpecialOfferScreensManager,
    private val userDataRepository: UserDataRepository,
    private val remoteConfigManager: RemoteConfigManager,
) : Application.ActivityLifecycleCallbacks, SpecialOfferLauncher {

    /**
     * The offer screens themselves; stopping one of them resets the background count.
     */
    private val soActivities = arrayOf<KClass<out Activity>>(
        SpecialOffer3Activity::class,
        SpecialOffer4Activity::class,
        SpecialOffer5Activity::class,
    )
    /**
     * Activities whose start never triggers an offer and whose stopping never adds to the
     * background count.
     */
    private val fullExcludedActivities = arrayOf<KClass<out Activity>>(
        SpecialOffer3Activity::class,
        SpecialOffer4Activity::class,
        SpecialOffer5Activity::class,
        ProxyBillingActivity::class,
        WelcomeTourActivity::class,
        SubscriptionsActivity::class,
        SplashActivity::class,
    )
    /**
     * Excluded only from the start trigger: leaving MainActivity still counts a background trip,
     * but returning to it opens no offer.
     */
    private val startExcludedActivities = arrayOf<KClass<out Activity>>(
        MainActivity::class,
    )

    // Number of times the app went to background since the last special offer
    private var inBgCount = 0

    /**
     * Running totals that are never reset; only started minus stopped and resumed minus paused
     * matter.
     */
    private var started = 0
    private var stopped = 0
    private var paused = 0
    private var resumed = 0

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later checks can still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProviderImpl().Main)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: three background trips leave inBgCount at 3, so the next start of an activity
        // outside both lists opens the offer with the application instance as context.
        started++
        if (inBgCount >= 3 && activity::class !in fullExcludedActivities + startExcludedActivities) {
            // Reset before starting so the next activity start does not trigger again.
            inBgCount = 0
            specialOfferScreensManager.start(
                FaceApplication.instance,
                TriggerTypes.BACKGROUND
            )
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed++
    }

    override fun onActivityPaused(activity: Activity) {
        paused++
    }

    override fun onActivityStopped(activity: Activity) {
        stopped++
        if (activity::class in soActivities) {
            inBgCount = 0
        }
        // Some activity is still resumed or started, e.g. started 2 and stopped 1 during a screen
        // change, so the app has not gone to the background.
        if (resumed > paused || started > stopped) return
        // No activity is visible now; the trip counts only if the last stopped activity is not
        // fully excluded.
        if (activity::class !in fullExcludedActivities) {
            inBgCount++
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Reads the first user data emission and tries the new-session trigger first, falling back to
     * the background count.
     */
    override fun showSpecialOfferIfNecessary(context: Context) {
        scope.launchWithExceptionHandler {
            val specialOfferScreensManager = specialOfferScreensManager
            val remoteConfigManager = remoteConfigManager
            val user = userDataRepository.userDataStream.first()

            // Only even session counts qualify, e.g. sessionCount 4 passes and 5 does not, and
            // only while no offer has been shown.
            val probability = user.sessionCount % 2
            val isNewSession = probability == 0 && !user.isSpecialOfferShown

            // The new-session offer also needs What's New to be disabled, or enabled and already
            // seen by the user.
            if (isNewSession && (!remoteConfigManager.get(WhatsNewSettingsConfig::class.java).isEnabled()
                        || remoteConfigManager.get(WhatsNewSettingsConfig::class.java).isEnabled() && user.isWhatsNewShown)
            ) {
                specialOfferScreensManager.start(context, TriggerTypes.NEW_SESSION)
            } else if (inBgCount >= 3) {
                inBgCount = 0
                specialOfferScreensManager.start(context, TriggerTypes.BACKGROUND)
            }
        }
    }
}
