/*
 * AI beauty panel of the editor: a group strip and a tool list, kept in step with each other, plus
 * a strength slider, a hold-to-preview button and an apply button, all driven by
 * AiBeautyToolsViewModel. onCreateView builds the binding by looking up each required view, and
 * onViewCreated then zooms to the detected face, creates both adapters and their smooth scrollers,
 * and wires the controls. Four flows are collected while the view is at least STARTED: the UI
 * state, forced scroll targets, generation progress and server errors. Tapping a group selects it
 * in groupsToolsFlow through focusOnGroup and scrolls the tool list to that group's first tool.
 * BaseScrollableFragment reaches the adapters, the tool RecyclerView and each item's group index
 * through the overrides at the end.
 */
package com.telvivo.m2.ui.editor.tools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import android.content.Intent
import android.view.MotionEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorCategoryTypes as ToolCategory
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentAiBeautyToolsBinding
import com.telvivo.m2.model.category.AiBeautyToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.category.applyInitialDetection
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.ui.editor.tools.adapter.AiBeautyToolsAdapter as ToolListAdapter3
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter as AsyncListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as SmoothScroller
import com.telvivo.m2.ui.editor.tools.scroller.ToolsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.items.AiBeautyToolItem as AiBeautyItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class AiBeautyToolsFragment : BaseScrollableFragment<AiBeautyItem, BaseViewHolder<AiBeautyItem>>() {

    /**
     * Created in onViewCreated and set to null in onDestroyView, along with the groups adapter and
     * the tool scroller.
     */
    var toolsAdapter: ToolListAdapter3? = null
    /**
     * A FAST scroller made in onViewCreated and reused on every call to scrollToTool, which
     * changes only its target position.
     */
    var toolItemScroller: ToolSmoothScroller? = null
    var groupsScrolling: Boolean = false
    var binding: FragmentAiBeautyToolsBinding? = null
    /**
     * Despite its name, this scroller drives the group strip. It is lateinit, so calling
     * scrollToGroup before onViewCreated builds it throws UninitializedPropertyAccessException.
     */
    lateinit var toolsScroller: SmoothScroller
    private var groupsAdapter: AsyncListAdapter? = null
    /**
     * Resolved through the defaultViewModelProviderFactory override below.
     */
    val aiBeautyViewModel: AiBeautyToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    fun getViewModel(): AiBeautyToolsViewModel = aiBeautyViewModel

    /**
     * Marks the group at position and clears the others. If no group has that position, or it is
     * already selected, the state is left alone. The tool list scrolls in every case.
     */
    override fun focusOnGroup(position: Int) {
        val groupsState = getViewModel().groupsToolsFlow
        val selected = groupsState.value.groups
            .firstOrNull { it.index == position }
        if (selected != null && !selected.isSelected) {
            // Each pass rebuilds the list from the latest value, and compareAndSet only succeeds
            // if no other writer changed the flow in the meantime; otherwise the loop tries again,
            // so a concurrent update is never overwritten with a stale list.
            while (true) {
                val value = groupsState.value
                val groups = value.groups
                // Presized to the group count.
                val list = ArrayList<com.telvivo.m2.ui.items.GroupToolItem>(groups.size)
                for (group in groups) {
                    // Only the group at position gets true here. With groups at positions 0, 1 and
                    // 2 and position = 1, only position 1 gets true.
                    list.add(group.copy(isSelected = group.index == position))
                }
                // Only the groups list is replaced; the copy keeps every other field of the state.
                if (groupsState.compareAndSet(value, value.copy(groups = list)))
                    break
            }
        }
        scrollToGroup(position)
    }

    /**
     * The shared scroller gets the new target and is started on the tool list's layout manager; if
     * that list has no layout manager, nothing scrolls.
     */
    fun scrollToTool(position: Int) {
        toolItemScroller?.targetPosition = position
        binding!!.aiBeautyToolsRecyclerView.layoutManager?.startSmoothScroll(toolItemScroller)
    }

    /**
     * Scrolls the group strip, not the tool list, with the lateinit scroller built in
     * onViewCreated.
     */
    fun scrollToGroup(position: Int) {
        toolsScroller.targetPosition = position
        getGroupsRecyclerView().layoutManager?.startSmoothScroll(toolsScroller)
    }

    /**
     * The required views are looked up in a fixed order, and the first one missing ends the chain.
     * aiBeautyName and aiBeautyNavigationLayout are only checked and are not stored. The binding
     * gets the root plus eleven views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ai_beauty_tools, container, false)
        // id is moved forward before each lookup, so the exception at the end names the first view
        // that was not found.
        var id = R.id.aiBeautyApplyButton
        val applyButton = ViewFinder.findChildView(R.id.aiBeautyApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.aiBeautyCloseButton
            val closeButton = ViewFinder.findChildView(R.id.aiBeautyCloseButton, view) as ImageView?
            if (closeButton != null) {
                id = R.id.aiBeautyConfigLayout
                val configLayout = ViewFinder.findChildView(R.id.aiBeautyConfigLayout, view) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.aiBeautyFreeBanner
                    val freeBanner = ViewFinder.findChildView(R.id.aiBeautyFreeBanner, view) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.aiBeautyGroupLayout
                        val groupLayout = ViewFinder.findChildView(R.id.aiBeautyGroupLayout, view) as FrameLayout?
                        if (groupLayout != null) {
                            id = R.id.aiBeautyGroupRecycleView
                            val groupRecyclerView = ViewFinder.findChildView(R.id.aiBeautyGroupRecycleView, view) as RecyclerView?
                            if (groupRecyclerView != null) {
                                id = R.id.aiBeautyName
                                if ((ViewFinder.findChildView(R.id.aiBeautyName, view) as TextView?) != null) {
                                    id = R.id.aiBeautyNavigationLayout
                                    if ((ViewFinder.findChildView(R.id.aiBeautyNavigationLayout, view) as ConstraintLayout?) != null) {
                                        id = R.id.aiBeautyPreviewButton
                                        val previewButton = ViewFinder.findChildView(R.id.aiBeautyPreviewButton, view) as MaterialButton?
                                        if (previewButton != null) {
                                            id = R.id.aiBeautySlider
                                            val slider = ViewFinder.findChildView(R.id.aiBeautySlider, view) as StartPointSeekBar?
                                            if (slider != null) {
                                                id = R.id.aiBeautyToolPremiumIcon
                                                val premiumIcon = ViewFinder.findChildView(R.id.aiBeautyToolPremiumIcon, view) as ImageView?
                                                if (premiumIcon != null) {
                                                    id = R.id.aiBeautyToolsLayout
                                                    val toolsLayout = ViewFinder.findChildView(R.id.aiBeautyToolsLayout,
                                                        view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.aiBeautyToolsRecyclerView
                                                        val toolsRecyclerView = ViewFinder.findChildView(R.id.aiBeautyToolsRecyclerView,
                                                            view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            // The layout's root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            binding = FragmentAiBeautyToolsBinding(root, applyButton, closeButton,
                                                                configLayout, freeBanner, groupLayout, groupRecyclerView,
                                                                previewButton, slider, premiumIcon, toolsLayout,
                                                                toolsRecyclerView)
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
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The adapters and the tool scroller are dropped before super runs. The scroll listeners are
     * cleared after super but before the binding is nulled, because binding!! must still be set at
     * that point.
     */
    override fun onDestroyView() {
        groupsAdapter = null
        toolsAdapter = null
        toolItemScroller = null
        super.onDestroyView()
        binding!!.aiBeautyToolsRecyclerView.clearOnScrollListeners()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel()
        // Reset so that a recreated view does not start out marked as closed.
        viewModel.closed = false
        // Without face data, the face is not zoomed to.
        val faceData = viewModel.getSession().detectedData
        if (faceData != null) {
            // The zoom is worked out from the face contours and the size of the session's original
            // image.
            viewModel.zoomManager.zoomToFace(faceData.faceContoursData, viewModel.getSession().originalImageData.image.size)
        }
        // A tool tap first goes through handleSelectingToolsWithAds with the tool id and the
        // rewarded flag; the view model's onSelectItem runs only as its callback.
        val toolsListAdapter = ToolListAdapter3 { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item) }
        }
        val context: Context = requireContext()
        // The tools list's scroller is made for this view.
        toolItemScroller = ToolSmoothScroller(context, ToolSmoothScroller.Type.FAST)
        toolsAdapter = toolsListAdapter
        groupsAdapter = AsyncListAdapter { group ->
            // The tools list scrolls to the group's first tool; the strip follows it.
            focusOnGroup(group.index)
            // indexOfFirst gives -1 when no tool belongs to the group or the adapter is gone. With
            // tools in groups [0, 0, 1, 1, 1], tapping group 1 gives 2, and the tool list scrolls
            // to position 2.
            val firstTool = toolsAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) scrollToTool(firstTool)
        }
        // Built after the groups adapter exists, because the scroller is given that adapter and
        // the group strip.
        toolsScroller = SmoothScroller(requireContext(), groupsAdapter!!, binding!!.aiBeautyGroupRecycleView)
        binding!!.aiBeautyToolsRecyclerView.adapter = toolsAdapter
        // Both lists have no item animator, so list updates show up without animation.
        binding!!.aiBeautyToolsRecyclerView.itemAnimator = null
        binding!!.aiBeautyGroupRecycleView.adapter = groupsAdapter
        binding!!.aiBeautyGroupRecycleView.itemAnimator = null
        // The base class's listener stays attached until onDestroyView clears every scroll
        // listener on this list.
        binding!!.aiBeautyToolsRecyclerView.addOnScrollListener(toolsScrollListener)
        binding!!.aiBeautyApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }
        binding!!.aiBeautyPreviewButton.setOnTouchListener { v, event ->
            // The original image shows while the button is held down.
            when (event.action) {
                // Pressing sets the effect strength to 0; release or cancel restores the active
                // tool's value, or 0 when no tool is active.
                MotionEvent.ACTION_DOWN -> viewModel.surfaceManager.setAiBeautyToolMight(0)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.surfaceManager.setAiBeautyToolMight(viewModel.currentActiveTool?.value ?: 0)
            }
            // The event is still passed to the view's own onTouchEvent, so the button's normal
            // press handling and return value are kept.
            v.onTouchEvent(event)
        }
        binding!!.aiBeautySlider.apply {
            setCategoryId(ToolCategory.AI_BEAUTY)
            // The slider starts hidden; the state collector shows it only while a tool is active.
            visibility = View.INVISIBLE
            // Each drag value is truncated to Int and sent both to the repository and to the
            // surface; with no active tool, the drag does nothing.
            setOnSeekBarChangeListener { value ->
                viewModel.currentActiveTool?.let { tool ->
                    viewModel.toolsRepository.setOpacity(tool, value.toInt())
                    viewModel.surfaceManager.setAiBeautyToolMight(value.toInt())
                }
            }
            // Once the finger lifts, the preset is taken again at the value it was left at: applied
            // once off its start, marked for a free user.
            setOnSeekBarUpListener {
                // A tool with no entry in initialItems is skipped.
                viewModel.currentActiveTool?.let { tool ->
                    viewModel.initialItems[tool.toolId]?.let(viewModel::onSelectItem)
                }
            }
        }
        // The state, the forced scroll and the generation progress, each cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch {
            // An applied state exits right away, passing whether this category has any applied
            // tools, and nothing else from that state is rendered.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    onApplyExit(viewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                // The lists are submitted before the binding check, because the adapters are
                // nulled along with the view and calls on them become no-ops.
                groupsAdapter?.submitList(state.groups)
                toolsAdapter?.submitList(state.tools)
                val binding = binding ?: return@collect
                binding.aiBeautyPreviewButton.isEnabled = state.isPreviewEnabled
                binding.aiBeautyToolPremiumIcon.visibility = if (state.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
                val tool = state.activeTool
                // The slider is visible exactly when the state has an active tool.
                binding.aiBeautySlider.visibility = if (tool != null) View.VISIBLE else View.INVISIBLE
                // The range is reconfigured only when the state asks for it and a tool is present,
                // and setProgress here always gets false.
                if (state.needSliderUpdate && tool != null) {
                    binding.aiBeautySlider.apply {
                        defaultValueProgress = -1f
                        setAbsoluteMinDefMaxValue(tool.config.min, tool.config.default, tool.config.max)
                        setAbsoluteDefValue(tool.config.default)
                        setProgress(tool.value, false)
                        setDefaultPercent(tool.config.defaultPercent())
                    }
                }
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                if (state.showBanner) showFreeBanner(binding.aiBeautyConfigLayout) else hideFreeBanner(binding.aiBeautyConfigLayout)
            }
        }
        lifecycleScope.launch {
            viewModel.forceScrollItemFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { item ->
                val position = item?.let { toolsAdapter?.currentList?.indexOf(it) } ?: -1
                if (position != -1) scrollToTool(position)
            }
        }
        lifecycleScope.launch {
            viewModel.inProgressFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // The editor's loading wheel follows each true or false value that is emitted.
                if (it) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
            }
        }
        // The server's errors go to the editor, which shows them.
        lifecycleScope.launch {
            viewModel.remoteErrorBus.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                (it as? RemoteErrorData)?.let(editorViewModel::showRemoteError)
            }
        }
    }

    /**
     * Sets the AI beauty effects up again on the session image each time the screen resumes, but
     * only when the session has face data.
     */
    override fun onResume() {
        // onResume runs after onViewCreated, so the detection is applied on first display and
        // again on each later resume.
        super.onResume()
        val viewModel = getViewModel()
        val faceData = viewModel.getSession().detectedData
        if (faceData != null) {
            viewModel.applyInitialDetection(faceData)
        }
    }

    /**
     * The base class uses each item's group index to relate the tool list to the group strip.
     */
    override fun getGroupIndex(item: AiBeautyItem): Int = item.groupIndex

    override fun getToolsAdapter(): ListAdapter<AiBeautyItem, BaseViewHolder<AiBeautyItem>>? = toolsAdapter

    override fun getGroupsAdapter(): AsyncListAdapter? = groupsAdapter

    override fun getToolsRecyclerView(): RecyclerView = binding!!.aiBeautyToolsRecyclerView

    /**
     * Not an override; used by scrollToGroup and by the scroller built in onViewCreated.
     */
    fun getGroupsRecyclerView(): RecyclerView = binding!!.aiBeautyGroupRecycleView

    override fun getApplyButton(): ImageView = binding!!.aiBeautyApplyButton

    override fun getCloseButton(): ImageView = binding!!.aiBeautyCloseButton

    override fun getConfigLayout(): ConstraintLayout? = binding?.aiBeautyConfigLayout

    override val groupLayout: FrameLayout? get() = binding?.aiBeautyGroupLayout

    override fun getFreeBanner(): BottomFreeBanner? = binding?.aiBeautyFreeBanner

    override fun getToolsLayout(): ConstraintLayout? = binding?.aiBeautyToolsLayout

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = getViewModel()

}
