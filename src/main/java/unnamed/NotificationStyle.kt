/*
 * Implements many unrelated roles in one abstract base: ad-process and ad-form callbacks, media
 * player controls, a composition source-info path collector, a measurement cache, a small object
 * pool and an annotation holder. What `delegate` holds depends on the constructor and `kind`, and
 * each method casts it to the one type it needs. Calling a method on an instance built for another
 * role fails with a ClassCastException. Player methods cast `this` to one of two ExoPlayerImpl
 * classes chosen by `kind`, and use `delegate` as a reusable timeline window. Path collection
 * walks groups recursively and appends LocationRecords to a list `delegate`, innermost group
 * first.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.util.Pair

import io.bidmachine.AdProcessCallback

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import javax.microedition.khronos.opengles.GL10

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Concrete subclasses supply the abstract hooks, above all seekToItem, which every seek method
 * here ends in, and keyOf and groupOf, which source-info counting relies on.
 */
abstract class NotificationStyle :
    AnnotationsOwner,
    AdFormListener,
    PlaybackControls,
    BidPlaybackControls,
    SourceInfoRecorder,
    CreativeEventListener,
    LoadFailListener,
    TaskFactory,
    ViewabilityListener,
    SegmentList,
    ExpiryListener,
    ShowListener,
    ClickListener {

    // Selects the behaviour this instance carries; 4 is the BidMachine player, the player branches default to the media3 player.
    @JvmField
    val kind: Int

    /**
     * Holds the role-specific object: an AdProcessCallback, AnnotationSet, controller, window,
     * list, cache, Bundle, pool, lock object or function, depending on the constructor and kind;
     * stays null for kind 13.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Ad-process role: every AdProcessCallback-forwarding method casts `delegate` back to this
     * callback.
     */
    constructor(callback: AdProcessCallback) {
        kind = 19
        delegate = callback
    }

    /**
     * Lets the caller pair any delegate with any kind, so the caller must match them to the
     * methods that will be called.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        delegate = value
    }

    /**
     * Annotation role; getAnnotations returns this set unchanged.
     */
    constructor(annotations: AnnotationSet) {
        kind = 1
        delegate = annotations
    }

    /**
     * Builds the default delegate for a kind: windows for the player kinds, a list for location
     * records, a cache for measurement, a Bundle, a plain object, or otherwise a deque sized to
     * 20, the same bound recycle enforces.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> delegate = BidTimelineWindow()
            5 -> delegate = TimelineWindow()
            6 -> delegate = InitialValues.DEFAULT
            7 -> delegate = ArrayList<Any?>()
            9 -> delegate = IntKeyedCache()
            // Returns before any assignment, so kind 13 keeps a null delegate and any method that
            // casts it fails.
            13 -> return
            14 -> delegate = Bundle()
            15 -> delegate = Any()
            else -> delegate = ArrayDeque<Any?>(20)
        }
    }

    /**
     * Both branches make the same non-repeating seek to the given item and position.
     */
    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        when (kind) {
            4 -> seekToItem(mediaItemIndex, positionMs, false)
            else -> seekToItem(mediaItemIndex, positionMs, false)
        }
    }

    override fun onBrokenCreative(map: HashMap<*, *>) {
        (delegate as AdProcessCallback).onBrokenCreativeEvent(map)
    }

    /**
     * Only logs the expiry as an error; the pending set is left as it is.
     */
    override fun onAdFormExpired(element: AdsElement?, error: AdFormError?) {
        AdsLog.log((delegate as AdsElementController).logger, "AdsElement ($element) - onAdFormExpired - $error", true)
    }

    override fun onLoadFailed(error: AdProcessError) {
        (delegate as AdProcessCallback).processLoadFail(error)
    }

    /**
     * Blank means no segments, or exactly one segment that is itself empty; two empty segments do
     * not count as blank.
     */
    override fun isBlank(): Boolean {
        val segments = delegate as List<*>
        return segments.isEmpty() || segments.size == 1 && (segments[0] as Segment).isEmpty()
    }

    /**
     * Logs as an error, then drops the element from the controller's pending set so it is no
     * longer awaited.
     */
    override fun onAdFormFailToLoad(element: AdsElement?, error: AdFormError?) {
        val controller = delegate as AdsElementController
        AdsLog.log(controller.logger, "AdsElement ($element) - onAdFormFailToLoad - $error", true)
        controller.pendingElements.remove(element)
    }

    /**
     * Same removal as the failure path, but logged as non-error; success and failure both end the
     * element's pending state.
     */
    override fun onAdFormLoaded(element: AdsElement?) {
        val controller = delegate as AdsElementController
        AdsLog.log(controller.logger, "AdsElement ($element) - onAdFormLoaded", false)
        controller.pendingElements.remove(element)
    }

    /**
     * The context is not consulted; each call wraps the delegate source in a new task with the
     * fixed argument 2.
     */
    override fun createTask(context: TaskContext): Task {
        return SourceTask(delegate as TaskSource, 2)
    }

    override fun getSegments(): List<*> {
        return delegate as List<*>
    }

    /**
     * Logs only; unlike the load callbacks, show outcomes do not touch the pending set.
     */
    open fun onAdFormFailToShow(element: AdsElement?, error: AdFormError?) {
        AdsLog.log((delegate as AdsElementController).logger, "AdsElement ($element) - onAdFormFailToShow - $error", true)
    }

    override fun onAdFormShown(element: AdsElement?) {
        AdsLog.log((delegate as AdsElementController).logger, "AdsElement ($element) - onAdFormShown", false)
    }

    /**
     * Depth-first search for `target` under `group`, returning true once it is found. On success,
     * locations are recorded on the way back out, innermost first, so the list reads from the
     * target outward. A leaf group without a slot range matches any target. A leaf with a range
     * matches only an Int target inside it. A non-leaf matches when a direct SlotAnchor equals the
     * target or a child group's search succeeds.
     */
    open fun collectPath(key: Int, group: SourceGroup, target: Any?): Boolean {
        val children = group.getChildren()
        var found = false
        if (children == null) {
            if (!group.hasSlotRange()) {
                // Records with the caller's key, while the other success paths record the group's
                // own key.
                recordLocation(key, group, null)
                return true
            }
            val start = group.getSlotStart()
            val end = group.getSlotEnd()
            if (target is Int) {
                val slot = target.toInt()
                // Half-open range check, plus a special case for an empty range equal to the
                // target. With start 3 and end 7, slots 3 to 6 match and 7 does not; with start 4
                // and end 4, only 4 matches.
                if (start <= slot && slot < end || start == end && start == target.toInt()) {
                    found = true
                }
                if (found) {
                    recordLocation(group.getKey(), group, null)
                }
                // A non-Int target against a ranged leaf skips this block and reaches the final
                // false.
                return found
            }
        } else {
            val size = children.size
            for (i in 0 until size) {
                val child = children[i]
                if (child is SlotAnchor) {
                    if (child == target) {
                        recordLocation(group.getKey(), group, child)
                        return true
                    }
                } else {
                    if (child !is SourceGroup) {
                        // An unknown child is reported and the search stops at once, so later
                        // siblings are never examined.
                        SourceInfoErrors.unexpectedChild(child, "Unexpected child source info ")
                        return false
                    }
                    // Recursion records the inner path first; this call then adds the enclosing
                    // group, giving one record per level.
                    if (collectPath(key, child, target)) {
                        recordLocation(group.getKey(), group, child)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Appends one LocationRecord to the list delegate. The location is parsed from the group's
     * source info. The call index counts earlier siblings of `child` whose source info starts with
     * "C". Without a parsed location, both location and index are null. Without a child, only the
     * index is null.
     */
    open fun recordLocation(key: Int, group: SourceGroup?, child: Any?) {
        val location: SourceLocation?
        if (group != null) {
            val sourceInfo = group.getSourceInfo()
            if (sourceInfo != null && sourceInfo.length != 0) {
                location = try {
                    SourceInfoParser.parse(sourceInfo)
                } catch (e: SourceInfoParseException) {
                    // A parse failure is logged under the tag and treated as no location, so the
                    // record is still added rather than the walk aborting.
                    Log.e("ComposeInternal", e.reason, e)
                    null
                }
            } else {
                location = null
            }
        } else {
            location = null
        }
        val record: LocationRecord
        if (location != null) {
            if (child == null) {
                record = LocationRecord(key, location, null)
            } else {
                // `group` cannot be null here, because a non-null location is only parsed from a
                // non-null group.
                val children = group!!.getChildren()
                var callIndex = 0
                if (children != null) {
                    val size = children.size
                    for (i in 0 until size) {
                        val item = children[i]
                        // Counting stops at the first sibling equal to `child`, so only siblings
                        // before it add to the index.
                        if (item == child) {
                            break
                        }
                        // toGroup reports and returns null for anything that is neither an anchor
                        // nor a group; such siblings add nothing.
                        val itemGroup = toGroup(item)
                        // A group keyed -127 without source info of its own is counted through its children.
                        if (itemGroup != null && (itemGroup.getKey() == -127
                                    || itemGroup.getKey() == 0 && item is SlotAnchor && keyOf(item) == -127) && itemGroup.getSourceInfo() == null) {
                            // Counts the "C" entries among the direct children of a -127 group.
                            // With siblings A ("C…"), then a -127 group holding two "C…" children,
                            // then `child`, the index is 3.
                            val nested = itemGroup.getChildren()
                            if (nested != null) {
                                val nestedSize = nested.size
                                for (j in 0 until nestedSize) {
                                    val nestedGroup = toGroup(nested[j])
                                    if (nestedGroup != null) {
                                        val info = nestedGroup.getSourceInfo()
                                        if (info != null && info.startsWith("C")) {
                                            callIndex++
                                        }
                                    }
                                }
                            }
                        } else if (itemGroup != null) {
                            val info = itemGroup.getSourceInfo()
                            if (info != null && info.startsWith("C")) {
                                callIndex++
                            }
                        }
                    }
                }
                // The index may be 0 when no earlier sibling qualifies, which differs from the
                // null used when no child was given.
                record = LocationRecord(key, location, callIndex)
            }
        } else {
            record = LocationRecord(key, null, null)
        }
        (delegate as ArrayList<Any?>).add(record)
    }

    abstract fun prepare(context: TaskContext)

    abstract fun bind(binding: Binding)

    abstract fun activate()

    abstract fun deactivate()

    open fun getTag(): String? {
        return null
    }

    open fun getLazyValue(): ResolvedValue {
        // Invokes the stored function on every call; nothing here keeps the result, so repeated
        // calls re-evaluate it.
        return (delegate as Function0<*>).invoke() as ResolvedValue
    }

    abstract fun createConfig(): Config

    override fun onNetworkViewability(event: ViewabilityEvent?, error: AdProcessError?) {
        (delegate as AdProcessCallback).onNetworkViewabilityEvent(event, error)
    }

    /**
     * Returns the placeables for an item index, measuring every measurable at that index with
     * `constraints` on a miss and storing the list. A hit returns the stored list without looking
     * at `constraints`, so the first call for an index fixes its result until the cache is changed
     * elsewhere.
     */
    open fun getOrMeasure(provider: MeasurableProvider, index: Int, constraints: Long): List<*> {
        val cache = delegate as IntKeyedCache
        val cached = cache.get(index) as List<*>?
        if (cached != null) {
            return cached
        }
        val measurables = provider.measurablesAt(index)
        val size = measurables.size
        val placeables = ArrayList<Any?>(size)
        for (i in 0 until size) {
            placeables.add((measurables[i] as MeasurableItem).measure(constraints))
        }
        cache.set(index, placeables)
        return placeables
    }

    abstract fun keyOf(anchor: SlotAnchor): Int

    /**
     * True when the timeline has a window after the current one. An empty timeline yields -1 and
     * so false. The thread check runs before repeat mode and shuffle are read, and repeat mode 1
     * is passed on as 0.
     */
    open fun hasNextItem(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                val index: Int
                if (currentTimeline.isEmpty()) {
                    index = -1
                } else {
                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    index = currentTimeline.getNextWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                }
                return index != -1
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                val index: Int
                if (currentTimeline.isEmpty()) {
                    index = -1
                } else {
                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    index = currentTimeline.getNextWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                }
                return index != -1
            }
        }
    }

    /**
     * Mirror of hasNextItem using the previous-window lookup, with the same empty-timeline,
     * thread-check and repeat-mode 1 to 0 handling.
     */
    open fun hasPreviousItem(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                val index: Int
                if (currentTimeline.isEmpty()) {
                    index = -1
                } else {
                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                }
                return index != -1
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                val index: Int
                if (currentTimeline.isEmpty()) {
                    index = -1
                } else {
                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                    player.verifyApplicationThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyApplicationThread()
                    index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                }
                return index != -1
            }
        }
    }

    /**
     * Performs no seek; it only asserts the caller is on the player's application thread, which is
     * what a rejected seek amounts to here.
     */
    open fun ignoreSeek() {
        when (kind) {
            4 -> (this as io.bidmachine.media3.exoplayer.ExoPlayerImpl).verifyApplicationThread()
            else -> (this as androidx.media3.exoplayer.ExoPlayerImpl).verifyApplicationThread()
        }
    }

    /**
     * Fills the delegate window for the current item with offset 0 and reads its dynamic flag; an
     * empty timeline short-circuits to false before the cast.
     */
    open fun isCurrentItemDynamic(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as BidTimelineWindow, 0L).isDynamic
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as TimelineWindow, 0L).isDynamic
            }
        }
    }

    /**
     * Removes every media source holder and masks the player's timeline and position to match
     * before the internal player applies the change. The acknowledgement counter rises by one,
     * holders are removed from the highest index down, and the shuffle order drops the same count.
     * The new position comes from the old period if it survives, else from a following period,
     * else is unset. Then message 20 carries the range 0 to min and the new shuffle order to the
     * internal player, and updatePlaybackInfo publishes the masked state.
     */
    override fun clearMediaItems() {
        val player = this as androidx.media3.exoplayer.ExoPlayerImpl
        player.verifyApplicationThread()
        val holders = player.mediaSourceHolderSnapshots
        val size = holders.size
        // Equals size, because size never exceeds Int.MAX_VALUE; with no holders the whole method
        // does nothing.
        val min = Math.min(Int.MAX_VALUE, size)
        if (size > 0 && min != 0) {
            val playbackInfo = player.playbackInfo
            val currentIndex = player.getCurrentWindowIndexInternal(playbackInfo)
            val contentPositionMs = player.getContentPositionInternal(playbackInfo)
            val oldTimeline = playbackInfo.timeline as PlayerTimeline
            player.pendingOperationAcks++
            for (i in min - 1 downTo 0) {
                holders.removeAt(i)
            }
            player.shuffleOrder = player.shuffleOrder.cloneAndRemove(min)
            val newTimeline = MaskedPlaylistTimeline(holders, player.shuffleOrder)
            var pair: Pair<Any, Long>
            if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                // Converts the current item's content position, in microseconds, into a period uid
                // and offset in the old timeline, reusing the shared window and period objects.
                pair = oldTimeline.getPeriodPositionUs(
                    player.delegate as TimelineWindow,
                    player.period,
                    currentIndex,
                    PlayerUtil.msToUs(contentPositionMs)
                )
                val periodUid = pair.first
                // When the old period is gone, the resolver looks for a later period from the old
                // timeline that still exists in the new one, honouring repeat and shuffle.
                if (newTimeline.getIndexOfPeriod(periodUid) == -1) {
                    val window = player.delegate as TimelineWindow
                    val repeatMode = player.repeatMode
                    val shuffleModeEnabled = player.shuffleModeEnabled
                    val newIndex = PeriodResolver.resolveSubsequentPeriod(
                        window, player.period, repeatMode, shuffleModeEnabled, periodUid, oldTimeline, newTimeline
                    )
                    if (newIndex != -1) {
                        val newWindow = player.delegate as TimelineWindow
                        // Refreshes the shared window so its default position can be converted to
                        // milliseconds for the masked position.
                        newTimeline.getWindow(newIndex, newWindow, 0L)
                        pair = player.maskWindowPositionMsOrGetPeriodPositionUs(
                            newTimeline,
                            newIndex,
                            PlayerUtil.usToMs(newWindow.defaultPositionUs)
                        )
                    } else {
                        pair = player.maskWindowPositionMsOrGetPeriodPositionUs(newTimeline, -1, -9223372036854775807L)
                    }
                }
            } else {
                // If the playlist went from non-empty to empty, the position is masked to index -1
                // with the unset time; otherwise the current index and content position carry
                // over.
                val becameEmpty = !oldTimeline.isEmpty() && newTimeline.isEmpty()
                pair = player.maskWindowPositionMsOrGetPeriodPositionUs(
                    newTimeline,
                    if (becameEmpty) -1 else currentIndex,
                    if (becameEmpty) -9223372036854775807L else contentPositionMs
                )
            }
            var newPlaybackInfo = player.maskTimelineAndPosition(playbackInfo, newTimeline, pair)
            val playbackState = newPlaybackInfo.playbackState
            // Only while playback is neither in state 1 nor 4, and only when the current item was
            // among the removed holders. If no following period can be found, the masked state is
            // forced to 4.
            if (playbackState != 1 && playbackState != 4 && currentIndex >= 0 && currentIndex < min) {
                val periodUid = (playbackInfo.periodId as MediaPeriodKey).periodUid
                val window = player.delegate as TimelineWindow
                val repeatMode = player.repeatMode
                val shuffleModeEnabled = player.shuffleModeEnabled
                if (PeriodResolver.resolveSubsequentPeriod(
                        window, player.period, repeatMode, shuffleModeEnabled, periodUid, oldTimeline, newTimeline
                    ) == -1
                ) {
                    newPlaybackInfo = androidx.media3.exoplayer.ExoPlayerImpl.maskPlaybackState(newPlaybackInfo, 4)
                }
            }
            val shuffleOrder = player.shuffleOrder
            player.internalPlayer.handler.obtainMessage(20, 0, min, shuffleOrder).sendToTarget()
            // The third argument reports whether the period uid changed, comparing the masked info
            // with the player's info before update.
            player.updatePlaybackInfo(
                newPlaybackInfo,
                0,
                !(newPlaybackInfo.periodId as MediaPeriodKey).periodUid.equals((player.playbackInfo.periodId as MediaPeriodKey).periodUid),
                4,
                player.getCurrentPositionUsInternal(newPlaybackInfo),
                -1,
                false
            )
        }
    }

    /**
     * Same window lookup as isCurrentItemDynamic, but returns the window's live flag.
     */
    open fun isCurrentItemLive(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as BidTimelineWindow, 0L).isLive()
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as TimelineWindow, 0L).isLive()
            }
        }
    }

    /**
     * Same window lookup, returning the window's seekable flag; seekToPrevious combines it with
     * the live flag.
     */
    open fun isCurrentItemSeekable(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as BidTimelineWindow, 0L).isSeekable
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return !currentTimeline.isEmpty()
                        && currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as TimelineWindow, 0L).isSeekable
            }
        }
    }

    /**
     * Keeps at most 20 entries; an entry offered when the pool is full is dropped instead of
     * growing the deque.
     */
    open fun recycle(entry: PooledEntry) {
        val pool = delegate as ArrayDeque<PooledEntry>
        if (pool.size < 20) {
            pool.offer(entry)
        }
    }

    override fun onExpired() {
        (delegate as AdProcessCallback).processExpired()
    }

    abstract fun drawFrame(gl: GL10)

    override fun getAnnotations(): AnnotationSet {
        return delegate as AnnotationSet
    }

    /**
     * Returns 0 without command 16, or when position or duration is the unset sentinel, and 100
     * for a zero duration. Otherwise it returns buffered × 100 / duration, clamped to 0–100. For
     * example, 30 000 ms buffered of 120 000 ms gives 3 000 000 / 120 000 = 25. If the multiply
     * saturates, it divides by duration / 100 instead to avoid the overflowed product.
     */
    override fun getBufferedPercentage(): Int {
        if (!isCommandAvailable(16)) {
            return 0
        }
        val player = this as androidx.media3.exoplayer.ExoPlayerImpl
        val bufferedPosition = player.getBufferedPosition()
        val duration = player.getDuration()
        if (bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L) {
            if (duration == 0L) {
                return 100
            }
            val scaled = SharedStatics.saturatedMultiply(bufferedPosition, 100L)
            return PlayerUtil.constrainValue(
                SafeCasts.toIntSaturated(
                    if (scaled != Long.MAX_VALUE && scaled != Long.MIN_VALUE) scaled / duration
                    else bufferedPosition / (duration / 100L)
                ),
                0,
                100
            )
        }
        return 0
    }

    /**
     * Duration of the current window converted from microseconds to milliseconds, or the unset
     * sentinel when the timeline is empty.
     */
    override fun getContentDuration(): Long {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return if (!currentTimeline.isEmpty())
                    BidPlayerUtil.usToMs(currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as BidTimelineWindow, 0L).durationUs)
                else -9223372036854775807L
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val currentTimeline = player.getCurrentTimeline()
                return if (!currentTimeline.isEmpty())
                    PlayerUtil.usToMs(currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as TimelineWindow, 0L).durationUs)
                else -9223372036854775807L
            }
        }
    }

    /**
     * Null for an empty timeline; otherwise the media item of the window filled for the current
     * index.
     */
    override fun getCurrentMediaItem(): PlaybackItem? {
        val player = this as androidx.media3.exoplayer.ExoPlayerImpl
        val currentTimeline = player.getCurrentTimeline()
        if (currentTimeline.isEmpty()) {
            return null
        }
        return currentTimeline.getWindow(player.getCurrentMediaItemIndex(), delegate as TimelineWindow, 0L).mediaItem
    }

    /**
     * Logs the error, then reports it by lifecycle stage. Before load it goes to onLoadError.
     * After load but before show it goes to onShowError. After show it goes to onPlaybackError.
     * The atomic flags are read once each, at call time.
     */
    open fun onBannerError(error: MraidError) {
        val message = LogMessage(error, 4)
        SharedStatics.mraidLogger.log(3, "MraidAdView", message)
        val view = delegate as MraidBannerView
        val listener = view.listener
        if (view.loaded.get()) {
            if (view.shown.get()) {
                listener.onPlaybackError(view, error)
                return
            }
            listener.onShowError(view, error)
            return
        }
        listener.onLoadError(view, error)
    }

    /**
     * Same three-stage dispatch as onBannerError, but through the presenter found in the view's
     * callback relay. The optional error observer is told first in every stage, and the ad
     * listener is then called with load, show or playback failure. Without a listener, only the
     * observer hears of it.
     */
    open fun onInterstitialError(error: MraidError) {
        MraidLog.d("MraidAdView", "Callback - onError: %s", error)
        val view = delegate as MraidInterstitialView
        val relay = view.callbacks
        if (view.loaded.get()) {
            if (view.shown.get()) {
                val presenter = relay.delegate as MraidPresenter
                presenter.errorObserver?.onError(error)
                val adListener = presenter.adListener
                if (adListener != null) {
                    adListener.onPlaybackFailed(error)
                    return
                }
            } else {
                val presenter = relay.delegate as MraidPresenter
                presenter.errorObserver?.onError(error)
                val adListener = presenter.adListener
                if (adListener != null) {
                    adListener.onShowFailed(error)
                    return
                }
            }
        } else {
            val presenter = relay.delegate as MraidPresenter
            presenter.errorObserver?.onError(error)
            val adListener = presenter.adListener
            if (adListener != null) {
                adListener.onLoadFailed(error)
            }
        }
    }

    /**
     * Checks the thread, then reads the bit for `command` from the available-command flags;
     * getBufferedPercentage relies on this for command 16.
     */
    override fun isCommandAvailable(command: Int): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                return player.availableCommands.flags.flags.get(command)
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                return player.availableCommands.flags.flags.get(command)
            }
        }
    }

    /**
     * Playing requires all three: playback state 3, playWhenReady set, and suppression reason 0;
     * any other combination reports false.
     */
    override fun isPlaying(): Boolean {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                return player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                return player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0
            }
        }
    }

    /**
     * Records a location only when the slot is the empty marker. It records with no child, so the
     * call index is null; `extra` is ignored.
     */
    open fun recordIfEmpty(key: Int, slot: Any?, group: AnchorGroup?, extra: Any?) {
        if (slot != SlotMarkers.EMPTY) {
            return
        }
        recordLocation(key, group, null)
    }

    abstract fun handlerFor(binding: Binding): Function1<*, *>

    override fun onShowFailed(error: AdProcessError?) {
        (delegate as AdProcessCallback).processShowFail(error)
    }

    abstract fun consume(changes: ChangeSet)

    abstract fun seekToItem(mediaItemIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

    /**
     * Seeks within the current item by `offsetMs`, clamping to [0, duration] when duration is
     * known and only flooring at 0 otherwise. From 5 000 ms with -10 000 ms the target is 0. From
     * 58 000 ms with +15 000 ms and a 60 000 ms duration it is 60 000.
     */
    open fun seekToOffset(command: Int, offsetMs: Long) {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                val position = player.getCurrentPosition() + offsetMs
                val duration = player.getDuration()
                val target = Math.max(if (duration != -9223372036854775807L) Math.min(position, duration) else position, 0L)
                seekToItem(player.getCurrentMediaItemIndex(), target, false)
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                val position = player.getCurrentPosition() + offsetMs
                val duration = player.getDuration()
                val target = Math.max(if (duration != -9223372036854775807L) Math.min(position, duration) else position, 0L)
                seekToItem(player.getCurrentMediaItemIndex(), target, false)
            }
        }
    }

    /**
     * Wraps the single item in a list, builds one media source for it with the player's factory
     * and hands the list to setMediaSources, replacing the playlist rather than a single entry.
     */
    open fun replaceMediaItem(item: PlaybackItem) {
        val items = ImmutableLists.of(item)
        val player = this as androidx.media3.exoplayer.ExoPlayerImpl
        player.verifyApplicationThread()
        val mediaSources = ArrayList<Any?>()
        for (i in 0 until items.count) {
            val current = items.get(i) as PlaybackItem
            mediaSources.add(player.mediaSourceFactory.createMediaSource(current))
        }
        player.setMediaSources(mediaSources)
    }

    override fun onAdShown() {
        (delegate as AdProcessCallback).processShown()
    }

    abstract fun groupOf(anchor: SlotAnchor): AnchorGroup?

    override fun pause() {
        // The BidMachine branch updates playWhenReady directly with reason 1 after a thread check,
        // while the media3 branch goes through its public setter.
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                player.updatePlayWhenReady(1, false)
            }
            else -> (this as androidx.media3.exoplayer.ExoPlayerImpl).setPlayWhenReady(false)
        }
    }

    override fun play() {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                player.updatePlayWhenReady(1, true)
            }
            else -> (this as androidx.media3.exoplayer.ExoPlayerImpl).setPlayWhenReady(true)
        }
    }

    /**
     * Resolves an anchor through the subclass's groupOf and passes groups through. Anything else
     * is reported as an unexpected child and gives null, which callers skip.
     */
    open fun toGroup(value: Any?): SourceGroup? {
        if (value is SlotAnchor) {
            return groupOf(value)
        }
        if (value is SourceGroup) {
            return value
        }
        SourceInfoErrors.unexpectedChild(value, "Unexpected child source info ")
        return null
    }

    /**
     * Seeks backwards by the player's back increment, passing command 11 along to seekToOffset.
     */
    override fun seekBack() {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                seekToOffset(11, -player.seekBackIncrementMs)
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                seekToOffset(11, -player.seekBackIncrementMs)
            }
        }
    }

    /**
     * Seeks forwards by the player's forward increment, passing command 12 along to seekToOffset.
     */
    override fun seekForward() {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                seekToOffset(12, player.seekForwardIncrementMs)
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                player.verifyApplicationThread()
                seekToOffset(12, player.seekForwardIncrementMs)
            }
        }
    }

    /**
     * Keeps the current item and seeks to the given position in it, without the repeat flag.
     */
    override fun seekTo(positionMs: Long) {
        when (kind) {
            4 -> seekToItem((this as io.bidmachine.media3.exoplayer.ExoPlayerImpl).getCurrentMediaItemIndex(), positionMs, false)
            else -> seekToItem((this as androidx.media3.exoplayer.ExoPlayerImpl).getCurrentMediaItemIndex(), positionMs, false)
        }
    }

    /**
     * The unset sentinel as position asks the item's default position rather than a fixed time.
     */
    override fun seekToDefaultPosition() {
        when (kind) {
            4 -> seekToItem((this as io.bidmachine.media3.exoplayer.ExoPlayerImpl).getCurrentMediaItemIndex(), -9223372036854775807L, false)
            else -> seekToItem((this as androidx.media3.exoplayer.ExoPlayerImpl).getCurrentMediaItemIndex(), -9223372036854775807L, false)
        }
    }

    /**
     * Does nothing, apart from the thread check in ignoreSeek, when the timeline is empty or an ad
     * is playing. With a next item it moves to that item's default position; when the next index
     * is the current one, the repeat flag is set. With no next item, a live dynamic current item
     * is re-sought to its default position, and anything else is ignored.
     */
    override fun seekToNext() {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    if (hasNextItem()) {
                        val currentTimeline = player.getCurrentTimeline()
                        val index: Int
                        if (currentTimeline.isEmpty()) {
                            index = -1
                        } else {
                            val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val mode = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            index = currentTimeline.getNextWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                        }
                        if (index == -1) {
                            ignoreSeek()
                        } else if (index == player.getCurrentMediaItemIndex()) {
                            seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                        } else {
                            seekToItem(index, -9223372036854775807L, false)
                        }
                    } else if (isCurrentItemLive() && isCurrentItemDynamic()) {
                        seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, false)
                    } else {
                        ignoreSeek()
                    }
                } else {
                    ignoreSeek()
                }
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    if (hasNextItem()) {
                        val currentTimeline = player.getCurrentTimeline()
                        val index: Int
                        if (currentTimeline.isEmpty()) {
                            index = -1
                        } else {
                            val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val mode = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            index = currentTimeline.getNextWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                        }
                        if (index == -1) {
                            ignoreSeek()
                        } else if (index == player.getCurrentMediaItemIndex()) {
                            seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                        } else {
                            seekToItem(index, -9223372036854775807L, false)
                        }
                    } else if (isCurrentItemLive() && isCurrentItemDynamic()) {
                        seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, false)
                    } else {
                        ignoreSeek()
                    }
                } else {
                    ignoreSeek()
                }
            }
        }
    }

    /**
     * Does nothing, apart from the thread check, when the timeline is empty or an ad is playing. A
     * live item that cannot be sought may only jump to the previous item. Otherwise it goes to the
     * previous item only when one exists and the position is within maxSeekToPreviousPositionMs;
     * else it restarts the current item at 0. With a limit of 3 000 ms, 2 000 ms goes back one
     * item and 8 000 ms restarts.
     */
    override fun seekToPrevious() {
        when (kind) {
            4 -> {
                val player = this as io.bidmachine.media3.exoplayer.ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val hasPrevious = hasPreviousItem()
                    if (isCurrentItemLive() && !isCurrentItemSeekable()) {
                        if (hasPrevious) {
                            val currentTimeline = player.getCurrentTimeline()
                            val index: Int
                            if (currentTimeline.isEmpty()) {
                                index = -1
                            } else {
                                val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                                player.verifyApplicationThread()
                                val repeatMode = player.repeatMode
                                val mode = if (repeatMode == 1) 0 else repeatMode
                                player.verifyApplicationThread()
                                index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                            }
                            if (index == -1) {
                                ignoreSeek()
                            } else if (index == player.getCurrentMediaItemIndex()) {
                                seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                            } else {
                                seekToItem(index, -9223372036854775807L, false)
                            }
                        } else {
                            ignoreSeek()
                        }
                    } else {
                        if (hasPrevious) {
                            val currentPosition = player.getCurrentPosition()
                            player.verifyApplicationThread()
                            // At or under the threshold counts as near the start; above it the
                            // branch falls through to the restart at position 0.
                            if (currentPosition <= player.maxSeekToPreviousPositionMs) {
                                val currentTimeline = player.getCurrentTimeline()
                                val index: Int
                                if (currentTimeline.isEmpty()) {
                                    index = -1
                                } else {
                                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                                    player.verifyApplicationThread()
                                    val repeatMode = player.repeatMode
                                    val mode = if (repeatMode == 1) 0 else repeatMode
                                    player.verifyApplicationThread()
                                    index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                                }
                                if (index == -1) {
                                    ignoreSeek()
                                    return
                                }
                                if (index == player.getCurrentMediaItemIndex()) {
                                    seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                                    return
                                }
                                seekToItem(index, -9223372036854775807L, false)
                                return
                            }
                        }
                        // Reached both when there is no previous item and when the position is
                        // past the threshold.
                        seekToItem(player.getCurrentMediaItemIndex(), 0L, false)
                    }
                } else {
                    ignoreSeek()
                }
            }
            else -> {
                val player = this as androidx.media3.exoplayer.ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val hasPrevious = hasPreviousItem()
                    if (isCurrentItemLive() && !isCurrentItemSeekable()) {
                        if (hasPrevious) {
                            val currentTimeline = player.getCurrentTimeline()
                            val index: Int
                            if (currentTimeline.isEmpty()) {
                                index = -1
                            } else {
                                val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                                player.verifyApplicationThread()
                                val repeatMode = player.repeatMode
                                val mode = if (repeatMode == 1) 0 else repeatMode
                                player.verifyApplicationThread()
                                index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                            }
                            if (index == -1) {
                                ignoreSeek()
                            } else if (index == player.getCurrentMediaItemIndex()) {
                                seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                            } else {
                                seekToItem(index, -9223372036854775807L, false)
                            }
                        } else {
                            ignoreSeek()
                        }
                    } else {
                        if (hasPrevious) {
                            val currentPosition = player.getCurrentPosition()
                            player.verifyApplicationThread()
                            if (currentPosition <= player.maxSeekToPreviousPositionMs) {
                                val currentTimeline = player.getCurrentTimeline()
                                val index: Int
                                if (currentTimeline.isEmpty()) {
                                    index = -1
                                } else {
                                    val currentMediaItemIndex = player.getCurrentMediaItemIndex()
                                    player.verifyApplicationThread()
                                    val repeatMode = player.repeatMode
                                    val mode = if (repeatMode == 1) 0 else repeatMode
                                    player.verifyApplicationThread()
                                    index = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, mode, player.shuffleModeEnabled)
                                }
                                if (index == -1) {
                                    ignoreSeek()
                                    return
                                }
                                if (index == player.getCurrentMediaItemIndex()) {
                                    seekToItem(player.getCurrentMediaItemIndex(), -9223372036854775807L, true)
                                    return
                                }
                                seekToItem(index, -9223372036854775807L, false)
                                return
                            }
                        }
                        seekToItem(player.getCurrentMediaItemIndex(), 0L, false)
                    }
                } else {
                    ignoreSeek()
                }
            }
        }
    }

    override fun setVisibilitySource(source: VisibilitySource?) {
        (delegate as AdProcessCallback).setVisibilitySource(source)
    }

    /**
     * For kind 2, prints the list delegate as "values=[…]", or an empty string when the list is
     * empty; other kinds use the default object text.
     */
    override fun toString(): String {
        when (kind) {
            2 -> {
                val builder = StringBuilder()
                val values = delegate as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    override fun onClicked(info: ClickInfo?) {
        (delegate as AdProcessCallback).processClicked(info)
    }
}
