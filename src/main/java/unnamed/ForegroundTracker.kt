/*
 * Counts activity lifecycle callbacks to detect when the app as a whole enters the foreground or
 * background. A start that leaves exactly one started activity, with no activity resumed more
 * times than paused, logs onForeground and may warm the cache. A stop that leaves nothing started
 * or resumed logs onBackground, adds one to a streak, and trims or clears the cache. Once the
 * streak reaches three, the next start of an activity outside both class lists dispatches
 * SessionEvent.BACKGROUND and resets the streak. The counters move only if this object is
 * registered as the application's ActivityLifecycleCallbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.android.billingclient.api.ProxyBillingActivity
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivityV1
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivityV2
import kotlin.reflect.KClass

class ForegroundTracker(
    private val stateDispatcher: PreloadManager,
    private val sessionTracker: FeatureFlags,
    private val configProvider: RemoteConfigStore,
    private val foregroundController: MemoryTrimListener,
    private val dispatchers: CoroutineDispatchers,
) : Application.ActivityLifecycleCallbacks, ContextAware {
    /**
     * The scope joins a fresh job with the main dispatcher, and onAttach launches its coroutine
     * here.
     */
    val viewScope: AppCoroutineScope = ScopeFactory.create(kotlin.coroutines.f.d(CoroutineScopes.newJob(), dispatchers.getMain()))
    /**
     * The four counters only ever increase and are never reset, so the code compares their
     * differences, not their absolute values.
     */
    private var pausedCount: Int = 0
    private var resumedCount: Int = 0
    private var startedCount: Int = 0
    private var stoppedCount: Int = 0
    private var backgroundStreak: Int = 0

    private val offerActivities: Array<KClass<out Activity>> = arrayOf(
        SpecialOffer3Activity::class,
        SpecialOffer4Activity::class,
        SpecialOffer5Activity::class,
    )

    private val noTrackActivities: Array<KClass<out Activity>> = arrayOf(
        SpecialOffer3Activity::class,
        SpecialOffer4Activity::class,
        SpecialOffer5Activity::class,
        ProxyBillingActivity::class,
        WelcomeTourActivityV1::class,
        WelcomeTourActivityV2::class,
        SubscriptionsActivity::class,
        SplashActivity::class,
        ComponentActivity::class,
    )

    private val mainActivities: Array<KClass<out Activity>> = arrayOf(
        MainActivity::class,
    )

    // True when the instrumentation test runner is on the classpath
    private val isTestEnvironment: Boolean = try {
        Class.forName("androidx.test.platform.app.InstrumentationRegistry")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    override fun onAttach(context: Context) {
        val v = SwitchingCoroutine(this, context, null, 3)
        CoroutineBuilders.launch(viewScope, null, v, 3)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        pausedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // Example: the first start gives started=1 and stopped=0, so the foreground branch runs.
        // Opening a second activity before the first stops gives 2-0=2, so it does not run.
        startedCount++
        if (startedCount - stoppedCount == 1 && pausedCount >= resumedCount) {
            val controller = foregroundController
            val level = controller.levelSource.currentLevel()
            val logger = controller.logger
            level.name
            logger.log("onForeground")
            // Warming happens only on devices not rated LOW and only while the current level is
            // below HIGH.
            if (controller.deviceTier != DeviceTier.LOW && level < PerformanceLevel.HIGH) {
                controller.cacheController.warmUp(controller.warmUpKeys)
            }
        }
        // Main and excluded screens never trigger the dispatch, so the streak carries over until
        // some other activity starts.
        if (!isTestEnvironment && backgroundStreak >= 3 && activity::class !in noTrackActivities + mainActivities) {
            backgroundStreak = 0
            stateDispatcher.dispatch(FaceApplication.instance, SessionEvent.BACKGROUND)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount++
        if (activity::class in offerActivities) {
            // Stopping an offer screen resets the streak before the background check, so an offer
            // visit restarts the count from zero.
            backgroundStreak = 0
        }
        // Background means nothing is left started or resumed. Excluded screens are logged nowhere
        // and do not add to the streak.
        if (resumedCount <= pausedCount && startedCount <= stoppedCount && activity::class !in noTrackActivities) {
            backgroundStreak++
            val controller = foregroundController
            val logger = controller.logger
            controller.levelSource.currentLevel().name
            logger.log("onBackground")
            val retained = controller.retainedKeys
            val empty = retained.isEmpty()
            val cache = controller.cacheController
            // With no retained keys the whole cache is cleared. Otherwise only the retained keys
            // are kept.
            if (empty) {
                cache.clearAll()
                return
            }
            cache.retain(retained)
        }
    }
}
