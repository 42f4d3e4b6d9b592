/*
 * Runs the editor's body tool panel: it binds the panel's views, sends clicks, slider moves and
 * preview presses to BodyToolsViewModel, and redraws the panel from that view model's state. The
 * view model is initialized when the view is inflated. onViewCreated then wires the listeners and
 * starts three collectors: UI state, remote errors and loading progress. They run only while the
 * view lifecycle is at least STARTED. Each UI state does one of three things: ends the panel
 * through onApplyExit, opens the subscriptions screen, or refreshes the tool list, buttons,
 * slider, tip, banner and not-detected message. configSeekBar is shared by the initial setup and
 * every state update.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.telvivo.m2.model.items.RemoteErrorData
import unnamed.HiltViewModelFactory
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentBodyToolsBinding
import com.telvivo.m2.model.category.BodyToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.BodyToolsAdapter
import com.telvivo.m2.ui.editor.tools.scroller.ToolsSmoothScroller
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BodyToolsFragment : BaseToolsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The layout getters below read it directly,
     * so they return null outside the view's lifetime instead of throwing.
     */
    var _binding: FragmentBodyToolsBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so it
     * may only be used while the view exists.
     */
    private val binding: FragmentBodyToolsBinding get() = _binding!!
    /**
     * Nullable so it can be dropped in onDestroyView. Later list updates reach it through a safe
     * call.
     */
    var toolsAdapter: BodyToolsAdapter? = null
    /**
     * Created in onViewCreated and reused for every auto-scroll after a list update, including the
     * delayed runnable posted there.
     */
    lateinit var toolsScroller: ToolsSmoothScroller

    val bodyViewModel: BodyToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = bodyViewModel
    /**
     * These three return null once the view is gone, while the close and apply buttons below go
     * through binding and would throw at that point.
     */
    override fun getToolsLayout(): ConstraintLayout? = _binding?.bodyToolsLayout
    override fun getConfigLayout(): ConstraintLayout? = _binding?.bodyConfigLayout
    override fun getFreeBanner(): BottomFreeBanner? = _binding?.bodyFreeBanner
    override fun getCloseButton(): ImageView = binding.bodyCloseButton
    override fun getApplyButton(): ImageView = binding.bodyApplyButton
    /**
     * toolsLayoutHeight is truncated toward zero by toInt, so for example 120.7 becomes 120.
     */
    override fun getToolBarHeight(): Int = toolsLayoutHeight.toInt()

    override fun getEnterAnimationOnEndAction() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBodyToolsBinding.inflate(inflater, container, false)
        // init runs on every view creation, before onViewCreated reads currentActiveTool and
        // starts collecting uiState.
        bodyViewModel.init()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter and binding lets the old view hierarchy go. A new adapter is built
        // in the next onViewCreated.
        toolsAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback receives the item and whether it was picked by a click. The view model is
        // told of the selection only inside the lambda handed to handleSelectingToolsWithAds.
        toolsAdapter = BodyToolsAdapter { item, byClick ->
            handleSelectingToolsWithAds(item.toolId, byClick) {
                bodyViewModel.onSelectItem(requireContext(), item.toolId)
            }
        }

        toolsScroller = ToolsSmoothScroller(requireContext(), ToolsSmoothScroller.Type.FAST)
        binding.bodyToolsRecyclerView.adapter = toolsAdapter
        // Without an item animator, list updates from submitList are applied without change
        // animations.
        binding.bodyToolsRecyclerView.itemAnimator = null

        binding.bodyApplyButton.setOneClickPerDelayListener {
            // The outcome does not come back here; it arrives later as uiState.isToolsApplied and
            // is handled in the state collector.
            bodyViewModel.apply(requireContext())
        }

        binding.bodySeekBar.apply {
            categoryId = EditorCategoryTypes.BODY
            // The slider starts hidden. configSeekBar makes it visible once there is an active
            // tool.
            visibility = View.INVISIBLE
            // Progress is reported with the slider's own toolId, which configSeekBar sets, so
            // values go to the tool the slider was last configured for.
            setOnSeekBarChangeListener { progress ->
                bodyViewModel.onProgressChanged(progress, toolId)
            }
            setOnSeekBarUpListener {
                bodyViewModel.onSeekBarUp()
            }
        }

        // Restores the slider when the view is recreated while a tool is already active. Passing
        // true forces a full reconfiguration.
        bodyViewModel.currentActiveTool?.let {
            configSeekBar(it, true)
        }

        binding.bodyPreviewButton.setOnTouchListener { v, event ->
            when (event.action) {
                // When effectManager is null, pressing does nothing to the image, but the event
                // still reaches the button.
                MotionEvent.ACTION_DOWN -> bodyViewModel.effectManager?.setDrawOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> bodyViewModel.effectManager?.setDrawOriginal(false)
            }
            // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL toggle the original image; every event still reaches
            // the button's own handling.
            return@setOnTouchListener v.onTouchEvent(event)
        }

        binding.bodyUndoButton.setOneClickPerDelayListener {
            // Undo and redo go straight to historyManager. Whether the buttons are enabled is set
            // from hasUndo and hasRedo in each state.
            bodyViewModel.historyManager.undo()
        }

        binding.bodyRedoButton.setOneClickPerDelayListener {
            bodyViewModel.historyManager.redo()
        }

        binding.bodyBrushButton.setOneClickPerDelayListener {
            // The effect manager is asked to save its instance state before navigating to the draw
            // fragment. With a null effectManager, only the navigation happens.
            bodyViewModel.effectManager?.enableSaveInstanceState()
            findNavController().navigate(R.id.action_baseEditorFragment_to_drawFragment)
        }

        lifecycleScope.launch {
            bodyViewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    // True when any applied tool in the current category is BODY_HEAD, BODY_NECK
                    // or BODY_SLIM. For example, an applied list of [BODY_SLIM] gives true and an
                    // empty list gives false.
                    val isModified = bodyViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.any {
                        it.toolId in listOf(EditorToolTypes.BODY_HEAD, EditorToolTypes.BODY_NECK, EditorToolTypes.BODY_SLIM)
                    }
                    onApplyExit(isModified)
                    // Returning here skips every other view update for this state.
                    return@collect
                }

                // A non-null shopData opens the subscriptions screen and moves applyToolsFlow to
                // PaymentWaiting; the rest of the state is not drawn.
                if (state.shopData != null) {
                    startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
                    bodyViewModel.applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
                    return@collect
                }
                // The callback runs after the list diff is committed, so the indices below match
                // the displayed list.
                toolsAdapter?.submitList(state.tools) {
                    // Holds the layout manager, not a scroller. It stops if the binding is gone or
                    // the manager is not linear.
                    val smoothScroller = _binding?.bodyToolsRecyclerView?.layoutManager as? LinearLayoutManager ?: return@submitList
                    val scrollToPos = state.tools.indexOfFirst { it.isSelected }
                    // indexOfFirst returns -1 when no tool is selected, and then no scroll
                    // happens.
                    if (scrollToPos == -1) return@submitList

                    // The scroll runs 50 ms later. Setting targetPosition right before starting
                    // lets the shared scroller be reused each time.
                    _binding?.bodyToolsRecyclerView?.postDelayed({
                        toolsScroller.targetPosition = scrollToPos
                        smoothScroller.startSmoothScroll(toolsScroller)
                    }, 50L)
                }

                binding.bodyUndoButton.apply {
                    isEnabled = state.hasUndo
                    isClickable = true
                }
                binding.bodyRedoButton.apply {
                    isEnabled = state.hasRedo
                    isClickable = true
                }
                binding.bodyPreviewButton.apply {
                    isEnabled = state.previewEnable
                    isClickable = true
                }
                // Nothing changes when activeTool is null. Otherwise the slider is shown, and its
                // range and value are reset only when needSliderUpdate is set.
                configSeekBar(state.activeTool, state.needSliderUpdate)
                // A tip needs both the flag and an item; a set flag with a null tipItem hides the
                // tip.
                if (state.showTip && state.tipItem != null) {
                    editorViewModel.showTip(state.tipItem)
                } else {
                    editorViewModel.hideTip()
                }

                if (state.showBanner) {
                    showFreeBanner(binding.bodyConfigLayout)
                } else {
                    hideFreeBanner(binding.bodyConfigLayout)
                }
                if (state.showNotDetected) {
                    // The slider is disabled while landmarks are not detected. A null or unlisted
                    // tool id falls to the else branch.
                    binding.bodySeekBar.isEnabled = false
                    val toolId = state.activeTool?.toolId
                    // Branches are keyed by the EditorToolTypes ordinal
                    val text = when (toolId?.ordinal) {
                        700 -> getString(2132017407)
                        717 -> getString(2132017399)
                        715 -> getString(2132017398)
                        701 -> getString(2132017395)
                        702 -> getString(2132017397)
                        703 -> getString(2132017402)
                        704 -> getString(2132017403)
                        705 -> getString(2132017405)
                        706 -> getString(2132017394)
                        707 -> getString(2132017396)
                        708 -> getString(2132017393)
                        713 -> getString(2132017404)
                        716 -> getString(2132017390)
                        712 -> getString(2132017401)
                        714 -> getString(2132017390)
                        711 -> getString(2132017390)
                        else -> ""
                    }
                    // The slide-up and fade-in run only when the message is not yet visible or its
                    // text does not already contain the chosen text, so repeated identical states
                    // do not restart it.
                    if (binding.bodyNoPointsDetectedLayout.visibility != View.VISIBLE || !binding.bodyNoPointsDetectedText.text.contains(text)) {
                        binding.bodyNoPointsDetectedText.text = text
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(binding.bodyNoPointsDetectedLayout, "translationY", binding.bodyNoPointsDetectedLayout.height.toFloat(), 0f),
                                ObjectAnimator.ofFloat(binding.bodyNoPointsDetectedLayout, "alpha", 0f, 1f),
                            )
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) { binding.bodyNoPointsDetectedLayout.visibility = View.VISIBLE }
                                override fun onAnimationEnd(animation: Animator) {}
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            duration = 300L
                        }.start()
                    }
                } else {
                    // Hiding is immediate, with no animation, and the slider is re-enabled.
                    binding.bodyNoPointsDetectedLayout.visibility = View.GONE
                    binding.bodySeekBar.isEnabled = true
                }
                // INVISIBLE keeps the premium icon's space. The brush button becomes GONE when
                // hidden.
                binding.bodyToolPremiumIcon.visibility = if (state.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
                binding.bodyBrushButton.isVisible = state.isBrushVisible
            }
        }

        lifecycleScope.launch {
            bodyViewModel.remoteErrorBus.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                (it as? RemoteErrorData)?.let { editorViewModel.showRemoteError(it) }
            }
        }
        lifecycleScope.launch {
            bodyViewModel.loadingProgressFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                // Branches are keyed by the ProgressIndicatorType ordinal
                when (state.ordinal) {
                    0 -> editorViewModel.showLoadingWheel()
                    // The long wheel's callback presses back through the activity's dispatcher.
                    // Any ordinal other than 0 or 1 hides the wheel.
                    1 -> editorViewModel.showLongLoadingWheel {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    else -> editorViewModel.hideLoadingWheel()
                }
            }
        }
    }

    /**
     * Resets the slider for the given tool: it does nothing for null, always makes the slider
     * visible, and reconfigures it only when needSliderUpdate is true.
     */
    fun configSeekBar(activeTool: EditorTool.MutableTool?, needSliderUpdate: Boolean) {
        if (activeTool == null) return
        val toolId = activeTool.toolId
        val config = activeTool.config
        binding.bodySeekBar.run {
            isVisible = true
            if (needSliderUpdate) {
                // Compared before toolId is overwritten, so it tells setProgress whether the
                // slider already belonged to this tool.
                val isSameTool = this.toolId == toolId
                this.toolId = toolId
                setGradient(toolId)
                defaultValueProgress = -1f
                // The range and default are set before the value, so setProgress works within the
                // new tool's min and max. The default percent is applied last.
                setAbsoluteMinDefMaxValue(config.min, config.default, config.max)
                setAbsoluteDefValue(config.default)
                setProgress(activeTool.value, isSameTool)
                setDefaultPercent(config.defaultPercent())
            }
        }
    }
}
