/*
 * Runs one of many unrelated deferred actions, chosen by the integer type fixed at construction,
 * on the two captured arguments first and second. Each call to invoke casts first and second to
 * the classes its branch expects, so every type must be paired with matching argument classes or a
 * ClassCastException follows at call time. Most branches return Unit; a few return a computed
 * value such as a snapshot, a map, a descriptor or a slot path. Branch 27 queues a new instance
 * with type 28 to deliver merged HTTP/2 settings to the connection listener, and any type outside
 * 0 to 28 is passed to InMobiBanner.a.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.opengl.GLES20
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import com.telvivo.m2.core_ui.widgets.HumansOverlayView
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.tools.FixToolsFragment
import com.telvivo.m2.ui.screen_main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.inmobi.ads.InMobiBanner
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.LinkedHashSet
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.Pair
import kotlin.Unit

/**
 * Deferred action whose behaviour is selected by [type]; [first] and [second] are its captured arguments.
 */
class SwitchLambda2(val type: Int, val first: Any?, val second: Any?) : Function0<Any?> {
    /**
     * Keeps only the navigator and fragment for branch 25; the back-stack entry and logging
     * arguments are not stored.
     */
    constructor(entry: BackStackEntry, navigator: FragmentDestinationNavigator, logging: FragmentLogging, fragment: Fragment) :
        this(25, navigator, fragment)

    /**
     * Builds a branch 1 action, storing the editor as first and the state to restore as second.
     */
    constructor(state: MaskState, editor: MaskEditor) : this(1, editor, state)

