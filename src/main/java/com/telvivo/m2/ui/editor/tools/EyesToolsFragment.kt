/*
 * Runs the eyes tool panel of the photo editor: a strip of tool groups, a scrolling list of eyes
 * tools, a strength seek bar, and apply, close, brush and hold-to-compare preview buttons.
 * onCreateView looks up every required child view and builds the binding by hand; when the session
 * has eyes data it also re-activates the active tool on the new surface. onViewCreated then builds
 * the adapters and the shared group scroller, wires the buttons and the seek bar, and collects the
 * view model's UI state while the view is started. Group taps go through focusOnGroup, which
 * rewrites the selected flag in groupsToolsFlow and scrolls the strip. The adapters, scroller and
 * binding exist only between onCreateView and onDestroyView, so the accessors that use binding!!
 * may only run in that window.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import android.content.Intent
import android.view.MotionEvent
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentEyesToolsBinding as EditorPanelBinding
import com.telvivo.m2.model.category.EyesToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.category.onInit
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.EyesToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter as GroupListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.launch
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

/**
 * Editor tool screen for the eyes category.
 */
class EyesToolsFragment : BaseScrollableFragment<EyesToolItem, BaseViewHolder<EyesToolItem>>() {

    /**
     * Built in onViewCreated around the group-tap callback and set to null in onDestroyView;
     * getGroupsAdapter hands it out, so it is null while there is no view.
     */
    @JvmField
    var groupAdapter: GroupListAdapter? = null

    /**
     * Made once per view and reused for every strip scroll; scrollToPosition only changes its
     * target before starting it again.
     */
    @JvmField
    var smoothScroller: ToolSmoothScroller? = null

    @JvmField
    var hasChanges = false

    /**
     * Set in onCreateView and cleared as the last step of onDestroyView; every binding!! accessor
     * throws if it is called outside that window.
     */
    @JvmField
    var binding: EditorPanelBinding? = null

    /**
     * Shows the current tools list; the group-tap callback reads its currentList to find the first
     * tool of a group.
     */
    @JvmField
    var toolAdapter: ToolListAdapter? = null

    /**
     * Scoped to this fragment and created through the factory supplied by
     * defaultViewModelProviderFactory.
     */
    val viewModel: EyesToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Returns null once the view is destroyed, because it reads through the nullable binding.
     */
    override val groupLayout: FrameLayout? get() {
        return binding?.eyesGroupLayout
    }

    /**
     * Finds the group whose index equals position and rewrites the groups only when that group
     * exists and is not yet selected. The rewrite leaves exactly that group selected: with groups
     * 0..3 and group 1 selected, position 2 turns group 1 off and group 2 on. The strip scrolls in
     * every case, even when no group matches.
     */
    override fun focusOnGroup(position: Int) {
        val flow = viewModel.groupsToolsFlow

        val item = flow.value.groups.find { it.index == position }

        item?.let {
            if (!it.isSelected) {
                flow.update { current ->
                    current.copy(
                        groups = current.groups.map { group ->
                            group.copy(
                                isSelected = group.index == position
                            )
                        }
                    )
                }
            }
        }
        scrollToPosition(position)
    }

    /**
     * Gives the base class the group that a tool item belongs to.
     */
    override fun getGroupIndex(item: EyesToolItem): Int {
        return item.groupIndex
    }

    override fun getGroupsAdapter(): GroupListAdapter? {
        return groupAdapter
    }

    override fun getToolsAdapter(): ListAdapter<EyesToolItem, BaseViewHolder<EyesToolItem>>? {
        return toolAdapter
    }

    /**
     * Throws if it is called while no view exists, because binding is read with !!.
     */
    override fun getToolsRecyclerView(): RecyclerView {
        return binding!!.eyesToolsRecyclerView
    }

    /** Updates the SeekBar UI */
    fun updateSeekBar(state: EditorTool.ColorMutableTool?) {
        // A null tool leaves the seek bar unchanged.
        state?.let {
            // The tool's config holds the min, default and max that set the bar's range.
            val range = it.config
            val seekBar = binding!!.eyesSeekBar
            seekBar.defaultValueProgress = -1.0f
            val min = range.min
            val default = range.default
            // The range is set before the value, so the value is placed against this tool's bounds
            // and not the previous tool's.
            seekBar.setRange(min.toDouble(), default.toDouble(), range.max.toDouble())
            seekBar.setAbsoluteDefValue(default)
            seekBar.setValue(it.value.toFloat(), false)
            seekBar.setDefaultPercent(range.defaultPercent())
        }
    }

