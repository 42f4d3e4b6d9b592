/*
 * Runs the skin category of the editor: a list of skin tools, an opacity slider, undo and redo,
 * and a hold-to-preview button, all around one SkinToolsViewModel. onCreateView builds the binding
 * by hand. onViewCreated wires the views to the view model and to the editor's shared tools
 * repository. A collector of uiState then redraws the list, buttons, slider, tip and banner on
 * each state. Selecting a tool sets the repository's active tool; dragging the slider changes its
 * opacity, and releasing it saves one history entry that undo and redo use.
 */
package com.telvivo.m2.ui.editor.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener as setOnSingleClickListener
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.databinding.FragmentSkinToolsBinding as ConfigFetcher
import com.telvivo.m2.model.category.SkinToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.SkinToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.TypeTarget
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

@TypeTarget
class SkinToolsFragment : BaseToolsFragment() {

    /**
     * Created in onViewCreated and dropped in onDestroyView, so the adapter never outlives the
     * view it serves.
     */
    private var adapterToolItems: ToolListAdapter ?= null

    /**
     * Set only by onCreateView and cleared in onDestroyView; the getters that use binding!! throw
     * outside that span.
     */
    private var binding: ConfigFetcher? = null
    /**
     * The same banner view the binding holds, kept for getFreeBanner.
     */
    private var adsBanner: BottomFreeBanner ?= null

    val viewModel: SkinToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Valid only while the view exists; binding!! throws before onCreateView and after
     * onDestroyView.
     */
    override fun getApplyButton() = binding!!.skinApplyButton

    override fun getCloseButton() = binding!!.skinCloseButton

    override fun getConfigLayout() = binding?.skinConfigLayout

    /**
     * Sets the editor's active tool back to the list's selected item. Nothing happens when tools
     * are disabled or the list is empty. Otherwise one item must be selected, since first throws
     * NoSuchElementException when none is. A tool id missing from editorTools leaves the active
     * tool unchanged.
     */
    fun reapplySelectedTool() {
        val passedSkinToolItems = viewModel.uiState.value.tools
        if (viewModel.isToolsEnabled && passedSkinToolItems.isNotEmpty()) {
            val selectedSkinToolItem = passedSkinToolItems.first { it.isSelected }
            val tool = viewModel.editorTools[selectedSkinToolItem.toolId]
            if (tool != null) {
                // The repository's active tool is the one the view model draws and the slider shows.
                editorViewModel.toolsRepository.setActiveTool(tool)
            }
        }
    }

