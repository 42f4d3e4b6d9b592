package com.telvivo.m2.ui.editor.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import unnamed.BackgroundBrushBinding
import unnamed.BackgroundToolController
import unnamed.BrushToolbarBinding
import unnamed.FragmentMarker
import unnamed.HiltBackgroundMaskFragmentBase
import unnamed.ImageMath
import unnamed.Logger
import unnamed.ToolCategory
import unnamed.ToolDefaults
import unnamed.ViewLookup

/**
 * Background mask editing fragment built on the background brush layout.
 */
@FragmentMarker
class BackgroundMaskFragment : HiltBackgroundMaskFragmentBase() {

    // region State

    private var binding: BackgroundBrushBinding? = null

    /**
     * Scoped to this fragment, so brush state survives view recreation.
     */
    private val vm: BackgroundToolController by viewModels()

    init {
        val category: ToolCategory = ToolDefaults.category
    }

    /**
     * Resource ID of the free banner inside fragment_background_brush.
     */
    override val freeBannerId: Int = R.id.backgroundFreeBanner

    // endregion

    // region Abstract implementations

    override val backedUiState: ImageMath
        get() = vm

    /**
     * The base class's confirm button is the layout's preview button. Swapping these mappings
     * rewires the base class's handlers to different controls.
     */
    override val backedConfirmButton: MaterialButton
        get() = binding!!.previewButton

    override val backedPanel: ConstraintLayout
        get() = binding!!.previewLayout

    /**
     * Reset maps to the redo button and save maps to the undo button. The base class's names are
     * kept as they are.
     */
    override val backedResetButton: MaterialButton
        get() = binding!!.redoButton

    override val backedSaveButton: MaterialButton
        get() = binding!!.undoButton

    /**
     * All non-null getters here throw a NullPointerException outside the
     * onCreateView–onDestroyView window.
     */
    override val backedApplyIcon: ImageView
        get() = binding!!.applyButton

    /**
     * The toolbar binding exposes its rows untyped. The cast throws a ClassCastException if the
     * toolbar layout changes the view type.
     */
    override val backedToolbarRow1: LinearLayout
        get() = binding!!.toolbar.firstOptionRow as LinearLayout

    override val backedToolbarRow2: LinearLayout
        get() = binding!!.toolbar.secondOptionRow as LinearLayout

    override val backedToleranceSeek: StartPointSeekBar
        get() = binding!!.seekBar

    override val backedToolbarRow3: LinearLayout
        get() = binding!!.toolbar.thirdOptionRow as LinearLayout

    override val backedToolbarRow4: LinearLayout
        get() = binding!!.toolbar.fourthOptionRow as LinearLayout

    override val backedCloseButton: ImageView
        get() = binding!!.closeButton

    override val backedLeadingIcon: ImageView
        get() = binding!!.toolbar.leadingIcon as ImageView

    override val backedToleranceIcon: ImageView
        get() = binding!!.toolbar.titleIcon as ImageView

    override val backedEditContainer: ConstraintLayout
        get() = binding!!.instrumentLayout

    override val backedToleranceLabel: TextView
        get() = binding!!.toolbar.titleLabel as TextView

    override val backedSmoothIcon: ImageView
        get() = binding!!.toolbar.valueIcon as ImageView

    override val backedSmoothLabel: TextView
        get() = binding!!.toolbar.valueLabel as TextView

    override val backedGradientIcon: ImageView
        get() = binding!!.toolbar.slotIcon as ImageView

    override val backedGradientLabel: TextView
        get() = binding!!.toolbar.slotLabel as TextView

    override val backedInvertIcon: ImageView
        get() = binding!!.toolbar.statusIcon as ImageView

    override val backedInvertLabel: TextView
        get() = binding!!.toolbar.statusLabel as TextView

    // endregion

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to the container.
        val rootView = inflater.inflate(R.layout.fragment_background_brush, container, false)

        // Any missing view makes onCreateView return null, leaving the fragment viewless and
        // binding null.
        val applyButton =
            ViewLookup.findChild(R.id.backgroundBrushApplyButton, rootView) as ImageView?
                ?: return missingView(rootView, R.id.backgroundBrushApplyButton)
        val closeButton =
            ViewLookup.findChild(R.id.backgroundBrushCloseButton, rootView) as ImageView?
                ?: return missingView(rootView, R.id.backgroundBrushCloseButton)
        val instrumentLayout =
            ViewLookup.findChild(R.id.backgroundBrushInstrumentLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushInstrumentLayout)
        val nameText =
            ViewLookup.findChild(R.id.backgroundBrushName, rootView) as TextView?
                ?: return missingView(rootView, R.id.backgroundBrushName)
        val navigationLayout =
            ViewLookup.findChild(R.id.backgroundBrushNavigationLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushNavigationLayout)
        val previewButton =
            ViewLookup.findChild(R.id.backgroundBrushPreviewButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundBrushPreviewButton)
        val previewLayout =
            ViewLookup.findChild(R.id.backgroundBrushPreviewLayout, rootView) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushPreviewLayout)
        val seekBar =
            ViewLookup.findChild(R.id.backgroundBrushSeekBar, rootView) as StartPointSeekBar?
                ?: return missingView(rootView, R.id.backgroundBrushSeekBar)
        val redoButton =
            ViewLookup.findChild(R.id.backgroundRedoButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundRedoButton)
        val undoButton =
            ViewLookup.findChild(R.id.backgroundUndoButton, rootView) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundUndoButton)
        // Looked up as a plain View because BrushToolbarBinding.bind resolves the toolbar's own
        // children.
        val toolbarView =
            ViewLookup.findChild(R.id.brush_toolbar, rootView)
                ?: return missingView(rootView, R.id.brush_toolbar)

        val toolbar = BrushToolbarBinding.bind(toolbarView)
        // Arguments are positional and must follow the BackgroundBrushBinding constructor order.
        binding = BackgroundBrushBinding(
            rootView as ConstraintLayout,
            applyButton,
            closeButton,
            instrumentLayout,
            previewButton,
            previewLayout,
            seekBar,
            redoButton,
            undoButton,
            toolbar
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
        // Cleared after super so no view reference outlives the hierarchy.
        binding = null
    }

    // endregion
}
