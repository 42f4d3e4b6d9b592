/*
 * Drives the background tools panel of the photo editor: a strip of tool groups, a list of
 * background tools, an opacity seek bar and apply, close, brush, reset and preview controls.
 * onCreateView looks up every required view by hand, builds the binding, and prepares the view
 * model's renderer with the person mask and the active tool's background unless the tools already
 * count as applied. onViewCreated then creates the adapters and scroller, wires the buttons and
 * seek bar, and starts collectors on the view model's flows that push lists and UI state into the
 * views. onDestroyView cancels the render job and drops every view-bound field, so the getters
 * that use binding!! may only be called between these two callbacks.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.telvivo.m2.core_common.model.defaultPercent
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.editor.tools.adapter.BackgroundToolsAdapter
import com.telvivo.m2.databinding.FragmentBackgroundToolsBinding
import com.telvivo.m2.model.category.BackgroundToolsViewModel
import com.telvivo.m2.core_ui.BaseViewHolder
import unnamed.ContextHelper
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller
import androidx.activity.result.contract.ActivityResultContracts
import com.telvivo.m2.model.category.BackgroundCustomToolState
import com.telvivo.m2.model.category.BackgroundToolsUiState
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener

/**
 * The overrides hand the base class this screen's views, adapters and view model; those built on
 * binding!! throw if called before onCreateView sets the binding or after onDestroyView clears it.
 */
class BackgroundToolsFragment : BaseScrollableFragment<BackgroundToolItem, BaseViewHolder<BackgroundToolItem>>() {

    /**
     * Scoped to this fragment and built through the defaultViewModelProviderFactory override
     * below.
     */
    val viewModel: BackgroundToolsViewModel by viewModels()

    @JvmField
    var binding: FragmentBackgroundToolsBinding? = null

    @JvmField
    var groupAdapter: GroupToolsAdapter? = null

    @JvmField
    var toolsAdapter: BackgroundToolsAdapter? = null

    /**
     * Built around the group adapter and group recycler view; while it is null, scrollToPosition
     * sets no target and passes null to startSmoothScroll.
     */
    @JvmField
    var smoothScroller: GroupsSmoothScroller? = null

    @JvmField
    var freeBanner: BottomFreeBanner? = null

    @JvmField
    var resourceHelper: ContextHelper? = null

