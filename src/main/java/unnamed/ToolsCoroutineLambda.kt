/*
 * Runs one of 25 numbered coroutine bodies against a single captured object, so one class can
 * stand in for many small suspend lambdas. The constructor fixes both the object and the branch,
 * and each invoke casts capturedArg to the type that branch expects. Several branches collect
 * flows until their scope is cancelled, some wait for the first matching value, and others make
 * one store or state update. Only branch 3, branch 7 and the fallback branch return their own
 * result; every other branch ends with Unit.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.appodeal.ads.api.Device.ConnectionType
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.revenue.AdRevenueCallbacks
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment
import com.telvivo.m2.ui.editor.tools.SculptToolsFragment
import com.telvivo.m2.ui.editor.tools.SkinToolsFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one of several coroutine bodies, chosen by [caseIndex], against [capturedArg].
 */
class ToolsCoroutineLambda(
    val capturedArg: Any?,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * The result is the value of the chosen branch, or Unit when the branch has no return of its
     * own. A capturedArg that does not match the branch's cast throws ClassCastException before
     * any work is done.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Indexes 0 to 24 each have their own branch. Any other value, including a negative one,
        // falls through to the consent-update branch at the end.
        when (caseIndex) {
// Branches 0, 5 and 6 share one shape: they collect the fragment's toolState only while its view
// lifecycle is at least STARTED. Each collect suspends until the flow ends or the scope is
// cancelled. Only the fragment type and the StateCollector index differ.
0 -> {
                val fragment = capturedArg as ReshapeToolsFragment
                LifecycleFlows.bindToLifecycle(
                    fragment.viewModel.toolState,
                    fragment.viewLifecycleOwner.lifecycle,
                    LifecycleState.STARTED
                ).collect(StateCollector(fragment, 18))
            }

1 -> {
                val reshapeToolsViewModel = capturedArg as ReshapeToolsViewModel
                val session = reshapeToolsViewModel.toolSession
                // With no active session the render step is skipped, but the pause and the panel
                // update still run.
                if (session != null) {
                    (session.renderer as ToolRenderer).isEnabled = false
                    (session.surface as RenderSurface).requestRender()
                }

                // The renderer is disabled and a frame is requested before this 50 ms pause, so
                // the panel is hidden only after the pause.
                CoroutineDelay.pause(50L)

                // Retries until the panel state is switched to hidden atomically
                val panelState = reshapeToolsViewModel.panelState
                // If another writer changes panelState between the read and compareAndSet, the
                // swap fails and the loop reads again. The loop ends only when PanelHidden has
                // been written over the exact value it read.
                while (true) {
                    val value = panelState.value
                    if (panelState.compareAndSet(value, PanelHidden)) {
                        break
                    }
                }
            }

2 -> {
                val retouchToolsViewModel = capturedArg as RetouchToolsViewModel
                val userDataStore = retouchToolsViewModel.userDataStore
                val editorToolTypes: EditorToolTypes = retouchToolsViewModel.editorState.toolType

                // Saves the tool type that is current at the moment this runs, not the one from
                // when the lambda was built.
                userDataStore.setLastTool(editorToolTypes)
            }

3 -> {
                // This is one of three branches that return a value: whatever refresh() yields.
                return (capturedArg as ContentRepository).refresh()
            }

4 -> {
                val paywallViewModel = capturedArg as PaywallViewModel
                // Suspends until a productsFlow value passes the filter. When the flow finishes
                // without a match, the result is null and the whole update is skipped.
                val products = FlowQueries.firstOrNullMatching(
                    paywallViewModel.billing.productsFlow(),
                    FlowFilter(2, 8, null)
                )

                if (products != null) {
                    val loaded = products as LoadedProducts
                    val settings =
                        paywallViewModel.remoteConfig.get(PaywallConfig::class.java).offerSettings()
                    val productsById = loaded.products
                    // The default id is used only if it also appears in productIds. For example,
                    // with productIds [a, b] and default c, productId is null, so offer becomes
                    // null.
                    val productId =
                        settings.productIds().firstOrNull { it == settings.defaultProductId() }
                    val product = productId?.let { productsById[ProductId(it)] }
                    val offer = product?.let { OfferMapper.map(it) }

                    // A null offer is still written here and still reported to the tracker, which
                    // clears any earlier selection.
                    paywallViewModel.selectedOffer.value = offer
                    paywallViewModel.tracker.trackProduct(offer?.productId)
                }
            }

5 -> {
                val fragment = capturedArg as SculptToolsFragment
                LifecycleFlows.bindToLifecycle(
                    fragment.viewModel.toolState,
                    fragment.viewLifecycleOwner.lifecycle,
                    LifecycleState.STARTED
                ).collect(StateCollector(fragment, 19))
            }

6 -> {
                val fragment = capturedArg as SkinToolsFragment
                LifecycleFlows.bindToLifecycle(
                    fragment.viewModel.toolState,
                    fragment.viewLifecycleOwner.lifecycle,
                    LifecycleState.STARTED
                ).collect(StateCollector(fragment, 21))
            }

7 -> {
                val state = (capturedArg as PhotoEditorSession).state as ObservableState<*>
                // Suspends until the session state first passes the filter, then returns that
                // value as the lambda's result.
                return FlowQueries.firstMatching(state, FlowFilter(2, 9, null))
            }

8 -> {
                val preloadManager = capturedArg as PreloadManager
                val updates = preloadManager.repository.updates()
                // Collects repository updates for as long as the coroutine lives. Each update goes
                // to a StateCollector that holds the preloadManager.
                updates.collect(StateCollector(preloadManager, 22))
            }

9 -> {
                val shopViewModel = capturedArg as ShopViewModel
                val products = FlowQueries.firstOrNullMatching(
                    shopViewModel.billing.productsFlow(),
                    FlowFilter(2, 10, null)
                )

                if (products != null) {
                    val loaded = products as LoadedProducts
                    val settings =
                        shopViewModel.remoteConfig.get(ShopConfig::class.java).offerSettings()
                    // ShopOffers.build combines the loaded products with the remote settings. The
                    // tracker then receives the built offer's productId, or null when there is no
                    // offer.
                    val shopState = ShopOffers.build(loaded.products, settings)
                    val state = shopViewModel.state

                    // updateState is called with null as its first argument and the newly built
                    // shopState as its second.
                    state.updateState(null, shopState)
                    shopViewModel.tracker.trackProduct(shopState.offer?.productId)
                }
            }

10 -> {
                val featureHost = capturedArg as FeatureHost
                // Blocks this branch until readyState passes ReadyFilter. Only after that does the
                // start check run.
                FlowQueries.firstMatching(featureHost.session.readyState, ReadyFilter(2, 2, null))

                // isStarted is set to true before start() is called, so a later run of this branch
                // skips start().
                if (!featureHost.isStarted) {
                    featureHost.isStarted = true
                    featureHost.start()
                }
            }

11 -> {
                val userDataStore = (capturedArg as ShopPresenter).userDataStore
                val userData = FlowQueries.firstValue(userDataStore.userData())
                // Worked example: with sessionCount 3 and promptCount 0, markPrompted runs; with
                // sessionCount 1 or promptCount 1, it does not. These values are read before
                // registerSession is called.
                if (userData.sessionCount >= 2 && userData.promptCount == 0) {
                    userDataStore.markPrompted(userData.versionCode)
                }
                // This runs on every pass, whether or not markPrompted ran.
                userDataStore.registerSession()
            }

12 -> {
                val userDataStore = (capturedArg as UserDataHolder).store as UserDataStore
                userDataStore.clear()
            }

13 -> {
                val layoutScope = capturedArg as LayoutScope
                val handler: PointerInputEventHandler = layoutScope.pointerHandler
                // with makes handler the implicit receiver while layoutScope.invoke() runs.
                with(handler) {
                    layoutScope.invoke()
                }
            }

14 -> {
                val host = capturedArg as SuspendHost
                host.execute()
            }

15 -> {
                val subscriptions = capturedArg as SpecialOfferSubscriptions
                // Each run creates a new ValueRef, shared only with the collector built here. The
                // collect continues until the events flow ends or the scope is cancelled.
                val latest = ValueRef()
                subscriptions.source.events().collect(SubscriptionCollector(14, latest, subscriptions))
            }

16 -> {
                val historyUseCase = capturedArg as HistoryUseCase
                historyUseCase.sync()
            }

17 -> {
                // The one-second wait comes first. isPressed is read only after it, so a press
                // released during the wait produces no long tap.
                CoroutineDelay.pause(1000L)

                val uncropController = capturedArg as UncropController

                if (uncropController.isPressed) {
                    val currentSurfaceView: MainSurfaceView = uncropController.root.findViewById(
                        R.id.mainViewSurface
                    )

                    // longTapActive is set before ON_LONG_TAP_START is posted to gestureEvents.
                    currentSurfaceView.touchState.longTapActive = true

                    currentSurfaceView.gestureEvents.post(
                        GestureEvent.ON_LONG_TAP_START
                    )
                }
            }

18 -> {
                (capturedArg as OnboardingStep).userDataStore.setOnboardingSeen(true)
            }

19 -> {
                (capturedArg as OnboardingFinish).userDataStore.setOnboardingSeen(true)
            }

20 -> {
                (capturedArg as TutorialStep).userDataStore.setTutorialSeen(true)
            }

21 -> {
                val info = capturedArg as RevenueInfo

                // The same RevenueInfo goes, in order, to this service, then to the optional
                // callback, then to a task launched on the tracker's scope.
                val revenueService = com.appodeal.ads.services.j.a.value as com.appodeal.ads.services.i
                revenueService.b(info)

                val listener: AdRevenueCallbacks? = com.appodeal.ads.w0.e
                // When no AdRevenueCallbacks listener is set, only the service call and the launch
                // take place.
                listener?.onAdRevenueReceive(info)

                val revenueTracker = com.appodeal.ads.w0.d.value as com.appodeal.ads.j4

                CoroutineBuilders.launch(
                    revenueTracker.a.value as CoroutineScope,
                    null,
                    null,
                    RevenueTask(10, revenueTracker, info, null, false),
                    3
                )
            }

22 -> {
                com.facebook.appevents.o.f(
                    capturedArg as com.appodeal.ads.s3,
                    com.appodeal.ads.networking.processors.c.b
                )
            }

23 -> {
                val networkState = capturedArg as com.appodeal.ads.network.state.b
                // The log message puts the listener count between the two text pieces, for example
                // "Notify listeners (3) about available network".
                logInternal(
                    "NetworkStateObserver",
                    Texts.surround(networkState.b.size, "Notify listeners (", ") about available network")
                )

                val connectivityManager: ConnectivityManager? = networkState.d
                val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                val networkType: Int? = activeNetworkInfo?.type

                // Worked examples: mobile type 0 with subtype 4 gives MOBILE_3G, and with subtype
                // 13 falls to MOBILE_4G. Type 1 gives WIFI. A missing manager or network gives
                // CONNECTIONTYPE_UNKNOWN.
                networkState.c = if (activeNetworkInfo != null && networkType == 0) {
                    when (activeNetworkInfo.subtype) {
                        0 -> ConnectionType.MOBILE_UNKNOWN
                        4 -> ConnectionType.MOBILE_3G
                        16 -> ConnectionType.MOBILE_2G
                        else -> ConnectionType.MOBILE_4G
                    }
                } else {
                    when (networkType) {
                        1 -> ConnectionType.WIFI
                        9 -> ConnectionType.ETHERNET
                        else -> ConnectionType.CONNECTIONTYPE_UNKNOWN
                    }
                }

                // The connection type is stored before the switch to the main dispatcher, so the
                // work run there sees the new value.
                CoroutineBuilders.switchContext(
                    MainDispatcher.instance,
                    com.appodeal.ads.network.state.a(networkState, null)
                )
            }

24 -> {
                val regulator = capturedArg as com.appodeal.ads.regulator.m
                val formLoader = regulator.d as io.sentry.util.n
                val applicationContext: Context =
                    (regulator.b as com.appodeal.ads.context.h).a.applicationContext

                // A Result holds either a value or an error, so exactly one of the two handlers
                // below passes an outcome to regulator.a.
                val result = formLoader.b(applicationContext)
                result.onSuccess { form ->
                    regulator.a(com.appodeal.ads.regulator.d(form as ConsentForm))
                }
                result.exceptionOrNull()?.let { error ->
                    regulator.a(com.appodeal.ads.regulator.c(error))
                }
            }

else -> {
                val parameters = capturedArg as ConsentUpdateRequestParameters
                // The async parameter type supplies its activity through getActivity(). Every
                // other type uses requiredActivity.
                val activity: Activity =
                    if (parameters is ConsentUpdateRequestParametersAsync) {
                        parameters.getActivity()
                    } else {
                        parameters.requiredActivity
                    }

                // The coroutine stays suspended until the continuation, handed to the success and
                // failure listeners, is resumed. Cancelling the coroutine ends the wait.
                return suspendCancellableCoroutine { continuation ->
                    com.facebook.appevents.h.j("[UMP] requestConsentInfoUpdate", null)
                    // A null tagForUnderAgeOfConsent is sent as false.
                    val tagForUnderAgeOfConsent =
                        parameters.tagForUnderAgeOfConsent ?: false

                    val param = ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
                        .build()
                    // The consent information is taken from the activity's application context,
                    // while the update request itself is given the activity.
                    val consentInformation: ConsentInformation =
                        UserMessagingPlatform.getConsentInformation(activity.applicationContext)
                    consentInformation.requestConsentInfoUpdate(
                        activity,
                        param,
                        io.sentry.internal.debugmeta.c(17, continuation, consentInformation),
                        com.appodeal.ads.regulator.usecases.b(continuation)
                    )
                }
            }

        }

        // This is the result for every branch that did not return above.
        return Unit
    }

}
