/*
 * Builds the AI beauty tool list for an editor screen, keeps its UI state in state flows, and
 * turns item clicks into tool selection, shop redirects or image processing. The init block reads
 * tool groups and billing state, builds divider, Original and tool items, fills itemsByType,
 * publishes them to _ui, then starts preview loading and a state observer. onItemClick updates
 * selection through compare-and-set loops and hands off to applyTool or the Original reset. The
 * processing methods share _isBusy and hand results to handleProcessingResult. The cached preview
 * and original bitmaps let showResult skip a new request; onCleared recycles them.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.os.Trace
import android.util.Size

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * featureFlags supplies the current EditorState through editorState(), and analytics.default is
 * the dispatcher used for face processing and preview loading.
 */
class AiBeautyToolsViewModel(
    application: Application,
    toolCategories: ToolCategories,
    toolGroupsProvider: ToolGroupsProvider,
    val stateHolder: StateHolder,
    val billingApi: BillingApi,
    val vipNavigator: VipNavigator,
    val eyesOptions: EyesOptions,
    val featureFlags: EditorStateHolder,
    val mainDispatcher: CallbackAdapter2,
    val analytics: DispatcherProvider,
    val aiToolsManager: AiToolsManager,
    val aiTrackerRepository: FeatureFlags,
    bitmapUtils: BitmapUtils,
    resourceLoader: ResourceLoader,
    val zipManager: ZipManager,
    val shopFeatureChecker: ShopFeatureChecker
) : BaseToolViewModel<BeautyTool>(
    toolType = BeautyTool::class.java,
    application = application,
    toolCategories = toolCategories
) {

    /**
     * onItemClick passes this to limitsConfig.isLimitReached together with category to decide
     * whether a non-premium click opens the shop instead of selecting.
     */
    var pendingIndex: Int = 0

    /**
     * Holds the clicked item when the generation limit sent that click to the shop instead of
     * selecting it.
     */
    var pendingItem: AiBeautyItem? = null

    var buildJob: BuildJob? = null

    /**
     * Built by the first applyMakeup call that finds a face and reused after that, so later styles
     * work from the image and landmarks seen at that first call.
     */
    var cachedProcessor: ProcessedState? = null

    /**
     * onCleared releases this on a separate thread and then sets it to null.
     */
    var processor: AiBeautyYouthProcessor? = null

    /**
     * When true, showResult returns at once without delivering or requesting anything.
     */
    var released: Boolean = false

    var lastSelected: AiBeautyItem? = null

    override val category: EditorCategory = EditorCategory.AI_BEAUTY

    val limitsConfig: AiGenerationsLimitsConfig =
        resourceLoader.get(AiGenerationsLimitsConfig::class.java)

    /**
     * Filled once in init by associateBy, which keeps the last item for any repeated toolType.
     */
    val itemsByType = LinkedHashMap<EditorToolTypes, AiBeautyItem>()

    val bitmapCache = ConcurrentHashMap<EditorToolTypes, Bitmap?>()

    /**
     * Every write goes through a compareAndSet retry loop, so an update made at the same moment on
     * another thread is retried instead of overwritten.
     */
    val _ui = MutableStateFlow2<GroupsToolsData>(GroupsToolsData())

    val _resultState = MutableStateFlow2<Any?>(null)

    val toolState = ToolStateFlow(0, stateHolder.toolStates(), this)
        .toStateFlow(viewScope, SharingModes.DEFAULT, null)

    /**
     * showResult sets this before a request, and applyMakeup and processFace clear it when they
     * return early, so the UI is not left busy.
     */
    val _isBusy = MutableStateFlow2(false)

    /**
     * Merges premium status, item state, tool state, navigation and a processing-state flow (busy,
     * result, tracker enabled) into one AiBeautyUiState; the default built below is shown until
     * every source has emitted.
     */
    val ui = combineAll(
        billingApi.isPremium(),
        _ui,
        toolState,
        navigation,
        combineFlows(_isBusy, _resultState, aiTrackerRepository.enabled(), ProcessingStateMapper(4, 0, null)),
        UiStateMapper(this, toolGroupsProvider, null, 0)
    ).toStateFlow(
        viewScope,
        SharingModes.DEFAULT,
        AiBeautyUiState(emptyList(), emptyList(), null, false, false, false, null, true, false, null, false, false, null)
    )

    /**
     * Read once at construction. It sits above init because Kotlin runs initializers and init
     * blocks in textual order, and init reads it to select the Original item.
     */
    val hasOriginal: Boolean = editorState().face != null

    val noOriginal: Boolean = !hasOriginal

    /**
     * Both maps are keyed by tool type. A preview entry counts as a ready result in showResult and
     * onItemClick, and onCleared recycles every bitmap in both maps.
     */
    val originalBitmaps: LinkedHashMap<EditorToolTypes, Bitmap> =
        LinkedHashMap<EditorToolTypes, Bitmap>()
    val previewBitmaps: LinkedHashMap<EditorToolTypes, Bitmap> =
        LinkedHashMap<EditorToolTypes, Bitmap>()
    val _itemClickListener: ListenerBase = ToolClickListener(this, 10)

    /**
     * Traced as one section; the finally block closes it even when building throws.
     */
    init {
        Trace.beginSection(traceSectionName("AiBeautyToolsViewModel.init.buildToolItems"))
        try {
            // Face-type-specific groups are used only when FaceTypeConfig is enabled; otherwise
            // FaceType.NONE is passed.
            val groups = toolGroupsProvider.groups(
                if (resourceLoader.get(FaceTypeConfig::class.java).isEnabled()) editorState().faceType else FaceType.NONE
            )
            val premiumTools = toolCategories.premiumTools(category)
            val isPremium = billingApi.isPremium().value
            val groupItems = ArrayList<ToolGroupItem>()
            val items = ArrayList<AiBeautyItem>()
            // The same EMPTY instance goes before each non-empty block, so the list reads divider,
            // Original, divider, group tools, divider, next group tools.
            val divider = AiBeautyItem(type = AiBeautyItemType.EMPTY)
            val hintsOn = hintsEnabled(bitmapUtils.settings())
            val isReady = appState(app) is ReadyState
            val hintKeys = resourceLoader.get(HintsConfig::class.java).toolKeys(resourceLoader)
            // The ORIGINAL entry of the first group is pulled to the front as header 0. Tool
            // groups then count from 1; without it they start at 0.
            val firstGroup = groups.firstOrNull()
            var groupIndex = 0
            if (firstGroup != null) {
                val original = firstGroup.items.firstOrNull { it.type == AiBeautyItemType.ORIGINAL }
                if (original != null) {
                    val originalItem = AiBeautyItem(
                        titleRes = com.telvivo.m2.R.string.Original,
                        type = original.type,
                        isSelected = hasOriginal,
                        groupIndex = 0,
                        toolType = EditorToolTypes.original
                    )
                    items.add(divider)
                    items.add(originalItem)
                    groupItems.add(ToolGroupItem(firstGroup.title, 0, true, false, category))
                    groupIndex = 1
                }
            }
            // Example: groups A (Original, smooth), B (no supported tool), C (eyes) give headers A
            // index 0, A index 1 and C index 2, with smooth in group 1 and eyes in group 2. B is
            // skipped.
            for (group in groups) {
                // Groups without any supported tool are skipped entirely
                if (group.items.any { tools().containsKey(it.toolType) }) {
                    val groupTools = ArrayList<AiBeautyItem>()
                    for (config in group.items) {
                        val entry = if (tools().containsKey(config.toolType)) {
                            val toolType = config.toolType
                            AiBeautyItem(
                                id = config.id,
                                titleRes = config.titleRes,
                                type = config.type,
                                icon = config.icon,
                                isPro = !isPremium && premiumTools.contains(config.toolType),
                                groupIndex = groupIndex,
                                isHighlighted = hintsOn && hintKeys.contains(toolType.key) && isReady,
                                toolType = toolType
                            )
                        } else {
                            null
                        }
                        if (entry != null) {
                            groupTools.add(entry)
                        }
                    }
                    if (groupTools.isNotEmpty()) {
                        items.add(divider)
                        items.addAll(groupTools)
                    }
                    // Only a header with index 0 starts selected, which happens here only when
                    // there was no Original item.
                    groupItems.add(ToolGroupItem(group.title, groupIndex, groupIndex == 0, false, category))
                    groupIndex++
                }
            }
            if (items.isNotEmpty()) {
                // Of the items built above, only the Original item sets isSelected explicitly, and
                // only when a face exists.
                lastSelected = items.firstOrNull { it.isSelected }
            }
            itemsByType.putAll(items.associateBy { it.toolType })
            while (true) {
                val current = _ui.value
                if (_ui.compareAndSet(current, current.copy(groups = groupItems, items = items))) break
            }
            // Runs after _ui is published so preview loading sees the final item list.
            loadPreviews(items)
        } finally {
            Trace.endSection()
        }
        viewScope.launchJob(block = ObserveStateTask(this, null, 0))
    }

    override fun getToolItemClickListener(): ListenerBase {
        return _itemClickListener
    }

    /**
     * Only the sixteen tool types listed below map to a MakeupStyle; any other type, or a missing
     * face, clears busy and does nothing else.
     */
    suspend fun applyMakeup(toolType: EditorToolTypes, bitmap: Bitmap, index: Int) {
        val style = when (toolType) {
            EditorToolTypes.velvet -> MakeupStyle.VELVET
            EditorToolTypes.crimson -> MakeupStyle.CRIMSON
            EditorToolTypes.silk -> MakeupStyle.SILK
            EditorToolTypes.soft -> MakeupStyle.SOFT
            EditorToolTypes.blush -> MakeupStyle.BLUSH
            EditorToolTypes.peach -> MakeupStyle.PEACH
            EditorToolTypes.glimmer -> MakeupStyle.GLIMMER
            EditorToolTypes.vigor -> MakeupStyle.VIGOR
            EditorToolTypes.sculpt -> MakeupStyle.SCULPT
            EditorToolTypes.matte -> MakeupStyle.MATTE
            EditorToolTypes.sharp -> MakeupStyle.SHARP
            EditorToolTypes.bronze -> MakeupStyle.BRONZE
            EditorToolTypes.prime -> MakeupStyle.PRIME
            EditorToolTypes.satin -> MakeupStyle.SATIN
            EditorToolTypes.jasmin -> MakeupStyle.JASMIN
            EditorToolTypes.nu -> MakeupStyle.NU
            else -> null
        }
        val face = editorState().face
        if (style == null || face == null) {
            while (true) {
                val current = _isBusy.value
                if (_isBusy.compareAndSet(current, false)) break
            }
            return
        }
        val landmarks = face.landmarks
        var processed = cachedProcessor
        if (processed == null) {
            // The face-aligned source is prepared once and reused for later styles
            val source = editorState().image.bitmap
            // The transform comes from the face landmarks and the source size, and is then applied
            // to the same source bitmap.
            val transform = faceTransform(landmarks, Size(source.width, source.height))
            val transformed = transform.applyTo(editorState().image.bitmap)
            val imageSource = ImageSource(shopFeatureChecker.provider(), transformed)
            processed = ProcessedState(transform, imageSource)
            cachedProcessor = processed
        }
        val onResult = ProcessorCallback(2, this, processed)
        // The makeup work runs under timeoutMs, and its outcome goes to handleProcessingResult
        // with a callback tied to the cached processed state.
        val result = runWithTimeout(timeoutMs, MakeupTask(this, processed, style, toolType, bitmap, index, null))
        handleProcessingResult(result, toolType, ResultListener(onResult, 0))
    }

    /**
     * Needs no face, unlike applyMakeup and processFace; it only wraps FilterTask in the same
     * timeout and result handling.
     */
    suspend fun applyFilter(toolType: EditorToolTypes, bitmap: Bitmap, index: Int) {
        val onResult = ViewModelAction(this, 3)
        val result = runWithTimeout(timeoutMs, FilterTask(this, bitmap, toolType, index, null))
        handleProcessingResult(result, toolType, ResultListener(onResult, 1))
    }

    fun showResult(item: AiBeautyItem, index: Int) {
        if (released) {
            return
        }
        val toolType = item.toolType
        // A cached preview is delivered at once. If no original was stored, a 1x1 ARGB placeholder
        // is used in its place.
        if (previewBitmaps.containsKey(toolType)) {
            val original = originalBitmaps[toolType] ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val result = previewBitmaps[toolType]!!
            vipNavigator.deliver(MakeupResult(toolType, original, result), index)
            return
        }
        val onReady = ResultReadyCallback(this, index)
        // Marks busy before the request so the UI reflects the wait until ResultReadyCallback
        // handles the result for this index.
        while (true) {
            val current = _isBusy.value
            if (_isBusy.compareAndSet(current, true)) break
        }
        vipNavigator.request(MakeupRequest(toolType, onReady))
    }

    suspend fun processFace(toolType: EditorToolTypes, bitmap: Bitmap, mask: Bitmap?, index: Int) {
        val landmarks = editorState().face?.landmarks
        if (landmarks == null) {
            while (true) {
                val current = _isBusy.value
                if (_isBusy.compareAndSet(current, false)) break
            }
            return
        }
        val source = editorState().image.bitmap
        val width = source.width
        val height = source.height
        // The crop comes from the landmarks and the full source size, and is applied to both the
        // image and the mask so they line up.
        val crop = faceCrop(landmarks, Size(source.width, source.height))
        val croppedSource = crop.applyTo(source)
        val maskBitmap = mask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // The mask is scaled to the source size before the same crop is applied. A missing mask
        // becomes a 1x1 bitmap stretched, for example, to 4000x3000.
        val scaledMask = Bitmap.createScaledBitmap(maskBitmap, width, height, true)
        val croppedMask = crop.applyTo(scaledMask)
        // The cropped bitmaps are recycled right after runOn returns, so FaceProcessTask must
        // finish using them inside that call.
        try {
            runOn(
                analytics.default,
                FaceProcessTask(this, croppedSource, croppedMask, crop, source, toolType, bitmap, index, null)
            )
        } finally {
            croppedSource.recycle()
            croppedMask.recycle()
            // createScaledBitmap may return the input itself when no scaling is needed
            if (scaledMask != maskBitmap) {
                scaledMask.recycle()
            }
        }
    }

    override fun onCleared() {
        for (bitmap in originalBitmaps.values) {
            bitmap.recycle()
        }
        originalBitmaps.clear()
        for (bitmap in previewBitmaps.values) {
            bitmap.recycle()
        }
        previewBitmaps.clear()
        val youthProcessor = processor
        if (youthProcessor != null) {
            // Release runs on a new thread so onCleared does not wait for it.
            Thread(ReleaseTask(youthProcessor, 2)).start()
        }
        processor = null
    }

    /**
     * Cancels pending work and clears selection first. If the saved value, or the default when
     * none is saved, is not the default, the tool is reset to default and pro use is recorded for
     * non-premium users on pro items. Then the tool is selected.
     */
    fun applyTool(tool: BeautyTool, item: AiBeautyItem) {
        stateHolder.cancelPending()
        stateHolder.clearSelection()
        val saved = stateHolder.savedValue(tool)
        if (!isDefaultValue(tool, saved ?: tool.defaultValue)) {
            stateHolder.applyDefault(tool)
            if (item.isPro && !billingApi.isPremium().value) {
                stateHolder.markProUsed(tool.id)
            }
        }
        stateHolder.select(tool)
    }

    fun editorState(): EditorState {
        // Falls back to EditorStateHolder.EMPTY when there is no current state, so callers never
        // get null.
        return featureFlags.current ?: EditorStateHolder.EMPTY
    }

    fun onItemClick(item: AiBeautyItem) {
        var selected: AiBeautyItem? = item
        val type = item.type
        val isTool = type != AiBeautyItemType.ORIGINAL
        val toolType = item.toolType
        // A tool click records the item that was selected before it; a click on Original records
        // the Original item itself.
        if (isTool) {
            // For tools, remember the item that was selected before this click
            selected = _ui.value.items.firstOrNull { it.isSelected }
        }
        lastSelected = selected
        // The limit applies only to non-premium clicks on tools other than freeTool that have no
        // cached preview; cached results never use up a generation.
        if (type != AiBeautyItemType.ORIGINAL && toolType != EditorToolTypes.freeTool &&
            !previewBitmaps.containsKey(toolType) && !billingApi.isPremium().value
        ) {
            if (limitsConfig.isLimitReached(category, pendingIndex)) {
                pendingItem = item
                while (true) {
                    val current = navigation.value
                    val data = ShopData(
                        ShopReason.GENERATIONS_LIMIT,
                        category,
                        stateHolder.purchases().state.value,
                        null,
                        null,
                        stateHolder.getCurrentTag().state.value
                    )
                    // Returns without changing selection, leaving the navigation state set to
                    // OpenShop with the generations-limit reason.
                    if (navigation.compareAndSet(current, OpenShop(data))) return
                }
            }
        }
        while (true) {
            val current = _ui.value
            val groups = current.groups
            val items = ArrayList<AiBeautyItem>(groups.size.coerceAtLeast(0).let { current.items.size })
            for (entry in current.items) {
                // Matching by toolType with EMPTY excluded keeps divider items from ever becoming
                // selected.
                val isSelected = entry.toolType == toolType && entry.type != AiBeautyItemType.EMPTY
                if (isSelected && entry.isHighlighted) {
                    viewScope.launchJob(block = HighlightTask(this, entry, null, 5))
                }
                items.add(entry.copy(isSelected = isSelected))
            }
            val selectedGroup = items.firstOrNull { it.isSelected }?.groupIndex
            val activeGroup = groups.firstOrNull { it.isSelected }
            // Example: clicking a tool in group 2 while header 1 is selected rebuilds the headers
            // so only index 2 is selected; if the header already matches, only items are replaced.
            val updated = if (selectedGroup != activeGroup?.index) {
                val updatedGroups = ArrayList<ToolGroupItem>(groups.size)
                for (group in groups) {
                    updatedGroups.add(group.copy(isSelected = selectedGroup != null && group.index == selectedGroup))
                }
                current.copy(groups = updatedGroups, items = items)
            } else {
                current.copy(items = items)
            }
            // A failed compareAndSet rebuilds from the new _ui value. Side effects run only after
            // a write succeeds.
            if (_ui.compareAndSet(current, updated)) {
                // Original selects OriginalTool.DEFAULT and resets vipNavigator instead of
                // applying a tool.
                if (type == AiBeautyItemType.ORIGINAL) {
                    stateHolder.cancelPending()
                    stateHolder.clearSelection()
                    stateHolder.select(OriginalTool.DEFAULT)
                    vipNavigator.reset()
                    return
                }
                val tool = tools()[toolType]
                if (tool != null) {
                    applyTool(tool, item)
                }
                break
            }
        }
    }

    /**
     * Collects positive ids without duplicates, so ids 0, 5, 5 and 7 yield 5 and 7; with none
     * left, no job is launched.
     */
    fun loadPreviews(items: ArrayList<AiBeautyItem>) {
        val ids = ArrayList<Int>()
        for (entry in items) {
            val id = entry.id
            if (id > 0) {
                ids.add(id)
            }
        }
        val distinctIds = ids.distinct()
        if (distinctIds.isEmpty()) {
            return
        }
        viewScope.launchOn(analytics.default, PreviewLoadTask(distinctIds, this, null, 3))
    }

    companion object {
        val TOOL_TYPES = arrayOf(
            EditorToolTypes.aiEnhance,
            EditorToolTypes.aiFaceShape,
            EditorToolTypes.aiMakeup,
            EditorToolTypes.aiEyes,
            EditorToolTypes.aiHair,
            EditorToolTypes.aiPortrait,
            EditorToolTypes.aiSkin,
        )
    }
}
