package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import unnamed.BaseToolFragment3
import unnamed.ContextHelper
import unnamed.EditorCategory
import unnamed.EventCallback
import com.telvivo.m2.databinding.FragmentReshapeToolsBinding
import unnamed.ReshapeToolsViewModel
import unnamed.ToolViewModel
import unnamed.ToolsListAdapter
import unnamed.TypeTarget
import unnamed.ViewBindingUtils
import unnamed.launchInBackground
import unnamed.setOnThrottledClickListener

@TypeTarget
class ReshapeToolsFragment : BaseToolFragment3() {

    var binding: FragmentReshapeToolsBinding? = null

    var toolsAdapter: ToolsListAdapter? = null

    var gridAdapter: ContextHelper? = null

    /**
     * The banner is held apart from the binding and returned by toolBanner. It is set in
     * onCreateView and cleared in onDestroyView.
     */
    var banner: BottomFreeBanner? = null

    val viewModel: ReshapeToolsViewModel by viewModels(
        ownerProducer = { fragmentController }
    )

    override val toolController: ToolViewModel
        get() = viewModel
    override val toolsContainer: ConstraintLayout?
        get() = binding?.reshapeToolsLayout

    override val toolBanner: BottomFreeBanner?
        get() = banner

    override val beforeView: ImageView
        get() {
            return binding!!.reshapeApplyButton
        }
    override val afterView: ImageView
        get() {
            return binding!!.reshapeCloseButton
        }
    override val confirmTitleId: Int
        get() = titleId.toInt()
    override val configLayout: ConstraintLayout?
        get() {
            return binding?.reshapeConfigLayout
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_reshape_tools, container, false)

        // Reports the first required child view that is absent from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup fails at once with the resource name of the first absent view.
        val reshapeApplyButton = ViewBindingUtils.findChildViewById(R.id.reshapeApplyButton, root) as ImageView?
            ?: missingView(R.id.reshapeApplyButton)
        val reshapeCloseButton = ViewBindingUtils.findChildViewById(R.id.reshapeCloseButton, root) as ImageView?
            ?: missingView(R.id.reshapeCloseButton)
        val reshapeConfigLayout = ViewBindingUtils.findChildViewById(R.id.reshapeConfigLayout, root) as ConstraintLayout?
            ?: missingView(R.id.reshapeConfigLayout)
        val reshapeFreeBanner = ViewBindingUtils.findChildViewById(R.id.reshapeFreeBanner, root) as BottomFreeBanner?
            ?: missingView(R.id.reshapeFreeBanner)
        // reshapeName and reshapeNavigationLayout are only checked for presence; neither is passed
        // to the binding.
        ViewBindingUtils.findChildViewById(R.id.reshapeName, root) as TextView?
            ?: missingView(R.id.reshapeName)
        ViewBindingUtils.findChildViewById(R.id.reshapeNavigationLayout, root) as ConstraintLayout?
            ?: missingView(R.id.reshapeNavigationLayout)
        val reshapePreviewButton = ViewBindingUtils.findChildViewById(R.id.reshapePreviewButton, root) as MaterialButton?
            ?: missingView(R.id.reshapePreviewButton)
        val reshapeRedoButton = ViewBindingUtils.findChildViewById(R.id.reshapeRedoButton, root) as MaterialButton?
            ?: missingView(R.id.reshapeRedoButton)
        val reshapeSeekBar = ViewBindingUtils.findChildViewById(R.id.reshapeSeekBar, root) as StartPointSeekBar?
            ?: missingView(R.id.reshapeSeekBar)
        val reshapeToolPremiumIcon = ViewBindingUtils.findChildViewById(R.id.reshapeToolPremiumIcon, root) as ImageView?
            ?: missingView(R.id.reshapeToolPremiumIcon)
        val reshapeToolsLayout = ViewBindingUtils.findChildViewById(R.id.reshapeToolsLayout, root) as ConstraintLayout?
            ?: missingView(R.id.reshapeToolsLayout)
        val reshapeToolsRecyclerView =
            ViewBindingUtils.findChildViewById(R.id.reshapeToolsRecyclerView, root) as RecyclerView?
                ?: missingView(R.id.reshapeToolsRecyclerView)
        val reshapeUndoButton = ViewBindingUtils.findChildViewById(R.id.reshapeUndoButton, root) as MaterialButton?
            ?: missingView(R.id.reshapeUndoButton)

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

    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        gridAdapter = null
        binding = null
        banner = null
        // This restores the editor's default tool callback, replacing the reshape callback
        // installed at the end of onViewCreated.
        val editor = editorViewModel
        editor.toolUpdater = editor.defaultToolCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reshapeModel = viewModel
        reshapeModel.isCompleted = false
        // Wraps the model for the initial applyTool call below.
        val toolUpdater = EventCallback(reshapeModel)

        // The cast throws ClassCastException if mainView is not a MainViewFragment.
        val mainView = reshapeModel.mainView as MainViewFragment
        // The view is reset before the 300 ms animation duration and the update listener are set.
        mainView.reset()
        mainView.setAnimationDuration(300L)
        mainView.setOnUpdateListener { reshapeModel.onMainViewUpdated() }

        // On opening, only the first tool's parameters are applied. An empty list, or an id
        // missing from toolParams, skips this step.
        val items = reshapeModel.toolItems.value
        if (!items.isEmpty()) {
            val toolEntry = reshapeModel.toolParams[items.first().id]
            if (toolEntry != null) {
                // This runs in viewModelScope, so it is tied to the view model and not cancelled
                // when this view is destroyed.
                reshapeModel.viewModelScope.launchInBackground {
                    reshapeModel.applyTool(toolEntry, toolUpdater)
                }
            }
        }

        gridAdapter = ContextHelper(requireContext())
        toolsAdapter = ToolsListAdapter({
            viewModel.setActiveTool(it)
        }, {
            viewModel.resetTool(it)
        })
        binding!!.reshapeToolsRecyclerView.adapter = toolsAdapter
        binding!!.reshapeToolsRecyclerView.itemAnimator = null

        binding!!.reshapeApplyButton.setOnThrottledClickListener { viewModel.apply() }

        binding!!.reshapePreviewButton.setOnTouchListener { _, event ->
            viewModel.onPreviewTouch(event)
        }

        binding!!.reshapeSeekBar.apply {
            setCategoryId(EditorCategory.RESHAPE)
            setOnSeekBarChangeListener { viewModel.onSeekBarChanged(it) }
        }

        binding!!.reshapeUndoButton.setOnThrottledClickListener { viewModel.undo() }
        binding!!.reshapeRedoButton.setOnThrottledClickListener { viewModel.redo() }

        // toolsAdapter is read with a safe call because this lifecycleScope collector can outlive
        // the view, after which the adapter is null.
        lifecycleScope.launch {
            viewModel.toolItems.collect {
                toolsAdapter?.submitList(it)
            }
        }

        val editor = editorViewModel
        // Installed last; onDestroyView swaps it back to the default callback.
        editor.toolUpdater = editor.reshapeToolCallback
    }
}