    @JvmField
    var isRenderPending = false

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * created, before it starts. A cancelled pick yields a null uri, which is ignored.
     */
    @JvmField
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) viewModel.onCustomImageSelected(uri) }

    override fun getToolsRecyclerView(): RecyclerView {
        return binding!!.backgroundToolsRecyclerView
    }

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return viewModel
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return freeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.backgroundToolsLayout
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.backgroundConfigLayout
    }

    override fun getGroupsAdapter(): GroupToolsAdapter? {
        return groupAdapter
    }

    override fun getToolsAdapter(): ListAdapter<BackgroundToolItem, BaseViewHolder<BackgroundToolItem>>? {
        return toolsAdapter
    }

    override val groupLayout: FrameLayout? get() {
        return binding?.backgroundGroupLayout
    }

    override fun getApplyButton(): ImageView {
        return binding!!.backgroundApplyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.backgroundCloseButton
    }

    override fun getGroupIndex(item: BackgroundToolItem): Int {
        return item.groupIndex
    }

    // Marks the group at the given position as selected (if it is not already) and scrolls to it.
    override fun focusOnGroup(position: Int) {
        // Nothing is written when no group has this index or it is already selected. Otherwise
        // every group's flag is rewritten: with groups 0, 1 and 2 and group 0 selected,
        // focusOnGroup(2) leaves only group 2 selected.
        val groupsState = viewModel.groupsToolsFlow
        val group = groupsState.value.groups.firstOrNull { it.index == position }
        if (group != null && !group.isSelected) {
            groupsState.update { state ->
                state.copy(groups = state.groups.map { it.copy(isSelected = it.index == position) })
            }
        }
        // The strip scrolls even when no group matched the position.
        scrollToPosition(position)
    }

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_background_tools, container, false)
        // id always holds the last view looked up, so the exception at the end names the first
        // missing one; if backgroundCloseButton is absent, id is still backgroundCloseButton when
        // the lookups stop.
        var id = R.id.backgroundApplyButton
        val applyButton = ViewBindings.findChildViewById<View>(view, R.id.backgroundApplyButton) as ImageView?
        if (applyButton != null) {
            id = R.id.backgroundBrushButton
            val brushButton = ViewBindings.findChildViewById<View>(view, R.id.backgroundBrushButton) as MaterialButton?
            if (brushButton != null) {
                id = R.id.backgroundCloseButton
                val closeButton = ViewBindings.findChildViewById<View>(view, R.id.backgroundCloseButton) as ImageView?
                if (closeButton != null) {
                    id = R.id.backgroundConfigLayout
                    val configLayout =
                        ViewBindings.findChildViewById<View>(view, R.id.backgroundConfigLayout) as ConstraintLayout?
                    if (configLayout != null) {
                        id = R.id.backgroundFreeBanner
                        val banner =
                            ViewBindings.findChildViewById<View>(view, R.id.backgroundFreeBanner) as BottomFreeBanner?
                        if (banner != null) {
                            id = R.id.backgroundGroupLayout
                            val groupLayout =
                                ViewBindings.findChildViewById<View>(view, R.id.backgroundGroupLayout) as FrameLayout?
                            if (groupLayout != null) {
                                id = R.id.backgroundGroupRecycleView
                                val groupRecyclerView =
                                    ViewBindings.findChildViewById<View>(view, R.id.backgroundGroupRecycleView) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    id = R.id.backgroundName
                                    // backgroundName and backgroundNavigationLayout must exist,
                                    // but neither is kept in the binding.
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.backgroundName) as TextView?) != null) {
                                        id = R.id.backgroundNavigationLayout
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.backgroundNavigationLayout) as ConstraintLayout?) != null) {
                                            id = R.id.backgroundPreviewButton
                                            val previewButton = ViewBindings.findChildViewById<View>(view, R.id.backgroundPreviewButton) as MaterialButton?
                                            if (previewButton != null) {
                                                id = R.id.backgroundResetButton
                                                val resetButton = ViewBindings.findChildViewById<View>(view, R.id.backgroundResetButton) as MaterialButton?
                                                if (resetButton != null) {
                                                    id = R.id.backgroundSeekBar
                                                    val seekBar = ViewBindings.findChildViewById<View>(view, R.id.backgroundSeekBar) as StartPointSeekBar?
                                                    if (seekBar != null) {
                                                        id = R.id.backgroundToolsLayout
                                                        val toolsLayout = ViewBindings.findChildViewById<View>(view, R.id.backgroundToolsLayout) as ConstraintLayout?
                                                        if (toolsLayout != null) {
                                                            val toolsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.backgroundToolsRecyclerView) as RecyclerView?
                                                            if (toolsRecyclerView != null) {
                                                                // The cast throws ClassCastException if the layout's
                                                                // root is not a ConstraintLayout.
                                                                val root = view as ConstraintLayout
                                                                // Arguments follow the FragmentBackgroundToolsBinding constructor order.
                                                                this.binding = FragmentBackgroundToolsBinding(
                                                                    groupLayout, applyButton, closeButton, root, configLayout,
                                                                    toolsLayout, groupRecyclerView, toolsRecyclerView, banner,
                                                                    seekBar, brushButton, previewButton, resetButton
                                                                )
                                                                freeBanner = banner

                                                                // Prepares the background renderer: the person mask goes on the surface,
                                                                // and the active tool's background is loaded again.
                                                                val toolItems = viewModel.toolItems
                                                                val renderer = viewModel.renderer
                                                                // Reset on every view creation, before the applied
                                                                // check below.
                                                                viewModel.isApplied = false
                                                                // Once the tools count as applied (applied, or paid for
                                                                // at the shop), the renderer is neither initialised nor
                                                                // given the background callback.
                                                                val isRestricted = viewModel.applyToolsFlow.value
                                                                    .isToolsApplied(editorViewModel.billingManager.isPremium().value)
                                                                // With no tool items, initialisation is skipped, but
                                                                // the callback is still set.
                                                                if (!isRestricted && toolItems.isNotEmpty()) {
                                                                    Trace.beginSection("BackgroundToolsViewModel.init.initRenderTools")
                                                                    // The finally block keeps beginSection and
                                                                    // endSection paired even if init or the load throws.
                                                                    try {
                                                                        // Loads the person mask and the default opacity into
                                                                        // the renderer before any background is loaded into
                                                                        // it.
                                                                        renderer.initBackgroundTools(viewModel.maskBitmap, viewModel.defaultOpacity)
                                                                        val tool = viewModel.getActiveTool()
                                                                        // Only an active tool that has an entry in toolItems
                                                                        // under its toolId is reloaded; otherwise the
                                                                        // renderer stays initialised with no background.
                                                                        if (tool != null && toolItems[tool.toolId] != null) {
                                                                            // The transform of a previous item does not carry
                                                                            // over into the item being restored.
                                                                            renderer.resetBackground()
                                                                            // Cancelling the earlier job keeps a single
                                                                            // background load running, and the view model holds
                                                                            // only the newest one.
                                                                            viewModel.renderJob?.cancel(null)
                                                                            // The load runs in viewModelScope, not the view's
                                                                            // lifecycle, so onDestroyView cancels it explicitly.
                                                                            viewModel.renderJob = viewModel.viewModelScope.launch {
                                                                                viewModel.loadBackground(tool)
                                                                            }
                                                                        }
                                                                    } finally {
                                                                        Trace.endSection()
                                                                    }
                                                                }
                                                                if (!isRestricted) renderer.setBackgroundCallback(viewModel.backgroundCallback)
                                                                return this.binding!!.root as ConstraintLayout
                                                            }
                                                            // Set only after this lookup has failed, so the
                                                            // exception names the tools recycler view.
                                                            id = R.id.backgroundToolsRecyclerView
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
        // Reached as soon as any required lookup returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // The render job is cancelled before the base class tears the view down.
        viewModel.renderJob?.cancel(null)
        viewModel.renderJob = null
        super.onDestroyView()
        // The binding is still set at this point because it is cleared only on the last line.
        binding!!.backgroundToolsRecyclerView.clearOnScrollListeners()
        // Adapters, the scroller and the banner are dropped with the view. Any collector that
        // outlives the view then sees null adapters and skips its updates.
        toolsAdapter = null
        groupAdapter = null
        smoothScroller = null
        freeBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping a group selects it and scrolls the strip, then scrolls the tool list to the
        // first tool in that group.
        val adapter = GroupToolsAdapter { group ->
            // The tools list scrolls to the group's first tool; the strip follows it.
            focusOnGroup(group.index)
            // indexOfFirst gives -1 when the group has no tools, and the elvis gives -1 when the
            // adapter is gone; the list does not scroll in either case.
            val firstTool = toolsAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) binding?.backgroundToolsRecyclerView?.smoothScrollToPosition(firstTool)
        }
        val context = requireContext()
        val groupRecyclerView = binding!!.backgroundGroupRecycleView
        // The scroller needs the group adapter and recycler view, so it is built before either is
        // stored or attached.
        smoothScroller = GroupsSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val eventHandler = viewModel.assetHelper
        val photoUri = viewModel.sourceUri
        // A tapped tool is passed to handleSelectingToolsWithAds with its toolId and rewarded
        // flag, with viewModel.onSelectItem as the selection to run.
        toolsAdapter = BackgroundToolsAdapter(eventHandler, photoUri) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item) }
        }

        resourceHelper = ContextHelper(requireContext())

        binding!!.backgroundGroupRecycleView.adapter = groupAdapter
        // With no item animator, the updates from submitList are drawn without change animations
        // on both lists.
        binding!!.backgroundGroupRecycleView.itemAnimator = null
        binding!!.backgroundToolsRecyclerView.adapter = toolsAdapter
        binding!!.backgroundToolsRecyclerView.itemAnimator = null
        // This listener is removed again in onDestroyView.
        binding!!.backgroundToolsRecyclerView.addOnScrollListener(toolsScrollListener)

        // The apply decision gets the current showBanner flag and the apply flow.
        binding!!.backgroundApplyButton.setOneClickPerDelayListener { applyOrOpenPaywall(viewModel.uiState.value.showBanner, viewModel.applyToolsFlow) }
        binding!!.backgroundBrushButton.setOneClickPerDelayListener { findNavController().navigate(R.id.backgroundMaskFragment) }
        // Reset acts on the renderer directly and leaves the view model's state untouched.
        binding!!.backgroundResetButton.setOneClickPerDelayListener { viewModel.renderer.resetBackground() }

        val seekBar = binding!!.backgroundSeekBar
        seekBar.setCategoryId(EditorCategoryTypes.BACKGROUND)
        // Hidden until a UI state arrives with isSeekbarEnabled set.
        seekBar.visibility = View.INVISIBLE
        // Moving the bar does nothing while there is no active tool; otherwise the value goes to
        // the renderer as a float and to the tools repository as an int opacity for that tool.
        seekBar.setOnSeekBarChangeListener { value ->
            viewModel.getActiveTool()?.let { tool ->
                viewModel.renderer.setBackgroundToolOpacity(value.toFloat())
                editorViewModel.toolsRepository.setOpacity(tool, value.toInt())
            }
        }

        // Sets the bar's range and value for a tool that was already active when the view was
        // created.
        viewModel.getActiveTool()?.let { updateSeekBar(it) }
        binding!!.backgroundPreviewButton.setOnTouchListener(originalWhileHeld())

        // Two collectors read the same flow, one feeding the group strip and one the tool list;
        // both end with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.groupsToolsFlow.collect { groupAdapter?.submitList(it.groups) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.groupsToolsFlow.collect { toolsAdapter?.submitList(it.tools) }
        }
        // Each UI state is handed to applyUiState.
        collectStates(viewModel.uiState, null) { applyUiState(it) }
        // The gallery item asks for an image; the picked one becomes the custom background.
        collectStates(viewModel.backgroundCustomFlow, null) { state ->
            if (state == BackgroundCustomToolState.RequestOpenGallery) {
                // The view model is told before the picker opens; the chosen image comes back
                // through activityResultLauncher's callback.
                viewModel.onGalleryOpened()
                activityResultLauncher.launch("image/*")
            }
        }
    }

    /** Renders one UI state; an applied state exits and a pending shop request opens the paywall. */
    private fun applyUiState(state: BackgroundToolsUiState) {
        // When leaveOnAppliedOrShop returns true, the screen is leaving, so the views are not
        // updated.
        if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, viewModel.applyToolsFlow)) return
        // States that arrive after onDestroyView find no binding and are dropped.
        val binding = binding ?: return
        binding.backgroundPreviewButton.isEnabled = state.isPreviewEnabled
        binding.backgroundResetButton.isEnabled = state.isResetEnabled
        binding.backgroundSeekBar.visibility = if (state.isSeekbarEnabled) View.VISIBLE else View.INVISIBLE
        // The seek bar is reconfigured only for states flagged isActiveToolChanged; other states
        // leave its range and progress as they are.
        if (state.isActiveToolChanged) state.activeTool?.let { updateSeekBar(it) }
        // The tip is shown only when it is requested and present; any other state hides it.
        if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
        binding.backgroundConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
    }

    fun scrollToPosition(i: Int) {
        // The target position is set on the scroller before the group layout manager starts it.
        smoothScroller?.setTargetPosition(i)
        val layoutManager = binding!!.backgroundGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun updateSeekBar(effect: EditorTool.ColorMutableTool) {
        binding!!.backgroundSeekBar.let {
            it.defaultValueProgress = -1f
            // The range is set before the value, so setProgress is applied against this segment's
            // bounds and not the previous one's.
            it.setAbsoluteMinDefMaxValue(effect.config.min, effect.config.default, effect.config.max)
            // The default is set after the range so that it falls within the new bounds.
            it.setAbsoluteDefValue(effect.config.default)
            it.setProgress(effect.value, false)
            // The default percentage is derived from the tool's config, the same source as the
            // range.
            it.setDefaultPercent(effect.config.defaultPercent())
        }
    }
}
