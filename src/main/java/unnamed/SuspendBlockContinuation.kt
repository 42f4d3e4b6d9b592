/*
 * Bundles many unrelated suspend lambdas into one class. The integer kind chosen at construction
 * selects a branch in invoke, and each branch casts the captured values and the int to the types
 * it expects. Callers pick a constructor that fills only the captures their kind reads, then call
 * invoke with a receiver whose meaning also depends on the kind: a coroutine scope, a flow
 * collector, a pair, or nothing. Branches cover editor tools, render gates, scrolling, network
 * fetches, cache lookups and preference-store reads and writes. Kind 24 builds a kind 23 instance
 * and runs it. A capture of the wrong type fails with a ClassCastException only when invoke runs.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Trace
import androidx.compose.runtime.snapshotFlow
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.cache.core.dao.ContentBlobDao
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.MainViewFragment
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend block whose behaviour is selected by [kind]; the captured values are held in
 * [first], [second] and [third], and the block's receiver is passed to [invoke].
 */
class SuspendBlockContinuation private constructor(
    private val kind: Int,
    private var first: Any?,
    private var second: Any?,
    private val third: Any?,
    private var i: Int,
) : suspend (Any?) -> Any? {

    /**
     * Fills all three captures and sets i to 0; the continuation argument is not kept.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, first, second, third, 0)

    /**
     * Leaves first null, so it suits only kinds that never read first.
     */
    constructor(second: Any?, third: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, second, third, 0)

    /**
     * Only third is captured; first and second stay null.
     */
    constructor(third: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, null, third, 0)

    /**
     * Fixes kind at 29, which no numbered branch matches, so invoke takes the else branch, where i
     * is passed on to the filter renderer.
     */
    constructor(model: FiltersToolsViewModel, item: FilterToolItem, i: Int, continuation: Continuation<*>?) :
        this(29, null, model, item, i)

    /**
     * Most branches return Unit. Kinds 13, 19, 20, 22 and 25 return a computed value, and kind 18
     * returns a SendOutcome.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        // Runs the request, then disposes the optional resource; a null third skips disposal.
        0 -> {
            (first as RequestRunner).execute(second as RunRequest)
            (third as DisposableResource?)?.dispose()
            Unit
        }
        // Loads a layer, renders its preview, applies its parameters and records it in history, in
        // that order.
        1 -> {
            val item = second as LayerItem
            val model = first as LayerToolViewModel
            val history = model.history
            val renderer = model.renderer
            val busy = model.busy
            // The busy flag is raised before the previous load is cancelled and stays raised until
            // the preview has rendered.
            busy.update { true }
            // Cancelling an earlier load job keeps only one load running per model.
            model.loadJob?.cancel(null)
            val load = ViewModelScopes.scopeOf(model).async(block = LayerLoadBlock(model, null, 1))
            model.loadJob = load
            load.await()
            val bitmap = model.previewBitmap
            if (bitmap != null) {
                // Bridges the callback-style renderPreview into a suspension; the coroutine
                // resumes only when the callback fires.
                suspendCancellableCoroutine<Any?> { continuation ->
                    renderer.renderPreview(bitmap, ContinuationCallback(continuation, 4))
                }
            }
            busy.update { false }
            // Applies the new state's params before the saved state is restored, so a saved spec
            // for the same item id is applied on top.
            model.applyState(item, (third as LayerState).params, false)
            val saved = model.savedStates[item.id] as LayerState?
            if (saved != null) {
                // A saved state may not map to a render spec; a null spec skips both applySpec and
                // restoreSpec.
                val spec = LayerToolViewModel.toRenderSpec(saved)
                if (spec != null) {
                    renderer.applySpec(spec, saved.intensity, 100)
                    model.restoreSpec(spec, item, 100)
                }
            }
            history.push(item)
            // The event carries the set of keys of every entry now in history, so duplicate keys
            // appear once.
            val keys = (history.snapshot().items.value as Iterable<HistoryEntry>).map { it.key() }.toSet()
            model.events.post(HistoryChangedEvent(HistoryPayload(100, keys), item.toEntry(100)))
            Unit
        }
        2 -> {
            // Applies both selections through the same applier with the same tool type, second
            // before third.
            val toolApplier = (first as EditorToolController).toolApplier
            toolApplier.applyTool(second as ToolSelection, EditorToolController.TOOL_TYPE, true)
            toolApplier.applyTool(third as ToolSelection, EditorToolController.TOOL_TYPE, true)
            Unit
        }
        // Waits for the renderer, prepares it, pauses, finishes the gate and releases the
        // renderer.
        3 -> {
            val onDone = third as Function0<*>
            val controller = first as EditorToolController
            val gate = controller.rendererGate
            // If the gate is not ready within 3000 ms, onDone runs at once and the renderer is
            // never prepared or released.
            if (!gate.awaitReady(3000L)) {
                onDone()
            } else {
                controller.renderer().prepare(controller.renderSource())
                // A fixed 250 ms pause separates prepare from finish.
                delay(250.toDuration(DurationUnit.MILLISECONDS))
                RenderGate.finish(
                    gate, RenderTarget.SURFACE_RENDERER, second as ToolAction == ToolAction.APPLY, onDone, 4,
                )
                controller.renderer().release()
            }
            Unit
        }
        // Disables touch input and the tool panel while the work runs on the background
        // dispatcher, then re-enables both.
        4 -> {
            val controller = second as EditorToolController
            val toolPanel = controller.toolPanel
            val fragment: MainViewFragment = controller.mainViewFragment
            val scope = receiver as CoroutineScope
            // BlockingTouchListener replaces the normal listener, so canvas touches have no effect
            // while the task runs.
            EditorToolController.canvasView(controller).setOnTouchListener(BlockingTouchListener(0))
            fragment.setToolPanelEnabled(toolPanel, false)
            val task = ScopeTasks.asyncIn(
                scope, controller.dispatchers.background(), BackgroundBlock(third as Function0<*>, null, 0),
            )
            // The controls are restored only after the background task completes normally.
            task.await()
            EditorToolController.canvasView(controller).setOnTouchListener(controller.touchListener)
            fragment.setToolPanelEnabled(toolPanel, true)
            Unit
        }
        5 -> {
            val index = third as IndexState
            val size = ((first as ItemsHolder).items as Collection<*>).size
            val value = index.intValue
            // Scrolls only when the index is in range. With 5 items, index 5 or -1 is skipped and
            // 0 to 4 scroll.
            if (value >= 0 && value < size) {
                PagerScroll.scrollToItemCentered(second as ListScrollState, index.intValue, 0)
            }
            Unit
        }
        6 -> {
            (first as suspend (Any?) -> Any?)(second)
            (third as CoroutineScope).cancel(ScopeStopException())
            Unit
        }
        7 -> {
            // Collects a snapshotFlow of the reader lambda; the collector keeps the latest value
            // in the shared ObjectRef and calls the captured function with the scope.
            val scope = receiver as CoroutineScope
            val latest = Ref.ObjectRef<Any?>()
            snapshotFlow(second as () -> Any?)
                .collect(LatestCollector(latest, scope, third as Function2<*, *, *>, 1))
            Unit
        }
        8 -> {
            (second as suspend (Any?, Any?) -> Any?)((third as InputHandler).handlerScope, receiver)
            Unit
        }
        9 -> {
            // Here the receiver is a pair whose two halves are passed separately to the callback.
            val pair = receiver as Pair<*, *>
            (second as PairedInputCallback).onInput((third as InputHandler).handlerScope, pair.first, pair.second)
            Unit
        }
        10 -> {
            val state = second as PagerStateHolder
            // Observes the pager state through snapshotFlow and forwards each value to the
            // receiver and the captured ValueState.
            snapshotFlow(StateReader(state, 10))
                .collect(LatestCollector(receiver as StateProducer, state, third as ValueState))
            Unit
        }
        // Like kind 3, but the mask is applied only for APPLY, and finish is always called with
        // false.
        11 -> {
            val onDone = third as Function0<*>
            val tool = first as BrushToolController
            val gate = tool.renderGate
            // A gate not ready within 3000 ms skips the mask and calls onDone directly.
            if (gate.awaitReady(3000L)) {
                if (second as ToolAction == ToolAction.APPLY) {
                    tool.applyMask(tool.maskView().getMask())
                }
                RenderGate.finish(gate, RenderTarget.SURFACE_RENDERER, false, onDone, 4)
            } else {
                onDone()
            }
            Unit
        }
        12 -> {
            val tool = second as BrushToolController
            val scope = receiver as CoroutineScope
            // Blocks canvas touches while the mask work runs on the background dispatcher, then
            // restores the tool's own listener.
            BrushToolController.canvasView(tool).setOnTouchListener(BlockingTouchListener(0))
            val task = ScopeTasks.asyncIn(scope, tool.dispatchers.background(), MaskWorkBlock(third as MaskWork, null, 3))
            task.await()
            BrushToolController.canvasView(tool).setOnTouchListener(tool.touchListener)
            Unit
        }
        13 -> {
            val callbacks = third as ProcessingCallbacks
            // Returns the pipeline's result; the three step blocks share the callbacks and differ
            // only by their kind numbers 0, 1 and 2.
            BitmapPipeline.process(
                first as ProcessingEngine,
                second as Bitmap,
                ProcessingStepBlock(callbacks, null, 0),
                ProcessingStepBlock(callbacks, null, 1),
                ProcessingStepBlock(callbacks, null, 2),
            )
        }
        // Brings a child's bounds into view, queuing a request on the viewport node and suspending
        // until that request finishes or is cancelled.
        14 -> {
            val requester = first as ViewportRequester
            val node = requester.viewportNode
            val boundsProvider = ChildBoundsProvider(requester, second as LayoutTarget, third as BoundsSource)
            val bounds = boundsProvider.invoke() as Bounds?
            if (bounds != null && !ViewportNode.isFullyVisible(node, bounds, 0L, 0L, 3)) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val request = ViewportRequest(boundsProvider, continuation)
                    val queue = node.requestQueue
                    val requests = queue.requests as RequestVector
                    // Bounds are read again inside the suspension; if they have become null, the
                    // coroutine resumes at once and nothing is queued.
                    val requestBounds = boundsProvider.invoke() as Bounds?
                    if (requestBounds == null) {
                        continuation.resume(Unit)
                    } else {
                        // The cancellation handler is registered with the queue and this request
                        // before insertion.
                        continuation.invokeOnCancellation(CallbackBlock(12, queue, request))
                        // Walk the queued requests from the newest to the oldest.
                        val range = 0 until requests.size
                        val start = range.first
                        var index = range.last
                        var inserted = false
                        if (start <= index) {
                            while (true) {
                                val existing = (requests.content[index] as ViewportRequest).bounds.invoke() as Bounds?
                                if (existing != null) {
                                    val intersection = requestBounds.intersect(existing)
                                    // An intersection equal to the new bounds means the new area
                                    // lies inside the existing one. With existing (0,0,100,100)
                                    // and new (10,10,50,50), the request is inserted just after
                                    // the existing one and the walk stops.
                                    if (intersection == requestBounds) {
                                        requests.add(index + 1, request)
                                        inserted = true
                                        break
                                    }
                                    // Reached when the existing bounds are not contained in the
                                    // new ones either, so the two areas only partly overlap or are
                                    // disjoint.
                                    if (intersection != existing) {
                                        val cause = CancellationException(
                                            "bringIntoView call interrupted by a newer, non-overlapping call",
                                        )
                                        var last = requests.size - 1
                                        if (last <= index) {
                                            while (true) {
                                                (requests.content[index] as ViewportRequest).continuation.cancel(cause)
                                                if (last == index) {
                                                    break
                                                }
                                                last++
                                            }
                                        }
                                    }
                                }
                                if (index == start) {
                                    break
                                }
                                index--
                            }
                        }
                        // If no queued request contains the new bounds, the request goes to the
                        // front of the queue.
                        if (!inserted) {
                            requests.add(0, request)
                        }
                        // Starts the animation only when one is not already running, so the queue
                        // is driven by a single animation.
                        if (!node.animationRunning) {
                            node.startAnimation(0L)
                        }
                    }
                }
            }
            Unit
        }
        15 -> {
            val source = third as IndexedSource
            val collector = receiver as FlowCollector<Any?>
            // The whole list is loaded before start is called, and only then emitted item by item.
            val list = (source.loader as ItemLoader).loadAll() as List<*>
            (source.starter as Startable).start()
            for (value in list) {
                collector.emit(value)
            }
            Unit
        }
        16 -> {
            val scope = receiver as SessionScope
            (second as Registrar).register(ScopeCallback(scope, 9))
            (third as suspend (Any?) -> Any?)(scope)
            Unit
        }
        17 -> {
            val scope = receiver as CoroutineScope
            val collector = second as FlowCollector<Any?>
            // Emits everything the channel source produces in the receiver scope.
            collector.emitAll((third as ChannelSource).produce(scope))
            Unit
        }
        18 -> {
            val sink = second as ElementSink
            // A failed send is not thrown: its exception is wrapped in ClosedOutcome and returned
            // inside SendOutcome.
            val outcome = runCatching { sink.send(third) }
            val result = if (outcome.isFailure) ClosedOutcome(outcome.exceptionOrNull()) else Unit
            SendOutcome(result)
        }
        19 -> {
            val key = third as String
            val dao: ContentBlobDao = (second as CollageCache).blobDao
            // Returns null when no cache entry exists for the key.
            val entry: ContentBlobEntry = dao.find(key) ?: return null
            // The access time is updated before the directory is checked, so even an entry whose
            // directory is gone gets touched.
            dao.touch(key, System.currentTimeMillis())
            val file = File(entry.dirPath)
            if (!file.exists()) null else file
        }
        20 -> {
            // Maps a download to a result: 200 gives ContentFetched with the ETag, 304
            // ContentNotModified, 404 or 410 ContentNotFound, and any other code
            // FetchFailed(false).
            val fetcher = first as ContentFetcher
            try {
                val response = fetcher.api.download(second as String, third as String) as HttpResult
                try {
                    var truncated = false
                    val raw = response.raw
                    val body = response.body
                    val code = raw.code
                    val etag = raw.headers.get("ETag")
                    var result: Any? = null
                    if (code != 200) {
                        result = if (code != 304) {
                            if (code != 404 && code != 410) FetchFailed(false) else ContentNotFound
                        } else {
                            ContentNotModified
                        }
                    } else {
                        var bytes: ByteArray? = null
                        val source = (body as HttpBody?)?.source()
                        if (source == null) {
                            bytes = ByteArray(0)
                        } else {
                            // Reads at most 4 MiB; a larger body is reported as a failure.
                            source.request(4194305L)
                            if (source.buffer.size <= 4194304L) {
                                bytes = source.readByteArray()
                            }
                        }
                        if (bytes == null) {
                            bytes = ByteArray(0)
                            truncated = true
                        }
                        result = ContentFetched(bytes, etag)
                    }
                    if (truncated) {
                        result = FetchFailed(false)
                    }
                    result
                } finally {
                    // Body and error body are closed separately, each swallowing its own
                    // exception, so a failed close neither hides the result nor skips the other
                    // close.
                    try {
                        (response.body as HttpBody?)?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        response.errorBody?.close()
                    } catch (e: Exception) {
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown before the generic Exception catch, so cancellation is never turned
                // into FetchFailed.
                throw e
            } catch (e: IOException) {
                // The failure records whether connectivity reports Offline at the time of the
                // IOException.
                FetchFailed(fetcher.connectivity.current() is Offline)
            } catch (e: Exception) {
                FetchFailed(false)
            }
        }
        21 -> {
            val store = third as PreferenceStore
            val collector = receiver as FlowCollector<Any?>
            // The first state is read on the store's own coroutine context.
            val state = withContext(store.scope.coroutineContext, StoreReadBlock(store, null, 2)) as StoreState
            // Only a loaded state lets collection continue: a failed state rethrows its error, a
            // final state ends the flow with no emission, and pending or unread states raise an
            // error.
            if (state !is LoadedState) {
                if (state !is UnreadState) {
                    if (state is FailedState) {
                        throw state.error
                    }
                    if (state is FinalState) {
                        return Unit
                    }
                    if (state is PendingState) {
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    Branches.unreachable()
                    return null
                }
                error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            // Emits the current value first, then follows the state flow, filtered against this
            // first state and deduplicated, with a completion block attached.
            collector.emit(state.value)
            val reads = FlowTransform(StoreReadBlock(store, null, 0), store.stateHolder.states)
            val filtered = FlowTransform(reads, StatePredicate(2, 2, null), 2)
            val fresh = FlowTransform(filtered, StateFilterBlock(state, null, 14), 1)
            val distinct = DistinctFlow(fresh, 3)
            val flow = CompletionFlow(distinct, StoreCompletionBlock(store, null), 0)
            collector.emitAll(flow)
            Unit
        }
        22 -> {
            val store = second as PreferenceStore
            val scope = receiver as CoroutineScope
            val ack = CompletableDeferred<Any?>()
            val current = store.stateHolder.current()
            // A loaded state is replaced by a pending state carrying the same version before it
            // goes into the message.
            val state = if (current is LoadedState) PendingState(current.version) else current
            val message = UpdateMessage(third as Function2<*, *, *>, ack, state, scope.coroutineContext)
            val actor = store.writeActor
            val offer = actor.queue.offer(message)
            // A closed queue throws its cause, or a ChannelClosedError when it closed without one.
            if (offer is ClosedOutcome) {
                throw offer.cause ?: ChannelClosedError("Channel was closed normally")
            }
            if (offer !is FailedOutcome) {
                // The consumer is launched only when the counter was 0 before the increment, so at
                // most one consumer is started for a run of queued messages.
                if ((actor.pendingCount.counter as AtomicInteger).getAndIncrement() == 0) {
                    actor.scope.launch(block = ActorConsumeBlock(actor, null, 5))
                }
                // Suspends until the actor completes the acknowledgement and returns that result.
                ack.await()
            } else {
                error("Check failed.")
            }
        }
        23 -> {
            val inProgress = (second as MutationState).inProgress as SnapshotValueState
            // The flag is true while the block runs and is reset in finally, even on failure or
            // cancellation.
            inProgress.value = true
            try {
                (third as suspend (Any?) -> Any?)(receiver)
            } finally {
                inProgress.value = false
            }
            Unit
        }
        24 -> {
            val state = first as MutationState
            val mutex = state.mutex as PriorityMutex
            val scope = state.scope as MutationScope
            val priority = second as MutationPriority
            // Builds a kind 23 instance with the mutation state as second and the block as third,
            // then runs it under the mutex at the given priority.
            val block = SuspendBlockContinuation(state, third, null, 23)
            coroutineScope(MutatorBlock(priority, mutex, block, scope, null))
            Unit
        }
        25 -> {
            val initializer = first as ServiceInitializer
            (initializer.initJob as Deferred<*>).await()
            val service = (initializer.serviceLazy as Lazy<*>).value as RemoteService
            service.request(second as String, third as Duration)
        }
        26 -> {
            (second as DragHandler).invoke(CallbackBlock(20, receiver, third))
            Unit
        }
        27 -> {
            val node = second as DragNode
            // The velocity is scaled by 1.0F, and only the component on the node's drag axis is
            // passed on: y for Vertical, x otherwise.
            val velocity = VelocityMath.scale((third as DragStop).velocity, 1.0F)
            val amount = if (node.orientation == Axis.Vertical) VelocityMath.y(velocity) else VelocityMath.x(velocity)
            node.onDragStopped.invoke(receiver as CoroutineScope, amount)
            Unit
        }
        28 -> {
            val activity = first as EditorActivity
            activity.toolLauncher().openTool(
                activity, second as Bitmap, third as EditorToolTypes, ToolClosedCallback(activity, 11),
            )
            Unit
        }
        else -> {
            val scope = receiver as CoroutineScope
            val model = second as FiltersToolsViewModel
            val item = third as FilterToolItem
            // Each call takes a new cookie from the shared counter, so concurrent async trace
            // sections stay distinct.
            val cookie = TraceCookies.counter.incrementAndGet()
            Trace.beginAsyncSection(TraceNames.truncate("FiltersToolsViewModel.applyTool"), cookie)
            try {
                val bitmap = BitmapLoading.load(model.assets.task(AssetPack.ASSET_PACK_FILTERS, item.path))
                // The filter result is applied only if the scope is still active after the asset
                // bitmap has loaded.
                if (scope.isActive) {
                    model.filterRenderer.applyFilterResult(bitmap, i)
                }
            } finally {
                // The trace section is closed in finally, even when loading fails.
                TraceNames.endSection(cookie, "FiltersToolsViewModel.applyTool")
            }
            Unit
        }
    }
}
