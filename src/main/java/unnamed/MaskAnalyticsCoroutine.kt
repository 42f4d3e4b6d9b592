/*
 * Collects top-level suspend functions that run editor tool work, move values between flows,
 * channels and Compose state, and update view-model state from the results. Tool work in
 * runToolTask and processMask follows one path: build inputs, run a task under
 * ProcessingHelpers.runWithTimeout, then hand the outcome and tool type to ResultDispatcher with a
 * callback that wraps the listener. The flow helpers tie collection to a Lifecycle, to subscriber
 * counts or to a rendezvous channel, and release resources in finally or awaitClose blocks. Other
 * functions reach outside services: an HTTPS JSON GET, a task-status API, a settings store and a
 * table-invalidation registry.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.SizeF
import android.view.ScrollCaptureSession
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Runs the task's block under the task's own timeout, then passes the helper's result and the
 * task's tool type to the dispatcher, which reports it through the listener.
 */
suspend fun runToolTask(task: ToolTask, context: Context, image: ImageData, listener: ResultListener) {
    val result = ProcessingHelpers.runWithTimeout(task.timeoutMillis, ToolTaskBlock(task, context, image, null))
    ResultDispatcher.dispatch(result, task.toolType(), ResultCallback(listener, 4))
}

suspend fun forwardSnapshotValues(
    source: SnapshotSource,
    first: MutableState<*>,
    second: MutableState<*>,
    listener: StateListener
) {
    // snapshotFlow emits again when a snapshot state read inside StateReader changes and the new
    // result differs from the last one; collection suspends until the caller is cancelled.
    snapshotFlow(StateReader(source, 0)).collect(ValueCollector(first, second, listener, 0))
}

suspend fun persistAppVersion(startup: AppStartup, settings: SettingsStore, version: String, build: String) {
    // Waits for the environment's initialization to finish, so both settings writes happen only
    // after it completes.
    startup.environment().initialization.await()
    // The keys are written in order; if the first write throws, the second is skipped. The error
    // is only logged, so callers do not see an Exception from either write.
    try {
        settings.put(SettingKey.APP_VERSION, version)
        settings.put(SettingKey.APP_BUILD, build)
    } catch (e: Exception) {
        startup.environment().logger().error("Failed to persist app version/build: $e")
    }
}

suspend fun <T, V : AnimationVector> animateToTarget(
    target: T,
    animatable: Animatable<T, V>,
    spec: MutableState<AnimationSpec<T>>,
    onFinished: MutableState<((T) -> Unit)?>
) {
    // Returns early when the value is already the animatable's target, so a repeated call neither
    // restarts a running animation nor fires onFinished again.
    if (target == animatable.targetValue) return
    // animateTo suspends until the animation ends and throws if it is cancelled, so onFinished
    // runs only after a completed animation. The callback is read from state afterwards, so the
    // latest one set receives the final value.
    animatable.animateTo(target, spec.value)
    onFinished.value?.invoke(animatable.value)
}

suspend fun ProducerScope<Any?>.producePreviews(renderer: PreviewRenderer, specs: Set<*>, source: String) {
    // Decodes the bitmap on the IO dispatcher and waits for it, because rendering needs the image.
    val bitmap = async(Dispatchers.IO, block = BitmapTask(renderer, source, null, 9)).await()
    val previews = renderer.renderPreviews(specs, bitmap)
    // The adapter receives the previews together with a ChannelSender built on this producer
    // scope, and the list is refreshed to show them.
    renderer.adapter.previewItems = PreviewItems(previews, ChannelSender(this, 0))
    renderer.listView.refresh()
    // Suspends until the channel is closed or the collector cancels, then runs PreviewCleanup on
    // the renderer and these previews.
    awaitClose(PreviewCleanup(renderer, previews, 1))
}

/**
 * Starts one IO-dispatched async per spec before awaiting any of them, so all previews render
 * concurrently. Results keep the order of specs, and awaitAll throws as soon as any render fails.
 */
