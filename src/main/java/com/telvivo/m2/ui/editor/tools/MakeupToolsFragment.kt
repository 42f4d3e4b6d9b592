/*
 * Drives the makeup tools panel: a list of tool groups, a list of makeup tools, an opacity slider,
 * a hold-to-compare button, and buttons to apply, close and open the makeup brush mask.
 * onCreateView binds the views and, when the current category already has applied tools, reselects
 * the active tool. onViewCreated builds the adapters, wires the controls and starts collecting
 * uiState. Slider moves are written both to the tools repository and to the makeup surface. Each
 * uiState emission refreshes the lists and controls, or exits on apply. Views, adapters and
 * scroller live only between onCreateView and onDestroyView.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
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
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool.MutableTool as BeautifyTool
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentMakeupToolsBinding as EditorPanelBinding
import com.telvivo.m2.model.category.MakeupToolsViewModel
import com.telvivo.m2.model.category.MakeupToolsViewModel.Companion.toRenderType
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter as ToolListAdapter3
import com.telvivo.m2.ui.editor.tools.adapter.MakeupToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ViewFinder as ViewLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class MakeupToolsFragment : BaseGroupedToolsFragment() {

    /**
     * Lazily created and scoped to this fragment through the overridden factory below. The first
     * read needs the fragment attached, because that factory calls requireActivity.
     */
    val viewModel: MakeupToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Set in onCreateView and cleared in onDestroyView. Getters that use ?. return null outside
     * that span, while those that use !! throw.
     */
    @JvmField
    var binding: EditorPanelBinding? = null
    /**
     * Adapter of the tools list (makeupToolsRecyclerView), fed state.toolsData.tools by the
     * uiState collector.
     */
    @JvmField
    var groupAdapter: ToolListAdapter? = null
    /**
     * Adapter of the group list (makeupGroupRecycleView), fed state.groups. Tapping a group
     * scrolls that list through toolsTouchHelper.
     */
    @JvmField
    var brushAdapter: ToolListAdapter3? = null
    /**
     * Smooth scroller reused for every group tap; its target position is set right before each
     * scroll starts.
     */
    @JvmField
    var toolsTouchHelper: ToolSmoothScroller? = null
    @JvmField
    var selectionPending: Boolean = false

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return viewModel
    }

    override val groupLayout: FrameLayout? get() {
        return binding?.makeupGroupLayout
    }

    /**
     * The apply and close buttons are unwrapped with !!, so they may be read only while the view
     * exists. The layouts and banner return null instead.
     */
    override fun getApplyButton(): ImageView {
        return binding!!.makeupApplyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.makeupCloseButton
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.makeupConfigLayout
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.makeupFreeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.makeupToolsLayout
    }

    /**
     * Lookups run in the order of the nested ifs, and each stores its id in missingId first, so
     * the exception names the first required view that is absent. For example, with the apply and
     * brush buttons present and makeupCloseButton absent, the message reports makeupCloseButton.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_makeup_tools, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.makeupApplyButton
        val applyButton = ViewLookup.findChildView(R.id.makeupApplyButton, view) as ImageView?
        if (applyButton != null) {
            missingId = R.id.makeupBrushButton
            val brushButton = ViewLookup.findChildView(R.id.makeupBrushButton, view) as MaterialButton?
            if (brushButton != null) {
                missingId = R.id.makeupCloseButton
                val closeButton = ViewLookup.findChildView(R.id.makeupCloseButton, view) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.makeupConfigLayout
                    val configLayout = ViewLookup.findChildView(R.id.makeupConfigLayout, view) as ConstraintLayout?
                    if (configLayout != null) {
                        missingId = R.id.makeupFreeBanner
                        val freeBanner = ViewLookup.findChildView(R.id.makeupFreeBanner, view) as BottomFreeBanner?
                        if (freeBanner != null) {
                            missingId = R.id.makeupGroupLayout
                            val groupLayout = ViewLookup.findChildView(R.id.makeupGroupLayout, view) as FrameLayout?
                            if (groupLayout != null) {
                                missingId = R.id.makeupGroupRecycleView
                                val groupRecyclerView =
                                    ViewLookup.findChildView(R.id.makeupGroupRecycleView, view) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    missingId = R.id.makeupName
                                    // The name and navigation layout must exist but are not kept
                                    // in the binding.
                                    if ((ViewLookup.findChildView(R.id.makeupName, view) as TextView?) != null) {
                                        missingId = R.id.makeupNavigationLayout
                                        if ((ViewLookup.findChildView(R.id.makeupNavigationLayout, view) as ConstraintLayout?) != null) {
                                            missingId = R.id.makeupPreviewButton
                                            val previewButton =
                                                ViewLookup.findChildView(R.id.makeupPreviewButton, view) as MaterialButton?
                                            if (previewButton != null) {
                                                missingId = R.id.makeupSeekBar
                                                val seekBar =
                                                    ViewLookup.findChildView(R.id.makeupSeekBar, view) as StartPointSeekBar?
                                                if (seekBar != null) {
                                                    missingId = R.id.makeupToolsLayout
                                                    val toolsLayout =
                                                        ViewLookup.findChildView(R.id.makeupToolsLayout, view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        missingId = R.id.makeupToolsRecyclerView
                                                        val toolsRecyclerView =
                                                            ViewLookup.findChildView(R.id.makeupToolsRecyclerView, view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            this.binding = EditorPanelBinding(
                                                                view as ConstraintLayout, applyButton, brushButton,
                                                                closeButton, configLayout, freeBanner, groupLayout,
                                                                groupRecyclerView, previewButton, seekBar,
                                                                toolsLayout, toolsRecyclerView
                                                            )
                                                            val toolsViewModel = viewModel
                                                            // A new view always starts with the exit not yet
                                                            // run, even if the view model ran it for the previous
                                                            // view.
                                                            toolsViewModel.closed = false
                                                            // This runs before onViewCreated and its collector,
                                                            // against the view model's current uiState. With
                                                            // applied tools present and an active tool whose id
                                                            // is, say, 7, the first tool in the list with toolId
                                                            // 7 is selected again. No applied tools, no active
                                                            // tool or no list match leaves the selection as it
                                                            // is.
                                                            if (editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty()) {
                                                                val activeTool = toolsViewModel.getActiveTool()
                                                                if (activeTool != null) {
                                                                    toolsViewModel.uiState.value.toolsData.tools
                                                                        .firstOrNull { it.toolId == activeTool.toolId }
                                                                        ?.let { toolsViewModel.onSelectItem(it) }
                                                                }
                                                            }
                                                            return binding!!.root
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
        // getResourceName throws for an unknown id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Clears the adapters, scroller and binding after the base's own teardown. The group tap
     * callback and the collector reach these through ?., so they do nothing once cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        groupAdapter = null
        toolsTouchHelper = null
        brushAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The surface is set up for makeup each time the view is made: back from the lips mask screen, it takes the
        // session's edited mask.
        viewModel.initSurface()
        val context = requireContext()
        val tools = viewModel.assetHelper
        // With no source uri, the adapter gets Uri.EMPTY rather than null.
        val info = viewModel.sourceUri ?: android.net.Uri.EMPTY
        // The tools adapter's tap callback passes the tool id and reward flag to
        // handleSelectingToolsWithAds, with onSelectItem as its block. The item is therefore
        // selected only when that method runs the block.
        val toolsViewModel = viewModel
        // The asset helper and image uri are read once here and kept by the adapter for this
        // view's lifetime.
        val groupAdapter: ToolListAdapter = ToolListAdapter(
            tools,
            info
        ) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { toolsViewModel.onSelectItem(item) }
        }
        // A group tap selects the group in the view model, then points the scroller at group.index
        // and starts it on the group list. With group.index 3, the list scrolls smoothly to
        // position 3. The target is set first because the scroller reads it when the scroll
        // starts.
        val brushAdapter: ToolListAdapter3 = ToolListAdapter3 { group ->
            toolsViewModel.onSelectGroup(group)
            toolsTouchHelper?.targetPosition = group.index
            binding?.makeupGroupRecycleView?.layoutManager?.startSmoothScroll(toolsTouchHelper)
        }
        val brushTouchHelper: ToolSmoothScroller =
            ToolSmoothScroller(context, brushAdapter, binding!!.makeupGroupRecycleView)
        this.groupAdapter = groupAdapter
        this.brushAdapter = brushAdapter
        toolsTouchHelper = brushTouchHelper
        binding!!.makeupToolsRecyclerView.adapter = groupAdapter
        // With no item animator, submitList changes are drawn at once, without change animations.
        binding!!.makeupToolsRecyclerView.itemAnimator = null
        binding!!.makeupGroupRecycleView.adapter = brushAdapter
        binding!!.makeupGroupRecycleView.itemAnimator = null

        binding!!.makeupApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }
        val seekBar = binding!!.makeupSeekBar
        // The slider stays hidden but still takes up layout space until a uiState emission with
        // isSeekBarEnabled makes it visible.
        seekBar.visibility = View.INVISIBLE
        seekBar.setCategoryId(EditorCategoryTypes.MAKEUP)
        // Moves are ignored when there is no active tool. The value is truncated to an Int, so
        // 42.7 stores 42. It goes both to the repository for the active tool and to the surface
        // for the selected list item's render type. The surface step is skipped when no item is
        // selected or the item maps to no render type.
        seekBar.setOnSeekBarChangeListener { value ->
            val tool = viewModel.getActiveTool() ?: return@setOnSeekBarChangeListener
            editorViewModel.toolsRepository.setOpacity(tool, value.toInt())
            selectedRenderType()?.let { editorViewModel.surfaceHolder.makeupSurfaceManager?.setMakeupToolOpacity(it, value.toInt()) }
        }

        // Sets the slider range and value for the tool that is active when the view is made; later
        // changes come from the collector.
        applyToolConfig(viewModel.getActiveTool())
        binding!!.makeupPreviewButton.setOnTouchListener { v, event ->
            // The face without this makeup shows while the button is held down.
            val renderType = selectedRenderType()
            val surfaceManager = editorViewModel.surfaceHolder.makeupSurfaceManager
            if (renderType != null) {
                when (event.action) {
                    // Down sets the selected tool's surface opacity to 0. Up or cancel restores
                    // the active tool's value, or 0 when there is no active tool. Nothing changes
                    // when no render type is selected.
                    MotionEvent.ACTION_DOWN -> surfaceManager?.setMakeupToolOpacity(renderType, 0)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> surfaceManager?.setMakeupToolOpacity(renderType, viewModel.getActiveTool()?.value ?: 0)
                }
            }
            // The event is still passed to the button and its result returned, so the button keeps
            // its own touch handling.
            v.onTouchEvent(event)
        }

        binding!!.makeupBrushButton.setOneClickPerDelayListener { findNavController().navigate(R.id.makeupMaskFragment) }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the view's lifecycle is at least STARTED and
            // completes when that lifecycle is destroyed. Each new view therefore gets its own
            // collection, even though the coroutine runs in the fragment's scope.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                this@MakeupToolsFragment.brushAdapter?.submitList(state.groups)
                this@MakeupToolsFragment.groupAdapter?.submitList(state.toolsData.tools)
                val binding = binding ?: return@collect
                binding.makeupPreviewButton.isEnabled = state.isPreviewEnabled
                binding.makeupBrushButton.isEnabled = state.isBrushEnabled
                binding.makeupSeekBar.visibility = if (state.isSeekBarEnabled) View.VISIBLE else View.INVISIBLE
                // The slider is reconfigured only when the active tool changes, so other emissions
                // do not reset its range and value.
                if (state.isActiveToolChanged) applyToolConfig(state.activeTool)
                // A tip shows only when showTip is set and a tip item exists; otherwise any tip is
                // hidden.
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                if (state.showBanner) showFreeBanner(binding.makeupConfigLayout) else hideFreeBanner(binding.makeupConfigLayout)
            }
        }
    }

    /** The render type of the selected makeup tool, or null for none or the original. */
    private fun selectedRenderType() =
        viewModel.uiState.value.toolsData.tools.firstOrNull { it.isSelected }?.type?.toRenderType()

    /**
     * A null config leaves the slider as it is. Otherwise, for a config with min 0, default 50,
     * max 100 and value 30, the slider gets the range 0 to 100 with 50 as its default and is set
     * to 30. This needs the binding, so it may only run while the view exists.
     */
    fun applyToolConfig(config: BeautifyTool?) {
        if (config == null) {
            return
        }
        val range = config.config
        val slider: StartPointSeekBar = binding!!.makeupSeekBar
        slider.defaultValueProgress = -1f
        val defaultValue = range.default
        slider.setRange(range.min.toDouble(), defaultValue.toDouble(), range.max.toDouble())
        slider.setAbsoluteDefValue(defaultValue)
        slider.setValue(config.value.toFloat(), false)
        // The default's position is passed as a percent derived from the whole range.
        slider.setDefaultPercent(range.defaultPercent())
    }
}
