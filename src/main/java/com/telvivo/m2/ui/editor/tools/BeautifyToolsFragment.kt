/*
 * Builds the beautify tools screen of the editor and wires it to BeautifyToolsViewModel and the
 * shared editor state reached through editorViewModel. The layout is inflated by hand, and each
 * required child view is checked to exist. The screen has a tool list, an opacity slider, undo and
 * redo, a hold-to-preview button and an apply button. User input goes into the view model and the
 * tools repository. The view model's uiState comes back through applyUiState, which redraws the
 * controls or, once isToolsApplied is set, starts the exit. The binding exists only between
 * onCreateView and onDestroyView, so each binding!! read assumes a live view.
 */
package com.telvivo.m2.ui.editor.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.ToolHistoryData
import com.telvivo.m2.databinding.FragmentBeautifyToolsBinding as BeautifyToolsBinding
import com.telvivo.m2.model.category.BeautifyToolsUiState
import com.telvivo.m2.model.category.BeautifyToolsViewModel
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.editor.tools.adapter.BeautifyToolsAdapter as ToolListAdapter3
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ViewFinder as ViewBindingLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class BeautifyToolsFragment : BaseToolsFragment() {
    /**
     * Holds the views found in onCreateView and is null outside the view's lifetime, so the
     * binding!! reads below throw if reached after onDestroyView.
     */
    private var binding: BeautifyToolsBinding? = null
    /**
     * Scoped to this fragment; its factory comes from the override below.
     */
    val viewModel: BeautifyToolsViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Created in onViewCreated and cleared with the view.
     */
    private var adapter: ToolListAdapter3? = null
    /**
     * The same banner view the binding holds, kept separately for getFreeBanner.
     */
    private var freeBanner: BottomFreeBanner? = null
    // Opacity the active tool had when the current slider drag began.
    private var opacityBeforeDrag: Int? = null

    /**
     * Each required child is looked up by id. The first one missing ends inflation through
     * missingView, with a NullPointerException that names its resource. beautifyName and
     * beautifyNavigationLayout are only checked for presence and are not passed into the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_beautify_tools, container, false)
        val beautifyApplyButtonView = ViewBindingLookup.findChildView(R.id.beautifyApplyButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyApplyButton)
        val beautifyCloseButtonView = ViewBindingLookup.findChildView(R.id.beautifyCloseButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyCloseButton)
        val beautifyConfigLayoutView = ViewBindingLookup.findChildView(R.id.beautifyConfigLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyConfigLayout)
        val beautifyFreeBannerView = ViewBindingLookup.findChildView(R.id.beautifyFreeBanner, rootView) as BottomFreeBanner?
            ?: return missingView(rootView, R.id.beautifyFreeBanner)
        ViewBindingLookup.findChildView(R.id.beautifyName, rootView) as TextView?
            ?: return missingView(rootView, R.id.beautifyName)
        ViewBindingLookup.findChildView(R.id.beautifyNavigationLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyNavigationLayout)
        val beautifyPreviewButtonView = ViewBindingLookup.findChildView(R.id.beautifyPreviewButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyPreviewButton)
        val beautifyRedoButtonView = ViewBindingLookup.findChildView(R.id.beautifyRedoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyRedoButton)
        val beautifySeekBarView = ViewBindingLookup.findChildView(R.id.beautifySeekBar, rootView) as StartPointSeekBar?
            ?: return missingView(rootView, R.id.beautifySeekBar)
        val beautifyToolPremiumIconView = ViewBindingLookup.findChildView(R.id.beautifyToolPremiumIcon, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyToolPremiumIcon)
        val beautifyToolsLayoutView = ViewBindingLookup.findChildView(R.id.beautifyToolsLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyToolsLayout)
        val beautifyToolsRecyclerView = ViewBindingLookup.findChildView(R.id.beautifyToolsRecyclerView, rootView) as RecyclerView?
            ?: return missingView(rootView, R.id.beautifyToolsRecyclerView)
        val beautifyUndoButton = ViewBindingLookup.findChildView(R.id.beautifyUndoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyUndoButton)
        // Arguments follow BeautifyToolsBinding's constructor order, in which the premium icon
        // comes last, after the undo button, unlike the lookup order above.
        binding = BeautifyToolsBinding(
            rootView as ConstraintLayout,
            beautifyApplyButtonView,
            beautifyCloseButtonView,
            beautifyConfigLayoutView,
            beautifyFreeBannerView,
            beautifyPreviewButtonView,
            beautifyRedoButtonView,
            beautifySeekBarView,
            beautifyToolsLayoutView,
            beautifyToolsRecyclerView,
            beautifyUndoButton,
            beautifyToolPremiumIconView
        )
        freeBanner = beautifyFreeBannerView
        return rootView
    }

    // Reports a view missing from the inflated layout
    private fun missingView(rootView: View, id: Int): Nothing {
        // The Nothing return type lets onCreateView write return missingView(...) after the elvis
        // operator; getResourceName turns the id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Drops every reference into the old view hierarchy; the view model and opacityBeforeDrag are
     * kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        freeBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block passed to handleSelectingToolsWithAds, along with the rewarded flag, makes the
        // tool active in the shared repository and saves the press in a coroutine.
        adapter = ToolListAdapter3 { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) {
                // An id the view model's tool map doesn't contain skips setActiveTool without
                // error, though the press is still saved.
                viewModel.getEditorTools()[item.toolId]?.let { editorViewModel.toolsRepository.setActiveTool(it) }
                lifecycleScope.launch { viewModel.saveNewPressedTool(item) }
            }
        }
        binding!!.beautifyToolsRecyclerView.adapter = adapter
        // With no item animator, submitList replacements show no change animations.
        binding!!.beautifyToolsRecyclerView.itemAnimator = null

        binding!!.beautifyApplyButton.setOneClickPerDelayListener {
            // With premium tools applied and no subscription (the premium banner shows), the
            // subscriptions screen opens instead of applying.
            if (viewModel.uiState.value.showBanner) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
            } else {
                // Apply is only recorded in applyToolsFlow here; the screen leaves from
                // applyUiState once the state reports isToolsApplied.
                viewModel.applyToolsFlow.update { ApplyToolsState.ToolsApplied }
            }
        }
        binding!!.beautifySeekBar.apply {
            setCategoryId(EditorCategory.BEAUTIFY)
            // Stays hidden until applyUiState configures it for an active tool; INVISIBLE keeps
            // its layout space.
            visibility = View.INVISIBLE
            // Each change during a drag applies the opacity live. The first change of a drag
            // stores the starting opacity, falling back to the tool's config default when the
            // repository has none. For example, a tool at 40 dragged through 45 and 60 stores 40,
            // and the renderer receives 45 and then 60.
            setOnSeekBarChangeListener { value ->
                viewModel.currentActiveTool?.let { tool ->
                    if (opacityBeforeDrag == null) opacityBeforeDrag = editorViewModel.toolsRepository.getOpacity(tool) ?: tool.config.default
                    changeOpacity(tool, value.toInt())
                }
            }
            // On release, a drag from 40 to 70 pushes ToolHistoryData(40, 70, tool). Without an
            // active tool, only the reset below happens. If no change event came first, the start
            // value is read from the repository.
            setOnSeekBarUpListener { value ->
                viewModel.currentActiveTool?.let { tool ->
                    // The released value is one undo step, from the opacity the tool had before.
                    val before = opacityBeforeDrag ?: editorViewModel.toolsRepository.getOpacity(tool) ?: tool.config.default
                    changeOpacity(tool, value.toInt())
                    // The manager's stacks are pushed directly, with the flags set to match.
                    viewModel.historyManager.apply {
                        undoStack.push(ToolHistoryData(before, value.toInt(), tool))
                        // A new edit discards any redo history, so hasRedo below is false.
                        redoStack.clear()
                        _state.update { it.copy(action = HistoryAction.DataSaved(), hasUndo = true, hasRedo = false) }
                    }
                }
                // Reset on every release, even without an active tool, so a stale start value
                // never carries into the next drag.
                opacityBeforeDrag = null
            }
        }

        binding!!.beautifyPreviewButton.setOnTouchListener { v, event ->
            // The original image is drawn while the button is held down.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.touchListener.sendGesture(GestureType.BUTTON_DOWN)
                // CANCEL also sends BUTTON_UP, so a gesture taken away from the button still ends
                // the preview.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.touchListener.sendGesture(GestureType.BUTTON_UP)
            }
            // Returning the button's own onTouchEvent result keeps its normal pressed state and
            // click handling.
            v.onTouchEvent(event)
        }
        // Undo and redo call the history manager directly; their enabled state comes from hasUndo
        // and hasRedo in uiState.
        binding!!.beautifyUndoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }
        binding!!.beautifyRedoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }

        // The state and the loading progress are collected again each time a view is created.
        lifecycleScope.launch {
            // Tied to the view's lifecycle: collection pauses below STARTED and ends when the view
            // is destroyed.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { applyUiState(it) }
        }
        lifecycleScope.launch {
            viewModel.loadingProgressFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // The loading flag drives the editor's shared loading wheel.
                if (it) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
            }
        }

        val model = viewModel
        // A new view exists again, so the exit may run again.
        model.closed = false

        // The surface must already exist; a null view is reported as an illegal argument.
        val touchView = requireActivity().findViewById<View>(R.id.mainViewSurface)
        // The view model's touch listener is also set on the activity's main surface, so the
        // preview button and the surface feed the same listener.
        if (touchView != null) {
            touchView.setOnTouchListener(model.touchListener)
            return
        }
        throw IllegalArgumentException("Required value was null.")
    }

    /** The tool's opacity on the renderer and in the repository (the view model's changeOpacity). */
    private fun changeOpacity(tool: com.telvivo.m2.core_common.model.EditorTool.MutableTool, opacity: Int) {
        // Only tools present in the current uiState list can change; an unknown id returns without
        // touching the renderer or the repository. The list item supplies the render type through
        // toRenderType.
        val item = viewModel.uiState.value.tools.firstOrNull { it.toolId == tool.toolId } ?: return
        // Inside with(viewModel), the three-argument call resolves to the view model's
        // changeOpacity rather than this two-argument method.
        with(viewModel) { changeOpacity(item.toRenderType(), tool, opacity) }
    }

    /**
     * While isToolsApplied is false, the state either hands off to the subscriptions screen (when
     * shopData is set) or redraws the controls. Once it is true, only the exit runs.
     */
    suspend fun applyUiState(originalState: BeautifyToolsUiState) {
        val closeRequested = originalState.isToolsApplied
        val message = originalState.tipItem
        val canRedo = originalState.hasRedo
        val canUndo = originalState.hasUndo
        val subscriptionOffer = originalState.shopData
        if (!closeRequested) {
            // A pending shop offer takes priority, and nothing else from this state is drawn.
            if (subscriptionOffer != null) {
                startActivity(Intent(requireActivity(), SubscriptionsActivity::class.java))
                // The purchase is waited for; the pending shop request is cleared.
                viewModel.applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
                return
            }

            // The adapter is null between views, so the list update is then skipped.
            this@BeautifyToolsFragment.adapter?.submitList(originalState.tools)

            // The premium icon shows only when the selected tool is premium, and stays INVISIBLE
            // otherwise.
            binding!!.beautifyToolPremiumIcon.visibility = if (originalState.tools.any { it.isSelected && it.isPremium }) View.VISIBLE else View.INVISIBLE

            // isClickable mirrors isEnabled for each of the three buttons.
            binding!!.beautifyUndoButton.isEnabled = canUndo
            binding!!.beautifyUndoButton.isClickable = canUndo

            binding!!.beautifyRedoButton.isEnabled = canRedo
            binding!!.beautifyRedoButton.isClickable = canRedo

            val canPreview = originalState.previewEnable
            binding!!.beautifyPreviewButton.isEnabled = canPreview
            binding!!.beautifyPreviewButton.isClickable = canPreview

            // The slider is reconfigured only when the state asks for it; other emissions, or a
            // null active tool, leave its range, position and visibility as they are.
            if (originalState.needSliderUpdate) {
                val tool = originalState.activeTool
                if (tool != null) {
                    val toolType = tool.toolId
                    val range = tool.config
                    binding!!.beautifySeekBar.apply {
                        setGradient(toolType)
                        defaultValueProgress = -1.0f
                        val min = range.min
                        val defaultValue = range.default.toDouble()
                        // The range is set up before setProgress, so the tool's value is placed
                        // against the new min and max.
                        setAbsoluteMinDefMaxValue(min, defaultValue, range.max)
                        // Min, default and max come from the active tool's config, and the tool's
                        // current value is then placed within them.
                        setAbsoluteDefValue(defaultValue)
                        setProgress(tool.value, false)
                        setDefaultPercent(range.defaultPercent())
                        setToolId(toolType)
                        visibility = View.VISIBLE
                    }
                }
            }

            // The banner is shown or hidden through the base fragment's helpers, anchored to the
            // config layout.
            if (originalState.showBanner) {
                showFreeBanner(binding!!.beautifyConfigLayout)
            } else {
                hideFreeBanner(binding!!.beautifyConfigLayout)
            }

            // A tip needs both the showTip flag and a non-null tipItem.
            if (originalState.showTip && message != null) {
                editorViewModel.showTip(message)
            }
            return
        }

        // On apply the screen exits; ads follow only when the category holds applied tools.
        val tools = editorViewModel.toolsRepository.getCurrentCategoryAppliedTools().value
        // The exit argument is whether the current category's applied-tools list is non-empty: one
        // applied tool gives true, and none gives false.
        if (tools.isNotEmpty()) {
            onApplyExit(true)
            return
        }
        onApplyExit(false)
    }

    /**
     * The apply and close getters use binding!! and throw outside the view's lifetime, while the
     * config and tools layout getters return null then.
     */
    override fun getApplyButton(): ImageView = binding!!.beautifyApplyButton

    override fun getCloseButton(): ImageView = binding!!.beautifyCloseButton

    override fun getConfigLayout(): ConstraintLayout? = binding?.beautifyConfigLayout

    override fun getFreeBanner(): BottomFreeBanner? = freeBanner

    override fun getToolsLayout(): ConstraintLayout? = binding?.beautifyToolsLayout

    /**
     * The view model itself serves as the exit applier.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel
}