suspend fun CoroutineScope.renderPreviewsAsync(
    specs: Iterable<PreviewSpec>,
    bitmap: Bitmap,
    renderer: PreviewRenderer
): List<Any?> =
    specs.map { spec -> async(Dispatchers.IO, block = RenderPreviewTask(spec, bitmap, renderer, null, 13)) }.awaitAll()

// Runs one task per quadrant of the reference bitmap's size in parallel.
suspend fun CoroutineScope.processQuadrants(reference: Bitmap, first: Bitmap, second: Bitmap): List<Any?> {
    // Halves use integer division, so odd sizes split unevenly. For example, a width of 101 gives
    // a halfWidth of 50, leaving 51 columns between halfWidth and width.
    val width = reference.width
    val height = reference.height
    val halfWidth = width / 2
    val halfHeight = height / 2
    // All four tasks start before awaitAll, so they run at the same time in this scope. Results
    // come back in the order top-left, the two edge regions, then bottom-right, and a failure in
    // any task makes awaitAll throw.
    return listOf(
        async(block = TopLeftTask(halfWidth, halfHeight, first, second, null)),
        async(block = EdgeRegionTask(halfWidth, width, halfHeight, 0, first, second, null)),
        async(block = EdgeRegionTask(halfWidth, halfHeight, height, 1, first, second, null)),
        async(block = BottomRightTask(halfWidth, width, halfHeight, height, first, second, null))
    ).awaitAll()
}

suspend fun captureScrollImage(
    handler: ScrollCaptureHandler,
    session: ScrollCaptureSession,
    captureArea: Rect,
    onComplete: Consumer<Rect>
) {
    // The framework Rect is converted to IntBounds for the handler, and the returned bounds are
    // converted back to a Rect for the consumer.
    val bounds = handler.captureImage(
        session,
        IntBounds(captureArea.left, captureArea.top, captureArea.right, captureArea.bottom)
    )
    onComplete.accept(BoundsConversions.toAndroidRect(bounds))
}

/**
 * The step pairs a fallback background with an optional image; when there is no image, or it
 * resolves to null, the fallback is used.
 */
suspend fun applyBackgroundStep(viewModel: BackgroundViewModel, step: Pair<Background, ImageData?>) {
    val fallback = step.first
    val image = step.second
    var background = fallback
    if (image != null) {
        // Resolution runs on the view model's default dispatcher rather than on the caller's
        // thread.
        background = withContext(viewModel.dispatchers.getDefault(), ResolveBackgroundTask(image, null, 10))
            ?: fallback
    }
    // The comparison is by identity, so an equal but distinct Background object still counts as a
    // change and is posted.
    if (background !== viewModel.currentBackground) {
        viewModel.currentBackground = background
        val canvasBitmap = viewModel.canvasState.value.document.layer.bitmap
        // A change is marked instant when the canvas layer bitmap and the source bitmap differ in
        // width or height. For example, a 1024x768 canvas against a 2048x1536 source gives
        // instant=true.
        val instant = canvasBitmap.width != viewModel.sourceBitmap().width ||
            canvasBitmap.height != viewModel.sourceBitmap().height
        val log = AppLog.tree
        log.tag("Background")
        log.debug("step background -> %s (dark=%s, instant=%s)", image?.id ?: "initial", background.dark, instant)
        viewModel.backgroundChanges.post(BackgroundChange(background, instant))
    }
}

fun deliverCallback(holder: CallbackHolder, key: String, payload: CallbackPayload, code: Int, message: String) {
    val registry = holder.registry
    // Callbacks are one-shot: a found entry is invoked and then removed, and a missing key is
    // ignored. If the callback throws, the entry stays, because removal comes after the call.
    val callback = registry.callbacks[key]
    if (callback != null) {
        callback.invoke(payload, code, message)
        registry.callbacks.remove(key)
    }
}

