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
import unnamed.AnimationFactory
import unnamed.Assertions
import unnamed.BaseListAdapter
import unnamed.BaseToolFragment
import unnamed.BaseToolViewModel
import unnamed.BinderViewHolder
import unnamed.ContextHelper
import unnamed.CoroutineLauncher
import unnamed.EditorCategory
import unnamed.EditorPanelBinding
import unnamed.EditorToolSegment
import unnamed.EyesRenderCoroutine
import unnamed.EyesRenderTask
import unnamed.EyesToolItem
import unnamed.EyesToolsAction
import unnamed.EyesToolsCollector
import unnamed.EyesToolsViewModel
import unnamed.GroupListAdapter
import unnamed.LifecycleScopes
import unnamed.PreviewTouchListener
import unnamed.RenderMode
import unnamed.RetainedType
import unnamed.TaggedListenerAdapter
import unnamed.ToolClickCallback
import unnamed.ToolListAdapter
import unnamed.ToolRanges
import unnamed.ToolSmoothScroller
import unnamed.TraceUtils
import unnamed.ViewFinder
import unnamed.ViewModelScopes

/**
 * Editor tool screen for the eyes category.
 */
@RetainedType
class EyesToolsFragment : BaseToolFragment<EyesToolItem, BinderViewHolder>() {

    @JvmField
    var groupAdapter: GroupListAdapter? = null

    @JvmField
    var smoothScroller: ToolSmoothScroller? = null

    @JvmField
    var hasChanges = false

    @JvmField
    var binding: EditorPanelBinding? = null

    @JvmField
    var contextHelper: ContextHelper? = null

    @JvmField
    var toolAdapter: ToolListAdapter? = null

    val viewModel: EyesToolsViewModel by viewModels()

    override fun getGroupLayout(): FrameLayout? {
        return binding?.groupLayout
    }

    /**
     * Marks the group whose groupIndex equals position as the only selected one, then scrolls to
     * it. A position that matches no group leaves the state unchanged but still scrolls.
     */
    override fun selectTool(position: Int) {
        val flow = viewModel.stateFlow

        val item = flow.value.groups.find { it.groupIndex == position }

        item?.let {
            // An already selected group skips the update, so the flow does not emit the same
            // selection again.
            if (!it.isSelected) {
                // update recomputes from the current value, so a concurrent change to the state is
                // not overwritten. Every other group is set to unselected.
                flow.update { current ->
                    current.copy(
                        groups = current.groups.map { group ->
                            group.copy(
                                isSelected = group.groupIndex == position
                            )
                        }
                    )
                }
            }
        }
        scrollToPosition(position)
    }

    /**
     * Items of one group share a view type, so view holders are reused only within that group.
     */
    override fun getItemViewType(item: EyesToolItem): Int {
        return item.groupIndex
    }

    override fun getGroupAdapter(): GroupListAdapter? {
        return groupAdapter
    }

    override fun getToolAdapter(): BaseListAdapter? {
        return toolAdapter
    }

    override fun getToolsRecyclerView(): RecyclerView {
        return binding!!.toolsRecyclerView
    }

    /** Updates the SeekBar UI */
    fun updateSeekBar(state: EditorToolSegment?) {
        // A null segment leaves the seek bar unchanged.
        state?.let {
            val range = it.range
            val seekBar = binding!!.seekBar
            seekBar.lastProgress = -1.0f
            val min = range.min
            val default = range.default
            // The range is set before the default and the value, so both fall within the new
            // tool's bounds and not the previous one's.
            seekBar.setRange(min, default, range.max)
            seekBar.setAbsoluteDefValue(default)
            seekBar.setValue(it.value, false)
            seekBar.setDefaultPercent(ToolRanges.defaultPercent(range))
        }
    }

