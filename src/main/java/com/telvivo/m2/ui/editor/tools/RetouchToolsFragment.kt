/*
 * Builds the retouch tool screen. It inflates the layout, checks that each required child view
 * exists, and wraps them in a binding. It then connects the tool list, apply button, opacity seek
 * bar, hold-to-preview button and undo/redo buttons to the view model and to the retouch surface
 * manager from editorViewModel. A collector on the view model's uiState refreshes these controls
 * and leaves the screen once tools are applied. The binding, adapter and banner fields are filled
 * in onCreateView and onViewCreated and cleared in onDestroyView, so the base class getters only
 * return views between those calls.
 */
package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.telvivo.m2.core_common.model.EditorCategoryTypes as ToolCategory
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.FragmentRetouchToolsBinding as RetouchToolsBinding
import com.telvivo.m2.model.category.RetouchToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.RetouchToolsAdapter as ToolsAdapter
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.RetouchOpacityListener
import unnamed.TypeTarget
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

/**
 * Supplies BaseToolsFragment with its buttons, layouts, banner and exit applier through the
 * overridden getters below.
 */
@TypeTarget
class RetouchToolsFragment : BaseToolsFragment() {
    /**
     * Points to the same view as binding.retouchFreeBanner but is stored on its own; getFreeBanner
     * returns it, so it is null whenever no view exists.
     */
    @JvmField
    var banner: BottomFreeBanner? = null
    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! access outside that
     * window throws.
     */
    @JvmField
    var binding: RetouchToolsBinding? = null
    /**
     * Created in onViewCreated; the uiState collector reaches it with ?. so a missing adapter just
     * skips submitList.
     */
    @JvmField
    var toolsAdapter: ToolsAdapter? = null
    // The view model itself is created lazily on first getViewModel call.
    @get:JvmName("getToolsViewModel")
    private val viewModel: RetouchToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Returns the delegated instance, and reading it for the first time creates it;
     * getViewModelExitApplier returns the same object.
     */
    fun getViewModel(): RetouchToolsViewModel {
        return viewModel
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView, unlike
     * getConfigLayout, which returns null.
     */
    override fun getApplyButton(): ImageView {
        return binding!!.retouchApplyButton
    }

    override fun getCloseButton(): ImageView {
        return binding!!.retouchCloseButton
    }

    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.retouchConfigLayout
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    fun updateUi() {}

    /**
     * Inflates without attaching to the container, then checks the views one after another in a
     * nested chain, so the first missing one ends the chain.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_retouch_tools, container, false)
        // Holds the id of the view being looked up, reported if it is missing.
        var id = R.id.retouchApplyButton
        // Each lookup is preceded by an assignment to id, so a failure anywhere reports the id
        // that was actually missing.
        val applyButton = ViewFinder.findChildView(R.id.retouchApplyButton, root) as ImageView?
        if (applyButton != null) {
            id = R.id.retouchCloseButton
            val closeButton = ViewFinder.findChildView(R.id.retouchCloseButton, root) as ImageView?
            if (closeButton != null) {
                id = R.id.retouchConfigLayout
                val configLayout = ViewFinder.findChildView(R.id.retouchConfigLayout, root) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.retouchFreeBanner
                    val freeBanner = ViewFinder.findChildView(R.id.retouchFreeBanner, root) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.retouchName
                        // The name text and navigation layout are only checked for presence;
                        // neither is passed to the binding.
                        if ((ViewFinder.findChildView(R.id.retouchName, root) as TextView?) != null) {
                            id = R.id.retouchNavigationLayout
                            if ((ViewFinder.findChildView(R.id.retouchNavigationLayout, root) as ConstraintLayout?) != null) {
                                id = R.id.retouchPreviewButton
                                val previewButton = ViewFinder.findChildView(R.id.retouchPreviewButton, root) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.retouchRedoButton
                                    val redoButton = ViewFinder.findChildView(R.id.retouchRedoButton, root) as MaterialButton?
                                    if (redoButton != null) {
                                        id = R.id.retouchSeekBar
                                        val seekBar = ViewFinder.findChildView(R.id.retouchSeekBar, root) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.retouchToolsLayout
                                            val toolsLayout = ViewFinder.findChildView(R.id.retouchToolsLayout, root) as ConstraintLayout?
                                            if (toolsLayout != null) {
                                                id = R.id.retouchToolsRecyclerView
                                                val recyclerView = ViewFinder.findChildView(R.id.retouchToolsRecyclerView, root) as RecyclerView?
                                                if (recyclerView != null) {
                                                    id = R.id.retouchUndoButton
                                                    val undoButton = ViewFinder.findChildView(R.id.retouchUndoButton, root) as MaterialButton?
                                                    if (undoButton != null) {
                                                        // Assumes the layout's root is a ConstraintLayout;
                                                        // any other root would throw ClassCastException
                                                        // rather than the missing-view exception.
                                                        val layout_main = root as ConstraintLayout
                                                        // Arguments are positional and must follow the
                                                        // binding constructor's order of views.
                                                        val binding = RetouchToolsBinding(
                                                        layout_main,
                                                        applyButton,
                                                        closeButton,
                                                        configLayout,
                                                        freeBanner,
                                                        previewButton,
                                                        redoButton,
                                                        seekBar,
                                                        toolsLayout,
                                                        recyclerView,
                                                        undoButton)

                                                        // Both fields are set before returning so
                                                        // onViewCreated can use binding!! and the base class
                                                        // can reach the banner.
                                                        this.binding = binding
                                                        banner = freeBanner
                                                        return layout_main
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
        // Reached when any lookup returns null; for example, a missing seek bar leaves id at
        // retouchSeekBar, and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Nulls the view-holding fields after the view is torn down so the fragment keeps no
     * references to destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        banner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calling the getter here creates the view model if it does not exist yet.
        val viewModel = getViewModel()
        // May be null; every use below goes through ?. so without a surface manager the renderer
        // calls are skipped.
        val surfaceManager = editorViewModel.surfaceHolder.retouchSurfaceManager

        // The finally block keeps beginSection and endSection paired even if tool activation
        // throws.
        Trace.beginSection("RetouchToolsViewModel.init")
        try {
            // The view model set the renderer up for its first tool; the brush (not the eraser)
            // is the instrument the screen starts with.
            val toolEntry = viewModel.currentActiveTool

            // With no active tool, the renderer is left as it is.
            if (toolEntry != null) {
                surfaceManager?.activateRetouchTool(toolEntry, false)
                surfaceManager?.activateRetouchInstrument(BrushInstrumentType.BRUSH)
            }
        } finally {
            Trace.endSection()
        }

        // The adapter callback's second argument is ignored.
        toolsAdapter = ToolsAdapter { item, _, isRewarded ->
            // A tap on the selected tool switches it between the brush and the eraser; another
            // tool starts with the brush.
            val instrument = if (item.isSelected && item.brushType == BrushInstrumentType.BRUSH) BrushInstrumentType.ERASER else BrushInstrumentType.BRUSH
            // The selection is handed over as a lambda, so the base class decides, using the
            // rewarded flag, whether and when onSelectItem runs.
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item, instrument) }
        }

        binding!!.retouchToolsRecyclerView.adapter = toolsAdapter

        // Removing the animator means list updates from submitList are not animated.
        binding!!.retouchToolsRecyclerView.itemAnimator = null

        binding!!.retouchApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                // Apply only sets the flow; leaving the screen happens in the uiState collector
                // once a state with isToolsApplied arrives.
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }

        val startPointSeekBar = binding!!.retouchSeekBar
        startPointSeekBar.setCategoryId(ToolCategory.RETOUCH)
        // The opacity bar starts hidden until the state shows the slider.
        startPointSeekBar.visibility = View.INVISIBLE

        // Change events and release events each get their own listener instance, and both are
        // given this fragment.
        val listener = RetouchOpacityListener(this)
        startPointSeekBar.setOnSeekBarChangeListener(listener)

        val seekbarUpListener = RetouchOpacityListener(this)
        startPointSeekBar.setOnSeekBarUpListener(seekbarUpListener)

        val interruptButton = binding!!.retouchPreviewButton
        interruptButton.setOnTouchListener { v, event ->
            // The original image is drawn while the button is held down.
            when (event.action) {
                // ACTION_CANCEL is handled like ACTION_UP so the tool is restored even when the
                // gesture is taken away before release; the active tool is read again at that
                // moment.
                MotionEvent.ACTION_DOWN -> surfaceManager?.activateRetouchTool(null, false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> surfaceManager?.activateRetouchTool(viewModel.currentActiveTool, false)
            }
            // Passing the event on to the view's own handling keeps the button's pressed state and
            // returns its consumed result.
            v.onTouchEvent(event)
        }

        val undoButton = binding!!.retouchUndoButton
        // Undo and redo only go to the history manager; the buttons' enabled states come back
        // through hasUndo and hasRedo in uiState.
        undoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }

        val redoButton = binding!!.retouchRedoButton
        redoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }

        // flowWithLifecycle on the view's lifecycle collects only while the view is at least
        // STARTED and stops for good when the view is destroyed.
        lifecycleScope.launch {
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state.isToolsApplied) {
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                toolsAdapter?.submitList(state.tools)
                // Stops this emission if the view has already been released.
                val binding = binding ?: return@collect
                binding.retouchUndoButton.isEnabled = state.hasUndo
                binding.retouchRedoButton.isEnabled = state.hasRedo
                binding.retouchPreviewButton.isEnabled = state.previewEnable
                // INVISIBLE rather than GONE keeps the slider's space in the layout.
                binding.retouchSeekBar.visibility = if (state.showSlider) View.VISIBLE else View.INVISIBLE
                // The bar is reconfigured on each emission that has an active tool, in order:
                // range, default, progress, then default percent. Example: with config min 0,
                // default 50, max 100 and value 30, the bar spans 0 to 100 with default 50 at
                // progress 30.
                state.activeTool?.let { tool ->
                    binding.retouchSeekBar.apply {
                        defaultValueProgress = -1f
                        setAbsoluteMinDefMaxValue(tool.config.min, tool.config.default, tool.config.max)
                        setAbsoluteDefValue(tool.config.default)
                        setProgress(tool.value, state.showNumbers)
                        setDefaultPercent(tool.config.defaultPercent())
                    }
                }
                // A tip is shown only when showTip is set and a tipItem exists; otherwise any tip
                // is hidden.
                if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
                // The base class shows or hides the banner relative to the config layout.
                if (state.showBanner) showFreeBanner(binding.retouchConfigLayout) else hideFreeBanner(binding.retouchConfigLayout)
            }
        }
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return banner
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return binding?.retouchToolsLayout
    }

    /**
     * Returns the view model itself, which implements ToolsViewModelExitApplier.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return getViewModel()
    }
}
