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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccessRules
import unnamed.AnimationFactory
import unnamed.BackgroundToolItem
import unnamed.BackgroundToolsAdapter
import unnamed.BackgroundToolsBinding
import unnamed.BackgroundToolsViewModel
import unnamed.BaseToolsAdapter
import unnamed.BaseToolsFragment
import unnamed.ContextHelper
import unnamed.EditorToolSegment
import unnamed.EventHandlerHolder
import unnamed.Failures
import unnamed.GroupListAdapter
import unnamed.InjectableFragment
import unnamed.ItemClickHandler
import unnamed.RenderMode
import unnamed.ResultCallback
import unnamed.ResultContract
import unnamed.ToolActionHandler
import unnamed.ToolCategory
import unnamed.ToolItemViewHolder
import unnamed.ToolSmoothScroller
import unnamed.TouchListener
import unnamed.TraceUtils
import unnamed.ViewLookup
import unnamed.setSafeOnClickListener

@InjectableFragment
class BackgroundToolsFragment : BaseToolsFragment<BackgroundToolItem, ToolItemViewHolder>() {

    val viewModel: BackgroundToolsViewModel by viewModels()

    @JvmField
    var binding: BackgroundToolsBinding? = null

    @JvmField
    var groupAdapter: GroupListAdapter? = null

    @JvmField
    var toolsAdapter: BackgroundToolsAdapter? = null

    @JvmField
    var smoothScroller: ToolSmoothScroller? = null

    @JvmField
    var freeBanner: BottomFreeBanner? = null

    @JvmField
    var resourceHelper: ContextHelper? = null

    @JvmField
    var isRenderPending = false

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the fragment is created.
     */
    @JvmField
    val activityResultLauncher = registerForActivityResult(ResultContract(2), ResultCallback(this))

    override fun getToolsRecyclerView(): RecyclerView {
        // The binding is non-null only between onCreateView and onDestroyView, so this throws
        // outside that window.
        return binding!!.toolsRecyclerView as RecyclerView
    }

    override fun getFragmentViewModel(): EventHandlerHolder {
        return viewModel
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return freeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        // The nullable getters return null after onDestroyView instead of throwing.
        return binding?.toolsLayout as ConstraintLayout?
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.configLayout as ConstraintLayout?
    }

    override fun getGroupAdapter(): GroupListAdapter? {
        return groupAdapter
    }

    override fun getToolsAdapter(): BaseToolsAdapter? {
        return toolsAdapter
    }

    override fun getGroupLayout(): FrameLayout? {
        return binding?.groupLayout as FrameLayout?
    }

    override fun getApplyButton(): ImageView {
        return binding!!.applyButton as ImageView
    }

    override fun getCloseButton(): ImageView {
        return binding!!.closeButton as ImageView
    }

    override fun getGroupPosition(item: BackgroundToolItem): Int {
        return item.groupPosition
    }

