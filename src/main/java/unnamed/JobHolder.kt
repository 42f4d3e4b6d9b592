/*
 * Runs unrelated jobs over five untyped slots, with each constructor choosing caseIndex and what
 * each slot holds, and methods cast the slots back to the types their own case stored. The roles
 * include thread pools, a timed-text cue timeline, a per-paragraph bidi cache for caret positions
 * in a Layout, a lock-guarded awaiter registry with a generation counter, and a main-thread
 * activity view matcher. Others are a catalog sync with an on-disk cache, a JSON POST client with
 * retry backoff and a topic queue loaded from preferences. Calling a method on a holder of another
 * case fails with a cast or null error.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.AndroidUtilsLight
import com.google.android.gms.common.util.Hex
import com.google.android.gms.tasks.Tasks
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.Bidi
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder; [caseIndex] selects which role the five slots play.
 */
class JobHolder : ExecutorPool, CueTimeline, LegacyCueTimeline, ValueProvider {
    /**
     * Fixed by the constructor that ran. getCues, the event-time methods and toString branch on
     * it; every other method assumes the slots already match its case. For example, 17 and 18
     * select the current or legacy cue types, and 11 and 19 select the two toString formats.
     */
    val caseIndex: Int

    /**
     * Each constructor decides what these slots hold, and readers cast them back, so changing what
     * a constructor stores means checking every method that casts that slot. Slots a constructor
     * does not set stay null.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null

    /**
     * Case 6. The read, write and thumbnail accessors all return the two-thread pool in first. The
     * decode and background pools grow with threadCount, fourth has one thread, and no accessor
     * shown here returns the scheduled pool in fifth.
     */
    constructor(threadCount: Int) {
        caseIndex = 6
        first = Executors.newFixedThreadPool(2, NamedThreadFactory("FrescoIoBoundExecutor"))
        second = Executors.newFixedThreadPool(threadCount, NamedThreadFactory("FrescoDecodeExecutor"))
        third = Executors.newFixedThreadPool(threadCount, NamedThreadFactory("FrescoBackgroundExecutor"))
        fourth = Executors.newFixedThreadPool(1, NamedThreadFactory("FrescoLightWeightBackgroundExecutor"))
        fifth = Executors.newScheduledThreadPool(threadCount, NamedThreadFactory("FrescoBackgroundExecutor"))
    }

    /**
     * Case 19 keeps version, kind, level, errorCode and message in that order. toString reads
     * first, third, fourth and fifth, so kind in second is stored but never printed.
     */
    constructor(
        version: RequirementVersion?,
        kind: RequirementVersionKind,
        level: RequirementLevel?,
        errorCode: Int?,
        message: String?
    ) {
        caseIndex = 19
        first = version
        second = kind
        third = level
        fourth = errorCode
        fifth = message
    }

    /**
     * Case 14. first is a mutable copy, so later set calls never write into the caller's map.
     * third and fourth map keys to state flows that set pushes values into, and both start empty.
     */
    constructor(map: Map<String, Any?>) {
        caseIndex = 14
        first = map.toMutableMap()
        second = LinkedHashMap<Any?, Any?>()
        third = LinkedHashMap<Any?, Any?>()
        fourth = LinkedHashMap<Any?, Any?>()
        fifth = StateSnapshotProvider(this, 6)
    }

    /**
     * Case 15 keeps the five maps as given, without copying them.
     */
    constructor(
        strings: Map<*, *>,
        texts: Map<*, *>,
        ints: Map<*, *>,
        values: Map<*, *>,
        results: Map<*, *>
    ) {
        caseIndex = 15
        first = strings
        second = texts
        third = ints
        fourth = values
        fifth = results
    }

    /**
     * Case 8. The AssetManager is taken from the context of a View host. Any other callback,
     * including null, logs a warning and leaves third null.
     */
    constructor(callback: Drawable.Callback?) {
        caseIndex = 8
        first = MutableKeyPair(4)
        fifth = HashMap<Any?, Any?>()
        second = HashMap<Any?, Any?>()
        fourth = ".ttf"
        if (callback !is View) {
            DrawableLog.warn("LottieDrawable must be inside of a view for images to work.")
            third = null
        } else {
            third = callback.context.assets
        }
    }

    /**
     * General form for cases that need no setup. The caller supplies every slot and the case
     * number, and these must match what that case's methods cast.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        caseIndex = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Case 4. The job is created with a lazy start mode and gets its completion callback before it
     * is stored in fourth. third wraps the shared flow from second with a collector block over
     * this holder, and fifth wraps a suspend block over this holder.
     */
    constructor(flow: Flow<*>, scope: TaskScope?) {
        caseIndex = 4
        first = StateBox(8)
        val shared = SharedFlows.create(1, Int.MAX_VALUE, OverflowStrategy.SUSPEND)
        second = shared
        val collector = CollectorBlock(this, null, 15)
        third = SubscribedFlow(shared, collector)
        val job = Coroutines.launch(scope, null, StartMode.LAZY, SuspendBlock(flow, this, null, 25), 1)
        job.onCompletion(CompletionCallback(this, 8))
        fourth = job
        val block = SuspendBlock(this, null, 24)
        fifth = BlockFlow(block)
    }

    /**
     * Case 17. The TreeSet sorts the event times and drops duplicates, so second ends up strictly
     * ascending, which the index search in getNextEventTimeIndex relies on. For example, node
     * times 0, 2000, 500, 2000 give [0, 500, 2000]. styles is wrapped read-only, while regions and
     * images are kept as passed.
     */
    constructor(root: TimedNode, styles: HashMap<*, *>, regions: HashMap<*, *>?, images: HashMap<*, *>?) {
        caseIndex = 17
        first = root
        fifth = regions
        fourth = images
        third = Collections.unmodifiableMap(styles)
        val times = TreeSet<Long>()
        var index = 0
        root.getEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        for (time in times) {
            eventTimes[index] = time
            index++
        }
        second = eventTimes
    }

    /**
     * Case 18 does the same setup over the legacy node types; getCues and the event-time methods
     * take their else branch for it.
     */
    constructor(root: LegacyTimedNode, styles: HashMap<*, *>, regions: HashMap<*, *>?, images: HashMap<*, *>?) {
        caseIndex = 18
        first = root
        fifth = regions
        fourth = images
        third = Collections.unmodifiableMap(styles)
        val times = TreeSet<Long>()
        var index = 0
        root.getEventTimes(times, false)
        val eventTimes = LongArray(times.size)
        for (time in times) {
            eventTimes[index] = time
            index++
        }
        second = eventTimes
    }

