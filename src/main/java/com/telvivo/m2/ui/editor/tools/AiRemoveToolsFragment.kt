/*
 * Hosts the AI object-removal panel: onCreateView looks up each required view by hand and builds
 * the binding only if every lookup succeeds, and onViewCreated then sizes the remove button, wires
 * the buttons and collects view-model state into the panel. The binding lives from onCreateView to
 * onDestroyView, and the `!!` accessors fail outside that span. onPause and onResume move the view
 * model's processing flow between WaitServerResult and OnPause. A ReadyForApply result that
 * arrived while paused is handed to the bitmap handler on resume. UI state drives the enable
 * flags, the loading wheel, the tip and the banner, and an applied state leaves the screen
 * instead.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.databinding.FragmentAiRemoveToolsBinding
import com.telvivo.m2.model.category.AiRemoveToolsViewModel
import com.telvivo.m2.model.category.AiRemoveToolsViewModel.ProcessingState
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Tool fragment for AI object removal.
 */
class AiRemoveToolsFragment : BaseToolsFragment() {

    // region State

    private var binding: FragmentAiRemoveToolsBinding? = null

    /**
     * Scoped to this fragment and created through the defaultViewModelProviderFactory override
     * below; the same instance is also returned as the exit applier.
     */
    private val aiViewModel: AiRemoveToolsViewModel by viewModels()

    // endregion

    // region Abstract implementations

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier =
        aiViewModel

    /**
     * Fixed toolbar height: 76 dp, converted to pixels by WindowHelper.
     */
    override fun getToolBarHeight(): Int =
        WindowHelper.dpToPx(76)

    /**
     * Throws NullPointerException when called with no view, that is before onCreateView or after
     * onDestroyView.
     */
    override fun getApplyButton(): ImageView =
        binding!!.aiRemoveApplyButton

    override fun getCloseButton(): ImageView =
        binding!!.aiRemoveCloseButton

    /**
     * Unlike the button accessors, the layout accessors return null when there is no view instead
     * of throwing.
     */
    override fun getConfigLayout(): ConstraintLayout? =
        binding?.aiRemoveConfigLayout

    override fun getFreeBanner(): BottomFreeBanner? =
        binding?.aiRemoveFreeBanner

    override fun getToolsLayout(): ConstraintLayout? =
        binding?.aiRemoveToolsLayout

    // endregion

    // region Lifecycle

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Inflates the layout, then resolves every required child before building the binding. If any
     * child is absent, the method returns null, so the fragment gets no view and binding stays
     * null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(
            R.layout.fragment_ai_remove_tools, container, false
        )

