/*
 * Adjust panel of the editor: it builds its view binding by hand and wires the tool list, seek
 * bar, preview, undo, redo and apply controls to AdjustToolsViewModel. onCreateView must succeed
 * first, because onViewCreated and the getters that use binding!! rely on the binding it stores.
 * After setup, every AdjustToolsUiState that uiState emits goes through applyUiState, which
 * refreshes the list, the button states, the slider, the tip and the banner. Seek bar drags feed
 * changeOpacity as the finger moves and saveOpacity on release. onDestroyView stops the view
 * model's jobs and clears previewing before it drops the binding.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import com.telvivo.m2.databinding.FragmentAdjustToolsBinding
import com.telvivo.m2.model.category.AdjustToolsViewModel
import androidx.fragment.app.viewModels
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.ui.editor.tools.adapter.AdjustToolsAdapter
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.model.category.AdjustToolsUiState
import com.telvivo.m2.ui.items.AdjustToolItem

class AdjustToolsFragment : BaseToolsFragment() {

    /**
     * Set in onCreateView and set back to null at the very end of onDestroyView; getters that use
     * binding!! only work between those two points.
     */
    var binding: FragmentAdjustToolsBinding? = null
    /**
     * Created in onViewCreated and dropped in onDestroyView; while it is null, applyUiState skips
     * submitList.
     */
    var adapter: AdjustToolsAdapter? = null
    /**
     * Built at construction and resolved on first use, from the main thread, where the lifecycle
     * methods here run.
     */
    val viewModelLazy: Lazy<AdjustToolsViewModel> = viewModels()

    /**
     * Called from onViewCreated with the current active tool and from applyUiState when a state
     * asks for a slider update; a null tool leaves the seek bar exactly as it was.
     */
    fun setupSeekBar(entry: EditorTool.MutableTool?) {
        if (entry == null) return
        val range = entry.config
        val toolType: EditorToolTypes = entry.toolId
        with(binding!!.adjustSeekBar) {
            setGradient(toolType)
            // Compared before toolId is overwritten. setProgress can then tell reselecting the same
            // tool from switching to another one.
            val isSameTool = this.toolId == toolType
            this.toolId = toolType
            // Cleared before the new range is set, as the AI beauty slider also does, so nothing
            // from the previous tool's default carries over.
            defaultValueProgress = -1f
            val defaultValue = range.default
            // The range goes in before setProgress so the value is placed within the new bounds, not
            // the old tool's.
            this.setAbsoluteMinDefMaxValue(range.min, defaultValue, range.max)
            this.setAbsoluteDefValue(defaultValue)
            setProgress(entry.value, isSameTool)
            // The percentage comes from the tool's own range through the defaultPercent extension,
            // so it changes whenever the tool changes.
            setDefaultPercent(range.defaultPercent())
            this.visibility = View.VISIBLE
        }
    }

    /**
     * The first call creates the view model through defaultViewModelProviderFactory below; later
     * calls return that same instance.
     */
    fun getViewModel(): AdjustToolsViewModel = viewModelLazy.value

    /**
     * The base class's toolsLayoutHeight is truncated toward zero, so 120.9 gives 120.
     */
    override fun getToolBarHeight(): Int = toolsLayoutHeight.toInt()

    /**
     * This panel has nothing to do once its enter animation ends.
     */
    override fun getEnterAnimationOnEndAction() {}

    /**
     * These two getters use binding!! and throw if called outside the view's lifetime, unlike the
     * nullable getters below, which return null then.
     */
    override fun getApplyButton(): ImageView = binding!!.adjustApplyButton

    override fun getCloseButton(): ImageView = binding!!.adjustCloseButton

    override fun getConfigLayout(): ConstraintLayout? = binding?.adjustConfigLayout

    override fun getFreeBanner(): BottomFreeBanner? = binding?.adjustFreeBanner

    /**
     * The view model serves as its own exit applier, so exiting goes through the same instance
     * that holds the panel's state.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = getViewModel()

    override fun getToolsLayout(): ConstraintLayout? = binding?.adjustToolsLayout

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Each required child is looked up in a fixed order, and the first one missing ends the chain.
     * adjustName and adjustNavigationLayout are only checked for presence and are not kept in the
     * binding. The binding gets the root plus ten views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_adjust_tools, container, false)
        // id is moved forward before each lookup, so at the throw it names the view that failed;
        // if adjustPreviewButton is missing, for example, the message shows that resource name.
        var id = R.id.adjustApplyButton
        val applyButton = ViewBindings.findChildViewById<View>(view, R.id.adjustApplyButton) as ImageView?
        if (applyButton != null) {
            id = R.id.adjustCloseButton
            val closeButton = ViewBindings.findChildViewById<View>(view, R.id.adjustCloseButton) as ImageView?
            if (closeButton != null) {
                id = R.id.adjustConfigLayout
                val configLayout = ViewBindings.findChildViewById<View>(view, R.id.adjustConfigLayout) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.adjustFreeBanner
                    val freeBanner = ViewBindings.findChildViewById<View>(view, R.id.adjustFreeBanner) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.adjustName
                        if ((ViewBindings.findChildViewById<View>(view, R.id.adjustName) as TextView?) != null) {
                            id = R.id.adjustNavigationLayout
                            if ((ViewBindings.findChildViewById<View>(view, R.id.adjustNavigationLayout) as ConstraintLayout?) != null) {
                                id = R.id.adjustPreviewButton
                                val previewButton = ViewBindings.findChildViewById<View>(view, R.id.adjustPreviewButton) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.adjustRedoButton
                                    val redoButton = ViewBindings.findChildViewById<View>(view, R.id.adjustRedoButton) as MaterialButton?
                                    if (redoButton != null) {
                                        id = R.id.adjustSeekBar
                                        val seekBar = ViewBindings.findChildViewById<View>(view, R.id.adjustSeekBar) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.adjustToolsLayout
                                            val toolsLayout = ViewBindings.findChildViewById<View>(view, R.id.adjustToolsLayout) as ConstraintLayout?
                                            if (toolsLayout != null) {
                                                id = R.id.adjustToolsRecyclerView
                                                val toolsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.adjustToolsRecyclerView) as RecyclerView?
                                                if (toolsRecyclerView != null) {
                                                    id = R.id.adjustUndoButton
                                                    val undoButton = ViewBindings.findChildViewById<View>(view, R.id.adjustUndoButton) as MaterialButton?
                                                    if (undoButton != null) {
                                                        // The layout's root must be a ConstraintLayout, or
                                                        // this cast throws ClassCastException.
                                                        val root = view as ConstraintLayout
                                                        binding = FragmentAdjustToolsBinding(root, applyButton, closeButton,
                                                            configLayout, freeBanner, previewButton, redoButton, seekBar,
                                                            toolsLayout, toolsRecyclerView, undoButton)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The order matters: the jobs are cancelled and nulled and previewing is set to false while
     * the view model still holds them, then super runs, and the binding is dropped last, because
     * earlier steps and super may still reach views through it.
     */
    override fun onDestroyView() {
        adapter = null
        val viewModel = getViewModel()
        viewModel.processJob?.cancel(null)
        viewModel.processJob = null
        viewModel.previewJob?.cancel(null)
        viewModel.previewJob = null
        val previewingState = viewModel.previewingState
        // compareAndSet on the state flow is retried against whatever value is current until false
        // is written, so previewing always ends switched off, even if another writer changes it
        // between the read and the set.
        do {
            val current = previewingState.value
        } while (!previewingState.compareAndSet(current, false))
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view does not begin in a closing state left over from the
        // previous one.
        getViewModel().isClosing = false
        // A tap first goes through handleSelectingToolsWithAds with the tool id and the rewarded
        // flag; onSelectItem runs only as that call's callback.
        adapter = AdjustToolsAdapter { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { onSelectItem(item) }
        }
        binding!!.adjustToolsRecyclerView.adapter = adapter
        // With no item animator, the changes from submitList show up at once and are not animated.
        binding!!.adjustToolsRecyclerView.itemAnimator = null
        // The one-click listener limits repeated taps; whether to apply or open the paywall
        // depends on showBanner in the current state.
        binding!!.adjustApplyButton.setOneClickPerDelayListener { applyOrOpenPaywall(getViewModel().uiState.value.showBanner, getViewModel().applyToolsFlow) }
        binding!!.adjustSeekBar.apply {
            setCategoryId(EditorCategoryTypes.ADJUST)
            // Drag values are truncated to Int, so 42.7 gives 42; changeOpacity runs on each
            // change and saveOpacity only when the finger lifts.
            setOnSeekBarChangeListener { getViewModel().changeOpacity(it.toInt()) }
            setOnSeekBarUpListener { getViewModel().saveOpacity(it.toInt()) }
        }
        // Sets the slider up for the tool that is already active before the first state arrives;
        // with no active tool, it is left alone.
        setupSeekBar(getViewModel().currentActiveTool)
        // The held state from the touch listener is written straight into previewingState, which
        // onDestroyView resets to false.
        binding!!.adjustPreviewButton.setOnTouchListener(originalWhileHeld { getViewModel().previewingState.value = it })
        binding!!.adjustUndoButton.setOneClickPerDelayListener { getViewModel().historyManager.undo() }
        binding!!.adjustRedoButton.setOneClickPerDelayListener { getViewModel().historyManager.redo() }
        // Every emission of uiState is rendered by applyUiState.
        collectStates(getViewModel().uiState, null) { applyUiState(it) }
    }

    /** A switchable tool toggles on and off; any other becomes the active one for the seek bar. */
    private fun onSelectItem(item: AdjustToolItem) {
        // A tool id missing from editorTools ends the selection with no effect.
        val tool = getViewModel().editorTools[item.toolId] ?: return
        // A tool marked new is reported as pressed before it is switched or activated.
        if (item.isNew) getViewModel().saveNewPressedTool(item.toolId)
        if (item.isSwitchable) getViewModel().handleSwitchTool(tool, item) else editorViewModel.toolsRepository.setActiveTool(tool)
    }

    /** Renders one UI state; an applied state exits and a pending shop request opens the paywall. */
    private fun applyUiState(state: AdjustToolsUiState) {
        // When the tools are applied or a shop request is pending, the method returns without
        // rendering anything else.
        if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, getViewModel().applyToolsFlow)) return
        // A state that arrives after the view is gone is ignored.
        val binding = binding ?: return
        adapter?.submitList(state.tools)
        binding.adjustUndoButton.isEnabled = state.hasUndo
        binding.adjustRedoButton.isEnabled = state.hasRedo
        binding.adjustPreviewButton.isEnabled = state.enablePreviewButton
        val seekBar = binding.adjustSeekBar
        // The slider is reconfigured only when the state asks for it. setupSeekBar makes it
        // visible, but the next line still decides its final visibility from needShowSlider.
        if (state.needSliderUpdate) setupSeekBar(state.activeTool)
        seekBar.visibility = if (state.needShowSlider) View.VISIBLE else View.INVISIBLE
        // A tip shows only when showTip is set and a tipItem is present; in every other case the
        // tip is hidden.
        if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
        binding.adjustConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
    }

}
