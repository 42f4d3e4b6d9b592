/*
 * Drives the hair colour tools screen: it builds its view binding by hand, wires a group strip and
 * a tools list to two adapters, and renders each uiState emission from HairColorToolsViewModel
 * into the lists, seek bar, preview button, tip and premium banner. Tapping a group selects it
 * through a compare-and-set loop on groupsToolsFlow, then scrolls the strip and the tools list.
 * Tapping a tool goes through the base's handleSelectingToolsWithAds before the view model hears
 * of it. The seek bar and the preview button write opacity straight to the repository and the hair
 * colour surface held by editorViewModel. uiBinding, the adapters and the scroller exist only
 * between onCreateView/onViewCreated and onDestroyView, and most accessors use !! on uiBinding, so
 * they throw outside that window.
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
import android.content.Intent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import com.telvivo.m2.core_common.model.EditorCategoryTypes as ToolCategory
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentHairColorToolsBinding
import com.telvivo.m2.model.category.HairColorToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.editor.tools.adapter.HairColorToolsAdapter as GroupListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.items.HairColorToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ViewFinder as ViewLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

/**
 * Fills the hooks of BaseScrollableFragment with this screen's views, adapters and view model.
 */
class HairColorToolsFragment :
    BaseScrollableFragment<HairColorToolItem, RecyclerView.ViewHolder>() {

    /**
     * Adapter of the group strip (hairColorGroupRecycleView); set in onViewCreated and cleared in
     * onDestroyView.
     */
    @JvmField
    var toolsAdapter: ToolListAdapter? = null

    /**
     * Smooth scroller for the group strip; scrollToPosition sets its target before each scroll,
     * and it is null before onViewCreated and after onDestroyView.
     */
    @JvmField
    var gestureScroller: ToolSmoothScroller? = null

    @JvmField
    var isFlagSet = false

    /**
     * Hand-built binding from onCreateView; null once onDestroyView has run.
     */
    @JvmField
    var uiBinding: FragmentHairColorToolsBinding? = null

    /**
     * Adapter of the tools list (hairColorToolsRecyclerView); its currentList is searched to find
     * a group's first tool.
     */
    @JvmField
    var groupAdapter: GroupListAdapter? = null

    /**
     * Scoped to this fragment and built through the factory below.
     */
    val viewModel: HairColorToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Returns null once the view is gone, unlike the accessors that use !!.
     */
    override val groupLayout: FrameLayout? get() = uiBinding?.hairColorGroupLayout

    /**
     * Marks the group whose index equals position as the only selected one, then scrolls the strip
     * to position; a group that is missing or already selected leaves the flow untouched.
     */
    override fun focusOnGroup(position: Int) {
        val flow = viewModel.groupsToolsFlow
        val group = flow.value.groups.firstOrNull { it.index == position }
        if (group != null && !group.isSelected) {
            // The loop retries until compareAndSet succeeds, so an update that lands between the
            // read and the write is not overwritten; each pass rebuilds the list from the latest
            // value.
            do {
                val currentState = flow.value
                // With groups of index 0, 1 and 2 and position 2, the group with index 2 becomes
                // selected and every other group loses its flag.
                val groups = currentState.groups.map { it.copy(isSelected = it.index == position) }
            } while (!flow.compareAndSet(currentState, currentState.copy(groups = groups)))
        }
        // The scroll runs even when no state update was made.
        scrollToPosition(position)
    }

    /**
     * A tool's group is read from the item's own groupIndex.
     */
    override fun getGroupIndex(item: HairColorToolItem): Int {
        return item.groupIndex
    }

    // toolsAdapter holds the group strip's adapter and groupAdapter the tools list's (see
    // onViewCreated), so each getter hands the base the list it asks for.
    override fun getToolsAdapter(): ListAdapter<HairColorToolItem, RecyclerView.ViewHolder>? = groupAdapter

    override fun getGroupsAdapter(): ToolListAdapter? = toolsAdapter

    override fun getToolsRecyclerView(): RecyclerView =
        uiBinding!!.hairColorToolsRecyclerView

    /**
     * Sets the bar's range, default marker, current value and default percent from the tool's
     * config; a null tool leaves the bar as it was.
     */
    fun bindSeekBar(tool: EditorTool.ColorMutableTool?) {
        if (tool != null) {
            val range = tool.config
            val sliderBar = uiBinding!!.hairColorSeekBar
            // Clears the default marker held by the bar before it is set up for this tool.
            sliderBar.defaultValueProgress = -1.0f
            val min = range.min
            val defaultValue = range.default
            sliderBar.setRange(min.toDouble(), defaultValue.toDouble(), range.max.toDouble())
            sliderBar.setAbsoluteDefValue(defaultValue)
            sliderBar.setValue(tool.value.toFloat(), false)
            // The default position as a fraction of the range, from min, default and max.
            sliderBar.setDefaultPercent(range.defaultPercent())
        }
    }

    /**
     * Points the scroller at position and starts it on the strip's layout manager; this throws if
     * uiBinding is null.
     */
    fun scrollToPosition(position: Int) {
        gestureScroller?.targetPosition = position
        val layoutManager = uiBinding!!.hairColorGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(gestureScroller)
    }

    override fun getApplyButton(): ImageView = uiBinding!!.hairColorApplyButton

    override fun getCloseButton(): ImageView = uiBinding!!.hairColorCloseButton

    override fun getConfigLayout(): ConstraintLayout? = uiBinding?.hairColorConfigLayout

    /**
     * Looks up each required view, building uiBinding only when all of them are present and
     * throwing otherwise, then runs the render setup when the view model allows it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hair_color_tools, container, false)
        // id always holds the ID of the lookup in progress, so the exception below names the first
        // missing view; a missing seek bar, for example, leaves id at R.id.hairColorSeekBar.
        var id = R.id.hairColorApplyButton
        val applyButton = ViewLookup.findChildView(R.id.hairColorApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.hairColorBrushButton
            val brushButton = ViewLookup.findChildView(R.id.hairColorBrushButton, view) as MaterialButton?
            if (brushButton != null) {
                id = R.id.hairColorCloseButton
                val closeButton = ViewLookup.findChildView(R.id.hairColorCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairColorConfigLayout
                    val configLayout = ViewLookup.findChildView(R.id.hairColorConfigLayout, view) as ConstraintLayout?
                    if (configLayout != null) {
                        id = R.id.hairColorFreeBanner
                        val freeBanner = ViewLookup.findChildView(R.id.hairColorFreeBanner, view) as BottomFreeBanner?
                        if (freeBanner != null) {
                            id = R.id.hairColorGroupLayout
                            val groupLayout = ViewLookup.findChildView(R.id.hairColorGroupLayout, view) as FrameLayout?
                            if (groupLayout != null) {
                                id = R.id.hairColorGroupRecycleView
                                val groupRecyclerView =
                                    ViewLookup.findChildView(R.id.hairColorGroupRecycleView, view) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    id = R.id.hairColorName
                                    // The name and navigation views must exist but are not kept,
                                    // since the binding constructor takes neither.
                                    if ((ViewLookup.findChildView(R.id.hairColorName, view) as TextView?) != null) {
                                        id = R.id.hairColorNavigationLayout
                                        if ((ViewLookup.findChildView(R.id.hairColorNavigationLayout, view) as ConstraintLayout?) != null) {
                                            id = R.id.hairColorPreviewButton
                                            val previewButton =
                                                ViewLookup.findChildView(R.id.hairColorPreviewButton, view) as MaterialButton?
                                            if (previewButton != null) {
                                                id = R.id.hairColorSeekBar
                                                val seekBar =
                                                    ViewLookup.findChildView(R.id.hairColorSeekBar, view) as StartPointSeekBar?
                                                if (seekBar != null) {
                                                    id = R.id.hairColorToolsLayout
                                                    val toolsLayout =
                                                        ViewLookup.findChildView(R.id.hairColorToolsLayout, view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.hairColorToolsRecyclerView
                                                        val toolsRecyclerView =
                                                            ViewLookup.findChildView(R.id.hairColorToolsRecyclerView, view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            // The cast requires the inflated root to be a
                                                            // ConstraintLayout.
                                                            uiBinding = FragmentHairColorToolsBinding(
                                                                view as ConstraintLayout, applyButton, brushButton,
                                                                closeButton, configLayout, freeBanner, groupLayout,
                                                                groupRecyclerView, previewButton, seekBar,
                                                                toolsLayout, toolsRecyclerView
                                                            )
                                                            val model = viewModel
                                                            // Render setup only runs when there are tools and
                                                            // they are enabled. Otherwise the view is returned
                                                            // without it.
                                                            if (model.editorTools.isNotEmpty() && model.isToolsEnabled) {
                                                                // The try/finally makes endSection always match
                                                                // beginSection, even when initSurface or
                                                                // activateTool throws.
                                                                Trace.beginSection("HairColorToolsViewModel.init.initRenderTools")
                                                                try {
                                                                    // The surface takes the session's hair mask first.
                                                                    model.initSurface()
                                                                    val tool = model.getActiveTool()
                                                                    if (tool != null) {
                                                                        // The active tool's list item is found by toolId;
                                                                        // without a matching item, activateTool is skipped.
                                                                        val item = model.uiState.value.tools.find { it.toolId == tool.toolId }
                                                                        if (item != null) {
                                                                            // The tool is set again, so its colour is drawn
                                                                            // on the new surface.
                                                                            model.activateTool(tool, item)
                                                                        }
                                                                    }
                                                                } finally {
                                                                    Trace.endSection()
                                                                }
                                                            }
                                                            return uiBinding!!.root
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
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Scroll listeners are cleared through uiBinding before it is nulled, because the !! would
     * throw afterwards; dropping the adapters, scroller and binding keeps them from holding the
     * destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uiBinding!!.hairColorToolsRecyclerView.clearOnScrollListeners()
        groupAdapter = null
        toolsAdapter = null
        gestureScroller = null
        uiBinding = null
    }

    /**
     * Builds and attaches both adapters and the scroller, wires the buttons, seek bar and preview
     * touch, then starts rendering uiState; the scroller is built after the strip adapter and
     * recycler it needs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ToolListAdapter { group ->
            // The tools list scrolls to the group's first tool; the strip follows it.
            focusOnGroup(group.index)
            // indexOfFirst gives -1 when no tool has that group, and the elvis gives -1 when
            // groupAdapter is null; with tools in groups [0, 0, 1, 1], group 1 gives 2.
            val firstTool = groupAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) uiBinding?.hairColorToolsRecyclerView?.smoothScrollToPosition(firstTool)
        }
        val context = requireContext()
        val groupRecyclerView = uiBinding!!.hairColorGroupRecycleView
        gestureScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        toolsAdapter = adapter
        val imageSource = viewModel.assetHelper
        val imageUri = viewModel.sourceUri
        val model = viewModel
        groupAdapter = GroupListAdapter(
            imageSource,
            imageUri
        ) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { model.onSelectItem(item) }
        }

        uiBinding!!.hairColorGroupRecycleView.adapter = toolsAdapter
        // With no item animator, each list resubmission redraws without change animations.
        uiBinding!!.hairColorGroupRecycleView.itemAnimator = null
        uiBinding!!.hairColorToolsRecyclerView.adapter = groupAdapter
        uiBinding!!.hairColorToolsRecyclerView.itemAnimator = null
        // This listener is removed again by clearOnScrollListeners in onDestroyView.
        uiBinding!!.hairColorToolsRecyclerView.addOnScrollListener(toolsScrollListener)
        uiBinding!!.hairColorApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }
        // The brush button opens the hair colour mask destination.
        uiBinding!!.hairColorBrushButton.setOneClickPerDelayListener { findNavController().navigate(R.id.hairColorMaskFragment) }

        val sliderBar = uiBinding!!.hairColorSeekBar
        sliderBar.setCategoryId(ToolCategory.HAIR_COLOR)
        // Hidden until a uiState with isSeekbarEnabled makes it visible.
        sliderBar.visibility = View.INVISIBLE
        // Each change goes to the repository as an Int and to the live surface as a Float; with no
        // active tool, nothing is written.
        sliderBar.setOnSeekBarChangeListener { value ->
            viewModel.getActiveTool()?.let { tool ->
                editorViewModel.toolsRepository.setOpacity(tool, value.toInt())
                editorViewModel.surfaceHolder.hairColorSurfaceManager?.setHairColorToolOpacity(value.toFloat())
            }
        }

        // Fills the bar for any tool that is already active, before the first state arrives.
        bindSeekBar(viewModel.getActiveTool())

        uiBinding!!.hairColorPreviewButton.setOnTouchListener { v, event ->
            // The original hair shows while the button is held down.
            val surfaceManager = editorViewModel.surfaceHolder.hairColorSurfaceManager
            when (event.action) {
                MotionEvent.ACTION_DOWN -> surfaceManager?.setHairColorToolOpacity(0f)
                // On release or cancel the active tool's value is restored, or 0 when no tool is
                // active.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> surfaceManager?.setHairColorToolOpacity((viewModel.getActiveTool()?.value ?: 0).toFloat())
            }
            // Passing the event on keeps the button's own press handling, and its result becomes
            // the listener's return value.
            v.onTouchEvent(event)
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the view lifecycle is at least STARTED and
            // ends when the view is destroyed.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    // onApplyExit gets whether this category ends with applied tools; the rest of
                    // that state is not rendered.
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                toolsAdapter?.submitList(state.groups)
                groupAdapter?.submitList(state.tools)
                // The lists are submitted before this check; only the view updates below need the
                // binding.
                val binding = uiBinding ?: return@collect
                binding.hairColorPreviewButton.isEnabled = state.isPreviewEnabled
                binding.hairColorSeekBar.visibility = if (state.isSeekbarEnabled) View.VISIBLE else View.INVISIBLE
                // The bar's range and value are reset only when the active tool changed, not on
                // every emission.
                if (state.isActiveToolChanged) bindSeekBar(state.activeTool)
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                if (state.showBanner) showFreeBanner(binding.hairColorConfigLayout) else hideFreeBanner(binding.hairColorConfigLayout)
            }
        }
    }

    override fun getFreeBanner(): BottomFreeBanner? = uiBinding?.hairColorFreeBanner

    override fun getToolsLayout(): ConstraintLayout? = uiBinding?.hairColorToolsLayout

    /**
     * The view model itself is handed to the base as the exit applier.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel
}
