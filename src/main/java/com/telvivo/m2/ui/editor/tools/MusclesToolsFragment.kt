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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import unnamed.BaseToolFragment
import unnamed.ColorStateDefault
import unnamed.ColorStateSingle
import unnamed.ContextHelper
import unnamed.EditorCategory
import unnamed.MusclesSeekBarListener
import com.telvivo.m2.databinding.FragmentMusclesToolsBinding
import unnamed.MusclesToolsViewModel
import unnamed.ToolEntry2
import unnamed.ToolLayoutKeyAlt
import unnamed.ToolListAdapter3
import unnamed.ToolViewModel
import unnamed.TypeTarget
import unnamed.ViewBindingUtils
import unnamed.setOnThrottledClickListener
import unnamed.toDefaultPercent

@TypeTarget
class MusclesToolsFragment : BaseToolFragment() {

    var binding: FragmentMusclesToolsBinding? = null
    var gridAdapter: ContextHelper? = null
    var toolsAdapter: ToolListAdapter3? = null

    /**
     * The view model is scoped to fragmentController rather than this fragment, so its state
     * outlives this view and is shared by everything scoped to the same owner.
     */
    val viewModel: MusclesToolsViewModel by viewModels(ownerProducer = {
        fragmentController
    })

    override val toolController: ToolViewModel
        get() = viewModel

    override val toolsContainer: ConstraintLayout?
        get() = binding?.musclesToolsLayout as ConstraintLayout?

    override val toolBanner: BottomFreeBanner?
        get() = binding?.musclesFreeBanner as BottomFreeBanner?

    override val beforeView: ImageView
        get() {
            // The applyButton and closeButton getters throw if read before onCreateView or after
            // onDestroyView, because binding is null at those times.
            return binding!!.musclesApplyButton as ImageView
        }
    override val afterView: ImageView
        get() {
            return binding!!.musclesCloseButton as ImageView
        }
    override val confirmTitleId: Int
        get() = titleId.toInt()
    override val configLayout: ConstraintLayout?
        get() {
            return binding?.musclesConfigLayout as ConstraintLayout?
        }

    override fun restartLoading() {
        viewModel.startLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_muscles_tools, container, false)

        // Reports the first required child view that is absent from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup fails at once with the resource name of the first absent view, instead of
        // passing a null on to later use.
        val musclesApplyButton = ViewBindingUtils.findChildViewById(R.id.musclesApplyButton, root) as ImageView?
            ?: missingView(R.id.musclesApplyButton)
        val musclesBrushButton = ViewBindingUtils.findChildViewById(R.id.musclesBrushButton, root) as MaterialButton?
            ?: missingView(R.id.musclesBrushButton)
        val musclesCloseButton = ViewBindingUtils.findChildViewById(R.id.musclesCloseButton, root) as ImageView?
            ?: missingView(R.id.musclesCloseButton)
        val musclesConfigLayout = ViewBindingUtils.findChildViewById(R.id.musclesConfigLayout, root) as ConstraintLayout?
            ?: missingView(R.id.musclesConfigLayout)
        val musclesFreeBanner = ViewBindingUtils.findChildViewById(R.id.musclesFreeBanner, root) as BottomFreeBanner?
            ?: missingView(R.id.musclesFreeBanner)
        // musclesName and musclesNavigationLayout are only checked for presence; neither is passed
        // to the binding.
        ViewBindingUtils.findChildViewById(R.id.musclesName, root) as TextView?
            ?: missingView(R.id.musclesName)
        ViewBindingUtils.findChildViewById(R.id.musclesNavigationLayout, root) as ConstraintLayout?
            ?: missingView(R.id.musclesNavigationLayout)
        val musclesNoPointsDetectedLayout =
            ViewBindingUtils.findChildViewById(R.id.musclesNoPointsDetectedLayout, root) as FrameLayout?
                ?: missingView(R.id.musclesNoPointsDetectedLayout)
        val musclesNoPointsDetectedText =
            ViewBindingUtils.findChildViewById(R.id.musclesNoPointsDetectedText, root) as TextView?
                ?: missingView(R.id.musclesNoPointsDetectedText)
        val musclesPreviewButton = ViewBindingUtils.findChildViewById(R.id.musclesPreviewButton, root) as MaterialButton?
            ?: missingView(R.id.musclesPreviewButton)
        val musclesRedoButton = ViewBindingUtils.findChildViewById(R.id.musclesRedoButton, root) as MaterialButton?
            ?: missingView(R.id.musclesRedoButton)
        val musclesSeekBar = ViewBindingUtils.findChildViewById(R.id.musclesSeekBar, root) as StartPointSeekBar?
            ?: missingView(R.id.musclesSeekBar)
        val musclesToolPremiumIcon = ViewBindingUtils.findChildViewById(R.id.musclesToolPremiumIcon, root) as ImageView?
            ?: missingView(R.id.musclesToolPremiumIcon)
        val musclesToolsLayout = ViewBindingUtils.findChildViewById(R.id.musclesToolsLayout, root) as ConstraintLayout?
            ?: missingView(R.id.musclesToolsLayout)
        val musclesToolsRecyclerView =
            ViewBindingUtils.findChildViewById(R.id.musclesToolsRecyclerView, root) as RecyclerView?
                ?: missingView(R.id.musclesToolsRecyclerView)
        val musclesUndoButton = ViewBindingUtils.findChildViewById(R.id.musclesUndoButton, root) as MaterialButton?
            ?: missingView(R.id.musclesUndoButton)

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
        viewModel.isCompleted = false
        // This throws IllegalStateException if the canvas has no touch view yet. Touches on that
        // view are routed to the view model's listener.
        val touchView = checkNotNull(viewModel.canvas.holder.touchView)
        touchView.setOnTouchListener(viewModel.touchListener)
        val isSaving = viewModel.isSaving
        // A save still flagged as running restarts loading, and the flag is cleared so the restart
        // happens once per view creation.
        if (isSaving.value) {
            viewModel.startLoading()
            isSaving.value = false
        }
        return binding!!.root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolsAdapter = ToolListAdapter3 {
            viewModel.setActiveTool(it)
        }
        gridAdapter = ContextHelper(
            requireContext(), ToolLayoutKeyAlt.FAST
        )
        (binding!!.musclesToolsRecyclerView as RecyclerView).adapter = toolsAdapter
        (binding!!.musclesToolsRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.musclesApplyButton as ImageView).setOnThrottledClickListener { viewModel.apply() }

