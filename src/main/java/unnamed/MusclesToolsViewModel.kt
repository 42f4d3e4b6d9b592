/*
 * Drives the muscles tool panel. Init builds the tool items once and publishes them in
 * availableToolsFlow. That list is merged with premium state, purchases, the pending tool, edits,
 * navigation and image-operation state into the stateFlow the UI reads. selectTool takes one of
 * four paths: it opens the shop when the free limit is reached, marks a tool as pending, starts a
 * background build for a tool without a processed result, or selects the tool in stateHolder and
 * applies its default value. Values go to stateHolder through applyToolValue and to imageOps
 * through dispatchValue. Writes to the mutable flows here use a read-then-compareAndSet retry
 * loop.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData

/**
 * Only the constructor parameters marked val are kept as properties. The others are used only
 * during init.
 */
class MusclesToolsViewModel(
    application: Application,
    categoryRegistry: ToolCategoryRegistry,
    itemProvider: ToolGroupProvider,
    val stateHolder: StateHolder,
    val registry: RenderEngine,
    val remoteFlags: FeatureFlags,
    val billing: BillingApi,
    val resources: ConfigRepository,
    val browserLauncher: TaskRepository,
    val intentLauncher: ValueProvider6,
    deviceCapabilities: DeviceCapabilities,
    locator: ServiceLocator,
    val dispatchers: DispatcherProvider,
    val processingPipeline: ProcessingRunner,
    val historyManager: UndoRedoHandler,
    val imageOps: BitmapTransformer,
    val category: ToolCategory
) : BaseToolViewModel<ToolEntry2>(ToolEntry2::class.java, application, categoryRegistry) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Waits for remoteFlags to finish loading, then asks the lazily built preview renderer to
         * show the item's tool. Nothing is shown when the renderer is null.
         */
        @JvmStatic
        suspend fun awaitAndApplySelection(viewModel: MusclesToolsViewModel, item: MusclesToolItem) {
            viewModel.remoteFlags.awaitLoaded()
            val renderer = viewModel.previewRenderer()
            if (renderer != null) {
                renderer.showTool(item.type)
            }
        }
    }

    val toolSection: ToolSection
    var imageSize: ImageSize? = null
    val toolMode: ToolMode
    val permissions: ConfigProvider
    var selectedIndex: Int = 0
    var selectedToolType: EditorToolTypes? = null
    /**
     * Premium tool types of the muscles section, read once in init. They lock items for
     * non-premium users and cause premium use to be recorded when such a tool is edited.
     */
    val lockedToolsCache: Set<EditorToolTypes>
    /**
     * Filled in init only when a model is present, keyed by tool type. applyToolValue starts an
     * item task only for types found here.
     */
    val tools: LinkedHashMap<EditorToolTypes, MusclesToolItem>
    val availableToolsFlow: MutableStateFlow2<List<MusclesToolItem>>
    val hasModel: Boolean
    var selectedItem: MusclesToolItem? = null
    /**
     * Holds the requested type while its entry exists but browserLauncher has no task for it yet,
     * and null otherwise. It feeds the combined UI state.
     */
    val pendingToolFlow: MutableStateFlow2<EditorToolTypes?>
    val stateFlow: StateFlow2<MusclesToolsUiState>
    /**
     * Tool types looked up by selectTool to skip the limit check and the background build, and by
     * restoreSelection to decide whether to reselect.
     */
    val processedResults: LinkedHashMap<EditorToolTypes, Any>
    var previewBitmap: Bitmap? = null
    /**
     * The previous job is cancelled in selectTool before a new build is assigned here.
     */
    var toolBuildJob: BuildJob? = null
    var preloadJob: BuildJob? = null
    val musclesConfig: MusclesConfig
    val toolSettings: ToolSettings
    val descriptors: Map<EditorToolTypes, ToolDescriptor>
    val previewRendererLazy: Lazy<PreviewRenderer?>
    val player: ImagePainter
    /**
     * While true, selectTool and preloadInBackground do nothing.
     */
    var isBlocked: Boolean = false
    val delegate: MusclesPanelCallbacks
    val loadingStateFlow: MutableStateFlow2<LoadingMode>
    val loadingState: StateFlow2<LoadingMode>
    var isInitialized: Boolean
    val isSaving: MutableStateFlow2<Boolean>

    init {
        toolSection = ToolSection.MUSCLES
        // The mode comes from the current browserLauncher data only when ToolModeFeature is
        // enabled. Otherwise it is NONE.
        toolMode = if (locator.get(ToolModeFeature::class.java).isEnabled()) browserLauncher.current().toolMode else ToolMode.NONE
        permissions = locator.get(ConfigProvider::class.java)
        lockedToolsCache = categoryRegistry.premiumTools(toolSection)
        tools = LinkedHashMap()
        availableToolsFlow = StateFlows.mutable(emptyList())
        val musclesData = browserLauncher.current().musclesData
        // False when musclesData or its model is null. The tools map then stays empty, and
        // preloadInBackground sets loading to NONE instead of preloading.
        hasModel = musclesData?.model != null
        val editsFlow = stateHolder.editsFlow()
        // Edits are mapped through FlowMapper and shared in the view model scope with null as the
        // initial value, so the combine below has an edits value before any edit arrives.
        val editsMapper = FlowMapper(16, editsFlow, this)
        val scope = ViewModelScopes.scopeOf(this)
        val sharing = SharingModes.DEFAULT
        val editsState = Flows.stateIn(editsMapper, scope, sharing, null)
        pendingToolFlow = StateFlows.mutable(null)
        // Premium state, purchases and the pending tool are combined first. StateCombineFunction
        // then merges that with the tool list, edits, navigation and image-operation state.
        val combined = Flows.combineAll(
            Flows.combine(resources.premiumState(), billing.purchasesFlow(), pendingToolFlow, CombineFunction(4, 3, null)),
            availableToolsFlow,
            editsState,
            this.navigationState,
            imageOps.state as StateFlow2<*>,
            StateCombineFunction(this, null, 1)
        )
        // Until the combined flow emits, the UI sees this default state with an empty tool list.
        stateFlow = Flows.stateIn(
            combined,
            ViewModelScopes.scopeOf(this),
            sharing,
            MusclesToolsUiState(emptyList(), null, false, false, false, false, null, false, null, false, false, false, null, true, false)
        )
        processedResults = LinkedHashMap()
        musclesConfig = browserLauncher.current().musclesConfig
        toolSettings = itemProvider.toolSettings(toolSection)
        // Keeps only descriptors whose type has an entry in toolEntries(), mapped by type. A later
        // descriptor with the same type replaces an earlier one.
        descriptors = itemProvider.descriptors().mapNotNull { descriptor ->
            if (toolEntries()[descriptor.type] != null) Pair(descriptor.type, descriptor) else null
        }.toMap()
        // The renderer is created on the first previewRenderer() call, not here.
        previewRendererLazy = Lazies.create(LazyMode.NONE, LazyProvider(11, this, itemProvider))
        val app = this.application
        // Construction fails with IllegalArgumentException when registry has no fragment.
        val fragment = requireNotNull(registry.fragment)
        player = ImagePainter(app, fragment, MusclesPanelCallbacks(this))
        // This is a separate MusclesPanelCallbacks instance from the one given to player.
        delegate = MusclesPanelCallbacks(this)
        loadingStateFlow = StateFlows.mutable(LoadingMode.REGULAR)
        loadingState = Flows.asReadOnly(loadingStateFlow)
        isInitialized = true
        isSaving = StateFlows.mutable(false)

        // The section is closed in finally, so it ends even when building the items throws.
        Trace.beginSection(CommonUtils.sectionName("MusclesToolsViewModel.init.buildToolItems"))
        val items: MutableList<MusclesToolItem> = try {
            val specs = itemProvider.toolItems(toolMode)
            val isPremium = resources.premiumState().value
            val isSupported = CommonUtils.isSupported(deviceCapabilities.current())
            val isCapableDevice = ContextUtils.deviceClass(this.application) is CapableDevice
            val remoteKeys = locator.get(RemoteToolList::class.java).enabledKeys(locator)
            val built = ArrayList<MusclesToolItem>()
            for (spec in specs) {
                // Specs whose type has no entry produce no item and are skipped.
                val entry = toolEntries()[spec.type]
                val item = if (entry != null) {
                    val type = entry.type
                    // Premium tools are locked for users without a subscription
                    val isLocked = !isPremium && lockedToolsCache.contains(type)
                    // Remote only when the device is supported, the key is in the enabled remote
                    // list and the device class is CapableDevice. A supported device of another
                    // class gets false.
                    val isRemote = isSupported && remoteKeys.contains(type.key) && isCapableDevice
                    MusclesToolItem(spec.nameRes, spec.iconRes, spec.position, isLocked, false, false, false, spec.type, isRemote, hasModel)
                } else {
                    null
                }
                if (item != null) {
                    built.add(item)
                }
            }
            built.toMutableList()
        } finally {
            Trace.endSection()
        }
        // With no model the items are still published below, but tools stays empty, so
        // applyToolValue starts no item task.
        if (hasModel && items.isNotEmpty()) {
            tools.putAll(items.associateBy { it.type })
        }
        // Retries until compareAndSet succeeds, replacing whatever list is present with the built
        // items.
        do {
            val current = availableToolsFlow.value
        } while (!availableToolsFlow.compareAndSet(current, items))
        // Runs after the list is published, because it rewrites the applied flag of the items
        // already in the flow.
        refreshAppliedStates()
        // When the muscles data has no bitmap, a 1x1 ARGB_8888 bitmap is created instead.
        val bitmap = browserLauncher.current().musclesData?.bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        BitmapUtils.prepare(bitmap)
        Coroutines.launch(ViewModelScopes.scopeOf(this), null, null, ViewModelTask(this, null, 0), 3)
    }

    override fun section(): ToolSection {
        return toolSection
    }

    override fun panelCallbacks(): ToolPanelCallbacks {
        return delegate
    }

    /**
     * When the item saved by selectTool has a processed result, only that item is marked selected,
     * its entry is selected in stateHolder, and the method returns. In every other case the
     * selection is cleared on all items.
     */
    fun restoreSelection() {
        val item = selectedItem
        val itemsFlow = availableToolsFlow
        if (item != null) {
            val type = item.type
            // Reselect the previous tool only when its result is already available
            if (processedResults[type] != null) {
                do {
                    val current = itemsFlow.value
                    // Recomputed from the fresh value on each retry, so a concurrent change to the
                    // list is kept.
                    val updated = current.map { it.copy(isSelected = it.type == type) }
                } while (!itemsFlow.compareAndSet(current, updated))
                val entry = toolEntries()[type]
                if (entry != null) {
                    this.stateHolder.selectTool(entry)
                    return
                }
                return
            }
        }
        do {
            val current = itemsFlow.value
            val updated = current.map { it.copy(isSelected = false) }
        } while (!itemsFlow.compareAndSet(current, updated))
    }

    /**
     * Starts an item task on the default pipeline when the type is in tools, stores the value,
     * marks non-default values as edited, records premium use for locked types, and then refreshes
     * the applied flags.
     */
    fun applyToolValue(tool: ToolEntry2, value: Int) {
        val type = tool.type
        val item = tools[type]
        if (item != null) {
            Launcher.start(ViewModelScopes.scopeOf(this), processingPipeline.getDefault(), ToolItemTask(this, item, value, null), 2)
        }
        val holder = this.stateHolder
        holder.setValue(tool, value)
        // Setting a tool back to its default value does not mark it edited.
        if (!ToolValues.isDefaultValue(tool, value)) {
            holder.markEdited(tool)
            if (lockedToolsCache.contains(type)) {
                holder.markPremiumUsed(type)
            }
        }
        refreshAppliedStates()
    }

    /**
     * Returns null when no item is selected, the selected item's type is null, or that type has no
     * entry.
     */
    fun getSelectedTool(): ToolEntry2? {
        val item = availableToolsFlow.value.firstOrNull { it.isSelected }
        if (item != null) {
            val type = item.type
            if (type != null) {
                return toolEntries()[type]
            }
        }
        return null
    }

    fun previewRenderer(): PreviewRenderer? {
        return previewRendererLazy.value
    }

    /**
     * Does nothing while blocked. With a model and at least one tool it starts PreloadTask and
     * keeps the job. Otherwise it sets the loading mode to NONE.
     */
    fun preloadInBackground() {
        if (!isBlocked) {
            if (hasModel && availableToolsFlow.value.isNotEmpty()) {
                preloadJob = Launcher.start(ViewModelScopes.scopeOf(this), null, PreloadTask(this, null), 3)
                return
            }
            do {
                val current = loadingStateFlow.value
            } while (!loadingStateFlow.compareAndSet(current, LoadingMode.NONE))
        }
    }

    /**
     * force only skips the free-limit check. The order is the limit check, then the selection
     * update, then a pending return, a background build, or direct selection with the default
     * value.
     */
    fun selectTool(context: Context, types: EditorToolTypes, force: Boolean) {
        val requestedType = types
        if (!isBlocked) {
            val entry = toolEntries()[types]
            // The tool exists but has no prepared task yet
            val isPending = entry != null && browserLauncher.find(entry.type) == null
            val loadingFlow = loadingStateFlow
            val results = processedResults
            val holder = this.stateHolder
            // The limit is checked only for a tool that is not pending, not forced and without a
            // processed result, and only for a non-premium user. selectedIndex is passed as the
            // count.
            if (!isPending && !force && !results.containsKey(types) && !resources.premiumState().value) {
                val section = toolSection
                val count = selectedIndex
                if (permissions.isLimitReached(section, count)) {
                    // When the limit is reached, the requested type is stored, loading is set to
                    // NONE, and navigation switches to OpenShop with the current premium usage and
                    // tag. The selection is left unchanged.
                    selectedToolType = types
                    do {
                        val current = loadingFlow.value
                    } while (!loadingFlow.compareAndSet(current, LoadingMode.NONE))
                    do {
                        val navigation = this.navigationState
                        val current = navigation.value
                        val premiumUsage = holder.premiumUsage().flow.value
                        val source = ShopSource.GENERATIONS_LIMIT
                        val currentTag = holder.getCurrentTag().flow.value
                        val data = ShopData(source, toolSection, premiumUsage, tag = currentTag)
                    } while (!navigation.compareAndSet(current, OpenShop(data)))
                    return
                }
            }
            currentToolType = types
            val itemsFlow = availableToolsFlow
            // Captures the item selected before this call, which restoreSelection later reselects.
            val selected = itemsFlow.value.firstOrNull { it.isSelected }
            selectedItem = selected
            do {
                val current = pendingToolFlow.value
            } while (!pendingToolFlow.compareAndSet(current, if (isPending) requestedType else null))
            // The previously selected highlighted item gets its own ToolItemTask before the new
            // selection is applied, even when it is the same item as the new match.
            if (selected != null && selected.isHighlighted) {
                Coroutines.launch(ViewModelScopes.scopeOf(this), null, null, ToolItemTask(this, selected, null, 2), 3)
            }
            val updated = itemsFlow.value.map { item ->
                val isMatch = item.type == types && !isPending
                if (isMatch && item.isHighlighted) {
                    Coroutines.launch(ViewModelScopes.scopeOf(this), null, null, ToolItemTask(this, item, null, 3), 3)
                }
                item.copy(isSelected = isMatch)
            }
            do {
                val current = itemsFlow.value
            } while (!itemsFlow.compareAndSet(current, updated))
            if (isPending) {
                return
            }
            // Without a result, any running build is cancelled, loading switches to LONG, and
            // SuspendTask runs on the io dispatcher. The handler wraps the ViewModelCallback.
            if (!results.containsKey(types)) {
                val callback = ViewModelCallback(this, 0)
                val handler = CallbackLambda(24, this, callback)
                toolBuildJob?.cancel(null)
                do {
                    val current = loadingFlow.value
                } while (!loadingFlow.compareAndSet(current, LoadingMode.LONG))
                toolBuildJob = Coroutines.launch(
                    ViewModelScopes.scopeOf(this),
                    processingPipeline.io(),
                    null,
                    SuspendTask(this, types, context, handler, null, 18),
                    2
                )
                return
            }
            val toolEntry = toolEntries()[types]
            if (toolEntry != null) {
                val range = toolEntry.range
                val editedTools = holder.appliedEdits().flow.value.map { it.toolType() }.toSet()
                holder.selectTool(toolEntry)
                // A tool with no applied edit gets its range default both stored through
                // applyToolValue and sent to imageOps through dispatchValue. An already edited
                // tool keeps its value.
                if (!editedTools.contains(types)) {
                    val defaultValue = range.defaultValue
                    val selectedTool = getSelectedTool()
                    if (selectedTool != null) {
                        applyToolValue(selectedTool, defaultValue)
                    }
                    dispatchValue(range.defaultValue)
                    return
                }
            }
            return
        }
    }

    /**
     * Sends the value and the set of edited tool types for the selected tool to imageOps. Nothing
     * is sent when no tool is selected.
     */
    fun dispatchValue(value: Int) {
        val tool = getSelectedTool()
        if (tool != null) {
            val editedTools = stateHolder.appliedEdits().flow.value.map { it.toolType() }.toSet()
            val action = ToolValueAction(ValueChange(value, editedTools), tool)
            imageOps.dispatch(action)
        }
    }

    /**
     * Marks each item applied exactly when its type is among stateHolder's applied edits. For
     * example, with edits for one type only, that item gets isApplied true and all others false.
     */
    fun refreshAppliedStates() {
        val editedTools = this.stateHolder.appliedEdits().flow.value.map { it.toolType() }.toSet()
        do {
            val itemsFlow = availableToolsFlow
            val current = itemsFlow.value
            val updated = current.map { it.copy(isApplied = editedTools.contains(it.type)) }
        } while (!itemsFlow.compareAndSet(current, updated))
    }
}