    /**
     * marker only selects this overload. Variant 2 builds the awaiter registry: first is the lock,
     * third holds the count and generation, fourth holds the current round's awaiters, and fifth
     * is a spare vector that dispatchAwaiters swaps in. Variant 11 leaves every slot null until a
     * caller fills them before toString. Any other variant builds the state that add, remove and
     * matchViews use.
     */
    constructor(marker: Byte, variant: Int) {
        caseIndex = variant
        when (variant) {
            2 -> {
                first = Any()
                third = VersionedCounter(0)
                fourth = ListenerVector()
                fifth = ListenerVector()
            }
            11 -> {
            }
            else -> {
                first = Handler(Looper.getMainLooper())
                // Activities are held weakly, so one that is collected without remove being called
                // drops out of this set on its own.
                second = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
                third = LinkedHashSet<ActivityViewMatcher>()
                fourth = HashSet<String>()
                // Maps an activity's hashCode to the listener set that remove saved for it and
                // that add restores.
                fifth = HashMap<Int, HashSet<String>>()
            }
        }
    }

    /**
     * Case 16. fourth is the in-memory queue; second is the preference key and third the separator
     * that createTopicQueue uses when loading it.
     */
    constructor(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
        caseIndex = 16
        fourth = ArrayDeque<String>()
        first = preferences
        second = "topic_operation_queue"
        third = ","
        fifth = executor
    }

    /**
     * Case 3 builds two handlers through the clock, one per looper; fourth and fifth both start as
     * the same target.
     */
    constructor(target: Any?, looper: Looper?, secondLooper: Looper?, clock: HandlerClock, listener: HandlerListener?) {
        caseIndex = 3
        first = clock.createHandler(looper, null)
        second = clock.createHandler(secondLooper, null)
        fourth = target
        fifth = target
        third = listener
    }

    /**
     * Case 10 collects loader settings. third and fourth stay null unless set, and build() then
     * falls back to its own defaults for them.
     */
    constructor(context: Context) {
        caseIndex = 10
        first = context.applicationContext
        second = RequestDefaults.DEFAULT
        third = null
        fourth = null
        fifth = ExtrasBuilder()
    }

    /**
     * Case 13 checks that app is not deleted before each read of the context and options. A null
     * project id ends the constructor with an exception, after the first four slots are already
     * assigned.
     */
    constructor(app: AppInstance) {
        caseIndex = 13
        app.checkNotDeleted()
        val context = app.applicationContext
        app.checkNotDeleted()
        val options = app.options
        val heartbeats = (app.get(HeartbeatComponent::class.java) as HeartbeatComponent).heartbeatProvider
        Preconditions.checkNotNull(context)
        Preconditions.checkNotNull(options)
        Preconditions.checkNotNull(heartbeats)
        first = context
        second = options.apiKey
        third = options.applicationId
        fourth = options.projectId
        if (fourth == null) {
            Checks.fail("FirebaseOptions#getProjectId cannot be null.")
            throw NullPointerException()
        }
        fifth = heartbeats
    }

    /**
     * Case 9 leaves second and third null.
     */
    constructor(store: SessionStore) {
        caseIndex = 9
        first = store
        fourth = TagDefaults.DEFAULT
        fifth = NoopObserver.INSTANCE
    }

    /**
     * Case 12. second lists, for each paragraph, the offset just past its newline, and the text
     * length is the last entry. For example, "ab\ncd" gives [3, 5], "ab\n" gives [3] and empty
     * text gives [0]. third and fourth are equally sized caches of each paragraph's Bidi and of
     * whether it was computed; fifth later holds a reusable char buffer.
     */
    constructor(layout: Layout) {
        caseIndex = 12
        first = layout
        val paragraphEnds = ArrayList<Int>()
        var end = 0
        do {
            end = layout.text.indexOf('\n', end)
            if (end < 0) {
                end = layout.text.length
            } else {
                end++
            }
            paragraphEnds.add(end)
        } while (end < layout.text.length)
        second = paragraphEnds
        val size = paragraphEnds.size
        val bidis = ArrayList<Bidi?>(size)
        for (index in 0 until size) {
            bidis.add(null)
        }
        third = bidis
        fourth = BooleanArray(paragraphEnds.size)
    }

    /**
     * Resolves every lazy slot again on each call and returns a new component. first must be a
     * module reference whose target carries the context.
     */
    override fun provide(): Any {
        val context = ((first as ModuleRef).target as AppContextHolder).context
        val storage = (second as LazyInstance).provide()
        val packs = (third as LazyInstance).provide()
        val extractor = (fourth as LazyInstance).provide()
        val notifier = (fifth as LazyInstance).provide()
        return AssetPackComponent(
            context,
            storage as AssetPackStorage,
            packs as com.google.android.play.core.assetpacks.v,
            extractor as AssetPackExtractor,
            notifier as AssetPackNotifier
        )
    }

    /**
     * In case 6 this pool has a single thread, so its tasks run one at a time in submission order.
     */
    override fun lightweightBackgroundExecutor(): ExecutorService {
        return fourth as ExecutorService
    }

    override fun backgroundExecutor(): ExecutorService {
        return third as ExecutorService
    }

    /**
     * Read, write and thumbnail work all share the two-thread pool in first, so long tasks of one
     * kind can delay the others.
     */
    override fun localStorageReadExecutor(): ExecutorService {
        return first as ExecutorService
    }

    override fun localStorageWriteExecutor(): ExecutorService {
        return first as ExecutorService
    }

    override fun thumbnailExecutor(): ExecutorService {
        return first as ExecutorService
    }

    override fun decodeExecutor(): ExecutorService {
        return second as ExecutorService
    }