    // Marks the group at the given position as selected (if it is not already) and scrolls to it.
    override fun onGroupSelected(position: Int) {
        val groupsState = viewModel.groupsState
        val group = groupsState.value.groups.firstOrNull { it.position == position }
        if (group != null && !group.selected) {
            // The state is only updated when the group exists and is not selected yet. The map
            // selects every group at `position` and deselects all the others.
            groupsState.update { state ->
                state.copy(groups = state.groups.map { it.copy(selected = it.position == position) })
            }
        }
        // Scrolling happens even when the selection is unchanged or no group has that position.
        scrollToPosition(position)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_background_tools, container, false)
        // The id is set before each lookup, so if a required view is missing, the failure message
        // names the first one that was not found.
        var id = R.id.backgroundApplyButton
        val applyButton = ViewLookup.findChildViewById(R.id.backgroundApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.backgroundBrushButton
            val brushButton = ViewLookup.findChildViewById(R.id.backgroundBrushButton, view) as MaterialButton?
            if (brushButton != null) {
                id = R.id.backgroundCloseButton
                val closeButton = ViewLookup.findChildViewById(R.id.backgroundCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.backgroundConfigLayout
                    val configLayout =
                        ViewLookup.findChildViewById(R.id.backgroundConfigLayout, view) as ConstraintLayout?
                    if (configLayout != null) {
                        id = R.id.backgroundFreeBanner
                        val banner =
                            ViewLookup.findChildViewById(R.id.backgroundFreeBanner, view) as BottomFreeBanner?
                        if (banner != null) {
                            id = R.id.backgroundGroupLayout
                            val groupLayout =
                                ViewLookup.findChildViewById(R.id.backgroundGroupLayout, view) as FrameLayout?
                            if (groupLayout != null) {
                                id = R.id.backgroundGroupRecycleView
                                val groupRecyclerView =
                                    ViewLookup.findChildViewById(R.id.backgroundGroupRecycleView, view) as RecyclerView?
                                if (groupRecyclerView != null) {
                                    id = R.id.backgroundName
                                    // backgroundName is only checked for presence and is not
                                    // stored in the binding.
                                    if ((ViewLookup.findChildViewById(R.id.backgroundName, view) as TextView?) != null) {
                                        id = R.id.backgroundNavigationLayout
                                        // backgroundNavigationLayout is only checked for presence
                                        // and is not stored in the binding.
                                        if ((ViewLookup.findChildViewById(R.id.backgroundNavigationLayout, view) as ConstraintLayout?) != null) {
                                            id = R.id.backgroundPreviewButton
                                            val previewButton = ViewLookup.findChildViewById(
                                                R.id.backgroundPreviewButton,
                                                view
                                            ) as MaterialButton?
                                            if (previewButton != null) {
                                                id = R.id.backgroundResetButton
                                                val resetButton = ViewLookup.findChildViewById(
                                                    R.id.backgroundResetButton,
                                                    view
                                                ) as MaterialButton?
                                                if (resetButton != null) {
                                                    id = R.id.backgroundSeekBar
                                                    val seekBar = ViewLookup.findChildViewById(
                                                        R.id.backgroundSeekBar,
                                                        view
                                                    ) as StartPointSeekBar?
                                                    if (seekBar != null) {
                                                        id = R.id.backgroundToolsLayout
                                                        val toolsLayout = ViewLookup.findChildViewById(
                                                            R.id.backgroundToolsLayout,
                                                            view
                                                        ) as ConstraintLayout?
                                                        if (toolsLayout != null) {
                                                            val toolsRecyclerView = ViewLookup.findChildViewById(
                                                                R.id.backgroundToolsRecyclerView,
                                                                view
                                                            ) as RecyclerView?
                                                            if (toolsRecyclerView != null) {
                                                                val root = view as ConstraintLayout
                                                                val binding = BackgroundToolsBinding(0)
                                                                binding.root = root
                                                                binding.applyButton = applyButton
                                                                binding.brushButton = brushButton
                                                                binding.closeButton = closeButton
                                                                binding.configLayout = configLayout
                                                                binding.groupLayout = groupLayout
                                                                binding.groupRecyclerView = groupRecyclerView
                                                                binding.previewButton = previewButton
                                                                binding.resetButton = resetButton
                                                                binding.seekBar = seekBar
                                                                binding.toolsLayout = toolsLayout
                                                                binding.toolsRecyclerView = toolsRecyclerView
                                                                this.binding = binding
                                                                freeBanner = banner

                                                                // Prepares the background renderer unless access to the tool is restricted.
                                                                val toolItems = viewModel.toolItems
                                                                val renderer = viewModel.renderer
                                                                // The applied flag is cleared every time the view is
                                                                // created, so an earlier session of the tool does
                                                                // not count as applied.
                                                                viewModel.isApplied = false
                                                                // When access is restricted, the renderer is never
                                                                // initialised, given the background callback or
                                                                // started.
                                                                if (!AccessRules.isRestricted(
                                                                        viewModel.accessState.value,
                                                                        viewModel.billing.premiumState().value
                                                                    )
                                                                ) {
                                                                    // With no tool items, initialisation is skipped, but
                                                                    // the callback is still set and the renderer is
                                                                    // still started.
                                                                    if (toolItems.isNotEmpty()) {
                                                                        Trace.beginSection(TraceUtils.sectionName("BackgroundToolsViewModel.init.initRenderTools"))
                                                                        // The finally block keeps beginSection and
                                                                        // endSection paired even if init or applying the
                                                                        // segment throws. An unbalanced section would
                                                                        // corrupt the trace.
                                                                        try {
                                                                            renderer.init(
                                                                                viewModel.projectRepository.currentProject().background.config,
                                                                                viewModel.renderListener
                                                                            )
                                                                            val segment = viewModel.order()
                                                                            if (segment != null) {
                                                                                val item = toolItems[segment.itemId]
                                                                                if (item != null) {
                                                                                    val renderState = viewModel.renderState
                                                                                    // The render state is reset first, so the selection,
                                                                                    // transform, filters and mode of a previous item do
                                                                                    // not carry over into the item being restored.
                                                                                    renderState.clearSelection()
                                                                                    renderState.resetTransform()
                                                                                    renderState.resetFilters()
                                                                                    renderState.setMode(RenderMode.DEFAULT)
                                                                                    renderer.resetBackground()
                                                                                    val itemSegment = viewModel.segments[item.segmentId]
                                                                                    // When the item's segment id has no entry, the
                                                                                    // segment is not applied, but the background still
                                                                                    // loads.
                                                                                    if (itemSegment != null) {
                                                                                        viewModel.applySegment(itemSegment, item)
                                                                                    }
                                                                                    // Any earlier load is cancelled before a new one
                                                                                    // starts, so only one loadBackground runs at a time.
                                                                                    viewModel.renderJob?.cancel(null)
                                                                                    // The job runs in the view model's scope, but
                                                                                    // onDestroyView cancels it, which ties it to the
                                                                                    // view's lifetime.
                                                                                    viewModel.renderJob = viewModel.viewModelScope.launch {
                                                                                        viewModel.loadBackground(segment)
                                                                                    }
                                                                                }
                                                                            }
                                                                        } finally {
                                                                            Trace.endSection()
                                                                        }
                                                                    }
                                                                    renderer.setBackgroundCallback(viewModel.backgroundCallback)
                                                                    renderer.start()
                                                                }
                                                                return this.binding!!.root as ConstraintLayout
                                                            }
                                                            // Unlike the other lookups, this id is assigned only
                                                            // after the tools RecyclerView lookup fails, so the
                                                            // message still names that view.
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
        // Reached only when one of the required views is missing, and `id` holds the resource id
        // of that view.
        Failures.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        // The render job is cancelled and cleared before the base class tears down, so no load
        // finishes against a destroyed view.
        viewModel.renderJob?.cancel(null)
        viewModel.renderJob = null
        super.onDestroyView()
        (binding!!.toolsRecyclerView as RecyclerView).clearOnScrollListeners()
        // Adapters, the scroller and the banner are dropped with the view. The collectors below
        // then see null adapters and skip their updates.
        toolsAdapter = null
        groupAdapter = null
        smoothScroller = null
        freeBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GroupListAdapter(ToolActionHandler(this, 3))
        val context = requireContext()
        val groupRecyclerView = binding!!.groupRecyclerView as RecyclerView
        // The scroller is built on the group list, so scrollToPosition moves the group strip and
        // not the tools list.
        smoothScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val eventHandler = viewModel.toolsEventHandler
        val photoUri = viewModel.selectedPhotoUri
        val itemClickHandler = ItemClickHandler(this, 2)

        toolsAdapter = BackgroundToolsAdapter(eventHandler, photoUri, itemClickHandler)

        resourceHelper = ContextHelper(requireContext())

        (binding!!.groupRecyclerView as RecyclerView).adapter = groupAdapter
        (binding!!.groupRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.toolsRecyclerView as RecyclerView).adapter = toolsAdapter
        (binding!!.toolsRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.toolsRecyclerView as RecyclerView).addOnScrollListener(scrollListener)

        (binding!!.applyButton as ImageView).setSafeOnClickListener(ToolActionHandler(this, 0))
        (binding!!.brushButton as MaterialButton).setSafeOnClickListener(ToolActionHandler(this, 1))
        (binding!!.resetButton as MaterialButton).setSafeOnClickListener(ToolActionHandler(this, 2))

        val seekBar = binding!!.seekBar as StartPointSeekBar
        seekBar.setCategoryId(ToolCategory.BACKGROUND)
        // The seek bar starts hidden, and updateSeekBar only sets its values, not its visibility.
        seekBar.visibility = View.INVISIBLE
        seekBar.setOnSeekBarChangeListener(ResultCallback(this))

        // The seek bar is configured only when order() returns a segment. Otherwise it keeps its
        // initial state.
        viewModel.order()?.let { updateSeekBar(it) }
        (binding!!.previewButton as MaterialButton).setOnTouchListener(TouchListener(this, 4))

        lifecycleScope.launch {
            // Each new groups state replaces the whole list shown by the group adapter.
            viewModel.groupsState.collect { groupAdapter?.submitList(it.groups) }
        }
        lifecycleScope.launch {
            viewModel.toolsState.collect { toolsAdapter?.submitList(it) }
        }
    }

    /**
     * The target is set before startSmoothScroll. If the layout manager is not attached yet, no
     * scroll starts.
     */
    fun scrollToPosition(i: Int) {
        smoothScroller?.setTargetPosition(i)
        val layoutManager = (binding!!.groupRecyclerView as RecyclerView).layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun updateSeekBar(effect: EditorToolSegment) {
        (binding!!.seekBar as StartPointSeekBar).let {
            // A start point of -1 is set before the range, for every segment shown.
            it.startPoint = -1f
            // The range is set before the value, so setValue is applied against this segment's
            // bounds and not the previous one's.
            it.setRange(effect.range.min, effect.range.defaultValue, effect.range.max)
            it.setAbsoluteDefValue(effect.range.defaultValue)
            // The value is set without notifying listeners, so showing a segment does not feed a
            // change back into the editor.
            it.setValue(effect.value, false)
            it.setDefaultPercent(AnimationFactory.defaultPercent(effect.range))
        }
    }
}