    /**
     * Points the shared scroller at position and hands it to the strip's layout manager; no scroll
     * starts if the strip has no layout manager.
     */
    fun scrollToPosition(position: Int) {
        smoothScroller?.targetPosition = position
        val layoutManager = binding!!.eyesGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun getApplyButton(): ImageView {
        return binding!!.eyesApplyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.eyesCloseButton
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.eyesConfigLayout
    }

    /**
     * Every listed child view must exist. The first one that is missing throws through missingView
     * with its resource name, so the fragment never gets a partial binding. eyesName and
     * eyesNavigationLayout are only checked and are not stored in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_eyes_tools, container, false)

        val applyButton = ViewFinder.findChildView(R.id.eyesApplyButton, view) as ImageView?
            ?: return missingView(view, R.id.eyesApplyButton)
        val brushButton = ViewFinder.findChildView(R.id.eyesBrushButton, view) as MaterialButton?
            ?: return missingView(view, R.id.eyesBrushButton)
        val closeButton = ViewFinder.findChildView(R.id.eyesCloseButton, view) as ImageView?
            ?: return missingView(view, R.id.eyesCloseButton)
        val configLayout = ViewFinder.findChildView(R.id.eyesConfigLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesConfigLayout)
        val freeBanner = ViewFinder.findChildView(R.id.eyesFreeBanner, view) as BottomFreeBanner?
            ?: return missingView(view, R.id.eyesFreeBanner)
        val groupLayout = ViewFinder.findChildView(R.id.eyesGroupLayout, view) as FrameLayout?
            ?: return missingView(view, R.id.eyesGroupLayout)
        val groupRecyclerView = ViewFinder.findChildView(R.id.eyesGroupRecycleView, view) as RecyclerView?
            ?: return missingView(view, R.id.eyesGroupRecycleView)
        ViewFinder.findChildView(R.id.eyesName, view) as TextView?
            ?: return missingView(view, R.id.eyesName)
        ViewFinder.findChildView(R.id.eyesNavigationLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesNavigationLayout)
        val previewButton = ViewFinder.findChildView(R.id.eyesPreviewButton, view) as MaterialButton?
            ?: return missingView(view, R.id.eyesPreviewButton)
        val seekBar = ViewFinder.findChildView(R.id.eyesSeekBar, view) as StartPointSeekBar?
            ?: return missingView(view, R.id.eyesSeekBar)
        val toolsLayout = ViewFinder.findChildView(R.id.eyesToolsLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesToolsLayout)
        val toolsRecyclerView = ViewFinder.findChildView(R.id.eyesToolsRecyclerView, view) as RecyclerView?
            ?: return missingView(view, R.id.eyesToolsRecyclerView)

        // The cast requires the inflated root to be a ConstraintLayout.
        this.binding = EditorPanelBinding(
            view as ConstraintLayout,
            applyButton,
            brushButton,
            closeButton,
            configLayout,
            freeBanner,
            groupLayout,
            groupRecyclerView,
            previewButton,
            seekBar,
            toolsLayout,
            toolsRecyclerView
        )

        // Prepare the renderer for the currently selected eyes tool
        val viewModel = viewModel
        // Zoom and the surface's eyes effect are set up only for a session with eyes data, each time the view is made:
        // back from the mask screen, the surface takes the session's edited mask.
        if (viewModel.isToolsEnabled) onInit(viewModel)
        // The active tool is restored only when the view model has editor tools. It needs both a
        // selection and a matching item, found by toolId in the current UI state; if either is
        // missing, nothing is activated.
        val toolsById = viewModel.editorTools
        if (toolsById.isNotEmpty()) {
            // The named trace section makes the tool restore visible in system traces.
            Trace.beginSection("EyesToolsViewModel.init.initRenderTools")
            try {
                val selection = viewModel.getActiveTool()
                if (selection != null) {
                    val item = viewModel.uiState.value.tools.find { it.toolId == selection.toolId }
                    if (item != null) {
                        // The tool is set again, so its texture is loaded onto the new surface.
                        viewModel.activateTool(selection, item)
                    }
                }
            } finally {
                // Runs in finally, so the section closes even if activation throws and the
                // begin/end calls stay paired.
                Trace.endSection()
            }
        }

        return binding!!.rootView
    }

    /**
     * Its Nothing return type lets each elvis branch in onCreateView act as an early exit; it
     * always throws.
     */
    private fun missingView(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * binding stays set after super because it is cleared only at the end of this method.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes toolsScrollListener, which onViewCreated added, so the list no longer calls back
        // into this fragment.
        binding!!.eyesToolsRecyclerView.clearOnScrollListeners()
        // Dropping the adapters and the scroller stops them from outliving the destroyed views
        // they point at.
        toolAdapter = null
        groupAdapter = null
        smoothScroller = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GroupListAdapter { group ->
            // The tools list scrolls to the group's first tool; the strip follows it.
            focusOnGroup(group.index)
            // This is -1 when the group has no tools or the adapter is gone, and then the list
            // does not scroll. For example, with tools in groups [0, 0, 1], tapping group 1 gives
            // 2.
            val firstTool = toolAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) binding?.eyesToolsRecyclerView?.smoothScrollToPosition(firstTool)
        }
        val context = requireContext()
        val groupRecyclerView = binding!!.eyesGroupRecycleView
        // The scroller is tied to the new adapter and to this view's strip, so it is rebuilt for
        // each view.
        smoothScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val assetLoader = viewModel.assetHelper
        val previewUri = viewModel.sessionManager.getSession().sourceUri
        // Each tool tap goes through handleSelectingToolsWithAds with the rewarded flag, and
        // onSelectItem is passed in as the action to run.
        toolAdapter = ToolListAdapter(assetLoader, previewUri) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item) }
        }

        binding!!.eyesGroupRecycleView.adapter = groupAdapter
        // With no item animator, submitted lists redraw without change animations.
        binding!!.eyesGroupRecycleView.itemAnimator = null

        binding!!.eyesToolsRecyclerView.adapter = toolAdapter
        binding!!.eyesToolsRecyclerView.itemAnimator = null
        binding!!.eyesToolsRecyclerView.addOnScrollListener(toolsScrollListener)

        binding!!.eyesApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                // Setting ToolsApplied does not close the panel here; the state collector below
                // acts on isToolsApplied.
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }
        // Opens the mask screen; the existing comment in onCreateView covers what happens when the
        // user comes back.
        binding!!.eyesBrushButton.setOneClickPerDelayListener { findNavController().navigate(R.id.eyesMaskFragment) }

        binding!!.eyesSeekBar.apply {
            setCategoryId(EditorCategory.EYES)
            // The bar stays hidden until the state collector sees an active tool.
            visibility = View.INVISIBLE
            // Each change is kept only while a tool is active: the repository stores it as an Int
            // opacity, and the surface gets it as a float.
            setOnSeekBarChangeListener { value ->
                viewModel.getActiveTool()?.let { tool ->
                    editorViewModel.toolsRepository.setOpacity(tool, value.toInt())
                    viewModel.surfaceManager.setEyesToolOpacity(value.toFloat())
                }
            }
        }
        // Fills the bar once from the current tool, before any state arrives.
        updateSeekBar(viewModel.getActiveTool())

        binding!!.eyesPreviewButton.setOnTouchListener { v, event ->
            // The original eyes show while the button is held down.
            val tool = viewModel.getActiveTool()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.surfaceManager.setEyesToolOpacity(0f)
                // On release or cancel, the tool's own value comes back; with no active tool the
                // opacity becomes 0.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.surfaceManager.setEyesToolOpacity((tool?.value ?: 0).toFloat())
            }
            // Returns the button's own touch handling, so it still shows its pressed state and
            // reports the event as handled.
            v.onTouchEvent(event)
        }

        lifecycleScope.launch {
            // Collection pauses below STARTED and resumes after it, so UI updates run only while
            // the view is visible.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    // An applied state exits with a flag telling whether this category has any
                    // applied tools, and the rest of the state is ignored.
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                groupAdapter?.submitList(state.groups)
                toolAdapter?.submitList(state.tools)
                // The lists are submitted first; the view updates after this stop if the binding
                // has already been cleared.
                val binding = binding ?: return@collect
                binding.eyesPreviewButton.isEnabled = state.isPreviewEnabled
                binding.eyesSeekBar.visibility = if (state.activeTool != null) View.VISIBLE else View.INVISIBLE
                // The bar is refilled only when the active tool changes, so other states leave the
                // position the user dragged to.
                if (state.isActiveToolChanged) updateSeekBar(state.activeTool)
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                if (state.showBanner) showFreeBanner(binding.eyesConfigLayout) else hideFreeBanner(binding.eyesConfigLayout)
            }
        }
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.eyesFreeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.eyesToolsLayout
    }

    /**
     * The view model itself handles the exit.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return viewModel
    }
}
