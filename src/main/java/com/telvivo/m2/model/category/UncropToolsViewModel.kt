/*
 * Backs the uncrop screen. When it is created, it builds the tool list from resources, drops
 * preset ratios whose range already holds the image's ratio, and activates the first remaining
 * tool. uiState merges user data, premium status, the bitmap state that ApplyUncropAction sets,
 * the tool list and the applied-tools state into one UncropToolsUiState, and on each emission it
 * stores the tool it receives as currentActiveTool. The public repositories, imageData, flows and
 * onGet are what the action classes in this package work on through the model, and on exit the
 * delegate launches remote task cancellation and image deletion.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.manager.UncropSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.UncropToolItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UncropToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    val toolsRepository: ToolsRepository,
    val surfaceManager: UncropSurfaceManager,
    val remoteToolsRepository: RemoteApplyToolsRepository,
    val imageData: ImageData,
    val billingManager: BillingManager,
    val userDataRepository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager
) : BaseToolsViewModel<MutableTool>(MutableTool::class.java, application, toolsProvider) {
    override val category = EditorCategoryTypes.UNCROP

    // Cancels the pending remote tasks and removes the uploaded image when leaving the tool
    override val exitApplierDelegate = ToolsViewModelExitApplier { _, onDone ->
        viewModelScope.launch { CancelAllTasksAction(this@UncropToolsViewModel)() }
        // The two actions run in separate coroutines with no order between them, and onDone is
        // called at once without waiting for either of them.
        viewModelScope.launch { DeleteImageAction(this@UncropToolsViewModel)() }
        onDone()
    }

    /**
     * ApplyUncropAction calls this at the end of each run, so it must be assigned before that
     * action is invoked.
     */
    lateinit var onGet: () -> Unit

    val toolsFlow = MutableStateFlow<List<UncropToolItem>>(listOf())
    /**
     * ApplyUncropAction moves this from InProgress to Ready, or back to Idle on error; uiState
     * maps it to the result bitmap and the loading flag.
     */
    val uncropBitmapFlow = MutableStateFlow<UncropBitmapState>(UncropBitmapState.Idle)
    val needUpdateBitmapFlow = MutableStateFlow(false)
    val forceScreenStateFlow = MutableStateFlow(false)
    var isColdStart = true
    /** Whether the last uncrop request gave a result; the screen clears it when it opens. */
    var isApplied = false

    /**
     * Grouping these four streams into InternalState keeps uiState's combine at five sources,
     * which is the largest typed combine overload.
     */
    private val internalState = combine(
        userDataRepository.userDataStream,
        needUpdateBitmapFlow,
        forceScreenStateFlow,
        billingManager.isPremium(),
        ::InternalState
    )
    /**
     * Emits the new tool when the active tool changes within this category. It re-emits the stored
     * currentActiveTool when tools count as applied for the current premium status, and it drops
     * every other state.
     */
    private val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull { toolState ->
            when {
                toolState.isToolChangedCategoryMutableTool(category) ->
                    (toolState as ActiveToolState.ToolChanged).tool as MutableTool
                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> currentActiveTool
                else -> null
            }
        }
    /**
     * Recomputed whenever any source emits while the UI is subscribed. The tool slot starts from
     * the UNCROP_CUSTOM editor tool until activeToolFlow emits.
     */
    val uiState = combine(
        internalState,
        toolsFlow,
        activeToolFlow.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            editorTools[EditorToolTypes.UNCROP_CUSTOM]
        ),
        uncropBitmapFlow,
        applyToolsFlow
    ) { internalState, toolItems, mutableTool,
        uncropBitmapState, applyToolsState ->
        currentActiveTool = mutableTool
        val userData = internalState.userData
        val needUpdateBitmap = internalState.needUpdateBitmap
        val forceScreenState = internalState.forceScreenState
        val isPremium = internalState.isPremium
        val toolsApplied = applyToolsState.isToolsApplied(isPremium)

        // Only Ready carries a bitmap, and InProgress is the only state that reports loading.
        val (resultBitmap, isLoading) = when (uncropBitmapState) {
            UncropBitmapState.Idle -> null to false
            is UncropBitmapState.Ready -> uncropBitmapState.image to false
            UncropBitmapState.InProgress -> null to true
        }

        // Read as a snapshot rather than combined, so a change to the reward tools alone does not
        // produce a new state.
        val rewardTools = toolsRepository.currentRewardTools.value

        // An item stops being new once its id is in the user's pressed tools, which
        // SavePressedToolAction saves. It stops being rewarded once its reward has been applied or
        // the user is premium.
        val updatedToolItems = toolItems.map { item ->
            val isPressedTool = userData.newPressedTools
                .contains(item.toolId)
            val isAppliedReward =
                rewardTools.contains(item.toolId)
            item.copy(
                isNew = item.isNew && !isPressedTool,
                isRewarded = item.isRewarded && !isAppliedReward && !isPremium,
            )
        }

        val nonRewardPremiumTools =
            toolsRepository.currentNonRewardPremiumTools

        val hasResultBitmap = resultBitmap != null
        // True only when a result exists, the user is not premium and the non-reward premium tool
        // list is not empty.
        val premiumToolsNotApplied =
            hasResultBitmap && !isPremium && nonRewardPremiumTools.isNotEmpty()
        val shouldShowAd = !isPremium

        UncropToolsUiState(
            updatedToolItems,
            mutableTool,
            resultBitmap,
            hasResultBitmap,
            hasResultBitmap,
            needUpdateBitmap,
            forceScreenState,
            premiumToolsNotApplied,
            shouldShowAd,
            toolsApplied,
            applyToolsState.getShopData(),
            isLoading
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = UncropToolsUiState()
    )

    var applyJob: Job? = null

    /**
     * Runs once per view model, so reward eligibility reflects the ad, config and connectivity
     * state at this moment only.
     */
    init {
        val tools = resourceProvider.provideUncropTools()
        val hasRewardedVideo = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val hasConnectivity = getCurrentConnectivityState(getApplication<Application>()).isAvailable

        val rewardedAdsToolsSet =
            remoteConfigManager.get(AdsInterstitialConfig::class.java)
                .subtoolsWithRewardedAd

        // Resource tools that editorTools cannot resolve are skipped. An item is rewarded only
        // when a rewarded video is loaded, the tool's name is in the remote config set and the
        // device is connected.
        val uncropTools = tools.mapNotNull { newTool ->
            editorTools[newTool.toolId]?.let { editorTool ->
                UncropToolItem(
                    iconRes = newTool.iconRes,
                    nameRes = newTool.nameRes,
                    isNew = false,
                    isSelected = false,
                    toolId = newTool.toolId,
                    isDisabled = false,
                    isRewarded = hasRewardedVideo &&
                            rewardedAdsToolsSet
                                .contains(editorTool.toolId.toolName) &&
                            hasConnectivity
                )
            }
        }.toMutableList()

        if (uncropTools.isNotEmpty()) {
            val imageAspectRatio = imageData.image.let { image ->
                image.width.toFloat() / image.height.toFloat()
            }
            // Float bounds are widened to Double so every range is compared the same way
            val aspectRatioMap = mapOf(
                EditorToolTypes.UNCROP_SQUARE to 0.95..1.05,
                EditorToolTypes.UNCROP_4_TO_5 to 0.79207915f.toDouble()..0.80808085f.toDouble(),
                EditorToolTypes.UNCROP_4_TO_3 to 1.3114754f.toDouble()..1.3559322f.toDouble(),
                EditorToolTypes.UNCROP_2_TO_1 to 1.95f.toDouble()..2.05f.toDouble(),
                EditorToolTypes.UNCROP_2_TO_3 to 0.6557377f.toDouble()..0.6779661f.toDouble(),
                EditorToolTypes.UNCROP_16_TO_9 to 1.7679558f.toDouble()..1.7877096f.toDouble(),
                EditorToolTypes.UNCROP_9_TO_16 to 0.5607477f.toDouble()..0.56426334f.toDouble(),
                EditorToolTypes.UNCROP_3_TO_4 to 0.7407407f.toDouble()..0.75949365f.toDouble(),
            )

            // Example: a 1000x1000 image has ratio 1.0, which lies inside 0.95..1.05, so
            // UNCROP_SQUARE is removed from the list.
            aspectRatioMap.forEach { (key, value) ->
                if (imageAspectRatio.toDouble() in value) {
                    uncropTools.removeIf { it.toolId == key }
                }
            }
            surfaceManager.initUncropTools()
            // The first remaining item is marked selected and its editor tool is made active;
            // tool!! relies on mapNotNull having kept only ids that editorTools resolved.
            uncropTools[0] = uncropTools[0].copy(isSelected = true)
            val tool = editorTools[uncropTools.first().toolId]
            toolsRepository.setActiveTool(tool!!)
        }

        // Published even when the list is empty, in which case no tool was selected or activated
        // above.
        toolsFlow.update { uncropTools }
    }

    class FactoryBuilder(
        private val application: Application,
        private val toolsProvider: EditorToolsProvider,
        private val resourceProvider: ResourceProvider,
        private val toolsRepository: ToolsRepository,
        private val surfaceHolder: SurfaceHolder,
        private val remoteToolsRepository: RemoteApplyToolsRepository,
        private val sessionManager: GeneralSessionManager,
        private val billingManager: BillingManager,
        private val userDataRepository: UserDataRepository,
        private val adsManager: AdsManager,
        private val remoteConfigManager: RemoteConfigManager
    ) {

    }

    /**
     * Idle and Ready both report no loading; only Ready holds a bitmap, which uiState passes on as
     * the result.
     */
    sealed class UncropBitmapState {
        data object Idle : UncropBitmapState()
        data object InProgress : UncropBitmapState()
        data class Ready(val image: Bitmap) : UncropBitmapState()
    }

    data class InternalState(
        val userData: UserData,
        val needUpdateBitmap: Boolean,
        val forceScreenState: Boolean,
        val isPremium: Boolean
    )
}