    /**
     * Each branch recasts first and second itself, so a mismatched pair is detected only here, not
     * when the instance is built.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun invoke(): Any? {
        when (type) {
            // Records a history step whose first state holds the saved current image bitmap and
            // whose second holds the saved new mask, both stored through the editor's bitmap
            // store.
            0 -> {
                val storyVideoController = first as MaskEditor
                val mask = second as Bitmap
                val drawer: BitmapStore = storyVideoController.bitmapStore
                storyVideoController.history.push(
                    MaskHistoryEntry(
                        SingleMaskState(drawer.save(storyVideoController.imageSource.current().bitmap)),
                        SingleMaskState(drawer.save(mask))
                    )
                )
                return Unit
            }
            // Restores a mask history state: a double state reloads both stored masks and previews
            // the first, while a single state resets both masks to empty and blends the loaded
            // mask in.
            1 -> {
                val state = second as MaskState
                val controller = first as MaskEditor
                val renderer: BitmapStore = controller.bitmapStore
                when (state) {
                    is DoubleMaskState -> {
                        val bitmap1 = renderer.load(state.firstKey)
                        val bitmap2 = renderer.load(state.secondKey)

                        controller.firstMask = bitmap1
                        controller.secondMask = bitmap2
                        controller.preview().showMask(bitmap1)
                    }
                    is SingleMaskState -> {
                        val bMask = renderer.load(state.maskKey)

                        controller.firstMask = controller.createEmptyMask()
                        controller.secondMask = controller.createEmptyMask()

                        val _showBottomTools = controller.showBottomTools
                        // The compare-and-set loop retries until the swap succeeds, leaving
                        // showBottomTools false even if another thread changes it between the read
                        // and the swap.
                        do {
                            val oldValue = _showBottomTools.value as Boolean
                        } while (!_showBottomTools.compareAndSet(oldValue, false))

                        // Blends the freshly created empty first mask with the loaded mask,
                        // passing MaskEditorAction with code 3 as the last argument.
                        controller.preview().blendMasks(controller.firstMask, bMask, MaskEditorAction(controller, 3))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                // Hands the captured value, which may be null, to the consumer.
                val function = first as ValueConsumer
                function.accept(second)
                return Unit
            }
            3 -> {
                // Removes the callback from the host's callback registry.
                val controller = first as CallbackHost
                val drawer = second as HostCallback
                controller.callbacks.unregister(drawer)
                return Unit
            }
            4 -> {
                // Installs second as the holder's action, replacing any previous one.
                val property = first as CallbackHolder
                property.onAction = second as Function0<Any?>
                return Unit
            }
            5 -> {
                val controller = first as OutlineNode
                val data = second as NodeDrawScope
                // Recomputes the outline from the current draw size and layout direction each time
                // this runs, overwriting the previous outline.
                controller.outline = controller.shape.createOutline(data.drawScope.size(), data.layoutDirection, data)
                return Unit
            }
            6 -> {
                val controller = first as ConstraintController
                val api = second as ConstraintListener
                val tracker = controller.tracker
                // Removal and the emptiness check happen under the tracker's lock so both see the
                // same set; the receiver is unregistered only when this removal empties it, and
                // removing an absent listener changes nothing.
                synchronized(tracker.lock) {
                    if ((tracker.listeners as LinkedHashSet<Any?>).remove(api) &&
                        (tracker.listeners as LinkedHashSet<Any?>).isEmpty()
                    ) {
                        Logger.get().debug(TrackerTags.TAG, tracker.javaClass.simpleName + ": unregistering receiver")
                        tracker.context.unregisterReceiver(tracker.receiver as com.facebook.internal.e)
                    }
                }
                return Unit
            }
            7 -> {
                val controller = first as ReplaceImageEditor
                val mask = second as Bitmap
                // Pairs the current image URI with the store key of the saved mask; imageUri.value
                // must be a non-null Uri or the cast fails.
                controller.history.push(
                    ImageHistoryEntry(controller.imageUri.value as Uri, controller.bitmapStore.save(mask))
                )
                return Unit
            }
            8 -> {
                val view = first as MainSurfaceView
                val overlayMask = second as Bitmap
                // Returns a snapshot of the view's size, transform, the given overlay mask and the
                // latest frame instead of Unit.
                return SurfaceSnapshot(view.width, view.height, view.transform, overlayMask, view.frameProvider.latestFrame())
            }
            9 -> {
                val property = first as EntryProvider
                val badge = second as EntryQuery
                // Collects the entries for the query's group, keeps only those of the query's
                // entry class and indexes them by key; on duplicate keys the later entry wins.
                val groupEntries = property.entriesFor(badge.groupKey()) as Iterable<*>
                return groupEntries.filterIsInstance(badge.entryClass as Class<KeyedEntry>).associateBy { it.key() }
            }
            10 -> {
                // Applies every registered transform in list order to the cached value, stores the
                // result back as the cached value even when it is null, and returns it, falling
                // back to second when the transformer or the result is null.
                val property = first as ValueTransformer?
                var placeholder = second as StyleValue?
                if (property != null) {
                    val value: SnapshotStateList<*> = property.transforms
                    val empty = value.isEmpty()
                    var current = property.cachedValue
                    // With no transforms the cached value passes through unchanged.
                    if (!empty) {
                        val scope = TransformScope(current)
                        val n = value.size
                        for (i in 0 until n) {
                            (value[i] as Function1<TransformScope, *>).invoke(scope)
                        }
                        current = scope.value
                    }
                    property.cachedValue = current
                    if (current != null) {
                        placeholder = current
                    }
                }
                return placeholder
            }
            11 -> {
                // Completes the result with the facelift mask and facelift intensity, or with null
                // when there is no renderer or either texture is missing; a mask already cached on
                // the renderer is reused without rendering.
                val data = first as FaceEditor
                val result: ResultSink = second as DeferredResult
                val tools = data.faceTools
                val renderer = tools.faceliftRenderer
                var segmentationOutput: FloatMask?
                if (renderer != null) {
                    segmentationOutput = renderer.cachedMask
                    if (segmentationOutput == null) {
                        val source = renderer.sourceTexture
                        if (source != null) {
                            val target = renderer.targetTexture
                            if (target != null) {
                                var frameBuffer = renderer.frameBuffer
                                // The frame buffer is created lazily at output size and kept on
                                // the renderer for later draws.
                                if (frameBuffer == null) {
                                    frameBuffer = GlUtils.createFrameBuffer(renderer.outputSize())
                                    renderer.frameBuffer = frameBuffer
                                }
                                GLES20.glViewport(0, 0, renderer.outputSize().width, renderer.outputSize().height)
                                renderer.program.draw(frameBuffer.id, source, target)
                                // For a 256 by 256 output the buffer below holds 256 * 256 * 16 =
                                // 1,048,576 bytes.
                                val width = renderer.outputSize().width
                                // Four float channels per pixel
                                val byteBuffer = ByteBuffer.allocateDirect(renderer.outputSize().height * width * 16)
                                    .order(ByteOrder.nativeOrder())
                                (byteBuffer as Buffer).rewind()
                                // Reads the rendered output back into the direct buffer; the
                                // rewinds before and after leave the position at zero both for the
                                // read and for FloatMask.
                                GLES20.glReadPixels(
                                    0, 0, renderer.outputSize().width, renderer.outputSize().height,
                                    6408, 5126, byteBuffer
                                )
                                (byteBuffer as Buffer).rewind()
                                // Restores the viewport to the view's size, since it was narrowed
                                // to the output size for the offscreen draw.
                                GLES20.glViewport(0, 0, renderer.viewWidth, renderer.viewHeight)
                                segmentationOutput = FloatMask(byteBuffer, renderer.outputSize().width, renderer.outputSize().height)
                                // Caching the mask lets later calls skip the draw and the
                                // readback.
                                renderer.cachedMask = segmentationOutput
                            } else {
                                segmentationOutput = null
                            }
                        } else {
                            segmentationOutput = null
                        }
                    }
                } else {
                    segmentationOutput = null
                }

                val overlayMask = tools.intensityOf(FaceTool.FACELIFT)

                var pair: Pair<FloatMask, Float>? = null
                if (segmentationOutput != null) {
                    pair = Pair(segmentationOutput, overlayMask)
                }
                // The result is completed on every path, with null when no mask is available.
                result.complete(pair)
                return Unit
            }
            12 -> {
                // Runs the task built from this controller and ID inside one database transaction,
                // then schedules work with the configured schedulers once the transaction returns.
                val controller = first as WorkController
                val localMediaId = second as UUID
                val storage = controller.database
                val info = SwitchAction(12, controller, localMediaId)
                storage.runInTransaction(SwitchTask(info, 27))

                WorkSchedulers.schedule(controller.configuration, controller.database, controller.schedulers)
                return Unit
            }
            13 -> {
                val repository = first as ModuleRegistry.Key
                val mediatorMapper = second as KClass<*>
                // Returns a single-element list pairing the key with the class.
                return listOf(repository to mediatorMapper)
            }
            14 -> {
                // Locates the target among the composition's nodes and slots, then returns its
                // slot-table path joined with the composition's parent path and tagged with the
                // composition identity; a target that is not found gives an empty path.
                val inspector = first as CompositionInspector
                val target = second

                val composition = inspector.composition
                val table = composition.slotTable
                val reader = table.openReader()
                var location: SlotLocation? = null
                // Find the group, and the slot within it, that holds the target
                try {
                    var childIndex = 0
                    // Groups are scanned in index order and the first match ends the search, the
                    // group's node being checked before its slots; a NodeWrapper matches when it
                    // unwraps to the target.
                    search@ while (childIndex < table.groupsSize) {
                        if (reader.isNode(childIndex)) {
                            val node = reader.node(childIndex)
                            if (node === target || (node as? NodeWrapper)?.unwrap() === target) {
                                location = SlotLocation(childIndex, null)
                                break@search
                            }
                        }
                        val groups = reader.groups
                        val dataIndex = SlotStorageUtils.dataAnchor(childIndex, groups)
                        val nextIndex = childIndex + 1
                        // The slot count is the value at offset 4 of the next group's five-int
                        // record minus this group's data anchor, or the total slot count minus the
                        // anchor for the last group; if that value is 14 and the anchor 10, slots
                        // 0 to 3 are checked.
                        val groupSize = (if (nextIndex < reader.groupsSize) {
                            groups[nextIndex * 5 + 4]
                        } else {
                            reader.slotsSize
                        }) - dataIndex
                        var itemIndex = 0
                        while (itemIndex < groupSize) {
                            val itemMatchedKey = reader.groupGet(childIndex, itemIndex)
                            if (itemMatchedKey === target || (itemMatchedKey as? NodeWrapper)?.unwrap() === target) {
                                location = SlotLocation(childIndex, itemIndex)
                                break@search
                            }
                            itemIndex++
                        }
                        childIndex = nextIndex
                    }
                } finally {
                    // The reader is closed even when a lookup throws.
                    reader.close()
                }

                val parentsWithStart: List<Any?> = location?.let {
                    // A second reader is opened for the path walk because the first has already
                    // been closed.
                    val pathReader = table.openReader()
                    val parentsWithBlank = try {
                        SlotPaths.pathTo(pathReader, it.group, it.slot)
                    } finally {
                        pathReader.close()
                    }
                    // The slot-table path comes first, followed by the composition's parent path.
                    parentsWithBlank + (composition.parentPath() as Iterable<Any?>)
                } ?: emptyList()
                return SlotPath(parentsWithStart, composition.identity)
            }
            15 -> {
                val controller = first as ConnectivityManager
                val function = second as NetworkStateCallback
                // Unregisters the network callback.
                controller.unregisterNetworkCallback(function)
                return Unit
            }
            16 -> {
                // Sets the decor view's system UI flags, runs the given action, then finishes the
                // activity; overridePendingTransition follows finish so the editor-to-main
                // animation applies to this exit.
                val controller: Activity = first as EditorActivity
                val api = second as Function0<*>
                controller.window.decorView.systemUiVisibility = 1280
                api.invoke()
                controller.finish()
                controller.overridePendingTransition(
                    com.telvivo.m2.R.anim.editor_main_enter,
                    com.telvivo.m2.R.anim.editor_main_leave
                )
                return Unit
            }
            17 -> {
                // Starts unlocking watermark removal: with rewarded ads enabled an online user is
                // shown an ad and an offline one gets the action run directly; otherwise an online
                // user is shown the paywall and offline nothing is shown. The dialog is closed in
                // every case.
                val editorActivity = first as EditorActivity
                val api = second as DialogHandle

                with(editorActivity.viewModel()) {
                    val state = connectivity
                    val type = PremiumFeature.REMOVE_WATERMARK
                    val b = EditorViewModelAction(this, 3)
                    val hasSubscription = monetization

                    if (MonetizationRules.usesRewardedAds(hasSubscription.config())) {
                        if (Connectivity.isOnline(state)) {
                            // Without a held activity reference no ad or paywall is shown.
                            activityRef?.let {
                                hasSubscription.showRewardedAd(
                                    it.activity as EditorActivity,
                                    type,
                                    FeatureUnlockCallback(b, 0)
                                )
                            }
                        } else {
                            b.invoke()
                        }
                    } else {
                        val g = FeatureUnlockCallback(b, 1)
                        if (Connectivity.isOnline(state)) {
                            activityRef?.let {
                                hasSubscription.showPaywall(
                                    it.activity as EditorActivity,
                                    type,
                                    g
                                )
                            }
                        }
                    }
                }
                api.close()
                return Unit
            }
            18 -> {
                // When the humans overlay is flagged visible, fades the view in from transparent
                // over 500 ms and calls H(3) on the bottom sheet if one exists; otherwise nothing
                // changes.
                val activity = first as EditorActivity
                val view: View = second as HumansOverlayView
                val show = activity.viewModel().humansOverlay.visible.value as Boolean
                if (show) {
                    with(view) {
                        // Alpha is zeroed before the view becomes visible so it does not flash at
                        // full opacity before the fade starts.
                        this.alpha = 0f
                        this.visibility = View.VISIBLE
                        this.animate()
                            .alpha(1f)
                            .setDuration(500L)
                            .withEndAction(ActivityTask(activity, 22))
                    }
                    val sheet: BottomSheetBehavior<*>? = activity.bottomSheetBehavior()
                    sheet?.H(3)
                }
                return Unit
            }
            19 -> {
                // Reveals the toolbar by animating its height, then runs the pending action at
                // once rather than after the animation ends.
                val controller = first as EditorActivity
                val api = second as PendingAction
                val screen = controller.binding
                val toolbar: Toolbar = screen.toolbar
                with(toolbar) {
                    val parentView: ViewParent = parent
                    // Measures at the parent's exact width with unspecified height to learn the
                    // toolbar's natural height.
                    val measuredWidth = View.MeasureSpec.makeMeasureSpec((parentView as View).width, View.MeasureSpec.EXACTLY)
                    val toolbarHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    measure(measuredWidth, toolbarHeight)
                    val animationAtoB = measuredHeight
                    // Height is set to 1 before showing so the toolbar starts collapsed instead of
                    // jumping to full height before the 500 ms animation runs.
                    layoutParams.height = 1
                    visibility = View.VISIBLE
                    val animation: Animation = HeightAnimation(this, animationAtoB, 1)
                    animation.duration = 500L
                    startAnimation(animation)
                }
                api.invoke()
                return Unit
            }
            20 -> {
                // Performs the same toolbar reveal and pending action as branch 19.
                val controller = first as EditorActivity
                val api = second as PendingAction
                val screen = controller.binding
                val toolbar: Toolbar = screen.toolbar
                with(toolbar) {
                    val parentView: ViewParent = parent
                    val measuredWidth = View.MeasureSpec.makeMeasureSpec((parentView as View).width, View.MeasureSpec.EXACTLY)
                    val toolbarHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    measure(measuredWidth, toolbarHeight)
                    val animationAtoB = measuredHeight
                    layoutParams.height = 1
                    visibility = View.VISIBLE
                    val animation: Animation = HeightAnimation(this, animationAtoB, 1)
                    animation.duration = 500L
                    startAnimation(animation)
                }
                api.invoke()
                return Unit
            }
            21 -> {
                // Clears the editor session and opens the main screen, attaching the resolved
                // share URI as intent data only when it resolves, then finishes the editor.
                val activity = first as EditorActivity
                val uri = second as Uri

                val q = activity.viewModel()
                q.clearSession()

                val screenUri = UriUtils.resolveShareUri(activity, uri)
                val intent = Intent(activity, MainActivity::class.java)
                if (screenUri != null) {
                    intent.data = screenUri
                }
                activity.startActivity(intent)
                activity.finish()
                return Unit
            }
            22 -> {
                // Returns the serializer's overridden descriptor if present, otherwise builds one
                // called name with one element per enum constant, in array order.
                val function = first as EnumValuesSerializer
                val name = second as String
                var screen: GeneratedDescriptor? = function.overriddenDescriptor as EnumValuesDescriptor?
                if (screen == null) {
                    val c = function.values as Array<Enum<*>>
                    screen = EnumValuesDescriptor(name, c.size)
                    for (h in c) {
                        screen.addElement(h.name, false)
                    }
                }

                return screen
            }
            23 -> {
                // Selects the tool by its ID in the fragment's view model.
                val view = first as FixToolsFragment
                val api = second as ToolItem
                view.viewModel().selectTool(api.id)
                return Unit
            }
            24 -> {
                // Starts the job and stores what JobLauncher.start returns in the shared
                // reference, so the caller can reach it after this runs.
                val property = first as Ref.ObjectRef<Any?>
                val controller = second as TaskSpec
                property.element = JobLauncher.start(controller, EmptyContext.VALUE)
                return Unit
            }
            25 -> {
                // When the fragment's view model is cleared, every transition still in progress is
                // marked complete, each one logged only in verbose mode.
                val function = first as FragmentDestinationNavigator
                val fragment = second as Fragment
                (function.navigatorState.transitionsInProgress.value as Iterable<BackStackEntry>).forEach { entry ->
                    if (FragmentLogging.isVerbose()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $fragment viewmodel being cleared"
                        )
                    }
                    function.completeTransition(entry)
                }
                return Unit
            }
            26 -> {
                val function = first as H2Connection
                val api = second as H2Stream
                // A listener IOException is logged and the stream closed with PROTOCOL_ERROR; a
                // failure while closing is swallowed so the task still returns normally.
                try {
                    function.listener.onStream(api)
                } catch (e: IOException) {
                    Log.i("OkHttp", "Http2Connection.Listener failure for " + function.connectionName, e)
                    try {
                        api.close(H2ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            27 -> {
                // Merges the peer's new settings over the previous ones, applies them to the
                // writer, and adjusts every open stream's send limit by the change in initial
                // window size.
                val readerTask = first as H2ReaderTask
                val incoming = second as H2Settings
                val ref = Ref.ObjectRef<Any?>()
                var delta = 0L
                var streamsToNotify: Array<H2Stream>? = null

                val connection = readerTask.owner as H2Connection
                // The writer lock is held across both the settings swap and writer.applySettings,
                // so no other write holding that lock interleaves between them.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previous = connection.peerSettings
                        val merged = H2Settings()
                        // Incoming values override the current peer settings
                        for (i in 0 until 10) {
                            // Bit i of setFlags marks setting i as present; only present values
                            // are copied, previous first and incoming second, so an id set in both
                            // takes the incoming value.
                            if ((1 shl i and previous.setFlags) != 0) {
                                merged.put(i, previous.values[i])
                            }
                        }
                        for (i in 0 until 10) {
                            if ((1 shl i and incoming.setFlags) != 0) {
                                merged.put(i, incoming.values[i])
                            }
                        }
                        ref.element = merged

                        // A previous initial window of 65535 and an incoming one of 131070 give a
                        // delta of 65535 added to each stream's send limit; a smaller incoming
                        // value gives a negative delta.
                        delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()

                        if ((delta != 0L) && connection.streams.isNotEmpty()) {
                            // Streams are snapshotted under the lock and adjusted after it is
                            // released.
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = ref.element as H2Settings
                        // The listener is notified asynchronously on the task queue through branch
                        // 28, which reads the merged settings from ref.
                        TaskQueues.execute(
                            connection.taskQueue,
                            "${connection.connectionName} onSettings", SwitchLambda2(28, connection, ref)
                        )
                    }
                    try {
                        connection.writer.applySettings(ref.element as H2Settings)
                    } catch (e: IOException) {
                        val code = H2ErrorCode.PROTOCOL_ERROR
                        // A writer failure closes the whole connection with PROTOCOL_ERROR.
                        connection.close(code, code, e)
                    }
                }
                val streams = streamsToNotify
                if (streams != null) {
                    var i = 0
                    val n = streams.size
                    while (i < n) {
                        val stream = streams[i]
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // Only a positive delta wakes writers waiting for window space; a
                            // shrink just lowers the limit.
                            if (delta > 0L) (stream as java.lang.Object).notifyAll()
                        }
                        i++
                    }
                }
                return Unit
            }
            28 -> {
                // Delivers the merged settings queued by branch 27 to the connection listener.
                val connection = first as H2Connection
                val settingsRef = second as Ref.ObjectRef<Any?>
                connection.listener.onSettings(connection, settingsRef.element as H2Settings)
                return Unit
            }
            else -> return InMobiBanner.a(first as InMobiBanner, second as ByteArray)
        }
    }
}
