/*
 * Runs the uncrop category. The user picks a ratio from a list, the editor draws that ratio's
 * frame over the image, and the apply-uncrop button sends the image to the uncrop server through
 * ApplyUncropAction in the view model's scope. Results and errors come back through uiState and
 * remoteErrorBus, and applyUiState turns them into the frame, the result bitmap, the buttons and
 * the loading wheel. Applying the category makes the result the editor's new original image. Reset
 * drops the result and the category's tools, and onDestroyView clears the frame, margins and
 * bitmap from the editor.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.model.category.ToolsViewModelExitApplier
import com.telvivo.m2.ui.editor.tools.adapter.UncropToolsAdapter
import com.telvivo.m2.databinding.FragmentUncropToolsBinding
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.model.category.ApplyUncropAction
import com.telvivo.m2.model.category.UncropToolsUiState
import com.telvivo.m2.model.UncropState
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.category.UncropToolsViewModel.UncropBitmapState
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.ui.items.UncropToolItem
import kotlinx.coroutines.flow.update
import com.telvivo.m2.model.category.UncropToolsViewModel
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener

class UncropToolsFragment : BaseToolsFragment() {

    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    private var adapterToolItems: UncropToolsAdapter ?= null
    /**
     * Set by onCreateView and cleared in onDestroyView; uses of binding!! throw outside that span.
     */
    private var binding: FragmentUncropToolsBinding? = null
    private var isFullImage: Boolean = false
    /** The ratio whose frame the editor shows. */
    private var framedToolId: EditorToolTypes? = null

    /**
     * One view model per fragment instance, kept when the view is re-created; that is why
     * onViewCreated resets isApplied.
     */
    val viewModel: UncropToolsViewModel by viewModels()

    /**
     * Switches the apply-uncrop button between two looks. With true it is enabled, the ApplyUncrop
     * text is centred with bias 0.5 and the done icon is hidden. With false it is disabled and not
     * clickable, the UncropApplied text moves right to bias 0.58 and the done icon shows.
     */
    fun uncropApplyUncropButton(applyUncrop: Boolean) {
        if (applyUncrop) {
            binding!!.uncropApplyUncropButton.let { targetView ->
                targetView.isEnabled = true
                targetView.isClickable = true
            }
            binding!!.applyUncropButtonText.let { targetView ->
                val params = targetView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = 0.5f
                // The layout params are assigned back so the view lays out again with the changed
                // bias.
                targetView.layoutParams = params
                targetView.text = getText(R.string.ApplyUncrop)
            }
            binding!!.uncropDoneIcon.visibility = View.INVISIBLE
        } else {
            binding!!.uncropApplyUncropButton.let { targetView ->
                targetView.isEnabled = false
                targetView.isClickable = false
            }
            binding!!.applyUncropButtonText.let { targetView ->
                val params = targetView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = 0.58f
                targetView.layoutParams = params
                targetView.text = getText(R.string.UncropApplied)
            }
            binding!!.uncropDoneIcon.visibility = View.VISIBLE
        }
    }

    override fun getApplyButton() = binding!!.uncropApplyButton

    override fun getCloseButton() = binding!!.uncropCloseButton

    override fun getConfigLayout() = binding?.uncropConfigLayout

    /**
     * Empty, so nothing runs at the end of the enter animation on this screen.
     */
    override fun getEnterAnimationOnEndAction() {}

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * missingId tracks the lookup in progress, and a null result jumps past the return to the
     * throw. A full set builds the binding and returns the root out of onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_uncrop_tools, container, false)

        // Id of the view being looked up; reported if the lookup fails
        var missingId = R.id.applyUncropButtonText
        run {
            val applyUncropButtonTextView = ViewBindings.findChildViewById<View>(rootView, R.id.applyUncropButtonText) as TextView?
                ?: return@run
            missingId = R.id.categoryPreimumBadge
            val categoryPreimumBadgeView = ViewBindings.findChildViewById<View>(rootView, R.id.categoryPreimumBadge) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyButton
            val uncropApplyButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropApplyButton) as ImageView?
                ?: return@run
            missingId = R.id.uncropApplyUncropButton
            val uncropApplyUncropButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropApplyUncropButton) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropCloseButton
            val uncropCloseButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropCloseButton) as ImageView?
                ?: return@run
            missingId = R.id.uncropConfigLayout
            val uncropConfigLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropConfigLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropDoneIcon
            val uncropDoneIconView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropDoneIcon) as ImageView?
                ?: return@run
            missingId = R.id.uncropFreeBanner
            val uncropFreeBannerView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropFreeBanner) as BottomFreeBanner?
                ?: return@run
            missingId = R.id.uncropName
            val uncropNameView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropName) as TextView?
                ?: return@run
            missingId = R.id.uncropNavigationLayout
            val uncropNavigationLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropNavigationLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropPreviewButton
            val uncropPreviewButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropPreviewButton) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropResetButton
            val uncropResetButtonView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropResetButton) as MaterialButton?
                ?: return@run
            missingId = R.id.uncropToolsLayout
            val uncropToolsLayoutView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropToolsLayout) as ConstraintLayout?
                ?: return@run
            missingId = R.id.uncropToolsRecyclerView
            val uncropToolsRecyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.uncropToolsRecyclerView) as RecyclerView?
                ?: return@run

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            val rootLayout = rootView as ConstraintLayout
            // Arguments are positional and follow the FragmentUncropToolsBinding constructor order.
            binding = FragmentUncropToolsBinding(
                rootLayout, applyUncropButtonTextView, categoryPreimumBadgeView, uncropApplyButtonView,
                uncropApplyUncropButtonView, uncropCloseButtonView, uncropConfigLayoutView, uncropDoneIconView,
                uncropFreeBannerView, uncropPreviewButtonView, uncropResetButtonView, uncropToolsLayoutView,
                uncropToolsRecyclerView
            )

            return rootLayout
        }
        // Reached only when a lookup returned null; the message gives that view's resource name.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The editor's four uncrop margins are set to the same value, 0.25 on every side, so the
        // next uncrop view starts from these values and not from this session's.
        editorViewModel.setUncropMarginPercents(0.25f, 0.25f, 0.25f, 0.25f)
        // The frame and the result over the image go with the screen.
        editorViewModel.updateUncropState(UncropState.DeactivateUncropTouchArea)
        // Cleared together with the frame, so the next view sends PrepareCurrentUncropScreen again
        // for its first active ratio.
        framedToolId = null
        // The result bitmap is removed from the editor's flow.
        editorViewModel.uncropBitmapFlow.value = null
        adapterToolItems = null
        binding = null
    }

    /**
     * Sets onGet again on every resume. isApplied becomes true only when the bitmap state is
     * Ready, and false for Idle or any other state.
     */
    override fun onResume() {
        super.onResume()
        // Called by ApplyUncropAction when the request ends, whatever its outcome.
        viewModel.onGet = { viewModel.isApplied = viewModel.uncropBitmapFlow.value is UncropBitmapState.Ready }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for each new view, since the view model and this flag outlive the previous view.
        viewModel.isApplied = false
        // Taps go through handleSelectingToolsWithAds with the tool id and the rewarded flag, and
        // onSelectItem is the action passed along; the item's view is not used.
        adapterToolItems = UncropToolsAdapter { item, _, isRewarded ->
            handleSelectingToolsWithAds(item.toolId, isRewarded) { onSelectItem(item) }
        }
        binding!!.uncropToolsRecyclerView.adapter = adapterToolItems
        binding!!.uncropToolsRecyclerView.itemAnimator = null
        // showBanner is read at click time, so the current state decides what applyOrOpenPaywall
        // receives.
        binding!!.uncropApplyButton.setOneClickPerDelayListener { applyOrOpenPaywall(viewModel.uiState.value.showBanner, viewModel.applyToolsFlow) }
        binding?.uncropApplyUncropButton?.setOneClickPerDelayListener { applyUncrop() }
        binding!!.uncropPreviewButton.apply {
            setOnTouchListener(originalWhileHeld())
        }
        binding!!.uncropResetButton.setOneClickPerDelayListener {
            // The result is dropped and the category's tools cleared, so the ratio can be chosen again.
            viewModel.applyJob?.cancel()
            // The state goes back to Idle only after the running job is cancelled on the line
            // above, and isApplied is dropped to match.
            viewModel.uncropBitmapFlow.update { UncropBitmapState.Idle }
            // Both the category's tools and its premium tools are cleared, so no ratio stays
            // applied.
            viewModel.toolsRepository.clearCurrentCategoryTools()
            viewModel.toolsRepository.clearCurrentPremiumTools()
            viewModel.isApplied = false
        }

        // The collectors use the fragment's lifecycleScope: the UI state and the remote errors.
        collectStates(viewModel.uiState, viewModel.remoteErrorBus) { applyUiState(it) }
    }

    /** The tapped ratio becomes the active tool and the only selected item. */
    private fun onSelectItem(item: UncropToolItem) {
        // An id missing from editorTools stops here, leaving the active tool and the selection as
        // they were.
        val tool = viewModel.editorTools[item.toolId] ?: return
        viewModel.toolsRepository.setActiveTool(tool)
        // Only items with the tapped id end up selected; with items A, B and C and B tapped, A and
        // C are unmarked.
        viewModel.toolsFlow.update { items -> items.map { it.copy(isSelected = it.toolId == item.toolId) } }
        // The tap is saved only for items flagged new, in the fragment's lifecycleScope, so the
        // save is cancelled if the fragment is destroyed first.
        if (item.isNew) lifecycleScope.launch { viewModel.userDataRepository.saveNewPressedTools(item.toolId) }
    }

    /** Sends the image with the active ratio (or the editor's custom margins) to the uncrop server. */
    private fun applyUncrop() {
        // Without an active ratio nothing is sent.
        val tool = viewModel.currentActiveTool ?: return
        // The application context is passed because the job runs in viewModelScope, which can
        // outlive this fragment and its activity.
        val context = requireContext().applicationContext
        // The margins are read once, at the tap; changes after it do not reach this request.
        val margins = editorViewModel.uncropMarginFlow.value
        // Any earlier request is cancelled first, so applyJob holds at most one uncrop job.
        viewModel.applyJob?.cancel()
        viewModel.applyJob = viewModel.viewModelScope.launch {
            // The action is built and then invoked with (). Its error callback posts each failure
            // on the remote error bus, tagged with this category. tryEmit does not suspend; it
            // returns false when the bus cannot take the value.
            ApplyUncropAction(viewModel, tool, context, margins) { error ->
                viewModel._remoteErrorBus.tryEmit(RemoteErrorData(viewModel.category, error))
            }()
        }
    }

    /** Renders one UI state; on apply the uncropped image becomes the editor's image. */
    private fun applyUiState(state: UncropToolsUiState) {
        // On apply the uncropped image becomes the editor's image.
        if (state.isToolsApplied) state.uncropResultBitmap?.let { editorViewModel.saveCurrentAndSetNewOriginalSource(viewModel.imageData, it, true) }
        // When leaveOnAppliedOrShop returns true, nothing below renders. The result was already
        // handed to the editor on the line above, so that step must stay first.
        if (leaveOnAppliedOrShop(state.isToolsApplied, state.shopData, viewModel.applyToolsFlow)) return
        adapterToolItems?.submitList(state.tools)
        // The editor shows the active ratio's frame over the image, and the server's result once it comes.
        state.activeTool?.toolId?.takeIf { it != framedToolId }?.let {
            framedToolId = it
            editorViewModel.updateUncropState(UncropState.PrepareCurrentUncropScreen(it, true, true))
        }
        // Sent on every state; a null result clears the editor's bitmap.
        editorViewModel.uncropBitmapFlow.value = UncropState.SetUncropBitmap(state.uncropResultBitmap)
        // A local copy of the binding. The editor updates above still run after the view is gone;
        // the view updates below do not.
        val binding = binding ?: return
        binding.uncropPreviewButton.isEnabled = state.enablePreviewButton
        binding.uncropResetButton.isEnabled = state.enableResetButton
        binding.categoryPreimumBadge.visibility = if (state.enablePremiumBadge) View.VISIBLE else View.INVISIBLE
        // The button is enabled only with no result and no request running; once a result exists
        // it shows the disabled, done look.
        uncropApplyUncropButton(state.uncropResultBitmap == null && !state.showProgress)
        // The editor's loading wheel follows showProgress on every state.
        if (state.showProgress) editorViewModel.showLoadingWheel() else editorViewModel.hideLoadingWheel()
        binding.uncropConfigLayout.let { if (state.showBanner) showFreeBanner(it) else hideFreeBanner(it) }
    }

    /**
     * The base class's toolsLayoutHeight, converted with toInt.
     */
    override fun getToolBarHeight() = toolsLayoutHeight.toInt()

    override fun getToolsLayout() = binding?.uncropToolsLayout

    /**
     * The view model itself serves as the exit applier.
     */
    override fun getViewModelExitApplier(): ToolsViewModelExitApplier = viewModel

    /**
     * Read from the binding, so it is null once the view is gone.
     */
    override fun getFreeBanner() = binding?.uncropFreeBanner
}