    /**
     * Looks up each required child in turn. A missing one ends the run block early and falls
     * through to the throw; a full set builds the binding and returns the root from the method
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_skin_tools, container, false)

        // Id of the view being looked up; reported if the lookup fails
        var missingId = R.id.skinApplyButton
        // missingId moves forward before each lookup, so the message names the first view not
        // found; a layout without skinSeekBar stops at that lookup and reports that id.
        run {
            val applyButtonView = ViewFinder.findChildView(R.id.skinApplyButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.skinCloseButton
            val closeButtonView = ViewFinder.findChildView(R.id.skinCloseButton, rootView) as ImageView?
                ?: return@run
            missingId = R.id.skinConfigLayout
            val skinConfigLayoutView = ViewFinder.findChildView(R.id.skinConfigLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinFreeBanner
            val skinFreeBanner = ViewFinder.findChildView(R.id.skinFreeBanner, rootView) as BottomFreeBanner?
                ?: return@run
            missingId = R.id.skinName
            val skinNameView = ViewFinder.findChildView(R.id.skinName, rootView) as TextView?
                ?: return@run
            missingId = R.id.skinNavigationLayout
            val skinNavigationLayoutView = ViewFinder.findChildView(R.id.skinNavigationLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinPreviewButton
            val skinPreviewButtonView = ViewFinder.findChildView(R.id.skinPreviewButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.skinRedoButton
            val skinRedoButtonView = ViewFinder.findChildView(R.id.skinRedoButton, rootView) as MaterialButton?
                ?: return@run
            missingId = R.id.skinSeekBar
            val skinSeekBarView = ViewFinder.findChildView(R.id.skinSeekBar, rootView) as StartPointSeekBar?
                ?: return@run
            missingId = R.id.skinToolsLayout
            val skinToolsLayoutView = ViewFinder.findChildView(R.id.skinToolsLayout, rootView) as ConstraintLayout?
                ?: return@run
            missingId = R.id.skinToolsRecyclerView
            val skinToolsRecyclerViewView = ViewFinder.findChildView(R.id.skinToolsRecyclerView, rootView) as RecyclerView?
                ?: return@run
            missingId = R.id.skinUndoButton
            val skinUndoButtonView = ViewFinder.findChildView(R.id.skinUndoButton, rootView) as MaterialButton?
                ?: return@run

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            val rootLayout = rootView as ConstraintLayout
            binding = ConfigFetcher(
                rootLayout,
                applyButtonView,
                closeButtonView,
                skinConfigLayoutView,
                skinFreeBanner,
                skinPreviewButtonView,
                skinRedoButtonView,
                skinSeekBarView,
                skinToolsLayoutView,
                skinToolsRecyclerViewView,
                skinUndoButtonView
            )

            adsBanner = skinFreeBanner

            // A non-local return out of onCreateView; reaching the throw below means some lookup
            // returned null.
            return rootLayout
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Drops every view reference after the base class runs, so the fragment holds no views while
     * it has none.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapterToolItems = null
        adsBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model's closed flag is reset for each new view, because the same view model
        // instance is kept across views.
        viewModel.closed = false
        // The touch surface is in the activity's layout, not this fragment's; without it setup
        // stops with IllegalArgumentException.
        val displayBitmap = requireActivity().findViewById<View>(R.id.mainViewSurface) ?: run {
            throw IllegalArgumentException("Required value was null.")
        }
        // Touches on the editor surface go to the view model's listener, the same object the
        // preview button sends gestures to below.
        displayBitmap.setOnTouchListener(viewModel.touchListener)

        // Each tap runs through handleSelectingToolsWithAds with the tool id and the rewarded
        // flag, and onSelectItem is the action passed along.
        adapterToolItems = ToolListAdapter { item, itemView, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { onSelectItem(item, itemView) }
        }
        binding!!.skinToolsRecyclerView.adapter = adapterToolItems
        // With no item animator, resubmitted lists redraw in place without change animations.
        binding!!.skinToolsRecyclerView.itemAnimator = null
        binding!!.skinApplyButton.setOnSingleClickListener { onApplyClick() }
        // The slider stays hidden until configSeekBar gets an active tool. Moving it calls
        // onOpacityChanged with the value truncated to Int, and releasing it calls
        // onOpacityCommitted.
        binding!!.skinSeekBar.apply {
            setCategoryId(EditorCategory.SKIN)
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener { value -> onOpacityChanged(value.toInt()) }
            setOnSeekBarUpListener { value -> onOpacityCommitted(value.toInt()) }
        }
        binding!!.skinPreviewButton.apply {
            setOnTouchListener { v, event ->
                // The original image is drawn while the button is held down.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> viewModel.touchListener.sendGesture(GestureType.BUTTON_DOWN)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.touchListener.sendGesture(GestureType.BUTTON_UP)
                }
                // Returning the button's own onTouchEvent result keeps its pressed state and click
                // handling while the gestures are sent.
                v.onTouchEvent(event)
            }
        }
        // Undo and redo act on the view model's history, which onOpacityCommitted feeds; the
        // collector sets whether they are enabled from hasUndo and hasRedo.
        binding!!.skinUndoButton.setOnSingleClickListener { viewModel.historyManager.undo() }
        binding!!.skinRedoButton.setOnSingleClickListener { viewModel.historyManager.redo() }

        // Launched in the fragment's lifecycleScope but bound to the view lifecycle. Collecting
        // runs only while the view is at least STARTED, restarts when it starts again, and ends
        // when the view is destroyed.
        lifecycleScope.launch {
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    // An applied state stops rendering. The exit is told whether the current
                    // category has any applied tools, and the rest of that state is skipped.
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                // The binding is read null-safely because a state can arrive while the view is
                // being torn down.
                adapterToolItems?.submitList(state.tools)
                binding?.skinUndoButton?.isEnabled = state.hasUndo
                binding?.skinRedoButton?.isEnabled = state.hasRedo
                binding?.skinPreviewButton?.isEnabled = state.previewEnable
                // The slider's range and value are reloaded only when the state asks for it.
                configSeekBar(state.activeTool, state.needSliderUpdate)
                // The tip shows only when showTip is true and a tipItem exists; every other state
                // hides it.
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                binding?.skinConfigLayout?.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
            }
        }
    }

    /** The tapped tool becomes the active one and is scrolled to the middle of the list. */
    private fun onSelectItem(item: com.telvivo.m2.ui.items.SkinToolItem, itemView: View) {
        // The selection is written to the repository. An id missing from editorTools is ignored,
        // but the list still scrolls.
        viewModel.editorTools[item.toolId]?.let { editorViewModel.toolsRepository.setActiveTool(it) }
        val recyclerView = binding?.skinToolsRecyclerView ?: return
        // A zero width means the item has not been laid out and the centring sum would be wrong,
        // so no scroll happens.
        if (itemView.width > 0) {
            // Scrolls by the distance from the item's centre to the list's centre. With x 300,
            // width 100 and a list 400 wide, that is 50 + 300 - 200 = 150 px right, which moves
            // the item's centre from 350 to 200.
            recyclerView.smoothScrollBy((itemView.width / 2.0f + itemView.x - recyclerView.width / 2.0f).toInt(), 0)
        }
    }

