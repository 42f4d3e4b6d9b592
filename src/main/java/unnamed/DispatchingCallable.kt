/*
 * Runs one of many unrelated small actions behind a single no-argument function object. Each
 * instance stores three values and an integer id, and invoke() casts the three values to the types
 * that id expects and runs the matching branch. The two secondary constructors fix the id to 11 or
 * 16 so callers can pass typed values. The branches cover editor tool selection with
 * compare-and-set list updates and centred list scrolling, GL texture and uniform binding,
 * certificate chain cleaning, draining scroll-into-view requests, network callback removal,
 * lazy-list provider creation, frame caching with history entries, and storing work progress.
 * Branches share no state with each other except through the objects they are handed.
 */
package unnamed

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.opengl.GLES20
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.model.WorkProgress
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.editor.tools.AdjustToolsFragment
import com.telvivo.m2.ui.editor.tools.BeautifyToolsFragment
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment
import com.telvivo.m2.ui.editor.tools.SculptToolsFragment
import com.telvivo.m2.ui.editor.tools.SkinToolsFragment
import com.telvivo.m2.ui.editor.tools.UncropToolsFragment
import com.inmobi.media.N0
import com.inmobi.media.Vg
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.xmlpull.v1.XmlPullParser

/**
 * A single function object that runs one of several small tasks, chosen by [taskId],
 * on the three captured values.
 */
