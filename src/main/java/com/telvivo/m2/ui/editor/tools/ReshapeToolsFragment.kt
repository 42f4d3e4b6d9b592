/*
 * Runs the reshape tool panel. It builds its binding by hand, initialises a view model scoped to
 * this fragment once the view exists, and wires the tool list, apply, preview, slider, undo and
 * redo controls to that model. One uiState collector updates the list and, when asked, the
 * slider's range and radius; it leaves the panel when tools are applied or a shop request is
 * pending. While the view exists, the editor's gesture handler is the empty one, and onDestroyView
 * puts the common handler back, so these two callbacks must stay paired. The binding and banner
 * fields are valid only between onCreateView and onDestroyView.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import unnamed.ContextHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.databinding.FragmentReshapeToolsBinding
import com.telvivo.m2.model.category.ReshapeToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.ui.editor.tools.adapter.ReshapeToolsAdapter
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener

class ReshapeToolsFragment : BaseToolsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; null outside the view's lifetime.
     */
    var binding: FragmentReshapeToolsBinding? = null

    var toolsAdapter: ReshapeToolsAdapter? = null

    var gridAdapter: ContextHelper? = null

    /**
     * Kept apart from the binding and returned by getFreeBanner; it is set and cleared together
     * with the binding.
     */
    var banner: BottomFreeBanner? = null

    /**
     * Scoped to this fragment, so its state survives the view being recreated.
     */
    val viewModel: ReshapeToolsViewModel by viewModels(
        ownerProducer = { this }
    )

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier =
        viewModel
    override fun getToolsLayout(): ConstraintLayout? =
        binding?.reshapeToolsLayout

    override fun getFreeBanner(): BottomFreeBanner? =
        banner

    /**
     * Throws a NullPointerException when called outside the view's lifetime.
     */
    override fun getApplyButton(): ImageView {
            return binding!!.reshapeApplyButton
        }
    override fun getCloseButton(): ImageView {
            return binding!!.reshapeCloseButton
        }
    /**
     * Truncates toolsLayoutHeight toward zero, so 96.6 gives 96.
     */
    override fun getToolBarHeight(): Int =
        toolsLayoutHeight.toInt()
    override fun getConfigLayout(): ConstraintLayout? {
            return binding?.reshapeConfigLayout
        }

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_reshape_tools, container, false)

        // Reports the first required child view that is absent from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each child is looked up by ID and cast. A missing child aborts creation with a
        // NullPointerException that names its resource.
        val reshapeApplyButton = ViewBindings.findChildViewById<View>(root, R.id.reshapeApplyButton) as ImageView?
            ?: missingView(R.id.reshapeApplyButton)
        val reshapeCloseButton = ViewBindings.findChildViewById<View>(root, R.id.reshapeCloseButton) as ImageView?
            ?: missingView(R.id.reshapeCloseButton)
        val reshapeConfigLayout = ViewBindings.findChildViewById<View>(root, R.id.reshapeConfigLayout) as ConstraintLayout?
            ?: missingView(R.id.reshapeConfigLayout)
        val reshapeFreeBanner = ViewBindings.findChildViewById<View>(root, R.id.reshapeFreeBanner) as BottomFreeBanner?
            ?: missingView(R.id.reshapeFreeBanner)
        ViewBindings.findChildViewById<View>(root, R.id.reshapeName) as TextView?
            ?: missingView(R.id.reshapeName)
        ViewBindings.findChildViewById<View>(root, R.id.reshapeNavigationLayout) as ConstraintLayout?
            ?: missingView(R.id.reshapeNavigationLayout)
        val reshapePreviewButton = ViewBindings.findChildViewById<View>(root, R.id.reshapePreviewButton) as MaterialButton?
            ?: missingView(R.id.reshapePreviewButton)
        val reshapeRedoButton = ViewBindings.findChildViewById<View>(root, R.id.reshapeRedoButton) as MaterialButton?
            ?: missingView(R.id.reshapeRedoButton)
        val reshapeSeekBar = ViewBindings.findChildViewById<View>(root, R.id.reshapeSeekBar) as StartPointSeekBar?
            ?: missingView(R.id.reshapeSeekBar)
        val reshapeToolPremiumIcon = ViewBindings.findChildViewById<View>(root, R.id.reshapeToolPremiumIcon) as ImageView?
            ?: missingView(R.id.reshapeToolPremiumIcon)
        val reshapeToolsLayout = ViewBindings.findChildViewById<View>(root, R.id.reshapeToolsLayout) as ConstraintLayout?
            ?: missingView(R.id.reshapeToolsLayout)
        val reshapeToolsRecyclerView =
            ViewBindings.findChildViewById<View>(root, R.id.reshapeToolsRecyclerView) as RecyclerView?
                ?: missingView(R.id.reshapeToolsRecyclerView)
        val reshapeUndoButton = ViewBindings.findChildViewById<View>(root, R.id.reshapeUndoButton) as MaterialButton?
            ?: missingView(R.id.reshapeUndoButton)

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootLayout = root as ConstraintLayout
        binding = FragmentReshapeToolsBinding(
            rootLayout,
            reshapeApplyButton,
            reshapeCloseButton,
            reshapeConfigLayout,
            reshapeFreeBanner,
            reshapePreviewButton,
            reshapeRedoButton,
            reshapeSeekBar,
            reshapeToolPremiumIcon,
            reshapeToolsLayout,
            reshapeToolsRecyclerView,
            reshapeUndoButton
        )
        banner = reshapeFreeBanner

        return rootLayout
    }

    /**
     * super runs first, and only then are the view-bound fields released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        gridAdapter = null
        binding = null
        banner = null
        // This restores the editor's common gesture handler, replacing the empty one installed at
        // the end of onViewCreated.
        val editor = editorViewModel
        editor.gestureHandler = editor.commonGestureHandler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reshapeModel = viewModel
        // On opening, the first tool is applied: the effect manager draws it over the photo, and the surface's
        // touches reach it.
        reshapeModel.init()

        gridAdapter = ContextHelper(requireContext())
        // The first callback selects the tapped tool and the second resets it. Both go straight to
        // the view model.
        toolsAdapter = ReshapeToolsAdapter({
            viewModel.selectItem(it)
        }, {
            viewModel.resetTool(it)
        })
        binding!!.reshapeToolsRecyclerView.adapter = toolsAdapter
        // With no item animator, list updates change the rows without animation.
        binding!!.reshapeToolsRecyclerView.itemAnimator = null

        binding!!.reshapeApplyButton.setOneClickPerDelayListener {
            // When showBanner is set, apply goes through applyOrOpenPaywall with the view model's
            // applyToolsFlow; otherwise the model applies at once.
            if (viewModel.uiState.value.showBanner) applyOrOpenPaywall(true, viewModel.applyToolsFlow) else viewModel.apply()
        }

        // Pressing shows the original through the view model, and release or cancel restores the
        // edit. The event still reaches onTouchEvent, so the button keeps its own handling.
        binding!!.reshapePreviewButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.setDrawOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.setDrawOriginal(false)
            }
            v.onTouchEvent(event)
        }

        // Only a change listener is set, with no release listener. Every value goes to
        // onSeekBarChanged as it is, without conversion.
        binding!!.reshapeSeekBar.apply {
            setCategoryId(EditorCategoryTypes.RESHAPE)
            setOnSeekBarChangeListener { viewModel.onSeekBarChanged(it) }
        }

        // Undo and redo act on the view model's history.
        binding!!.reshapeUndoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }
        binding!!.reshapeRedoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }

        // toolsAdapter is read with a safe call because this lifecycleScope collector can outlive
        // the view, after which the adapter is null. An applied state leaves, a pending shop request opens the paywall.
        collectStates(viewModel.uiState, null) {
            // A true result ends handling of this emission only; later emissions are still
            // collected.
            if (leaveOnAppliedOrShop(it.isToolsApplied, it.shopData, viewModel.applyToolsFlow)) return@collectStates
            toolsAdapter?.submitList(it.tools)
            // A changed tool (or a radius an undo step restores) puts the slider at its radius, on the tool's range.
            val tool = it.activeTool
            if (it.needSliderUpdate && tool != null) binding?.reshapeSeekBar?.run {
                // The range is set before the progress, so the radius is placed on the new bounds.
                // The radius is truncated, so 12.7 becomes 12, and setProgress always receives
                // false here.
                setAbsoluteMinDefMaxValue(tool.config.min, tool.config.default, tool.config.max)
                setProgress(it.radius.toInt(), false)
            }
        }

        val editor = editorViewModel
        // Installed last; onDestroyView swaps it back to the common handler.
        editor.gestureHandler = editor.emptyGestureHandler
    }
}
