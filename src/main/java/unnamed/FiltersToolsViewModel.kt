/*
 * Builds the filter tools and their group headers once, when the view model is constructed, then
 * tracks which filter the user has selected. The init block reads the filter groups, the premium
 * tools, the subscription state and the remote config. From these it fills uiState with a flat
 * tool list, where each group starts with a separator item, and a matching list of group entries.
 * It also fills itemsById, which isFilterModified reads. toolItemsFlow merges subscription, flags,
 * uiState, the filtered editor selection and toolStateFlow into one UI state. selectItem pushes
 * the chosen tool into editorState and then rewrites the selection flags on tools and groups.
 */
package unnamed

import android.app.Application
import android.os.Trace
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FiltersToolsViewModel(
    application: Application,
    toolCategoryRegistry: ToolCategoryRegistry,
    private val toolDefinitions: ToolGroupProvider,
    private val billingProvider: BillingApi,
    private val editorState: EditorState3,
    private val navigator: Navigator,
    private val flagsSource: FeatureFlags,
    dispatchers: EventChannel,
    appConfig: ConfigProvider,
    remoteConfigManager: RemoteConfigStore,
    private val assetLoader: AssetLoader
) : BaseToolViewModel<ToolEntry2>(ToolEntry2::class.java, application, toolCategoryRegistry) {

    private val currentTool = ToolCategory.FILTERS

    var buildJob: BuildJob? = null
    /**
     * Keys are tool ids, filled once at the end of init. associateBy keeps the last item for a
     * repeated id, so all separator items share one key.
     */
    private val itemsById = mutableMapOf<EditorToolTypes, FilterToolItem>()
    /**
     * Separator placed before each group in the tools list. Its EMPTY type means selectItem never
     * marks it as selected.
     */
    private val emptyItem = FilterToolItem(
        nameResId = -1,
        path = "",
        filterType = ImageSizeMode.EMPTY,
        isPremium = false,
        isSelected = false,
        logOnSelect = false,
        groundIndex = -1,
        toolId = EditorToolTypes.getDefault(),
        isNew = false
    )

    private val bitmapState = BitmapWrapper(dispatchers.getBitmap())

    /**
     * Holds the groups and tools. Only init and selectItem write to it.
     */
    private val uiState = MutableStateFlow(GroupsToolsData())

    /**
     * Lets through only editor tools whose item is not ORIGINAL. An id missing from itemsById also
     * passes, because null != ORIGINAL. The value is null until the first emission.
     */
    private val selectedItemFlow = editorState.getFlow()
        .filter { isFilterModified(this, it) }
        .stateIn(viewModelScope, DefaultDispatcher.dispatcher, null)

    /**
     * Recomputes whenever any source emits. The flags and toolStateFlow values are discarded and
     * only trigger recomputation. The locked flag is !isSubscribe, and every other field is fixed
     * to false or null.
     */
    val toolItemsFlow: StateFlow<FiltersToolsUiState> = combine(
        combine(
            billingProvider.getState(),
            flagsSource.getFlags()
        ) { isSubscribe, flags ->
            isSubscribe to flags
        },
        uiState,
        selectedItemFlow,
        toolStateFlow
    ) { (isSubscribe, _), uiData, selectedItem, _ ->
        FiltersToolsUiState(
            uiData.groups, uiData.tools, selectedItem, !isSubscribe,
            false, false, false, false, null, false, null
        )
    }.stateIn(
        viewModelScope,
        DefaultDispatcher.dispatcher,
        FiltersToolsUiState(emptyList(), emptyList(), null, false, false, false, false, false, null, false, null)
    )

    companion object {
        @JvmStatic
        fun isFilterModified(viewModel: FiltersToolsViewModel, tool: ToolEntry2): Boolean {
            return viewModel.itemsById[tool.toolId]?.filterType != ImageSizeMode.ORIGINAL
        }
    }

    init {
        // The finally block closes this trace section even if a provider call throws.
        Trace.beginSection(traceSectionLabel("FiltersToolsViewModel.init.buildToolItems"))
        val activeToolIds = mutableListOf<CategoryItem>()
        val tempList = mutableListOf<FilterToolItem>()
        try {
            val allGrounds: Array<FilterToolConfig> = toolDefinitions.getFilterGroups()
            val premiumTools = toolCategoryRegistry.getPremiumTools(currentTool)
            // Read once here, so isPremium on the built items reflects the subscription state at
            // construction time.
            val isSubscribe: Boolean = billingProvider.getState().value

            val showActivityDebug = appConfig.getFlag().isEnabled

            val currentActivity = this.application.getActivityType()

            val newToolNames = remoteConfigManager.getConfig(
                FeatureFlags4::class.java
            ).getValues(remoteConfigManager)

            // Numbers group entries and becomes each item's groundIndex. Index 0 belongs to the
            // original entry when one exists.
            var index = 0

            // The "original" entry of the first group comes first, preceded by a separator item.
            if (allGrounds.isNotEmpty()) {
                val firstGround = allGrounds.first()
                // If the first group has no ORIGINAL filter, nothing is added here and the loop
                // starts at index 0.
                val firstentry = firstGround.filters.firstOrNull { it.filterType == ImageSizeMode.ORIGINAL }
                firstentry?.let {
                    val originalEntry = FilterToolItem(
                        nameResId = it.nameResId,
                        path = it.path,
                        filterType = it.filterType,
                        isPremium = false,
                        isSelected = true,
                        logOnSelect = false,
                        groundIndex = 0,
                        toolId = it.toolId,
                        isNew = false

                    )
                    tempList.add(emptyItem)
                    tempList.add(originalEntry)
                    activeToolIds.add(
                        CategoryItem(
                            groupNameRes = firstGround.groupNameRes,
                            groupIndex = 0,
                            isSelected = true,
                            isEnabled = false,
                            toolCategory = currentTool
                        )
                    )
                    // Example: groups A (which holds the original filter) and B give entries
                    // original=0, A=1, B=2. Group A appears twice, and its ORIGINAL filter may
                    // appear again in the loop if lazyMap has it.
                    index++
                }
            }

            for (it in allGrounds) {
                // A group with no tool in lazyMap is skipped and uses no index.
                if (it.filters.none { filterTool -> lazyMap.containsKey(filterTool.toolId) }) continue
                val group = it.filters.mapNotNull { filterTool ->
                    if (lazyMap.containsKey(filterTool.toolId)) {
                        // A tool is shown as premium only while the user is not subscribed.
                        val isPremiumEntry = !isSubscribe && filterTool.toolId in premiumTools
                        // The new badge needs the debug flag, the tool's analytics name in the
                        // remote list, and an ActivityType activity.
                        val shouldCaptureAnalytics =
                            showActivityDebug && filterTool.toolId.analyticsName in newToolNames && currentActivity is ActivityType
                        FilterToolItem(
                            nameResId = filterTool.nameResId,
                            path = filterTool.path,
                            filterType = filterTool.filterType,
                            isPremium = isPremiumEntry,
                            isSelected = false,
                            logOnSelect = false,
                            groundIndex = index,
                            toolId = filterTool.toolId,
                            isNew = shouldCaptureAnalytics
                        )
                    } else {
                        null
                    }
                }
                if (group.isNotEmpty()) {
                    tempList.add(emptyItem)
                    tempList.addAll(group)
                }
                activeToolIds.add(
                    CategoryItem(
                        groupNameRes = it.groupNameRes,
                        groupIndex = index,
                        isSelected = index == 0,
                        isEnabled = false,
                        toolCategory = currentTool
                    )
                )
                index++
            }
        } finally {
            Trace.endSection()
        }

        if (tempList.isNotEmpty()) {
            // Navigates once, from init, whenever at least one item was built.
            navigator.navigate(FilterPackProvider(22))
        }
        itemsById.putAll(tempList.associateBy { it.toolId })
        uiState.update { it.copy(groups = activeToolIds, tools = tempList) }
    }

    override fun getCurrentTool() = currentTool

    fun selectItem(item: FilterToolItem) {
        val filterType: ImageSizeMode = item.filterType
        val toolId: EditorToolTypes = item.toolId
        // ORIGINAL resets the editor to the original tool and closes the navigator, without
        // looking anything up in lazyMap.
        if (filterType == ImageSizeMode.ORIGINAL) {
            editorState.reset()
            editorState.clearFilters()
            editorState.clearMask()
            editorState.setTool(OriginalTool.ORIGINAL)
            navigator.close()
        } else {
            // An id missing from lazyMap leaves the editor unchanged, but the selection flags
            // below are still updated.
            lazyMap[toolId]?.let { tool ->
                editorState.reset()
                editorState.applyTool(tool)
                if (item.isPremium) {
                    val isSubscribe: Boolean = this.billingProvider.getState().value
                    // For a locked premium item, the editor is set to the filter and labelled with
                    // the names of every group that contains a selected id. When subscribed,
                    // filters and mask are left as they are.
                    if (!isSubscribe) {
                        editorState.clearFilters()
                        editorState.clearMask()
                        editorState.setFilter(tool.toolId)
                        // Read after setFilter, so the selection already includes this tool.
                        val selectedIds: Set<EditorToolTypes> = editorState.getSelectionState().selectedIds.value
                        // The LinkedHashSet drops repeated group names and keeps them in
                        // first-seen order.
                        val set: MutableSet<String> = LinkedHashSet()
                        for (group in toolDefinitions.getFilterGroups()) {
                            for (filter in group.filters) {
                                if (selectedIds.contains(filter.toolId)) {
                                    set.add(this.application.getString(group.groupNameRes))
                                }
                            }
                        }
                        editorState.setLabels(set.toList())
                    }
                } else {
                    // A non-premium tool clears filters and mask after it is applied, before
                    // setTool.
                    editorState.clearFilters()
                    editorState.clearMask()
                }
                editorState.setTool(tool)
            }
        }
        // Every non-separator item with the chosen toolId becomes selected, so a tool listed in
        // two places is selected in both.
        uiState.update { data ->
            val tools = data.tools.map { entry: FilterToolItem ->
                val selected = entry.toolId == toolId && entry.filterType != ImageSizeMode.EMPTY
                if (!selected || !entry.logOnSelect) {
                    entry.copy(isSelected = selected)
                } else {
                    // Launched inside update's lambda, which MutableStateFlow.update may rerun
                    // when writes compete, so markSeen can run more than once.
                    viewModelScope.launch {
                        assetLoader.markSeen(entry)
                    }
                    entry.copy(isSelected = selected)
                }
            }
            data.copy(
                tools = tools,
                groups = data.groups.map { group ->
                    group.copy(isSelected = tools.firstOrNull { element: FilterToolItem -> element.isSelected }
                        ?.let { selectedEntry -> group.groupIndex == selectedEntry.groupIndex } == true)
                })
        }
    }
}