class DispatchingCallable(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Function0<Any?> {

    /**
     * Builds the id-11 variant. Its branch installs the given scope and snapshot on the host and
     * restores the previous values afterwards.
     */
    constructor(
        host: RecomposeHost,
        scope: ScopeMarker,
        snapshot: SlotSnapshot,
        token: HostToken
    ) : this(host, scope, snapshot, 11)

    /**
     * Builds the id-16 variant. Each call of that branch creates a new hidden sheet state from
     * these three values.
     */
    constructor(
        density: ScreenDensity,
        confirmChange: Function1<*, *>,
        animationSpec: AnimationSpecBase
    ) : this(density, confirmChange, animationSpec, 16)

    /**
     * Each branch casts the three stored values at its start. A value of another type throws
     * ClassCastException, and each branch either returns a result (mostly Unit) or throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Ids 0 to 26 have their own branches, and any other id reaches the final else branch.
        when (taskId) {
            0 -> {
                val fragment = receiver as AdjustToolsFragment
                val item = argument as AdjustToolItem
                val view = extra as View
                val viewModel = fragment.getToolsViewModel()
                val keepIntensity = item.keepIntensity
                val type = item.type
                val toggleable = item.toggleable
                // toolItems is updated with compareAndSet, so the list is replaced only when it
                // still holds the value the new list was built from.
                val toolItems = viewModel.toolItems
                // The looked-up item is not used further.
                val activeItem = (toolItems.value as Iterable<*>).firstOrNull {
                    val candidate = it as AdjustToolItem
                    candidate.selected && candidate.type != EditorToolTypes.autoTool()
                }
                // The loop retries until compareAndSet succeeds. The new list is rebuilt from the
                // freshly read value on each attempt, so a concurrent change is taken into
                // account.
                while (true) {
                    val current = toolItems.value
                    val updated = (current as List<*>).map {
                        val toolItem = it as AdjustToolItem
                        // For a non-toggleable tap, the tapped type becomes selected, toggleable
                        // items keep their state, and other non-toggleable items are cleared. For
                        // a toggleable tap, the tapped item and any selected non-toggleable item
                        // flip, and the rest keep their state. Example: tapping non-toggleable B
                        // while non-toggleable A is selected leaves A false and B true.
                        val selected = if (!toggleable) {
                            toolItem.type == type || toolItem.toggleable && toolItem.selected
                        } else if (toolItem.type == type || !toolItem.toggleable && toolItem.selected) {
                            !toolItem.selected
                        } else {
                            toolItem.selected
                        }
                        AdjustToolItem.copyWith(toolItem, selected, false, false, false, 2039)
                    }
                    // Everything below runs only once, after the new list has been stored.
                    if (toolItems.compareAndSet(current, updated)) {
                        val tool = viewModel.getTools().get(type) as ConfigurableTool?
                        if (tool != null) {
                            // The auto tool is launched only when no result is cached and it is
                            // not already running. The launched job is kept in autoJob.
                            if (type == EditorToolTypes.autoTool() && viewModel.autoResult == null) {
                                if (!(viewModel.autoRunning.value as Boolean)) {
                                    viewModel.autoJob = CoroutineLaunch.launch(
                                        ViewModelScopes.scopeOf(viewModel), null, null,
                                        ViewModelTask(viewModel, tool, item, null, 1), 3
                                    )
                                }
                            } else {
                                viewModel.applyTool(tool, keepIntensity, true)
                                if (toggleable) {
                                    // item holds the state from before the tap. A toggleable item
                                    // that was selected is now off and gets intensity 0, while one
                                    // that was off gets 100.
                                    val value = if (item.selected) 0 else 100
                                    viewModel.setIntensity(value)
                                    viewModel.setSliderValue(value)
                                } else {
                                    val sameTool = viewModel.getTools().get(type) as ConfigurableTool?
                                    if (sameTool != null) {
                                        viewModel.applyTool(sameTool, keepIntensity, true)
                                    }
                                }
                            }
                        }
                        // The preload is started after the selection is stored and does not block
                        // this call.
                        if (item.needsPreload) {
                            CoroutineLaunch.launch(
                                ViewModelScopes.scopeOf(viewModel), null, null,
                                SuspendTask(viewModel, type, null, 4), 3
                            )
                        }
                        // binding!! throws NullPointerException when the fragment has no binding
                        // at this point.
                        val recyclerView = fragment.binding!!.toolsList as RecyclerView
                        // A width of zero means the tapped view has not been laid out, so no
                        // scroll is attempted.
                        if (view.width > 0) {
                            // The offset moves the tapped view's centre to the list's centre.
                            // Example: width 200, x 300 and list width 1000 give 100 + 300 - 500 =
                            // -100, a 100 px scroll back.
                            recyclerView.smoothScrollBy(
                                (view.width / 2.0f + view.x - recyclerView.width / 2.0f).toInt(), 0,
                                LinearInterpolator()
                            )
                        }
                        return Unit
                    }
                }
            }
            1 -> {
                val handle = receiver as ReleaseHandle
                val owner = argument as CounterOwner
                val slot = extra as IntHolder
                // The handle is released before the counter is touched.
                handle.release()
                val counter = owner.counter as PackedCounter
                val expected = slot.value
                var current: Int
                // Bits 27..30 hold a tag; the counter is decremented only when the tag matches.
                do {
                    // Example: current (2 shl 27) + 5 with expected 2 stores (2 shl 27) + 4. With
                    // expected 3 the same value is written back and the count is unchanged.
                    current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == expected) current - 1 else current))
                return Unit
            }
            2 -> {
                val source = receiver as StyleSource
                val key = argument as StyleKey
                val target = extra as StyledTarget
                // The key is resolved against the source's style, and whatever the target's
                // renderer returns for it with 1.0f is the result.
                val resolved = Styles.resolve(source.style, key)
                return target.renderer.render(resolved, 1.0f)
            }
            3 -> {
                val program = receiver as DualTextureProgram
                val first = argument as GlTexture
                val second = extra as GlTexture
                // The first texture goes to unit 1 at the program's first sampler location. The
                // second is bound by id to unit 2.
                GlTextures.bindTexture(1, program.firstSamplerLocation, first)
                GlTextures.bindTextureId(2, program.secondSamplerLocation, second.id)
                return Unit
            }
            // Single-choice selection: only items whose type equals the tapped type end up
            // selected.
            4 -> {
                val fragment = receiver as BeautifyToolsFragment
                val item = argument as BeautifyToolItem
                val view = extra as View
                val viewModel = fragment.getToolsViewModel()
                val type = item.type
                val toolItems = viewModel.toolItems
                // The new list is built once from the value read here. The loop below then stores
                // it whatever value is current, so this branch replaces the list outright.
                val updated = (toolItems.value as Iterable<*>).map {
                    val toolItem = it as BeautifyToolItem
                    val selected = toolItem.type == type
                    // Preloads start inside the mapping, before the list is stored, once for each
                    // matching item per call.
                    if (selected && toolItem.needsPreload) {
                        CoroutineLaunch.launch(
                            ViewModelScopes.scopeOf(viewModel), null, null,
                            SuspendTask(viewModel, toolItem, null, 17), 3
                        )
                    }
                    BeautifyToolItem.copyWith(toolItem, selected, false, false, 247)
                }
                do {
                    val current = toolItems.value
                } while (!toolItems.compareAndSet(current, updated))
                // The tool is selected only when one is registered for the tapped type.
                val tool = viewModel.getTools().get(type) as ConfigurableTool?
                if (tool != null) {
                    viewModel.toolSelector.select(tool)
                }
                // Same centring scroll as id 0, skipped when the tapped view has zero width.
                val recyclerView = fragment.binding!!.toolsList
                if (view.width > 0) {
                    recyclerView.smoothScrollBy(
                        (view.width / 2.0f + view.x - recyclerView.width / 2.0f).toInt(), 0,
                        LinearInterpolator()
                    )
                }
                return Unit
            }
            5 -> {
                // Identical bindings to id 3.
                val program = receiver as DualTextureProgram
                val first = argument as GlTexture
                val second = extra as GlTexture
                GlTextures.bindTexture(1, program.firstSamplerLocation, first)
                GlTextures.bindTextureId(2, program.secondSamplerLocation, second.id)
                return Unit
            }
            6 -> {
                val scope = receiver as CoroutineScope
                val sheetState = argument as SheetState
                val action = extra as Function0<*>
                // Nothing is suspended here. The coroutine carrying the sheet state and action is
                // launched in the given scope, and the branch returns at once.
                CoroutineLaunch.launch(scope, null, null, SuspendTask(sheetState, action, null, 20), 3)
                return Unit
            }
            7 -> {
                // Returns null when childBounds finds no bounds, and otherwise returns those
                // bounds translated by the computed relocation offset.
                val node = receiver as RevealNode
                val bounds = RevealNode.childBounds(node, argument as LayoutHandle, extra as BoundsSource)
                var result: Any? = null
                if (bounds != null) {
                    val controller = node.controller
                    if (PackedSizes.isSame(controller.viewportSize, -1L)) {
                        StateErrors.throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits of the packed offset negates it.
                    result = bounds.translate(
                        controller.relocationOffset(bounds, controller.containerSize(), 0L) xor -0x7fffffff80000000L
                    )
                }
                return result
            }
            8 -> {
                val pins = receiver as PinnedCertificates
                var chain = argument as List<Certificate>
                val hostname = extra as String
                // The cleaner is optional. With no cleaner, or when it returns null, the chain is
                // used as passed.
                val cleaner = pins.chainCleaner
                if (cleaner != null) {
                    val cleaned = cleaner.clean(chain, hostname)
                    if (cleaned != null) {
                        chain = cleaned
                    }
                }
                // Every entry is cast, so a certificate that is not X509 throws
                // ClassCastException.
                return chain.map { it as X509Certificate }
            }
            9 -> {
                val pins = receiver as PinnedCertificates
                val handshake = argument as TlsHandshake
                val address = extra as ServerAddress
                // Unlike id 8, the cleaner is required here, and !! throws when it is missing. Its
                // result, possibly null, is returned uncast, and the hostname is taken from the
                // server address URL.
                return pins.chainCleaner!!.clean(handshake.peerCertificates(), address.url.host)
            }
            10 -> {
                // Settles pending bring-into-view requests from the newest end of the queue. While
                // the last request's bounds are null or already fully visible, that request is
                // removed and its continuation resumed with Unit. The first request still not
                // fully visible stops the loop.
                val controller = receiver as ContentInViewController
                val holder = argument as DeltaHolder
                val animator = extra as ScrollAnimator
                val queue = controller.requestQueue
                while (true) {
                    val requests = queue.requests as ObjectVector
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        VectorErrors.throwNoSuchElement("MutableVector is empty.")
                        return null
                    }
                    // The decremented size is the index of the last, newest request.
                    size--
                    val currentBounds = (requests.content[size] as PendingRequest).currentBounds.invoke() as BoundsRect?
                    if (currentBounds != null && !ContentInViewController.isFullyVisible(controller, currentBounds, 0L, 0L, 3)) {
                        break
                    }
                    val pending = queue.requests as ObjectVector
                    (pending.removeAt(pending.size - 1) as PendingRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Tracking is switched off only when the focused bounds exist and are fully
                // visible; null bounds leave it on.
                if (controller.trackingFocus) {
                    val focused = controller.focusedBounds.invoke() as BoundsRect?
                    if (focused != null && ContentInViewController.isFullyVisible(controller, focused, 0L, 0L, 3)) {
                        controller.trackingFocus = false
                    }
                }
                // The delta is written into the holder rather than returned; the branch itself
                // returns Unit.
                holder.delta = ContentInViewController.scrollDelta(controller, animator, 0L)
                return Unit
            }
            11 -> {
                val host = receiver as RecomposeHost
                val scope = argument as ScopeMarker
                val snapshot = extra as SlotSnapshot
                val tracker = host.tracker
                // The nested finally blocks restore, in reverse order, the enabled flag, then the
                // snapshot, group indices and pending map, then the current scope. This leaves
                // host and tracker as they were found whenever the body throws.
                val previousScope = tracker.currentScope
                try {
                    tracker.currentScope = scope
                    val previousSnapshot = host.snapshot
                    val previousIndices = host.groupIndices
                    val previousMap = host.pendingMap
                    // Group indices and pending map are cleared for as long as the given snapshot
                    // is installed.
                    host.groupIndices = null
                    host.pendingMap = null
                    try {
                        host.snapshot = snapshot
                        val previousEnabled = tracker.enabled
                        try {
                            tracker.enabled = false
                            // This path always fails.
                            throw NullPointerException()
                        } finally {
                            tracker.enabled = previousEnabled
                        }
                    } finally {
                        host.snapshot = previousSnapshot
                        host.groupIndices = previousIndices
                        host.pendingMap = previousMap
                    }
                } finally {
                    tracker.currentScope = previousScope
                }
            }
            12 -> {
                val registered = receiver as Ref.BooleanRef
                val connectivityManager = argument as ConnectivityManager
                val callback = extra as ConstraintNetworkCallback
                // The flag records whether the callback was registered. ConnectivityManager throws
                // IllegalArgumentException when unregistering a callback it does not hold, so the
                // call is skipped when the flag is false.
                if (registered.element) {
                    WorkLogger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister callback")
                    connectivityManager.unregisterNetworkCallback(callback)
                }
                return Unit
            }
            13 -> {
                val contentState = receiver as ObservableValue
                val keyFactoryState = argument as ObservableValue
                val itemCount = extra as Function0<*>
                // Both observed values and the item count are read each time this runs, so every
                // call returns a new provider built from the values at that moment.
                val content = contentState.value as ItemContent
                val keyFactory = keyFactoryState.value as Function1<Any?, Any?>
                // The count arrives as any Number and is truncated to Int.
                val count = (itemCount.invoke() as Number).toInt()
                return ContentItemProvider(content, keyFactory, count)
            }
            14 -> {
                val contentHolder = receiver as ContentHolder
                val state = argument as LazyStateHolder
                val scope = extra as ItemScope
                val content = contentHolder.value as IntervalContent
                // The range state's current value and the content are passed to d, and the result
                // goes into a new provider with the state, content and scope.
                val range = state.rangeTracker.rangeState.value as IntRange
                val keyIndexMap = androidx.compose.foundation.lazy.layout.d(range, content)
                return LazyItemProvider(state, content, scope, keyIndexMap)
            }
            15 -> {
                val fragment = receiver as MakeupToolsFragment
                val items = argument as List<*>
                val position = extra as IntHolder
                val viewModel = fragment.getToolsViewModel()
                // position.value indexes items directly, so an out-of-range position throws
                // IndexOutOfBoundsException before anything is selected.
                viewModel.selectItem(items.get(position.value) as MakeupItem)
                fragment.smoothScroller?.setTargetPosition(position.value)
                fragment.binding!!.itemsList.layoutManager?.startSmoothScroll(fragment.smoothScroller)
                // The preview refresh comes last, after selection and the scroll request.
                fragment.getEditorViewModel().refreshPreview()
                return Unit
            }
            16 -> {
                val density = receiver as ScreenDensity
                val confirmChange = argument as Function1<Any?, Boolean>
                val animationSpec = extra as SheetAnimationSpec
                // Each call returns a new sheet state starting Hidden.
                return SheetState(SheetVisibility.Hidden, density, confirmChange, animationSpec)
            }
            17 -> {
                val program = receiver as MaskBlurProgram
                val maskTexture = argument as GlTexture
                val texelSize = extra as SizeF
                // Uniform locations are looked up by name on every call. A name the program lacks
                // gives -1, and GLES ignores glUniform calls at location -1. The mask texture is
                // bound to unit 0.
                GlTextures.bindTexture(0, GLES20.glGetUniformLocation(program.programId, "uMaskTex"), maskTexture)
                // glUniform writes to the program currently in use, so the caller must have made
                // this program current before invoking.
                GLES20.glUniform2f(
                    GLES20.glGetUniformLocation(program.programId, "uTexelSize"), texelSize.width,
                    texelSize.height
                )
                GLES20.glUniform1f(
                    GLES20.glGetUniformLocation(program.programId, "uBlurRadiusPx"),
                    program.dimensions.toPixels(program.blurScale, 6.0f)
                )
                return Unit
            }
            18 -> {
                val anchor = receiver as ScrollAnchor?
                val reader = argument as SegmentReader
                val source = extra as SegmentSource
                // The reader is moved by the anchor's position minus its current offset. With no
                // anchor it stays where it is.
                if (anchor != null) {
                    reader.seek(reader.positionOf(anchor) - reader.offset)
                }
                val segments = Segments.read(reader, null, reader.offset, null)
                // lastKey is null when nothing was read or the last segment has no next key; the
                // following segments are then appended unchanged.
                val lastKey: Int? = (segments.lastOrNull() as Segment?)?.nextKey
                var following = source.segmentsAfter(lastKey)
                if (lastKey != null && following.isNotEmpty()) {
                    // The first following segment continues from the last read one.
                    val first = following.first() as Segment
                    val rest = following.drop(1)
                    // Example: if the last read segment has nextKey 42 and the source returns [A,
                    // B], the page ends with Segment(A.index, A.content, 42) followed by B.
                    following = listOf(Segment(first.index, first.content, lastKey)) + rest
                }
                val all = segments + following
                // The source is asked whether more exists only after both reads.
                val hasMore = source.hasMore()
                return SegmentPage(all, hasMore)
            }
            19 -> {
                val session = receiver as FrameSession
                val frameInfo = argument as FrameInfo
                val pixels = extra as ByteBuffer
                // Cache creation, storing and the history push all happen under cacheLock, so two
                // frames passed through this branch cannot interleave their store and history
                // entry.
                synchronized(session.cacheLock) {
                    // The cache is created on the first frame and sized from that frame's
                    // dimensions, and later frames reuse it. context!! throws if the session has
                    // no context at that point.
                    if (session.frameCache == null) {
                        val cacheFile = File(session.context!!.cacheDir, session.cacheFileName)
                        CacheFiles.prepare(cacheFile)
                        session.cacheFile = cacheFile
                        session.frameCache = FrameCache(Size(frameInfo.width, frameInfo.height), cacheFile)
                    }
                    val frameCache = session.frameCache
                    if (frameCache != null) {
                        // Keys of the applied tools are collected into a set, so duplicates
                        // collapse.
                        val appliedKeys = (session.toolsHolder.getState().appliedTools.value as Iterable<*>)
                            .map { (it as Tool).getKey() }
                            .toSet()
                        // Pixels are copied into a fresh direct buffer in native byte order, so
                        // later changes to the caller's buffer do not alter what is stored.
                        // Rewinding the source makes the copy start at position 0 and run to its
                        // limit.
                        val buffer = ByteBuffer.allocateDirect(pixels.capacity()).order(ByteOrder.nativeOrder())
                        val sourceBuffer = ByteBuffers.asReadable(pixels)
                        sourceBuffer.rewind()
                        buffer.put(sourceBuffer)
                        buffer.rewind()
                        val stored = frameCache.store(buffer)
                        val history = session.history
                        // The previous state takes the cache URI read after store, the revision
                        // recorded for currentKey, no applied keys and false. The next state takes
                        // the stored URI, the session's current revision, the applied keys and the
                        // changed flag.
                        val previous = HistoryState(
                            frameCache.getUri(),
                            session.revisions.revisionOf(session.currentKey).toInt(),
                            emptySet(),
                            false
                        )
                        val next = HistoryState(stored.uri, session.revision.get(), appliedKeys, stored.changed)
                        // type is null when no configurable tool is current, and the entry is
                        // pushed with that null.
                        val type = (session.currentTool as ConfigurableTool?)?.type
                        history.push(HistoryEntry(previous, next, type))
                        // The session is notified while the lock is still held.
                        session.onFrameStored(stored.changed)
                    }
                }
                return Unit
            }
            20 -> {
                val fragment = receiver as SculptToolsFragment
                val mode = argument as SculptMode
                val settings = extra as SculptSettings
                // The work is launched in the fragment's lifecycle scope, and the branch returns
                // at once.
                CoroutineLaunch.launch(
                    LifecycleScopes.scopeOf(fragment), null, null,
                    SculptTask(fragment, mode, settings, null, 2), 3
                )
                return Unit
            }
            21 -> {
                val fragment = receiver as SkinToolsFragment
                val item = argument as SkinToolItem
                val view = extra as View
                val viewModel = fragment.getToolsViewModel()
                val type = item.type
                val toolItems = viewModel.toolItems
                do {
                    val current = toolItems.value
                    // Every item gets false as its first flag, and only the tapped type gets true
                    // in the second. The list is rebuilt from the value read on each retry.
                    val updated = (current as List<*>).map {
                        val toolItem = it as SkinToolItem
                        SkinToolItem.copyWith(toolItem, false, toolItem.type == type, false, 119)
                    }
                } while (!toolItems.compareAndSet(current, updated))
                // As in id 4, the tool is selected only when one is registered for the type.
                val tool = viewModel.getTools().get(type) as ConfigurableTool?
                if (tool != null) {
                    viewModel.toolSelector.select(tool)
                }
                val recyclerView = fragment.binding!!.toolsList as RecyclerView
                if (view.width > 0) {
                    recyclerView.smoothScrollBy(
                        (view.width / 2.0f + view.x - recyclerView.width / 2.0f).toInt(), 0,
                        LinearInterpolator()
                    )
                }
                return Unit
            }
            22 -> {
                val fragment = receiver as ExportFragment
                val bitmap = argument as Bitmap
                val target = extra as ExportTarget
                // The overlay is hidden on the calling thread. The rest runs in UiTask through
                // runOnUiThread, which runs at once on the UI thread and is posted otherwise.
                // requireActivity throws IllegalStateException when the fragment is detached.
                fragment.getOverlay().hide()
                fragment.requireActivity().runOnUiThread(UiTask(fragment, bitmap, target, 7))
                return Unit
            }
            23 -> {
                val selectedItem = receiver as UncropToolItem
                val fragment = argument as UncropToolsFragment
                val view = extra as View
                val type = selectedItem.type
                // The apply layout is enabled for any type other than none, and this branch never
                // disables it.
                if (type != EditorToolTypes.uncropNone()) {
                    (fragment.binding!!.applyLayout as ConstraintLayout).isEnabled = true
                }
                val editorViewModel = fragment.getEditorViewModel()
                val uncropMode = editorViewModel.uncropMode
                do {
                    // The uncrop mode is replaced with a new selection for the tapped type
                    // whatever its current value.
                    val current = uncropMode.value
                } while (!uncropMode.compareAndSet(current, UncropModeSelection(type)))
                val viewModel = fragment.getToolsViewModel()
                val toolItems = viewModel.toolItems
                // As in id 4, this list is built once, preloads start during the mapping, and the
                // loop stores the list outright.
                val updated = (toolItems.value as Iterable<*>).map {
                    val toolItem = it as UncropToolItem
                    val selected = toolItem.type == type
                    if (selected && toolItem.needsPreload) {
                        CoroutineLaunch.launch(
                            ViewModelScopes.scopeOf(viewModel), null, null,
                            PreloadTask(viewModel, toolItem, null, 17), 3
                        )
                    }
                    UncropToolItem.copyWith(toolItem, selected, false, false, false, 123)
                }
                do {
                    val current = toolItems.value
                } while (!toolItems.compareAndSet(current, updated))
                // currentTool becomes null when no tool is registered for the type.
                viewModel.currentTool = viewModel.getTools().get(type) as Tool?
                val recyclerView = fragment.binding!!.toolsList as RecyclerView
                if (view.width > 0) {
                    recyclerView.smoothScrollBy(
                        (view.width / 2.0f + view.x - recyclerView.width / 2.0f).toInt(), 0,
                        LinearInterpolator()
                    )
                }
                return Unit
            }
            24 -> {
                val updater = receiver as ProgressUpdater
                val id = argument as UUID
                val data = extra as WorkData
                val workSpecId = id.toString()
                val logger = WorkLogger.get()
                val tag = ProgressUpdater.TAG
                logger.debug(tag, "Updating progress for $id ($data)")
                val workDatabase = updater.workDatabase
                // The spec lookup and the progress insert share one transaction.
                // setTransactionSuccessful is reached only when nothing throws, so on any failure
                // endTransaction rolls back.
                workDatabase.beginTransaction()
                try {
                    // A missing spec throws IllegalStateException, which the catch below logs and
                    // rethrows.
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Only a RUNNING spec gets progress stored. Otherwise a warning is logged, and
                    // the transaction still commits with nothing written.
                    if (workSpec.state == WorkState.RUNNING) {
                        workDatabase.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        WorkLogger.get().warning(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    WorkLogger.get().error(tag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    workDatabase.endTransaction()
                }
                // The branch's result is null rather than Unit.
                return null
            }
            // These ids pass the three values, after casting, straight to static helpers and
            // return their result.
            25 -> return com.inmobi.media.e.a(receiver as Function0<*>, argument as N0, extra as Vg)
            26 -> return com.inmobi.media.em.a(receiver as XmlPullParser, argument as com.inmobi.media.em, extra as IntHolder)
            else -> return com.inmobi.media.em.a(receiver as XmlPullParser, argument as com.inmobi.media.em, extra as ArrayList<*>)
        }
    }
}
