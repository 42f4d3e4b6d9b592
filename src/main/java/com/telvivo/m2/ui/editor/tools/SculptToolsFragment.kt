/*
 * Shows the sculpt tools panel of the editor: it inflates and checks its layout, builds the view
 * binding by hand, then wires the group and tool lists, slider, apply, preview, undo and redo
 * controls to SculptToolsViewModel. After setup, every SculptToolsUiState emission goes through
 * updateUi, which redraws the controls, opens the subscriptions screen when shop data is present,
 * or exits once tools are applied. The binding, both adapters and the smooth scroller are set
 * between onCreateView and onDestroyView. Code that reads binding with !! relies on onCreateView
 * having run first.
 */
package com.telvivo.m2.ui.editor.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.databinding.FragmentSculptToolsBinding as SculptToolsBinding
import com.telvivo.m2.model.category.SculptToolsUiState as SculptUiState
import com.telvivo.m2.model.category.SculptToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.GroupToolsAdapter
import com.telvivo.m2.ui.editor.tools.adapter.SculptToolsAdapter as ToolListAdapter
import com.telvivo.m2.ui.editor.tools.scroller.GroupsSmoothScroller as ToolSmoothScroller
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.TypeTarget
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

/**
 * Supplies the base grouped-tools fragment with this layout's views through the overrides below,
 * and hands it the view model as the exit applier.
 */
