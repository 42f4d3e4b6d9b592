package com.telvivo.m2.ui.editor.tools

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
import unnamed.AiRemoveActiveState
import unnamed.AiRemoveApplyingState
import unnamed.AiRemovePausedState
import unnamed.AiRemovePendingResult
import unnamed.EventHandlerHolder
import unnamed.FragmentMarker
import unnamed.Logger
import unnamed.MaskEditorViewModel
import unnamed.PhotoEditorSession
import unnamed.ToolFragmentBase
import unnamed.ViewLookup
import unnamed.dpToPx
import unnamed.launchJob
import unnamed.lifecycleScopeOf
import unnamed.onClick
import unnamed.scopeOf
import unnamed.startJob

/**
 * Tool fragment for AI object removal.
 */
@FragmentMarker
class AiRemoveToolsFragment : ToolFragmentBase() {

    // region State

    private var binding: PhotoEditorSession? = null

    /**
     * Scoped to this fragment, so the removal state and history outlive view recreation but not
     * the fragment.
     */
    private val aiViewModel: MaskEditorViewModel by viewModels()

    // endregion

    // region Abstract implementations

    override val backedEventHandler: EventHandlerHolder
        get() = aiViewModel

    /**
     * The fixed 76 dp panel height is converted to pixels on every read.
     */
    override val panelHeight: Int
        get() = 76.dpToPx()

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null and
     * this throws a NullPointerException.
     */
    override val backedApplyButton: ImageView
        get() = binding!!.applyButton as ImageView

    override val backedCloseButton: ImageView
        get() = binding!!.closeButton as ImageView

    /**
     * Unlike the button getters, these return null once the view is destroyed instead of throwing.
     */
    override val backedGlBitmapView: ConstraintLayout?
        get() = binding?.configLayout as ConstraintLayout?

    override val backedBannerView: BottomFreeBanner?
        get() = binding?.bannerView as BottomFreeBanner?

