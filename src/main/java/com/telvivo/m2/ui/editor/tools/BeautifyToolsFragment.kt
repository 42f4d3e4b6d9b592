package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import unnamed.BeautifyClickHandler
import unnamed.BeautifyFlowCollector
import unnamed.BeautifyInitCoroutine
import unnamed.BeautifyRestoreCoroutine
import unnamed.BeautifyToolsBinding
import unnamed.BeautifyToolsUiState
import unnamed.BeautifyToolsViewModel
import unnamed.ClickUtils
import unnamed.CoroutineBuilders
import unnamed.CoroutineScopes
import unnamed.EditorCategory
import unnamed.EditorToolViewModel
import unnamed.EventHandlerHolder
import unnamed.HiltFragmentBase2
import unnamed.InjectedFragment
import unnamed.ItemClickHandler
import unnamed.LifecycleLaunchers
import unnamed.LifecycleScopes
import unnamed.NoSubscriptionOffer
import unnamed.StateErrors
import unnamed.SubscriptionDismissHandler
import unnamed.SubscriptionLauncher
import unnamed.ToolListAdapter3
import unnamed.ToolPanels
import unnamed.ViewBindingErrors
import unnamed.ViewBindingLookup
import unnamed.ViewHelper

/**
 * Tool panel for the beautify category. View references are nulled in onDestroyView, so the
 * binding!! accessors below are only valid between onCreateView and onDestroyView.
 */
@InjectedFragment
class BeautifyToolsFragment : HiltFragmentBase2() {
    private var binding: BeautifyToolsBinding? = null
    val viewModel: BeautifyToolsViewModel by viewModels()
    private var adapter: ToolListAdapter3? = null
    private var freeBanner: BottomFreeBanner? = null

    /**
     * Every listed view must be in the layout. For a missing one, missingView reports its resource
     * name, and if that report returns, onCreateView returns null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_beautify_tools, container, false)
        val beautifyApplyButtonView = ViewBindingLookup.findChildViewById(R.id.beautifyApplyButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyApplyButton)
        val beautifyCloseButtonView = ViewBindingLookup.findChildViewById(R.id.beautifyCloseButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyCloseButton)
        val beautifyConfigLayoutView = ViewBindingLookup.findChildViewById(R.id.beautifyConfigLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyConfigLayout)
        val beautifyFreeBannerView = ViewBindingLookup.findChildViewById(R.id.beautifyFreeBanner, rootView) as BottomFreeBanner?
            ?: return missingView(rootView, R.id.beautifyFreeBanner)
        // The name and navigation views are only checked for presence; they are not kept in the
        // binding.
        ViewBindingLookup.findChildViewById(R.id.beautifyName, rootView) as TextView?
            ?: return missingView(rootView, R.id.beautifyName)
        ViewBindingLookup.findChildViewById(R.id.beautifyNavigationLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyNavigationLayout)
        val beautifyPreviewButtonView = ViewBindingLookup.findChildViewById(R.id.beautifyPreviewButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyPreviewButton)
        val beautifyRedoButtonView = ViewBindingLookup.findChildViewById(R.id.beautifyRedoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyRedoButton)
        val beautifySeekBarView = ViewBindingLookup.findChildViewById(R.id.beautifySeekBar, rootView) as StartPointSeekBar?
            ?: return missingView(rootView, R.id.beautifySeekBar)
        val beautifyToolPremiumIconView = ViewBindingLookup.findChildViewById(R.id.beautifyToolPremiumIcon, rootView) as ImageView?
            ?: return missingView(rootView, R.id.beautifyToolPremiumIcon)
        val beautifyToolsLayoutView = ViewBindingLookup.findChildViewById(R.id.beautifyToolsLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.beautifyToolsLayout)
        val beautifyToolsRecyclerView = ViewBindingLookup.findChildViewById(R.id.beautifyToolsRecyclerView, rootView) as RecyclerView?
            ?: return missingView(rootView, R.id.beautifyToolsRecyclerView)
        val beautifyUndoButton = ViewBindingLookup.findChildViewById(R.id.beautifyUndoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.beautifyUndoButton)
        // Arguments follow the binding's constructor order, and the layout root must be a
        // ConstraintLayout or this cast fails.
        binding = BeautifyToolsBinding(
            rootView as ConstraintLayout,
            beautifyApplyButtonView,
            beautifyCloseButtonView,
            beautifyConfigLayoutView,
            beautifyFreeBannerView,
            beautifyPreviewButtonView,
            beautifyRedoButtonView,
            beautifySeekBarView,
            beautifyToolPremiumIconView,
            beautifyToolsLayoutView,
            beautifyToolsRecyclerView,
            beautifyUndoButton
        )
        // The banner is also kept in its own field, which bottomFreeBanner() returns without going
        // through binding.
        freeBanner = beautifyFreeBannerView
        return rootView
    }

    // Reports a view missing from the inflated layout
    private fun missingView(rootView: View, id: Int): View? {
        ViewBindingErrors.throwMissingView("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }

    /**
     * Dropping these references keeps the destroyed view tree from being held after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        freeBanner = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ToolListAdapter3(ItemClickHandler(this, 3))
        binding!!.toolsRecyclerView.adapter = adapter
        // List updates from submitList are drawn without item animations.
        binding!!.toolsRecyclerView.itemAnimator = null

        ClickUtils.setOnSingleClickListener(binding!!.applyButton, BeautifyClickHandler(this, 0))
        binding!!.seekBar.apply {
            setCategoryId(EditorCategory.BEAUTIFY)
            // The seek bar stays hidden until a state with showSeekBar and a selected tool makes
            // it visible in applyUiState.
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener(BeautifyFlowCollector(this@BeautifyToolsFragment))
            setOnSeekBarUpListener(BeautifyFlowCollector(this@BeautifyToolsFragment))
        }

        binding!!.previewButton.setOnTouchListener(EventHandlerHolder(this, 8))
        ClickUtils.setOnSingleClickListener(binding!!.undoButton, BeautifyClickHandler(this, 1))
        ClickUtils.setOnSingleClickListener(binding!!.redoButton, BeautifyClickHandler(this, 2))

        // Two start-up coroutines, told apart by their last constructor argument, are launched
        // again each time a view is created.
        LifecycleLaunchers.launch(LifecycleScopes.lifecycleScope(this), null, null, BeautifyInitCoroutine(this, null, 0), 3)
        LifecycleLaunchers.launch(LifecycleScopes.lifecycleScope(this), null, null, BeautifyInitCoroutine(this, null, 1), 3)

        val model = viewModel
        // A new view exists again, so the model is told its view is no longer released.
        model.viewReleased = false
        // A restore runs only if one is pending and tools were already applied. It is launched in
        // the view model's scope, not the fragment's.
        if (model.restorePending && model.appliedTools.value.isNotEmpty()) {
            // With no session source this returns before the preview touch listener below is
            // attached.
            val source = model.session().source ?: return
            CoroutineBuilders.launch(
                CoroutineScopes.viewModelScope(model),
                null,
                BeautifyRestoreCoroutine(model, source, null),
                3
            )
        }

        // The preview area must already hold a view; a null view is reported as an illegal state.
        val touchView = model.previewArea.holder.view
        if (touchView != null) {
            touchView.setOnTouchListener(model.previewTouchListener)
            return
        }
        StateErrors.throwIllegalState("Required value was null.")
    }

    /**
     * While closeAllowed is false, close requests are ignored.
     */
    override fun onClose() {
        if (viewModel.closeAllowed) {
            super.onClose()
        }
    }

