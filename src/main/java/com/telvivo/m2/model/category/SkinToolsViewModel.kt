/*
 * Backs the skin category of the photo editor. The init block builds the list of skin tool items
 * once from the resource config, premium status, rewarded-ad state and connectivity. uiState then
 * joins that list with premium status, user data, the active tool, the apply state and the history
 * state. Undo and redo are carried out inside that join, where they update the tools repository,
 * the effect manager and the active tool. changeOpacity is the one path that pushes a slider value
 * to the renderer and updates the repository's applied and premium sets together.
 */
package com.telvivo.m2.model.category

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.SkinSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.SkinToolConfig
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.items.SkinToolItem
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Passes EditorTool.MutableTool to the base class, so editorTools here holds only mutable tools.
 */
class SkinToolsViewModel(
    application: Application,
    provider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    private val sessionManager: SkinSessionManager,
    private val renderersManager: RenderersManager,
    userDataRepository: UserDataRepository,
    private val billingManager: BillingManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    private val surfaceHolder: SurfaceHolder,
    private val assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java,
    application,
    provider
) {
    /**
     * Only holds the dependencies a factory needs and has no logic of its own. Its sessionManager
     * is a GeneralSessionManager, while the constructor takes a SkinSessionManager.
     */
    class FactoryBuilder(
        val application: Application,
        val adsManager: AdsManager,
        val billingManager: BillingManager,
        val assetHelper: AssetHelper,
        val sessionManager: GeneralSessionManager,
        val toolsProvider: EditorToolsProvider,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
        val renderersManager: RenderersManager,
        val resourceProvider: ResourceProvider,
        val remoteConfigManager: RemoteConfigManager
    )

    override val category: EditorCategoryTypes = EditorCategoryTypes.SKIN
    /**
     * Decides which items show as premium, and which tools are added to or removed from the
     * repository's current premium set.
     */
    private val premiumTools = provider.providePremiumTools(category)

    /**
     * Filled only in init, and only when tools are enabled and at least one item exists. Every
     * effect-manager update after a tool change or undo/redo first looks its tool up here, so when
     * it is empty those updates are skipped.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, SkinToolItem>()

    /**
     * Set once in init. Premium and reward flags are not written back here; uiState works them out
     * again on each emission.
     */
    private val toolsFlow = MutableStateFlow<List<SkinToolItem>>(emptyList())

    val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * mapNotNull drops the null case, so the flow keeps its last tool instead of turning null. It
     * stays null only until the first non-null match.
     */
    private val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull {
            when {
                // A tool change in this category sends the tool's value to the effect manager
                // before the tool is emitted, so the render matches the slider.
                it.isToolChangedCategoryMutableTool(category) -> {
                    val tool = (it as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                    initialItems[tool.toolId]?.let {
                        effectManager.value?.setMight(tool.value, it.toolId)
                    }
                    tool
                }

                // Re-emits the tool that uiState last stored. Because stateIn yields a StateFlow,
                // a value equal to the current one causes no new emission.
                it.isOpacityChangedCategoryTool(category) -> currentActiveTool

                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                    currentActiveTool
                }

                else -> null
            }
        }
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Gives undo and redo one shape. Undo carries toolsDataBefore and redo carries toolsDataAfter,
     * so the code below restores the right snapshot either way.
     */
    data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: EditorTool.MutableTool,
        val isUndoAction: Boolean
    )

    /**
     * Pairing these two sources keeps the combine below at five flows, the most that kotlinx's
     * typed combine overloads accept.
     */
    private val internalFlow = combine(
        billingManager.isPremium(), userDataRepository.userDataStream
    ) { isPremium, userData -> Pair(isPremium, userData) }

    val uiState = combine(
        internalFlow, toolsFlow, activeToolFlow, applyToolsFlow, historyManager.state
    ) { (isPremiumFlag, userData), items, activeTool, applyToolsState, historyState ->
        val activeToolChanged =
            currentActiveTool != activeTool.also { currentActiveTool = activeTool }

        // Premium users see no premium or reward flags. A rewarded tool loses its flag once it
        // appears in currentRewardTools.
        val updatedItems: List<SkinToolItem> =
            toolsRepository.currentRewardTools.value.let { rewardTools ->
                items.map { item ->
                    item.copy(
                        isPremium = isPremiumFlag.let { isPremium -> if (isPremium) false else item.isPremium },
                        isRewarded = (item.isRewarded && !rewardTools.contains(item.toolId))
                            .let { isRewarded -> if (isPremiumFlag) false else isRewarded }
                    )
                }
            }

        val action = historyState.action
        val undoRedoData = when (action) {
            is HistoryAction.UndoCalled -> {
                val data = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = data.toolsDataBefore,
                    currentTool = data.currentTool,
                    isUndoAction = true
                )
            }

            is HistoryAction.RedoCalled -> {
                val data = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = data.toolsDataAfter,
                    currentTool = data.currentTool,
                    isUndoAction = false
                )
            }

            else -> null
        }
        // These repository writes happen as side effects inside the combine, once for each history
        // action.
        undoRedoData?.let { (data, currentTool, isUndoAction) ->
            if (!historyState.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()
            } else {
                // Undo removes each applied tool missing from the earlier snapshot. It clears the
                // premium set only when none of its tools remain in that snapshot.
                if (isUndoAction) {
                    toolsRepository.currentCategoryAppliedTools.value
                        .filter { it.toolId !in data.appliedTools }
                        .forEach {
                            toolsRepository.removeTool(it)
                        }
                    if (toolsRepository.currentPremiumTools.value.none { it in data.appliedTools }) {
                        toolsRepository.clearCurrentPremiumTools()
                    }
                } else {
                    // Redo adds back only the tool the action recorded, along with its premium
                    // mark if it has one.
                    editorTools[currentTool.toolId]?.let {
                        val toolId = it.toolId
                        toolsRepository.addTool(it)
                        if (toolId in premiumTools) toolsRepository.addCurrentPremiumTool(toolId)
                    }
                }
            }

            // changeOpacity may add or remove the tool again, depending on whether the restored
            // opacity is the tool's default.
            initialItems[currentTool.toolId]?.let {
                changeOpacity(it.toolId, currentTool, data.opacity)
            }

            // Setting the active tool with the restored opacity moves the slider to match. Other
            // tools change silently.
            if (currentTool.toolId == currentActiveTool?.toolId)
                toolsRepository.setActiveTool(
                    EditorTool.MutableTool(currentTool.categoryId, currentTool.toolId, currentTool.config, data.opacity)
                )
        }

        // Clearing the action stops the next emission from any source from replaying the same undo
        // or redo.
        if (action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        // previewEnable is on only while this category has at least one applied tool.
        val canResetTools = toolsRepository.currentCategoryAppliedTools.value.isNotEmpty()

        val tipItems = resourceProvider.provideToolTipItems()

        // A tip shows only when the active tool has a tip item and the user's data does not mark
        // its tip as shown.
        val shouldShowTip = tipItems.any { tipItem ->
            tipItem.toolId == currentActiveTool?.toolId
                    && userData.toolsWithTipsShown.contains(currentActiveTool?.toolId).not()
        }

        val nonRewardTools = toolsRepository.currentNonRewardPremiumTools

        // The banner needs three things: the user is not premium, premium tools are applied, and
        // at least one of them was not unlocked by a reward.
        val shouldShowPremiumView = !isPremiumFlag
                && toolsRepository.currentPremiumTools.value.isNotEmpty()
                && nonRewardTools.isNotEmpty()

        SkinToolsUiState(
            tools = updatedItems,
            activeTool = activeTool,
            showTip = shouldShowTip,
            showBanner = shouldShowPremiumView,
            needSliderUpdate = activeToolChanged,
            tipItem = tipItems.find { it.toolId.toolName == currentActiveTool?.toolId?.toolName },
            isToolsApplied = applyToolsState.isToolsApplied(isPremiumFlag),
            shopData = applyToolsState.getShopData(),
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo,
            previewEnable = canResetTools
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, SkinToolsUiState())

    /**
     * With no current session, DEFAULT_SESSION stands in; tools are enabled only when its
     * detectedData is present. It is declared before init, so it is already set when init reads
     * it.
     */
    val isToolsEnabled =
        (sessionManager.currentSession ?: SkinSessionManager.DEFAULT_SESSION).detectedData != null

    /**
     * LazyThreadSafetyMode.NONE gives no locking, so the first read resolves skinEffectManager
     * without synchronization. The result may be null, which is why every use is a safe call.
     */
    private val effectManager = lazy(LazyThreadSafetyMode.NONE) {
        renderersManager.skinEffectManager
    }

    /**
     * The constructor throws at once if the surface has no zoom manager. Button down draws the
     * original image and button up shows the effect again, which gives hold-to-compare.
     */
    val touchListener = MovementTouchListener(
        context = application,
        zoomManager = surfaceHolder.surfaceZoomManager
            ?: throw IllegalArgumentException("Required value was null."),
        gestureListener = object : GestureListener { override fun onGestureEvent(eventType: GestureType, touchData: TouchData) {
            when (eventType) {
                GestureType.BUTTON_DOWN -> effectManager.value?.setDrawOriginal(true)
                GestureType.BUTTON_UP -> effectManager.value?.setDrawOriginal(false)
                else -> {}
            }
        } }
    )

    /**
     * The first lambda argument is ignored. onDone is called only after performSkinApplying
     * returns.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier = ToolsViewModelExitApplier { _, onDone ->
        renderersManager.performSkinApplying()
        onDone()
    }

    init {
        val toolsConfig = resourceProvider.provideSkinTools()
        val isPremiumFlag = billingManager.isPremium().value
        val isRewardedVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isInternetAvailable = getCurrentConnectivityState(application).isAvailable
        val subtoolsWithRewardedAd = remoteConfigManager.get(AdsInterstitialConfig::class.java)
            .subtoolsWithRewardedAd

        // Configs whose toolId is missing from editorTools are dropped. An item is rewarded only
        // if the video is loaded, the remote config lists the tool's name and the internet is
        // available, all checked once here.
        val items = toolsConfig.mapNotNull { toolConfig: SkinToolConfig ->
            editorTools[toolConfig.toolId]?.toolId?.let { toolType ->
                SkinToolItem(
                    toolId = toolConfig.toolId,
                    iconResConfig = toolConfig.iconResConfig,
                    nameRes = toolConfig.nameRes,
                    isPremium = isPremiumFlag.not() && premiumTools.contains(toolType),
                    isSelected = false,
                    isEnabled = isToolsEnabled,
                    isRewarded = isRewardedVideoLoaded
                            && subtoolsWithRewardedAd.contains(toolType.toolName)
                            && isInternetAvailable
                )
            }
        }.toMutableList()

        // The first item starts selected. initialItems is filled only on this branch.
        if (isToolsEnabled && items.isNotEmpty()) {
            items[0] = items[0].copy(isSelected = true)
            initialItems.putAll(items.associateBy { it.toolId })
        }

        toolsFlow.update { items }
    }

    /**
     * The value goes to the renderer first, then to the repository. A non-default opacity adds the
     * tool and its premium mark. A default one removes both, so returning the slider to default
     * un-applies the tool.
     */
    fun changeOpacity(toolId: EditorToolTypes, item: EditorTool.MutableTool, opacity: Int) {
        effectManager.value?.setMight(opacity, toolId)
        toolsRepository.setOpacity(item, opacity)
        val isNotDefault = item.isNotDefault(opacity)
        if (isNotDefault) {
            toolsRepository.addTool(item)
            if (premiumTools.contains(item.toolId)) {
                toolsRepository.addCurrentPremiumTool(item.toolId)
            }
        } else {
            toolsRepository.removeTool(item)
            if (premiumTools.contains(item.toolId)) {
                toolsRepository.deleteCurrentPremiumTool(item.toolId)
            }
        }
    }
}
