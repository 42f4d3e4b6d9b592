/*
 * Builds the editor's fix-tools panel and connects it to FixToolsViewModel. onCreateView checks
 * that every required child view exists, builds a FragmentFixToolsBinding, and sends canvas
 * touches to the view model. onViewCreated then wires the tool list and buttons, and collects
 * uiState so that applyUiState redraws the panel. waitingResultFlow is a small state machine.
 * onPause and onResume move it between WaitServerResult, OnPause and ReadyForApply, so a result
 * that is still pending when the fragment resumes is applied then. The base class gets its
 * buttons, layouts and banner through the overridden getters; these read binding, which is set
 * only between onCreateView and onDestroyView.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telvivo.m2.ui.editor.tools.BaseToolsFragment.ExitAnimatorsList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import unnamed.ContextHelper
import com.telvivo.m2.model.category.FixToolsViewModel.ProcessingState
import android.view.MotionEvent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.model.category.FixToolsViewModel
import com.telvivo.m2.databinding.FragmentFixToolsBinding
import com.telvivo.m2.model.category.ApplyToolCallback
import com.telvivo.m2.model.category.FixToolsUiState
import unnamed.ToolSpeed
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.ui.editor.tools.adapter.FixToolsAdapter
import unnamed.VisibilityAnimatorListener

class FixToolsFragment : BaseToolsFragment() {
    /**
     * Created lazily on first access and scoped to this fragment, through the factory returned by
     * defaultViewModelProviderFactory.
     */
    val viewModel: FixToolsViewModel by viewModels()

    /**
     * Non-null only from the end of a successful onCreateView until onDestroyView; the getters
     * that use !! throw outside that window.
     */
    var binding: FragmentFixToolsBinding? = null
    /**
     * Created in onViewCreated with ToolSpeed.FAST.
     */
    var previewLoader: ContextHelper? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView, so it lives exactly as long as the
     * view.
     */
    var toolAdapter: FixToolsAdapter? = null

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Before each lookup, id is set to the view about to be searched for, so the final throw names
     * the first required view that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_fix_tools, container, false)
        var id = R.id.fixApplyButton
        val applyButton = ViewBindings.findChildViewById<View>(view, R.id.fixApplyButton) as ImageView?
        if (applyButton != null) {
            id = R.id.fixCloseButton
            val closeButton = ViewBindings.findChildViewById<View>(view, R.id.fixCloseButton) as ImageView?
            if (closeButton != null) {
                id = R.id.fixConfigLayout
                val configLayout = ViewBindings.findChildViewById<View>(view, R.id.fixConfigLayout) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.fixFreeBanner
                    val freeBanner = ViewBindings.findChildViewById<View>(view, R.id.fixFreeBanner) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.fixName
                        // fixName and fixNavigationLayout are only checked for presence; the
                        // binding constructor takes neither of them.
                        if (ViewBindings.findChildViewById<View>(view, R.id.fixName) as TextView? != null) {
                            id = R.id.fixNavigationLayout
                            if (ViewBindings.findChildViewById<View>(view, R.id.fixNavigationLayout) as ConstraintLayout? != null) {
                                id = R.id.fixNoItemDetectedLayout
                                val noItemLayout =
                                    ViewBindings.findChildViewById<View>(view, R.id.fixNoItemDetectedLayout) as FrameLayout?
                                if (noItemLayout != null) {
                                    id = R.id.fixNoItemDetectedText
                                    val noItemText =
                                        ViewBindings.findChildViewById<View>(view, R.id.fixNoItemDetectedText) as TextView?
                                    if (noItemText != null) {
                                        id = R.id.fixPreviewButton
                                        val previewButton =
                                            ViewBindings.findChildViewById<View>(view, R.id.fixPreviewButton) as MaterialButton?
                                        if (previewButton != null) {
                                            id = R.id.fixRedoButton
                                            val redoButton =
                                                ViewBindings.findChildViewById<View>(view, R.id.fixRedoButton) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.fixToolPremiumIcon
                                                val premiumIcon =
                                                    ViewBindings.findChildViewById<View>(view, R.id.fixToolPremiumIcon) as ImageView?
                                                if (premiumIcon != null) {
                                                    id = R.id.fixToolsLayout
                                                    val toolsLayout = ViewBindings.findChildViewById<View>(view, R.id.fixToolsLayout) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.fixToolsRecyclerView
                                                        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.fixToolsRecyclerView) as RecyclerView?
                                                        if (recyclerView != null) {
                                                            id = R.id.fixUndoButton
                                                            val undoButton = ViewBindings.findChildViewById<View>(view, R.id.fixUndoButton) as MaterialButton?
                                                            if (undoButton != null) {
                                                                // The argument order follows the
                                                                // FragmentFixToolsBinding constructor: root, apply,
                                                                // close, config layout, banner, no-item layout, its
                                                                // text, preview, redo, premium icon, tools layout,
                                                                // list, undo.
                                                                this.binding = FragmentFixToolsBinding(
                                                                    view as ConstraintLayout, applyButton, closeButton,
                                                                    configLayout, freeBanner, noItemLayout, noItemText,
                                                                    previewButton, redoButton, premiumIcon, toolsLayout,
                                                                    recyclerView, undoButton
                                                                )
                                                                val vm = viewModel
                                                                // The view model's init loads the detected face data and
                                                                // its masks from the session, so nothing is loaded here.
                                                                // Canvas touches are handed to the view model. The
                                                                // layout is returned only when the surface already
                                                                // has a view; otherwise Assertions.illegalState
                                                                // reports it.
                                                                val surface = vm.surfaceHolder.rendererWrapper
                                                                // surfaceView is null when the holder has no
                                                                // renderer wrapper, or the wrapper has no view yet.
                                                                val surfaceView = surface?.surfaceView
                                                                if (surfaceView != null) {
                                                                    // The touch listener goes on the renderer's surface
                                                                    // view, which the surface holder owns and is not
                                                                    // part of this fragment's layout.
                                                                    surfaceView.setOnTouchListener(vm.touchListener)
                                                                    val binding = this.binding!!
                                                                    return binding.root as ConstraintLayout
                                                                }
                                                                // Reached when there is no surface view; binding has
                                                                // already been assigned, but no view is returned.
                                                                throw IllegalStateException("Required value was null.")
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
        }
        // getResourceName gives package:type/name, so a missing close button produces, for
        // example, "Missing required view with ID: com.telvivo.m2:id/fixCloseButton".
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * After this, getApplyButton and getCloseButton throw, while the nullable getters return null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolAdapter = null
        binding = null
    }

    /**
     * Only WaitServerResult becomes OnPause. Any other state, such as ReadyForApply, is kept for
     * onResume to act on. The loop retries if the state changed between the read and
     * compareAndSet.
     */
    override fun onPause() {
        super.onPause()
        val state = viewModel.waitingResultFlow
        do {
            val current = state.value
            // next starts as current, so any state other than WaitServerResult is written back
            // unchanged and compareAndSet succeeds at once when nothing raced.
            var next = current
            if (next is ProcessingState.WaitServerResult) {
                next = ProcessingState.OnPause
            }
        } while (!state.compareAndSet(current, next))
    }

    override fun getViewModelExitApplier(): ToolsViewModelExitApplier {
        return viewModel
    }

    override fun getFreeBanner(): BottomFreeBanner? {
        return this.binding?.fixFreeBanner
    }

    /**
     * resetToolRepository runs on every call, even when binding is already null. The hide
     * animation is added only when the no-item banner is visible.
     */
    override fun getExitAnimators(): ExitAnimatorsList {
        val exitAnimators = super.getExitAnimators()
        editorViewModel.resetToolRepository()
        val binding = binding
        if (binding != null) {
            val noItemLayout = binding.fixNoItemDetectedLayout
            if (noItemLayout.visibility == View.VISIBLE) {
                exitAnimators.animatorsList.add(createHideAnimator(noItemLayout))
            }
        }
        return exitAnimators
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A chosen tool goes through handleSelectingToolsWithAds with its id and the byClick flag;
        // applyTool is passed as the action and is not called directly here.
        this.toolAdapter = FixToolsAdapter { item, byClick ->
            handleSelectingToolsWithAds(item.toolId, byClick) { viewModel.applyTool(item.toolId) }
        }
        this.previewLoader = ContextHelper(
            requireContext(), ToolSpeed.FAST
        )

        // binding is non-null here because onViewCreated runs only after onCreateView has returned
        // the view it built.
        binding!!.fixToolsRecyclerView.adapter = toolAdapter
        // With no item animator, submitList updates show up without change animations.
        binding!!.fixToolsRecyclerView.itemAnimator = null
        // The preview button takes raw touches through setOnTouchListener, while apply, undo and
        // redo take one click per delay.
        binding!!.fixApplyButton.setOneClickPerDelayListener { applyOrOpenPaywall(viewModel.uiState.value.showBanner, viewModel.applyToolsFlow) }
        // The original image is shown only while the button is held down. Handling ACTION_CANCEL
        // keeps it from staying on when the gesture is taken away.
        binding!!.fixPreviewButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.setDrawOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> viewModel.setDrawOriginal(false)
            }
            // Handing the event on to the view keeps the button's own pressed-state and click
            // handling.
            v.onTouchEvent(event)
        }
        // Undo and redo go straight to the view model's history manager; their enabled state comes
        // from hasUndo and hasRedo in applyUiState.
        binding!!.fixUndoButton.setOneClickPerDelayListener { viewModel.historyManager.undo() }
        binding!!.fixRedoButton.setOneClickPerDelayListener { viewModel.historyManager.redo() }

        // Both collectors run in the fragment's lifecycle scope: the UI state and the remote errors.
        collectStates(viewModel.uiState, viewModel.remoteErrorBus) { applyUiState(it) }
    }

    /** Renders one UI state; an applied state exits and a pending shop request opens the paywall. */
    private fun applyUiState(state: FixToolsUiState) {
        // When leaveOnAppliedOrShop returns true, the fragment is leaving or showing the shop, so
        // nothing else is rendered.
        if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, viewModel.applyToolsFlow)) return
        // The loading wheel shows while either loading or generation is in progress; for example,
        // loading false and generation true still shows it.
        if (state.loadingInProgress || state.generationInProgress) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
        toolAdapter?.submitList(state.tools)
        // After onDestroyView, states that are still collected update only the editor wheel and
        // the adapter reference; view updates are skipped.
        val binding = binding ?: return
        binding.fixUndoButton.isEnabled = state.hasUndo
        binding.fixRedoButton.isEnabled = state.hasRedo
        binding.fixPreviewButton.isEnabled = state.previewEnable
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        binding.fixToolPremiumIcon.visibility = if (state.isPremiumIconVisible) View.VISIBLE else View.INVISIBLE
        // Only NotDetectedItem.Default hides the no-item layout; every other value shows it.
        binding.fixNoItemDetectedLayout.visibility =
            if (state.showNotDetected == com.telvivo.m2.model.category.NotDetectedItem.Default) View.GONE else View.VISIBLE
        binding.fixConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
    }

    /**
     * A ReadyForApply result is applied on the default dispatcher, and the method returns before
     * the paused check. OnPause goes back to WaitServerResult, and any other state is left alone.
     */
    override fun onResume() {
        super.onResume()
        val vm = viewModel
        val state = vm.waitingResultFlow
        // This loop atomically replaces OnPause with WaitServerResult, retrying on a concurrent
        // change. A result kept while paused, or arrived meanwhile, is applied as if it had just arrived.
        do {
            val current = state.value
            // The stored result is taken by setting the state back to WaitServerResult with a
            // plain write. The callback then gets the tool id, face data, original and result from
            // that state. The method returns without a compareAndSet.
            if (current is ProcessingState.ReadyForApply) {
                state.value = ProcessingState.WaitServerResult
                ApplyToolCallback(vm)(current.toolId, current.faceData, current.original, current.result)
                return
            }
            // Any state other than OnPause or ReadyForApply leaves the flow unchanged.
            if (current !is ProcessingState.OnPause) return
        } while (!state.compareAndSet(current, ProcessingState.WaitServerResult))
    }

    companion object {
        @JvmStatic
        fun createHideAnimator(view: FrameLayout): AnimatorSet {
            val slideDownAnim = ObjectAnimator.ofFloat(
                view, "translationY",
                view.translationY, view.height.toFloat()
            )
            val fadeOutAnim = ObjectAnimator.ofFloat(
                view, "alpha",
                view.alpha, 0f
            )

            return AnimatorSet().apply {
                playTogether(slideDownAnim, fadeOutAnim)
                addListener(VisibilityAnimatorListener(view, 0))
                duration = 300
            }
        }
    }

    override fun getApplyButton(): ImageView {
        return this.binding!!.fixApplyButton
    }

    override fun getCloseButton(): ImageView {
        return this.binding!!.fixCloseButton
    }

    /**
     * Nothing is done when the enter animation ends.
     */
    override fun getEnterAnimationOnEndAction() {

    }

    override fun getConfigLayout(): ConstraintLayout? {
        return this.binding?.fixConfigLayout
    }

    override fun getToolsLayout(): ConstraintLayout? {
        return this.binding?.fixToolsLayout
    }

    /**
     * toInt() drops any fractional part of toolsLayoutHeight.
     */
    override fun getToolBarHeight(): Int {
        // toolsLayoutHeight comes from the base class; a value of 152.7, for example, gives 152.
        return toolsLayoutHeight.toInt()
    }
}
