/*
 * Drives the FIX editor category: it builds the fix tool items, tracks which one is selected, and
 * publishes one combined UI state. Construction runs in declaration order. The first init prepares
 * a JPEG cache under fix_results and wires jobState from billing, zoom, pending, detection, flag,
 * item, tool, shop, undo/redo and image sources. The second init builds the items from the catalog
 * and launches InitTask. selectTool checks detection data and the free-generation limit before
 * marking an item and applying its tool through stateHolder, and refreshItems clears the selection
 * and applies the original tool.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.os.Trace
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import java.io.File
import java.util.Objects

class FixToolsViewModel(
    application: Application,
    toolRegistry: ToolRegistry,
    toolCatalog: ToolCatalog,
    stateHolder: StateHolder,
    billingApi: BillingApi,
    maskedProcessor: MaskedBitmapProcessor,
    taskRepository: TaskRepository,
    deviceInfo: DeviceInfo,
    configProvider: ConfigProvider,
    renderEngine: RenderEngine,
    viewHolder: MainViewHolder,
    featureFlags: FeatureFlags,
    dispatchers: DispatcherProvider,
    undoRedoHandler: UndoRedoHandler,
    toolConfigs: ToolConfigs
) : BaseToolViewModel<SimpleTool>(SimpleTool::class.java, application, toolRegistry) {

    /**
     * Passed with category to config.isLimitReached when a non-premium user picks a tool that is
     * not in selectedSet.
     */
    var pendingIndex: Int = 0
    /**
     * Remembers the tool the user picked when the generations limit sent a shop event instead of
     * selecting it.
     */
    var selectedTool: EditorToolTypes? = null
    var fixEffectManager: FixEffectManager? = null
    var previewBitmap: Bitmap? = null
    var imageInput: ImageInput? = null
    var buildJob: BuildJob? = null

    val stateHolder: StateHolder = stateHolder
    val billingApi: BillingApi = billingApi
    val maskedProcessor: MaskedBitmapProcessor = maskedProcessor
    val taskRepository: TaskRepository = taskRepository
    val renderEngine: RenderEngine = renderEngine
    val viewHolder: MainViewHolder = viewHolder
    val featureFlags: FeatureFlags = featureFlags
    val dispatchers: DispatcherProvider = dispatchers
    val undoRedoHandler: UndoRedoHandler = undoRedoHandler
    val toolConfigs: ToolConfigs = toolConfigs

    override val category: EditorCategory = EditorCategory.FIX

    val config: AiGenerationsLimitsConfig =
        configProvider.get(AiGenerationsLimitsConfig::class.java) as AiGenerationsLimitsConfig
    val toolSet = toolRegistry.toolsFor(category)
    /**
     * Filled once in the second init and keyed by toolId; LinkedHashMap keeps the catalog order of
     * the items.
     */
    val itemsByType: MutableMap<EditorToolTypes, FixToolItem> = LinkedHashMap()
    val _items = StateValues.create(emptyList<FixToolItem>())
    val fileCache: TypedHolder3
    val _zoomEnabled: MutableStateValue<Boolean>
    val _pending: MutableStateValue<Any>
    /**
     * Starts at NoFaceState. selectTool moves it to TeethDetectedState or BodyDetectedState when
     * the detection data a tool needs is missing, and back to NoFaceState otherwise.
     */
    val _uiState: MutableStateValue<DetectionState>
    val jobState: ValueSource<FixToolsUiState>
    /**
     * True when the settings held a detection at construction time; every FixToolItem receives it
     * as its fourth argument.
     */
    val hasOriginal: Boolean
    val panel: FixPanelController

    init {
        val context = app
        val format = Bitmap.CompressFormat.JPEG
        val file = File(context.cacheDir, "fix_results")
        val ioDispatcher = AppDispatchers.io
        // Runs CacheDirTask for the fix_results directory to completion on the constructing thread
        // before fileCache wraps that directory.
        Coroutines.runBlocking(EmptyContext.instance, CacheDirTask(file, null, 0))
        fileCache = TypedHolder3(file, format)

        val toolSource = stateHolder.toolFlow()
        val transform = FlowTransform(7, toolSource, this)
        val scope = ViewModelScopes.scope(this)
        val started = SharingStarts.eagerly
        // Tool state derived from stateHolder.toolFlow through FlowTransform, shared eagerly in
        // the view model scope and starting at null.
        val toolsState = Flows.stateIn(transform, scope, started, null)
        _zoomEnabled = StateValues.create(true)
        _pending = StateValues.create(EmptyPending)
        _uiState = StateValues.create(NoFaceState)
        // Combines in two stages: ToolsStateCombiner merges premium state, zoom, pending,
        // detection state and flags, and UiStateCombiner joins that result with items, tool state,
        // shop events and undo/redo state.
        val combined = Flows.combine(
            Flows.combine(
                billingApi.premiumState(),
                _zoomEnabled,
                _pending,
                _uiState,
                featureFlags.flagsFlow(),
                ToolsStateCombiner(null)
            ),
            _items,
            toolsState,
            shopEvents,
            undoRedoHandler.state as ValueSource<*>,
            UiStateCombiner(this, null)
        )
        val imageSource = stateHolder.imageFlow()
        val merger = ItemsMerger(3, 0, null)
        // Merges the combined state with the image flow through ItemsMerger, and starts eagerly
        // with an empty FixToolsUiState as its initial value.
        jobState = Flows.stateIn(
            CombinedFlow(combined, imageSource, merger, 1),
            ViewModelScopes.scope(this),
            started,
            FixToolsUiState()
        )
        hasOriginal = getSettings().detection != null
        // listener is declared below this block and is still unset here, so the panel gets its own
        // RendererStateListener, separate from the one dispatcher returns. getMainView may also
        // pass null here.
        panel = FixPanelController(Objects.requireNonNull(app), getMainView(), RendererStateListener(this))
    }

    val lazyMap: MutableMap<EditorToolTypes, SimpleTool> = mutableMapOf()
    /**
     * Tools counted as already used: selectTool skips the generations limit for them, and
     * refreshItems marks their items activated.
     */
    val selectedSet: MutableSet<EditorToolTypes> = mutableSetOf()
    /**
     * Captured from the settings once during construction.
     */
    var pendingImage: ImageInput? = getSettings().preview
    val listener: RendererStateListener = RendererStateListener(this)

    /**
     * Always returns the single listener instance created above.
     */
    override val dispatcher: StateListener
        get() = listener

    init {
        // The finally block ends the trace section even when building the items throws, so begin
        // and end stay paired.
        Trace.beginSection(Common.traceName("FixToolsViewModel.init.buildToolItems"))
        val toolItems = try {
            // The catalog is built for the settings' tool mode only when FeatureConfig is enabled;
            // otherwise it is built for ToolMode.NONE.
            val descriptors = toolCatalog.buildTools(
                if ((configProvider.get(FeatureConfig::class.java) as FeatureConfig).isEnabled()) {
                    getSettings().mode
                } else {
                    ToolMode.NONE
                }
            )
            val supportedDevice = Common.isSupported(deviceInfo.deviceClass())
            val context = app
            val fastDevice = PerformanceClass.of(context) is HighPerformance
            // Premium tool ids come from PremiumToolsConfig. An item gets the flag only if the
            // device class is supported, its tool id is in this set and the device is
            // HighPerformance; a slower device clears it for every item.
            val premiumTools =
                (configProvider.get(PremiumToolsConfig::class.java) as PremiumToolsConfig).premiumTools(configProvider)
            val items = ArrayList<FixToolItem>()
            for (descriptor in descriptors) {
                // Descriptors with no registered tool yield no item, so a catalog of five
                // descriptors with four registered tools gives four items.
                val tool = tools()[descriptor.type]
                val item = if (tool != null) {
                    FixToolItem(
                        descriptor.titleRes,
                        descriptor.iconRes,
                        false,
                        hasOriginal,
                        supportedDevice && premiumTools.contains(tool.info.id) && fastDevice,
                        false,
                        false,
                        descriptor.style,
                        descriptor.type
                    )
                } else {
                    null
                }
                if (item != null) {
                    items.add(item)
                }
            }
            items
        } finally {
            Trace.endSection()
        }
        // When two items share a toolId, the later one wins in the map, while _items still keeps
        // both.
        itemsByType.putAll(toolItems.map { it.toolId to it })
        // Retry until the state value accepts the new list
        do {
            val oldValue = _items.value
        } while (!_items.compareAndSet(oldValue, toolItems))
        // Launched only after _items holds the built list.
        Coroutines.launch(ViewModelScopes.scope(this), null, null, InitTask(this, null, 0), 3)
    }

    fun getSettings(): EditorSettings {
        val settings = maskedProcessor.settings
        // Falls back to defaultSettings, so callers never receive null.
        return settings ?: MaskedBitmapProcessor.defaultSettings
    }

    fun getMainView(): MainView? {
        val fragment = viewHolder.fragment
        if (fragment != null) {
            return fragment
        }
        // A missing fragment is logged and null is returned instead of throwing.
        ErrorLogger.log("Required value was null.")
        return null
    }

    fun selectTool(tool: EditorToolTypes) {
        // currentTool is set even when the checks below then refuse the selection.
        currentTool = tool
        val isTeethTool = tool == EditorToolTypes.teethTool()
        val uiState = _uiState
        // The teeth tool needs face landmarks; without them, only the UI state changes, and
        // neither the items nor stateHolder are touched.
        if (isTeethTool) {
            val detection = getSettings().detection
            if (detection?.landmarks == null) {
                do {
                    val oldValue = uiState.value
                } while (!uiState.compareAndSet(oldValue, TeethDetectedState))
                return
            }
        }
        // The belly tool needs a BELLY body point and is refused the same way when the point is
        // absent.
        if (tool == EditorToolTypes.bellyTool()) {
            val detection = getSettings().detection
            val bellyPoint = detection?.bodyPoints?.pointFor(BodyPointType.BELLY)
            if (bellyPoint == null) {
                do {
                    val oldValue = uiState.value
                } while (!uiState.compareAndSet(oldValue, BodyDetectedState))
                return
            }
        }

        // Retries until the UI state is reset to NoFaceState; the body then runs once, and every
        // path through it ends with break.
        while (true) {
            val oldState = uiState.value
            if (uiState.compareAndSet(oldState, NoFaceState)) {
                val alreadyUsed = selectedSet.contains(tool)
                val holder = stateHolder
                // The limit is checked only for a tool not yet in selectedSet and only for a
                // non-premium user; the premium state value is cast to Boolean.
                if (!alreadyUsed && !(billingApi.premiumState().value as Boolean)) {
                    // Out of free generations: open the shop instead of selecting the tool
                    if (config.isLimitReached(category, pendingIndex)) {
                        selectedTool = tool
                        do {
                            val events = shopEvents
                            val current = events.value
                            // The shop event carries the currently selected tags and the current
                            // tag from stateHolder, both read by unchecked casts.
                            val tags = holder.selectedTags().state.value as Set<String>
                            val tag = holder.getCurrentTag().state.value as String
                            val data = ShopData(ShopReason.GENERATIONS_LIMIT, category, tags, null, null, tag)
                        } while (!events.compareAndSet(current, ShopResult(data)))
                        // Leaves without changing items or applying the tool, so the selection
                        // stays as it was.
                        break
                    }
                }

                val items = _items
                val currentItems = items.value
                // An item becomes selected only if its toolId matches and it is not already
                // activated. Picking an activated tool therefore leaves every item unselected.
                val newItems = currentItems.map { item ->
                    val shouldBeActive = !item.isActivated && item.toolId == tool
                    // Matching items still flagged as new also start MergedSuspendLambda for that
                    // item.
                    if (shouldBeActive && item.isNew) {
                        Coroutines.launch(
                            ViewModelScopes.scope(this),
                            null,
                            null,
                            MergedSuspendLambda(this, item, null, 26),
                            3
                        )
                    }
                    item.copy(selected = shouldBeActive)
                }
                do {
                    val oldItems = items.value
                } while (!items.compareAndSet(oldItems, newItems))

                // The tool is applied only when it is registered in tools().
                val simpleTool = tools()[tool]
                if (simpleTool != null) {
                    holder.applyTool(simpleTool)
                }
                break
            }
        }
    }

    fun refreshItems() {
        do {
            val items = _items
            val currentItems = items.value
            // Unlike selectTool, the new list is recomputed from the current value on each retry.
            val updatedItems = currentItems.map { item ->
                item.copy(
                    selected = false,
                    isActivated = item.toolId in selectedSet
                )
            }
        } while (!items.compareAndSet(currentItems, updatedItems))
        // After the selection is cleared, the original tool is applied.
        stateHolder.applyTool(OriginalTool.ORIGINAL)
    }
}
