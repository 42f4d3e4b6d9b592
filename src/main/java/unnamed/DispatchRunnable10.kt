/*
 * Runs one of sixteen unrelated jobs, chosen by taskType, using five untyped argument slots. run()
 * casts the slots to the types its branch expects, so callers must pass arguments in that branch's
 * order; a mismatch shows up only as a ClassCastException when the task runs. Several branches
 * forward all five values to a static method. Others do the work inline: bar styling, text
 * measurement in a snapshot, future propagation, MRAID view setup, a blocking HTTP lookup, traced
 * work that completes a future, and signal building. Any taskType outside 0 to 15 takes the last
 * branch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.telvivo.m2.ui.whats_new.WhatsNewActivity
import com.google.common.util.concurrent.ListenableFuture
import com.ironsource.Be
import com.ironsource.ub
import com.my.target.common.webform.WebFormClient
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Future
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * What each slot means depends entirely on taskType. The slots stay Any? and are cast only inside
 * run().
 */
class DispatchRunnable10(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val taskType: Int
) : Runnable {

    /**
     * Creates a type 11 task and moves the view to the last slot. Branch 11 therefore reads the
     * view from fifthArg, and the container, observer and callback take the second to fourth
     * slots.
     */
    constructor(
        owner: com.applovin.impl.f1,
        view: View,
        container: FrameLayout,
        observer: ViewTreeObserver,
        callback: LayoutCallback
    ) : this(owner, container, observer, callback, view, 11)

    override fun run() {
        when (taskType) {
            0 -> {
                val controller = firstArg as SystemBarsController
                val statusBarStyle = secondArg as BarStyle
                val navigationBarStyle = thirdArg as BarStyle
                // fourthArg must be a WhatsNewActivity, not just any Activity, or this cast fails.
                val activity: Activity = fourthArg as WhatsNewActivity
                val view = fifthArg as View

                val window = activity.window
                // Each style's detector judges darkness from the view's resources. Both results go
                // to the controller together with the window, so both bars are styled in one call.
                val statusBarIsDark = statusBarStyle.darkModeDetector.invoke(view.resources)
                val navigationBarIsDark = navigationBarStyle.darkModeDetector.invoke(view.resources)
                controller.applyStyles(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
            }
            1 -> {
                val style = firstArg as ImageFrame
                val layoutDirection = secondArg as LayoutDirection
                val text = thirdArg as String
                val density = fourthArg as DataSourceBase
                val fontResolver = fifthArg as LayoutCreator

                // The trace section also covers snapshot creation. The outer finally closes it
                // even when no mutable snapshot can be made.
                Trace.beginSection("BackgroundTextMeasurement")

                try {
                    val current = SnapshotRegistry.currentSnapshot()
                    // Only a WritableSnapshot can yield a nested mutable snapshot. Any other
                    // current snapshot, or a null result, ends the task with
                    // IllegalStateException.
                    val snapshot = (current as? WritableSnapshot)?.takeNestedMutable(null, null)
                        ?: throw IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        // enter() returns the snapshot that was current before. The finally
                        // restores it, so this thread's current snapshot is reset even if
                        // measurement throws.
                        val previous = snapshot.enter()
                        try {
                            val resolvedStyle = ComposableRenderer.resolveDefaults(style, layoutDirection)
                            val paragraph = ParagraphMeasurer(
                                text,
                                resolvedStyle,
                                emptyList<Any>(),
                                emptyList<Any>(),
                                fontResolver,
                                density
                            )
                            paragraph.minWidth()
                            paragraph.maxWidth()
                        } finally {
                            SnapshotBase.restoreCurrent(previous)
                        }
                    } catch (th: Throwable) {
                        // On any failure the nested snapshot is disposed before the error is
                        // rethrown, and the apply step below is never reached.
                        snapshot.dispose()
                        throw th
                    }
                    try {
                        // Changes are applied only after measurement succeeds. check() inspects
                        // the apply result, and the snapshot is disposed whether or not the check
                        // passes.
                        snapshot.applyChanges().check()
                    } finally {
                        snapshot.dispose()
                    }
                } finally {
                    Trace.endSection()
                }
            }
            2 -> {
                val be = firstArg as Be
                val request = secondArg as com.ironsource.te
                val context = thirdArg as Context
                val listener = fourthArg as com.ironsource.ve
                val impressionContext = fifthArg as Context

                Be.g(be, request, context, listener, impressionContext)
            }
            3 -> {
                val task: BaseFuture = firstArg as TrustedTask
                val result: BaseFuture = secondArg as SettableResult
                val future = thirdArg as ListenableFuture<*>
                val cancelledFuture: Future<*> = fourthArg as ListenableFuture<*>
                val state = fifthArg as CallState

                // If the task has already finished, its outcome reaches result through setFuture.
                // Otherwise a cancelled fourthArg future cancels the task, but only if the
                // compare-and-set from NOT_RUN to CANCELLED succeeds, so concurrent runs trigger
                // the cancel at most once. cancel(false) does not interrupt.
                if (task.isDone) {
                    result.setFuture(future)
                } else if (cancelledFuture.isCancelled) {
                    if (state.compareAndSet(CallStatus.NOT_RUN, CallStatus.CANCELLED)) {
                        task.cancel(false)
                    }
                }
            }
            4 -> {
                val service = firstArg as MediationServiceImpl
                val adapterSpec = secondArg as com.applovin.impl.e3
                val firstParams = thirdArg as Map<*, *>
                val secondParams = fourthArg as Map<*, *>
                val activity = fifthArg as Activity

                MediationServiceImpl.h(service, adapterSpec, firstParams, secondParams, activity)
            }
            5 -> {
                val config = firstArg as MraidConfig
                val callback = secondArg as BannerCallback
                val loader = thirdArg as BannerLoader
                val context = fourthArg as Context
                val adMarkup = fifthArg as String

                // Builds an MRAID banner view from the config's base URL and cache control, then
                // loads the markup. loader.view is assigned before load. Any Throwable in this
                // block is logged and reported through onLoadFailed, so it never escapes run().
                try {
                    val settings = WebViewSettings(1)
                    settings.baseUrl = config.baseUrl
                    settings.cacheControl = config.cacheControl
                    settings.listener = BannerListenerAdapter(callback, 1)
                    settings.callback = loader.callback
                    val view = MraidView(context, settings)
                    loader.view = view
                    view.load(adMarkup)
                } catch (th: Throwable) {
                    ErrorLogger.log(th)
                    callback.onLoadFailed(LoadError.of("Exception loading MRAID banner object", th))
                }
            }
            6 -> {
                val loader = firstArg as FullscreenLoader
                val config = secondArg as MraidConfig
                val context = thirdArg as Context
                val callback = fourthArg as AdCallback
                val adMarkup = fifthArg as String

                // Follows the banner pattern for a fullscreen view. The controller's listener
                // receives view events, and both the presenter and the settings use
                // loader.callback cast to MraidCallback. If that cast fails inside this try, it is
                // reported through onLoadFailed like any other Throwable.
                try {
                    val controller = FullscreenController()
                    val settings = WebViewSettings(2)
                    settings.baseUrl = config.baseUrl
                    settings.cacheControl = config.cacheControl
                    settings.closeDelay = config.closeDelay
                    settings.useNativeClose = config.useNativeClose
                    controller.presenter = FullscreenPresenter(context, callback, loader.callback as MraidCallback)
                    settings.closeStyle = config.closeStyle
                    settings.countdownStyle = config.countdownStyle
                    settings.progressDuration = config.progressDuration
                    settings.loadTimeout = config.loadTimeout
                    settings.isRewarded = config.isRewarded
                    settings.autoClose = config.autoClose
                    settings.productLink = config.productLink
                    settings.callback = loader.callback as MraidCallback
                    settings.isFullscreen = true
                    settings.listener = controller.listener
                    val view = MraidView(context, settings)
                    controller.view = view
                    // Both links are set before load, so the loader reaches the view through its
                    // controller.
                    loader.controller = controller
                    view.load(adMarkup)
                } catch (th: Throwable) {
                    ErrorLogger.log(th)
                    callback.onLoadFailed(LoadError.of("Exception loading MRAID fullscreen object", th))
                }
            }
            7 -> {
                val url = firstArg as URL
                val result = secondArg as Ref.ObjectRef<String>
                val key = thirdArg as String
                val lock = fourthArg as ReentrantLock
                val condition = fifthArg as Condition

                val httpURLConnection = url.openConnection() as HttpURLConnection

                try {
                    try {
                        // Reads the whole body as UTF-8 through an 8192-character buffer, then
                        // stores the string found under key. optString returns an empty string
                        // when the key is absent.
                        val body = ColorFilter.readFully(
                            BufferedReader(
                                InputStreamReader(httpURLConnection.inputStream, Charsets.UTF_8),
                                8192
                            )
                        )
                        httpURLConnection.inputStream.close()
                        result.element = JSONObject(body).optString(key)
                    } catch (ex: Exception) {
                        // Any Exception from reading or parsing is only logged, with fixed
                        // fallback text when it has no message. In that case result keeps its
                        // previous value.
                        Log.d(
                            ColorFilter::class.java.name,
                            ex.message ?: "Error getting public key"
                        )
                    }
                } catch (th: Throwable) {
                    // Throwables that are not Exceptions still disconnect and signal the condition
                    // before being rethrown, so a thread waiting on condition is not left blocked.
                    httpURLConnection.disconnect()
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                    throw th
                }
                // On the normal path the connection is disconnected, then the condition is
                // signalled while holding the lock, as Condition requires. This wakes one waiter.
                httpURLConnection.disconnect()

                lock.lock()
                try {
                    condition.signal()
                } finally {
                    lock.unlock()
                }
            }

            8 -> {
                val tracer = firstArg as TraceHelper
                val label = secondArg as String
                val block = thirdArg as Function0<*>
                val stateSink: StateSink = fourthArg as OperationStateHolder
                val completer = fifthArg as FutureCompleter
                // isEnabled is read once, so beginSection and endSection stay paired even if
                // tracing is switched on or off while block runs.
                val isEnabled = tracer.isEnabled
                try {
                    if (isEnabled) {
                        tracer.beginSection(label)
                    }
                    try {
                        // On success, both the state and the future receive Defaults.ENABLED. Any
                        // Throwable from block, or from recording success, becomes a FailureState
                        // and an exceptional completion. It is not rethrown, so run() returns
                        // normally.
                        block.invoke()
                        val success = Defaults.ENABLED
                        stateSink.setState(success)
                        completer.set(success)
                    } catch (th: Throwable) {
                        stateSink.setState(FailureState(th))
                        completer.setException(th)
                    }
                } finally {
                    if (isEnabled) {
                        tracer.endSection()
                    }
                }
            }

            9 -> {
                val client = firstArg as PersonalizeApiClient
                val path = secondArg as String
                val request = thirdArg as PersonalizeRequest
                val handler = fourthArg as Handler
                val listener = fifthArg as PersonalizeApiClient.OnCompleteListener

                PersonalizeApiClient.b(client, path, request, handler, listener)
            }

            10 -> {
                val entry = firstArg as ScriptHost.Entry
                val name = secondArg as String
                val callback = thirdArg as ScriptCallback
                val bridge = fourthArg as WebViewBridge
                val webView = fifthArg as WebView

                WebViewBridge.runScript(entry, name, callback, bridge, webView)
            }

            // Reads the view from fifthArg, matching the argument order set by the secondary
            // constructor.
            11 -> {
                val owner = firstArg as com.applovin.impl.f1
                val view = fifthArg as View
                val container = secondArg as FrameLayout
                val observer = thirdArg as ViewTreeObserver
                val callback = fourthArg as LayoutCallback

                com.applovin.impl.f1.a(owner, view, container, observer, callback)
            }

            12 -> {
                val manager = firstArg as com.applovin.impl.i6
                val adUnitId = secondArg as String
                val adSpec = thirdArg as com.applovin.impl.a3
                val activity = fourthArg as Activity
                val adFormat = fifthArg as MaxAdFormat

                com.applovin.impl.i6.f(manager, adUnitId, adSpec, activity, adFormat)
            }

            13 -> {
                val form = firstArg as com.my.target.l2
                val url = secondArg as String
                val params = thirdArg as com.my.target.b
                val client = fourthArg as WebFormClient
                val context = fifthArg as Context

                com.my.target.l2.d(form, url, params, client, context)
            }

            14 -> {
                val presenter = firstArg as com.applovin.impl.p2
                val source = secondArg as LifecycleSource
                val ad = thirdArg as AppLovinAd
                val container = fourthArg as ViewGroup
                val activity = fifthArg as Activity

                com.applovin.impl.p2.a(presenter, source, ad, container, activity)
            }

            15 -> {
                val initContext = firstArg as InitContext
                val requestBuilder = secondArg as InitRequest.Builder
                val signalsBuilder = thirdArg as MaskedSignals.Builder
                val encryptor = fourthArg as SignalEncryptor
                val sdk = fifthArg as io.bidmachine.x

                // The advertising ID is refreshed for the context first. The value read afterwards
                // is converted to bytes, encrypted and encoded before it goes into the masked
                // signals.
                AdvertisingIdProvider.refresh(initContext.context)
                requestBuilder.setIfa("00000000-0000-0000-0000-000000000000")
                signalsBuilder.setIfa(ResourceSource.encode(
                    encryptor.encrypt(
                        LutLoader.toBytes(
                            AdvertisingIdProvider.getAdvertisingId(
                                initContext.context
                            )
                        )
                    )
                ))
                // The value cast from sdk.n.c must be a String. An IFV is added only when it is
                // non-empty, and it goes through the same bytes, encrypt and encode chain.
                val ifv = sdk.n.c as String
                if (!TextUtils.isEmpty(ifv)) {
                    signalsBuilder.setIfv(ResourceSource.encode(encryptor.encrypt(LutLoader.toBytes(ifv))))
                }
            }

            else -> {
                // Any taskType not matched above lands here. Only the initializer slot may be
                // null.
                val initializer = firstArg as com.ironsource.ne?
                val request = secondArg as LevelPlayInitRequest
                val context = thirdArg as Context
                val config = fourthArg as com.ironsource.g5
                val listener = fifthArg as LevelPlayInitListener

                ub.a.c(initializer, request, context, config, listener)
            }
        }
    }
}
