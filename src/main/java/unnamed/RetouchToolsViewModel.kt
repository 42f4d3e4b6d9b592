/*
 * Backs the retouch tool screen. Construction prepares a mask cache folder, builds the retouch
 * tool items from the tool group provider, and selects the first item in both the renderer and the
 * selection store. Properties and init blocks run top to bottom, so maskStore, toolItemsFlow,
 * brushPreview and navigationHandler exist before the second init block. uiStateFlow is built only
 * after toolItems has been filled. selectTool rewrites the selection in toolItems with a
 * compare-and-set loop and loads the chosen entry into the renderer. applyEntry records applied
 * entries and premium tool use, and pushRetouchStroke turns the renderer's current layers into one
 * undo step.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.io.File
import java.util.LinkedHashMap
import kotlin.coroutines.EmptyCoroutineContext

class RetouchToolsViewModel(
    application: Application,
    toolRepository: ToolCategoryRegistry,
    toolGroupProvider: ToolGroupProvider,
    featureFlags: BillingApi,
    maskCache: EyesOptions,
    selectionStore: StateHolder,
    projectRepository: FeatureFlags,
    retouchRenderer: RetouchRenderer,
    configProvider: ConfigProvider,
    retouchConfig: RetouchConfig,
    remoteConfigStore: RemoteConfigStore,
    eventChannel: UndoRedoHandler
) : BaseToolViewModel<ToolEntry2>(ToolEntry2::class.java, application, toolRepository) {
    companion object {
        const val NONE = 0

        @JvmStatic
        fun loadMask(
            viewModel: RetouchToolsViewModel,
            uri: Uri
        ): Bitmap? {
            // The empty Uri returns a 1x1 ARGB bitmap and never reaches maskStore.
            if (uri == Uri.EMPTY) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            return viewModel.maskStore.loadBitmap(uri)
        }

        // Stores the current retouch layers and records them as a single undo step.
        @JvmStatic
        suspend fun pushRetouchStroke(
            viewModel: RetouchToolsViewModel,
            entry: ToolEntry2?
        ): Any {
            // A null entry is a no-op: nothing is captured and no undo step is pushed.
            if (entry == null) {
                return Unit
            }
            viewModel.editingEntry = entry
            val renderer = viewModel.retouchRenderer
            // The three layers are read on the calling context and then handed to the block that
            // runs on the IO dispatcher.
            val retouchMask = renderer.getRetouchMask()
            val retouchStartImage = renderer.getRetouchStartImage()
            val retouchBrushLayer = renderer.getRetouchBrushLayer()
            val result = CoroutineBuilders.withContext(
                DispatcherProvider.io,
                RetouchMaskLambda(0, viewModel, retouchMask, retouchStartImage, retouchBrushLayer, null)
            )
            // The IO block yields a Triple. Its three Uris become, in order, the first three
            // arguments of the new StrokeState.
            val triple = result as Triple<*, *, *>
            val undoHandler = viewModel.eventChannel
            val emptyState = StrokeState(0, 63)
            val firstUri = triple.first as Uri
            val secondUri = triple.second as Uri
            val thirdUri = triple.third as Uri
            val opacity = entry.opacity
            // toSet takes a snapshot, so the undo step keeps the entries applied at push time even
            // if the store changes later.
            val appliedEntries =
                (viewModel.selectionStore.appliedEntries().state.value as Iterable<*>).toSet()
            val strokeState = StrokeState(firstUri, secondUri, thirdUri, opacity, entry, appliedEntries)
            undoHandler.push(StrokeEntry(emptyState, strokeState))
            return Unit
        }

        // Scales the bitmap down so that its longer side is at most 1024 px; the source is recycled.
        @JvmStatic
        fun downscale(viewModel: RetouchToolsViewModel, bitmap: Bitmap): Bitmap {
            val maxSide = Math.max(bitmap.width, bitmap.height)
            // At or below 1024 the same object is returned and is not recycled.
            if (maxSide <= 1024) {
                return bitmap
            }
            // Example: 4000x3000 gives scale 0.256 and a 1024x768 result.
            val scale = 1024.0f / maxSide
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()
            // Sizes are clamped to at least 1. For example, 5000x2 would otherwise ask for a
            // height of 0 (2 * 0.2048 truncates to 0).
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                if (width < 1) 1 else width,
                if (height < 1) 1 else height,
                true
            )
            bitmap.recycle()
            return scaled
        }
    }

    /**
     * Set by pushRetouchStroke to the entry whose stroke was last recorded.
     */
    var editingEntry: ToolEntry2? = null
    /**
     * Holds the item that was selected before the latest selectTool call, or null if none was
     * selected.
     */
    var selectedItem: RetouchToolItem? = null
    var buildJob: BuildJob? = null
    var isReady: Boolean = false

    val toolRepository: ToolCategoryRegistry = toolRepository
    val featureFlags: BillingApi = featureFlags
    val maskCache: EyesOptions = maskCache
    val selectionStore: StateHolder = selectionStore
    val projectRepository: FeatureFlags = projectRepository
    val retouchRenderer: RetouchRenderer = retouchRenderer
    val retouchConfig: RetouchConfig = retouchConfig
    val eventChannel: UndoRedoHandler = eventChannel

    override val currentTool: EditorCategory = EditorCategory.RETOUCH

    override fun createStateHolder(): StateHandler =
        navigationHandler

    val progressState = StateFlowFactory.create(0)
    val loadingState = StateFlowFactory.create(false)
    /**
     * Premium-only tool types for the retouch category. An item is marked when its type is in this
     * set and the user is not premium.
     */
    val hiddenTools =
        this.toolRepository.getPremiumTools(currentTool)
    /**
     * Filled in the second init block and keyed by each item's isAvailable. applyEntry looks items
     * up here by entry.toolType.
     */
    val itemsByType: LinkedHashMap<EditorToolTypes, RetouchToolItem> =
        LinkedHashMap<EditorToolTypes, RetouchToolItem>()
    val toolItems =
        StateFlowFactory.create(emptyList<RetouchToolItem>())
    val defaultOpacity: Float =
        toolGroupProvider.configFor(currentTool).opacity
    val maskStore: TypedHolder3

    init {
        // Masks live in a retouch_masks folder inside the app cache. runBlocking makes the
        // constructor wait for the IO block before maskStore is created on that folder.
        val file: File =
            File(application.getCacheDir(), "retouch_masks")
        CoroutineBuilders.runBlocking(
            DispatcherProvider.io,
            BuildersLambda(file, null, 0)
        )
        this.maskStore = TypedHolder3(file, Bitmap.CompressFormat.JPEG)
    }

    /**
     * Kept hot in viewModelScope and starts as null until the selection store's entries produce a
     * value.
     */
    val toolItemsFlow = FlowUtils.stateIn(
        SwitchingFlow(19, this.selectionStore.entriesFlow(), this),
        ScopeProvider.viewModelScope(this),
        DefaultDispatcher.shared,
        null
    )

    /**
     * Derived from the undo/redo event stream, starting from an empty ActionFlags until the first
     * event.
     */
    val brushPreview = FlowUtils.stateIn(
        LatestTransformFlow(
            FlowContinuation2(SuspendBlockRunner(this, null, 27), null, 0),
            this.eventChannel.eventsFlow,
            EmptyCoroutineContext,
            -2, BufferOverflowMode.SUSPEND
        ),
        ScopeProvider.viewModelScope(this),
        DefaultDispatcher.shared,
        ActionFlags()
    )

    val navigationHandler = CallbackAdapter2(this, 15)

    init {
        Trace.beginSection(CommonUtils.traceName("RetouchToolsViewModel.init.buildToolItems"))
        try {
            val specs = toolGroupProvider.getTools()
            // Premium status, the config switch, the environment and the remote key list are read
            // once here. The flags built below reflect their values at construction and do not
            // update later.
            val isPremium = this.featureFlags.isPremium().value as Boolean
            val configEnabled = CommonUtils.isEnabled(configProvider.getConfig())
            val environmentSupported = AppEnvironment.resolve(app) is SupportedEnvironment
            val supportedKeys =
                (remoteConfigStore.get(ToolListConfig::class.java) as ToolListConfig).supportedToolKeys(remoteConfigStore)
            val items = ArrayList<RetouchToolItem>()
            for (spec in specs) {
                // Specs with no entry in the lazy map are dropped from the list.
                val entry = getLazyMap()[spec.toolType] as ToolEntry2?
                val item = if (entry != null) {
                    // The third flag is true only for a premium-only tool when the user lacks
                    // premium. The last flag needs the config switch, the entry's key in the
                    // remote list, and a supported environment.
                    RetouchToolItem(
                        spec.titleRes,
                        spec.iconRes,
                        !isPremium && hiddenTools.contains(spec.toolType),
                        false,
                        spec.toolType,
                        false,
                        spec.autoApply,
                        ToolType.BRUSH,
                        configEnabled && supportedKeys.contains(entry.toolType.key) && environmentSupported
                    )
                } else {
                    null
                }
                if (item != null) {
                    items.add(item)
                }
            }
            val mutableList = items.toMutableList()
            // With no items, the renderer and the selection stay untouched and itemsByType stays
            // empty.
            if (!mutableList.isEmpty()) {
                val first = mutableList[0]
                val entry = getLazyMap()[first.isAvailable] as ToolEntry2?
                if (entry != null) {
                    // The first item's entry is set up in the renderer with the default opacity
                    // and then selected, so the screen opens on the first tool.
                    this.retouchRenderer.setup(entry, defaultOpacity, this.maskCache, this.retouchConfig)
                    this.selectionStore.select(entry)
                }
                // The copy sets the first item's selected flag, which is the same position that
                // selectTool fills with its match flag.
                mutableList[0] = RetouchToolItem.copyWith(first, false, false, true, false, null, false, 479)
                // Built from the list after that copy, so the map holds the selected version of
                // the first item.
                itemsByType.putAll(mutableList.associateBy { it.isAvailable })
            }
            // The new list does not depend on the value read, so the loop ends at the first
            // successful compareAndSet.
            do {
                val current = toolItems.value
            } while (!toolItems.compareAndSet(current, mutableList))
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Combined after the second init block, so toolItems already holds the built list when
     * collection starts.
     */
    val uiStateFlow = run {
        val toolsState = FlowUtils.stateIn(
            FlowUtils.combine3(
                brushPreview, toolItems, toolItemsFlow,
                FlowCombiner(4, 1, null)
            ),
            ScopeProvider.viewModelScope(this),
            DefaultDispatcher.shared,
            ActionFlags2(
                null, false,
                false, null
            )
        )
        // Merges premium status and the project flags into one flow.
        val flags = CombinedFlow(
            this.featureFlags.isPremium(),
            this.projectRepository.flagsFlow(),
            ToggleSuspendLambda(3, 6, null),
            1
        )
        // Joins the tools, editor state, flags and loading into the screen state. ActionFlags3
        // with defaults is the value until the first combination.
        FlowUtils.stateIn(
            FlowUtils.combine4(
                toolsState,
                editorState,
                flags,
                loadingState,
                RetouchToolsLambda(this, toolGroupProvider, null)
            ),
            ScopeProvider.viewModelScope(this),
            DefaultDispatcher.shared,
            ActionFlags3(false, null, null, null, false, false, false, false, false, null, false, false)
        )
    }

    fun applyEntry(
        entry: ToolEntry2
    ) {
        val store = selectionStore
        // An entry already in the applied list is not added again.
        if (!(store.appliedEntries().state.value as List<*>).contains(entry)) {
            store.addEntry(entry)
        }
        val toolType = entry.toolType
        val item = itemsByType[toolType]
        // Only premium items are tracked. Without premium, the tool type is added to usedTools
        // once. With premium, the used tools are refreshed instead.
        if (item != null && item.isPremium) {
            if (!(featureFlags.isPremium().value as Boolean)) {
                if (!(store.usedTools().state.value as Set<*>).contains(toolType)) {
                    store.addUsedTool(toolType)
                }
            } else {
                store.refreshUsedTools()
            }
        }
        // The entry is selected in every case, after the bookkeeping above.
        store.select(entry)
    }

    // Marks the item of the given tool as selected; every other item falls back to the brush type.
    fun selectTool(
        item: RetouchToolItem,
        type: ToolType
    ) {
        val toolType = item.isAvailable
        val stateFlow = toolItems
        // Read before the list changes, so previous is the item selected before this call. A
        // coroutine is launched for it if it auto-applies.
        val previous = (stateFlow.value as Iterable<RetouchToolItem>).firstOrNull { it.isSelected }
        selectedItem = previous
        if (previous != null && previous.autoApply) {
            CoroutineBuilders.launch(
                ScopeProvider.viewModelScope(this), null, null,
                ToolsCoroutineLambda(this, null, 2), 3
            )
        }
        var current: Any?
        var updated: ArrayList<RetouchToolItem>
        // Rebuilds the list from the value just read and retries compareAndSet if another writer
        // changed toolItems in between.
        do {
            current = stateFlow.value
            val currentItems = current as List<RetouchToolItem>
            updated = ArrayList(currentItems.size)
            for (next in currentItems) {
                val matches = next.isAvailable == toolType
                if (matches && next.autoApply) {
                    CoroutineBuilders.launch(
                        ScopeProvider.viewModelScope(this), null, null,
                        SuspendTaskLambda(this, next, null, 28), 3
                    )
                }
                // Example: choosing B with type T on [A selected, B, C] yields [A unselected with
                // BRUSH, B selected with T, C unselected with BRUSH].
                updated.add(
                    RetouchToolItem.copyWith(
                        next,
                        false,
                        false,
                        matches,
                        false,
                        if (next.isAvailable == toolType) {
                            type
                        } else {
                            ToolType.BRUSH
                        },
                        false, 351
                    )
                )
            }
        } while (!stateFlow.compareAndSet(current, updated))
        val renderer = retouchRenderer
        // The tool type is set even when the lazy map has no entry for this tool.
        renderer.setToolType(type)
        val entry = getLazyMap()[toolType] as ToolEntry2?
        if (entry != null) {
            // Reselecting the same tool keeps the current entry's opacity, for example 0.4 stays
            // 0.4. Switching tools takes the stored entry's opacity.
            val currentEntry = currentToolState as ToolEntry2?
            val opacity =
                (if (currentEntry == null || currentEntry.toolType != toolType) entry else currentEntry).opacity
            selectionStore.select(entry)
            // The entry is read again after select, and only that refreshed entry is loaded into
            // the renderer together with the chosen opacity.
            val refreshed = getLazyMap()[toolType] as ToolEntry2?
            if (refreshed != null) {
                renderer.loadEntry(refreshed, false)
                renderer.setRetouchToolOpacity(opacity)
            }
        }
        // The loading flag is cleared last, after the renderer has the new tool type and entry.
        do {
            val loading = loadingState.value
        } while (!loadingState.compareAndSet(loading, false))
    }
}