suspend fun storeToolImages(
    viewModel: StoreToolViewModel,
    first: ImageData,
    toolType: EditorToolTypes,
    second: ImageData
) {
    // Both images are stored under the same tool type, in sequence; the second store starts only
    // after the first returns.
    viewModel.imageStore.store(first, toolType, true)
    viewModel.imageStore.store(second, toolType, true)
}

suspend fun ProducerScope<Any?>.forwardWhileStarted(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    upstream: Flow<Any?>
) {
    // repeatOnLifecycle forwards upstream into this channel each time the lifecycle reaches
    // minState and cancels forwarding when it drops below. It returns only once the lifecycle is
    // destroyed, and then the channel is closed so collectors finish.
    lifecycle.repeatOnLifecycle(minState, ForwardToChannel(upstream, this, null, 27))
    close()
}

suspend fun FlowCollector<Any?>.emitTracked(upstream: Flow<Any?>, mapper: ValueMapper) {
    // Starts with no tracked value and emits null first, so downstream sees an initial element
    // before any upstream value. The collector receives the same ref, so it can track the last
    // value.
    val latest = Ref.ObjectRef<Any?>()
    latest.element = null
    emit(null)
    upstream.collect(ValueCollector(latest, mapper, this, 5))
}

suspend fun FlowCollector<Any?>.collectWhile(upstream: Flow<Any?>, transform: Function3<Any?, Any?, Any?, Any?>) {
    // AbortingCollector can end collection early by throwing FlowAbortedException. Only an
    // exception owned by this collector is absorbed; one from another collector is rethrown.
    val collector = AbortingCollector(transform, this)
    try {
        upstream.collect(collector)
    } catch (e: FlowAbortedException) {
        if (e.owner !== collector) throw e
        // After absorbing the abort, ensureActive rethrows if the coroutine was cancelled in the
        // meantime, so cancellation is not swallowed.
        coroutineContext.ensureActive()
    }
}

suspend fun handleShareCommand(
    command: ShareCommand,
    upstream: Flow<Any?>,
    shared: MutableSharedFlow<Any?>,
    initialValue: Any?
) {
    // By ordinal, the first command collects upstream into the shared flow and the second does
    // nothing. The third clears the replay cache when there is no initial value, or otherwise
    // emits the initial value.
    when (command.ordinal) {
        0 -> upstream.collect(shared)
        1 -> {}
        2 -> if (initialValue === FlowMarkers.NO_VALUE) shared.resetReplayCache() else shared.tryEmit(initialValue)
        else -> throw NoWhenBranchMatchedException()
    }
}

suspend fun launchSharing(
    strategy: SharingStrategy,
    upstream: Flow<Any?>,
    shared: MutableSharedFlow<Any?>,
    initialValue: Any?
) {
    // Eager sharing collects upstream at once, lazy sharing waits for a subscriber, and any other
    // strategy is driven by the commands it derives from the subscription count.
    if (strategy === SharingStrategies.EAGER) {
        upstream.collect(shared)
        return
    }
    if (strategy !== SharingStrategies.LAZY) {
        // distinctUntilChanged drops repeated commands. collectLatest cancels the running handler
        // when a different command arrives, so an upstream collection started by an earlier
        // command is stopped.
        strategy.command(shared.subscriptionCount).distinctUntilChanged().collectLatest { command ->
            handleShareCommand(command, upstream, shared, initialValue)
        }
        return
    }
    // Suspends until the subscription count satisfies HasSubscribers, then keeps collecting
    // upstream even if subscribers later leave.
    shared.subscriptionCount.first(HasSubscribers(2, null))
    upstream.collect(shared)
}

suspend fun swapToolImage(
    viewModel: SwapToolViewModel,
    previous: ImageData,
    toolType: EditorToolTypes,
    replacement: ImageData
) {
    // The removal finishes before applySwap runs, so the store no longer holds the previous image
    // when the swap is applied.
    viewModel.imageStore.remove(previous)
    viewModel.applySwap(toolType, replacement, previous, previous)
}