    fun scrollToPosition(position: Int) {
        smoothScroller?.targetPosition = position
        val layoutManager = binding!!.groupRecyclerView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun getApplyButton(): ImageView {
        return binding!!.applyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.closeButton
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.configLayout
    }

    /**
     * Each required view is looked up by ID, and a missing one goes through missingView instead of
     * building a partial binding. eyesName and eyesNavigationLayout are checked but not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_eyes_tools, container, false)

        val applyButton = ViewFinder.findChildViewById(R.id.eyesApplyButton, view) as ImageView?
            ?: return missingView(view, R.id.eyesApplyButton)
        val brushButton = ViewFinder.findChildViewById(R.id.eyesBrushButton, view) as MaterialButton?
            ?: return missingView(view, R.id.eyesBrushButton)
        val closeButton = ViewFinder.findChildViewById(R.id.eyesCloseButton, view) as ImageView?
            ?: return missingView(view, R.id.eyesCloseButton)
        val configLayout = ViewFinder.findChildViewById(R.id.eyesConfigLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesConfigLayout)
        val freeBanner = ViewFinder.findChildViewById(R.id.eyesFreeBanner, view) as BottomFreeBanner?
            ?: return missingView(view, R.id.eyesFreeBanner)
        val groupLayout = ViewFinder.findChildViewById(R.id.eyesGroupLayout, view) as FrameLayout?
            ?: return missingView(view, R.id.eyesGroupLayout)
        val groupRecyclerView = ViewFinder.findChildViewById(R.id.eyesGroupRecycleView, view) as RecyclerView?
            ?: return missingView(view, R.id.eyesGroupRecycleView)
        ViewFinder.findChildViewById(R.id.eyesName, view) as TextView?
            ?: return missingView(view, R.id.eyesName)
        ViewFinder.findChildViewById(R.id.eyesNavigationLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesNavigationLayout)
        val previewButton = ViewFinder.findChildViewById(R.id.eyesPreviewButton, view) as MaterialButton?
            ?: return missingView(view, R.id.eyesPreviewButton)
        val seekBar = ViewFinder.findChildViewById(R.id.eyesSeekBar, view) as StartPointSeekBar?
            ?: return missingView(view, R.id.eyesSeekBar)
        val toolsLayout = ViewFinder.findChildViewById(R.id.eyesToolsLayout, view) as ConstraintLayout?
            ?: return missingView(view, R.id.eyesToolsLayout)
        val toolsRecyclerView = ViewFinder.findChildViewById(R.id.eyesToolsRecyclerView, view) as RecyclerView?
            ?: return missingView(view, R.id.eyesToolsRecyclerView)

        // The layout root must be a ConstraintLayout, or this cast throws.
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
        // Read once, so every check below sees the same readiness during setup.
        val isRenderReady = viewModel.isRenderReady
        viewModel.isPremium = false
        val toolsById = viewModel.toolsById
        // With no tools loaded, the renderer is left untouched.
        if (toolsById.isNotEmpty()) {
            Trace.beginSection(TraceUtils.sectionName("EyesToolsViewModel.init.initRenderTools"))
            // endSection runs in finally, so the trace section closes even when setup throws.
            try {
                val renderTask = EyesRenderTask(viewModel, 0)
                if (isRenderReady) {
                    renderTask.invoke()
                }
                // A null selection or an unknown toolId skips the renderer reset, and the renderer
                // keeps what it already holds.
                val selection = viewModel.currentSelection()
                if (selection != null) {
                    val item = toolsById[selection.toolId]
                    if (item != null) {
                        val renderer = viewModel.renderer
                        // Reset, selection, history and mode are cleared before the segment is
                        // applied, so state from an earlier tool does not mix into this one.
                        renderer.reset()
                        renderer.clearSelection()
                        renderer.clearHistory()
                        renderer.setMode(RenderMode.DEFAULT)
                        if (isRenderReady) {
                            viewModel.maskRenderer.clear()
                        }
                        // With no matching segment, the render job still launches from the reset
                        // state.
                        val segment = viewModel.segmentsByKey[item.segmentKey]
                        if (segment != null) {
                            viewModel.applySegment(segment, item)
                        }
                        val value = selection.value
                        // The previous job is cancelled first, so only the newest render job keeps
                        // running. The job runs in the view model's scope and outlives the view,
                        // which is why onDestroyView cancels it too.
                        viewModel.renderJob?.cancel(null)
                        viewModel.renderJob = CoroutineLauncher.launch(
                            ViewModelScopes.scopeOf(viewModel), null, null,
                            EyesRenderCoroutine(viewModel, item, value, null), 3
                        )
                    }
                }
            } finally {
                Trace.endSection()
            }
        }

        return binding!!.rootLayout
    }

    private fun missingView(view: View, id: Int): View? {
        Assertions.throwNpe("Missing required view with ID: ${view.resources.getResourceName(id)}")
        return null
    }

    /**
     * The render job is cancelled before super because its scope belongs to the view model, not
     * the view. binding stays set after super because it is cleared only at the end of this
     * method.
     */
    override fun onDestroyView() {
        val viewModel = viewModel
        viewModel.renderJob?.cancel(null)
        viewModel.renderJob = null
        super.onDestroyView()
        binding!!.toolsRecyclerView.clearOnScrollListeners()
        // The fragment can outlive its view, so the adapters, the scroller and the binding are
        // dropped to stop them holding destroyed views.
        toolAdapter = null
        groupAdapter = null
        smoothScroller = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val callback = EyesToolsAction(this, 2)
        val adapter = GroupListAdapter(callback)
        val context = requireContext()
        val groupRecyclerView = binding!!.groupRecyclerView
        smoothScroller = ToolSmoothScroller(context, adapter, groupRecyclerView)
        groupAdapter = adapter

        val assetLoader = viewModel.assetLoader
        val previewUri = viewModel.previewUri
        val clickCallback = ToolClickCallback(this, 7)
        toolAdapter = ToolListAdapter(assetLoader, previewUri, clickCallback, 0.toByte())

        contextHelper = ContextHelper(requireContext())

        binding!!.groupRecyclerView.adapter = groupAdapter
        binding!!.groupRecyclerView.itemAnimator = null

        binding!!.toolsRecyclerView.adapter = toolAdapter
        binding!!.toolsRecyclerView.itemAnimator = null
        // Added here and removed in onDestroyView, so each view carries exactly one listener.
        binding!!.toolsRecyclerView.addOnScrollListener(scrollListener)

        AnimationFactory.setOnClick(binding!!.applyButton, EyesToolsAction(this, 0))
        AnimationFactory.setOnClick(binding!!.brushButton, EyesToolsAction(this, 1))

        binding!!.seekBar.apply {
            setCategoryId(EditorCategory.EYES)
            // INVISIBLE keeps the seek bar's space in the layout, so showing it later does not
            // shift the panel.
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener(TaggedListenerAdapter(this@EyesToolsFragment, 26))
        }
        // Loads the selected tool's range into the seek bar while it is still hidden. A null
        // selection leaves it unconfigured.
        updateSeekBar(viewModel.currentSelection())

        binding!!.previewButton.setOnTouchListener(PreviewTouchListener(this, 12))

        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, null, EyesToolsCollector(this, null, 0), 3)
        CoroutineLauncher.launch(LifecycleScopes.scopeOf(this), null, null, EyesToolsCollector(this, null, 1), 3)
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.freeBanner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.toolsLayout
    }

    override fun getToolViewModel(): BaseToolViewModel {
        return viewModel
    }
}
