/*
 * Wires the editor dependencies into a StyleGenerationController and exposes its state, preview
 * events and shop events to the UI as flows. processPreview and applyEdit both read the
 * controller's selected style id and picked file, look the style up in the catalog under
 * catalogKey, and then either emit a ChangeShop event built by buildShopData or launch the
 * subclass hooks renderStylePreview or applyStyle in viewModelScope. The controller calls back
 * into writeUploadFile, chargeFreeAllowance and logAiError through bound references, so subclass
 * overrides take effect. close is the one teardown path: it stops generation, cancels the tracked
 * jobs, then calls back either at once or through releaseRendererAfterDelay.
 */
package unnamed

import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Common state logic for AI tool editors: style generation, preview rendering,
 * applying a style and the shop flow for paid styles.
 *
 * Subclasses add tool-specific logic:
 *  - [renderStylePreview] — preview pipeline.
 *  - [applyStyle] — apply pipeline.
 */
abstract class AiToolViewModel(
    params: AiToolParams,
    deps: CoreEditorDeps,
) : ViewModel() {
    val cacheDir: File = deps.context.cacheDir

    val repository = deps.repository
    val settings = deps.settings
    val eventChannel = deps.eventChannel
    val remoteConfig = deps.remoteConfig
    val uploader = deps.uploader
    val store = deps.store
    val stateHolder = deps.stateHolder
    val renderEngine = deps.renderEngine
    val imageProcessor = deps.imageProcessor
    val styleService = deps.styleService
    val dispatchers = deps.dispatchers
    val services = deps.services
    val flowId = params.flowId
    val category = params.category
    val catalogKey = params.catalogKey

    /**
     * requestContext is read on each request, so it always reports the current flowId, and
     * requestId yields a fresh random UUID string per call.
     */
    val styleGeneration = StyleGenerationController(
        cache = params.cache,
        styleService = styleService,
        styleCache = deps.styleCache,
        scope = viewModelScope,
        requestContext = { flowId },
        requestId = { UUID.randomUUID().toString() },
        writeInputBytes = ::writeUploadFile,
        onGenerationCommitted = ::chargeFreeAllowance,
        onError = ::logAiError,
    )

    /**
     * Eager sharing keeps this value current even before any UI collects it, and it reads false
     * until the first controller state is mapped.
     */
    val isBusy = styleGeneration.state
        .map { it.isBusy }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * NONE mode adds no locking, so first access must not race across threads;
     * releaseRendererAfterDelay reads value, which creates the image if nothing has touched it
     * yet.
     */
    val toolImage: Lazy<ImageToolView> = lazy(LazyThreadSafetyMode.NONE) { createToolImage() }

    /**
     * applyEdit cancels the previous job here before it starts a new apply.
     */
    var activeJob: BuildJob? = null

    var selectedPerson: String? = null

    // set once a shop was requested from the preview
    var shopPending: Boolean = false

    // set once a shop was requested on apply
    var shopShownOnCheck: Boolean = false

    var shopShown: Boolean = false

    // `true` once `close()` was called
    var closed: Boolean = false

    // schedule-once latch used by `releaseRendererAfterDelay()`
    var rendererReleaseScheduled: Boolean = false

    /**
     * applyEdit resets surfaceReady to false; isReady gates whether releaseRendererAfterDelay
     * hands the release to the render engine.
     */
    val surfaceReady = MutableStateFlow(false)
    val isReady = MutableStateFlow(false)

    // running jobs, cancelled on close
    val jobs = LinkedHashMap<String, Deferred<*>>()

    /**
     * Replay is 0, so events emitted with no collector are lost; tryEmit drops the event when all
     * 4 buffer slots hold events a slow collector has not taken.
     */
    val previewEvents = MutableSharedFlow<AiToolPreviewEvent>(extraBufferCapacity = 4)

    val previewEventsAlias = previewEvents

    val shopEvents = MutableSharedFlow<EditorShopIntent>(extraBufferCapacity = 4)
    /**
     * Shared with replay 0, so a collector that subscribes late sees only events emitted after it
     * subscribed.
     */
    val editorEvents = merge(styleGeneration.events, shopEvents)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val toolStateFlow = MutableStateFlow(DragOwner(false, false))

    val toolStateAlias = toolStateFlow

    /**
     * When false, processPreview ignores the selection and emits Idle, and onPersonSelected does
     * nothing.
     */
    val shopState = MutableStateFlow(true)

    /**
     * onPersonSelected acts only once this holds a Loaded state.
     */
    val shopData = MutableStateFlow<AdjustShopDataState>(AdjustShopDataState.Idle)

    val shopDataAlias = shopData

    init {
        // Started in init so generation runs for the whole lifetime of viewModelScope.
        styleGeneration.start()

        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
        viewModelScope.launch { }
    }

    /**
     * Counts a generation against the free allowance when a non-premium user
     * generated with a paid style. Failures are only logged.
     */
    open suspend fun chargeFreeAllowance(style: String) {
        // A missing catalog or style returns without charging anything.
        val catalog = repository.findCatalog(catalogKey) ?: return
        val item = catalog.styles.firstOrNull { it.tool.id == style } ?: return

        val isPremium = settings.premium.value
        val isPaid = item.isPaid
        // Only a non-premium user on a paid style gets past this line; premium users, or any user
        // on a free style, are never charged.
        if (isPremium || !isPaid) return

        try {
            // The count is read back after the increment for the log line; errors from either call
            // are caught and logged, not rethrown.
            uploader.incrementGenerations(category)
            Logger.tag(flowId)
            Logger.debug("free allowance charged for %s: count=%d", style, uploader.generationsCount(category))
        } catch (e: Exception) {
            Logger.tag(flowId)
            Logger.error(e, "cannot increment the generations counter")
        }
    }

    /**
     * The first call waits up to 3 seconds for the render engine; if it finished and the preview
     * is ready, the surface renderer is released with [onRelease] and the tool image is released,
     * otherwise [onRelease] runs directly. Later calls run [onRelease] at once.
     */
    open suspend fun releaseRendererAfterDelay(onRelease: () -> Unit) {
        // The latch is set before the suspending wait, so a second call made during that wait runs
        // onRelease at once.
        if (rendererReleaseScheduled) {
            onRelease()
            return
        }
        rendererReleaseScheduled = true

        val finished = renderEngine.awaitIdle(3000L)
        if (finished && isReady.value) {
            // onRelease goes to the engine rather than being called here; the else branch calls it
            // directly.
            renderEngine.release(RenderStep.SURFACE_RENDERER, false, onRelease)
            toolImage.value.release()
        } else {
            onRelease()
        }
    }

    fun close(immediate: Boolean, onClosed: () -> Unit) {
        // A repeated close returns without calling onClosed.
        if (closed) return
        closed = true

        styleGeneration.stop()
        // Each job is cancelled with no cause, then the map is cleared so no entry outlives the
        // close.
        jobs.values.forEach { it.cancel(null) }
        jobs.clear()

        viewModelScope.launch(dispatchers.io) { }

        // immediate skips the renderer wait and calls onClosed synchronously.
        if (immediate) {
            onClosed()
        } else {
            viewModelScope.launch {
                releaseRendererAfterDelay {
                    onClosed()
                }
            }
        }
    }

    fun processPreview(size: Size) {
        // A false shopState turns the selection into null, which leads to Idle below.
        val selected = styleGeneration.state.value.selectedStyleId.takeIf { shopState.value }

        val item = selected?.let { repository.findCatalog(catalogKey)?.styles?.firstOrNull { x -> x.tool.id == it } }

        val picked = styleGeneration.pickedFile.value

        // Any missing piece, whether no selection, a style absent from the catalog or no picked
        // file, emits Idle and renders nothing.
        if (item == null || picked == null) {
            previewEvents.tryEmit(
                AiToolPreviewEvent.Idle
            )
            return
        }
        // Free styles render for every user; a paid style for a free user sets shopPending and
        // offers the shop instead.
        if (item.isPaid && isFreeUser(settings)) {
            shopPending = true
            previewEvents.tryEmit(
                AiToolPreviewEvent.ChangeShop(
                    (buildShopData(item.tool, ToolType.TOOL))
                )
            )
            return
        }

        // Rendering is launched, so processPreview returns before the preview exists.
        viewModelScope.launch {
            renderStylePreview(picked, size)
        }

    }

    fun applyEdit() {
        val style = styleGeneration.state.value.selectedStyleId ?: run {
            return
        }

        val item = repository.findCatalog(catalogKey)?.styles?.firstOrNull { it.tool.id == style } ?: run {
            return
        }

        // This runs before the user check, so the previous job is cancelled and surfaceReady
        // cleared even when the shop is shown or no file is picked.
        activeJob?.cancel(null)
        surfaceReady.value = false

        // Unlike processPreview, this does not check isPaid: a free user on a free style can
        // preview it, but applying it opens the shop.
        if (isFreeUser(settings)) {
            shopShownOnCheck = true
            previewEvents.tryEmit(
                AiToolPreviewEvent.ChangeShop(
                    (buildShopData(item.tool, ToolType.TOOL))
                )
            )
            return
        }

        val input = styleGeneration.pickedFile.value ?: run {
            return
        }

        viewModelScope.launch {
            applyStyle(input, item)
        }
    }

    fun onPersonSelected(name: String) {
        val show = shopState.value
        if (!show) return

        val list = shopData.value as? AdjustShopDataState.Loaded
        if (list == null) return

        val getList = list.items ?: return

        // The search runs over the flattened nested items, and disabled matches are ignored.
        val selected = getList.flattenToSequence()
            .firstOrNull { it.id == name } ?: return

        if (!selected.enabled) return

        viewModelScope.launch {

        }
    }

    /**
     * Passed to the controller as writeInputBytes; it may return null.
     */
    abstract suspend fun writeUploadFile(): File?

    abstract fun logAiError(source: String, message: String)

    protected abstract fun createToolImage(): ImageToolView

    /**
     * The default does nothing; applyEdit launches it only after the style, user check and picked
     * file all pass.
     */
    protected open suspend fun applyStyle(file: File, style: StyleItem) {
    }

    protected open suspend fun renderStylePreview(file: File, size: Size) {}

    fun buildShopData(
        source: EditorToolTypes,
        type: ToolType,
    ): ShopData {
        val tools = setOf(source)
        // The tag is read from stateHolder at call time, so each ShopData carries the tag current
        // when it was built.
        val tag = stateHolder.getCurrentTag().name.value
        return ShopData(
            type = type,
            category = category,
            tools = tools,
            tag = tag,
        )
    }

}