        (binding!!.musclesSeekBar as StartPointSeekBar).apply {
            setCategoryId(EditorCategory.MUSCLES)
            // The seek bar starts hidden; the showSeekBar collector below controls its visibility
            // from then on.
            visibility = View.INVISIBLE
            // Change events and release events get separate listener instances.
            setOnSeekBarChangeListener(MusclesSeekBarListener(this@MusclesToolsFragment))
            setOnSeekBarUpListener(MusclesSeekBarListener(this@MusclesToolsFragment))
        }

        //selectCurrentTool
        val viewModel = viewModel
        val activeMode = viewModel.activeMode
        // The stored selection is restored only if it belongs to the active mode. A default state
        // whose value is not a ToolEntry2, or any other state type, restores nothing.
        val currentTool: ToolEntry2? = when (val state = viewModel.editor.getOrCreateColorData().current.value) {
            is ColorStateDefault -> {
                val item = state.value
                val toolEntry = item as? ToolEntry2
                if (toolEntry == null || item.category != activeMode) null else toolEntry
            }

            is ColorStateSingle -> {
                val item = state.value
                if (item == null || item.category != activeMode) null else item
            }

            else -> null
        }
        if (currentTool != null) {
            // Passing true means the seek bar's range and default are taken from the restored
            // entry.
            applyToolState(currentTool, true)
        }

        (binding!!.musclesPreviewButton as MaterialButton).setOnTouchListener { _, event ->
            this.viewModel.onPreviewTouch(event)
        }
        (binding!!.musclesUndoButton as MaterialButton).setOnThrottledClickListener { this.viewModel.undo() }
        (binding!!.musclesRedoButton as MaterialButton).setOnThrottledClickListener { this.viewModel.redo() }
        (binding!!.musclesBrushButton as MaterialButton).setOnThrottledClickListener { this.viewModel.toggleBrush() }

        // These collectors use lifecycleScope, not the view's lifecycle, so they can run after
        // onDestroyView. The safe calls on binding turn those emissions into no-ops.
        lifecycleScope.launch {
            this@MusclesToolsFragment.viewModel.showSeekBar.collect {
                (binding?.musclesSeekBar as StartPointSeekBar?)?.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
        lifecycleScope.launch {
            this@MusclesToolsFragment.viewModel.noPointsDetected.collect {
                (binding?.musclesNoPointsDetectedLayout as FrameLayout?)?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            this@MusclesToolsFragment.viewModel.visibilityOverride.collect {
                (binding?.musclesToolsLayout as ConstraintLayout?)?.visibility =
                    if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * The seek bar is updated only when updateRange is true; with false this method does nothing.
     */
    fun applyToolState(toolEntry: ToolEntry2, updateRange: Boolean) {
        var isSameTool: Boolean
        val binding = binding!!
        with(binding.musclesSeekBar as StartPointSeekBar) {
            if (updateRange) {
                with(toolEntry) {
                    // The comparison must run before toolId is overwritten. It tells updatePercent
                    // whether the bar already shows this tool type.
                    isSameTool = toolId == toolType
                    toolId = toolType
                    setGradient(toolType)
                    start = -1.0f
                    with(range) {
                        // The range and absolute default are set before updatePercent, so the
                        // current value is applied against the new bounds. defaultPercent is
                        // derived from the same range afterwards.
                        setRange(minValue, defaultValue, maxValue)
                        absoluteDefValue = defaultValue
                    }
                    updatePercent(value, isSameTool)
                    defaultPercent = range.toDefaultPercent()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        // After this, the getters that use binding!! throw, and the collectors' updates are
        // skipped.
        binding = null
    }

}