    /**
     * Builds the cues active at timeUs in three passes over the node tree. collectImages records
     * (region id, image id) pairs, collectText fills one builder per region id, and applyStyles
     * styles those builders against the style and region maps. Image cues come first, then text
     * cues in ascending region id order, because textRegions is a TreeMap.
     */
    override fun getCues(timeUs: Long): List<Any> {
        when (caseIndex) {
            17 -> {
                val root = first as TimedNode
                val styles = third as Map<String, Any?>
                val regions = fifth as HashMap<String, TimedRegion>
                val images = fourth as HashMap<String, String>
                val imageRegions = ArrayList<Pair<String, String>>()
                root.collectImages(timeUs, root.regionId, imageRegions)
                val textRegions = TreeMap<String, CueBuilder>()
                root.collectText(timeUs, false, root.regionId, textRegions)
                root.applyStyles(timeUs, styles, regions, root.regionId, textRegions)
                val cues = ArrayList<Any>()
                for (pair in imageRegions) {
                    // An image id missing from the images map is skipped instead of causing a
                    // failure.
                    val encoded = images[pair.second] ?: continue
                    // Flag 0 is Base64.DEFAULT. If the decoded bytes are not an image
                    // BitmapFactory can read, bitmap is null.
                    val bytes = Base64.decode(encoded, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    // Every referenced region id must exist in regions; a missing one throws
                    // NullPointerException here.
                    val region = regions[pair.first]!!
                    val position = region.position
                    val line = region.line
                    val lineAnchor = region.lineAnchor
                    val width = region.width
                    val height = region.height
                    val verticalType = region.verticalType
                    cues.add(
                        TextCue(
                            null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE, -3.4028235E38f,
                            width, height, false, -16777216, verticalType, 0.0f
                        )
                    )
                }
                // Each text builder is cleaned in a fixed order: deleted spans are removed, space
                // runs are collapsed, and then spaces and newlines are trimmed around line breaks
                // and at both ends. For example, "  a \n  b " becomes " a \n b ", then "a \n b ",
                // then "a \nb ", then "a \nb" and finally "a\nb".
                for ((key, cueBuilder) in textRegions) {
                    val region = regions[key]!!
                    val builder = cueBuilder.text as SpannableStringBuilder
                    // Text under a deleted-text span is cut out before any whitespace handling, so
                    // spaces on both sides of it merge in the next step.
                    for (span in builder.getSpans(0, builder.length, DeletedTextSpan::class.java)) {
                        builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space.
                    var index = 0
                    while (index < builder.length) {
                        if (builder[index] == ' ') {
                            var next = index + 1
                            val start = next
                            while (next < builder.length && builder[next] == ' ') {
                                next++
                            }
                            val count = next - start
                            if (count > 0) {
                                // Deletes count characters starting at index, so exactly one space
                                // of a run of n is kept. For example, three spaces at index 4 give
                                // count 2 and delete(4, 6).
                                builder.delete(index, count + index)
                            }
                        }
                        index++
                    }
                    // The leading space is trimmed only after collapsing, when at most one can
                    // remain.
                    if (builder.length > 0 && builder[0] == ' ') {
                        builder.delete(0, 1)
                    }
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == '\n') {
                            val next = index + 1
                            if (builder[next] == ' ') {
                                // Removes the single space right after a newline; collapsing has
                                // already ensured there is no second one.
                                builder.delete(next, index + 2)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == ' ') {
                            val next = index + 1
                            if (builder[next] == '\n') {
                                // delete(index, next) removes only the space just before the
                                // newline.
                                builder.delete(index, next)
                            }
                        }
                        index++
                    }
                    // Removes at most one trailing newline, so "a\n\n" keeps one.
                    if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    // Layout values are taken from the region and replace whatever the builder
                    // held; size takes the region width.
                    val line = region.line
                    val lineType = region.lineType
                    cueBuilder.line = line
                    cueBuilder.lineType = lineType
                    cueBuilder.lineAnchor = region.lineAnchor
                    cueBuilder.position = region.position
                    cueBuilder.size = region.width
                    val textSize = region.textSize
                    val textSizeType = region.textSizeType
                    cueBuilder.textSize = textSize
                    cueBuilder.textSizeType = textSizeType
                    cueBuilder.verticalType = region.verticalType
                    cues.add(cueBuilder.build())
                }
                return cues
            }
            else -> {
                // Case 18 repeats the case 17 steps with the legacy node, region, span and cue
                // types. The legacy image cue takes one extra trailing argument, passed as 0.
                val root = first as LegacyTimedNode
                val styles = third as Map<String, Any?>
                val regions = fifth as HashMap<String, LegacyTimedRegion>
                val images = fourth as HashMap<String, String>
                val imageRegions = ArrayList<Pair<String, String>>()
                root.collectImages(timeUs, root.regionId, imageRegions)
                val textRegions = TreeMap<String, LegacyCueBuilder>()
                root.collectText(timeUs, false, root.regionId, textRegions)
                root.applyStyles(timeUs, styles, regions, root.regionId, textRegions)
                val cues = ArrayList<Any>()
                for (pair in imageRegions) {
                    val encoded = images[pair.second] ?: continue
                    val bytes = Base64.decode(encoded, 0)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    val region = regions[pair.first]!!
                    val position = region.position
                    val line = region.line
                    val lineAnchor = region.lineAnchor
                    val width = region.width
                    val height = region.height
                    val verticalType = region.verticalType
                    cues.add(
                        LegacyTextCue(
                            null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE, -3.4028235E38f,
                            width, height, false, -16777216, verticalType, 0.0f, 0
                        )
                    )
                }
                for ((key, cueBuilder) in textRegions) {
                    val region = regions[key]!!
                    val builder = cueBuilder.text as SpannableStringBuilder
                    for (span in builder.getSpans(0, builder.length, LegacyDeletedTextSpan::class.java)) {
                        builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
                    }
                    // Collapse runs of spaces into a single space.
                    var index = 0
                    while (index < builder.length) {
                        if (builder[index] == ' ') {
                            var next = index + 1
                            val start = next
                            while (next < builder.length && builder[next] == ' ') {
                                next++
                            }
                            val count = next - start
                            if (count > 0) {
                                builder.delete(index, count + index)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[0] == ' ') {
                        builder.delete(0, 1)
                    }
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == '\n') {
                            val next = index + 1
                            if (builder[next] == ' ') {
                                builder.delete(next, index + 2)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    index = 0
                    while (index < builder.length - 1) {
                        if (builder[index] == ' ') {
                            val next = index + 1
                            if (builder[next] == '\n') {
                                builder.delete(index, next)
                            }
                        }
                        index++
                    }
                    if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                        builder.delete(builder.length - 1, builder.length)
                    }
                    val line = region.line
                    val lineType = region.lineType
                    cueBuilder.line = line
                    cueBuilder.lineType = lineType
                    cueBuilder.lineAnchor = region.lineAnchor
                    cueBuilder.position = region.position
                    cueBuilder.size = region.width
                    val textSize = region.textSize
                    val textSizeType = region.textSizeType
                    cueBuilder.textSize = textSize
                    cueBuilder.textSizeType = textSizeType
                    cueBuilder.verticalType = region.verticalType
                    cues.add(cueBuilder.build())
                }
                return cues
            }
        }
    }

    /**
     * index must lie in 0 until getEventTimeCount(); any other value makes the array access throw.
     */
    override fun getEventTime(index: Int): Long {
        return when (caseIndex) {
            17 -> (second as LongArray)[index]
            else -> (second as LongArray)[index]
        }
    }

    override fun getEventTimeCount(): Int {
        return when (caseIndex) {
            17 -> (second as LongArray).size
            else -> (second as LongArray).size
        }
    }

    /**
     * Returns the index that ceilIndex finds in the ascending event times, or -1 once that index
     * runs past the end, which means there is no further event. For example, with times [0, 500,
     * 2000], a result of 3 becomes -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        when (caseIndex) {
            17 -> {
                val eventTimes = second as LongArray
                val index = MediaUtil.ceilIndex(eventTimes, timeUs, false)
                return if (index >= eventTimes.size) -1 else index
            }
            else -> {
                val eventTimes = second as LongArray
                val index = LegacyMediaUtil.ceilIndex(eventTimes, timeUs, false)
                return if (index >= eventTimes.size) -1 else index
            }
        }
    }

    /**
     * Runs only while CrashShield does not block this object. Any throwable, including the
     * off-thread error, goes to CrashShield.handle instead of propagating.
     */
    fun add(activity: Activity) {
        val blocked = CrashShield.blockedObjects
        if (!blocked.contains(this)) {
            try {
                // Must run on the main thread, because remove and matchViews read and change the
                // same collections there.
                if (Thread.currentThread() !== Looper.getMainLooper().thread) {
                    throw com.facebook.r("Can't add activity to CodelessMatcher on non-UI thread")
                }
                (second as MutableSet<Activity>).add(activity)
                (fourth as HashSet<*>).clear()
                val saved = (fifth as HashMap<Int, HashSet<String>>)[activity.hashCode()]
                if (saved != null) {
                    fourth = saved
                }
                if (!blocked.contains(this)) {
                    try {
                        // The check above already places this call on the main thread, so
                        // matchViews runs inline; the post branch hands it to the main-looper
                        // handler.
                        if (Thread.currentThread() === Looper.getMainLooper().thread) {
                            matchViews()
                        } else {
                            (first as Handler).post { matchViews() }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handle(this, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handle(this, e)
                return
            }
        }
    }

    /**
     * If a failure is already recorded, awaiter is failed at once and an empty handle is returned.
     * Otherwise awaiter is added under the lock, and the returned action carries the generation at
     * registration, read from bits 27 to 30 of the counter. onFirstAwaiter runs outside the lock,
     * and only for the registration that takes the count from 0 to 1.
     */
    fun addAwaiter(awaiter: Awaiter, onFirstAwaiter: (() -> Any?)?): RegistrationHandle {
        val generation = MutableIntHolder(0)
        // The -1 is overwritten inside the lock on every path that reaches the returned action.
        generation.value = -1
        var isFirst = false
        synchronized(first!!) {
            val failure = second as Throwable?
            if (failure != null) {
                awaiter.fail(failure)
                return Handles.EMPTY
            }
            // Low 27 bits count awaiters, the 4 bits above hold the generation.
            val counter = third as VersionedCounter
            var current: Int
            var next: Int
            do {
                current = counter.get()
                // For example, counter 0x08000002 (generation 1, two awaiters) becomes 0x08000003.
                // After a reset to 0x10000000, the next awaiter sees count 1 and generation 2.
                next = current + 1
            } while (!counter.compareAndSet(current, next))
            // A count of 1 means this is the first awaiter since the last reset, so onFirstAwaiter
            // runs.
            isFirst = (0x7ffffff and next) == 1
            generation.value = next ushr 27 and 0xf
            (fourth as ListenerVector).add(awaiter)
        }
        if (isFirst && onFirstAwaiter != null) {
            // If the first-awaiter callback throws and no failure is stored yet, its exception
            // becomes the stored failure. Every waiting awaiter is failed, the vector is cleared
            // and the counter moves to the next generation with count 0. Every later addAwaiter
            // then fails at once.
            try {
                onFirstAwaiter.invoke()
            } catch (e: Throwable) {
                synchronized(first!!) {
                    if (second as Throwable? == null) {
                        second = e
                        val awaiters = fourth as ListenerVector
                        val content = awaiters.content
                        val size = awaiters.size
                        for (index in 0 until size) {
                            (content[index] as Awaiter).fail(e)
                        }
                        (fourth as ListenerVector).clear()
                        val counter = third as VersionedCounter
                        var current: Int
                        do {
                            current = counter.get()
                        } while (!counter.compareAndSet(current, ((current ushr 27 and 0xf) + 1 and 0xf) shl 27))
                    }
                }
            }
        }
        return ActionHandle(UnregisterAction(awaiter, this, generation, 1))
    }

    /**
     * Turns the extras builder into an immutable map and copies every default field into a new
     * RequestDefaults carrying those extras. A null third falls back to a lazy value built from a
     * callback on this object, and a null fourth falls back to a component set of five empty
     * lists.
     */
    fun build(): RealLoader {
        val context = first as Context
        val defaults = second as RequestDefaults
        val extrasBuilder = fifth as ExtrasBuilder
        val extras = ExtrasMap(MapUtils.toImmutableMap(extrasBuilder.values))
        val merged = RequestDefaults(
            defaults.fileStore,
            defaults.interceptorContext,
            defaults.fetcherContext,
            defaults.decoderContext,
            defaults.memoryCacheMode,
            defaults.diskCacheMode,
            defaults.networkCacheMode,
            defaults.placeholderFactory,
            defaults.errorFactory,
            defaults.fallbackFactory,
            defaults.sizeSource,
            defaults.scaleMode,
            defaults.precisionMode,
            extras
        )
        val primaryLazy = Lazies.of(DefaultFactory(3))
        val configured = third as LazyValue?
        val configuredLazy = configured ?: Lazies.of(BuilderCallback(this, 21))
        val secondaryLazy = Lazies.of(DefaultFactory(4))
        var components = fourth as ComponentSet?
        if (components == null) {
            components = ComponentSet(emptyList<Any?>(), emptyList<Any?>(), emptyList<Any?>(), emptyList<Any?>(), emptyList<Any?>())
        }
        val options = LoaderOptions(context, merged, primaryLazy, configuredLazy, secondaryLazy, components)
        return RealLoader(options)
    }

    /**
     * Fetches categories and then content, each conditioned on its cached tag; a failure on the
     * first stops before the second request. If both are unmodified and a cache exists, the result
     * is SyncUnchanged. Otherwise each body comes from the fetch or from the cache, the pair is
     * parsed, and it is written to disk only when parsing yields at least one item.
     */
    suspend fun fetchPair(catalog: Catalog, variant: CatalogVariant, cached: CachedPair?, filters: Set<*>): SyncResult {
        val categoriesUrl = (third as UrlBuilder).invoke(catalog, variant, "categories.json") as String
        val categoriesResult = (second as CatalogFetcher).fetch(categoriesUrl, cached?.categoriesTag) as FetchResult
        val categoriesFailure = toFailure(categoriesResult)
        if (categoriesFailure != null) {
            return categoriesFailure
        }
        val contentUrl = (third as UrlBuilder).invoke(catalog, variant, "content.json") as String
        val contentResult = (second as CatalogFetcher).fetch(contentUrl, cached?.contentTag) as FetchResult
        val contentFailure = toFailure(contentResult)
        if (contentFailure != null) {
            return contentFailure
        }
        val categoriesNotModified = categoriesResult is NotModified
        // Also requires cached: with no cache, NotModified results fall through and end in
        // SyncFailed below, because no body is available.
        if (categoriesNotModified && contentResult is NotModified && cached != null) {
            return SyncUnchanged.INSTANCE
        }
        val categoriesJson = (categoriesResult as? Fetched)?.body?.let { String(it, Charsets.UTF_8) }
            ?: cached?.categoriesJson
            ?: return SyncFailed(false)
        val contentJson = (contentResult as? Fetched)?.body?.let { String(it, Charsets.UTF_8) }
            ?: cached?.contentJson
            ?: return SyncFailed(false)
        // A tag is kept only if it came with this fetch or the server confirmed the cached copy
        // with NotModified. A body taken from the cache for any other reason is stored with a null
        // tag.
        var categoriesTag = (categoriesResult as? Fetched)?.tag
        if (categoriesTag == null) {
            categoriesTag = cached?.categoriesTag
            if (!categoriesNotModified) {
                categoriesTag = null
            }
        }
        val fetchedContentTag = (contentResult as? Fetched)?.tag
        var contentTag: String? = null
        if (fetchedContentTag == null) {
            val cachedTag = cached?.contentTag
            if (contentResult is NotModified) {
                contentTag = cachedTag
            }
        } else {
            contentTag = fetchedContentTag
        }
        val pair = CachedPair(categoriesJson, contentJson, categoriesTag, contentTag)
        val parsed = CatalogParser.parse(catalog.spec, categoriesJson, contentJson, VariantFilter(variant), filters)
        // An empty parse is reported with its errors and nothing is written, so the previous cache
        // file stays.
        if (parsed.catalog.items().isEmpty()) {
            return SyncInvalid(parsed.errors)
        }
        val cache = first as CatalogCache
        var saved = false
        // Locking on the cache serializes writes from syncs that share this CatalogCache instance.
        synchronized(cache) {
            // Blank bodies, or bodies longer than 2,000,000 characters, are not written, and the
            // result is then SyncFailed.
            if (!categoriesJson.isBlank() && categoriesJson.length <= 2000000
                && !contentJson.isBlank() && contentJson.length <= 2000000
            ) {
                // The path is rootDir/catalog id/variant key/pair.json. The data is written to
                // pair.json.tmp first and then renamed, so an interrupted write only affects the
                // temp file.
                val file = File(File(File(cache.rootDir as File, catalog.id), variant.key), "pair.json")
                val tempFile = File(file.parentFile, "pair.json.tmp")
                try {
                    var directoryReady = true
                    val parent = file.parentFile
                    if (parent != null && !parent.isDirectory) {
                        val directory = file.parentFile
                        // A failed mkdirs leaves saved false without throwing.
                        if (directory != null && !directory.mkdirs()) {
                            directoryReady = false
                        }
                    }
                    if (directoryReady) {
                        val json = CatalogCache.toJson(pair)
                        val builder = StringBuilder()
                        JsonFormat.write(json, 0, builder)
                        FileText.write(tempFile, builder.toString())
                        if (tempFile.renameTo(file)) {
                            saved = true
                        } else {
                            tempFile.delete()
                            saved = false
                        }
                    }
                } catch (e: Exception) {
                    // Any write error deletes the temp file and reports failure instead of
                    // throwing.
                    tempFile.delete()
                    saved = false
                }
            }
        }
        return if (saved) SyncUpdated.INSTANCE else SyncFailed(false)
    }

    /**
     * Ends the current round under the lock. It swaps the active and spare vectors so new
     * registrations land in an empty one, and moves the counter to the next generation with count
     * 0. It then calls action on each awaiter of the ended round and clears that vector. action
     * runs while the lock is held, so it must not wait on another thread that needs this lock.
     */
    fun dispatchAwaiters(action: (Any?) -> Any?) {
        synchronized(first!!) {
            val current = fourth as ListenerVector
            fourth = fifth as ListenerVector
            fifth = current
            val counter = third as VersionedCounter
            var value: Int
            do {
                value = counter.get()
            } while (!counter.compareAndSet(value, ((value ushr 27 and 0xf) + 1 and 0xf) shl 27))
            val size = current.size
            for (index in 0 until size) {
                action.invoke(current.get(index))
            }
            current.clear()
        }
    }

    /**
     * Clamps offset to the end of its line, so an offset past that end is measured at the end.
     * usePrimaryDirection selects the primary or the secondary horizontal.
     */
    fun getDownstreamHorizontal(offset: Int, usePrimaryDirection: Boolean): Float {
        val layout = first as Layout
        var position = offset
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(position))
        if (position > lineEnd) {
            position = lineEnd
        }
        if (usePrimaryDirection) {
            return layout.getPrimaryHorizontal(position)
        }
        return layout.getSecondaryHorizontal(position)
    }

    fun getFingerprintHashForPackage(): String? {
        val context = first as Context
        try {
            val hash = AndroidUtilsLight.getPackageCertificateHashBytes(context, context.packageName)
            if (hash == null) {
                Log.e("vc2", "Could not get fingerprint hash for package: " + context.packageName)
                return null
            }
            return Hex.bytesToStringUppercase(hash, false)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("vc2", "No such package: " + context.packageName, e)
            return null
        }
    }

    /**
     * Downstream offsets, and upstream offsets strictly inside a line, use
     * getDownstreamHorizontal. An upstream offset at a line start or end, other than the text's
     * start or end, goes through the paragraph: its Bidi is built or reused, and an edge position
     * is picked from the visually ordered runs. If the line has no multi-run Bidi, the result is
     * the line's left or right edge, chosen from the directions involved.
     */
    fun getHorizontalPosition(offset: Int, usePrimaryDirection: Boolean, upstream: Boolean): Float {
        val paragraphEnds = second as ArrayList<Int>
        val layout = first as Layout
        if (!upstream) {
            return getDownstreamHorizontal(offset, usePrimaryDirection)
        }
        val line = LayoutCompat.getLineForOffset(layout, offset, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        if (offset != lineStart && offset != lineEnd) {
            return getDownstreamHorizontal(offset, usePrimaryDirection)
        }
        if (offset != 0 && offset != layout.text.length) {
            // For example, with paragraphEnds [3, 5], offset 3 gives found 0 and paragraph 1, and
            // the upstream rule moves it back to paragraph 0 because 3 ends that paragraph. Offset
            // 4 gives found -2 and paragraph 1.
            val found = paragraphEnds.binarySearch(offset)
            var paragraph = if (found < 0) -(found + 1) else found + 1
            if (upstream && paragraph > 0) {
                val previous = paragraph - 1
                if (offset == paragraphEnds[previous]) {
                    paragraph = previous
                }
            }
            // Paragraph direction -1 is Layout.DIR_RIGHT_TO_LEFT, read at the paragraph's first
            // line.
            var isRtl = layout.getParagraphDirection(
                layout.getLineForOffset(if (paragraph == 0) 0 else paragraphEnds[paragraph - 1])
            ) == -1
            // The line bounds are shifted into paragraph coordinates because the cached Bidi
            // covers the whole paragraph; trailing whitespace is left out of the line end.
            val visibleEnd = lineEndToVisibleEnd(lineEnd, lineStart)
            val paragraphStart = if (paragraph == 0) 0 else paragraphEnds[paragraph - 1]
            val lineStartInParagraph = lineStart - paragraphStart
            val lineEndInParagraph = visibleEnd - paragraphStart
            val bidis = third as ArrayList<Bidi?>
            val computed = fourth as BooleanArray
            val paragraphBidi: Bidi?
            if (computed[paragraph]) {
                paragraphBidi = bidis[paragraph]
            } else {
                val start = if (paragraph == 0) 0 else paragraphEnds[paragraph - 1]
                val end = paragraphEnds[paragraph]
                val length = end - start
                // The buffer in fifth is reused when it is long enough, so later lookups avoid
                // allocating.
                var buffer = fifth as CharArray?
                if (buffer == null || buffer.size < length) {
                    buffer = CharArray(length)
                }
                TextUtils.getChars(layout.text, start, end, buffer, 0)
                var bidi: Bidi?
                if (Bidi.requiresBidi(buffer, 0, length)) {
                    // Flag 1 asks Bidi for a right-to-left base direction and 0 for left-to-right,
                    // matching the paragraph's direction.
                    val flags = if (layout.getParagraphDirection(
                            layout.getLineForOffset(if (paragraph == 0) 0 else paragraphEnds[paragraph - 1])
                        ) == -1
                    ) 1 else 0
                    bidi = Bidi(buffer, 0, null, 0, length, flags)
                    // A single run needs no reordering, so it is cached as null and handled by the
                    // simpler edge logic below.
                    if (bidi.runCount == 1) {
                        bidi = null
                    }
                } else {
                    bidi = null
                }
                bidis[paragraph] = bidi
                computed[paragraph] = true
                // A buffer kept by a Bidi must not be reused.
                if (bidi != null) {
                    // If the Bidi took the cached buffer, fifth is cleared so the next paragraph
                    // allocates a fresh one. If it took a newly allocated buffer, the old cached
                    // buffer is kept.
                    val cachedBuffer = fifth as CharArray?
                    buffer = if (buffer === cachedBuffer) null else cachedBuffer
                }
                fifth = buffer
                paragraphBidi = bidi
            }
            val lineBidi = paragraphBidi?.createLineBidi(lineStartInParagraph, lineEndInParagraph)
            if (lineBidi != null && lineBidi.runCount != 1) {
                val runCount = lineBidi.runCount
                // Run bounds are shifted back to text offsets by adding lineStart, and odd levels
                // mark right-to-left runs.
                val runs = Array(runCount) { index ->
                    BidiRun(
                        lineBidi.getRunStart(index) + lineStart,
                        lineBidi.getRunLimit(index) + lineStart,
                        lineBidi.getRunLevel(index) % 2 == 1
                    )
                }
                val levels = ByteArray(lineBidi.runCount) { index -> lineBidi.getRunLevel(index).toByte() }
                // After this call, runs are in visual order from left to right, so index 0 is the
                // leftmost run and lastIndex the rightmost.
                Bidi.reorderVisually(levels, 0, runs, 0, runCount)
                // At a line start, the matching run is the one that starts at offset. The result
                // is a line edge or the start of the visually adjacent run, chosen by the adjusted
                // direction.
                if (offset == lineStart) {
                    var runIndex = 0
                    while (true) {
                        if (runIndex >= runCount) {
                            runIndex = -1
                            break
                        }
                        if (runs[runIndex].start == offset) {
                            break
                        }
                        runIndex++
                    }
                    val run = runs[runIndex]
                    if (usePrimaryDirection || isRtl == run.isRtl) {
                        isRtl = !isRtl
                    }
                    if (runIndex == 0 && isRtl) {
                        return layout.getLineLeft(line)
                    }
                    if (runIndex == runs.lastIndex && !isRtl) {
                        return layout.getLineRight(line)
                    }
                    if (isRtl) {
                        return layout.getPrimaryHorizontal(runs[runIndex - 1].start)
                    }
                    return layout.getPrimaryHorizontal(runs[runIndex + 1].start)
                }
                // At a line end, an offset inside trailing whitespace is pulled back to the
                // visible end, so it can equal a run's end.
                val target = if (offset > visibleEnd) lineEndToVisibleEnd(offset, lineStart) else offset
                var runIndex = 0
                while (true) {
                    if (runIndex >= runCount) {
                        runIndex = -1
                        break
                    }
                    if (runs[runIndex].end == target) {
                        break
                    }
                    runIndex++
                }
                val run = runs[runIndex]
                // Unlike the line-start case, the direction flips here only for secondary
                // positions whose run direction differs.
                if (!usePrimaryDirection && isRtl != run.isRtl) {
                    isRtl = !isRtl
                }
                if (runIndex == 0 && isRtl) {
                    return layout.getLineLeft(line)
                }
                if (runIndex == runs.lastIndex && !isRtl) {
                    return layout.getLineRight(line)
                }
                if (isRtl) {
                    return layout.getPrimaryHorizontal(runs[runIndex - 1].end)
                }
                return layout.getPrimaryHorizontal(runs[runIndex + 1].end)
            }
            // With no multi-run line Bidi, the answer is the line's left or right edge. It is
            // chosen from the paragraph direction, the direction of the first character and
            // whether offset is the line start.
            val rtlAtLineStart = layout.isRtlCharAt(lineStart)
            if (usePrimaryDirection || isRtl == rtlAtLineStart) {
                isRtl = !isRtl
            }
            if (if (offset == lineStart) isRtl else !isRtl) {
                return layout.getLineLeft(line)
            }
            return layout.getLineRight(line)
        }
        return getDownstreamHorizontal(offset, usePrimaryDirection)
    }

    /** Moves [lineEnd] back over trailing whitespace, not past [lineStart]. */
    fun lineEndToVisibleEnd(lineEnd: Int, lineStart: Int): Int {
        var end = lineEnd
        while (end > lineStart) {
            val ch = (first as Layout).text[end - 1]
            if (ch != ' ' && ch != '\n' && ch != '\u1680' && (ch.code < 8192 || ch.code > 8202 || ch == '\u2007')
                && ch != '\u205f' && ch != '\u3000'
            ) {
                return end
            }
            end--
        }
        return end
    }

    /**
     * POSTs requestBytes as JSON and returns the response body with its line breaks dropped, since
     * lines are appended without separators. The headers carry the heartbeat value when one is
     * available, the package name and the certificate hash. A non-2xx response updates retryState
     * and always ends in an exception. A 2xx response resets retryState only when resetOnSuccess
     * is true, and the connection is disconnected on every path.
     */
    @Throws(IOException::class, JSONException::class, ServiceException::class)
    fun makeNetworkRequest(url: URL, requestBytes: ByteArray, retryState: RetryState, resetOnSuccess: Boolean): String {
        val connection = url.openConnection() as HttpURLConnection
        val response: String
        try {
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(requestBytes.size)
            connection.setRequestProperty("Content-Type", "application/json")
            // A null heartbeat source, or a failed header task, only drops that header; the
            // request is still sent.
            val heartbeats = (fifth as LazyProvider).get() as HeartbeatSource?
            var heartbeatHeader: String? = null
            if (heartbeats != null) {
                try {
                    heartbeatHeader = Tasks.await(heartbeats.headerTask()) as String
                } catch (e: Exception) {
                    Log.w("vc2", "Unable to get heartbeats!")
                }
            }
            if (heartbeatHeader != null) {
                connection.setRequestProperty("X-Firebase-Client", heartbeatHeader)
            }
            connection.setRequestProperty("X-Android-Package", (first as Context).packageName)
            connection.setRequestProperty("X-Android-Cert", getFingerprintHashForPackage())
            BufferedOutputStream(connection.outputStream, requestBytes.size).use { stream ->
                stream.write(requestBytes, 0, requestBytes.size)
            }
            val responseCode = connection.responseCode
            val successful = responseCode >= 200 && responseCode < 300
            // Error bodies are read through errorStream so that their JSON can be parsed below.
            val stream = if (successful) connection.inputStream else connection.errorStream
            val builder = StringBuilder()
            BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            }
            response = builder.toString()
            if (!successful) {
                retryState.failureCount += 1L
                if (responseCode != 400 && responseCode != 404) {
                    // Exponential backoff with jitter, capped at four hours.
                    val jitter = Math.random() * 0.5 + 1.0
                    // For example, a third failure with jitter 1.2 gives 2^3.6, about 12.1, times
                    // 1000, so roughly 12,125 ms. The jitter lies in [1.0, 1.5).
                    val delay = (Math.pow(2.0, retryState.failureCount * jitter) * 1000.0).toLong()
                    val now = System.currentTimeMillis()
                    retryState.nextRetryMillis = Math.min(delay, 14400000L) + now
                } else {
                    // 400 and 404 wait a fixed 86,400,000 ms, one day, instead of backing off.
                    retryState.nextRetryMillis = System.currentTimeMillis() + 86400000L
                }
                // The error field is read as text and parsed again as an object. A body without
                // that field, or one that is not JSON, throws JSONException instead of
                // ServiceException.
                val error = JSONObject(response).optString("error")
                val errorObject = JSONObject(error)
                val code = errorObject.optInt("code")
                val message = errorObject.optString("message")
                throw ServiceException("Error returned from API. code: " + code + " body: " + message)
            }
            if (resetOnSuccess) {
                retryState.failureCount = 0L
                retryState.nextRetryMillis = -1L
            }
        } finally {
            connection.disconnect()
        }
        return response
    }

    /**
     * Case 11 prints kind, level, version, errorCode and message, and throws
     * UninitializedPropertyAccessException if first, second or fifth is still null. Case 19 prints
     * "since" with version and level, adding " error N" and ": message" only when those are set.
     * Every other case uses the default toString.
     */
    override fun toString(): String {
        when (caseIndex) {
            11 -> {
                val builder = StringBuilder("KmVersionRequirement(kind=")
                val kind = first as VersionKind?
                    ?: throw UninitializedPropertyAccessException("lateinit property kind has not been initialized")
                val withKind = builder.append(kind).append(", level=")
                val level = second as VersionLevel?
                    ?: throw UninitializedPropertyAccessException("lateinit property level has not been initialized")
                val withLevel = withKind.append(level).append(", version=")
                val version = fifth as RequiredVersion?
                    ?: throw UninitializedPropertyAccessException("lateinit property version has not been initialized")
                return StringBuilders.finish(
                    withLevel.append(version).append(", errorCode=").append(third as Int?).append(", message="),
                    fourth as String?,
                    ')'
                )
            }
            19 -> {
                val message = fifth as String?
                val builder = StringBuilder("since ").append(first as RequirementVersion?).append(' ')
                    .append(third as RequirementLevel?)
                // For example, errorCode 5 and message "m" give "since V L error 5: m", and when
                // both are null the result is just "since V L".
                val errorCode = fourth as Int?
                return builder.append(if (errorCode != null) " error " + errorCode else "")
                    .append(if (message != null) ": " + message else "").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Creates one matcher for each live activity in the weak set; each matcher shares the handler
     * and the current listener set. Matchers pile up in third until remove clears them, and
     * throwables go to CrashShield.
     */
    fun matchViews() {
        if (!CrashShield.blockedObjects.contains(this)) {
            try {
                for (activity in second as Set<Activity?>) {
                    if (activity != null) {
                        val view = ActivityViews.rootView(activity)
                        val simpleName = activity.javaClass.simpleName
                        val matcher = ActivityViewMatcher(view, first as Handler, fourth as HashSet<String>, simpleName)
                        (third as LinkedHashSet<ActivityViewMatcher>).add(matcher)
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handle(this, e)
                return
            }
        }
    }

    /**
     * Saves a copy of the current listener set under the activity's hashCode before clearing it,
     * so a later add for the same activity restores it. Every matcher is dropped, not only those
     * for this activity.
     */
    fun remove(activity: Activity) {
        if (CrashShield.blockedObjects.contains(this)) {
            return
        }
        try {
            if (Thread.currentThread() !== Looper.getMainLooper().thread) {
                throw com.facebook.r("Can't remove activity from CodelessMatcher on non-UI thread")
            }
            (second as MutableSet<Activity>).remove(activity)
            (third as LinkedHashSet<*>).clear()
            val savedListeners = fifth as HashMap<Int, HashSet<String>>
            val copy = (fourth as HashSet<String>).clone()
            savedListeners[activity.hashCode()] = copy as HashSet<String>
            (fourth as HashSet<*>).clear()
        } catch (e: Throwable) {
            CrashShield.handle(this, e)
        }
    }

    /**
     * Writes into the copy made by the map constructor, then pushes the value into any flow
     * registered for key in third and in fourth. Keys without flows only change the map.
     */
    fun set(key: String, value: Any?) {
        (first as MutableMap<String, Any?>)[key] = value
        val flow = (third as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (flow != null) {
            flow.value = value
        }
        val savedFlow = (fourth as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (savedFlow != null) {
            savedFlow.value = value
        }
    }

    /**
     * A failed or throwing sync still falls back to the cached pair. If no cache exists, or the
     * cache parses to no items, the default catalog from fifth is used. Cancellation is rethrown,
     * so coroutine cancellation is never reported as a sync failure.
     */
    suspend fun refresh(catalog: Catalog, variant: CatalogVariant, filters: HashSet<*>): SyncOutcome {
        val cache = first as CatalogCache
        var cached = cache.read(catalog, variant)
        val result: SyncResult = try {
            fetchPair(catalog, variant, cached, filters)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SyncFailed(false)
        }
        if (result == SyncUpdated.INSTANCE) {
            // Reads the cache again after a successful write, so the parse below uses what is now
            // on disk.
            cached = cache.read(catalog, variant)
        }
        var parsed: ParsedCatalog? = null
        if (cached != null) {
            val candidate = CatalogParser.parse(
                catalog.spec, cached.categoriesJson, cached.contentJson, VariantFilter(variant), filters
            )
            if (!candidate.catalog.items().isEmpty()) {
                parsed = candidate
            }
        }
        if (parsed == null) {
            parsed = ParsedCatalog((fifth as DefaultCatalogFactory).invoke(catalog) as CatalogData, emptyList<Any?>())
        }
        val data = parsed.catalog
        // The index is updated only with a non-empty item list, so an empty default catalog leaves
        // it unchanged.
        if (!data.items().isEmpty()) {
            (fourth as CatalogIndex).update(catalog, data.items(), false)
        }
        return SyncOutcome(result, parsed)
    }

    companion object {
        @JvmField
        var instance: JobHolder? = null

        @JvmField
        val defaults: JobHolderDefaults = JobHolderDefaults()

        /**
         * Builds a case 16 holder and loads its queue from preferences while holding the lock on
         * the deque. The stored string is split on the separator and empty parts are dropped, so
         * "a,,b," loads [a, b]. An empty value, or one with no separator at all such as a lone
         * "a", leaves the queue empty.
         */
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): JobHolder {
            val queue = JobHolder(preferences, executor)
            synchronized(queue.fourth as ArrayDeque<String>) {
                (queue.fourth as ArrayDeque<String>).clear()
                val stored = (queue.first as SharedPreferences).getString(queue.second as String, "")
                if (TextUtils.isEmpty(stored) || !stored!!.contains(queue.third as String)) {
                    return queue
                }
                val parts = stored.split((queue.third as String).toRegex())
                if (parts.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }
                for (part in parts) {
                    if (!TextUtils.isEmpty(part)) {
                        (queue.fourth as ArrayDeque<String>).add(part)
                    }
                }
            }
            return queue
        }

        /**
         * Maps a fetch result to the failure to report. FetchError keeps its recoverable flag, the
         * FetchFailure instance is non-recoverable, and any other result, including null, gives
         * null so the caller continues.
         */
        @JvmStatic
        fun toFailure(result: FetchResult?): SyncFailed? {
            if (result is FetchError) {
                return SyncFailed(result.recoverable)
            }
            if (result == FetchFailure.INSTANCE) {
                return SyncFailed(false)
            }
            return null
        }

        /**
         * Returns quietly when holder's first map has no entry for type, and calls
         * Checks.unsupported otherwise. holder must hold a map in first.
         */
        @JvmStatic
        fun checkNotRegistered(holder: JobHolder, type: KClass<*>) {
            val arguments = emptyList<Any?>()
            if ((holder.first as Map<*, *>)[type] == null) {
                return
            }
            Checks.unsupported()
        }
    }
}
