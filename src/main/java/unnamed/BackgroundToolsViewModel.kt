/*
 * Builds the background tool list and its groups once, during construction, and publishes them
 * through uiStateFlow. The list comes from the provider's tool groups joined with the registry
 * entries for the BACKGROUND category. That flow is merged with the selected tool, tool state,
 * premium state and selected-type flows into one uiState. setSelectedItem is the entry point for a
 * tap. It switches selectedTypeState, adjusts the canvas through canvasController, and for regular
 * tools calls application. application locks premium tools for non-premium users and then applies
 * the segment or opens it as a custom tool. The maps filled in init are what later selection calls
 * read.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Trace
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BackgroundToolsViewModel(
    application: Application,
    private val repository: ToolCategoryRegistry,
    private val toolsProvider: ToolGroupProvider,
    private val proState: BillingApi,
    private val editorState: EditorState3,
    private val canvasController: BackgroundToolView,
    private val projectStore: CanvasSource,
    private val preferences: CallbackAdapter2,
    private val userSession: FeatureFlags,
    analytics: AssetLoader,
    featureFlags: ConfigProvider,
    private val defaultDispatcher: DispatcherProvider,
    private val resources: ResourceProvider,
) : BaseToolViewModel<EditorToolSegment>(
    toolClass = EditorToolSegment::class.java,
    application = application,
    repository = repository,
) {
    /**
     * As a lateinit property, reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingSelection: PendingSelection

    override val category: ToolCategory = ToolCategory.BACKGROUND

    /**
     * Read once when the view model is built, so a later change of the current project is not
     * reflected here.
     */
    private val sourceUri: Uri = projectStore.currentProject().uri
    private val toolItemsByType: MutableMap<EditorToolTypes, EditorToolSegment> = LinkedHashMap()
    private val backgroundItemsByType: MutableMap<EditorToolTypes, BackgroundToolItem> = LinkedHashMap()
    /**
     * Read by setSelectedItem with a fresh BackgroundZoomState as the fallback when an id has no
     * entry.
     */
    private val zoomByType: MutableMap<EditorToolTypes, BackgroundZoomState> = LinkedHashMap()
    /**
     * Placeholder placed before each group's tools in the flat list. Its EMPTY type keeps it from
     * ever being marked selected, and its groupIndex of -1 matches no group.
     */
    private val emptyItem =
        BackgroundToolItem(
            labelRes = -1,
            iconLabel = "",
            iconRes = "",
            type = ShopResult.EMPTY,
            isPremium = false,
            isSelected = false,
            isNew = false,
            groupIndex = -1,
            toolId = EditorToolTypes.Companion.emptyType(),
            canOpenBackgroundTool = false,
        )
    /**
     * Starts as ShortcutEffect. setSelectedItem sets GalleryEffect for gallery items and
     * ShortcutEffect for every other item.
     */
    private val selectedTypeState = MutableStateFlow<UpdateAction>(
        ShortcutEffect,
    )
    private val selectedTypeFlow: StateFlow<UpdateAction> = selectedTypeState.asStateFlow()
    private val uiStateFlow = MutableStateFlow(GroupsToolsData())

    private val mediaLoader = ue0(this, 15)

    private val selectedToolFlow = kp(3, editorState.selectedTool(), this)
        .stateIn(viewModelScope, xz2.a, null)

    /**
     * Until the merged flow first emits, collectors see this initial state: empty lists, null
     * fields and every flag false.
     */
    private val uiState = vz6.p(
        l17(userSession.toolsFlow(), proState.premiumState(), ux0(3, 0, null), 1),
        uiStateFlow,
        selectedToolFlow,
        toolStateFlow,
        selectedTypeFlow,
        wx0(this, null, 0),
    ).stateIn(
        viewModelScope,
        xz2.a,
        BackgroundToolsUiState(
            emptyList(),
            emptyList(),
            null,
            false,
            false,
            false,
            false,
            false,
            false,
            null,
            false,
            null,
        ),
    )

    private val fallbackTool: ToolEntry2 = BackgroundTools.DEFAULT
    private val categoryValue: Float = repository.valueFor(category)
    private val onSelectAction = bc6(this, 18)

    /**
     * The try/finally ends the trace section even when building the items throws, keeping the
     * begin and end calls balanced.
     */
    init {
        Trace.beginSection(AppUtils.traceName("BackgroundToolsViewModel.init.buildToolItems"))
        try {
            val toolCategories = toolsProvider.toolGroups()
            // If two provider tools share a toolId, associate keeps the label of the last one.
            val toolsByType = toolCategories
                .flatMap { it.tools }
                .associate { it.toolId to it.iconLabel }

            // Entries are keyed by origin, so a later duplicate origin replaces an earlier one.
            val toolEntries = repository.toolsFor(category)
                .filterIsInstance<ToolEntry2>()
                .associateBy { it.origin }

            // A registry entry becomes a segment only when the provider also lists its tool type.
            // The segment's label is the provider's iconLabel.
            toolItemsByType.putAll(
                toolEntries
                    .mapNotNull { (toolType, entry) ->
                        val label = toolsByType[toolType] ?: return@mapNotNull null
                        toolType to EditorToolSegment(
                            explicitToolClass = entry.category,
                            id = entry.origin,
                            orderValue = entry.sortKey,
                            candidateCategories = entry.flag,
                            label = label,
                        )
                    }
                    .toMap(),
            )

            // Premium status is read once here, so the isPremium flags on items stay fixed after
            // construction even if the user's status changes.
            val deferredPremiumTools = repository.premiumToolsFor(category)
            val isUserPremium = proState.premiumState().value

            val groups = mutableListOf<CategoryItem>()
            val tools = mutableListOf<BackgroundToolItem>()
            val hasPreviewFlag = AppUtils.isEnabled(analytics.state())
            val isRedEyeRemoverEnabled = app.getActivity() is ActivityV1
            val enabledInterstitialFlags =
                featureFlags.get(FeatureFlags4::class.java).enabledTools(featureFlags)

            // Running index of the groups shown; the "original" group takes index 0 when present.
            var firstRegularGroupIndex = 0
            // If the first group contains an ORIGINAL tool, the list opens with a placeholder and
            // then the original item, preselected. Group 0 is created for it, marked expanded, and
            // regular groups then start at index 1.
            val firstCategory = toolCategories.firstOrNull()
            if (firstCategory != null) {
                val originalTool = firstCategory.tools.firstOrNull { it.type == ShopResult.ORIGINAL }
                if (originalTool != null) {
                    val originalItem = BackgroundToolItem(
                        labelRes = originalTool.labelRes,
                        iconLabel = originalTool.iconLabel,
                        iconRes = originalTool.iconRes,
                        type = originalTool.type,
                        isPremium = false,
                        isSelected = true,
                        isNew = false,
                        groupIndex = 0,
                        toolId = originalTool.toolId,
                        canOpenBackgroundTool = false,
                    )
                    tools += emptyItem
                    tools += originalItem
                    groups += CategoryItem(firstCategory.nameRes, 0, true, false, category)
                    firstRegularGroupIndex = 1
                }
            }

            // The first group is visited again here, so its supported tools can also appear as a
            // regular group after the original group.
            toolCategories.forEach { toolCategory ->
                val itemsInCategory = toolCategory.tools
                if (itemsInCategory.isEmpty()) return@forEach
                // Groups with no supported tool are skipped before an index is taken, so group
                // indices stay contiguous.
                if (itemsInCategory.none { it.toolId in toolItemsByType }) return@forEach

                val mappedTools = itemsInCategory.mapNotNull { supportedTool ->
                    if (supportedTool.toolId !in toolItemsByType) return@mapNotNull null

                    // Premium is flagged only for non-premium users and deferred tools.
                    // canOpenBackgroundTool needs the preview flag, the tool's analytics name in
                    // the enabled set, and the ActivityV1 check all to be true.
                    BackgroundToolItem(
                        labelRes = supportedTool.labelRes,
                        iconLabel = supportedTool.iconLabel,
                        iconRes = supportedTool.iconRes,
                        type = supportedTool.type,
                        isPremium = !isUserPremium && supportedTool.toolId in deferredPremiumTools,
                        isSelected = false,
                        isNew = false,
                        groupIndex = firstRegularGroupIndex,
                        toolId = supportedTool.toolId,
                        canOpenBackgroundTool = hasPreviewFlag &&
                            supportedTool.toolId.analyticsName in enabledInterstitialFlags &&
                            isRedEyeRemoverEnabled,
                    )
                }

                if (mappedTools.isNotEmpty()) {
                    tools += emptyItem
                    tools += mappedTools
                }

                // A regular group starts expanded only when it takes index 0, which happens only
                // when no original group was created.
                groups += CategoryItem(
                    toolCategory.nameRes,
                    firstRegularGroupIndex,
                    firstRegularGroupIndex == 0,
                    false,
                    category,
                )
                firstRegularGroupIndex += 1
            }

            // Keyed by toolId, so all placeholders collapse into a single entry, and for any
            // repeated id the later item wins.
            backgroundItemsByType += tools
                .associateBy { it.toolId }

            uiStateFlow.update {
                it.copy(
                    groups = groups,
                    tools =
                    tools,
                )
            }
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        @JvmStatic
        fun isNotOriginal(viewModel: BackgroundToolsViewModel, segment: EditorToolSegment): Boolean {
            // Also returns true when the segment's id has no item, because a null type is not
            // ORIGINAL.
            val item = viewModel.backgroundItemsByType[segment.id]
            return item?.type != ShopResult.ORIGINAL
        }
    }

    override fun toolMap(): Map<Any, Any> {
        throw NullPointerException()
    }

    /**
     * Returns the same handler instance on every read.
     */
    override val lazyMapBound: ToolActionHandler
        get() {
            return onSelectAction
        }

    /**
     * Resets the selection and selects the segment before anything else, so each branch below acts
     * on the new selection.
     */
    fun application(
        segment: EditorToolSegment,
        item: BackgroundToolItem
    ) {
        val r = editorState
        r.resetSelection()
        r.selectTool(segment)
        // A premium item with a premium user skips both branches, so the overlay and hint are left
        // as they were.
        if (item.isPremium) {
            if (!proState.premiumState().value) {
                r.dismissOverlay()
                r.dismissHint()
                r.markLockedTool(segment.id)
                val trialAvailable = r.lockedToolsState().value
                // A LinkedHashSet keeps the group names in first-seen order and drops repeats. For
                // example, two locked tools in one group add that group's name once.
                val names = LinkedHashSet<String>()
                toolsProvider.toolGroups().forEach { category ->
                    category.tools.forEach { tool ->
                        if (trialAvailable.contains(tool.toolId)) {
                            names += app
                                .getString(
                                    category.nameRes,
                                )
                        }
                    }
                }
                r.showLockedCategories(names.toList())
            }
        } else {
            r.dismissOverlay()
            r.dismissHint()
        }

        // This runs even for a locked premium tool, after the locked categories are shown.
        if (item.type == ShopResult.CUSTOM) {
            r.openCustomTool(segment)
        } else {
            r.applyTool(segment)
        }
    }

    /**
     * Returns the segment only when the selected-tool state is selected or active for this
     * category; otherwise it returns null. The casts throw ClassCastException if the held tool is
     * not an EditorToolSegment.
     */
    val currentToolEntry: EditorToolSegment?
        get() {
            val toolItem = editorState.selectedTool().value
            if (isSelectedFor(toolItem, category)) {
                return (toolItem as SelectedToolState).tool as EditorToolSegment
            }
            if (isActiveFor(toolItem, category)) {
                return ((toolItem as ActiveToolState).tool as EditorToolSegment)
            }
            return null
        }

    fun setSelectedItem(selected: BackgroundToolItem) {
        val selectionType = selected.type
        val itemId = selected.toolId

        // The gallery path returns early, so item selection flags and group expansion are not
        // recomputed for gallery items.
        if (selectionType == ShopResult.GALLERY) {
            selectedTypeState.update {
                GalleryEffect
            }
            canvasController.prepareZoom()
            canvasController.setBackgroundZoom(
                zoomByType[itemId] ?: BackgroundZoomState(),
            )
            return
        } else {
            selectedTypeState.update {
                ShortcutEffect
            }
            // ORIGINAL applies OriginalTool.ORIGINAL directly, then clears the background and
            // invalidates the canvas. Stored zoom is not applied in this path.
            if (selectionType == ShopResult.ORIGINAL) {
                editorState.resetSelection()
                editorState.dismissOverlay()
                editorState.dismissHint()
                editorState.applyTool(
                    OriginalTool.ORIGINAL,
                )
                canvasController.clearBackground()
                canvasController.invalidateCanvas()
            } else {
                canvasController.prepareZoom()
                canvasController.setBackgroundZoom(
                    zoomByType[itemId] ?: BackgroundZoomState(),
                )
                // Items whose id has no segment still get their zoom applied, but application is
                // not called for them.
                toolItemsByType[itemId]
                    ?.let { application(it, selected) }
            }
        }

        // An item is selected only when both id and type match and it is not a placeholder. A
        // selected item flagged isNew also starts a coroutine.
        uiStateFlow.update { currentState ->
            val updatedTools = currentState.tools.map { item ->
                val isSelected = item.toolId == itemId && item.type == selectionType &&
                    item.type != ShopResult.EMPTY
                if (isSelected && item.isNew) {
                    viewModelScope.launch(block = v0(this, item, null, 14))
                }
                item.copy(isSelected = isSelected)
            }
            currentState.copy(
                groups = currentState.groups.map { category ->
                    val selectedItem = updatedTools.firstOrNull { it.isSelected }
                    category.copy(
                        isExpanded = selectedItem != null && category.groupIndex == selectedItem.groupIndex,
                    )
                },
                tools = updatedTools,
            )
        }
    }
}
