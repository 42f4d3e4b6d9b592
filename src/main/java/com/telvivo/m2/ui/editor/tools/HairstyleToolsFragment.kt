package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.launch
import unnamed.ContextHelper
import unnamed.FragmentEntryPoint
import com.telvivo.m2.databinding.FragmentHairstyleToolsBinding
import unnamed.HairstyleBaseFragment
import unnamed.HairstyleToolItem
import unnamed.HairstyleToolsViewModel
import unnamed.IdleState
import unnamed.PendingState
import unnamed.ProcessingState
import unnamed.ReadyState
import unnamed.ToolListAdapter
import unnamed.ToolListAdapter3
import unnamed.ToolSession
import unnamed.ToolSmoothScroller
import unnamed.ToolViewHolder
import unnamed.TraceUtils
import unnamed.ViewState
import unnamed.setOnSafeClickListener

@FragmentEntryPoint
class HairstyleToolsFragment : HairstyleBaseFragment<HairstyleToolItem, ToolViewHolder>() {

    val viewModel: HairstyleToolsViewModel by viewModels()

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

    var layoutManager: ContextHelper? = null

    override fun onDestroyView() {
        super.onDestroyView()
        groupAdapter = null
        toolsAdapter = null
        smoothScroller = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Work still processing when paused drops back to ReadyState, so onResume restarts it.
        val processState = viewModel.processState
        // The compare-and-set retries whenever another writer changed the state between the read
        // and the write. Each pass recomputes from the fresh value.
        do {
            val state = processState.value
            val newState = if (state is ProcessingState) ReadyState else state
        } while (!processState.compareAndSet(state, newState))
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        val processState = viewModel.processState
        do {
            val state = processState.value
            // ReadyState resumes as ProcessingState. A PendingState request is started here and
            // the state becomes IdleState. Any other state is written back unchanged.
            val newState = when (state) {
                is ReadyState -> ProcessingState
                is PendingState -> {
                    viewModel.processHairstyle(state.id, state.data, state.dataTypeId)
                    IdleState
                }

                else -> state
            }
        } while (!processState.compareAndSet(state, newState))
    }

    override fun getScale(): Int {
        return scale.toInt()
    }

    override fun getImageView(): ImageView = binding.hairstyleApplyButton

    override fun getImageViewAlt(): ImageView = binding.hairstyleCloseButton

    /**
     * Returns null once the view is destroyed, unlike getImageView and getRecyclerView, which
     * throw.
     */
    override fun getContainer() = _binding?.hairstyleConfigLayout

    override fun getFrameLayout() = _binding?.hairstyleGroupLayout

    override fun getBanner() = _binding?.hairstyleFreeBanner

    override fun getRecyclerView() = binding.hairstyleToolsRecyclerView

    override fun getToolsLayout() = _binding?.hairstyleToolsLayout

    override fun getToolsAdapter() = toolsAdapter

    override fun getGroupAdapter() = groupAdapter

    override fun getBaseViewModel() = viewModel

    /**
     * The group index serves as the data type id.
     */
    override fun getDataTypeId(item: HairstyleToolItem) = item.groupIndex

    override fun selectGroup(position: Int) {
        val groupsState = viewModel.groupsState
        // A missing or already selected group leaves groupsState untouched, but the list still
        // scrolls to the position.
        val group = groupsState.value.groups.firstOrNull { it.position == position }
        if (group != null && !group.isSelected) {
            do {
                val state = groupsState.value
                // Exactly one group ends up selected: the one at position. Every other group is
                // cleared.
                val groups = state.groups.map { it.copy(isSelected = it.position == position) }
            } while (!groupsState.compareAndSet(state, state.copy(groups = groups)))
        }
        smoothScrollTo(position)
    }

    fun smoothScrollTo(position: Int) {
        smoothScroller?.setTargetPosition(position)
        val layoutManager = binding.hairstyleGroupRecycleView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onCloseRequested() {
        val state = viewModel.editController.state.value
        // Outside ViewState the close request is ignored.
        if (state is ViewState) {
            getToolHost().closeTool()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHairstyleToolsBinding.inflate(inflater, container, false)

        val viewModel = viewModel
        val thumbnailCache = viewModel.thumbnailCache
        // The try/finally closes the trace section even if tool selection throws.
        Trace.beginSection(TraceUtils.sectionLabel("HairstyleToolsViewModel.init"))
        try {
            viewModel.isPrepared = false
            val toolType = (viewModel.currentSession as ToolSession?)?.toolType
            if (toolType != null) {
                // Drop cached thumbnails of the current category before reselecting the tool
                val category = viewModel.hairstyleRepository.categoryStore.currentCategory()
                // Keys are gathered into a separate list first, so removal does not touch the
                // cache while it is being filtered.
                val categoryTools = thumbnailCache
                    .filter { viewModel.categoryResolver.categoryOf(it.key) == category }
                    .map { it.key }
                // If the current tool's thumbnail is among those dropped, selection falls back to
                // the default tool before the tool is reselected below.
                if (categoryTools.contains(toolType)) {
                    viewModel.selectedTool = EditorToolTypes.defaultTool()
                }
                for (type in categoryTools) {
                    thumbnailCache.remove(type)
                }
                viewModel.selectTool(toolType)
            }
        } finally {
            Trace.endSection()
        }
        // Group changes reported by the view model scroll the group list to the new position.
        this.viewModel.onGroupChanged = { position: Int ->
            smoothScrollTo(position)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Naming is crossed here: toolsAdapter backs the group list and groupAdapter backs the
        // tool list.
        val adapter = ToolListAdapter3 { position: Int ->
            selectGroup(position)
        }
        val context = requireContext()
        val recyclerView = binding.hairstyleGroupRecycleView
        // Must exist before any smoothScrollTo call. Until then setTargetPosition is skipped.
        smoothScroller = ToolSmoothScroller(context, adapter, recyclerView)
        toolsAdapter = adapter

        groupAdapter = ToolListAdapter(
            viewModel.thumbnailLoader,
            viewModel.sourceUri,
            viewModel::getCachedThumbnail
        ) { toolType, _ ->
            viewModel.selectTool(toolType)
        }

        binding.hairstyleGroupRecycleView.adapter = toolsAdapter
        // Without an item animator, list submissions replace rows without change animations.
        binding.hairstyleGroupRecycleView.itemAnimator = null
        binding.hairstyleToolsRecyclerView.adapter = groupAdapter
        binding.hairstyleToolsRecyclerView.itemAnimator = null
        binding.hairstyleToolsRecyclerView.addOnScrollListener(scrollListener)

        binding.hairstyleBrushButton.setOnSafeClickListener {
            viewModel.openBrush()
        }

        binding.hairstyleApplyButton.setOnSafeClickListener {
            viewModel.applyHairstyle()
        }

        // Holding the button shows the original. CANCEL restores the edit too, in case the gesture
        // is taken away. Returning true keeps the UP event coming to this listener.
        binding.hairstylePreviewButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.showOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.showOriginal(false)
            }
            true
        }

        // These collectors use the fragment's scope rather than the view's. The ?. calls turn
        // emissions after onDestroyView into no-ops.
        lifecycleScope.launch {
            viewModel.groupsState.collect { toolsAdapter?.submitList(it.groups) }
        }

        lifecycleScope.launch {
            viewModel.tools.collect { groupAdapter?.submitList(it) }
        }

        lifecycleScope.launch {
            viewModel.processState.collect { updateProcessState(it) }
        }

        lifecycleScope.launch {
            viewModel.editController.state.collect { updateEditState(it) }
        }
    }
}
