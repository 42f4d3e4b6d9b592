/*
 * Packs one deferred call into a Runnable: a constructor stores a task id and up to four
 * arguments, and run picks a branch by that id, casts the four slots back to the types that branch
 * expects and makes the call on whatever thread runs it. Ids 0 through 28 each have a branch, and
 * every other id falls to the last one. Most branches only forward their arguments to a static
 * helper, while a few do the work inline, such as releasing an audio track, scheduling a transport
 * event, writing session metadata or predicting a click event. The slots a constructor writes must
 * match the slots the chosen branch reads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.widget.ImageView

import androidx.work.impl.WorkDatabase

import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxAdListener
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.ump.FormError
import com.inmobi.media.Ha
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ca
import com.ironsource.L2
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.my.target.internal.api.internalnativead.InternalNativeAdController
import com.my.target.internal.api.internalnativead.medialoader.MediaLoaderListener
import com.my.target.internal.api.internalnativead.models.InternalImageData
import com.my.target.internal.api.internalnativead.models.InternalNativeBanner
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse

import io.appmetrica.analytics.impl.F0
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import kotlin.Lazy

import org.json.JSONObject

/**
 * Runnable that performs one of several deferred calls, selected by [taskId].
 */
class DispatchTask3 private constructor(
    val taskId: Int,
    val secondArg: Any?,
    val firstArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?
) : Runnable {

    /**
     * Fixes taskId at 7 and stores eventType in secondArg and the service in firstArg, which are
     * the slots branch 7 reads them from.
     */
    constructor(
        eventService: EventServiceImpl?,
        eventType: String?,
        parameters: Map<*, *>?,
        extras: Map<*, *>?
    ) : this(7, eventType, eventService, parameters, extras)

    /**
     * Takes the arguments in slot order with the id last, so the caller must pick an id whose
     * branch reads these types from these slots.
     */
    constructor(
        second: Any?,
        first: Any?,
        third: Any?,
        fourth: Any?,
        taskId: Int
    ) : this(taskId, second, first, third, fourth)

    /**
     * Works like the constructor above but takes the third slot first; flag only makes this
     * signature distinct and is not stored.
     */
    constructor(
        third: Any?,
        second: Any?,
        first: Any?,
        fourth: Any?,
        taskId: Int,
        flag: Boolean
    ) : this(taskId, second, first, third, fourth)

    /**
     * The String type in the fourth position keeps this signature apart from the others, and that
     * argument still lands in secondArg.
     */
    constructor(
        first: Any?,
        third: Any?,
        fourth: Any?,
        second: String?,
        taskId: Int
    ) : this(taskId, second, first, third, fourth)

    /**
     * Works like the constructor above, but the String comes third; the other three arguments fill
     * firstArg, thirdArg and fourthArg in that order.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: String?,
        fourth: Any?,
        taskId: Int
    ) : this(taskId, second, first, third, fourth)

    /**
     * Fixes taskId at 0 and puts each argument where sendSurvey reads it: text in secondArg, click
     * id in firstArg, items in thirdArg and listener in fourthArg.
     */
    constructor(
        surveyText: String?,
        items: List<*>?,
        clickId: String?,
        listener: InternalNativeAdController.OnSurveySentListener?
    ) : this(0, surveyText, clickId, items, listener)

    /**
     * Fixes taskId at 27, with sourceName in secondArg, name in firstArg, params in thirdArg and
     * the listener in fourthArg, matching branch 27.
     */
    constructor(
        params: JSONObject?,
        sourceName: String?,
        listener: ClickListenerHolder?,
        name: String?
    ) : this(27, sourceName, name, params, listener)

    /**
     * Fixes taskId at 26; usageStats goes to thirdArg and sessionMetrics to fourthArg, the reverse
     * of the parameter order, which is where branch 26 reads them.
     */
    constructor(
        collector: DiagnosticsHub?,
        requestId: String?,
        sessionMetrics: Map<*, *>?,
        usageStats: List<*>?
    ) : this(26, requestId, collector, usageStats, sessionMetrics)

    /**
     * Reads the slots that the survey constructor fills and passes them on in parameter order; a
     * slot that holds another type, or null, throws at its cast when the task runs.
     */
    private fun sendSurvey() {
        val surveyText = secondArg as String
        val items = thirdArg as List<*>
        val clickId = firstArg as String
        val listener = fourthArg as InternalNativeAdController.OnSurveySentListener
        com.my.target.u7.c(surveyText, items, clickId, listener)
    }

    private fun loadNativeBanner() {
        val controller = secondArg as com.my.target.i7
        val mediaListener = firstArg as MediaLoaderListener
        val bannerData = thirdArg as InternalNativeBanner
        val imageData = fourthArg as InternalImageData
        com.my.target.w7.e(controller, mediaListener, bannerData, imageData)
    }

    /**
     * Runs the chosen branch on the current thread. A wrong type in a slot, or null where a
     * non-null type is cast, throws out of run unless that branch catches the error itself.
     */
    override fun run() {
        when (taskId) {
            0 -> sendSurvey()
            1 -> loadNativeBanner()
            2 -> {
                // Branches 2 and 3 both hand a ResourceLoader.Job its request and loader; branch 2
                // also passes an output directory, and branch 3 passes a progress callback.
                val outputDir = secondArg as File
                val job = firstArg as ResourceLoader.Job
                val request = thirdArg as LoadRequest
                val loader = fourthArg as ResourceLoader
                ResourceLoader.Job.runWithFile(outputDir, job, request, loader)
            }

            3 -> {
                val request = secondArg as LoadRequest
                val loader = firstArg as ResourceLoader
                val job = thirdArg as ResourceLoader.Job
                val callback = fourthArg as LoadProgress.Callback
                ResourceLoader.Job.runWithCallback(request, loader, job, callback)
            }

            4 -> {
                val statusQuery = secondArg as Ca
                val adObject = firstArg as L2
                val externalListener = thirdArg as com.ironsource.f3
                // The slot must hold a boxed Long, because an Integer fails this cast even when
                // its value fits.
                val lastCompletionId = fourthArg as Long
                Ca.b(statusQuery, adObject, externalListener, lastCompletionId)
            }

            5 -> {
                val audioTrack = secondArg as AudioTrack
                // This cast is nullable, so a null listener only skips the post in the finally
                // block.
                val monitorTask = firstArg as AudioOutput.Listener?
                val monitorHandler = thirdArg as Handler
                val releasedFlag = fourthArg as AudioTrackSettings
                // If flush or release throws, the finally block still posts and decrements the
                // count, and the exception then leaves run.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posts only when a listener exists and the handler's looper thread is still
                    // alive, since nothing would run a message posted to a dead thread.
                    if (monitorTask != null && monitorHandler.looper.thread.isAlive) {
                        monitorHandler.post(DispatchTask2(22, monitorTask, releasedFlag))
                    }
                    // Each release task decrements the shared count under releaseLock, and the
                    // task that brings it to 0 shuts the executor down and clears the reference.
                    // For example, with 2 pending releases the first leaves 1 and the second shuts
                    // the executor down.
                    synchronized(AudioTrackSink.releaseLock) {
                        AudioTrackSink.pendingReleaseCount--
                        if (AudioTrackSink.pendingReleaseCount == 0) {
                            // The !! relies on the executor being set whenever the count was above
                            // 0.
                            AudioTrackSink.releaseExecutor!!.shutdown()
                            AudioTrackSink.releaseExecutor = null
                        }
                    }
                }
            }

            6 -> {
                val executor = secondArg as EventScheduler
                val request = firstArg as TransportTarget
                val transportName = request.backendName
                val callback = thirdArg as ScheduleCallback
                val request1 = fourthArg as TransportEvent
                try {
                    // The event is routed by the target's backendName. An unregistered name is
                    // logged and reported through the callback as an IllegalArgumentException
                    // instead of being thrown.
                    val backend = executor.backends.get(transportName)
                    if (backend == null) {
                        val msg = "Transport backend '$transportName' is not registered"
                        EventScheduler.LOGGER.warning(msg)
                        callback.onSchedule(IllegalArgumentException(msg))
                    } else {
                        val eventInternal = backend.decorate(request1)
                        // The decorated event is persisted inside the guard's critical section,
                        // and onSchedule(null) then signals success.
                        executor.guard.runCriticalSection(PersistEventTask(executor, request, eventInternal))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup, decoration or persisting goes to the callback
                    // instead of leaving run.
                    EventScheduler.LOGGER.warning("Error scheduling event ${e.message}")
                    callback.onSchedule(e)
                }
            }

            7 -> {
                val eventService = firstArg as EventServiceImpl
                val eventType = secondArg as String
                val parameters = thirdArg as Map<String, Any>
                val callback = fourthArg as Map<String, Any>
                EventServiceImpl.b(eventService, eventType, parameters, callback)
            }

            8 -> {
                // Branches 8, 9 and 15 take the receiver from thirdArg and pass secondArg and
                // firstArg after it, so constructors for these ids must store the receiver in
                // thirdArg.
                val reportStore = thirdArg as F0
                val message = secondArg as String
                val source = firstArg as String
                val exception = fourthArg as String
                F0.a(reportStore, message, source, exception)
            }

            9 -> {
                val reportStore = thirdArg as Ha
                val message = secondArg as String
                val source = firstArg as String
                val exception = fourthArg as String
                Ha.a(reportStore, message, source, exception)
            }

            10 -> {
                val url = secondArg as String
                val sdk = firstArg as com.applovin.impl.sdk.l
                val imageView = thirdArg as ImageView
                val uri = fourthArg as Uri
                ImageViewUtils.b(url, sdk, imageView, uri)
            }

            11 -> {
                val wrapper = secondArg as ProductQueryInvoker
                val reorderCallback = firstArg as Runnable
                val productType = thirdArg as ProductType
                val products = fourthArg as ArrayList<*>
                // The whole branch is skipped while ErrorLogger lists this class as disabled, and
                // any Throwable from building or invoking the query is reported there instead of
                // being thrown.
                if (!ErrorLogger.disabledClasses.contains(ProductQueryInvoker::class.java)) {
                    try {
                        val handler = ListenerInvocationHandler(wrapper, reorderCallback, 0)
                        // Builds a dynamic proxy that implements listenerClass with that class's
                        // own loader, so every call on the listener reaches
                        // ListenerInvocationHandler, which is built with the wrapper, the callback
                        // and mode 0.
                        val listener = Proxy.newProxyInstance(
                            listOf(wrapper.listenerClass)[0].classLoader,
                            arrayOf<Class<*>?>(wrapper.listenerClass),
                            handler
                        )
                        // The query method is invoked reflectively on the client with exactly two
                        // arguments: first the params built from productType and products, then
                        // the proxy listener.
                        val args = arrayOfNulls<Any?>(2)
                        args[0] = wrapper.paramsFactory.create(productType, products)
                        args[1] = listener
                        RoomCoroutineHelper.invokeMethod(wrapper.clientClass, wrapper.getClient(), wrapper.queryMethod, *args)
                    } catch (th: Throwable) {
                        ErrorLogger.report(ProductQueryInvoker::class.java, th)
                    }
                }
            }

            12 -> {
                val controller = secondArg as ProductRequestInvoker
                val annotationCallback = firstArg as Runnable
                val productCategory = thirdArg as ProductType
                val items = fourthArg as ArrayList<*>
                if (!ErrorLogger.disabledClasses.contains(ProductRequestInvoker::class.java)) {
                    try {
                        val handle = arrayOf<Class<*>>(controller.listenerClass)
                        // Unlike branch 11, the callback is wrapped in an array and the handler
                        // gets mode 1.
                        val handler = ListenerInvocationHandler(controller, arrayOf<Any?>(annotationCallback), 1)
                        val listener = Proxy.newProxyInstance(
                            handle[0].classLoader,
                            handle,
                            handler
                        )
                        // When createParams returns null the query is not invoked, and the proxy
                        // is never handed to anything.
                        val listener2 = controller.createParams(productCategory, items) as Any?
                        if (listener2 != null) {
                            RoomCoroutineHelper.invokeMethod(
                                controller.clientClass,
                                controller.getClient(),
                                controller.queryMethod,
                                listener2,
                                listener
                            )
                        }
                    } catch (th: Throwable) {
                        ErrorLogger.report(ProductRequestInvoker::class.java, th)
                    }
                }
            }

            13 -> {
                val appContext = firstArg as Context
                val appKey = secondArg as String
                val callback = thirdArg as SdkInitializationListener
                val configuration = fourthArg as JSONObject
                InMobiSdk.a(appContext, callback, appKey, configuration)
            }

            14 -> {
                val rewardedAdapter = firstArg as IronSourceNativeAdAdapter
                val jsonConfig = thirdArg as JSONObject
                val listener = fourthArg as NativeAdSmashListener
                val appKey_ = secondArg as String
                IronSourceNativeAdAdapter.a(rewardedAdapter, jsonConfig, listener, appKey_)
            }

            15 -> {
                val errorReport = thirdArg as L0
                val identifier = secondArg as String
                val message_ = firstArg as String
                val details_ = fourthArg as PluginErrorDetails
                L0.a(errorReport, identifier, message_, details_)
            }

            16 -> {
                val dynamicNativeAd = secondArg as LevelPlayNativeAd
                val adapterNativeAd = firstArg as AdapterNativeAdData
                val viewBinder = thirdArg as AdapterNativeAdViewBinder
                val adInfo = fourthArg as AdInfo
                LevelPlayNativeAd.b(dynamicNativeAd, adapterNativeAd, viewBinder, adInfo)
            }

            17 -> {
                val surfaceView = secondArg as MainSurfaceView
                val filteredBitmap = firstArg as Bitmap
                val sourceBitmap = thirdArg as Bitmap
                val maskBitmap = fourthArg as Bitmap
                val tag = MainSurfaceView.DEFAULT_MODE
                val renderer = surfaceView.zoomRenderer
                // Acts only when sizeState is exactly RetouchRenderer, because the classes are
                // compared directly and a subclass fails the test. Any other state leaves the
                // bitmaps untouched.
                val retouchRenderer = if (renderer.sizeState::class == RetouchRenderer::class) {
                    renderer.sizeState as? RetouchRenderer
                } else {
                    null
                }
                if (retouchRenderer != null) {
                    filteredBitmap.javaClass
                    sourceBitmap.javaClass
                    maskBitmap.javaClass
                    // All three bitmaps are set under the renderer's lock, so code that takes the
                    // same lock sees either all old or all new bitmaps.
                    synchronized(retouchRenderer.lock) {
                        retouchRenderer.setSourceBitmap(sourceBitmap)
                        retouchRenderer.setFilteredBitmap(filteredBitmap)
                        retouchRenderer.setMaskBitmap(maskBitmap)
                    }
                }
            }

            18 -> {
                val listener = secondArg as EditorSurfaceCallback
                val containerFragment = firstArg as SliderState
                val mainViewFragment = thirdArg as MainViewFragment
                val releaseListener = fourthArg as ResourceDownloadManager
                // Applies the slider state, clears the zoom-animation flag, and then zooms the
                // layout back to scale 1 with the second argument true.
                listener.applySliderState(containerFragment)
                mainViewFragment.isZoomAnimating = false
                (releaseListener.zoomLayout as SurfaceZoomLayout).zoomTo(1f, true)
            }

            19 -> {
                val interstitialAd = secondArg as MaxFullscreenAdImpl
                val adContent = firstArg as Activity
                val containerView = thirdArg as Context
                val resultCode = fourthArg as com.applovin.impl.i
                MaxFullscreenAdImpl.r(interstitialAd, adContent, containerView, resultCode)
            }

            20 -> {
                val videoAd = thirdArg as MaxFullscreenAdImpl
                val adType = secondArg as String
                val placement = firstArg as String
                val podIndex = fourthArg as Activity
                MaxFullscreenAdImpl.m(videoAd, adType, placement, podIndex)
            }

            21 -> {
                val dispatcher = secondArg as MediaSourceEventListener.EventDispatcher
                val methodName = firstArg as MediaSourceEventListener
                val state = thirdArg as MediaSource.MediaPeriodId
                val errorCode = fourthArg as MediaLoadData
                MediaSourceEventListener.EventDispatcher.d(dispatcher, methodName, state, errorCode)
            }

            22 -> {
                val provider = secondArg as MediationServiceImpl
                val appContext = firstArg as com.applovin.impl.e3
                // As in branch 4, this slot must hold a boxed Long, and an Integer fails the cast.
                val monitor = thirdArg as Long
                val resultCode = fourthArg as MaxAdListener
                MediationServiceImpl.g(provider, appContext, monitor, resultCode)
            }

            23 -> {
                val client = firstArg as PersonalizeApiClient
                // A null listener is allowed here, unlike branch 24, where the listener cast is
                // non-null.
                val request = thirdArg as PersonalizeApiClient.OnCompleteListener?
                val sdkContext = fourthArg as PersonalizeRequest
                val userId = secondArg as String
                PersonalizeApiClient.a(client, request, sdkContext, userId)
            }

            24 -> {
                val callback = secondArg as PersonalizeApiClient
                val sdkContext = firstArg as PersonalizeApiClient.OnCompleteListener
                val exception = thirdArg as PersonalizeRequest
                val response = fourthArg as PersonalizeResponse
                PersonalizeApiClient.c(callback, sdkContext, exception, response)
            }

            25 -> {
                val workRequests = thirdArg as List<WorkScheduler>
                val spec = secondArg as WorkKey
                val dependency = firstArg as WorkConfig
                val listener = fourthArg as WorkDatabase
                // Every scheduler in the list drops work spec.id before scheduleAll receives the
                // same list, so none of these cancels can run after the new scheduling.
                val iterator = workRequests.iterator()
                while (iterator.hasNext()) {
                    val request = iterator.next()
                    request.cancel(spec.id)
                }
                WorkSchedulers.scheduleAll(dependency, listener, workRequests)
            }

            26 -> {
                val collector = firstArg as DiagnosticsHub
                val requestId = secondArg as String
                val sessionMetrics = fourthArg as Map<String, Object>
                val usageStats = thirdArg as List<*>
                // Both collector fields are cast to concrete types here. The user id is the
                // reference half of the AtomicMarkableReference, and its mark is not read.
                val container = collector.reportStore as MetadataStore
                val attributes = collector.container as AtomicMarkableReference<String>
                val userId = attributes.reference
                // With no user id set, no user-data file is written, but the keys and entries
                // below are still saved.
                if (userId != null) {
                    val sessionStore = container.fileStore
                    // The file is looked up by request id under the name user-data, and it
                    // receives a JSON object with the single key userId, encoded with
                    // MetadataStore.CHARSET.
                    val metadataFile = sessionStore.getSessionFile(requestId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        try {
                            val json = MetadataJson()
                            json.put("userId", userId)
                            val output = json.toString()
                            val perSessionFileRef = MetadataStore.CHARSET
                            writer =
                                BufferedWriter(OutputStreamWriter(FileOutputStream(metadataFile), perSessionFileRef))
                            writer.write(output)
                            writer.flush()
                            // The writer is closed on success, after a logged Exception, and
                            // before any other Throwable is rethrown, so every path that opened
                            // the stream also closes it.
                            CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                        } catch (exc: Exception) {
                            // An Exception is logged and swallowed, so a failed user-data write
                            // does not stop the keys and entries below from being written.
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", exc)
                            CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                        }
                    } catch (th: Throwable) {
                        CloseUtils.closeQuietly(writer, "Failed to close user metadata file.")
                        throw th
                    }
                }
                // An empty map or list skips its write; keys are written with false as the third
                // argument.
                if (!sessionMetrics.isEmpty()) {
                    container.writeKeys(requestId, sessionMetrics, false)
                }
                if (usageStats.isNotEmpty()) {
                    container.writeEntries(requestId, usageStats)
                }
            }

            27 -> {
                val name = firstArg as String
                val sourceName = secondArg as String
                val params = thirdArg as JSONObject
                val listener = fourthArg as ClickListenerHolder
                // The whole branch is skipped while this class is disabled in ErrorLogger.
                if (!ErrorLogger.disabledClasses.contains(ClickListenerHolder::class.java)) {
                    try {
                        sourceName.javaClass
                        try {
                            // The name is lowercased with the default locale before it feeds both
                            // feature extractors.
                            val normalizedName =
                                com.facebook.internal.g1.m(com.facebook.x.a()).lowercase(Locale.getDefault())
                            normalizedName.javaClass
                            val denseFeatures = FeatureExtractor.getDenseFeatures(normalizedName, params)
                            val textFeature = FeatureExtractor.getTextFeature(
                                sourceName,
                                listener.screenName,
                                normalizedName
                            )
                            // With no dense features, or no predictions, nothing is recorded or
                            // logged.
                            if (denseFeatures != null) {
                                val predictions = ModelRunner.predict(2, arrayOf(denseFeatures), arrayOf(textFeature))
                                if (predictions != null) {
                                    // Only the first prediction is used. It is recorded for name
                                    // every time, but it is logged as a suggested event only when
                                    // it is not "other".
                                    val predictedEvent = predictions[0]
                                    SuggestionButton.recordPrediction(name, predictedEvent)
                                    if (predictedEvent != "other") {
                                        ClickListenerHolder.knownEvents
                                        ProgramUtils.logSuggestedEvent(predictedEvent, sourceName, denseFeatures)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            // Silently skip any exceptions
                        }
                    } catch (th: Throwable) {
                        // Exceptions are already swallowed inside, so this mainly reports Errors
                        // and other Throwables that are not Exceptions.
                        ErrorLogger.report(ClickListenerHolder::class.java, th)
                    }
                }
            }

            28 -> {
                // Passes thirdArg as the Context and secondArg as the key, so the helper's
                // argument order differs from the slot order.
                PrefsLoader.loadPreferences(
                    firstArg as PrefsLoader,
                    thirdArg as Context,
                    secondArg as String,
                    fourthArg as Lazy<SharedPreferences?>
                )
            }

            else -> {
                // Every taskId outside 0 through 28 lands here, so a mistyped id fails at these
                // casts unless its slots happen to hold these types.
                val context = secondArg as com.applovin.impl.privacy.cmp.a
                val result = firstArg as FormError
                val cachedInternetOffsetMs_ = thirdArg as com.applovin.impl.m0
                val listener = fourthArg as com.applovin.impl.privacy.cmp.a.a
                // The helper takes thirdArg and fourthArg before secondArg and firstArg.
                com.applovin.impl.privacy.cmp.a.f(cachedInternetOffsetMs_, listener, context, result)
            }
        }
    }
}
