/*
 * Runs the filters tool panel of the photo editor: a strip of filter groups, a scrolling list of
 * filters, an opacity seek bar, and apply, close and hold-to-compare preview buttons. onCreateView
 * only looks up the required views and builds the binding. onViewCreated builds the adapters and
 * the shared group scroller and wires the buttons and the seek bar; it then sends each UI state to
 * applyUiState through the base helper collectStates. Applying, opening the paywall, exiting and
 * the compare gesture go through the base helpers applyOrOpenPaywall, leaveOnAppliedOrShop and
 * originalWhileHeld. The view model's render job is cancelled when the view is destroyed, and its
 * renderer is asked to redraw on each resume.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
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
import kotlinx.coroutines.flow.update
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.core_ui.BaseViewHolder
import unnamed.ContextHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.model.category.FiltersToolsViewModel
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter
import com.telvivo.m2.ui.editor.tools.adapter.FiltersToolsAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller
import com.telvivo.m2.databinding.FragmentFiltersToolsBinding
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.model.category.FiltersToolsUiState

/**
 * Editor tool screen for the filters category.
 */
class FiltersToolsFragment : BaseScrollableFragment<FilterToolItem, BaseViewHolder<FilterToolItem>>() {

    /**
     * Made once per view and retargeted by scrollToPosition before each strip scroll.
     */
    @JvmField
    var smoothScroller: GroupsSmoothScroller? = null

    @JvmField
    var hasChanges = false

    /**
     * Created again from the fragment's context on each onViewCreated.
     */
    @JvmField
    var contextHelper: ContextHelper? = null

    /**
     * Set in onCreateView and cleared as the last step of onDestroyView; the binding!! accessors
     * throw outside that window.
     */
    @JvmField
    var binding: FragmentFiltersToolsBinding? = null

    @JvmField
    var toolAdapter: FiltersToolsAdapter? = null

    /**
     * Built around the group-tap callback and exposed through getGroupsAdapter; it is null while
     * there is no view.
     */
    @JvmField
    var groupAdapter: GroupToolsAdapter? = null

    /**
     * Scoped to this fragment and created through the factory supplied by
     * defaultViewModelProviderFactory.
     */
    val viewModel: FiltersToolsViewModel by viewModels()

    override val groupLayout: FrameLayout? get() {
        return binding?.filtersGroupLayout
    }