    /**
     * Renders one UI state. A close request takes priority, then a pending subscription offer;
     * only if neither is set are the tool list and controls updated.
     */
    suspend fun applyUiState(originalState: BeautifyToolsUiState) {
        val closeRequested = originalState.closeRequested
        val message = originalState.message
        val canRedo = originalState.canRedo
        val canUndo = originalState.canUndo
        val subscriptionOffer = originalState.subscriptionOffer
        if (!closeRequested) {
            if (subscriptionOffer != null) {
                SubscriptionsActivity.requestCode
                SubscriptionLauncher.open(requireActivity(), subscriptionOffer, SubscriptionDismissHandler(this, 21))
                // Resets the pending subscription offer
                val offerState = viewModel.offerState
                // The loop retries until the swap succeeds, even if another writer changed the
                // offer between the read and compareAndSet.
                do {
                    val current = offerState.value
                } while (!offerState.compareAndSet(current, NoSubscriptionOffer))
                // Returns without rendering the rest of this state.
                return
            }

            // The adapter is null-checked because it is cleared in onDestroyView.
            this@BeautifyToolsFragment.adapter?.submitList(originalState.tools)

            binding!!.premiumIcon.visibility = if (originalState.showPremiumIcon) View.VISIBLE else View.INVISIBLE

            // Enabled and clickable are set together so a disabled button takes no clicks.
            binding!!.undoButton.isEnabled = canUndo
            binding!!.undoButton.isClickable = canUndo

            binding!!.redoButton.isEnabled = canRedo
            binding!!.redoButton.isClickable = canRedo

            val canPreview = originalState.canPreview
            binding!!.previewButton.isEnabled = canPreview
            binding!!.previewButton.isClickable = canPreview

            // With showSeekBar false or no selected tool, the seek bar is left as it was, not
            // hidden.
            if (originalState.showSeekBar) {
                val tool = originalState.selectedTool
                if (tool != null) {
                    val toolType = tool.toolType
                    val range = tool.range
                    binding!!.seekBar.apply {
                        setGradient(toolType)
                        previousValue = -1.0f
                        val min = range.min
                        val defaultValue = range.defaultValue.toDouble()
                        // The range is set up before updateValue, so the tool's value is placed
                        // against the new min and max.
                        setup(min, defaultValue, range.max)
                        setAbsoluteDefValue(defaultValue)
                        updateValue(tool.value, false)
                        setDefaultPercent(ViewHelper.defaultPercent(range))
                        setToolId(toolType)
                        visibility = View.VISIBLE
                    }
                }
            }

            if (originalState.showConfigLayout) {
                showPanel(binding!!.configLayout)
            } else {
                ToolPanels.hidePanel(this, binding!!.configLayout)
            }

            if (originalState.showMessage && message != null) {
                messageHost().show(message)
            }
            return
        }

        // On close, a pending tool is applied first; otherwise the close mode depends on whether
        // any stored tool has the catalog's default type.
        val pendingTool = viewModel.takePendingTool()
        if (pendingTool != null) {
            applyTool(true, pendingTool)
        } else {
            val tools = viewModel.toolsStore.state().tools.value
            if (tools.any { it.toolType() == EditorToolTypes.catalog.defaultType() }) {
                ToolPanels.closeTool(this, 2)
                return
            }
            ToolPanels.closeTool(this, 3)
        }
    }

    override fun applyButton(): ImageView = binding!!.applyButton

    override fun closeButton(): ImageView = binding!!.closeButton

    /**
     * Unlike the accessors using binding!!, this returns null once the view is destroyed.
     */
    override fun configLayout(): ConstraintLayout? = binding?.configLayout

    override fun bottomFreeBanner(): BottomFreeBanner? = freeBanner

    override fun barOffsetPx(): Int = barOffset.toInt()

    override fun toolsLayout(): ConstraintLayout? = binding?.toolsLayout

    override fun toolViewModel(): EditorToolViewModel = viewModel
}
