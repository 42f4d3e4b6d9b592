/*
 * Holds the state of a body-shape tool panel. It builds the panel items once at construction,
 * publishes them through uiState, and records each tool value in toolStore. Item flags come from
 * billing, remote config and whether the config has a body detection; with a detection the first
 * item starts selected and items are indexed by tool type. onToolChanged stores the value and, for
 * indexed items, has the lazily created session select the tool once the renderer is ready.
 */
package unnamed

import android.app.Application
import android.os.Trace
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShapeToolsViewModel(
    application: Application,
    appInfo: ToolCategoryRegistry,
    toolGroups: ToolGroupProvider,
    private val toolStore: StateHolder,
    private val fragmentRef: FragmentRef,
    private val renderer: RenderEngine,
    private val flagProvider: FeatureFlags,
    private val billing: BillingApi,
    private val settingsHolder: ShapeConfigStore,
    private val valueProvider: ValueProvider6,
    configProvider: ConfigProvider,
    remoteStore: RemoteConfigStore,
    private val dispatchers: DispatcherProvider,
    private val uiCallback: UndoRedoHandler,
    private val toolEvents: BitmapProcessor,
) : BaseToolViewModel<ToolEntry2>(
    ToolEntry2::class.java,
    application,
    appInfo,
) {
    var isApplying: Boolean = false

    override val category = EditorCategory.SHAPE

    /**
     * Taken from the config only when the remote flag is enabled, otherwise NONE; it chooses the
     * button specs built in init.
     */
    private val gender: GenderType =
        if (remoteStore.get(RemoteFlag::class.java).isEnabled()) getConfig().gender else GenderType.NONE

    /**
     * Tools in this set are shown locked to non-premium users, and their use is tracked separately
     * in toolStore.
     */
    private val lockedTools = appInfo.provideItems(category)

    /**
     * Filled only in init when a body detection exists and items were built, so onToolChanged
     * selects tools only in that case.
     */
    private val itemsByType = mutableMapOf<EditorToolTypes, PanelItemState>()
    private val _items = MutableStateFlow<List<PanelItemState>>(emptyList())

    private val hasShapeAccess = getConfig().bodyData?.detection != null

    private val shapeFlow = JobBoundStateFlow(toolStore.values(), this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Five flows are combined, but only the items reach ShapeUiState; the others only trigger a
     * new emission.
     */
    val uiState = combine(
        billing.premiumState().combine(flagProvider.flagsFlow()) { isPremium, flags -> isPremium to flags },
        _items,
        shapeFlow,
        activeTool,
        uiCallback.state,
    ) { _, items, _, _, _ ->
        ShapeUiState(items = items)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ShapeUiState(emptyList(), null, false, false, false, false, null, false, null, false, false, false, false, true),
    )

    private val canvasConfig = getConfig().canvas

    private val toolGroup = toolGroups.groupFor(category)

    /**
     * Keeps descriptors whose tool type has a toolMap entry; with repeated types, the last
     * descriptor wins.
     */
    private val toolItemsMap = toolGroups
        .descriptors()
        .mapNotNull { if (toolMap()[it.toolType] != null) it.toolType to it else null }
        .toMap()
    /**
     * The session is created on the first getSession call, and this lazy is synchronized.
     */
    private val sessionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { toolGroups.createSession(this) }

    /**
     * requireNotNull throws at construction when the fragment reference holds no fragment.
     */
    private val toolController = FragmentToolController(
        app,
        requireNotNull(fragmentRef.fragment),
        ShapeImageSource(this),
    )

    override val imageSource: ImageSource = ShapeImageSource(this)

    private val editModeState = MutableStateFlow(TextStyle.REGULAR)
    val editModeFlow: StateFlow<TextStyle> = editModeState.asStateFlow()

    var initialized: Boolean = true

    init {
        val items = try {
            // The finally block ends the trace section even when building the items throws.
            Trace.beginSection(traceSectionName("ShapeToolsViewModel.init.buildToolItems"))
            val specs = toolGroups.buttonSpecs(gender)
            // Premium state is read once, so the locked flags do not change when it later changes.
            val isPremium = billing.premiumState().value
            val proEnabled = isActive(configProvider.get())
            val isVariant = resolveVariant(app) is AppVariant
            val proTools = remoteStore.get(ProToolsConfig::class.java).proToolKeys(remoteStore)
            // Specs without a toolMap entry are dropped; an item is locked only for non-premium
            // users of a locked tool, and marked pro only when pro is active, the key is listed
            // and the app resolves to AppVariant.
            specs.mapNotNull { spec ->
                toolMap()[spec.toolType]?.let { entry ->
                    val type = entry.toolType
                    PanelItemState(
                        spec.titleRes,
                        spec.iconRes,
                        !isPremium && lockedTools.contains(type),
                        false,
                        spec.isNew,
                        spec.toolType,
                        proEnabled && proTools.contains(type.key) && isVariant,
                        hasShapeAccess,
                    )
                }
            }.toMutableList()
        } finally {
            Trace.endSection()
        }
        // With a detected body the first tool starts selected.
        if (hasShapeAccess && items.isNotEmpty()) {
            items[0] = items[0].copy(isSelected = true)
            itemsByType.putAll(items.associateBy { it.toolType })
        }
        _items.update { items }
    }

    suspend fun buildPreview(): OffsetMapWarp? {
        // Returns null when no tool has changed, when there is no session, or when the session
        // renders no preview.
        if (toolStore.state().changedTools.value.isEmpty()) return null
        val session = getSession() ?: return null
        val renderData = session.renderPreview() ?: return null

        val preview = renderData.buffer
        val currentBitmapSize = Size(
            renderData.width,
            renderData.height
        )
        val originalBitmapSize = getConfig().canvas.size.toSize()

        val segmentMask = getConfig().segmentClass

        return OffsetMapWarp(
            inputBitmap = preview,
            inputBitmapSize = currentBitmapSize,
            originalBitmapSize = originalBitmapSize,
            segmentationType = SegmentationMode.BODY_ONLY,
            analysisResolutionScale = 0.015f,
            segmentationTypes = setOf(segmentMask)
        )
    }

    fun isBodyPartEmpty(
        toolItem: ToolEntry2
    ): Boolean {
        // Tool types without a body part count as empty.
        val bodyPart = when (toolItem.toolType) {
            EditorToolTypes.WAIST -> BodyPart2.WAIST
            EditorToolTypes.BULK -> BodyPart2.BULK
            EditorToolTypes.BELLY -> BodyPart2.BELLY
            EditorToolTypes.CHEST -> BodyPart2.CHEST
            EditorToolTypes.HIPS -> BodyPart2.HIPS
            EditorToolTypes.LEGS -> BodyPart2.LEGS
            EditorToolTypes.SHOULDERS -> BodyPart2.SHOULDERS
            EditorToolTypes.ARMS -> BodyPart2.ARMS
            EditorToolTypes.CALVES -> BodyPart2.CALVES
            EditorToolTypes.ANKLES -> BodyPart2.ANKLES
            EditorToolTypes.HEAD -> BodyPart2.HEAD
            EditorToolTypes.NECK -> BodyPart2.NECK
            EditorToolTypes.SLIM -> BodyPart2.SLIM
            EditorToolTypes.GLUTES -> BodyPart2.GLUTES
            else -> null
        } ?: return true

        // Also empty when there is no body data, no detection, no mesh for the part, or an empty
        // mesh.
        return getConfig().bodyData
            ?.detection
            ?.partMeshes
            ?.get(bodyPart)
            ?.isEmpty() ?: true
    }

    fun onToolChanged(toolItem: ToolEntry2, progress: Int) {
        // Selection runs in a new coroutine on the default dispatcher, so the store update below
        // does not wait for it.
        itemsByType[toolItem.toolType]?.let { item ->
            viewModelScope.launch(dispatchers.getDefault()) {
                notifySelection(item)
            }
        }

        toolStore.updateValue(toolItem, progress)

        // Example: a value equal to the tool's default clears the changed mark, and the locked-use
        // mark for locked tools; any other value sets them.
        val isDefaultValue = AnimationFactory.isDefaultValue(toolItem, progress)
        if (!isDefaultValue) {
            toolStore.markChanged(toolItem)
            if (lockedTools.contains(toolItem.toolType)) {
                toolStore.markLockedUsed(toolItem.toolType)
            }
        } else {
            toolStore.clearChanged(toolItem)
            if (lockedTools.contains(toolItem.toolType)) {
                toolStore.clearLockedUsed(toolItem.toolType)
            }
        }
    }

    suspend fun notifySelection(
        item: PanelItemState,
    ) {
        // Waits for the renderer before selecting; a null session skips the selection.
        renderer.awaitReady()
        getSession()?.select(item.toolType)
    }

    /**
     * A null result from createSession is cached too, so later calls keep returning null.
     */
    fun getSession(): ShapeSessionHolder? =
        sessionLazy.value

    /**
     * Each call reads the current config, falling back to DEFAULT; fields set at construction keep
     * the values read then.
     */
    private fun getConfig(): ShapeToolsConfig =
        settingsHolder.current ?: ShapeConfigStore.DEFAULT

    companion object {
        const val ZERO: Int = 0
    }

}
