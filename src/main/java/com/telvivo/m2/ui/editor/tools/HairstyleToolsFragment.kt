package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener as setOnSafeClickListener
import com.telvivo.m2.databinding.FragmentHairstyleToolsBinding
import com.telvivo.m2.model.category.HairstyleToolsViewModel
import com.telvivo.m2.model.category.HairstyleToolsViewModel.HairstyleBitmapState
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter as ToolListAdapter3
import com.telvivo.m2.ui.editor.tools.adapter.HairstyleToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.items.HairstyleToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class HairstyleToolsFragment : BaseScrollableFragment<HairstyleToolItem, RecyclerView.ViewHolder>() {

    val viewModel: HairstyleToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    var _binding: FragmentHairstyleToolsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. The nullable getters below read
     * _binding directly so they return null instead.
     */
    private val binding get() = _binding!!

    var toolsAdapter: ToolListAdapter3? = null
    var groupAdapter: ToolListAdapter? = null
    var smoothScroller: ToolSmoothScroller? = null
    var isPending = false

    override fun onDestroyView() {
        super.onDestroyView()
        groupAdapter = null
        toolsAdapter = null
        smoothScroller = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Work still in progress when paused is parked as OnPause, so its result waits for onResume.
        val processState = viewModel.hairstyleResultBitmapFlow
        // The compare-and-set retries whenever another writer changed the state between the read
        // and the write. Each pass recomputes from the fresh value.
        do {
            val state = processState.value
            val newState = if (state is HairstyleBitmapState.InProgress) HairstyleBitmapState.OnPause else state
        } while (!processState.compareAndSet(state, newState))
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        val processState = viewModel.hairstyleResultBitmapFlow
        do {
            val state = processState.value
            // OnPause resumes as InProgress. A result parked while paused is applied here and the
            // state becomes Ready. Any other state is written back unchanged.
            val newState = when (state) {
                is HairstyleBitmapState.OnPause -> HairstyleBitmapState.InProgress
                is HairstyleBitmapState.ReadyForApply -> {
                    viewModel.applyResult(state.toolId, state.resultImage, state.mask)
                    HairstyleBitmapState.Ready
                }

                else -> state
            }
        } while (!processState.compareAndSet(state, newState))
    }

    override fun getToolBarHeight(): Int {
        return toolsLayoutHeight.toInt()
    }

    override fun getApplyButton(): ImageView = binding.hairstyleApplyButton

    override fun getCloseButton(): ImageView = binding.hairstyleCloseButton

    /**
     * Returns null once the view is destroyed, unlike getApplyButton and getToolsRecyclerView,
     * which throw.
     */
    override fun getConfigLayout() = _binding?.hairstyleConfigLayout

    override val groupLayout get() = _binding?.hairstyleGroupLayout

    override fun getFreeBanner() = _binding?.hairstyleFreeBanner

    override fun getToolsRecyclerView() = binding.hairstyleToolsRecyclerView

    override fun getToolsLayout() = _binding?.hairstyleToolsLayout

    // Naming is crossed (see onViewCreated): groupAdapter backs the tools list and toolsAdapter
    // the group strip.
    override fun getToolsAdapter() = groupAdapter

    override fun getGroupsAdapter() = toolsAdapter

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

    /**
     * The group index serves as the data type id.
     */
    override fun getGroupIndex(item: HairstyleToolItem) = item.groupIndex

    override fun focusOnGroup(position: Int) {
        val groupsState = viewModel.groupsToolsFlow
        // A missing or already selected group leaves groupsState untouched, but the list still
        // scrolls to the position.
        val group = groupsState.value.groups.firstOrNull { it.index == position }
        if (group != null && !group.isSelected) {
            do {
                val state = groupsState.value
                // Exactly one group ends up selected: the one at position. Every other group is
                // cleared.
                val groups = state.groups.map { it.copy(isSelected = it.index == position) }
            } while (!groupsState.compareAndSet(state, state.copy(groups = groups)))
        }
        smoothScrollTo(position)
    }

    fun smoothScrollTo(position: Int) {
        smoothScroller?.targetPosition = position
        val layoutManager = _binding?.hairstyleGroupRecycleView?.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun onCloseRequested() {
        val state = viewModel.hairstyleBitmapState.value
        // While a hairstyle is being made the close request is ignored.
        if (state !is HairstyleBitmapState.InProgress) {
            getCloseButton().performClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHairstyleToolsBinding.inflate(inflater, container, false)

        val viewModel = viewModel
        val thumbnailCache = viewModel.remoteResults
        // The try/finally closes the trace section even if tool selection throws.
        Trace.beginSection("HairstyleToolsViewModel.init")
        try {
            viewModel.closed = false
            val toolType = viewModel.currentActiveTool?.toolId
            if (toolType != null) {
                // Drop cached results of the hair edit tools before reselecting the tool
                // Keys are gathered into a separate list first, so removal does not touch the
                // cache while it is being filtered.
                val categoryTools = thumbnailCache
                    .filter { it.key in viewModel.hairEditToolsTypes }
                    .map { it.key }
                // If the current tool's result is among those dropped, the last applied tool falls
                // back to none before the tool is reselected below.
                if (categoryTools.contains(toolType)) {
                    viewModel.lastAppliedItem = EditorToolTypes.UNDEFINED
                }
                for (type in categoryTools) {
                    thumbnailCache.remove(type)
                }
                viewModel.onSelectItem(requireContext(), toolType)
            }
        } finally {
            Trace.endSection()
        }
        // A failed tool reported by the view model scrolls the group list to that tool's group.
        this.viewModel.onFailScroller = { toolType: EditorToolTypes ->
            viewModel.uiState.value.tools.firstOrNull { it.toolId == toolType }?.let { smoothScrollTo(it.groupIndex) }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Naming is crossed here: toolsAdapter backs the group list and groupAdapter backs the
        // tool list.
        val adapter = ToolListAdapter3 { group ->
            focusOnGroup(group.index)
            val firstTool = groupAdapter?.currentList?.indexOfFirst { it.groupIndex == group.index } ?: -1
            if (firstTool != -1) _binding?.hairstyleToolsRecyclerView?.smoothScrollToPosition(firstTool)
        }
        val context = requireContext()
        val recyclerView = binding.hairstyleGroupRecycleView
        // Must exist before any smoothScrollTo call. Until then setTargetPosition is skipped.
        smoothScroller = ToolSmoothScroller(context, adapter, recyclerView)
        toolsAdapter = adapter

        groupAdapter = ToolListAdapter(
            viewModel.assetHelper,
            viewModel.sessionManager.getSession().sourceUri
        ) { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(requireContext(), item.toolId) }
        }

        binding.hairstyleGroupRecycleView.adapter = toolsAdapter
        // Without an item animator, list submissions replace rows without change animations.
        binding.hairstyleGroupRecycleView.itemAnimator = null
        binding.hairstyleToolsRecyclerView.adapter = groupAdapter
        binding.hairstyleToolsRecyclerView.itemAnimator = null
        binding.hairstyleToolsRecyclerView.addOnScrollListener(toolsScrollListener)

        binding.hairstyleBrushButton.setOnSafeClickListener {
            findNavController().navigate(R.id.action_hairstyle_to_mask)
        }

        binding.hairstyleApplyButton.setOnSafeClickListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }

        // Holding the button shows the original. CANCEL restores the edit too, in case the gesture
        // is taken away. Returning true keeps the UP event coming to this listener.
        binding.hairstylePreviewButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> showOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> showOriginal(false)
            }
            true
        }

        // These collectors use the view's scope, so they end with onDestroyView. The ?. calls
        // keep emissions without adapters as no-ops.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { toolsAdapter?.submitList(it.groups) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { groupAdapter?.submitList(it.tools) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hairstyleBitmapState.collect { updateProcessState(it) }
        }

        lifecycleScope.launch {
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { updateEditState(it) }
        }

        // The server's errors go to the editor, which shows them.
        lifecycleScope.launch {
            viewModel.remoteErrorBus.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                (it as? RemoteErrorData)?.let(editorViewModel::showRemoteError)
            }
        }
    }

    /** The loading wheel shows while a hairstyle is being made. */
    private fun updateProcessState(state: HairstyleBitmapState) {
        if (state is HairstyleBitmapState.InProgress) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
    }

    private fun updateEditState(state: HairstyleToolsViewModel.HairstyleToolsUiState) {
        if (state.isToolsApplied) {
            onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
            return
        }
        val binding = _binding ?: return
        binding.hairstylePreviewButton.isEnabled = state.isPreviewEnable
        if (state.showBanner) showFreeBanner(binding.hairstyleConfigLayout) else hideFreeBanner(binding.hairstyleConfigLayout)
    }

    /** The source image while held down; the hairstyle's result again when released. */
    private fun showOriginal(show: Boolean) {
        val surfaceManager = editorViewModel.surfaceHolder.hairstyleSurfaceManager ?: return
        val session = viewModel.sessionManager.getSession()
        val result = viewModel.remoteResults[viewModel.lastAppliedItem]
        surfaceManager.setNewHairstyleImage(if (show || result == null) session.originalImageData.image else result)
    }
}
