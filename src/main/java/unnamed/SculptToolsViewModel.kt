/*
 * View model for the sculpt tool category. At construction it groups the known sculpt tools into
 * pages of toolbar items and category tabs. optionsFlow combines that toolbar state with billing
 * and feature-flag access, the session's tool list, the base state flow and the undo/redo state.
 * User actions change the toolbar through compare-and-set loops on uiStateFlow and select tools in
 * toolSession. Slider moves record which tools changed and their group names, and some actions
 * launch coroutines for page loading and previews. buildPreviewRequest turns the editor
 * controller's ready frame into a face-only warp request once any tool has changed.
 */
package unnamed

import android.app.Application
import android.os.Trace
import android.util.Size
import com.telvivo.m2.core_common.model.EditorToolTypes

class SculptToolsViewModel(
    registry: ToolCategoryRegistry,
    val toolsSource: ToolGroupProvider,
    val billingApi: BillingApi,
    val toolSession: EditorState3,
    val sessionHolder: SculptSessionHolder,
    val toolStateStore: ToolStateStore,
    val featureFlags: FeatureFlags,
    val dispatchers: CoroutineDispatchers,
    application: Application,
    val valueProvider: ValueProvider6,
    val renderEngine: RenderEngine,
    configProvider: ConfigProvider,
    remoteConfig: RemoteConfigStore,
    val assetLoader: AssetLoader,
    val undoRedoHandler: UndoRedoHandler,
    val analytics: SculptAnalytics
) : BaseToolViewModel<ToolEntry2, GroupsToolsData>(ToolEntry2::class.java, application, registry) {

    val toolCategory = ToolCategory.SCULPT
    val uiStateFlow = InteropUtils.wrapNullable(GroupsToolsData())

    override fun createStateHolder(): ToolCategory = toolCategory

    val itemsFlow = FlowUtils.stateIn(
        JobBoundStateFlow(22, toolSession.toolsFlow(), this),
        CoroutineScopes.scopeOf(this),
        DefaultDispatcher.INSTANCE,
        null
    )

    val isBusy = InteropUtils.wrapNullable(false)
    /**
     * Billing status, feature flags and isBusy are merged into one access value that feeds
     * optionsFlow.
     */
    private val accessFlow = FlowUtils.combine(
        billingApi.statusFlow(),
        featureFlags.flagsFlow(),
        isBusy,
        ResultMapperContinuation(4, 1, null)
    )
    val supportedTools = registry.getToolTypes(toolCategory)
    /**
     * Read once, from the session present at construction, and copied into every toolbar item
     * built in init.
     */
    val hasPreset = currentState.preset?.id != null
    /**
     * optionsFlow holds this default SculptUiState until the combined flows emit.
     */
    val optionsFlow = FlowUtils.stateIn(
        FlowUtils.combine(
            uiStateFlow,
            accessFlow,
            itemsFlow,
            stateFlow,
            undoRedoHandler.state as ReadableFlow,
            EditorStateUpdater(this, null, 2)
        ),
        CoroutineScopes.scopeOf(this),
        DefaultDispatcher.INSTANCE,
        SculptUiState(
            emptyList(),
            emptyList(),
            null,
            false,
            false,
            false,
            false,
            false,
            null,
            false,
            null,
            false,
            false,
            false,
            true
        )
    )

    /**
     * Maps each page index to that page's toolbar items. onToolClicked launches no loading
     * coroutine for page indices in pendingItems.
     */
    val itemsByPage = LinkedHashMap<Int, MutableList<ToolbarItemState>>()
    val pendingItems = LinkedHashSet<Int>()

    val dialogLazy = LazyFactory2.b(LazyMode.NONE, SculptInitializer(this, 0))
    val lazyRunner = LazyFactory2.a(SculptInitializer(this, 1))

    val eventSink = SculptEventHandler(this)

    /**
     * Falls back to DEFAULT_SESSION when the holder has no session, so callers always get a value.
     */
    val currentState: SculptSession
        get() = sessionHolder.session ?: SculptSessionHolder.DEFAULT_SESSION

    init {
        // endSection sits in finally, so the trace section is closed even if building the items
        // throws.
        Trace.beginSection(BufferUtils2.sectionName("SculptToolsViewModel.init.buildToolItems"))
        try {
            val groups = toolsSource.groups()
            val categories = ArrayList<CategoryItem>()
            val applyColorPresetFeatureFlag = BufferUtils2.isEnabled(configProvider.currentConfig())
            // An item's FTUE flag is true only when the config flag is enabled, the tool's
            // analytics name is in the remote list, and the found activity is an ActivityType.
            val rmConditionForFtue = ActivityUtils.findActivity(this.application) is ActivityType
            val rmConditionForFtueList =
                remoteConfig.getConfig(FeatureFlags4::class.java).ftueToolNames(remoteConfig)
            // Pages are counted over the groups that have at least one known tool.
            var pageIndex = 0
            // A group with no tool in lazyMap gets no page, so page indices stay contiguous. For
            // example, groups A (known tool), B (none) and C (known tool) give A page 0 and C page
            // 1.
            for (group in groups) {
                if (group.tools.any { tool -> lazyMap.containsKey(tool.type) }) {
                    val items = group.tools.mapNotNull { tool ->
                        if (!lazyMap.containsKey(tool.type)) return@mapNotNull null
                        ToolbarItemState(
                            tool.iconRes,
                            tool.labelRes,
                            false,
                            hasPreset,
                            tool.style,
                            tool.type,
                            applyColorPresetFeatureFlag &&
                                rmConditionForFtueList.contains(tool.type.analyticsName) &&
                                rmConditionForFtue,
                            false,
                            pageIndex
                        )
                    }.toMutableList()
                    // The first item of each page starts out selected, and only the page-0
                    // category is marked selected.
                    if (items.isNotEmpty()) items[0] = items[0].copy(selected = true)
                    categories.add(
                        CategoryItem(
                            group.titleRes,
                            pageIndex,
                            pageIndex == 0,
                            false,
                            toolCategory
                        )
                    )
                    itemsByPage[pageIndex] = items
                    pageIndex++
                }
            }
            // Retries when another writer changed the state between the read and the write. The
            // toolbar starts with page 0's items, or an empty list if no group qualified.
            do {
                val state = uiStateFlow.value
                val newState = state.copy(
                    categoryItems = categories,
                    toolItems = itemsByPage[0] ?: emptyList()
                )
                if (uiStateFlow.compareAndSet(state, newState)) break
            } while (true)
        } finally {
            Trace.endSection()
        }
    }

    suspend fun buildPreviewRequest(): OffsetMapWarp? {
        // Returns null when no tool has changed, when there is no controller, or when awaitReady
        // yields nothing.
        if ((toolSession.changedTools().state.value as Collection<*>).isEmpty()) return null

        val controller = editorController ?: return null
        val result = controller.awaitReady() ?: return null

        val pixels = result.pixels
        val estimated = Size(result.width, result.height)
        val target = BitmapUtils.toSize(currentState.imageInfo.dimensions)
        val preserve =
            currentState.preservedPart

        // Uses a fixed face-only deformation with exaggeration 2.0, preserving only the session's
        // one preserved part.
        return OffsetMapWarp(
            imagePixels = pixels,
            imageSize = estimated,
            targetSize = target,
            deformationLevel = DeformationLevel.FACE_ONLY,
            exaggeration = 2.0f,
            bodyPartsToPreserve = setOf(preserve)
        )
    }

    val editorController: EditorToolController?
        get() = dialogLazy.value as EditorToolController?

    fun toToolNames(tools: Set<*>): List<String> {
        // The set removes duplicate group titles: two used tools in one group yield a single name.
        // Names follow the group order from toolsSource, not the order of the input set.
        val result = LinkedHashSet<String>()
        for (group in toolsSource.groups()) {
            for (tool in group.tools) {
                if (tool.type in tools) result.add(application.getString(group.titleRes))
            }
        }
        return result.toList()
    }

    fun onToolClicked(category: CategoryItem) {
        // Does nothing for an unknown page index or an empty page.
        val items = itemsByPage[category.index]?.takeIf { it.isNotEmpty() } ?: return
        val firstItem = items.first()

        // Sets isBusy to true before launching the coroutine for a page that is not in
        // pendingItems.
        if (category.index !in pendingItems) {
            do {
                val current = isBusy.value
            } while (!isBusy.compareAndSet(current, true))
            CoroutineBuilders.launch(
                CoroutineScopes.scopeOf(this),
                null,
                BlobCleanupContinuation(this, category, null),
                3
            )
        }

        // The page's first tool is selected in the session only if lazyMap has an entry for it.
        lazyMap[firstItem.toolType]?.let { toolSession.select(it) }
    }

    fun selectItem(item: ToolbarItemState) {
        val toolType = item.toolType
        do {
            val state = uiStateFlow.value
            // Marks only the clicked tool as selected, and launches a preview coroutine for that
            // tool when it needs a preview.
            val updatedItems = state.toolItems.map { current ->
                val isSelected = current.toolType == toolType
                if (current.needsPreview && isSelected) {
                    CoroutineLauncher.launch(
                        CoroutineScopes.scopeOf(this),
                        null,
                        null,
                        MultiSiteSuspendLambda(this, current, null, 2),
                        3
                    )
                }
                current.copy(selected = isSelected)
            }
            if (uiStateFlow.compareAndSet(
                    state,
                    state.copy(toolItems = updatedItems)
                )
            ) break
        } while (true)

        // Without a lazyMap entry the toolbar selection still changes, but the session selection
        // does not.
        val localTool = lazyMap[toolType] ?: return
        toolSession.select(localTool)
    }

    override val delegate: EventHandlerHolder
        get() = eventSink

    fun onSliderChanged(entry: ToolEntry2, value: Int) {
        val session = toolSession
        session.setValue(entry, value)
        // An unchanged value marks the entry as reset, and a changed value marks it as changed.
        // For supported tools the tool is also removed from or added to the used set, and the
        // display names are rebuilt from the whole set.
        if (!ToolValues.isChanged(entry, value)) {
            session.markReset(entry)
            if (entry.toolType in supportedTools) {
                session.removeTool(entry.toolType)
                session.setToolNames(toToolNames(session.usedTools().state.value as Set<*>))
                return
            }
        } else {
            session.markChanged(entry)
            if (entry.toolType in supportedTools) {
                session.addTool(entry.toolType)
                session.setToolNames(toToolNames(session.usedTools().state.value as Set<*>))
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        /** Waits for the render engine, then selects the tool unless the view model is busy. */
        @JvmStatic
        suspend fun applySelection(viewModel: SculptToolsViewModel, toolType: EditorToolTypes, value: Int) {
            viewModel.renderEngine.prepare()
            // The tool is not selected at all while isBusy is true or when there is no controller.
            if (!viewModel.isBusy.value) viewModel.editorController?.selectTool(value, toolType)
        }
    }
}
