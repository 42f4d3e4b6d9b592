/*
 * Adapts one object, held in target, to many unrelated callback and delegate interfaces, with kind
 * recording which constructor built it. Each method casts target to the type it expects, so only
 * the methods that match the wrapped object may be called; any other throws on the cast. The
 * companion keeps a pool of blank instances chained through target, a dispatcher for error events,
 * and postEvent, which trackEvent uses to send analytics events to a configured URL. The longest
 * path, onManifestLoaded, checks a newly loaded manifest against the previous one on the target,
 * then stores it and picks a clock-sync route from its timing scheme.
 */
package unnamed

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.media.AudioDeviceInfo
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ContentInfo
import android.widget.EditText

import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.ralrero.protobuf.Struct
import com.fyber.inneractive.sdk.util.IAlog

import io.bidmachine.AdObjectImpl
import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * target is mutable so pooled instances can reuse it as the next link, and the Int constructor can
 * fill it after delegation; kind is fixed, and only toString and the viewability callbacks read
 * it.
 */
open class ContextWrapper3(
    var target: Any?,
    val kind: Int
) :
    AudioRouteCallback, VolumeListener, ThumbnailLookup, PanListener, EffectListener, FocusListener, ViewabilityCallback,
    InterstitialCallbacks, ComponentProvider, BufferEnqueuer, ContentInfoDelegate,
    WrappedValue, LoadCallback, LifecycleHook, ReadyCallback, TaskResolver, TaskFactory, StateProvider, EventHook {

    companion object {
        /**
         * Used as the second factory when the reflective lookup in the Int constructor throws.
         */
        @JvmField
        val fallbackInfoFactory: BuiltInInfoFactory = BuiltInInfoFactory(1)

        // Head of the recycled-instance pool; pooled instances are chained through their target.
        @JvmField
        var pool: ContextWrapper3? = null

        /**
         * Number of instances chained from pool; recycle stops adding once it reaches 5.
         */
        @JvmField
        var poolSize = 0

        /**
         * Guards pool and poolSize together, so obtain and recycle see a consistent head and
         * count.
         */
        @JvmField
        val poolLock = Any()

        /**
         * Only column asked for by queryThumbnail.
         */
        @JvmField
        val thumbnailProjection = arrayOf("_data")

        /**
         * Built with a null target, so dispatchEvent sends nothing until something stores a
         * handler in its target.
         */
        @JvmField
        val igniteDispatcher: ContextWrapper3 = ContextWrapper3(8, false)

        @JvmStatic
        fun obtain(): ContextWrapper3 {
            // Pops the head under the lock; the popped instance's target held the next link, so it
            // is cleared before reuse.
            synchronized(poolLock) {
                val head = pool
                if (head != null) {
                    pool = head.target as ContextWrapper3?
                    head.target = null
                    poolSize--
                    return head
                }
            }
            // An empty pool gives a fresh kind-5 instance; pooled instances keep whatever kind
            // they had when recycled.
            return ContextWrapper3(target = null, 5)
        }

        @JvmStatic
        fun reportException(event: IgniteErrorType, exception: Exception) {
            // Wraps the exception with no extra detail and sends it down the same path as any
            // other event.
            dispatchEvent(event, ExceptionInfo.of(exception, null))
        }

        @JvmStatic
        fun dispatchEvent(event: IgniteErrorType, vararg args: Any?) {
            DebugLog.debug("%s : dispatching event", "IgniteEventDispatcher")
            (igniteDispatcher.target as com.fyber.inneractive.sdk.ignite.events.wrappers.a?)?.let {
                // A null code means the event has no mapping, so the method logs and returns
                // without sending.
                val errorCode = com.fyber.inneractive.sdk.network.t.a(event)
                if (errorCode == null) {
                    IAlog.f("%s : One DT Error: %s is missing in IAReportError map", "IgniteEventDispatcherWrapper", event)
                    return
                }
                com.fyber.inneractive.sdk.network.w(errorCode).a(*args).a(null as String?)
            }
        }

        @JvmStatic
        fun postEvent(
            configuration: AdExtension.EventConfiguration?,
            action: Int,
            billable: Boolean,
            startTime: Long,
            finishTime: Long,
            type: AdsType?,
            network: String?,
            price: Double?,
            customParams: Struct?,
            error: EventError?
        ): Boolean {
            // Returns true only after a request is issued; a null configuration, an action missing
            // from its list, or an empty URL each return false, and trackEvent treats false as a
            // cue to try its own configuration.
            try {
                if (configuration != null) {
                    if (configuration.actionsList.contains(action)) {
                        val url = configuration.url
                        if (!url.isNullOrEmpty()) {
                            if (error == null) {
                                // The trace differs by whether an error is attached; both are
                                // written before the request is built.
                                SdkEventLog.trace(ActionTrace(action, 2))
                            } else {
                                SdkEventLog.trace(ActionErrorTrace(action, error, 0))
                            }
                            val sdkEventBuilder = SDKEvent.newBuilder()
                                .setAction(action)
                                .setBillable(billable)
                                .setContext(configuration.context)
                                .setStartTime(Timestamps.fromMillis(startTime))
                                .setFinishTime(Timestamps.fromMillis(finishTime))
                            // Optional fields are set only when present, so absent values stay
                            // unset on the message rather than being sent as empty strings or
                            // zero.
                            if (type != null) {
                                sdkEventBuilder.setAdType(ProtoStrings.wrap(type.name))
                            }
                            if (!network.isNullOrEmpty()) {
                                sdkEventBuilder.setNetwork(ProtoStrings.wrap(network))
                            }
                            if (price != null) {
                                sdkEventBuilder.setPrice(price)
                            }
                            if (customParams != null) {
                                sdkEventBuilder.setCustomParams(customParams)
                            }
                            error?.let {
                                val errorBuilder: io.bidmachine.protobuf.sdk.Error.Builder =
                                        io.bidmachine.protobuf.sdk.Error.newBuilder().setError(
                                            io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                                .setCode(it.code)
                                                .setDescription(it.description)
                                                .build()
                                        )
                                // The reason is a second code and description pair, attached only
                                // when the error carries one.
                                it.reason?.let { reason ->
                                    errorBuilder.setReason(
                                        io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                            .setCode(reason.code)
                                            .setDescription(reason.description)
                                            .build()
                                    )
                                }
                                sdkEventBuilder.setError(errorBuilder)
                            }
                            val sdkEvent = sdkEventBuilder.build()
                            ApiRequest.Builder<SDKEvent>()
                                .url(url)
                                .setMethod(RequestMethod.Post)
                                .setDataBinder(ApiRequest.ApiEventDataBinder())
                                .setRequestData(sdkEvent)
                                .request()

                            return true
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any failure while building or sending, including from the protobuf builders, is
                // logged and turned into a false result rather than thrown.
                SdkEventLog.error(t)
            }

            return false
        }
    }

    /**
     * Held weakly, so the callbacks below do nothing once the handler has been collected.
     */
    constructor(handler: AdViewabilityHandler) : this(
        WeakReference(handler),
        kind = 10
    )

    constructor(eventConfiguration: AdExtension.EventConfiguration) : this(
        if (eventConfiguration === AdExtension.EventConfiguration.getDefaultInstance()) {
            null
        } else {
            eventConfiguration
        },
        kind = 29
    )

    constructor(preferences: SharedPreferences) : this(preferences, 12)

    /**
     * options is not stored; the wrapper keeps only the delegate.
     */
    constructor(delegate: TaskFactory, options: BindingOptions) : this(delegate, 0)

    constructor(bitmap: Bitmap) : this(bitmap, 20)

    constructor(z: Boolean) : this(AtomicBoolean(z), 14)

    constructor(kind: Int, ignored: Boolean) : this(target = null, kind = kind)

    /**
     * The type picks a container: 18 gives the deque used by releaseEntry, 26 a set that compares
     * by identity rather than equals, and any value without a case gives a composite info factory.
     */
    constructor(type: Int) : this(target = null, kind = type) {
        target = when (type) {
            18 -> ArrayDeque<Any>(0)
            19 -> Bundle()
            21 -> HashSet<Any>()
            26 -> Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
            else -> {
                CompositeInfoFactory().also {
                    it.factories = arrayOf<InfoFactory?>(
                        BuiltInInfoFactory.SHARED,
                        try {
                            // Looked up by reflection so the class need not be present; if
                            // loading, finding the method or invoking it throws, the built-in
                            // fallback takes that slot.
                            Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                                .getDeclaredMethod("getInstance")
                                .invoke(null) as InfoFactory?
                        } catch (e: Exception) {
                            fallbackInfoFactory
                        }
                    )
                }
            }
        }
    }

    constructor(contentInfo: ContentInfo) : this(target = contentInfo, kind = 2)

    constructor(editText: EditText) : this(target = EditTextHelper(editText), kind = 27)

    /**
     * Requires target to be a DependencySet whose seven fields hold the listed types; any mismatch
     * throws a ClassCastException while assembling.
     */
    override fun createState(): Any? {
        (target as DependencySet).let {
            return AssembledComponent(
                it.firstSource as ValueSource,
                it.secondSource as ValueSource,
                it.thirdSource as ValueSource,
                it.fourthSource as ValueSource,
                it.firstStore as ValueStore,
                it.secondStore as ValueStore,
                it.scheduler as TaskScheduler
            )
        }
    }

    /**
     * The interface order (size, flags, time) is rearranged into the codec's order, with the
     * buffer offset always 0.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun queueSecureInputBuffer(index: Int, info: CryptoData, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(index, 0, info.frameworkInfo, presentationTimeUs, flags)
    }

    override fun setParameters(params: Bundle) {
        (target as MediaCodec).setParameters(params)
    }

    fun trackEvent(
        source: EventConfigurationSource, eventType: TrackEventType, timeRange: TimeRange?, type: AdsType?,
        error: EventError?, params: EventParams?
    ) {
        // A null error or a trackable one proceeds; a non-trackable error drops the event with
        // nothing sent.
        if (error == null || error.trackable) {
            val startTime: Long
            val finishTime: Long
            // With no time range, start and finish are both the current time, so the event covers
            // zero duration.
            if (timeRange != null) {
                startTime = timeRange.start
                finishTime = timeRange.finish
            } else {
                startTime = System.currentTimeMillis()
                finishTime = startTime
            }
            var billable = false
            var network: String? = null
            var price: Double? = null
            var customParams: Struct? = null
            if (params != null) {
                billable = params.billable
                network = params.network
                price = params.price
                // The builder from params is built once here and the same Struct is reused for
                // both post attempts.
                customParams = params.customParams?.build()
            }
            val value = eventType.actionValue
            // The source's configuration is tried first; this wrapper's own configuration is used
            // only when that first attempt returned false.
            if (!postEvent(
                    source.eventConfiguration,
                    value,
                    billable,
                    startTime,
                    finishTime,
                    type,
                    network,
                    price,
                    customParams,
                    error
                )
            ) {
                postEvent(
                    target as AdExtension.EventConfiguration?,
                    value,
                    billable,
                    startTime,
                    finishTime,
                    type,
                    network,
                    price,
                    customParams,
                    error
                )
            }
        }
    }

    /**
     * Runs under this instance's lock so concurrent releases do not interleave on the
     * unsynchronized deque; requires the type-18 deque as target.
     */
    fun releaseEntry(entry: PoolEntry) =
        synchronized(this) {
            // The references are cleared before queuing so a pooled entry does not keep its old
            // objects reachable.
            entry.primary = null
            entry.secondary = null
            (target as ArrayDeque<PoolEntry>).offer(entry)
            Unit
        }

    /**
     * After this call the instance must not be used, since target now points to the next pooled
     * instance; at 5 pooled instances the caller's instance is simply not kept.
     */
    fun recycle() =
        synchronized(poolLock) {
            val pendingCount = poolSize
            // For example, with poolSize 4 the instance is pushed and the count becomes 5; the
            // next recycle finds 5 and leaves the pool unchanged.
            if (pendingCount < 5) {
                poolSize = pendingCount + 1
                target = pool
                pool = this
            }
        }

    override fun setFocus(mode: Boolean) {
        val focusState = (target as AudioEditorState).focusState
        // The loop retries until compareAndSet succeeds, so the new state always replaces whatever
        // was there, even under concurrent writers.
        do {
            val value = focusState.value
        } while (!focusState.compareAndSet(value, if (mode) FocusActive else FocusInactive))
    }

    /**
     * Nothing changes when no tool is selected; otherwise the selected tool's settings get the new
     * volume and keep their other fields, or fresh settings are created with only the volume set.
     */
    override fun setVolume(volume: Float) {
        (target as AudioEditorState).let { state ->
            (state.selection as ToolSelection?)?.let { key ->
                state.settingsByTool.let {
                    it[key.toolType] = it[key.toolType]?.copy(volume = volume)
                        ?: TrackSettings(volume = volume)
                }
            }
        }
    }

    override fun setPan(pan: Float) {
        (target as AudioEditorState).let { state ->
            (state.selection as ToolSelection?)?.let { key ->
                state.settingsByTool.let {
                    it[key.toolType] = it[key.toolType]?.copy(pan = pan)
                        ?: TrackSettings(pan = pan)
                }
            }
        }
    }

    override fun setEffect(effect: AudioEffect) {
        (target as AudioEditorState).let { state ->
            (state.selection as ToolSelection?)?.let { key ->
                state.settingsByTool.let {
                    it[key.toolType] = it[key.toolType]?.copy(effect = effect)
                        ?: TrackSettings(effect = effect)
                }
            }
        }
    }

    /**
     * When the loader already reports state 1 a constant true is returned at once; otherwise a new
     * state starting at false is returned and an observer registered with this instance is handed
     * the same state.
     */
    fun awaitReady(): ObservableValue {
        val loader = LoadStateProvider.getInstance()
        if (loader.getLoadState() == 1) {
            return ConstantState(true)
        } else {
            val state = androidx.compose.runtime.d.i(false)
            loader.registerCallback(LoadStateObserver(state, this))
            return state
        }
    }

    /**
     * These ContentInfo accessors, and toString's ContentInfoCompat form, apply to the kind-2
     * wrapper.
     */
    override fun getSource(): Int = (target as ContentInfo).source
    override fun getClip2(): ClipData = (target as ContentInfo).clip
    override fun getFlags2(): Int = (target as ContentInfo).flags
    override fun getContentInfo(): ContentInfo = target as ContentInfo
    override fun getContentInfoValue(): Any? = target
    override fun toString(): String = when (kind) {
        2 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
        else -> super.toString()
    }

    /**
     * The URI's last path segment is taken as the video id for the selection argument.
     */
    override fun queryThumbnail(uri: Uri): Cursor? {
        val selectionArgs = arrayOf(uri.lastPathSegment)
        return (target as ContentResolver)
            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection, "kind = 1 AND video_id = ?", selectionArgs, null)
    }

    /**
     * These lifecycle calls do nothing for any kind.
     */
    override fun release() {}
    override fun flush() {}
    override fun start() {}
    override fun shutdown() {}
    override fun stop() {}

    /**
     * Only acts when a capabilities receiver is attached: the stored capabilities are reset to the
     * default profile and the receiver is told.
     */
    override fun detachListener2() {
        (target as AudioRouteMonitor).let {
            it.capabilitiesReceiver?.let { receiver ->
                it.capabilities = AudioOutputProfile.DEFAULT
                receiver.onCapabilitiesChanged(it.capabilities)
            }
        }
    }

    override fun onInterstitialClicked() {}
    override fun onInterstitialExpired() {}

    /**
     * The load result is discarded in favour of asking whether an interstitial can show now, and
     * the state becomes ready or unavailable from that answer alone.
     */
    override fun onInterstitialLoaded(isPrecache: Boolean) {
        val canShow = Appodeal.canShow(3)
        val interstitialState = (target as InterstitialController).state
        if (canShow) {
            do {
                val value = interstitialState.value
            } while (!interstitialState.compareAndSet(value, InterstitialReady))
        } else {
            do {
                val value = interstitialState.value
            } while (!interstitialState.compareAndSet(value, InterstitialUnavailable))
        }
    }

    /**
     * Failure only logs, leaving the controller's state as it was.
     */
    override fun onInterstitialFailedToLoad() {
        val logTree = AppLog.tree
        logTree.tag(ClassNames.simpleNameOf(this))
        logTree.log("Appodeal Interstitial loading failed")
    }

    override fun onInterstitialShown() {
        val interstitialState = (target as InterstitialController).state
        do {
            val value = interstitialState.value
        } while (!interstitialState.compareAndSet(value, InterstitialShown))
    }

    /**
     * The listener is cleared after notifying, so a second close notifies no one.
     */
    override fun onInterstitialClosed() {
        (target as InterstitialController).let {
            it.listener?.onClosed()
            it.listener = null
        }
    }

    override fun onInterstitialShowFailed() {
        val logTree = AppLog.tree
        logTree.tag(ClassNames.simpleNameOf(this))
        logTree.log("Appodeal Interstitial showing failed")
    }

    /**
     * Walks matching nodes in the order collectMatching returns them and returns the first
     * non-null task; nodes that are not TaskNodes are skipped, and null means none produced one.
     */
    override fun createTask(request: TaskRequest): TaskHandle? {
        (NodeQueries.collectMatching(target as NodeGraph, request.key) as ArrayList<*>).forEach {
            if (it is TaskNode) {
                it.factory.createTask(request)?.let { return it }
            }
        }
        return null
    }

    /**
     * commit writes synchronously; its success flag is discarded here.
     */
    fun removePreference(key: String) {
        (target as SharedPreferences).edit().remove(key).commit()
    }

    fun getLongPreference(key: String, default: Long): Long =
        (target as SharedPreferences).getLong(key, default)

    /**
     * The value comes before the key, unlike getLongPreference; the result is commit's success
     * flag.
     */
    fun putLongPreference(value: Long, key: String): Boolean =
        (target as SharedPreferences).edit().putLong(key, value).commit()

    /**
     * The first attempt reports data built from the load's spec, while retries report the response
     * headers and elapsed duration instead.
     */
    override fun onLoadStarted(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val loadTask = loadable as ParsedLoadTask
        val mediaSource = target as io.bidmachine.media3.exoplayer.dash.c
        mediaSource.q.g(
            if (retryCount == 0) LoadEventData(loadTask.spec) else LoadEventData(loadTask.dataSource.responseHeaders, loadDurationMs),
            loadTask.dataType, -1,
            null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount
        )
    }

    /**
     * elapsedRealtimeMs and released are ignored; only the task and duration are passed on.
     */
    override fun onLoadCompleted(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadTask = loadable as ParsedLoadTask
        (target as io.bidmachine.media3.exoplayer.dash.c).t(loadTask, loadDurationMs)
    }

    override fun onLoadError(
        loadable: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction {
        val loadTask: ParsedLoadTask = loadable as ParsedLoadTask
        val mediaSource: io.bidmachine.media3.exoplayer.dash.c =
            target as io.bidmachine.media3.exoplayer.dash.c
        val eventData = LoadEventData(loadTask.dataSource.responseHeaders, loadDurationMs)
        val dataType = loadTask.dataType
        val errorData = LoadErrorData(error, errorCount)
        val errorPolicy =
            mediaSource.m
        val retryDelay = errorPolicy.p(errorData)
        // A delay equal to the sentinel means no retry; any other value becomes a retry after that
        // delay, and fatal is true exactly when no retry follows.
        val action = if (retryDelay == -9223372036854775807L) {
            LoadRetryActions.NO_RETRY
        } else RetryAction(0, 3, retryDelay, false)
        val fatal = !action.isRetry()
        mediaSource.q.f(eventData, dataType, error, fatal)
        return action
    }

    /**
     * The load event is reported first, whatever the outcome of the checks below.
     */
    override fun onManifestLoaded(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadTask = loadable as ParsedLoadTask
        val mediaSource = target as io.bidmachine.media3.exoplayer.dash.c
        val eventData = LoadEventData(loadTask.dataSource.responseHeaders, loadDurationMs)
        mediaSource.q.d(eventData, loadTask.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
        val manifest = loadTask.result as StreamManifest
        val previousManifest = mediaSource.H
        // Counts leading periods of the previous manifest that start before the new first period;
        // previous starts 0, 10000 and 20000 with a new first start of 10000 give removedCount 1.
        val previousCount = previousManifest?.periods?.size ?: 0
        val firstStartMs = manifest.getPeriod(0).startMs
        var removedCount = 0
        while (removedCount < previousCount && mediaSource.H.getPeriod(removedCount).startMs < firstStartMs) removedCount++
        if (manifest.isDynamic) {
            var accepted = false
            // More surviving old periods than the new manifest holds is treated as out of sync,
            // for example 3 old minus 1 removed is 2, more than 1 new period.
            if (previousCount - removedCount > manifest.periods.size) {
                Logging.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val lastPublishTime = mediaSource.N
                // Accepted when no earlier publish time is recorded or the new publish time,
                // multiplied by 1000, is newer; acceptance also resets the retry counter M.
                if (lastPublishTime == -9223372036854775807L || manifest.publishTimeMs * 1000L > lastPublishTime) {
                    mediaSource.M = 0
                    accepted = true
                } else {
                    Logging.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + mediaSource.N)
                }
            }
            if (!accepted) {
                // Retry with a growing delay until the policy's retry count is used up.
                if (mediaSource.M++ < mediaSource.m.getMinimumLoadableRetryCount(loadTask.dataType)) {
                    // Posts v after a delay and returns early, keeping the previous manifest in
                    // place.
                    mediaSource.D.postDelayed(mediaSource.v, NumberUtils.cappedStep(mediaSource.M, 1, 1000, 5000))
                    return
                }
                // Retries are used up, so the failure is recorded in C and the manifest is
                // dropped.
                mediaSource.C = StaleManifestException()
                return
            }
        }
        mediaSource.H = manifest
        val wasDynamic = mediaSource.I
        mediaSource.I = manifest.isDynamic and wasDynamic
        // J is the time the load began, K the time it finished, both on the elapsed-realtime
        // clock.
        mediaSource.J = elapsedRealtimeMs - loadDurationMs
        mediaSource.K = elapsedRealtimeMs
        mediaSource.O += removedCount

        synchronized(mediaSource.t) {
            // F is replaced only when this load used the same URI object; the manifest's location
            // is preferred, else the URI the data source last ended at.
            if (loadTask.spec.uri === mediaSource.F) {
                val location = mediaSource.H.location
                mediaSource.F = location ?: loadTask.dataSource.lastUri
            }
            Unit
        }

        val currentManifest = mediaSource.H
        // A static manifest, or an L already recorded by an earlier load, goes straight to v(true)
        // without another timing step.
        if (!currentManifest.isDynamic || mediaSource.L != -9223372036854775807L) {
            mediaSource.v(true)
            return
        }
        val timing = currentManifest.utcTiming
        if (timing != null) {
            val scheme = timing.scheme
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")
            ) {
                try {
                    // Direct schemes carry the time in the manifest itself, so L is the parsed
                    // time minus the load finish time K; a parse error goes to u instead.
                    mediaSource.L = DateParsing.parseDateTime(timing.value) - mediaSource.K
                    mediaSource.v(true)
                } catch (e: ContentParseException) {
                    mediaSource.u(e)
                }
                return
            }
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014") ||
                Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")
            ) {
                // The two HTTP schemes differ only in the parser given to w for the fetched
                // timestamp.
                mediaSource.w(timing, IsoTimestampParser())
                return
            }
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") ||
                Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
            ) {
                mediaSource.w(timing, ParserVariant(11))
                return
            }
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014") ||
                Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")
            ) {
                mediaSource.s()
                return
            }
            // A scheme matching none of the listed ones is reported to u as an IOException; a
            // manifest without timing goes to s.
            mediaSource.u(IOException("Unsupported UTC timing scheme"))
            return
        }
        mediaSource.s()
    }

    override fun onViewabilityEvent(event: ViewabilityEvent) {
        // Kind 9 holds the ad object directly; every other kind is expected to hold the weak
        // handler reference.
        when (kind) {
            9 -> (target as AdObjectImpl).adProcessCallback
                .onVisibilityTrackerViewabilityEvent(event, null)
            else -> {
                val handler = (target as WeakReference<AdViewabilityHandler>).get()
                if (handler != null) {
                    AdLog.log(handler.logger, "onViewabilityEvent (%s)", false, event)
                    handler.handleEvent(event, null)
                }
            }
        }
    }

    override fun onViewabilityShown() {
        when (kind) {
            9 -> {}
            else -> {
                val handler = (target as WeakReference<AdViewabilityHandler>).get()
                if (handler != null) {
                    AdLog.log(handler.logger, "onViewabilityShown", false)
                    handler.notifyShown(true)
                }
            }
        }
    }

    override fun onViewabilityChanged(event: ViewabilityEvent, failure: TrackerError) {
        when (kind) {
            // For kind 9 the failure is passed on as an EventError carrying its message under code
            // 108.
            9 -> (target as AdObjectImpl).adProcessCallback
                .onVisibilityTrackerViewabilityEvent(event, EventError(108, failure.message))
            else -> {
                val handler = (target as WeakReference<AdViewabilityHandler>).get()
                if (handler != null) {
                    handler.handleEvent(event, failure)
                }
            }
        }
    }

    override fun onViewOutOfScreen(inView: Boolean) {
        when (kind) {
            9 -> (target as AdObjectImpl).unifiedAd.e(inView)
            else -> {
                val handler = (target as WeakReference<AdViewabilityHandler>).get()
                if (handler != null) {
                    // In view notifies shown with false rather than calling notifyShown(true);
                    // only the out-of-view case logs.
                    if (inView) {
                        handler.notifyShown(false)
                    } else {
                        AdLog.log(handler.logger, "onViewOutOfScreen", false)
                        handler.notifyOutOfScreen()
                    }
                }
            }
        }
    }

    override fun onAudioDeviceChanged(audioDeviceInfo: AudioDeviceInfo) {
        (target as AudioRouteMonitor).let {
            it.capabilitiesReceiver?.let { receiver ->
                if (audioDeviceInfo != receiver.routedDevice as AudioDeviceInfo?) {
                    receiver.routedDevice = audioDeviceInfo
                    val context: Context = receiver.context as Context
                    val attributes: OutputAttributes = receiver.attributes as OutputAttributes
                    // The new profile is resolved from the receiver's context, attributes and
                    // current device list together with the new routed device before the receiver
                    // is told.
                    val devices = receiver.listDevices()
                    receiver.onCapabilitiesChanged(
                        AudioOutputProfile.resolve(
                            context,
                            ReceiverRegistry.registerForIntent("android.media.action.HDMI_AUDIO_PLUG", context, null),
                            attributes,
                            audioDeviceInfo,
                            devices
                        )
                    )
                }
            }
        }
    }

}
