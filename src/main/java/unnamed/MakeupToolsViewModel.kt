/*
 * Builds and drives the makeup tool picker. On construction it reads the tool groups and keeps
 * only the tools the registry has for the makeup category. It lays each group out as a section of
 * list items, with a lock flag on premium tools, and the first section becomes the initial state.
 * Clicks go through onItemClick, which applies or clears tools in the shared editor state per
 * makeup category, keeps the premium-tool set and its group names in sync, and marks the clicked
 * entry selected. uiStateFlow merges this local state with the premium and feature flags, the
 * active tool and the base state.
 */
package unnamed

import android.app.Application
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MakeupToolsViewModel(
    val toolRepository: ToolCategoryRegistry,
    val toolsProvider: ToolGroupProvider,
    val featureFlags: BillingApi,
    val editorState: EditorState3,
    val navigator: ImageLoadCallbacks,
    val sessionProvider: EditorSessionProvider,
    val eventHandler: CallbackAdapter2,
    val dataSource: EyesOptions,
    appFeatureFlags: FeatureFlags,
    val dispatchers: CoroutineDispatchers,
    application: Application,
    val resourceProvider: ValueProvider6,
    configProvider: ConfigProvider,
    remoteConfig: RemoteConfigStore,
    val logger: AssetLoader
): BaseToolViewModel<GroupsToolsData>(
    ToolEntry2::class.java,
    application,
    toolRepository
) {
    val toolCategory = ToolCategory.MAKEUP
    val imageUri = sessionProvider.current().uri
    /**
     * Registry tools of the makeup category, keyed by tool type. Filled in init and used to turn a
     * clicked list item back into the tool to apply.
     */
    val itemsByTool = mutableMapOf<EditorToolTypes, ToolEntry2>()
    /**
     * List items from every section, keyed by tool type. Used to find a tool's makeup category
     * when removing or filtering by category.
     */
    val itemsByCategory = mutableMapOf<EditorToolTypes, ListItem>()
    /**
     * Display lists keyed by section index, starting at 0. Each list holds placeholders and an
     * Original entry ahead of the group's tools.
     */
    val sectionItems = mutableMapOf<Int, MutableList<ListItem>>()
    /**
     * Shared EMPTY-category entry placed around the Original entry; the selection update in
     * onItemClick never marks it selected.
     */
    val placeholderItem = ListItem(
        category = MakeupCategory.EMPTY
    )
    /**
     * Local picker state. init writes the groups and section 0's items, and onItemClick rewrites
     * the selection flags.
     */
    val stateFlow = MutableStateFlow(GroupsToolsData())
    val effectCache = ConcurrentHashMap<Any, Any>()

    override fun createStateHolder() = toolCategory
    override fun toolSettings(): Map<*, *> = throw NullPointerException()
    override fun getDelegate() = changeListener

    /**
     * Recomputes findActiveToolItem on every change of the active tool state, starting from null.
     */
    val toolsFlow = FlowUtils.stateIn(
        editorState.activeToolState().map { findActiveToolItem() },
        CoroutineScopes.viewModelScope(this),
        DefaultDispatcher.started,
        null
    )


    /**
     * Until the combined flows emit, the UI sees this empty, nothing-selected state.
     */
    val uiStateFlow = FlowUtils.stateIn(
        FlowUtils.combineStates(
            stateFlow,
            combine(
                featureFlags.premiumState(),
                appFeatureFlags.flagsState(),
                ::Pair
            ),
            toolsFlow,
            baseState,
            FlowCollector2(this, null, 3)
        ),
        CoroutineScopes.viewModelScope(this),
        DefaultDispatcher.started,
        MakeupUiState(
            emptyList(),
            ToolsSelection(emptyList(), false),
            null,
            false,
            false,
            false,
            false,
            false,
            null,
            false,
            null,
            false
        )
    )
    /**
     * True when the current session has a pro product id; copied into every list item built in
     * init.
     */
    val proEnabled: Boolean = sessionProvider.current().proInfo?.productId != null
    val debouncer = MultiListenerAdapter(1, false)
    val changeListener = TaggedCallbackAdapter(this@MakeupToolsViewModel, 21)

    init {
        // The finally block closes this trace section even if a provider or registry call throws.
        Trace.beginSection(BufferUtils2.sectionName("MakeupToolsViewModel.init.buildToolItems"))
        try {
            val groups = toolsProvider.groups()
            itemsByTool.putAll(
                toolRepository.getItemsByType(toolCategory)
                    .filterIsInstance<ToolEntry2>()
                    .associateBy(ToolEntry2::toolType)
            )
            // Premium tool types, read together with the premium flag once here, so lock flags
            // reflect premium state at construction time.
            val proTools = toolRepository.getToolTypes(toolCategory)
            val isPro = featureFlags.premiumState().value

            val visibleCategories = mutableListOf<CategoryItem>()
            // The new badge needs all three conditions: this config flag, a matching activity
            // type, and the tool's analytics name in the remote marked list.
            val isNewMakeupBadgeEnabled: Boolean = BufferUtils2.isFlagEnabled(configProvider.config())
            val isSupportedActivity: Boolean = ActivityUtils.findActivity(app) is ActivityType
            val remoteMarkedTools = (remoteConfig.getConfig(FeatureFlags4::class.java) as FeatureFlags4).markedTools(remoteConfig)
            // Counts only groups that produce items, so section indices stay dense when groups are
            // skipped.
            var categoryIndex = 0

            for (group in groups) {
                // A group with no registry tool gets no section at all.
                if (group.items.none { itemsByTool.containsKey(it.toolId) }) continue

                // Tools the registry lacks are dropped. For example, a non-premium user sees a
                // tool listed in proTools as locked, while a premium user sees it unlocked.
                val toolItems = group.items.mapNotNull {
                    if (itemsByTool.containsKey(it.toolId)) {
                        ListItem(
                            nameRes = it.nameRes,
                            previews = it.previews,
                            renderData = it.renderData,
                            category = it.category,
                            isLocked = !isPro && proTools.contains(it.toolId),
                            isSelected = false,
                            proEnabled = proEnabled,
                            toolType = it.toolId,
                            isNew = isNewMakeupBadgeEnabled && remoteMarkedTools.contains(it.toolId.analyticsName) && isSupportedActivity
                        )
                    } else null
                }
                if (toolItems.isNotEmpty()) {
                    applyItemEffects(ArrayList(toolItems))
                    // Each section reads placeholder, Original, placeholder, then the tools, so a
                    // group with 3 tools yields 6 entries.
                    val displayItems = mutableListOf<ListItem>().apply {
                        add(placeholderItem)
                        add(ListItem(
                            nameRes = 0,
                            category = MakeupCategory.ORIGINAL,
                            isSelected = false,
                            proEnabled = proEnabled,
                            toolType = EditorToolTypes.originalTool()
                        ))
                        add(placeholderItem)
                        addAll(toolItems)
                    }
                    // Only the category at index 0 starts out marked as selected.
                    visibleCategories.add(CategoryItem(
                        group.titleRes,
                        categoryIndex,
                        categoryIndex == 0,
                        false,
                        toolCategory
                    ))
                    val currentCategoryIndex = categoryIndex
                    categoryIndex++
                    sectionItems[currentCategoryIndex] = displayItems
                    itemsByCategory.putAll(
                        toolItems.associateBy(
                            ListItem::toolType
                        )
                    )

                }
            }

            // Section 0 becomes the initial tools list; if no group qualified, both groups and
            // tools are empty.
            stateFlow.update { current ->
                current.copy(
                    groups = visibleCategories,
                    tools =  sectionItems[0] ?: emptyList()
                )
            }

        } finally {
            Trace.endSection()
        }

    }


    /**
     * The new tool replaces any applied tool of the same category. Same-category tools are removed
     * first, then the tool is applied, then that category's types are dropped from the premium set
     * before the tool may be added back.
     */
    fun applyItemSelection(
        item: ToolEntry2,
        listItem: ListItem
        ) {
        val toolType = item.toolType
        val category = listItem.category

            removeCategoryItems(category)
            editorState.applyTool(item)
            updateSelectedTools(category)


        // The tool is added as premium only if it is locked, the user is still not premium now,
        // and its type is still premium-listed. Group names are then recomputed from the updated
        // set.
        if (listItem.isLocked && !featureFlags.premiumState().value && toolRepository.getToolTypes(toolCategory).contains(toolType)) {
            editorState.addPremiumTool(toolType)
            editorState.setPremiumGroupNames(getSelectedToolNames(editorState.premiumTools().value))
        }

        editorState.setCurrentTool(item)

    }

    /**
     * Maps each applied tool type to its list item, then to its registry tool, keeping only the
     * given category; applied tools unknown to this picker are ignored.
     */
    fun removeCategoryItems(category: MakeupCategory) {
        val activeElements = editorState.appliedTools().value
            .mapNotNull { itemsByCategory[it.getToolType()] }
            .filter { it.category == category }
            .mapNotNull { itemsByTool[it.toolType] }
        activeElements.forEach {
            editorState.removeTool(it)
        }
    }

    /**
     * Rebuilds the premium set without the given category. Types with no list item here are
     * dropped as well, because mapNotNull discards them before the set is refilled.
     */
    fun updateSelectedTools(category: MakeupCategory) {
        val  activeTypes = editorState.premiumTools().value
            .mapNotNull { itemsByCategory[it] }
            .filterNot { it.category == category }
        editorState.clearPremiumTools()
        editorState.addPremiumTools(
            activeTypes.map { it.toolType }
        )
        editorState.setPremiumGroupNames(getSelectedToolNames(editorState.premiumTools().value))
    }

    /**
     * Returns the makeup tool being picked or edited. It returns null when the active tool belongs
     * to another category, when nothing is active, or when a picked tool is not a ToolEntry2.
     */
    fun findActiveToolItem(): ToolEntry2? {
        val state = editorState.activeToolState().value
        return when {
            Adjustment.isPicked(state, toolCategory) -> (state as ToolPicked).tool as? ToolEntry2
            Adjustment.isEditing(state, toolCategory) -> (state as ToolEditing).tool
            else -> null
        }
    }

    /**
     * Turns active tool types into localized titles of the groups that contain them, in group
     * order and without duplicates. For example, two active tools in one group give one name.
     */
    fun getSelectedToolNames(activeTypes: Set<EditorToolTypes>): List<String> {
        return toolsProvider.groups()
            .flatMap { group -> group.items
                .filter { it.toolId in activeTypes }
                .map { app.getString(group.titleRes) } }
            .toSet().toList()
    }



    fun onItemClick(item: ListItem) {
        val category = item.category
        val toolType = item.toolType
            // Original clears the category of the currently selected entry: it removes those
            // applied tools and premium entries, clears the selection and sets the Original tool.
            // If no entry is selected, the editor is left untouched.
            if (category == MakeupCategory.ORIGINAL) {
                val originalItem = stateFlow.value.tools.firstOrNull { it.isSelected }
                if (originalItem != null) {
                        val activeCategory = originalItem.category
                        removeCategoryItems(activeCategory)
                        updateSelectedTools(activeCategory)
                        editorState.clearSelection()
                        editorState.setCurrentTool(OriginalTool.ORIGINAL)

                        // For categories that have a face request, a session with pro info also
                        // notifies the navigator.
                        toFeatureType(activeCategory)?.let {
                            if (sessionProvider.current().proInfo != null) {
                                navigator.onRequestCancelled(it)
                            }
                        }
                }

            } else {
                // Other clicks apply the matching registry tool. An item with no registry tool
                // changes only the list selection below.
                itemsByTool[toolType]?.let {
                    applyItemSelection(it, item)
                }

            }

        // Marks every shown entry of the clicked tool type selected, EMPTY placeholders excepted,
        // so clicking Original selects the Original entry. Only the currently shown tools list is
        // updated.
        stateFlow.update { current: GroupsToolsData ->
            current.copy(
                tools = current.tools.map { item ->
                    item.copy(
                        isSelected = item.toolType == toolType && item.category != MakeupCategory.EMPTY
                    )
                }
            )
        }

    }

    fun applyItemEffects(items: ArrayList<ListItem>) {
        val eligibleItems = items.filter { it.proEnabled && it.renderData.isNotEmpty() }
        if (eligibleItems.isEmpty()) return
        CoroutineScopes.viewModelScope(this).launch(dispatchers.getDefault()) {
        }
    }

    companion object {
        @JvmField
        val supportedTools: Set<MakeupCategory> = setOf(
            MakeupCategory.LIPS
        )

        // Порядковые номера категорий 1..8 соответствуют запросам к лицу
        @JvmStatic
        fun toFeatureType(category: MakeupCategory): ImageRequest? {
            // The mapping goes by ordinal, so reordering MakeupCategory changes the result.
            // Ordinal 0 and any ordinal above 8 give null.
            return when (category.ordinal) {
                1 -> ImageRequest.FOUNDATION
                2 -> ImageRequest.CONTOUR
                3 -> ImageRequest.BLUSH
                4 -> ImageRequest.EYEBROWS
                5 -> ImageRequest.EYESHADOW
                6 -> ImageRequest.EYELASHES
                7 -> ImageRequest.EYELINER
                8 -> ImageRequest.LIPS
                else -> null
            }
        }

    }

}