suspend fun CoroutineScope.runFrameLoop(state: MutableState<*>, target: FrameTarget): Nothing {
    // progress starts at 1 and is shared with every FrameStep, which can change it between frames.
    val progress = FloatBox()
    progress.value = 1.0f
    FrameClock.awaitFrame(FrameStep(state, target, progress, this, 2))
    while (true) {
        // When progress reaches zero, no frame is requested; the loop instead waits on a snapshot
        // flow until IsNonZero matches. The function never returns and ends only through
        // cancellation.
        if (progress.value == 0.0f) {
            snapshotFlow(ScopeReader(this, 23)).first(IsNonZero(2, null))
        }
        FrameClock.awaitFrame(FrameStep(state, target, progress, this, 2))
    }
}

suspend fun processMask(
    viewModel: MaskToolViewModel,
    toolType: EditorToolTypes,
    context: Context,
    listener: ToolResultListener
) {
    val idFactory = viewModel.idFactory
    val source = viewModel.sourceImage
    // Uses the source bitmap's config when it is set, and ARGB_8888 otherwise. The mutable copy is
    // a new bitmap, so later work does not draw on the source.
    val config = source.bitmap.config ?: Bitmap.Config.ARGB_8888
    val bitmap = source.bitmap.copy(config, true)
    val cropRect = Ref.ObjectRef<Rect>()
    // The crop defaults to the whole bitmap, and that default is kept when there is no tool mask.
    cropRect.element = Rect(0, 0, bitmap.width, bitmap.height)
    val toolMask = viewModel.maskProvider.maskFor(toolType)
    val key = toolType.key
    val mask: Bitmap
    if (toolMask != null) {
        // Bounds are found on a 512x512 copy of the mask and scaled back to the bitmap size.
        val size = SizeF(bitmap.width.toFloat(), bitmap.height.toFloat())
        // The scale factors map 512-space coordinates to bitmap pixels. For example, a 2048x1024
        // bitmap gives 4.0 and 2.0, so a rect of (10, 20, 100, 200) becomes (40, 40, 400, 400).
        val scale = SizeF(size.width / 512.0f, size.height / 512.0f)
        val rect = BitmapBounds.contentBounds(Bitmap.createScaledBitmap(toolMask, 512, 512, true))
        // Each scaled edge is truncated by toInt, so fractional pixels are dropped.
        val left = (rect.left * scale.width).toInt()
        val top = (rect.top * scale.height).toInt()
        val right = (rect.right * scale.width).toInt()
        val bottom = rect.bottom.toFloat()
        rect.set(left, top, right, (scale.height * bottom).toInt())
        cropRect.element = rect
        // The rescaled rect, now in bitmap pixels, is cut from the full-size tool mask here and
        // later from the bitmap copy.
        mask = BitmapCrops.crop(toolMask, rect)
    } else {
        // Without a tool mask, a 1x1 bitmap is used, and it then goes through the same
        // empty-bitmap check.
        mask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    // Two checks guard the task: the cropped mask must not be an empty bitmap, and its 512x512
    // rescale must not be an empty mask. Either failure yields a ToolFailure for this tool type.
    val result: ProcessingResult = if (ProcessingHelpers.isEmptyBitmap(mask)) {
        ProcessingFailure(ToolFailure(toolType))
    } else {
        val maskImage = ImageData(idFactory.create(key + "_mask"), mask)
        val origin = BitmapCrops.crop(bitmap, cropRect.element)
        val originImage = ImageData(idFactory.create(key + "_origin"), origin)
        // The cutout pair is stored on the view model before the second emptiness check, so it is
        // set even when that check fails.
        viewModel.cutout = CutoutPair(originImage, maskImage)
        val scaledMask = Bitmap.createScaledBitmap(mask, 512, 512, true)
        if (ProcessingHelpers.isEmptyMask(scaledMask)) {
            ProcessingFailure(ToolFailure(toolType))
        } else {
            // cropRect is passed as the shared ref, so the task sees the final crop rectangle.
            ProcessingHelpers.runWithTimeout(
                viewModel.timeoutMillis,
                MaskProcessingTask(viewModel, context, originImage, maskImage, toolType, bitmap, cropRect, null)
            )
        }
    }
    // Every outcome, whether success or either failure, reaches the listener through the same
    // dispatcher call.
    ResultDispatcher.dispatch(result, toolType, ToolResultCallback(listener, 10))
}

suspend fun FlowCollector<Any?>.emitSnapshot(session: SnapshotSession) {
    val holder = session.holder
    // The snapshot is taken while the holder's mutex is held, but it is emitted after the lock is
    // released, so a slow collector does not hold the mutex.
    val snapshot = holder.mutex.withLock { holder.store.current.snapshot() }
    emit(SnapshotEvent(snapshot, null))
}

suspend fun FlowCollector<Any?>.emitProcessingResult(processor: ImageProcessor, context: Context, image: ImageData) {
    // A successful submit leads to a fetch keyed by its value as a String; a failed submit is
    // emitted unchanged.
    val result = when (val submitted = processor.submit(context, image)) {
        is ProcessingSuccess -> processor.fetchResult(submitted.value as String)
        is ProcessingFailure -> submitted
    }
    emit(result)
}

suspend fun fetchJson(
    client: HttpJsonClient,
    headers: Map<String, String>,
    onSuccess: suspend (JSONObject) -> Unit,
    onError: suspend (String) -> Unit
) {
    try {
        // The cast to HttpsURLConnection throws for a non-HTTPS URL, and the outer catch reports
        // that through onError.
        val connection = client.url.openConnection() as HttpsURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("Accept", "application/json")
        for ((key, value) in headers) {
            connection.setRequestProperty(key, value)
        }
        // Reading responseCode sends the request. Only exactly 200 counts as success, so other 2xx
        // codes are reported as errors.
        val responseCode = connection.responseCode
        if (responseCode == 200) {
            val inputStream = connection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            val builder = StringBuilder()
            try {
                // readLine strips line endings, so the lines are joined with nothing between them.
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            } finally {
                // The finally block closes the reader and stream and disconnects the connection,
                // even when reading throws.
                reader.close()
                inputStream.close()
                connection.disconnect()
            }
            // Parsing happens after the finally block. A JSONException, or any exception thrown by
            // onSuccess itself, is caught below and passed to onError.
            onSuccess(JSONObject(builder.toString()))
        } else {
            onError("Bad response code: $responseCode")
        }
    } catch (e: Exception) {
        // Falls back to toString when the exception has no message, so onError always receives
        // text.
        onError(e.message ?: e.toString())
    }
}

suspend fun runLocked(mutex: Mutex, block: Function2<Any?, Any?, Any?>) {
    // The block, including any children launched in the nested scope, runs under the mutex. The
    // lock is released only after coroutineScope waits for every child.
    mutex.withLock {
        coroutineScope(ScopedTask(block, null, 2))
    }
}

suspend fun CoroutineScope.repeatOnMain(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    block: Function2<Any?, Any?, Any?>
) {
    // Dispatchers.Main.immediate skips redispatch when the caller is already on the main thread;
    // the lifecycle-repeating block then runs there.
    withContext(Dispatchers.Main.immediate, RepeatOnLifecycleBlock(lifecycle, state, this, block, null, 4))
}

suspend fun CoroutineScope.emitFromChannel(collector: FlowCollector<Any?>, block: Function2<Any?, Any?, Any?>) {
    // A rendezvous channel (capacity 0) suspends the producer on each send until the item is
    // received, so production keeps pace with emission.
    val channel = Channel<Any?>(0)
    val job = launch(block = ChannelProducer(channel, block, null, 6))
    for (item in channel) {
        collector.emit(item)
    }
    // The loop ends when the channel is closed; cancelling the job then stops the producer if it
    // is still running.
    job.cancel()
}

suspend fun checkTaskStatus(checker: TaskStatusChecker, taskId: String, params: Map<*, *>): Any {
    val data: TaskData = checker.api.getTask(params, taskId)
    // The status ordinal goes through a lookup table before branching: 1 means finished, 2 to 4
    // mean aborted, and any other value means waiting for the reported wait time.
    return when (TaskStatusMapping.ordinals[data.status.ordinal]) {
        1 -> TaskFinished
        2, 3, 4 -> TaskAborted
        else -> TaskWaiting(data.waitTime)
    }
}

suspend fun updateLayerSelection(controller: LayerSelectionController) {
    // Returns without changing anything when no document matches the predicate.
    val document = controller.documentSource.documents().firstOrNull(DocumentPredicate(2, 13, null)) ?: return
    val features = controller.features
    val order = controller.layoutResolver.resolve(features)
    // Selection is allowed only when the feature is enabled and either there is no session or the
    // first session is not hidden.
    val allowed = if (!features.get(SelectionFeature::class.java).isEnabled()) {
        false
    } else {
        val session = controller.sessionSource.sessions().firstOrNull()
        session == null || !session.hidden
    }
    val modeLazy = controller.mode
    val defaultOrder = features.get(DefaultOrderFeature::class.java).order()
    val layers = (document as LoadedDocument).layers
    val mode = modeLazy.value
    val items = ArrayList<LayerItem>()
    // Layer ids are walked in reverse order; ids with no layer entry, or with no mapped item, are
    // dropped.
    for (layerId in order.layerIds().reversed()) {
        val entry = layers[LayerId(layerId)]
        val item = if (entry != null) LayerMapper.toItem(entry) else null
        if (item != null) {
            items.add(item)
        }
    }
    // The base layer's value and then the overlay layer's value are applied to every adjustable
    // item, so the overlay's value is applied last.
    val baseLayer = items.firstOrNull { it is BaseItem }
    if (baseLayer != null) {
        val value = baseLayer.value
        for (item in items.filterIsInstance<AdjustableItem>()) {
            LayerMapper.applyValue(item, value, 12)
        }
    }
    val overlayLayer = items.firstOrNull { it is OverlayItem }
    if (overlayLayer != null) {
        val value = overlayLayer.value
        for (item in items.filterIsInstance<AdjustableItem>()) {
            LayerMapper.applyValue(item, value, 52)
        }
    }
    // Multi-select needs both the mode and more than one layer id. In that case the single-select
    // fields below stay null and only the multi fields are filled; otherwise it is the reverse.
    val multiSelect = EditModes.isMultiSelect(mode) && order.layerIds().size > 1
    val selected = if (!multiSelect) {
        items.firstOrNull { it is AdjustableItem && it.isSelected() } as? AdjustableItem
    } else {
        null
    }
    val picked = if (multiSelect) {
        null
    } else {
        SelectionRules.pick(items.filterIsInstance<AdjustableItem>(), order, defaultOrder) as AdjustableItem?
    }
    val baseItem = if (!multiSelect) items.firstOrNull { it is BaseItem } as? BaseItem else null
    val overlayItem = if (!multiSelect) items.firstOrNull { it is OverlayItem } as? OverlayItem else null
    val multiSelected = if (multiSelect) items.firstOrNull { it.isSelected() } else null
    val multiPicked = if (multiSelect) SelectionRules.pick(items, order, defaultOrder) else null
    // When the selected multi item does not match the order's selected id, the picked item is used
    // if it matches or if nothing is selected; otherwise the selected item is kept.
    val multiActive = if (!multiSelect) {
        null
    } else if (multiSelected?.id?.value != order.selectedId()) {
        if (multiPicked?.id?.value == order.selectedId() || multiSelected == null) multiPicked else multiSelected
    } else {
        multiSelected
    }
    val selectedId = order.selectedId()
    val current = items.firstOrNull { it.id.value == selectedId }
    // A missing current item counts as adjustable and selected, giving (true, true).
    val flags = when (current) {
        is AdjustableItem -> Pair(true, current.isSelected())
        is BaseItem -> Pair(false, false)
        is OverlayItem -> Pair(false, false)
        null -> Pair(true, true)
    }
    val adjustable = flags.first
    // active is the selected item when both flags agree and that item exists, and otherwise the
    // picked item. For example, an unselected adjustable current item gives (true, false), so
    // active falls back to picked.
    val active = (if (adjustable == flags.second) selected else null) ?: picked
    // The kind is chosen in priority order: multi-select, then an adjustable current item, then a
    // present overlay, then base.
    val kind: SelectionKind = if (multiSelect) {
        MultiKind
    } else if (adjustable) {
        PrimaryKind
    } else if (overlayItem != null) {
        OverlayKind
    } else {
        BaseKind
    }
    val summary = SelectionRules.summary(layers, defaultOrder)
    val ids = items.map { it.id }
    val selection = LayerSelection(
        selected, picked, active, baseItem, overlayItem, summary, kind, ids, multiSelected, multiPicked, multiActive
    )
    // The controller fields are set before both state flows are updated.
    controller.selectedItem = selected
    controller.pickedItem = picked
    controller.multiSelectedItem = multiSelected
    controller.multiPickedItem = multiPicked
    controller.layerIds = ids
    controller.selectionState.update { selection }
    // expanded is kept from the previous state only while selection is allowed, and otherwise
    // forced to false. The completeness flag is true when both single-select items, or both
    // multi-select items, are present.
    controller.uiState.update { state ->
        LayerUiState(
            selection.active,
            selection.base,
            selection.summary,
            selection.kind,
            selection.kind,
            if (allowed) state.expanded else false,
            modeLazy.value,
            allowed,
            state.visible,
            selection.selected != null && selection.picked != null ||
                selection.multiSelected != null && selection.multiPicked != null,
            selection.overlay,
            selection.multiActive
        )
    }
    controller.refresh()
}

suspend fun CoroutineScope.processQueue(worker: ImageWorker) {
    try {
        // The config is read before waiting on the queue, so each item is processed with the
        // config read at that point, not one set while receive was suspended.
        while (isActive) {
            val config = worker.config
            val item = worker.queue.receive()
            worker.process(config, item)
        }
    } finally {
        // runner is cleared however the loop ends, including cancellation or an exception from
        // receive or process.
        worker.runner = null
    }
}

suspend fun FlowCollector<Any?>.observeTables(
    registry: TableObserverRegistry,
    tableIds: IntArray,
    tableNames: Array<String>
): Nothing {
    // Triggers are synced on the query context only when onAdded reports a change to the observed
    // set.
    if (registry.observedTables.onAdded(tableIds)) {
        val context = DatabaseContexts.queryContext(registry.database, false)
        withContext(context, SyncTriggersTask(registry, null, 16))
    }
    try {
        val latest = Ref.ObjectRef<Any?>()
        // Collects invalidations until cancelled; the finally block removes these tables from the
        // observed set even when collection ends with an exception.
        registry.invalidations.collect(InvalidationCollector(latest, this, tableNames, tableIds))
    } finally {
        registry.observedTables.onRemoved(tableIds)
    }
}

suspend fun snapshotView(logger: Logger, view: View, layers: List<*>, size: Pair<*, *>): ViewSnapshot? {
    val handler: Handler? = view.handler
    // The view's own looper is preferred; with no handler the main looper is used, and if that is
    // also null the error is logged and null is returned.
    var looper: Looper? = handler?.looper
    if (looper == null) {
        looper = Looper.getMainLooper()
        if (looper == null) {
            logger.error("Unable to get main looper")
            return null
        }
    }
    // When already on that looper's thread, the snapshot is taken immediately; otherwise the work
    // moves to Dispatchers.Main.
    if (looper.thread == Thread.currentThread()) {
        return ViewSnapshots.take(view, size, layers, logger)
    }
    return withContext(Dispatchers.Main, TakeSnapshotTask(logger, view, layers, size, null))
}