    /**
     * Applies the category. With premium tools applied and no subscription (the premium banner
     * shows), the subscriptions screen opens instead.
     */
    private fun onApplyClick() {
        if (viewModel.uiState.value.showBanner) {
            startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
        } else {
            // Only the view model's applyToolsFlow is set here; the fragment leaves when uiState
            // reports isToolsApplied.
            viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
        }
    }

    /**
     * Live update while dragging: the active tool's opacity changes but no history entry is made;
     * with no active tool the move is ignored.
     */
    private fun onOpacityChanged(opacity: Int) {
        val tool = viewModel.currentActiveTool ?: return
        viewModel.changeOpacity(tool.toolId, tool, opacity)
    }

    /** The released value is one undo step. */
    private fun onOpacityCommitted(opacity: Int) {
        // The same update as while dragging, so the final value is in place before it is saved.
        val tool = viewModel.currentActiveTool ?: return
        viewModel.changeOpacity(tool.toolId, tool, opacity)
        // Each history entry pairs the released opacity with the ids of the category's applied
        // tools at release time; the Set collapses duplicate ids.
        val appliedTools = editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.map { it.toolId }.toSet()
        viewModel.historyManager.saveData(AppliedToolsHistoryData(AppliedToolsData(opacity, appliedTools), tool))
    }

    /** Loads the active tool's range and value into the slider when the tool changed. */
    private fun configSeekBar(activeTool: EditorTool.MutableTool?, needSliderUpdate: Boolean) {
        // Without an active tool the slider keeps its current state, including the INVISIBLE set
        // in onViewCreated.
        if (activeTool == null) return
        val config = activeTool.config
        binding?.skinSeekBar?.run {
            visibility = View.VISIBLE
            if (needSliderUpdate) {
                // Compared before toolId is overwritten on the next line. setProgress gets this
                // flag, so reordering the two lines would make every reload look like the same
                // tool.
                val isSameTool = toolId == activeTool.toolId
                toolId = activeTool.toolId
                setGradient(activeTool.toolId)
                // The default progress is reset first, then the new bounds and default are loaded.
                defaultValueProgress = -1f
                setAbsoluteMinDefMaxValue(config.min, config.default, config.max)
                setAbsoluteDefValue(config.default)
                setProgress(activeTool.value, isSameTool)
                setDefaultPercent(config.defaultPercent())
            }
        }
    }

    /**
     * The banner kept from onCreateView, or null after onDestroyView.
     */
    override fun getFreeBanner() = adsBanner

    /**
     * Always 1, the constant below.
     */
    fun getAdsPosition() = RIGHT_SIDE_ADS_POSITION

    override fun getToolsLayout() = binding?.skinToolsLayout

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

    companion object {
        /** The free banner's place on this screen: the right side. */
        const val RIGHT_SIDE_ADS_POSITION = 1
    }
}