        // Each lookup follows the same pattern: a nullable cast, then an elvis that logs through
        // missingView and returns its null from onCreateView.
        val applyButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveApplyButton) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveApplyButton)
        val applyRemoveButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveApplyRemoveButton) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveApplyRemoveButton)
        val applyButtonText =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveApplyRemoveButtonText) as TextView?
                ?: return missingView(rootView, R.id.aiRemoveApplyRemoveButtonText)
        val closeButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveCloseButton) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveCloseButton)
        val configLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveConfigLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveConfigLayout)
        val bannerView =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveFreeBanner) as BottomFreeBanner?
                ?: return missingView(rootView, R.id.aiRemoveFreeBanner)
        val toolNameText =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveName) as TextView?
                ?: return missingView(rootView, R.id.aiRemoveName)
        val undoRedoLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveNavigationLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveNavigationLayout)
        val hideMaskButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemovePreviewButton) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemovePreviewButton)
        val redoButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveRedoButton) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemoveRedoButton)
        val premiumIcon =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveToolPremiumIcon) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveToolPremiumIcon)
        val toolsLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveToolsLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveToolsLayout)
        val undoButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.aiRemoveUndoButton) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemoveUndoButton)

        // Arguments are positional and must follow the FragmentAiRemoveToolsBinding constructor order. Only
        // views that were all found reach this point.
        binding = FragmentAiRemoveToolsBinding(
            rootView as ConstraintLayout,
            applyButton,
            applyRemoveButton,
            closeButton,
            configLayout,
            bannerView,
            hideMaskButton,
            redoButton,
            premiumIcon,
            toolsLayout,
            undoButton
        )

        return rootView
    }

    /**
     * Reports a missing required view and returns null.
     */
    private fun missingView(rootView: View, resId: Int): View? {
        // getResourceName yields the full package:type/entry name for the log. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        val viewName = rootView.resources.getResourceName(resId)
        Log.e("AiRemoveToolsFragment", "Missing required view with ID: $viewName")
        return null
    }

    /**
     * Clearing after super drops every view reference once the view is gone, so the `!!` accessors
     * fail until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Moves an active removal state to the paused state.
     */
    override fun onPause() {
        super.onPause()
        // Only WaitServerResult becomes OnPause; Idle, ReadyForApply and any other state pass
        // through unchanged.
        aiViewModel.processingFlow.update { state ->
            if (state is ProcessingState.WaitServerResult) ProcessingState.OnPause else state
        }
    }

    /**
     * Reactivates a paused removal state, or applies a result that
     * arrived while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = aiViewModel
        // OnPause returns to WaitServerResult. ReadyForApply hands its result and mask to the
        // bitmap handler, which calls onRemoveResultApplied, and the flow goes to Idle. Other
        // states are kept.
        viewModel.processingFlow.update { state ->
            when (state) {
                is ProcessingState.OnPause -> ProcessingState.WaitServerResult
                is ProcessingState.ReadyForApply -> {
                    viewModel.bitmapHandler().setResult(state.result, state.resultMask) {
                        viewModel.onRemoveResultApplied()
                    }
                    ProcessingState.Idle
                }
                else -> state
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset the started flag
        val viewModel = aiViewModel
        // Set on every new view, since the view model can outlive earlier views of this fragment.
        viewModel.started = false

        // Runs in viewModelScope, so it is not cancelled when this view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.awaitUserData()
        }

        val binding = binding!!
        val applyRemoveButton = binding.aiRemoveApplyRemoveButton

        val hideMaskButton: View = binding.aiRemovePreviewButton
        val redoButton: View = binding.aiRemoveRedoButton
        val undoButton: View = binding.aiRemoveUndoButton

        // The layout widths here are the declared layout-params values in pixels. When the params
        // carry no margins, the margin term counts as 0.
        val undoWidth = undoButton.layoutParams.width +
            ((undoButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
        val redoWidth = redoButton.layoutParams.width +
            ((redoButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
        val toggleWidth = hideMaskButton.layoutParams.width +
            ((hideMaskButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)

        // The apply button takes what is left of half the screen beside the buttons, capped at 200 dp
        val maxHalfWidth = WindowHelper.dpToPx(200) / 2
        val totalButtonSpace = undoWidth + redoWidth
        val screenHalf = Resources.getSystem().displayMetrics.widthPixels / 2

        val computedWidth = screenHalf - totalButtonSpace.coerceAtLeast(toggleWidth) - WindowHelper.dpToPx(10)
        // The larger of undo+redo and the toggle width is subtracted. For example, with
        // dpToPx(200)=400 and dpToPx(10)=20, a 1080 px display, undo 100 and redo 100 (200 total)
        // and a toggle of 150: 540−200−20=320, which exceeds 200, so minWidth=400. On a 720 px
        // display, 360−200−20=140, so minWidth=280. The width comes from the whole display's
        // system metrics, not this window's.
        applyRemoveButton.minWidth = (if (computedWidth < maxHalfWidth) computedWidth else maxHalfWidth) * 2

        // Wire up click handlers

        binding.aiRemoveApplyButton.setOneClickPerDelayListener {
            // The header apply button commits the result. The remove button below starts a removal
            // pass. With premium tools applied and no subscription, the subscriptions screen opens.
            if (aiViewModel.uiState.value.showBanner) applyOrOpenPaywall(true, aiViewModel.applyToolsFlow) else aiViewModel.applyAiRemoveBitmap()
        }

        /** Hold-to-preview: hides/shows mask overlay on contact/release */
        hideMaskButton.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true on DOWN keeps the following UP or CANCEL events coming to this
                // listener, so the original image shows only while the button is held.
                MotionEvent.ACTION_DOWN -> {
                    aiViewModel.effectManager.setDrawOriginal(true)
                    true
                }

                // CANCEL is handled too, so the original image does not stay on when a parent
                // takes over the gesture.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    aiViewModel.effectManager.setDrawOriginal(false)
                    true
                }

                else -> false
            }
        }

        // Starts a removal pass. This button is enabled only while the mask is ready and no
        // generation is running.
        applyRemoveButton.setOneClickPerDelayListener {
            aiViewModel.applyAiRemove()
        }

        undoButton.setOneClickPerDelayListener {
            // History moves go through historyManager; whether each button is enabled comes from
            // the uiState collectors below.
            aiViewModel.historyManager.undo()
        }

        redoButton.setOneClickPerDelayListener {
            aiViewModel.historyManager.redo()
        }

        // Observe history changes to sync the undo and redo buttons

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle's scope, so the collection stops when the view is
            // destroyed and never touches a released button.
            aiViewModel.uiState.map { it.hasUndo }.collect { canUndo ->
                undoButton.isEnabled = canUndo
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            aiViewModel.uiState.map { it.hasRedo }.collect { canRedo ->
                redoButton.isEnabled = canRedo
            }
        }

        // The applied state leaves the screen; the rest of the state shows on the panel.
        collectStates(aiViewModel.uiState, aiViewModel.remoteErrorBus) { state ->
            if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, aiViewModel.applyToolsFlow)) return@collectStates
            // Reached only when leaveOnAppliedOrShop returned false. Preview needs
            // isPreviewEnabled, and remove needs a ready mask with no generation in progress.
            hideMaskButton.isEnabled = state.isPreviewEnabled
            applyRemoveButton.isEnabled = state.isMaskReady && !state.generationInProgress
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            binding.aiRemoveToolPremiumIcon.visibility = if (state.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
            // The loading wheel and the tip belong to the shared editor view model, so they show
            // over the whole editor, not just this panel.
            if (state.generationInProgress) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
            if (state.showTip && state.tipItem != null) editorViewModel.showTip(state.tipItem) else editorViewModel.hideTip()
            // The banner is shown or hidden against the config layout.
            binding.aiRemoveConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
        }
    }

    // endregion
}
