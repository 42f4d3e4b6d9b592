/*
 * Runs the muscles tool panel of the photo editor. It builds its view binding by hand, routes the
 * render surface's touches to a view model scoped to this fragment, and wires the tool list,
 * slider, preview, undo, redo, apply and brush controls to that model. The model's uiState flow
 * drives what is shown: the list of tools, which buttons are enabled, the slider's visibility and
 * range, and the exit once tools are applied. The binding exists only between onCreateView and
 * onDestroyView, so members that dereference it with !! must run inside that window. The isSaving
 * flag ties a trip to the mask screen to the reload done when the view is created again.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.defaultPercent
import unnamed.ContextHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.databinding.FragmentMusclesToolsBinding
import com.telvivo.m2.model.category.MusclesToolsViewModel
import com.telvivo.m2.model.items.RemoteErrorData
import unnamed.ToolSpeed
import com.telvivo.m2.ui.editor.tools.adapter.MusclesToolsAdapter
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import kotlinx.coroutines.flow.map

class MusclesToolsFragment : BaseToolsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; it is null at any other time.
     */
    var binding: FragmentMusclesToolsBinding? = null
    var gridAdapter: ContextHelper? = null
    /**
     * Created in onViewCreated, fed by the uiState collector, and dropped in onDestroyView.
     */
    internal var toolsAdapter: MusclesToolsAdapter? = null

    /**
     * Scoped to this fragment, so the model keeps its history and its isSaving flag while the view
     * is destroyed and recreated, as long as the fragment itself stays alive.
     */
    val viewModel: MusclesToolsViewModel by viewModels(ownerProducer = {
        this
    })

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier =
        viewModel

    override fun getToolsLayout(): ConstraintLayout? =
        binding?.musclesToolsLayout

    override fun getFreeBanner(): BottomFreeBanner? =
        binding?.musclesFreeBanner

    /**
     * Throws a NullPointerException when called outside the view's lifetime; the nullable getters
     * around it return null instead.
     */
    override fun getApplyButton(): ImageView {
            return binding!!.musclesApplyButton
    }
    override fun getCloseButton(): ImageView {
            return binding!!.musclesCloseButton
    }
    /**
     * Truncates toolsLayoutHeight toward zero, so 120.9 gives 120.
     */
    override fun getToolBarHeight(): Int =
        toolsLayoutHeight.toInt()
    override fun getConfigLayout(): ConstraintLayout? {
            return binding?.musclesConfigLayout
    }

    /**
     * Loading starts only after the enter animation ends, not at view creation, unless
     * onCreateView finds isSaving set.
     */
    override fun getEnterAnimationOnEndAction() {
        viewModel.startLoading()
    }

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it; the fragment attaches the returned root to
        // container.
        val root = inflater.inflate(R.layout.fragment_muscles_tools, container, false)

        // Reports the first required child view that is absent from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each required child is looked up by ID and cast. A missing child aborts creation through
        // missingView, which names its resource.
        val musclesApplyButton = ViewBindings.findChildViewById<View>(root, R.id.musclesApplyButton) as ImageView?
            ?: missingView(R.id.musclesApplyButton)
        val musclesBrushButton = ViewBindings.findChildViewById<View>(root, R.id.musclesBrushButton) as MaterialButton?
            ?: missingView(R.id.musclesBrushButton)
        val musclesCloseButton = ViewBindings.findChildViewById<View>(root, R.id.musclesCloseButton) as ImageView?
            ?: missingView(R.id.musclesCloseButton)
        val musclesConfigLayout = ViewBindings.findChildViewById<View>(root, R.id.musclesConfigLayout) as ConstraintLayout?
            ?: missingView(R.id.musclesConfigLayout)
        val musclesFreeBanner = ViewBindings.findChildViewById<View>(root, R.id.musclesFreeBanner) as BottomFreeBanner?
            ?: missingView(R.id.musclesFreeBanner)
        ViewBindings.findChildViewById<View>(root, R.id.musclesName) as TextView?
            ?: missingView(R.id.musclesName)
        ViewBindings.findChildViewById<View>(root, R.id.musclesNavigationLayout) as ConstraintLayout?
            ?: missingView(R.id.musclesNavigationLayout)
        val musclesNoPointsDetectedLayout =
            ViewBindings.findChildViewById<View>(root, R.id.musclesNoPointsDetectedLayout) as FrameLayout?
                ?: missingView(R.id.musclesNoPointsDetectedLayout)
        val musclesNoPointsDetectedText =
            ViewBindings.findChildViewById<View>(root, R.id.musclesNoPointsDetectedText) as TextView?
                ?: missingView(R.id.musclesNoPointsDetectedText)
        val musclesPreviewButton = ViewBindings.findChildViewById<View>(root, R.id.musclesPreviewButton) as MaterialButton?
            ?: missingView(R.id.musclesPreviewButton)
        val musclesRedoButton = ViewBindings.findChildViewById<View>(root, R.id.musclesRedoButton) as MaterialButton?
            ?: missingView(R.id.musclesRedoButton)
        val musclesSeekBar = ViewBindings.findChildViewById<View>(root, R.id.musclesSeekBar) as StartPointSeekBar?
            ?: missingView(R.id.musclesSeekBar)
        val musclesToolPremiumIcon = ViewBindings.findChildViewById<View>(root, R.id.musclesToolPremiumIcon) as ImageView?
            ?: missingView(R.id.musclesToolPremiumIcon)
        val musclesToolsLayout = ViewBindings.findChildViewById<View>(root, R.id.musclesToolsLayout) as ConstraintLayout?
            ?: missingView(R.id.musclesToolsLayout)
        val musclesToolsRecyclerView =
            ViewBindings.findChildViewById<View>(root, R.id.musclesToolsRecyclerView) as RecyclerView?
                ?: missingView(R.id.musclesToolsRecyclerView)
        val musclesUndoButton = ViewBindings.findChildViewById<View>(root, R.id.musclesUndoButton) as MaterialButton?
            ?: missingView(R.id.musclesUndoButton)

        // The arguments follow the order of the binding constructor's parameters. The root cast
        // throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = FragmentMusclesToolsBinding(
            root as ConstraintLayout,
            musclesApplyButton,
            musclesBrushButton,
            musclesCloseButton,
            musclesConfigLayout,
            musclesFreeBanner,
            musclesNoPointsDetectedLayout,
            musclesNoPointsDetectedText,
            musclesPreviewButton,
            musclesRedoButton,
            musclesSeekBar,
            musclesToolPremiumIcon,
            musclesToolsLayout,
            musclesToolsRecyclerView,
            musclesUndoButton
        )

        val viewModel = viewModel
        // Cleared on every view creation, including the return from the mask screen.
        viewModel.isCompleted = false
        // The renderer's surface view must exist by this point. checkNotNull throws
        // IllegalStateException when the wrapper or its surface view is null. Once it passes, the
        // surface's touches go to the view model's listener.
        val touchView = checkNotNull(viewModel.surfaceHolder.rendererWrapper?.surfaceView)
        touchView.setOnTouchListener(viewModel.touchListener)
        val isSaving = viewModel.isSaving
        // The flag is cleared after the load starts. Without that, a later recreation of the view
        // would load a second time even though no new trip to the mask screen happened.
        if (isSaving.value) {
            viewModel.startLoading()
            isSaving.value = false
        }
        return binding!!.root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each selection, with byClick telling whether it came from a click, is passed to
        // handleSelectingToolsWithAds. That function receives onSelectItem as a callback, so the
        // adapter never calls the model directly.
        toolsAdapter = MusclesToolsAdapter { item, byClick ->
            handleSelectingToolsWithAds(item.toolId, byClick) { viewModel.onSelectItem(requireContext(), item.toolId) }
        }
        gridAdapter = ContextHelper(
            requireContext(), ToolSpeed.FAST
        )
        binding!!.musclesToolsRecyclerView.adapter = toolsAdapter
        // With no item animator, submitList updates change the rows without animation.
        binding!!.musclesToolsRecyclerView.itemAnimator = null
        binding!!.musclesApplyButton.setOneClickPerDelayListener { viewModel.apply() }

        // The bar stays hidden until the activeTool collector below shows it. Drag values go live
        // to changeOpacity and the release value goes to saveOpacity. Both are truncated to Int,
        // so 42.8 becomes 42.
        binding!!.musclesSeekBar.apply {
            setCategoryId(EditorCategoryTypes.MUSCLES)
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener { viewModel.changeOpacity(it.toInt()) }
            setOnSeekBarUpListener { viewModel.saveOpacity(it.toInt()) }
        }

        //selectCurrentTool
        val viewModel = viewModel
        // The view model's active tool, if any, is restored on the seek bar.
        val currentTool: EditorTool.MutableTool? = viewModel.currentActiveTool
        // updateRange is true here, so the bar takes the tool's range and value even when no state
        // emission asks for a slider update.
        if (currentTool != null) {
            applyToolState(currentTool, true)
        }

        // Holding the button shows the original image, and release or cancel returns to the edited
        // one. The event is still passed to onTouchEvent, so the button keeps its own press
        // handling, and that call's result is the listener's return value.
        binding!!.musclesPreviewButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> this.viewModel.effectManager?.setDrawOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> this.viewModel.effectManager?.setDrawOriginal(false)
            }
            v.onTouchEvent(event)
        }
        // Undo and redo act on the view model's history. Whether they are enabled comes from
        // hasUndo and hasRedo in the uiState collector.
        binding!!.musclesUndoButton.setOneClickPerDelayListener { this.viewModel.historyManager.undo() }
        binding!!.musclesRedoButton.setOneClickPerDelayListener { this.viewModel.historyManager.redo() }
        binding!!.musclesBrushButton.setOneClickPerDelayListener {
            // The screen reloads its effects when the mask screen returns (onCreateView).
            this.viewModel.isSaving.value = true
            // The mask screen receives the id of the tool that is active at the moment of the
            // click.
            findNavController().navigate(`MusclesToolsFragmentDirections$ActionMusclesToMask`(this.viewModel.activeToolId))
        }

        // These collectors use the view's lifecycle scope, so they stop at onDestroyView.
        // The safe calls on binding skip updates when no binding is present.
        viewLifecycleOwner.lifecycleScope.launch {
            this@MusclesToolsFragment.viewModel.uiState.map { it.activeTool != null }.collect {
                binding?.musclesSeekBar?.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The hint uses GONE rather than INVISIBLE, so it takes no layout space while
            // notDetectedTool is null.
            this@MusclesToolsFragment.viewModel.uiState.map { it.notDetectedTool != null }.collect {
                binding?.musclesNoPointsDetectedLayout?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // The list, the undo/redo/preview buttons, the slider's range and the applied state follow the
        // view model's state.
        viewLifecycleOwner.lifecycleScope.launch {
            this@MusclesToolsFragment.viewModel.uiState.collect { state ->
                if (state.isToolsApplied) {
                    // An applied state ends the panel. onApplyExit receives whether the current
                    // category has any applied tools, and this emission skips the list and button
                    // updates; the collector keeps running.
                    onApplyExit(editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty())
                    return@collect
                }
                // The adapter is updated before the binding check because it is held outside the
                // binding.
                toolsAdapter?.submitList(state.tools)
                val binding = binding ?: return@collect
                binding.musclesUndoButton.isEnabled = state.hasUndo
                binding.musclesRedoButton.isEnabled = state.hasRedo
                binding.musclesPreviewButton.isEnabled = state.previewEnable
                // When needSliderUpdate is false, applyToolState leaves the bar as it is, so such
                // emissions keep the slider's current range and position.
                state.activeTool?.let { applyToolState(it, state.needSliderUpdate) }
            }
        }
        // A failed remote result is shown by the editor.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any value on the bus that is not a RemoteErrorData is ignored.
            this@MusclesToolsFragment.viewModel.remoteErrorBus.collect {
                (it as? RemoteErrorData)?.let { error -> editorViewModel.showRemoteError(error) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // INVISIBLE hides the tool bar but keeps its space in the layout.
            this@MusclesToolsFragment.viewModel.visibilityOverride.collect {
                binding?.musclesToolsLayout?.visibility =
                    if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Acts only when updateRange is true; a call with false leaves the bar unchanged. A live
     * binding is required, because the !! below throws otherwise. For example, applying a tool the
     * bar already shows passes true to setProgress, while switching from another tool passes
     * false.
     */
    fun applyToolState(toolEntry: EditorTool.MutableTool, updateRange: Boolean) {
        var isSameTool: Boolean
        val binding = binding!!
        with(binding.musclesSeekBar) seekBar@{
            if (updateRange) {
                with(toolEntry) {
                    // The comparison must run before toolId is overwritten. It tells setProgress
                    // whether the bar already shows this tool type.
                    isSameTool = this@seekBar.toolId == toolId
                    this@seekBar.toolId = toolId
                    setGradient(toolId)
                    defaultValueProgress = -1.0f
                    with(config) {
                        // The range and absolute default are set before setProgress, so the
                        // current value is applied against the new bounds. The default percent is
                        // derived from the same range afterwards.
                        setAbsoluteMinDefMaxValue(min, default, max)
                        setAbsoluteDefValue(default)
                    }
                    setProgress(value, isSameTool)
                    setDefaultPercent(config.defaultPercent())
                }
            }
        }
    }

    /**
     * The view-bound references are dropped after the base class's cleanup. The fragment-scoped
     * view model keeps its state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        binding = null
    }

}
