/*
 * Builds and holds the state of the adjust tools panel. At construction it turns the tool group
 * definitions into ToolItem entries, keeping only types that have an entry in toolEntries(). It
 * stores them in itemsState and in synchronizedToolsList, keyed by type. toolItems combines
 * feature flags, isEnabledFlow, subscription state, sessionState, the items, the selected tool and
 * undo/redo state into the AdjustUiState the UI observes. Slider changes go from onValueChanged to
 * applyAdjustment, which updates stateHolder and refreshes each matching item's isModified.
 * commitValue then hands the final value and the current layer keys to undoRedoHandler as one
 * undoable step.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes

class AdjustToolsViewModel(
    toolCategoryRegistry: ToolCategoryRegistry,
    toolGroupProvider: ToolGroupProvider,
    val stateHolder: StateHolder,
    val featureFlags: FeatureFlags,
    val adjustmentHandler: AdjustmentTracker,
    val adjustmentStore: AdjustmentStore,
    val dispatchers: DispatcherProvider,
    application: Application,
    val billing: BillingApi,
    configProvider: ConfigProvider,
    remoteConfigStore: RemoteConfigStore,
    crashReporter: CrashReporter2,
    val undoRedoHandler: UndoRedoHandler
) : BaseToolViewModel(ToolEntry2::class.java, application, toolCategoryRegistry) {
    /**
     * Recycled and reset to null by releaseResources.
     */
    var bitmap: Bitmap? = null
    var buildJob: BuildJob? = null
    var deferred: Deferred2? = null
    val editorCategory = EditorCategory.ADJUST
    /**
     * The built tool items; every write goes through a compareAndSet loop, so a concurrent writer
     * causes a retry instead of a lost update.
     */
    val itemsState = StateFlows.create(emptyList<ToolItem>())
    /**
     * Maps each tool type to the item built in init, in definition order; onValueChanged uses it
     * to find the item for the selected tool.
     */
    val synchronizedToolsList = LinkedHashMap<EditorToolTypes, ToolItem>()
    val helper = TouchParams(baseApplication, crashReporter)
    /**
     * A type in this collection gets its ninth ToolItem argument set to true while the
     * subscription state is false.
     */
    val initialSelection = toolCategoryRegistry.toolsFor(editorCategory)
    val selectedTool: SharedState
    val isEnabledFlow: AtomicStateFlow
    val toolItems: SharedState
    val listener: EventHandlerHolder

    init {
        EditorToolTypes.adjust
        val toolsSource = stateHolder.currentToolFlow()
        // Selected tool from stateHolder, shared eagerly in the view model scope and null until
        // the first emission; onValueChanged and commitValue return early while it is null.
        selectedTool = FlowOperators.stateIn(
            ToolFlowMapper(toolsSource, this, 1),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.EAGERLY,
            null
        )
        val undoEvents = undoRedoHandler.events as SharedState
        // Undo/redo state starts as an empty UndoRedoState, so the combined UI state has a value
        // before the handler emits.
        val historyState = FlowOperators.stateIn(
            ToolFlowMapper(undoEvents, this, 0),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.EAGERLY,
            UndoRedoState()
        )
        // Starts false and feeds the inner combine together with flags, subscription and session
        // state.
        isEnabledFlow = StateFlows.create(false)
        // The inner combine merges four sources, and the outer one adds items, selection and
        // history. The initial AdjustUiState, with an empty list and all flags false or null, is
        // what subscribers see until every source has emitted.
        toolItems = FlowOperators.stateIn(
            FlowOperators.combine(
                FlowOperators.combine(
                    featureFlags.updates(),
                    isEnabledFlow,
                    billing.subscriptionState(),
                    sessionState,
                    FlagsCombiner(5, null)
                ),
                itemsState,
                selectedTool,
                historyState,
                ToolItemsCombiner(this, toolGroupProvider, null)
            ),
            ViewModelScopes.scopeOf(this),
            SharingPolicies.EAGERLY,
            AdjustUiState(emptyList<Any>(), null, false, false, false, false, false, null, false, false, false, null, false)
        )
        listener = EventHandlerHolder(this, 8)

        // The try/finally makes endSection run even if a provider throws, so trace sections stay
        // paired.
        Trace.beginSection(CommonUtils.traceLabel("AdjustToolsViewModel.init.buildToolItems"))
        val list: MutableList<ToolItem>
        try {
            val adjustGroup = toolGroupProvider.toolDefinitions()
            // The subscription value is read once here; later changes reach the UI only through
            // toolItems, not through these per-item flags.
            val isPremium = billing.subscriptionState().value as Boolean
            val isAb = CommonUtils.isEnabled(configProvider.abTestValue())
            val isImageEditor = ApplicationLookup.resolve(baseApplication) is EditorHost
            val toolIds = (remoteConfigStore.get(ToolListConfig::class.java) as ToolListConfig).toolIds(remoteConfigStore)
            val items = ArrayList<ToolItem>()
            for (defaultItem in adjustGroup) {
                // A definition with no entry yields null and is dropped: three definitions with
                // one unknown type give two items.
                val entry = toolEntries()[defaultItem.type] as ToolEntry2?
                val item = if (entry != null) {
                    val type = entry.type
                    // The tenth argument is true only when the A/B value is enabled, the remote
                    // tool id list contains the type's id, and the application resolves to an
                    // EditorHost.
                    ToolItem(
                        defaultItem.iconRes,
                        defaultItem.titleRes,
                        defaultItem.descriptionRes,
                        false,
                        defaultItem.type,
                        defaultItem.style,
                        defaultItem.isAdjustable,
                        false,
                        !isPremium && initialSelection.contains(type),
                        isAb && toolIds.contains(type.id) && isImageEditor,
                        defaultItem.trackingInfo
                    )
                } else {
                    null
                }
                if (item != null) {
                    items.add(item)
                }
            }
            list = items.toMutableList()
        } finally {
            Trace.endSection()
        }
        // The first built item is reported to the tracker as the selected tool, with its tracking
        // info and its entry's current value.
        if (list.isNotEmpty()) {
            val firstTool = list[0]
            val tool = toolEntries()[firstTool.type] as ToolEntry2?
            if (tool != null) {
                val adjustmentType = adjustmentTypeOf(firstTool)!!
                this.adjustmentHandler.trackSelected(adjustmentType, firstTool.trackingInfo, tool.value)
            }
            // associateBy keeps the last item when two definitions share a type.
            synchronizedToolsList.putAll(list.associateBy { it.type })
        }
        // Replace the current items with the built list
        val items = itemsState
        // Retries until compareAndSet succeeds, so a change made between the read and the write is
        // not silently overwritten.
        var current: Any?
        do {
            current = items.value
        } while (!items.compareAndSet(current, list))
    }

    /**
     * Cancels and nulls the job and deferred and recycles the bitmap, so a second call skips those
     * steps; helper.release() runs on every call.
     */
    override fun releaseResources() {
        buildJob?.cancel(null)
        buildJob = null
        deferred?.cancel(null)
        deferred = null
        bitmap?.recycle()
        bitmap = null
        helper.release()
    }

    override fun toolCategory(): EditorCategory = editorCategory

    override fun eventHandler(): ToolEventHandler = listener

    /**
     * Selection and the premium check are independent: a premium tool is still selected when
     * setEditMode is true, and the premium request and mark also happen while the subscription
     * value is false.
     */
    fun onToolSelected(tool: ToolEntry2, isPremium: Boolean, setEditMode: Boolean) {
        val stateHolder = this.stateHolder
        if (setEditMode) {
            stateHolder.select(tool)
        }
        if (isPremium && !(billing.subscriptionState().value as Boolean)) {
            stateHolder.requestPremium()
            stateHolder.markPremiumTool(tool.type)
        }
    }

    /**
     * Does nothing when no tool is selected, when its type has no built item, or when
     * adjustmentTypeOf returns null for that item.
     */
    fun onValueChanged(value: Int) {
        val selectedTool = this.selectedTool.state.value as ToolEntry2? ?: return
        val toolItem = synchronizedToolsList.get(selectedTool.type) ?: return
        val adjustType = adjustmentTypeOf(toolItem)
        adjustType?.let { applyAdjustment(it, selectedTool, value) }
    }

    /**
     * Tracks the value, stores it, then marks the tool modified or default. A value equal to the
     * tool's default also resets the tool by type.
     */
    fun applyAdjustment(adjustType: AdjustmentType, tool: ToolEntry2, value: Int) {
        adjustmentHandler.trackValueChanged(value, adjustType)
        val stateHolder = this.stateHolder
        stateHolder.updateValue(tool, value)
        val isDefault = AnimationFactory.isDefaultValue(tool, value)
        val toolType = tool.type
        if (!isDefault) {
            stateHolder.markModified(tool)
        } else {
            stateHolder.markDefault(tool)
            stateHolder.resetTool(toolType)
        }
        // Refresh the modified mark of the matching adjustable item
        var current: Any?
        var updated: List<ToolItem>
        // Every item is copied, but only adjustable items of the same type get isModified
        // recomputed, using the same default check as above; all others keep their flag.
        do {
            current = itemsState.value
            updated = (current as List<ToolItem>).map {
                it.copy(
                    isModified = if (it.isAdjustable && it.type == toolType) !AnimationFactory.isDefaultValue(tool, value) else it.isModified
                )
            }
        } while (!itemsState.compareAndSet(current, updated))
    }

    /**
     * Collects the keys of all current layers into a set, so duplicate keys collapse. It then
     * submits the value with those keys and the tool as one undoable entry; it returns if no tool
     * is selected.
     */
    fun commitValue(value: Int) {
        val tool = selectedTool.state.value as ToolEntry2? ?: return
        val files = stateHolder.layers().state.value as Iterable<Layer>
        val paths = files.map { it.key() }.toSet()
        val pendingBatch = PendingBatch(value, paths)
        undoRedoHandler.submit(PageEntry(pendingBatch, tool))
    }

    companion object {
        /**
         * Maps sixteen tool types to their AdjustmentType by checking equality in order; any other
         * type gives null.
         */
        @JvmStatic
        fun adjustmentTypeOf(item: ToolItem): AdjustmentType? {
            val toolType = item.type
            val toolTypes = EditorToolTypes

            return when {
                toolType == toolTypes.aiAuto -> AdjustmentType.AI_AUTO
                toolType == toolTypes.fade -> AdjustmentType.FADE
                toolType == toolTypes.exposure -> AdjustmentType.EXPOSURE
                toolType == toolTypes.brightness -> AdjustmentType.BRIGHTNESS
                toolType == toolTypes.contrast -> AdjustmentType.CONTRAST
                toolType == toolTypes.highlights -> AdjustmentType.HIGHLIGHTS
                toolType == toolTypes.shadows -> AdjustmentType.SHADOWS
                toolType == toolTypes.temperature -> AdjustmentType.TEMPERATURE
                toolType == toolTypes.saturation -> AdjustmentType.SATURATION
                toolType == toolTypes.clarity -> AdjustmentType.CLARITY
                toolType == toolTypes.vibrance -> AdjustmentType.VIBRANCE
                toolType == toolTypes.sharpen -> AdjustmentType.SHARPEN
                toolType == toolTypes.grain -> AdjustmentType.GRAIN
                toolType == toolTypes.color -> AdjustmentType.COLOR
                toolType == toolTypes.vignette -> AdjustmentType.VIGNETTE
                toolType == toolTypes.tint -> AdjustmentType.TINT
                else -> null
            }
        }
    }
}
