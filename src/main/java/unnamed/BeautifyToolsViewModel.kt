/*
 * Drives the beautify tool panel by building its tool items once at construction and exposing one
 * combined uiState. The init block merges the editor session, flip info, tool items, selected tool
 * and an access state into that uiState. Each merge uses stateIn in the view model scope, so every
 * stream has a value before it first emits. onToolValueChanged sends a slider value to the
 * optional effect manager and the editor control holder, and keeps watchedToolChanged in step with
 * whether any watched tool is active. createFaceEffectRequest asks the effect manager's render
 * queue for a frame and strength and turns them into a face-only request. currentConfig falls back
 * to ConfigManager.DEFAULT_CONFIG whenever no config is set.
 */
package unnamed

import android.app.Application
import android.os.Trace
import android.util.Size

import com.telvivo.m2.core_common.model.EditorToolTypes

class BeautifyToolsViewModel(
    application: Application,
    toolNavigationManagerFactory: ToolNavigationManagerFactory,
    avatarInterface: AvatarInterface,
    editorControlHolder: EditorControlHolder,
    editorSessionHolder: EditorSessionHolder,
    selectedTabHolder: SelectedTabHolder,
    sendTool: SendTool,
    configManager: ConfigManager,
    flipInfoHolder: FlipInfoHolder,
    featureSource: FeatureSource,
    modelHolder: ModelHolder,
    remoteConfigStatus: RemoteConfigStatus,
    range: RangeHolder,
    adPreloader: AdPreloader
) : BaseToolsViewModel<ToolEntry2>(ToolEntry2::class.java, application, toolNavigationManagerFactory) {

    /**
     * Stays null until assigned from outside; while it is null, createFaceEffectRequest returns
     * null and onToolValueChanged skips applying the effect but still updates the editor state.
     */
    @JvmField
    var effectManager: BeautifyEffectManager? = null

    @JvmField
    val editorControlHolder: EditorControlHolder = editorControlHolder
    @JvmField
    val editorSessionHolder: EditorSessionHolder = editorSessionHolder
    @JvmField
    val selectedTabHolder: SelectedTabHolder = selectedTabHolder
    @JvmField
    val sendTool: SendTool = sendTool
    @JvmField
    val configManager: ConfigManager = configManager
    @JvmField
    val flipInfoHolder: FlipInfoHolder = flipInfoHolder
    @JvmField
    val remoteConfigStatus: RemoteConfigStatus = remoteConfigStatus
    @JvmField
    val range: RangeHolder = range
    @JvmField
    val adPreloader: AdPreloader = adPreloader

    @JvmField
    val group: ToolGroup = ToolGroup.BEAUTIFY

    /**
     * Property initializers run in textual order, so group must stay declared above this line;
     * otherwise toolsFor would receive null. Only these tool types are added to or removed from
     * the active tools set.
     */
    @JvmField
    val watchedTools: Set<EditorToolTypes> =
        toolNavigationManagerFactory.toolsFor(group)
    /**
     * Filled only when a preset exists and at least one tool item was built; it stays empty
     * otherwise.
     */
    @JvmField
    val toolItemsByType: LinkedHashMap<EditorToolTypes, ToolItem> = LinkedHashMap()
    @JvmField
    val toolItems: MutableStateHolder<List<ToolItem>>
    @JvmField
    val sessionState: StateStream<*>
    /**
     * Becomes true when a watched tool is set to a non-default value. It becomes false only when a
     * reset to default leaves the controller's active tools set empty.
     */
    @JvmField
    val watchedToolChanged: MutableStateHolder<Boolean>
    @JvmField
    val uiState: StateStream<BeautifyUiState>
    @JvmField
    val hasPreset: Boolean
    @JvmField
    val withoutPreset: Boolean
    @JvmField
    val panelController: ToolPanelController
    @JvmField
    val callbacks: BeautifyToolCallbacks
    @JvmField
    val events: EventEmitter
    @JvmField
    val eventFlow: EventStream

    override fun toolGroup(): ToolGroup = group

    override fun toolCallbacks(): ToolCallbacks = callbacks

    /**
     * toolItems is created before the uiState combine because that combine reads it; the real list
     * is written only at the end of this block.
     */
    init {
        toolItems = StateHolders.create(emptyList())

        val sessionSource = editorControlHolder.sessionFlow()
        val sessionTransform = FlowTransform(4, sessionSource, this)
        val sessionScope = ViewModelScopes.scopeOf(this)
        val sharing = SharingPolicies.DEFAULT
        // Starts as null until the transformed session flow emits.
        sessionState = FlowOps.stateIn(sessionTransform, sessionScope, sharing, null)

        watchedToolChanged = StateHolders.create(false)

        val accessFlow = FlowOps.combine3(
            range.flow as StateStream<*>,
            watchedToolChanged,
            editorControlHolder.editorStateFlow(),
            SelectEffectCommand3(this, null)
        )
        val accessScope = ViewModelScopes.scopeOf(this)
        val accessInfo = AccessInfo()
        // Until the combine emits, access reads as two false flags with an empty AccessInfo.
        val accessState = FlowOps.stateIn(accessFlow, accessScope, sharing, AccessState(false, false, accessInfo))

        val sessionFlow = editorSessionHolder.stateFlow()
        val flipFlow = flipInfoHolder.flow()
        val combiner = CombineLambda(3, 1, null)
        val uiStateFlow = FlowOps.combine5(
            CombinedFlow(sessionFlow, flipFlow, combiner, 1),
            toolItems,
            sessionState,
            this.selectedToolState,
            accessState,
            UiStateBuilder(this, avatarInterface, null)
        )
        val uiScope = ViewModelScopes.scopeOf(this)
        // This initial state is what the UI sees before every combined source has emitted at least
        // once.
        uiState = FlowOps.stateIn(
            uiStateFlow,
            uiScope,
            sharing,
            BeautifyUiState(emptyList(), null, false, false, false, null, false, null, false, false, false, true)
        )

        hasPreset = currentConfig().preset != null
        withoutPreset = !hasPreset

        val app = this.app
        val fragment = selectedTabHolder.fragment
        // A missing fragment makes construction fail: Checks.fail is called, then a
        // NullPointerException is thrown, so the panel controller is never built without a
        // fragment.
        if (fragment == null) {
            Checks.fail("Required value was null.")
            throw NullPointerException()
        }
        // The panel controller and the callbacks field each get their own BeautifyToolCallbacks
        // instance.
        panelController = ToolPanelController(app, fragment, BeautifyToolCallbacks(this))
        callbacks = BeautifyToolCallbacks(this)
        events = EventChannels.create(0, 0, 7)
        eventFlow = FlowOps.asReadOnly(events)

        // The trace section is closed in the finally block, so it ends even if building the items
        // throws.
        Trace.beginSection(CommonUtils.traceLabel("BeautifyToolsViewModel.init.buildToolItems"))

        val items: MutableList<ToolItem> = try {
            val avatarFeature = modelHolder.get(AvatarFeature::class.java) as AvatarFeature
            val descriptors = avatarInterface
                .buildTools(if (avatarFeature.isEnabled()) currentConfig().avatarMode else AvatarMode.NONE)
            val featureActive = CommonUtils.isActive(featureSource.current())

            val currentTabIsBeautify = ContextUtils.findHost(this.app) is BeautifyTab
            val suggestions = modelHolder
                .get(ToolSuggestions::class.java) as ToolSuggestions
            val suggestedKeys = suggestions.suggestedKeys(modelHolder)

            val result = ArrayList<ToolItem>()
            for (descriptor in descriptors) {
                // A descriptor without a matching entry is dropped; for example, five descriptors
                // with one unmapped give four items.
                val toolBinder = toolEntries()[descriptor.toolType] as ToolEntry2?
                val item = if (toolBinder != null) {
                    ToolItem(
                        descriptor.icon,
                        descriptor.title,
                        descriptor.badge,
                        false,
                        hasPreset,
                        false,
                        descriptor.toolType,
                        featureActive &&
                                suggestedKeys.contains(toolBinder.toolType.key) &&
                                currentTabIsBeautify
                    )
                } else null
                if (item != null) {
                    result.add(item)
                }
            }
            result.toMutableList()
        } finally {
            Trace.endSection()
        }

        if (hasPreset && items.isNotEmpty()) {
            // With a preset, only the first item is swapped for a modified copy; the other items
            // keep their built values.
            items[0] = ToolItem.copyOf(items[0], true, false, false, 247)

            // associateBy keeps the last item for each tool type, so a duplicated type maps to its
            // later item.
            toolItemsByType.putAll(items.associateBy { it.toolType })
        }

        val state = toolItems
        // The compare-and-set loop retries if another writer changed the value between the read
        // and the set; the result always holds items.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, items))
    }

    /**
     * Suspends until the render queue completes the deferred result. It returns null when there is
     * no manager, when the result is null, or when the strength is zero.
     */
    suspend fun createFaceEffectRequest(): FaceEffectRequest? {
        val manager = effectManager ?: return null
        val deferred: AwaitableResult = CompletableResult()
        manager.renderQueue.post(QueuedTask(11, manager, deferred))
        val pair = deferred.await() as Pair<*, *>?
        if (pair != null) {
            val frame = pair.first as FrameBuffer
            val strength = (pair.second as Number).toFloat()
            // A strength of 0.0 produces no request; 0.5, for example, builds a request at that
            // strength using the frame's width and height.
            if (strength != 0.0f) {
                val buffer = frame.buffer
                val width = frame.width
                val height = frame.height
                val size = Size(width, height)
                val imageSize = SizeUtils.toSize(currentConfig().image.dimensions)
                val scope = ProcessingScope.FACE_ONLY
                val faceId = currentConfig().faceId
                // The request targets one face, the configured faceId, and the image size taken
                // from the current config.
                return FaceEffectRequest(buffer, size, imageSize, scope, strength, setOf(faceId))
            }
        }
        return null
    }

    /**
     * Applies the value to the effect and the editor, then updates the changed-tool and
     * active-tool sets depending on whether the value is the entry's default.
     */
    fun onToolValueChanged(
        effect: BeautifyEffect,
        entry: ToolEntry2,
        value: Int
    ) {
        effectManager?.applyEffect(effect, value)
        val controller = editorControlHolder
        controller.setToolValue(entry, value)
        val isDefault = ToolValues.isDefault(entry, value)
        val toolType = entry.toolType
        val changed = watchedToolChanged
        val watched = watchedTools

        if (!isDefault) {
            controller.addChangedTool(entry)
            if (watched.contains(toolType)) {
                controller.addActiveTool(toolType)
                // The compare-and-set retry loop forces the flag to true even under concurrent
                // writes.
                do {
                    val current = changed.value
                } while (!changed.compareAndSet(current, true))
            }
        } else {
            // The tool is removed from the changed set whether or not it is watched.
            controller.removeChangedTool(entry)
            if (watched.contains(toolType)) {
                controller.removeActiveTool(toolType)
            }
            // The flag is cleared only after the active set empties. For example, with two watched
            // tools active, resetting one leaves the set non-empty, so the flag stays true.
            if ((controller.activeToolsState().tools.value as Set<*>).isEmpty()) {
                do {
                    val current = changed.value
                } while (!changed.compareAndSet(current, false))
            }
        }
    }

    /**
     * Never returns null, so callers such as the init block can read preset, avatarMode, image and
     * faceId directly.
     */
    fun currentConfig(): BeautifyConfig {
        val config = configManager.config
        return config ?: ConfigManager.DEFAULT_CONFIG
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun effectFor(item: ToolItem): BeautifyEffect? {
            val toolType = item.toolType
            val catalog = EditorToolTypes.catalog
            return when (toolType) {
                catalog.softSkin() -> BeautifyEffect.SOFT_SKIN
                catalog.shinyHair() -> BeautifyEffect.SHINY_HAIR
                catalog.brightness() -> BeautifyEffect.BRIGHTNESS
                catalog.eyebrows() -> BeautifyEffect.EYEBROWS
                catalog.bags() -> BeautifyEffect.BAGS
                catalog.juiciness() -> BeautifyEffect.JUICINESS
                catalog.whiten() -> BeautifyEffect.WHITEN
                catalog.facelift() -> BeautifyEffect.FACELIFT
                else -> {
                    ArgChecks.illegal(toolType, "Illegal toolType: ")
                    null
                }
            }
        }
    }
}