    override val backedSettingsSlider: ConstraintLayout?
        get() = binding?.toolsLayout as ConstraintLayout?

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_ai_remove_tools, container, false
        )

        // Any missing view makes onCreateView return null, so the fragment has no view. Android
        // then never calls onViewCreated, and binding stays null.
        val applyButton =
            ViewLookup.findChild(R.id.aiRemoveApplyButton, rootView) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveApplyButton)
        val applyRemoveButton =
            ViewLookup.findChild(R.id.aiRemoveApplyRemoveButton, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveApplyRemoveButton)
        val applyButtonText =
            ViewLookup.findChild(R.id.aiRemoveApplyRemoveButtonText, rootView) as TextView?
                ?: return missingView(rootView, R.id.aiRemoveApplyRemoveButtonText)
        val closeButton =
            ViewLookup.findChild(R.id.aiRemoveCloseButton, rootView) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveCloseButton)
        val configLayout =
            ViewLookup.findChild(R.id.aiRemoveConfigLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveConfigLayout)
        val bannerView =
            ViewLookup.findChild(R.id.aiRemoveFreeBanner, rootView) as BottomFreeBanner?
                ?: return missingView(rootView, R.id.aiRemoveFreeBanner)
        val toolNameText =
            ViewLookup.findChild(R.id.aiRemoveName, rootView) as TextView?
                ?: return missingView(rootView, R.id.aiRemoveName)
        val undoRedoLayout =
            ViewLookup.findChild(R.id.aiRemoveNavigationLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveNavigationLayout)
        val hideMaskButton =
            ViewLookup.findChild(R.id.aiRemovePreviewButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemovePreviewButton)
        val redoButton =
            ViewLookup.findChild(R.id.aiRemoveRedoButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemoveRedoButton)
        val premiumIcon =
            ViewLookup.findChild(R.id.aiRemoveToolPremiumIcon, rootView) as ImageView?
                ?: return missingView(rootView, R.id.aiRemoveToolPremiumIcon)
        val toolsLayout =
            ViewLookup.findChild(R.id.aiRemoveToolsLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.aiRemoveToolsLayout)
        val undoButton =
            ViewLookup.findChild(R.id.aiRemoveUndoButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.aiRemoveUndoButton)

        // Arguments are positional and must follow the PhotoEditorSession constructor order. Only
        // views that were all found reach this point.
        binding = PhotoEditorSession(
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
        val viewName = rootView.resources.getResourceName(resId)
        Logger.error("Missing required view with ID: $viewName")
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so view references do not outlive the destroyed view hierarchy.
        binding = null
    }

    /**
     * Moves an active removal state to the paused state.
     */
    override fun onPause() {
        super.onPause()
        // Only an active removal becomes paused. Applying, pending and other states pass through
        // unchanged.
        aiViewModel.removeState.update { state ->
            if (state is AiRemoveActiveState) AiRemovePausedState else state
        }
    }

    /**
     * Reactivates a paused removal state, or applies a result that
     * arrived while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = aiViewModel
        // Paused goes back to active. A result that arrived while paused is applied now and held
        // in the applying state until the bitmap swap reports completion.
        viewModel.removeState.update { state ->
            when (state) {
                is AiRemovePausedState -> AiRemoveActiveState
                is AiRemovePendingResult -> {
                    // onRemoveResultApplied runs from the completion callback, after both bitmaps
                    // have been replaced.
                    viewModel.bitmapHandler().replaceBitmaps(state.sourceBitmap, state.resultBitmap) {
                        viewModel.onRemoveResultApplied()
                    }
                    AiRemoveApplyingState
                }
                else -> state
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset the started flag
        val viewModel = aiViewModel
        // Cleared on every view creation, including after a configuration change, because the view
        // model survives it.
        viewModel.started = false

        // Runs in the view model's scope, so the wait is not cancelled when the view is torn down.
        scopeOf(viewModel).startJob {
            viewModel.awaitUserData()
        }

        val b = binding!!
        val applyRemoveButton = b.applyRemoveButton as ConstraintLayout

        val hideMaskButton: View = b.hideMaskButton as MaterialButton
        val redoButton: View = b.redoButton as MaterialButton
        val undoButton: View = b.undoButton as MaterialButton

        // Each footprint is the layout width plus the margin on its inner side. This expects fixed
        // pixel widths from the layout, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants.
        val undoWidth = undoButton.layoutParams.width +
            ((undoButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
        val redoWidth = redoButton.layoutParams.width +
            ((redoButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
        val toggleWidth = hideMaskButton.layoutParams.width +
            ((hideMaskButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)

        // The apply button takes what is left of half the screen beside the buttons, capped at 200 dp
        val maxHalfWidth = 200.dpToPx() / 2
        val totalButtonSpace = undoWidth + redoWidth
        // System resources give the full display width, not this window's width.
        val screenHalf = Resources.getSystem().displayMetrics.widthPixels / 2

        // Subtracts the larger of the undo+redo pair and the toggle, plus a 10 dp gap. For
        // example, at 3x density on a 1080 px screen with undo and redo at 150 px each: 540 - 300
        // - 30 = 210, which is below the 300 px cap, so minWidth = 420.
        val computedWidth = screenHalf - totalButtonSpace.coerceAtLeast(toggleWidth) - 10.dpToPx()
        applyRemoveButton.minWidth = (if (computedWidth < maxHalfWidth) computedWidth else maxHalfWidth) * 2

        // Wire up click handlers

        (b.applyButton as ImageView).onClick {
            // The header apply button commits the result. The remove button below starts a removal
            // pass.
            aiViewModel.applyAiRemoveBitmap()
        }

        /** Hold-to-preview: hides/shows mask overlay on contact/release */
        hideMaskButton.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true on ACTION_DOWN is required to receive the matching UP or CANCEL.
                // It also means the button never gets a click.
                MotionEvent.ACTION_DOWN -> {
                    aiViewModel.aiRemoveToolsController.setMaskVisible(false)
                    true
                }

                // CANCEL restores the mask as well, so it is not left hidden when a parent
                // intercepts the gesture.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    aiViewModel.aiRemoveToolsController.setMaskVisible(true)
                    true
                }

                else -> false
            }
        }

        applyRemoveButton.onClick {
            aiViewModel.applyAiRemove()
        }

        undoButton.onClick {
            aiViewModel.undoAiRemove()
        }

        redoButton.onClick {
            aiViewModel.redoAiRemove()
        }

        // Observe history changes to sync the undo and redo buttons

        lifecycleScopeOf(this).launchJob {
            // Button enablement follows the view model's history flows rather than being set from
            // the click handlers.
            aiViewModel.aiRemoveUndoFlow.collect { canUndo ->
                undoButton.isEnabled = canUndo
            }
        }

        lifecycleScopeOf(this).launchJob {
            aiViewModel.aiRemoveRedoFlow.collect { canRedo ->
                redoButton.isEnabled = canRedo
            }
        }
    }

    // endregion
}