    /**
     * Marks the group whose index equals position as the only selected one. An unknown
     * position changes no state but still scrolls.
     */
    override fun focusOnGroup(position: Int) {
        val flow = viewModel.groupsToolsFlow

        val item = flow.value.groups.find { it.index == position }

        item?.let {
            // An already selected group needs no rewrite. Otherwise, with groups 0..3 and group 1
            // selected, position 2 leaves only group 2 selected.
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

    override fun getGroupIndex(item: FilterToolItem): Int {
        return item.groupIndex
    }

    override fun getGroupsAdapter(): GroupToolsAdapter? {
        return groupAdapter
    }

    override fun getToolsAdapter(): ListAdapter<FilterToolItem, BaseViewHolder<FilterToolItem>>? {
        return toolAdapter
    }

    override fun getToolsRecyclerView(): RecyclerView {
        return binding!!.filtersToolsRecyclerView
    }

    /**
     * Points the shared scroller at position and starts it on the strip's layout manager; no
     * scroll starts if the strip has no layout manager.
     */
    fun scrollToPosition(position: Int) {
        smoothScroller?.targetPosition = position
        val layoutManager = binding!!.filtersGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun getApplyButton(): ImageView {
        return binding!!.filtersApplyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.filtersCloseButton
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.filtersConfigLayout
    }

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Every listed child view must exist, or missingView throws with its resource name.
     * filtersName and filtersNavigationLayout are only checked and are not kept in the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filters_tools, container, false)

        val applyButton = ViewBindings.findChildViewById<View>(view, R.id.filtersApplyButton) as ImageView?
            ?: return missingView(view, R.id.filtersApplyButton)
        val closeButton = ViewBindings.findChildViewById<View>(view, R.id.filtersCloseButton) as ImageView?
            ?: return missingView(view, R.id.filtersCloseButton)
        val configLayout = ViewBindings.findChildViewById<View>(view, R.id.filtersConfigLayout) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersConfigLayout)
        val freeBanner = ViewBindings.findChildViewById<View>(view, R.id.filtersFreeBanner) as BottomFreeBanner?
            ?: return missingView(view, R.id.filtersFreeBanner)
        val groupLayout = ViewBindings.findChildViewById<View>(view, R.id.filtersGroupLayout) as FrameLayout?
            ?: return missingView(view, R.id.filtersGroupLayout)
        val groupRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.filtersGroupRecycleView) as RecyclerView?
            ?: return missingView(view, R.id.filtersGroupRecycleView)
        ViewBindings.findChildViewById<View>(view, R.id.filtersName) as TextView?
            ?: return missingView(view, R.id.filtersName)
        ViewBindings.findChildViewById<View>(view, R.id.filtersNavigationLayout) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersNavigationLayout)
        val previewButton = ViewBindings.findChildViewById<View>(view, R.id.filtersPreviewButton) as MaterialButton?
            ?: return missingView(view, R.id.filtersPreviewButton)
        val seekBar = ViewBindings.findChildViewById<View>(view, R.id.filtersSeekBar) as StartPointSeekBar?
            ?: return missingView(view, R.id.filtersSeekBar)
        val toolsLayout = ViewBindings.findChildViewById<View>(view, R.id.filtersToolsLayout) as ConstraintLayout?
            ?: return missingView(view, R.id.filtersToolsLayout)
        val toolsRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.filtersToolsRecyclerView) as RecyclerView?
            ?: return missingView(view, R.id.filtersToolsRecyclerView)

        // The inflated root must be a ConstraintLayout; the cast throws otherwise.
        val rootLayout = view as ConstraintLayout
        binding = FragmentFiltersToolsBinding(
            rootLayout,
            applyButton,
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
        return rootLayout
    }

    /**
     * It always throws, so callers never get its declared View? result; that type only lets the
     * elvis branches compile.
     */
    private fun missingView(view: View, id: Int): View? {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        val viewModel = viewModel
        // The view model's render job is cancelled and its reference cleared before the base
        // teardown runs.
        viewModel.renderJob?.cancel(null)
        viewModel.renderJob = null
        super.onDestroyView()
        // Removes toolsScrollListener, which onViewCreated added to the filters list.
        binding!!.filtersToolsRecyclerView.clearOnScrollListeners()
        toolAdapter = null
        groupAdapter = null
        smoothScroller = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        // Asks the renderer for a fresh frame each time the fragment resumes.
        viewModel.renderer.requestRender()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the view model's isPremium flag to false each time a view is created.
        viewModel.isPremium = false

        val adapter = GroupToolsAdapter { group ->
            // The tools list scrolls to the group's first tool; the strip follows it.
            focusOnGroup(group.index)
            // This is -1 when the group has no filters or the adapter is gone, and then the list
            // stays put. For example, with filters in groups [0, 1, 1], tapping group 1 gives 1.
            val firstTool = toolAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) binding?.filtersToolsRecyclerView?.smoothScrollToPosition(firstTool)
        }
        val context = requireContext()
        val groupRecyclerView = binding!!.filtersGroupRecycleView
        smoothScroller = GroupsSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val assetLoader = viewModel.assetHelper
        val previewBitmap = viewModel.sourceImageData
        // The filter previews are drawn from the view model's source image data; taps go through
        // handleSelectingToolsWithAds, with onSelectItem as the action.
        toolAdapter = FiltersToolsAdapter(assetLoader, previewBitmap) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item) }
        }

        contextHelper = ContextHelper(requireContext())

        binding!!.filtersGroupRecycleView.adapter = groupAdapter
        binding!!.filtersGroupRecycleView.itemAnimator = null

        binding!!.filtersToolsRecyclerView.adapter = toolAdapter
        // With no item animator, submitted lists redraw without change animations.
        binding!!.filtersToolsRecyclerView.itemAnimator = null
        binding!!.filtersToolsRecyclerView.addOnScrollListener(toolsScrollListener)

        // The current banner flag decides whether applyOrOpenPaywall applies the tools through
        // applyToolsFlow or opens the paywall.
        binding!!.filtersApplyButton.setOneClickPerDelayListener { applyOrOpenPaywall(viewModel.uiState.value.showBanner, viewModel.applyToolsFlow) }

        binding!!.filtersSeekBar.apply {
            setCategoryId(EditorCategoryTypes.FILTERS)
            visibility = View.INVISIBLE
            // Only an active tool takes the value: it goes to the renderer first and then to the
            // repository, both as an Int opacity.
            setOnSeekBarChangeListener { value ->
                viewModel.currentActiveTool?.let { tool ->
                    viewModel.renderer.setFiltersToolOpacity(value.toInt())
                    editorViewModel.toolsRepository.setOpacity(tool, value.toInt())
                }
            }
        }

        // The compare gesture comes from the base helper originalWhileHeld.
        binding!!.filtersPreviewButton.setOnTouchListener(originalWhileHeld())

        // Each UI state emitted by the view model is rendered by applyUiState.
        collectStates(viewModel.uiState, null) { applyUiState(it) }
    }

    /** Renders one UI state; an applied state exits and a pending shop request opens the paywall. */
    private fun applyUiState(state: FiltersToolsUiState) {
        if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, viewModel.applyToolsFlow)) return
        groupAdapter?.submitList(state.groups)
        toolAdapter?.submitList(state.tools)
        // The lists are submitted first; the view updates after this stop if the binding is
        // already cleared.
        val binding = binding ?: return
        binding.filtersPreviewButton.isEnabled = state.isPreviewEnabled
        // Here the bar's visibility follows isSeekbarEnabled, not the presence of an active tool.
        binding.filtersSeekBar.visibility = if (state.isSeekbarEnabled) View.VISIBLE else View.INVISIBLE
        // The bar is rebound only when the active tool changes, so other states leave the user's
        // position alone.
        if (state.isActiveToolChanged) bindSeekBar(state.activeTool)
        if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
        binding.filtersConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
    }

    /** A null tool leaves the bar untouched; the range goes in before the value. */
    private fun bindSeekBar(tool: EditorTool.MutableTool?) {
        if (tool == null) return
        val range = tool.config
        binding!!.filtersSeekBar.apply {
            defaultValueProgress = -1f
            setAbsoluteMinDefMaxValue(range.min, range.default, range.max)
            setAbsoluteDefValue(range.default)
            setProgress(tool.value, false)
            setDefaultPercent(range.defaultPercent())
        }
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.filtersFreeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.filtersToolsLayout
    }

    /**
     * The view model itself handles the exit.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return viewModel
    }
}
