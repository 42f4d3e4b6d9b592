/*
 * Holds three untyped slots (holder, store, cache) whose meaning depends on the constructor used.
 * Each method casts the slots to the types its own role expects, so a method called on an instance
 * built for another role fails with a ClassCastException. The roles are: a wrapper around a
 * Context and a styled TypedArray; per-thread value storage; a subscriber list that pushes region
 * and endpoint into connection configs; a coroutine dispatcher that plays view animations through
 * callbacks keyed by view id; a registry of tracking timers; and a callback that reports tracked
 * URLs.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import io.bidmachine.AdsType
import io.bidmachine.TrackEventType

import java.lang.reflect.Method
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.ranges.IntRange

import kotlinx.coroutines.CoroutineScope

class AnimationHost : AnimationController, ResponseListener, InstanceFactory, ResultCallback, EventTracker {

    /**
     * Depending on the role, holds a CoroutineScope, Context, AtomicReference of thread values,
     * region string, LinkHandler, TrackingDelegate, URL list or ObservableValue.
     */
    @JvmField
    var holder: Any? = null
    /**
     * Depending on the role, holds a ViewProvider, lock object, endpoint string, LinkCallback, map
     * of trackers keyed by tracking key, TrackTimer, TypedArray or value snapshot.
     */
    @JvmField
    var store: Any? = null
    /**
     * Depending on the role, holds the callbacks keyed by view id, the main thread's value, the
     * subscriber list, a Context, a TrackEventType, a parent host or a reused TypedValue.
     */
    @JvmField
    var cache: Any? = null

    /**
     * reportTrackingEvent builds its URL callback with this constructor as (errorList, timer,
     * type), which onTrackingResult later reads back in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        holder = first
        store = second
        cache = third
    }

    constructor(range: IntRange, methods: Array<Method>?, method: Method?) {
        holder = range
        store = methods
        cache = method
    }

    /**
     * Attribute-wrapper role; cache stays null until getTypefaceAttr creates a TypedValue on first
     * use.
     */
    constructor(context: Context?, attrs: TypedArray?) {
        holder = context
        store = attrs
    }

    constructor(value: ObservableValue, parent: AnimationHost?) {
        holder = value
        cache = parent
        // Snapshots the observable's current value so that hasValidChain can later test by
        // identity whether it has changed.
        store = value.value
    }

    constructor(kind: Int, flag: Boolean) {
        // The kind selects the layout: 1 gives the subscriber list used by setEndpoint and
        // setRegion, 6 gives three weak maps, and 8 shares one empty list between holder and
        // store. Any other value, for example 0, gives the per-thread mode: an empty thread map
        // plus a private lock object in store.
        when (kind) {
            1 -> cache = ArrayList<Subscriber>()
            6 -> {
                holder = WeakHashMap<Any, Any>()
                store = WeakHashMap<Any, Any>()
                cache = WeakHashMap<Any, Any>()
            }
            8 -> {
                holder = Collections.EMPTY_LIST
                store = holder
            }
            else -> {
                holder = AtomicReference(ThreadValueMaps.EMPTY)
                store = Any()
            }
        }
    }

    constructor()

    /**
     * Returns true only when bindViewTracker has registered a callback for this id and that
     * callback's active flag is set.
     */
    override fun hasActiveTracker(i: Int): Boolean {
        val callback = (cache as ConcurrentHashMap<Int, AnimationCallback>)[i]
        return callback != null && callback.active.get()
    }

    override fun dispatchSignal(
        handler: AdViewHandler,
        type: AnimationType,
        flag: Boolean,
        runnable: Runnable?,
        runnable1: Runnable?
    ) {
        // Launches in the scope in holder on the ViewProvider's launch context, passing this host
        // and every argument into the block.
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).launchContext(),
            null,
            SignalBlock(this, handler, type, flag, runnable, runnable1, null),
            2
        )
    }

    /**
     * Removes only this type's timer and keeps the key's map even when it becomes empty, while
     * reportTrackingEvent drops the key in that case.
     */
    override fun removeTrackingEvent(keyHolder: TrackingKeyHolder, type: TrackEventType) {
        val trackingKey = keyHolder.trackingKey
        val map = (store as ConcurrentHashMap<Any?, Any?>)[trackingKey] as MutableMap<TrackEventType, TrackTimer?>?
        map?.remove(type)
    }

    /**
     * 每个线程保存自己的值；主线程的值直接存放在cache字段中。
     */
    fun setCurrent(value: Any?) {
        // The main thread reads and writes cache directly without locking. Other threads go
        // through the thread map under the lock.
        val threadId = ThreadIds.current()
        if (threadId == MainThreadInfo.threadId) {
            cache = value
            return
        }
        // Writers serialize on the lock object made by the default constructor branch. When store
        // is null, the !! throws.
        synchronized(store!!) {
            val reference = holder as AtomicReference<ThreadValueMap>
            val map = reference.get()
            val index = map.indexOf(threadId)
            if (index >= 0) {
                // A thread that already has an entry overwrites its slot in place.
                map.values[index] = value
                return
            }
            // A thread seen for the first time installs the map returned by with. getCurrent reads
            // the reference without the lock.
            reference.set(map.with(threadId, value))
        }
    }

    fun setEndpoint(endpoint: String) {
        store = endpoint
        // For each subscriber, reads the current config under the read lock and then publishes a
        // new config with the new endpoint, keeping the region and params unchanged.
        for (subscriber in cache as ArrayList<Subscriber>) {
            val configStore = (subscriber as ConnectorSubscriber).connector.configStore
            val lock = (configStore.lock as ReentrantReadWriteLock).readLock()
            lock.lock()
            val config = try {
                configStore.state as ConnectionConfig
            } finally {
                // The finally block releases the read lock even when the state cast throws. The
                // update runs after the lock is released.
                lock.unlock()
            }
            configStore.update(ConnectionConfig(config.region, endpoint, config.params))
        }
    }

    fun setRegion(region: String) {
        holder = region
        for (subscriber in cache as ArrayList<Subscriber>) {
            val configStore = (subscriber as ConnectorSubscriber).connector.configStore
            val lock = (configStore.lock as ReentrantReadWriteLock).readLock()
            lock.lock()
            val config = try {
                configStore.state as ConnectionConfig
            } finally {
                lock.unlock()
            }
            // Works like setEndpoint, but replaces the region and keeps the endpoint and params.
            configStore.update(ConnectionConfig(region, config.endpoint, config.params))
        }
    }

    override fun createAssetPackManager(): Any {
        // Takes the context from holder's ContextModule, and the storage and service from the
        // factories in store and cache.
        val context = ((holder as ContextModule).contextHolder as ContextHolder).context
        val storage = (store as ModelHolder).createAssetPackManager()
        val service = (cache as ModelHolder).createAssetPackManager()
        return com.google.android.play.core.assetpacks.a(context, storage as PackStore, service as PackService)
    }

    override fun onTap(
        handler: AdViewHandler,
        type: AnimationType,
        runnable: Runnable?,
        runnable1: Runnable?
    ) {
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).launchContext(),
            null,
            TapBlock(this, handler, type, runnable, runnable1, null, 21),
            2
        )
    }

    override fun onViewabilityEvent(response: LruCache3?) {
        val context = cache as Context
        val linkHandler = holder as LinkHandler
        val callback = store as LinkCallback
        val error = OpenError.FAILED
        // A missing response is reported as the FAILED open error.
        if (response == null) {
            LinkReporter.report(error, callback)
            return
        }
        val statusCode = response.statusCode
        // Only 200 and 204 count as success. For example, a 302 is reported as FAILED without
        // being followed.
        if (statusCode != 200 && statusCode != 204) {
            LinkReporter.report(error, callback)
            return
        }
        // toURI runs outside the try below, so its exception propagates to the caller.
        val s = (response.url as URL).toURI().toString()
        var activity: Activity? = null
        var uri: Uri? = null
        try {
            uri = UriParser.parse(s)
        } catch (e: Throwable) {
        }
        // The empty catch leaves uri null, so a parse exception and a null result are both
        // reported as FAILED.
        if (uri == null) {
            LinkReporter.report(error, callback)
            return
        }
        // The handler prefers the activity currently tracked through ActivityTracker's reference.
        // When none is available, it falls back to the stored context.
        if (linkHandler.canHandle(uri)) {
            val current = ActivityTracker.current
            if (current != null) {
                activity = current.get() as Activity?
            }
            linkHandler.handle(activity ?: context, uri, callback)
            return
        }
        // Links the handler declines are passed to the generic opener.
        LinkOpener.open(context, uri, callback)
    }

    override fun onRequest(target: AnimationTarget) {
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).launchContext(),
            null,
            RequestBlock(this, target, null, 1),
            2
        )
    }

    override fun onShow(handler: AdViewHandler) {
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).launchContext(),
            null,
            com.appodeal.ads.adapters.level_play.rewarded_video.a(this, handler, null, 16),
            2
        )
    }

    override fun onStateChanged(element: AdElement, flag: Boolean) {
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).launchContext(),
            null,
            StateBlock(2, this, element, null, flag),
            2
        )
    }

    override fun onTrackingResult(result: Any?) {
        // A null result is replaced by a generic "Failed to track URL" error. The URL list, timer
        // and event action value come from the slots set by the three-argument constructor.
        val error = result as LoadError?
        val reported = error ?: LoadError.create("Failed to track URL")
        io.bidmachine.w.e(
            holder as List<*>?,
            store as TrackTimer?,
            (cache as TrackEventType).actionValue,
            reported
        )
    }

    suspend fun onViewShown(
        view: View,
        type: AnimationType,
        flag: Boolean,
        switchContext: Boolean,
        runnable: Runnable?,
        runnable1: Runnable?
    ) {
        val callbacks = cache as ConcurrentHashMap<Int, AnimationCallback>
        // Callbacks are looked up by view id. With no callback, both runnables still run
        // immediately, so the caller's continuations are not lost.
        val callback = callbacks[view.id]
        if (callback == null) {
            runnable?.run()
            runnable1?.run()
        } else {
            if (switchContext) {
                // Suspends until ViewBlock finishes on the view context, and only then plays the
                // animation.
                CoroutineLauncher.withContext((store as ViewProvider).viewContext(), ViewBlock(view, null, 0))
            }
            callback.play(view, type, runnable, runnable1, flag)
        }
    }

    suspend fun bindViewTracker(
        view: View,
        callback: AnimationCallback,
        type: AnimationType,
        switchContext: Boolean
    ) {
        val callbacks = cache as ConcurrentHashMap<Int, AnimationCallback>
        // Replaces any earlier callback for the same id. Views without an id all share View.NO_ID
        // (-1), so they overwrite each other.
        callbacks[view.id] = callback
        if (switchContext) {
            CoroutineLauncher.withContext((store as ViewProvider).viewContext(), ViewBlock(view, null, 0))
        }
        callback.bind(view, type)
    }

    fun animateTarget(target: AnimationTarget, type: AnimationType, listener: TargetListener) {
        // Unlike the other launches, this one uses the ViewProvider's view context instead of its
        // launch context.
        CoroutineLauncher.launch(
            holder as CoroutineScope,
            (store as ViewProvider).viewContext(),
            null,
            TargetBlock(this, target, type, listener, null, 12),
            2
        )
    }

    suspend fun onViewHidden(
        view: View,
        type: AnimationType,
        switchContext: Boolean,
        runnable: Runnable?,
        runnable1: Runnable?
    ) {
        val callbacks = cache as ConcurrentHashMap<Int, AnimationCallback>
        val callback = callbacks[view.id]
        if (callback == null) {
            runnable?.run()
            runnable1?.run()
            return
        }
        if (switchContext) {
            CoroutineLauncher.withContext((store as ViewProvider).viewContext(), ViewBlock(view, null, 0))
        }
        // Rebinds the callback before playing, with the flag fixed at false.
        callback.bind(view, type)
        callback.play(view, type, runnable, runnable1, false)
    }

    /**
     * 返回当前线程保存的值；主线程的值存放在cache字段中。
     */
    fun getCurrent(): Any? {
        val threadId = ThreadIds.current()
        if (threadId == MainThreadInfo.threadId) {
            return cache
        }
        // Lock-free read of the current map. A null result means either that this thread never
        // stored a value or that it stored null.
        val map = (holder as AtomicReference<ThreadValueMap>).get()
        val index = map.indexOf(threadId)
        if (index >= 0) {
            return map.values[index]
        }
        return null
    }

    override fun onSuccess(result: Any?) {
        result as String?
    }

    override fun removeTracker(keyHolder: TrackingKeyHolder) {
        (store as ConcurrentHashMap<Any?, Any?>).remove(keyHolder.trackingKey)
    }

    /**
     * 如果属性指向资源ID，则优先加载该资源的ColorStateList；否则返回TypedArray中的ColorStateList。
     */
    fun getColorStateListAttr(attr: Int): ColorStateList? {
        // The attribute getters need store to be an unrecycled TypedArray and holder to be a
        // Context.
        val attrs = store as TypedArray
        if (attrs.hasValue(attr)) {
            val resourceId = attrs.getResourceId(attr, 0)
            // When the resource id is 0 or the loader returns null, the method falls back to the
            // TypedArray's own list.
            if (resourceId != 0) {
                val list = ColorStateLoader.load(resourceId, holder as Context)
                if (list != null) {
                    return list
                }
            }
        }
        return attrs.getColorStateList(attr)
    }

    override fun reportTrackingEvent(
        keyHolder: TrackingKeyHolder,
        type: TrackEventType,
        adsType: AdsType,
        error: LoadError?,
        extras: TrackExtras?
    ) {
        val trackingKey = keyHolder.trackingKey
        val map = (store as ConcurrentHashMap<Any?, Any?>)[trackingKey] as MutableMap<TrackEventType, TrackTimer?>?
        val timer: TrackTimer?
        if (map != null && map.containsKey(type)) {
            // Tracker task was found, remove it for now
            timer = map[type]
            if (timer != null) {
                // Clamps endTime so that it never precedes startTime. For example, with startTime
                // 1000 and a clock reading 990, endTime becomes 1000.
                timer.endTime = Math.max(System.currentTimeMillis(), timer.startTime)
            }
            map.remove(type)
            // When the last pending type for a key is removed, the whole key is dropped from
            // store.
            if (map.isEmpty()) {
                removeTracker(keyHolder)
            }
        } else {
            timer = null
        }
        //  Report event to manager delegates
        (holder as TrackingDelegate).onEvent(keyHolder, type, timer, adsType, error, extras)
        // Error case first
        if (error != null) {
            // With an error, the URLs come from those registered for the Error type, not for the
            // reported type. The TrackingError URLs are handed to the callback.
            val list = io.bidmachine.w.c(keyHolder, TrackEventType.Error)
            val errorList = io.bidmachine.w.c(keyHolder, TrackEventType.TrackingError)
            val actionValue = type.actionValue
            // Validate is we have any url for a current event type
            if (list != null && error.shouldTrack) {
                // URLs are logged and fired only when the error asks to be tracked.
                TrackLog.log(ErrorLogMessage(actionValue, error, 1))
                for (s in list as List<String>) {
                    // Make track url
                    io.bidmachine.w.d(
                        io.bidmachine.w.b(s, timer, actionValue, error.code, null),
                        ErrorTrackingCallback(29, errorList, timer)
                    )
                }
            }
        } else {
            // On success, the URLs registered for the event type itself are fired, with -1 in the
            // error-code position and the extras attached.
            val list = io.bidmachine.w.c(keyHolder, type)
            val errorList = io.bidmachine.w.c(keyHolder, TrackEventType.TrackingError)
            // Validate is we have any url for a current event type
            if (list != null) {
                TrackLog.log(EventLogMessage(type, 1))
                // Each URL gets its own callback host, so onTrackingResult can report a failure to
                // that URL.
                for (s in list as List<String>) {
                    // Make track url
                    io.bidmachine.w.d(
                        io.bidmachine.w.b(s, timer, type.actionValue, -1, extras),
                        AnimationHost(errorList, timer, type)
                    )
                }
            }
        }
    }

    /**
     * 如果属性指向资源ID，则通过该资源ID加载Drawable；否则返回TypedArray中的Drawable。
     */
    fun getDrawableAttr(attr: Int): Drawable? {
        val attrs = store as TypedArray
        if (attrs.hasValue(attr)) {
            val resourceId = attrs.getResourceId(attr, 0)
            if (resourceId != 0) {
                // A non-zero resource id returns the loader's result even when it is null. There
                // is no TypedArray fallback here, unlike getColorStateListAttr.
                return DrawableLoader.load(resourceId, holder as Context)
            }
        }
        return attrs.getDrawable(attr)
    }

    /**
     * 通过共享的DrawableManager按资源ID加载属性的Drawable；属性没有资源ID时返回null。
     */
    fun getCachedDrawable(attr: Int): Drawable? {
        // Returns null for attributes with no resource id, such as literal values, instead of
        // reading the TypedArray.
        if ((store as TypedArray).hasValue(attr)) {
            val resourceId = (store as TypedArray).getResourceId(attr, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = holder as Context
                // Access to the shared manager is serialized by locking on the manager itself.
                synchronized(manager) {
                    return manager.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    fun getTypefaceAttr(attr: Int, style: Int, callback: FontCallback): Typeface? {
        // There is no hasValue check, so a missing attribute gives resource id 0 and a null
        // result.
        val resourceId = (store as TypedArray).getResourceId(attr, 0)
        if (resourceId != 0) {
            if ((cache as TypedValue?) == null) {
                // One TypedValue is created on first use and reused by later calls on this
                // instance.
                cache = TypedValue()
            }
            val context = holder as Context
            val value = cache as TypedValue
            // Returns null for restricted contexts without trying to load the font.
            if (!context.isRestricted) {
                return FontLoader.load(context, resourceId, value, style, callback, true, false)
            }
        }
        return null
    }

    override fun addTrackingEvent(
        keyHolder: TrackingKeyHolder,
        type: TrackEventType,
        timer: TrackTimer?
    ) {
        val trackingKey = keyHolder.trackingKey
        val trackers = store as ConcurrentHashMap<Any?, Any?>
        var map = trackers[trackingKey] as MutableMap<TrackEventType, TrackTimer>?
        if (map == null) {
            // The first event for a key creates an EnumMap for it, which keeps the timers ordered
            // by enum declaration.
            map = EnumMap<TrackEventType, TrackTimer>(TrackEventType::class.java)
            trackers[trackingKey] = map
        }
        // The first registration for a type wins, and later timers for the same type are ignored.
        // A null timer is replaced by a new TrackTimer.
        if (!map.containsKey(type)) {
            map[type] = timer ?: TrackTimer()
        }
    }

    fun hasValidChain(): Boolean {
        // While the observable still holds the value snapshotted at construction, validity depends
        // on the parent chain. A host with no parent returns false. Once the value has changed,
        // the result is true without checking parents.
        if ((holder as ObservableValue).value === store) {
            val parent = cache as AnimationHost?
            if (parent == null || !parent.hasValidChain()) {
                return false
            }
        }
        return true
    }

    fun recycleAttributes() {
        (store as TypedArray).recycle()
    }

    companion object {

        @JvmField
        var instance: AnimationHost? = null

        @JvmStatic
        suspend fun fetchAndStore(host: AnimationHost, handler: AdViewHandler): Any? {
            // Runs the block on the ViewProvider's view context and returns whatever the block
            // produces.
            return CoroutineLauncher.withContext(
                (host.store as ViewProvider).viewContext(),
                com.appodeal.consent.cache.c(handler, null, 2)
            )
        }

        /**
         * 从上下文获取给定属性集的TypedArray并包装。
         */
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, attrs: IntArray): AnimationHost {
            // The caller should call recycleAttributes once all reads are done.
            return AnimationHost(context, context.obtainStyledAttributes(set, attrs))
        }

        /**
         * 从上下文获取给定属性集的TypedArray并包装，使用指定的默认样式属性。
         */
        @JvmStatic
        fun obtainWithDefStyle(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): AnimationHost {
            // Passing 0 as defStyleRes means no default style resource is used as a fallback, only
            // defStyleAttr.
            return AnimationHost(
                context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0)
            )
        }
    }
}
