/*
 * Drives the hairstyle editor panel. At construction it builds, for each tool group chosen by
 * gender, one empty entry plus one entry per tool, and publishes them through an item flow and a
 * group flow. Those are merged with the premium, limit, busy, rendering and shop-event flows into
 * a single UI state. A tap goes through onToolSelected, which may open the shop when the
 * generation limit is reached, then updates selection flags and calls selectTool. selectTool
 * either reuses a result already in maskCache or starts a request that uploads images through the
 * tool runner. A ToolSuccess result is colour-matched in onComparisonReady, cached, and pushed
 * into the editor state and the view state.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import androidx.core.graphics.scale
import androidx.lifecycle.viewModelScope
import androidx.tracing.trace
import androidx.tracing.traceAsync
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * The base class is typed with ToolEntry2, which is the type toolConfigs() yields for
 * applyToolConfig and for the selected-config flow.
 */
class HairstyleToolsViewModel(
    application: Application,
    toolCategoryRegistry: ToolCategoryRegistry,
    toolGroupProvider: ToolGroupProvider,
    private val editorState: EditorState3,
    private val imageStore: HairstyleResultCallback,
    private val toolRunner: TaskRepository,
    private val editorStateProvider: EditorStateProvider,
    private val historyManager: CallbackAdapter2,
    private val configProvider: BillingApi,
    private val featureFlags: FeatureFlags,
    private val imageCache: AssetLoader,
    private val processingRunner: ProcessingRunner,
    configProviderArg: ConfigProvider,
    private val serviceLocator: RemoteConfigStore,
    private val dispatchers: CoroutineDispatchers
) : BaseToolViewModel<ToolEntry2>(ToolEntry2::class.java, application, toolCategoryRegistry) {
    /**
     * The category passed to the limit check and to the shop event, and returned by
     * createStateHolder.
     */
    private val toolCategory = ToolCategory.HAIRSTYLE

    /** Tools that upload all three inputs in runToolPipeline */
    private val toolItemsSource = listOf(EditorToolTypes.multiInputTool(), EditorToolTypes.multiInputVariant())
    /**
     * Resolved once at construction; onToolSelected asks it whether the generation limit is
     * reached.
     */
    private val toolConfig = serviceLocator.get(ToolConfig::class.java)
    /**
     * Supplies per-tool masks, result wrappers and mask bounds. preloadRegularItems calls maskFor
     * on it once for every regular item.
     */
    private val maskProvider = HairstyleMaskProvider(editorStateProvider, imageCache, processingRunner)
    /**
     * Read as a snapshot inside the uiState combine. It is not one of the combined flows, so a
     * change to it alone does not emit a new UI state.
     */
    val hasPreview: StateFlow<Boolean>
    /**
     * Captured once at construction, so later changes to the editor state's uri are not reflected
     * here.
     */
    val sourceUri: Uri = editorStateProvider.state().uri
    /**
     * Called on viewModelScope by onToolSelected for a newly selected, enabled item that already
     * has a result.
     */
    var onItemClick: (HairstyleToolItem) -> Unit = {}
    /**
     * Set by onToolSelected to the selected item's tool, or to none when nothing is selected or
     * none was requested.
     */
    var activeTool: EditorToolTypes = EditorToolTypes.none()

    /** UI State for Hairstyle Fragment */
    private val viewStateFlow = MutableStateFlow<ViewState>(InitialState)
    val viewStateFlowOut: StateFlow<ViewState> = viewStateFlow.asStateFlow()
    /**
     * Feeds the first field of HairstyleUiState; selectTool resets it to false when none is
     * chosen.
     */
    private val isRendering = MutableStateFlow(false)
    /**
     * Finished, colour-corrected outputs keyed by tool, filled in onComparisonReady. A key present
     * here skips both the limit check and the remote request. It is written from IO coroutines and
     * read elsewhere, hence the concurrent map.
     */
    private val maskCache = ConcurrentHashMap<EditorToolTypes, Bitmap>()
    private val pendingMasks: MutableMap<EditorToolTypes, Bitmap> = ConcurrentHashMap()

    /**
     * One flat list across all groups, in which each group starts with its EMPTY entry.
     */
    private val itemsFlow = MutableStateFlow<List<HairstyleToolItem>>(emptyList())
    /**
     * Holds the category folders plus its own copy of the items; onToolSelected updates the
     * selection flags in both.
     */
    private val groupsFlow = MutableStateFlow(GroupsToolsData())
    /**
     * Set to true when a remote request cannot be made, and cleared on tool selection and after
     * onComparisonReady.
     */
    private val isBusy = MutableStateFlow(false)
    val uiState: StateFlow<HairstyleUiState>
    override val delegate: ToolItemDelegate

    /**
     * Work for the current selection; selectTool cancels it before starting another job.
     */
    private var renderJob: Job? = null
    /**
     * Passed as the index to the generation-limit check in onToolSelected.
     */
    private var selectedIndex = 0
    /**
     * Remembers the tool the user tried to open when the limit diverted the tap to the shop.
     */
    private var pendingTool: EditorToolTypes? = null

    override fun createStateHolder(): ToolCategory = toolCategory

    init {
        // A local mutable flow exposed only through the read-only hasPreview; it is set once
        // further down.
        val previewState = MutableStateFlow(false)
        hasPreview = previewState.asStateFlow()

        // Eager sharing keeps the config of the currently selected tool always available as a
        // value. The initial value is the config mapped for none, which may be null.
        val selectedConfig = editorState.selectedToolFlow()
            .map { toolConfigs()[it] }
            .stateIn(viewModelScope, SharingStarted.Eagerly, toolConfigs()[EditorToolTypes.none()])

        // combine is given five flows. Limit, premium and busy are packed into a Triple (first,
        // second, third) and items with categories into ItemsState, then unpacked into
        // HairstyleUiState in the order rendering, items, categories, premium, busy, config,
        // limit, shop event, preview.
        uiState = combine(
            combine(featureFlags.limitReachedFlow(), configProvider.isPremium(), isBusy) { limitReached, isPremium, busy ->
                Triple(limitReached, isPremium, busy)
            },
            combine(itemsFlow, groupsFlow) { items, groups -> ItemsState(items, groups.categories) }
                .stateIn(viewModelScope, SharingStarted.Eagerly, ItemsState(emptyList(), emptyList())),
            selectedConfig,
            isRendering,
            shopEvents
        ) { flags, itemsState, config, rendering, shopEvent ->
            HairstyleUiState(
                rendering,
                itemsState.items,
                itemsState.categories,
                flags.second,
                flags.third,
                config,
                flags.first,
                shopEvent,
                hasPreview.value
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            HairstyleUiState(false, emptyList(), emptyList(), false, false, null, false, null, false)
        )
        // Created only after uiState is assigned, since it receives this view model.
        delegate = HairstyleItemDelegate(this)

        // True only when the editor already holds a preview at construction.
        previewState.update { editorStateProvider.state().preview != null }

        trace("HairstyleToolsViewModel.init.buildToolItems") {
            //  Build categories and all items
            val gender = if (serviceLocator.get(GenderConfig::class.java).isEnabled())
                editorStateProvider.state().gender
            else
                GenderType.NONE
            val groups = toolGroupProvider.groupsFor(gender)

            val folders = ArrayList<CategoryItem>()
            val items = ArrayList<HairstyleToolItem>()

            // isFlagOn and isSupportedDevice are computed once for all items below.
            val isFlagOn = isFlagOn(configProviderArg.state())
            val isSupportedDevice = performanceClass(appContext) is HighPerformanceClass

            val tags = serviceLocator.get(NewToolsConfig::class.java).enabledToolKeys(serviceLocator)

            for (group in groups) {
                // groupIndex links each item and folder to its group, and onToolSelected later
                // matches on it.
                val groupIndex = groups.indexOf(group)

                // add empty item
                items += HairstyleToolItem(-1, HairstyleDetail.EMPTY, false, false, EditorToolTypes.none(), groupIndex)

                // Create group folder
                folders += CategoryItem(group.titleRes, groupIndex, groupIndex == 0, false, ToolCategory.HAIRSTYLE)

                for (item in group.tools) {
                    // check if config exists
                    if (toolConfigs()[item.toolType] != null) {
                        // the preview bitmap is usable only while it is alive and not empty
                        val previewBitmap = editorStateProvider.state().preview?.previewImage?.bitmap
                        // Reads the editor's shared preview, so every configured item gets the
                        // same value. It is true only when the bitmap exists, is not recycled and
                        // is not empty.
                        val hasResult = previewBitmap != null && !previewBitmap.isRecycled &&
                                editorStateProvider.state().preview?.previewImage?.bitmap
                                    ?.let { !isEmptyBitmap(it) } == true
                        // All three must hold: for example, a tagged tool on a device that is not
                        // high-performance is not marked new.
                        val isNew = tags.contains(item.toolType.key) && isFlagOn && isSupportedDevice

                        items += HairstyleToolItem(
                            item.id,
                            item.nameRes,
                            false,
                            HairstyleDetail.REGULAR,
                            false,
                            hasResult,
                            item.toolType,
                            groupIndex,
                            isNew
                        )
                    } else {
                        // The same shared DEFAULT_ITEM instance is added for every tool that has
                        // no config.
                        items += DEFAULT_ITEM
                    }
                }
            }

            // Any group contributes at least its EMPTY entry, so this posts a 1×1 ARGB bitmap
            // whenever there is at least one group.
            if (items.isNotEmpty()) {
                imageStore.onResultReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            }
            // The same list seeds both flows; afterwards onToolSelected updates each of them
            // separately.
            itemsFlow.value = items
            groupsFlow.update { it.copy(categories = folders, items = items) }

            // Runs after both flows are set, and does not block init because the loading is
            // launched on the default dispatcher.
            this.preloadRegularItems(items)
        }

        // Publishes the current unedited image asynchronously, after init returns.
        viewModelScope.launch {
            imageStore.setNewHairstyleImage(editorStateProvider.state().image.bitmap)
        }
    }

    /**
     * Pastes the returned inpaint bitmap onto a copy of the source image at the mask's top-left
     * corner. It then matches that composite's colours to the base image by a per-channel gamma,
     * runs a GPU clarity chain, and finally caches and publishes the result.
     */
    fun onComparisonReady(toolToPass: EditorToolTypes, result: ToolSuccess) {
        // Throws ClassCastException if the success value is not a Bitmap.
        val extendedInpaint = result.value as Bitmap
        var out = trace("HairstyleMaskProvider.extendInpaint") {
            val region = maskProvider.maskBounds(toolToPass)
            (maskProvider.source as EditorStateHolder).image.bitmap
                .copy(Bitmap.Config.ARGB_8888, true)
                .also { bmp ->
                    Canvas(bmp).drawBitmap(
                        extendedInpaint,
                        floor(region.left.toFloat()),
                        region.top.toFloat(),
                        Paint()
                    )
                }
        }

        val base = editorStateProvider.state().image.bitmap
        val local = maskProvider.maskFor(toolToPass).bitmap
        // Requires a preview in the editor state; the !! throws when it is missing.
        val width = editorStateProvider.state().preview!!.region.bounds.width()

        try {
            // The noise and colour-cube textures are loaded at the composite's size.
            val textures = imageCache.loadTextures(out.width, out.height)
            val noise = textures[TextureAsset.NOISE]
            val cube = textures[TextureAsset.CUBE]

            // All three images are scaled to 512×512, so pixel (x, y) lines up across them and the
            // loop always covers 262,144 pixels.
            val maskScaled = out.scale(512, 512)
            val localScaled = local.scale(512, 512)
            val baseScaled = base.scale(512, 512)

            val gammaT = floatArrayOf(0f, 0f, 0f)
            var validPixels = 0

            // Gamma of target
            for (yDelta in 0 until 512) {
                for (xDelta in 0 until 512) {
                    val srcGradPixel = maskScaled.getColor(xDelta, yDelta)
                    val targPixel = localScaled.getColor(xDelta, yDelta)
                    val targGradPixel = baseScaled.getColor(xDelta, yDelta)

                    // Pixels whose local mask red exceeds 0.004 (about one 8-bit step) are
                    // skipped, so only unmasked pixels contribute.
                    if (targPixel.red() > 0.004f || targGradPixel === srcGradPixel) continue
                    // ln(target)/ln(source) is the exponent g with source^g = target. For example,
                    // source 0.5 and target 0.25 give ln 0.25 / ln 0.5 = 2.
                    val r = ln(targGradPixel.red()) / ln(srcGradPixel.red())
                    val g = ln(targGradPixel.green()) / ln(srcGradPixel.green())
                    val b = ln(targGradPixel.blue()) / ln(srcGradPixel.blue())
                    // ln(0) or a source value of exactly 1 (ln 1 = 0 in the divisor) gives NaN or
                    // infinity, and such pixels are dropped from the average.
                    if (r.isNaN() || r.isInfinite()) continue
                    if (g.isNaN() || g.isInfinite()) continue
                    if (b.isNaN() || b.isInfinite()) continue

                    gammaT[0] += r
                    gammaT[1] += g
                    gammaT[2] += b
                    validPixels++
                }
            }

            // Averages each channel's exponent over the pixels that were counted.
            gammaT[0] = gammaT[0] / validPixels
            gammaT[1] = gammaT[1] / validPixels
            gammaT[2] = gammaT[2] / validPixels

            // The fragment shader raises each RGB channel to its averaged exponent and forces
            // alpha to 1.
            val lookupShader = "\n             precision highp float;\n             \n             varying highp vec2 textureCoordinate;\n             uniform sampler2D inputImageTexture;\n             \n             const vec3 gammaCorrection = vec3(" +
                    "${gammaT[0]},${gammaT[1]},${gammaT[2]}" +
                    ");\n            \n             void main()\n             {\n                vec4 firstColor = texture2D(inputImageTexture,textureCoordinate);\n                gl_FragColor.rgb = pow(firstColor.rgb,gammaCorrection);\n                gl_FragColor.a = 1.;\n             }\n            "

            // Clarity override - noise + sharpen
            val vLayer = GpuImage.applyFilter(
                out,
                ShaderFilter(
                    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    lookupShader
                )
            )
            val glowLayer = GpuImage.applyTwoInputFilter(vLayer, noise, BlendFilter())
            // width is the preview region's pixel width divided by 0.3 and clamped to [0.1, 1].
            // For example, 300 gives 1000, clamped to 1.0; only a width of 0 gives 0.1.
            val radi = min(1.0f, max(width / 0.3f, 0.1f))
            val glow = GpuImage.applyFilter(glowLayer, BlurFilter(radi))
            val lowBlur = GpuImage.applyTwoInputFilter(glowLayer, glow, BlendFilter(4.0f))
            val blended = GpuImage.applyLookup(lowBlur, cube, 1.0f)
            // Mixes 15% of the blurred, cube-graded layer into the noise-blended layer.
            val bright = GpuImage.mix(glowLayer, blended, 0.15f)
            // The final output lays that result at 0.25 alpha over the gamma-corrected layer.
            out = GpuImage.applyTwoInputFilter(vLayer, bright, AlphaBlendFilter(0.25f))
        } catch (io: IOException) {
            // On an IOException, out keeps the plain composite without colour correction.
            Timber.d(io, "Clarity correction failed, using unprocessed input")
        }

        // The result is cached before it is published, so selecting this tool again goes through
        // the cached branch of selectTool.
        maskCache[toolToPass] = out
        val fullMask = maskCache[toolToPass]!!

        val xmask = maskProvider.maskFor(toolToPass).bitmap

        // The !! throws if the tool has no config.
        applyToolConfig(toolConfigs()[toolToPass]!!)
        updateState(toolToPass, fullMask, xmask)

        // The busy flag is cleared through viewModelScope, not on the calling IO coroutine.
        viewModelScope.launch {
            isBusy.value = false
        }
    }

    /**
     * Shows the unedited image with a 1×1 placeholder mask and returns a failure that wraps
     * ToolUnavailableError for the tool.
     */
    fun showOriginal(tool: EditorToolTypes): ToolFailure {
        val placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val original = editorStateProvider.state().image.bitmap
        applyToolConfig(toolConfigs()[tool]!!)
        updateState(tool, original, placeholder)
        return ToolFailure(ToolUnavailableError(tool))
    }

    suspend fun requestWithOriginal(tool: EditorToolTypes): Any? {
        // The current mask and the original image are each wrapped by resultFor; tryRequestRemote
        // proceeds only if both are remote results.
        val current = maskProvider.resultFor(tool, maskProvider.maskFor(tool))
        val kind = maskProvider.maskKind(tool)
        val original = trace("HairstyleMaskProvider.getOriginal:" + kind.name) {
            // The original is keyed by the mask kind's name and is a mutable ARGB copy of the
            // source bitmap.
            ImageData2(
                maskProvider.keys.keyFor(kind.toString()),
                Objects.requireNonNull(
                    (maskProvider.source as EditorStateHolder).image.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                )
            )
        }
        return tryRequestRemote(tool, current, maskProvider.resultFor(tool, original))
    }

    /**
     * Clears the selection and preview before setting config, tool type and the applied config, in
     * that order. It then uses the title of the last selected category as the single action name.
     */
    fun applyToolConfig(jv: ToolEntry2) {
        editorState.clearSelection()
        editorState.clearPreview()
        editorState.setToolConfig(jv)
        editorState.setToolType(jv.toolType)
        editorState.applyConfig(jv)

        val items = groupsFlow.value.categories

        // resolve selected index inside group
        val itemSelected = items.indexOfLast { it.isSelected }

        val names = listOf(appContext.getString(items[itemSelected].nameRes))

        // set actions
        editorState.setActions(names)
    }

    /**
     * Only targetPreviews is used; it is posted as the new image in a task on viewModelScope.
     */
    fun onPreviewLoaded(
        option: EditorToolTypes,
        targetPreviews: Bitmap,
        acceptImage: Bitmap
    ) {
        viewModelScope.launchTask {
            imageStore.setNewHairstyleImage(targetPreviews)
        }
    }

    /**
     * Choosing none resets the editor to the unedited image and returns without cancelling
     * renderJob.
     */
    fun selectTool(types: EditorToolTypes) {
        if (types == EditorToolTypes.none()) {
            editorState.clearSelection()
            editorState.clearPreview()
            imageStore.setNewHairstyleImage(editorStateProvider.state().image.bitmap)
            isRendering.value = false
            return
        }
        editorStateProvider.selectTool(types)
        isBusy.value = false
        // The previous selection's job is cancelled before a new one replaces it.
        renderJob?.cancel(null)
        // For a cached result, only the config and the state are re-applied, with no request.
        if (maskCache.containsKey(types)) {
            renderJob = viewModelScope.launch(Dispatchers.IO) {
                applyToolConfig(toolConfigs()[types]!!)
                updateState(types, maskCache[types]!!, maskProvider.maskFor(types).bitmap)
            }
            return
        }
        // On a cache miss the request runs on IO; non-success results are ignored here.
        renderJob = viewModelScope.launch(Dispatchers.IO) {
            val result = requestWithOriginal(types)
            if (result is ToolSuccess) {
                onComparisonReady(types, result)
            }
        }
    }

    /**
     * Tools in toolItemsSource upload texture, mask and reflection mask as inputs. All other tools
     * upload only texture and mask as images.
     */
    suspend fun runToolPipeline(type: EditorToolTypes, texture: ImageData2, mask: ImageData2, reflectionMask: ImageData2) {
        if (type !in toolItemsSource) {
            toolRunner.uploadImage(texture, type, true)
            toolRunner.uploadImage(mask, type, true)
            return
        }
        toolRunner.uploadInput(texture, type, true)
        toolRunner.uploadInput(mask, type, true)
        toolRunner.uploadInput(reflectionMask, type, true)
    }

    fun onToolSelected(types: EditorToolTypes, context: Context) {
        // Open the shop when the generation limit is reached for a tool without a cached mask
        if (types != EditorToolTypes.none() && !maskCache.containsKey(types) && !configProvider.isPremium().value) {
            if (toolConfig.isLimitReached(toolCategory, selectedIndex)) {
                pendingTool = types
                // Emits an open-shop event for the generation limit and returns before any
                // selection flags change.
                shopEvents.update {
                    val productIds = editorState.productIds().state.value
                    val currentTagPref = editorState.getCurrentTag().state.value
                    OpenShopEvent(
                        ShopData(
                            ShopItemType.GENERATIONS_LIMIT,
                            toolCategory,
                            productIds,
                            tags = currentTagPref
                        )
                    )
                }
                return
            }
        }

        // Update single active item selection
        itemsFlow.value = itemsFlow.value
            .map { hairstyleItem ->
                val shouldBeSelected = hairstyleItem.toolTypesItem == types && hairstyleItem.isEnabled
                // onItemClick is launched from inside the map for each entry that becomes selected
                // and already has a result.
                if (shouldBeSelected && hairstyleItem.isHasResult) {
                    viewModelScope.launch {
                        onItemClick(hairstyleItem)
                    }
                }
                hairstyleItem.copy(isSelected = shouldBeSelected)
            }

        // Update active tool
        activeTool = itemsFlow.value
            .firstOrNull { it.isSelected && types != EditorToolTypes.none() }
            ?.toolTypesItem
            ?: EditorToolTypes.none()

        // Update groups flow selected flag
        groupsFlow.update { currentData ->
            val cleared = currentData.items
                .map { cur ->
                    val shouldBeSelected = cur.toolTypesItem == toolConfigs()[types]?.toolType &&
                            cur.detail != HairstyleDetail.EMPTY
                    cur.copy(isSelected = shouldBeSelected)
                }

            // Compute preferred group index based on selected item
            val selectedIdx = cleared.firstOrNull { it.isSelected }?.groupIndex ?: 0

            // update selection of category
            val current = currentData.categories.firstOrNull { it.isSelected }?.groupIndex
            // Categories are remapped only when the selected group changes; otherwise only the
            // items are replaced.
            if (current == null || selectedIdx != current) {
                val remapped = currentData.categories.map { category ->
                    category.copy(isSelected = category.groupIndex == selectedIdx)
                }
                currentData.copy(categories = remapped, items = cleared)
            } else { // update only items
                currentData.copy(items = cleared)
            }
        }

        // The request starts before selectedTool is assigned.
        selectTool(types)
        selectedTool = types
    }

    /**
     * Calls maskFor once per regular item on the default dispatcher, so the masks are computed
     * before the first tap.
     */
    private fun preloadRegularItems(items: ArrayList<HairstyleToolItem>) {
        val regularItems = items.filter { it.detail == HairstyleDetail.REGULAR }
        if (regularItems.isEmpty()) return

        viewModelScope.launchTask(dispatchers.getDefault()) {
            regularItems.forEach { maskProvider.maskFor(it.toolTypesItem) }
        }
    }

    /**
     * requestTimeoutMillis bounds the upload through withTimeout, and a timeout cancels the
     * coroutine with an exception. The same target mask is passed as both the mask and the
     * reflection mask.
     */
    suspend fun runRequest(tool: EditorToolTypes, targetImage: ImageData2, targetMask: ImageData2): Any? =
        traceAsync("HairstyleToolsViewModel.runRequest", TraceCookies.counter.incrementAndGet()) {
            withTimeout(requestTimeoutMillis) {
                runToolPipeline(tool, targetImage, targetMask, targetMask)
            }
        }

    suspend fun tryRequestRemote(
        tool: EditorToolTypes,
        targetMask: FaceMaskManagerFactory,
        acceptImage: FaceMaskManagerFactory
    ): Any? =
        traceAsync("HairstyleToolsViewModel.tryRequestRemote", TraceCookies.counter.incrementAndGet()) {
            // Uploads only when both sides are remote results. Otherwise it marks the panel busy
            // and shows the original, returning that failure.
            if (targetMask is RemoteMaskResult && acceptImage is RemoteMaskResult) {
                val localTextureTo = acceptImage.image
                val prev = targetMask.image
                runRequest(tool, localTextureTo, prev)
            } else {
                isBusy.value = true
                showOriginal(tool)
            }
        }

    /**
     * Only LoadingState and ReadyState4 change. Loading posts the base image and becomes
     * IdleState2, ready becomes ProcessedState, and any other state is kept.
     */
    fun updateState(toolType: EditorToolTypes, base: Bitmap, mask: Bitmap) {
        viewStateFlow.update { curr ->
            when (curr) {
                is LoadingState -> {
                    onPreviewLoaded(toolType, base, mask)
                    IdleState2
                }
                is ReadyState4 -> ProcessedState(
                    toolType = toolType,
                    originalImage = base,
                    mask = mask
                )
                else -> curr
            }
        }
    }

    companion object Factory {
        /**
         * An enabled, selected "Original" entry with no tool in group 0, used in place of tools
         * that lack a config.
         */
        private val DEFAULT_ITEM: HairstyleToolItem = HairstyleToolItem(
            R.string.Original,
            HairstyleDetail.ORIGINAL,
            true,
            true,
            EditorToolTypes.none(),
            0
        )
    }
}
