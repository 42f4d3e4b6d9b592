/*
 * Builds the hair-color tool list for an editor screen and turns item taps into editor edits. The
 * init block joins the group configs from toolGroupProvider with this category's registry entries,
 * keeps only tools found in both, and lays them out as one flat list with a category header per
 * group. That list lives in uiState, and toolsUiState merges it with the subscription state,
 * feature flags, the active color and toolStateFlow for the UI. onItemSelected sends the choice to
 * editorState, either as an original reset or through applyColorSelection, then rewrites the
 * selection flags in uiState. notifyNewItems starts asset prefetching for regular pro-enabled
 * items on the default dispatcher.
 */
package unnamed

import android.app.Application
import android.os.Trace
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HairColorToolsViewModel(
    application: Application,
    private val colorRepository: ToolCategoryRegistry,
    private val toolGroupProvider: ToolGroupProvider,
    private val userStatusProvider: BillingApi,
    private val editorState: EditorState3,
    private val toolNavigator: HairColorToolView,
    private val toolConfigProvider: ImageRequestState,
    private val configRepository: CallbackAdapter2,
    featureFlags: FeatureFlags,
    configProvider: ConfigProvider,
    remoteConfigStore: RemoteConfigStore,
    private val eventLogger: AssetLoader,
    private val dispatchers: CoroutineDispatchers,
) : BaseToolsViewModel(EditorToolSegment::class.java, application, colorRepository) {
    override val stateHolder = ToolCategory.HAIR_COLOR

    /**
     * Read once at construction, so a later change to the current request is not reflected in this
     * view model.
     */
    val sourceUri = toolConfigProvider.currentRequest().imageUri
    private val isProEnabled = toolConfigProvider.currentRequest().isProEnabled

    /**
     * Filled only in init, with one segment per tool type that has both a registry entry and a
     * group config; onItemSelected ignores any tool type missing here.
     */
    private val selectionByType = mutableMapOf<EditorToolTypes, EditorToolSegment>()

    val itemsById = mutableMapOf<EditorToolTypes, HairColorToolItem>()

    /**
     * One shared spacer placed before each group's items. Its EMPTY kind keeps it from being
     * marked selected in onItemSelected and from being prefetched in notifyNewItems, which takes
     * only REGULAR items.
     */
    private val emptyItem = HairColorToolItem(
        stringId = -1,
        colorHex = "",
        itemType = ToolItemKind.EMPTY,
        rgbValues = emptyList(),
        categoryId = -1,
        defaultOpacity = 0f,
        isLocked = false,
        isSelected = false,
        categoryIndex = -1,
        toolId = EditorToolTypes.placeholder(),
        isProEnabled = true,
        isRemoteEnabled = false,
    )

    private val uiState = MutableStateFlow(GroupsToolsData())

    /**
     * The emitted selection is ignored; each emission re-reads the current value through
     * getCurrentColor, which yields null unless this category's selection is applied or active.
     */
    val activeColor = editorState.selection()
        .map { getCurrentColor() }
        .stateIn(viewModelScope, SharingPolicies.DEFAULT, null)

    /**
     * Emits again whenever any of the four sources emits, including toolStateFlow, whose value is
     * discarded. Only groups, tools, the active segment and the subscription flag vary; every
     * other field is a constant.
     */
    val toolsUiState = combine(
        uiState,
        combine(userStatusProvider.subscriptionState(), featureFlags.flagsFlow()) { isSubscribed, flags ->
            isSubscribed to flags
        },
        activeColor,
        toolStateFlow,
    ) { toolsData, subscription, segment, _ ->
        HairToolsUiState(
            toolsData.groups,
            toolsData.tools,
            segment,
            subscription.first,
            false,
            false,
            false,
            false,
            null,
            false,
            null,
        )
    }.stateIn(
        viewModelScope,
        SharingPolicies.DEFAULT,
        HairToolsUiState(emptyList(), emptyList(), null, false, false, false, false, false, null, false, null),
    )

    private val defaultToolMap by lazy(LazyThreadSafetyMode.NONE) { selectionByType.toMap() }

    private var toolJob: BuildJob? = null

    val toolCache = ConcurrentHashMap<Any, Any>()

    private val callbackAdapter = ToolCallbackAdapter(this, 10)

    init {
        // The finally block always ends the trace section, so begin and end stay paired even if
        // building the items throws.
        Trace.beginSection(BufferUtils2.sectionName("HairColorToolsViewModel.init.buildToolItems"))
        try {
            val toolGroups = toolGroupProvider.getGroups()
            // toMap keeps the last color hex when the same toolId appears in more than one group.
            val colorHexByToolType = toolGroups
                .flatMap { group ->
                    group.tools.map { it.toolId to it.colorHex }
                }
                .toMap()

            // associateBy keeps the last registry entry per tool type. Entries with no matching
            // group config are dropped, and the color hex becomes the segment's groupId.
            val paletteSelections = colorRepository.getTools(stateHolder)
                .filterIsInstance<ToolEntry2>()
                .associateBy(ToolEntry2::toolType)
                .mapNotNull { (toolType, entry) ->
                    val colorHex = colorHexByToolType[toolType]
                    if (colorHex == null) {
                        null
                    } else {
                        toolType to EditorToolSegment(
                            category = entry.category,
                            name = entry.toolType,
                            range = entry.range,
                            position = entry.position,
                            groupId = colorHex,
                        )
                    }
                }
                .toMap()

            selectionByType.putAll(paletteSelections)

            val seenToolTypes = colorRepository.getPremiumTools(stateHolder)
            // Subscription is read once here, so each item's isLocked is fixed at build time,
            // while toolsUiState's subscription flag keeps tracking the flow.
            val isSubscribed = userStatusProvider.subscriptionState().value

            val categoryItems = mutableListOf<CategoryItem>()
            val allToolItems = ArrayList<HairColorToolItem>()
            // Advanced once per category header, so each item's categoryIndex equals the index of
            // its group's CategoryItem.
            var currentListIndex = 0

            val isRemoteConfigFetched = BufferUtils2.isFetched(configProvider.fetchState())
            val isFirstVisit = ActivityUtils.resolveType(application) is ActivityType
            val remoteEnabledTools = remoteConfigStore
                .get(RemoteToolList::class.java)
                .getEnabledTools(remoteConfigStore)

            val originalGroup = toolGroups.firstOrNull()
            val originalTool = originalGroup?.tools?.firstOrNull { it.itemType == ToolItemKind.ORIGINAL }

            // Example: if the first group holds an ORIGINAL tool, the list starts as [empty,
            // original], header 0 is selected, and the next group gets index 1.
            if (originalGroup != null && originalTool != null) {
                val originalItem = HairColorToolItem(
                    stringId = originalTool.stringId,
                    colorHex = originalTool.colorHex,
                    itemType = originalTool.itemType,
                    rgbValues = originalTool.rgbValues,
                    categoryId = originalTool.categoryId,
                    defaultOpacity = originalTool.defaultOpacity,
                    isLocked = false,
                    isSelected = true,
                    categoryIndex = currentListIndex,
                    toolId = originalTool.toolId,
                    isProEnabled = isProEnabled,
                    isRemoteEnabled = false,
                )

                allToolItems.add(emptyItem)
                allToolItems.add(originalItem)
                categoryItems.add(
                    CategoryItem(
                        nameRes = originalGroup.titleRes,
                        index = currentListIndex,
                        isSelected = true,
                        hasData = false,
                        id = stateHolder,
                    ),
                )
                currentListIndex++
            }

            // The first group is visited again here, so it gets a second header whenever any of
            // its tools has a registry entry.
            toolGroups.forEach { group ->
                val hasSelectedTool = group.tools.any { it.toolId in selectionByType.keys }
                // A group with no matching tool gets no header and does not advance
                // currentListIndex.
                if (!hasSelectedTool) return@forEach

                val groupItems = group.tools
                    .mapNotNull { config ->
                        if (config.toolId !in selectionByType.keys) null
                        else {
                            val isLocked = !isSubscribed && config.toolId in seenToolTypes
                            // True only when remote config has been fetched, the tool's analytics
                            // name is in the remote list, and resolveType returned an
                            // ActivityType.
                            val remoteEnabled = isRemoteConfigFetched &&
                                (config.toolId.analyticsName in remoteEnabledTools) &&
                                isFirstVisit

                            HairColorToolItem(
                                stringId = config.stringId,
                                colorHex = config.colorHex,
                                itemType = config.itemType,
                                rgbValues = config.rgbValues,
                                categoryId = config.categoryId,
                                defaultOpacity = config.defaultOpacity,
                                isLocked = isLocked,
                                isSelected = false,
                                categoryIndex = currentListIndex,
                                toolId = config.toolId,
                                isProEnabled = isProEnabled,
                                isRemoteEnabled = remoteEnabled,
                            )
                        }
                    }

                // Always true here, since hasSelectedTool guarantees at least one matching tool.
                if (groupItems.isNotEmpty()) {
                    allToolItems += emptyItem
                    allToolItems += groupItems
                }

                categoryItems.add(
                    CategoryItem(
                        nameRes = group.titleRes,
                        index = currentListIndex,
                        isSelected = currentListIndex == 0,
                        hasData = false,
                        id = stateHolder,
                    )
                )
                currentListIndex++
            }

            // Every spacer shares the placeholder toolId, so the map holds a single entry for all
            // of them.
            itemsById.putAll(allToolItems.associateBy(HairColorToolItem::toolId))

            uiState.update {
                it.copy(
                    groups = categoryItems,
                    tools = allToolItems,
                )
            }

            notifyNewItems(allToolItems)
        } finally {
            Trace.endSection()
        }
    }

    override fun getToolMap(): Map<*, *> = throw NullPointerException()

    override fun getHandler(): TaggedCallbackAdapter = callbackAdapter

    /**
     * Runs startEdit, setSegment, the lock handling, then commit in that order. A locked item with
     * no subscription marks this tool as locked and publishes the titles of every group holding a
     * tool in the locked set, each title once. A locked item with a subscription resets nothing.
     * An unlocked item clears both lock states.
     */
    fun applyColorSelection(segment: EditorToolSegment, item: HairColorToolItem) {
        val target = editorState
        target.startEdit()
        target.setSegment(segment)

        if (item.isLocked) {
            if (!userStatusProvider.subscriptionState().value) {
                target.resetLockState()
                target.resetLockedTools()
                target.markLockedTool(segment.name)

                val usedTypes = target.lockedTools().value
                val missingGroups = mutableSetOf<String>()

                toolGroupProvider.getGroups().forEach { group ->
                    group.tools.forEach { config ->
                        if (config.toolId in usedTypes) {
                            // A group title is added once for each of its locked tools, but the
                            // set keeps only one copy.
                            val title = app.getString(group.titleRes)
                            missingGroups.add(title)
                        }
                    }
                }

                target.setLockedGroups(missingGroups.toList())
            }
        } else {
            target.resetLockState()
            target.resetLockedTools()
        }
        target.commit(segment)
    }

    fun getCurrentColor(): EditorToolSegment? {
        val current = editorState.selection().value
        // The applied selection is checked before the active one, so an applied segment takes
        // precedence.
        if (ToolSelections.isApplied(current, stateHolder)) {
            return (current as AppliedToolSelection).segment as EditorToolSegment
        }
        if (ToolSelections.isActive(current, stateHolder)) {
            return (current as ActiveToolSelection).entry as EditorToolSegment
        }
        return null
    }

    fun onItemSelected(item: HairColorToolItem) {
        val target = item.itemType
        val groupId = item.toolId

        // ORIGINAL clears both lock states and commits the original tool without going through
        // selectionByType.
        if (target == ToolItemKind.ORIGINAL) {
            editorState.also {
                it.startEdit()
                it.resetLockedTools()
                it.resetLockState()
                it.commit(OriginalTool.ORIGINAL)
            }
            toolNavigator.showOriginal()
        } else {
            val segment = selectionByType[groupId]
            if (segment != null) {
                applyColorSelection(segment, item)
            }
        }

        uiState.update { state ->
            val updatedTools = state.tools.map {
                it.copy(
                    isSelected = it.toolId == groupId &&
                        it.itemType != ToolItemKind.EMPTY,
                )
            }

            val selectedToolCategory = updatedTools
                .firstOrNull(HairColorToolItem::isSelected)
                ?.categoryIndex

            val currentCategoryHasSelection = state.groups
                .firstOrNull { it.isSelected }
                ?.index
            // When the tapped item's category already holds the selected header, only tools
            // change. Otherwise the header at that index becomes selected. If no item is selected,
            // index is null and every header is deselected, unless no header was selected either,
            // since null equals null.
            val isLayoutChange = selectedToolCategory == currentCategoryHasSelection

            if (isLayoutChange) {
                state.copy(tools = updatedTools)
            } else {
                state.copy(
                    tools = updatedTools,
                    groups = state.groups.map {
                        it.copy(isSelected = selectedToolCategory == it.index)
                    },
                )
            }
        }
    }

    fun notifyNewItems(allItems: ArrayList<HairColorToolItem>) {
        val newItems = allItems.filterTo(ArrayList()) { item ->
            item.itemType == ToolItemKind.REGULAR && item.isProEnabled
        }

        // Nothing is launched when no item qualifies.
        if (newItems.isEmpty()) return

        // Runs in viewModelScope, so prefetching is cancelled when the view model is cleared.
        viewModelScope.launch(dispatchers.getDefault()) {
            toolConfigProvider.prefetch(newItems)
        }
    }

    companion object {
        val HAIR_ASSET_PACK = AssetPackType.ASSET_PACK_HAIR
    }
}
