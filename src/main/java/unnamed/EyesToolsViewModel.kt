/*
 * Builds and holds the eyes tool panel. At construction it matches tool entries from the
 * repository against the provider's groups, then emits group headers and item rows into a private
 * flow. The public state flow combines that flow with the subscription state, a flag state, the
 * current selection and the base class's shared state into one EyesContract. Taps go through
 * onToolSelected, which drives the toolbar controller (begin, set pending, pro hints, commit) and
 * then rewrites the selected flags on items and groups. Property initializers and the init block
 * run in source order, so anything init reads must stay declared above it.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Trace
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class EyesToolsViewModel(
    application: Application,
    private val toolRepository: ToolCategoryRegistry,
    private val groupProvider: ToolGroupProvider,
    private val userSettings: BillingApi,
    private val toolbarController: EditorState3,
    private val navigator: EyesToolCallback,
    private val configProvider: EyesArgs,
    private val featureFlags: CallbackAdapter2,
    private val analytics: EyesOptions,
    flags: FeatureFlags,
    private val resourceProvider: CoroutineDispatchers,
    private val eventSink: ValueProvider6,
    configSource: ConfigProvider,
    remoteConfig: RemoteConfigStore,
    private val dispatcherProvider: AssetLoader
) : BaseToolViewModel<EyesContract>(EditorToolSegment::class.java, application, toolRepository) {

    override val toolType: ToolCategory = ToolCategory.EYES
    var job: BuildJob? = null
    /**
     * Read once at construction, so later changes to the config's image URI are not picked up
     * here.
     */
    private val previewUri: Uri = configProvider.current().imageUri
    /**
     * Filled only in init, with tools found both in the repository and in a provider group;
     * onToolSelected leaves the toolbar alone for items whose toolId has no entry here.
     */
    private val resolvedTools: MutableMap<EditorToolTypes, EditorToolSegment> = mutableMapOf()
    /**
     * Keyed by toolId, so the repeated empty placeholders, which share EditorToolTypes.none(),
     * collapse to one entry, and later items with the same id replace earlier ones.
     */
    private val itemsByKey: MutableMap<EditorToolTypes, EyesToolItem> = mutableMapOf()

    // Placeholder item inserted before each group's tools
    private val emptyItem = EyesToolItem(
        icon = -1,
        name = "",
        label = "",
        type = ToolItemType.EMPTY,
        position = -1,
        isPro = false,
        isSelected = false,
        isAvailable = false,
        groupIndex = -1,
        toolId = EditorToolTypes.none(),
        requiresUnlock = false
    )

    /**
     * Holds the groups and item rows built in init and rewritten on each selection; state derives
     * from it.
     */
    private val internalState = MutableStateFlow(GroupsToolsData())

    /**
     * Each selection emission is mapped through currentSelection, which rereads the controller's
     * current value instead of using the emitted one. It yields null when the selection belongs to
     * another tool type.
     */
    val selectedTool: StateFlow<EditorToolSegment?> = toolbarController.selection()
        .map { currentSelection() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Recomputes whenever any of the four sources emits. Only the subscription flag is used from
     * the paired settings, and the shared state value is ignored, though their emissions still
     * trigger a new contract. Until the first combination, the initial value with empty lists and
     * no selection is exposed.
     */
    val state: StateFlow<EyesContract> = combine(
        internalState,
        combine(userSettings.subscriptionState(), flags.state()) { subscribed, flagState -> subscribed to flagState },
        selectedTool,
        sharedState
    ) { data, settings, selection, _ ->
        EyesContract(data.groups, data.tools, selection, settings.first, false, false, false, null, false, null)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EyesContract(emptyList(), emptyList(), null, false, false, false, false, null, false, null)
    )

    /**
     * Computed on first access only and then fixed, without thread synchronization, so it reflects
     * the selection at that moment.
     */
    val initialSelection: EditorToolSegment? by lazy(LazyThreadSafetyMode.NONE) { currentSelection() }

    override val lazyMap: Map<Any?, Any?>
        get() = throw NullPointerException()

    /**
     * True when the config carries any premium value at construction; it gates the ORIGINAL row's
     * availability and the navigator callback.
     */
    private val isPremium: Boolean = configProvider.current().premium != null

    companion object {
        /**
         * Index of the first group; only a group given this index is marked selected when the rows
         * are built.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Runs the toolbar side of the selection first and then updates the local rows, so the row
     * flags change even when the tapped tool has no resolved entry.
     */
    fun onToolSelected(item: EyesToolItem) {
        when (item.type) {
            ToolItemType.ORIGINAL -> {
                toolbarController.apply {
                    beginSelection()
                    clearProHint()
                    clearProBanner()
                    commitSelection(OriginalTool.ORIGINAL)
                    // The navigator hears about the original choice only for premium configs.
                    if(isPremium) navigator.onOriginalSelected()
                }
            }
            else -> {
                val resolvedTool = resolvedTools[item.toolId]
                if (resolvedTool != null){
                    applyItemSelection(resolvedTool, item)
                }
            }
        }
        internalState.update {
            val type = item.toolId

            val updatedTools = it.tools.map { toolItem ->
                val shouldShow = toolItem.type != ToolItemType.EMPTY
                toolItem.copy(
                    isSelected = toolItem.toolId == type && shouldShow,
                )
            }

            // Example: picking a tool whose row has groupIndex 2 while group 0 is selected gives 2
            // here, so group 0 is cleared and group 2 is set below.
            val selectedGroupIndex = updatedTools
                .firstOrNull { toolItem -> toolItem.isSelected }?.groupIndex

            val selectedGroup = it.groups.find { groupItem -> groupItem.selected }

            // Groups are remapped only when the selected group changes; if no row matches, the
            // index is null and every group is deselected.
            val updatedGroups = if (selectedGroupIndex != selectedGroup?.index) {
                it.groups.map { groupItem ->
                    groupItem.copy(
                        selected = selectedGroupIndex != null && groupItem.index == selectedGroupIndex
                    )
                }
            } else {
                it.groups
            }

            it.copy(
                tools = updatedTools,
                groups = updatedGroups
            )
        }
    }

    /**
     * Always begins, sets the pending tool and commits, in that order. Between those steps, a pro
     * item while unsubscribed raises the pro prompt, a non-pro item clears it, and a pro item
     * while subscribed leaves any prompt as it is.
     */
    fun applyItemSelection(resolvedTools: EditorToolSegment, eyesToolItem: EyesToolItem) {
        with(toolbarController) {
            beginSelection()
            setPendingTool(resolvedTools)
            if (eyesToolItem.isPro) {
                // Reads the subscription value at call time, unlike isPro, which was fixed when
                // the rows were built.
                if (!userSettings.subscriptionState().value) {
                    clearProHint()
                    clearProBanner()
                    showProFor(resolvedTools.type)

                    // Collects the titles of every provider group that contains an already applied
                    // pro tool; the set drops duplicates when several such tools share a group.
                    val selectedGroups = appliedProTools().value
                    val groupTitles = mutableSetOf<String>()
                    for (group in groupProvider.groups()) {
                        for (item in group.items) {
                            if (item.toolId in selectedGroups) {
                                groupTitles.add(application.getString(group.titleRes))
                            }
                        }
                    }
                    setProGroups(groupTitles.toList())
                }
            } else {
                clearProHint()
                clearProBanner()
            }
            commitSelection(resolvedTools)
        }
    }

    /**
     * Returns the segment only when the controller's selection is a selected or preview state for
     * the eyes tool type; anything else yields null.
     */
    fun currentSelection(): EditorToolSegment? {
        val selection = toolbarController.selection().value
        return when {
            selection.isSelectedFor(toolType) ->
                (selection as ColorStateDefault).tool as EditorToolSegment
            selection.isPreviewFor(toolType) -> (selection as SelectionPreview).tool as EditorToolSegment
            else -> null
        }
    }

    override val actionHandler = ViewModelActions(this, 27)
    /**
     * The trace section is closed in finally, so a failure while building rows still leaves begin
     * and end paired.
     */
    init {
        Trace.beginSection("EyesToolsViewModel.init.buildToolItems".toTraceName())
        try {
            val editorSource = groupProvider.groups()
            // Maps every provider item's toolId to its name; on duplicate ids the last group's
            // name wins.
            val allowedTypes = editorSource
                .flatMap { group -> group.items.map { item -> item.toolId to item.name } }
                .toMap()
            // Only ToolEntry2 entries count, and associateBy keeps the last entry per type.
            val editorToolsProviders = toolRepository
                .toolsFor(toolType)
                .filterIsInstance<ToolEntry2>()
                .associateBy { it.type }

            // A repository tool is kept only if some provider group lists its type, and its
            // display name comes from that group item.
            val resolvedTools = editorToolsProviders.mapNotNull { (type, provider) ->
                val resolvedName = allowedTypes[type] ?: return@mapNotNull null
                type to EditorToolSegment(
                    provider.category,
                    provider.type,
                    provider.config,
                    provider.order,
                    resolvedName
                )
            }.toMap()
            this.resolvedTools.putAll(resolvedTools)

            val adjustType = toolRepository.proTools(toolType)
            // Sampled once here, so the isPro flags on rows do not follow later subscription
            // changes.
            val isActivation = userSettings.subscriptionState().value

            val newGroups = mutableListOf<CategoryItem>()
            val newItems = mutableListOf<EyesToolItem>()

            var contentItemsStart = INITIAL_INDEX
            val hasUserConfirmedRemoteConfig = configSource.current().isEnabled()
            val isRewardedPaywallTrigger = ActivityUtils.currentType(this.application) is ActivityType.RewardedPaywall
            val remotePacksUnlockedByReward = with(remoteConfig.getConfig(FeatureFlags4::class.java)) { unlockedPacks(remoteConfig) }
            // If the first group holds an ORIGINAL item, that item gets its own selected group at
            // index 0, a placeholder and a preselected row, and numbering for the loop below
            // starts at 1.
            editorSource.firstOrNull()
                ?.items
                ?.firstOrNull { it.type == ToolItemType.ORIGINAL }
                ?.let { entry ->
                    val item = EyesToolItem(
                        icon = entry.icon,
                        name = entry.name,
                        label = entry.label,
                        type = entry.type,
                        position = entry.position,
                        isPro = false,
                        isSelected = true,
                        isAvailable = isPremium,
                        groupIndex = INITIAL_INDEX,
                        toolId = entry.toolId,
                        requiresUnlock = false
                    )
                    newItems.add(emptyItem)
                    newItems.add(item)

                    newGroups.add(CategoryItem(
                        titleRes = editorSource.first().titleRes,
                        index = INITIAL_INDEX,
                        selected = contentItemsStart == INITIAL_INDEX,
                        highlighted = false,
                        categoryType = toolType
                    ))

                    contentItemsStart = 1
                }

            // Walks every group, the first included, giving each kept group the next index.
            // Example without an ORIGINAL item: groups A and B with resolved tools become indices
            // 0 (selected) and 1. With one, they become 1 and 2, and none of them is selected.
            editorSource.forEach { groupSource ->
                if (groupSource.items.all { it.toolId !in resolvedTools }) return@forEach

                val groupItems = groupSource.items.mapNotNull { entry ->
                    if (entry.toolId !in resolvedTools) return@mapNotNull null
                    EyesToolItem(
                        icon = entry.icon,
                        name = entry.name,
                        label = entry.label,
                        type = entry.type,
                        position = entry.position,
                        isPro = !isActivation && entry.toolId in adjustType,
                        isSelected = false,
                        isAvailable = isPremium,
                        groupIndex = contentItemsStart,
                        toolId = entry.toolId,
                        requiresUnlock = hasUserConfirmedRemoteConfig && entry.toolId.id in remotePacksUnlockedByReward && isRewardedPaywallTrigger
                    )
                }

                if (groupItems.isNotEmpty()) {
                    // Each group's rows start with a placeholder row.
                    newItems.add(emptyItem)
                    newItems.addAll(groupItems)
                }

                newGroups.add(CategoryItem(
                    titleRes = groupSource.titleRes,
                    index = contentItemsStart,
                    selected = contentItemsStart == INITIAL_INDEX,
                    highlighted = false,
                    categoryType = toolType
                ))
                contentItemsStart++
            }

            itemsByKey += newItems.associateBy { it.toolId }
            // Publishing once at the end means collectors never see a half-built list.
            internalState.update {
                it.copy(
                    groups = newGroups,
                    tools = newItems
                )
            }
        } finally {
            Trace.endSection()
        }
    }
}