@TypeTarget
class SculptToolsFragment :
    BaseGroupedToolsFragment() {

    /**
     * Scoped to this fragment through viewModels(), which builds it with the factory overridden
     * just below.
     */
    @get:JvmName("getToolsViewModel")
    private val viewModel: SculptToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: SculptToolsBinding? = null

    /**
     * Created in onViewCreated and released in onDestroyView, like the tools adapter and scroller
     * below.
     */
    private var groupAdapter: GroupToolsAdapter? = null

    private var toolsAdapter: ToolListAdapter? = null

    private var smoothScroller: ToolSmoothScroller? = null

    /**
     * Set to true at most once, on the first non-empty group list, and never reset, so a recreated
     * view of the same fragment does not scroll to the selected group again.
     */
    private var hasScrolledToSelected = false

    // BottomBarAnimFragment overrides
    override fun getConfigLayout(): ConstraintLayout? {
        return binding?.sculptConfigLayout
    }
    override val groupLayout: FrameLayout? get() = binding?.sculptGroupLayout
    override fun getToolsLayout(): ConstraintLayout? = binding?.sculptToolsLayout
    /**
     * Unlike the nullable getters around it, this one and the close button getter throw when there
     * is no view.
     */
    override fun getApplyButton(): ImageView = binding!!.sculptApplyButton
    override fun getCloseButton(): ImageView = binding!!.sculptCloseButton
    override fun getFreeBanner(): BottomFreeBanner? {
        return binding?.sculptFreeBanner
    }

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

    fun getViewModel(): SculptToolsViewModel = viewModel

    fun onBannerUpdate() {}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // adds the view.
        val view = inflater.inflate(R.layout.fragment_sculpt_tools, container, false)
        val requiredIds = listOf(
            R.id.sculptApplyButton, R.id.sculptCloseButton,
            R.id.sculptConfigLayout, R.id.sculptFreeBanner,
            R.id.sculptGroupLayout, R.id.sculptGroupRecycleView,
            R.id.sculptName, R.id.sculptNavigationLayout,
            R.id.sculptPreviewButton, R.id.sculptRedoButton,
            R.id.sculptSeekBar, R.id.sculptToolPremiumIcon,
            R.id.sculptToolsLayout, R.id.sculptToolsRecyclerView,
            R.id.sculptUndoButton)

        // validate all views exist
        val missingViewId = requiredIds.find { ViewBindings.findChildViewById<View>(view, it) == null }
        // Only the first missing ID in list order is reported; getResourceName gives the full
        // package:type/name form for the message.
        if (missingViewId != null) {
            val viewName = view.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $viewName")
        }

        // The root cast requires the inflated layout's root to be a ConstraintLayout; any other
        // root type throws ClassCastException.
        // The binding's constructor takes the views in its own order (see FragmentSculptToolsBinding).
        binding = SculptToolsBinding(
            ViewBindings.findChildViewById(view, R.id.sculptGroupLayout)!!,
            ViewBindings.findChildViewById(view, R.id.sculptApplyButton)!!,
            ViewBindings.findChildViewById(view, R.id.sculptCloseButton)!!,
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.sculptConfigLayout)!!,
            ViewBindings.findChildViewById(view, R.id.sculptToolsLayout)!!,
            ViewBindings.findChildViewById(view, R.id.sculptGroupRecycleView)!!,
            ViewBindings.findChildViewById(view, R.id.sculptToolsRecyclerView)!!,
            ViewBindings.findChildViewById(view, R.id.sculptFreeBanner)!!,
            ViewBindings.findChildViewById(view, R.id.sculptSeekBar)!!,
            ViewBindings.findChildViewById(view, R.id.sculptPreviewButton)!!,
            ViewBindings.findChildViewById(view, R.id.sculptRedoButton)!!,
            ViewBindings.findChildViewById(view, R.id.sculptUndoButton)!!,
            ViewBindings.findChildViewById(view, R.id.sculptToolPremiumIcon)!!)
        return view
    }

    /**
     * The recyclers drop their adapters before the references are cleared, and binding is nulled
     * last because the two lines before it read it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.sculptGroupRecycleView.adapter = null
        binding!!.sculptToolsRecyclerView.adapter = null
        groupAdapter = null
        smoothScroller = null
        toolsAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(receiver = viewModel) vm@{
            // Reset every time a view is created, so the exit runs again for the new view.
            closed = false
            // Restoring the saved tool needs the selected group's offset maps; without a selected
            // group setup continues with only the bars.
            val selectedGroup = uiState.value.groups.find { it.isSelected }
            // Both a selected group and a saved active tool are needed; setActiveTool runs after
            // the group load, so the saved entry is set last.
            if (selectedGroup != null) {
                val entry = currentActiveTool
                if (entry != null) {
                    loadGroupOffsetMapsAndActivateFirstTool(selectedGroup)
                    editorViewModel.toolsRepository.setActiveTool(entry)
                }
            }
            // A missing surface throws and skips all the adapter and listener setup below.
            val imageViewGestures = requireActivity().findViewById<View>(R.id.mainViewSurface) ?: run {
                throw IllegalArgumentException("Required value was null.")
            }
            // The view model's touch listener, also used by the preview button, receives touches
            // on the activity's image surface.
            imageViewGestures.setOnTouchListener(touchListener)
        }

        // A group click selects the group, loads its offset maps, and smoothly scrolls the group
        // list to that group's index.
        groupAdapter = GroupToolsAdapter { group ->
            viewModel.onSelectGroup(group)
            viewModel.loadGroupOffsetMapsAndActivateFirstTool(group)
            smoothScroller?.targetPosition = group.index
            binding?.sculptGroupRecycleView?.layoutManager?.startSmoothScroll(smoothScroller)
        }.also {
            // Built inside also, so the scroller exists before any group click can use it.
            smoothScroller = ToolSmoothScroller(requireContext(), it,
                binding!!.sculptGroupRecycleView)
        }
        // Tool clicks go through the base class's ad handling with the tool ID and rewarded flag,
        // and onSelectItem is passed in as its callback.
        toolsAdapter = ToolListAdapter { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { viewModel.onSelectItem(item) }
        }

        // assign adapters to recyclers with animations disabled
        with(receiver = binding!!) {
            sculptGroupRecycleView.adapter = groupAdapter
            sculptGroupRecycleView.itemAnimator = null
            sculptToolsRecyclerView.adapter = toolsAdapter
            sculptToolsRecyclerView.itemAnimator = null
            // The one-click-per-delay listener drops repeated taps that come within its delay.
            sculptApplyButton.setOneClickPerDelayListener {
                // With premium tools applied and no subscription (the premium banner shows), the
                // subscriptions screen opens instead of applying.
                if (viewModel.uiState.value.showBanner) {
                    startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
                } else {
                    viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
                }
            }
            with(receiver = sculptSeekBar) {
                // Stays hidden until updateUi finds isSeekBarEnabled true.
                visibility = View.INVISIBLE
                setCategoryId(EditorCategory.SCULPT)
                // The slider value is truncated to an Int before use, so for example 37.8 is
                // stored and applied as 37.
                setOnSeekBarChangeListener { value ->
                    viewModel.currentActiveTool?.let {
                        viewModel.setOpacityInRepository(it, value.toInt())
                        // The effect follows the slider while it is dragged.
                        viewModel.activateTool(it.toolId, value.toInt())
                    }
                }
                setOnSeekBarUpListener { value ->
                    // The released value is one undo step.
                    viewModel.currentActiveTool?.let { tool ->
                        val appliedTools = editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.map { it.toolId }.toSet()
                        viewModel.historyManager.saveData(AppliedToolsHistoryData(AppliedToolsData(value.toInt(), appliedTools), tool))
                    }
                }
            }

            // Returning v.onTouchEvent keeps the button's normal press handling, and moves or
            // other actions send no gesture.
            sculptPreviewButton.setOnTouchListener { v, event ->
                // The original image is drawn while the button is held down.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> viewModel.touchListener.sendGesture(GestureType.BUTTON_DOWN)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.touchListener.sendGesture(GestureType.BUTTON_UP)
                }
                v.onTouchEvent(event)
            }

            // These buttons only call the history manager; updateUi sets whether they are enabled
            // from hasUndo and hasRedo.
            sculptUndoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }
            sculptRedoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }
        }

        lifecycleScope.launch {
            // Emissions are collected only while the view lifecycle is at least STARTED, and the
            // collection ends once that lifecycle is destroyed.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { updateUi(it) }
        }

    }

    /**
     * Takes one of three paths: shop data opens subscriptions and marks the apply flow
     * PaymentWaiting, no shop data redraws the panel, and isToolsApplied exits.
     */
    suspend fun updateUi(availGroups: SculptUiState) {
        with(receiver = availGroups) {
            if (!isToolsApplied) {
                if (shopData != null) {
                    val activity = requireActivity()
                    startActivity(Intent(activity, SubscriptionsActivity::class.java))

                    viewModel.applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
                } else {
                    groupAdapter?.submitList(groups)
                    // The flag is set even when no scroll follows, so this check runs for one
                    // non-empty list only.
                    if (!hasScrolledToSelected && groups.isNotEmpty()) {
                        hasScrolledToSelected = true

                        val index = groups.indexOfFirst { it.isSelected }
                        // Index 0 is already at the start, and -1 means no group is selected, so
                        // both skip the scroll; a selected group at index 3 scrolls to position 3.
                        val index2 = index.takeIf { it > 0 }

                        if (index2 != null) {
                            smoothScroller?.targetPosition = index2
                            val smootchScroller = binding!!.sculptGroupRecycleView.layoutManager
                            smootchScroller?.startSmoothScroll(smoothScroller)
                        }
                    }

                    toolsAdapter?.submitList(tools)
                    binding!!.sculptPreviewButton.isEnabled = isPreviewEnabled
                    binding!!.sculptPreviewButton.isClickable = isPreviewEnabled
                    // INVISIBLE keeps the slider's space in the layout, so the controls around it
                    // do not shift.
                    binding!!.sculptSeekBar.visibility = if (isSeekBarEnabled) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }

                    // The slider is rebuilt only on a tool change; otherwise it keeps its current
                    // range and position.
                    if (isActiveToolChanged) {
                        activeTool?.let {
                            val range = it.config
                            val seekBar = binding!!.sculptSeekBar
                            seekBar.defaultValueProgress = -1.0f
                            val defaultValue = range.default.toDouble()
                            // The tool config's min, default and max become the slider range, and
                            // the tool's value is set after the range.
                            seekBar.setRange(range.min.toDouble(), defaultValue, range.max.toDouble())
                            seekBar.setAbsoluteDefValue(defaultValue)
                            seekBar.setProgress(it.value, false)
                            seekBar.setDefaultPercent(range.defaultPercent())
                            seekBar.setToolId(it.toolId)
                        }
                    }
                    // The banner is shown or hidden relative to the config layout.
                    if (showBanner) {
                        this@SculptToolsFragment.showFreeBanner(binding!!.sculptConfigLayout)
                    }
                    else {
                        this@SculptToolsFragment.hideFreeBanner(binding!!.sculptConfigLayout)
                    }

                    // A tip is shown only when showTip is true and tipItem is non-null.
                    if (showTip) {
                        tipItem?.let {
                            editorViewModel.showTip(it)
                        }
                    }

                    // The premium icon shows when any selected tool in the list is premium.
                    binding!!.sculptToolPremiumIcon.visibility = if (tools.any { it.isSelected && it.isPremium }) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }
                    // Enabled follows the history state while clickable stays true for both
                    // buttons.
                    binding!!.sculptUndoButton.isEnabled = hasUndo
                    binding!!.sculptUndoButton.isClickable = true
                    binding!!.sculptRedoButton.isEnabled = hasRedo
                    binding!!.sculptRedoButton.isClickable = true

                    // The editor's shared loading wheel follows loadingInProgress on every
                    // emission that reaches this branch.
                    if (loadingInProgress) {
                        editorViewModel.showLoadingWheel()
                    }
                    else {
                        editorViewModel.hideLoadingWheel()
                    }

                }

            }
            else {
                // On an apply the screen exits; ads follow only when the category holds applied
                // tools.
                when (editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty()) {
                    true -> {
                        onApplyExit(true)
                    }

                    else -> {
                        onApplyExit(false)
                    }

                }
            }
        }
    }
}
