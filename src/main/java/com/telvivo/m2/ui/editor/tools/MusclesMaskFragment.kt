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
import androidx.navigation.fragment.navArgs
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import unnamed.BrushToolbarBinding
import unnamed.ErrorHelper
import unnamed.InjectedFragment
import unnamed.MaskBinding
import unnamed.MaskFragmentBase
import unnamed.MaskViewModel
import unnamed.MusclesMaskFactory
import unnamed.MusclesMaskFragmentArgs
import unnamed.MusclesMaskViewModel
import unnamed.ViewLookup

/**
 * Brush screen for the muscles mask. It maps views from fragment_muscles_brush onto the getters
 * that MaskFragmentBase calls.
 */
@InjectedFragment
class MusclesMaskFragment : MaskFragmentBase() {
    /**
     * Read lazily from the fragment's arguments on first access. navArgs throws if the fragment
     * has no arguments bundle.
     */
    val args: MusclesMaskFragmentArgs by navArgs()

    /**
     * factoryProducer supplies the fragment's default factory, the same one viewModels would use
     * without it. The model outlives the view.
     */
    override val viewModel: MaskViewModel by viewModels<MusclesMaskViewModel>(
        factoryProducer = { defaultViewModelProviderFactory }
    )

    @JvmField
    val freeBannerId: Int = R.id.musclesFreeBanner

    /**
     * Set only when every required view is found in onCreateView, and cleared in onDestroyView.
     * The getters use !!, so they are valid only while the view exists.
     */
    @JvmField
    var binding: MaskBinding? = null

    override fun getDoneButton(): MaterialButton {
        return binding!!.previewButton
    }

    override fun getContainer(): ConstraintLayout {
        return binding!!.previewLayout
    }

    override fun getUndoButton(): MaterialButton {
        return binding!!.redoButton
    }

    override fun getRedoButton(): MaterialButton {
        return binding!!.undoButton
    }

    override fun getApplyButton(): ImageView {
        return binding!!.applyButton
    }

    override fun getPreviewLayout(): LinearLayout {
        // Toolbar fields are cast to concrete widget types. A different type in the toolbar layout
        // makes the cast throw when the getter is called.
        return binding!!.toolbar.previewPanel as LinearLayout
    }

    override fun getInstrumentLayout(): LinearLayout {
        return binding!!.toolbar.instrumentPanel as LinearLayout
    }

    override fun getSeekBar(): StartPointSeekBar {
        return binding!!.seekBar
    }

    override fun getNavigationLayout(): LinearLayout {
        return binding!!.toolbar.navigationPanel as LinearLayout
    }

    override fun getToolbarLayout(): LinearLayout {
        return binding!!.toolbar.toolbarPanel as LinearLayout
    }

    override fun getCloseButton(): ImageView {
        return binding!!.closeButton
    }

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_muscles_brush, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.brush_toolbar
        // Lookups run in a fixed order and each one sets missingId first, so the failure message
        // names the first absent view.
        val toolbarView = ViewLookup.findChild(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            // The toolbar is bound from its own subtree. Brush controls and panels are reached
            // only through this binding.
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            missingId = R.id.musclesBrushApplyButton
            val applyButton = ViewLookup.findChild(R.id.musclesBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                missingId = R.id.musclesBrushCloseButton
                val closeButton = ViewLookup.findChild(R.id.musclesBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.musclesBrushInstrumentLayout
                    val instrumentLayout =
                        ViewLookup.findChild(R.id.musclesBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        missingId = R.id.musclesBrushName
                        // The name and navigation views are only checked for presence and are not
                        // stored.
                        if ((ViewLookup.findChild(R.id.musclesBrushName, view) as TextView?) != null) {
                            missingId = R.id.musclesBrushNavigationLayout
                            if ((ViewLookup.findChild(R.id.musclesBrushNavigationLayout, view) as ConstraintLayout?) != null) {
                                missingId = R.id.musclesBrushPreviewButton
                                val previewButton =
                                    ViewLookup.findChild(R.id.musclesBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    missingId = R.id.musclesBrushPreviewLayout
                                    val previewLayout =
                                        ViewLookup.findChild(R.id.musclesBrushPreviewLayout, view) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        missingId = R.id.musclesBrushSeekBar
                                        val seekBar =
                                            ViewLookup.findChild(R.id.musclesBrushSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            missingId = R.id.musclesRedoButton
                                            val redoButton =
                                                ViewLookup.findChild(R.id.musclesRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                missingId = R.id.musclesUndoButton
                                                val undoButton =
                                                    ViewLookup.findChild(R.id.musclesUndoButton, view) as MaterialButton?
                                                if (undoButton != null) {
                                                    // The layout root must be a ConstraintLayout,
                                                    // otherwise this cast throws.
                                                    val root = view as ConstraintLayout
                                                    binding = MaskBinding(
                                                        root, toolbar, applyButton, closeButton,
                                                        instrumentLayout, previewButton, previewLayout, seekBar,
                                                        redoButton, undoButton
                                                    )
                                                    return root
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
        // getResourceName throws Resources.NotFoundException for an unknown id. If fail returns,
        // null is returned and no view is shown.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // super runs while binding is still set, so base-class teardown can still reach the views.
        super.onDestroyView()
        binding = null
    }

    override fun getFreeBannerId(): Int {
        return freeBannerId
    }

    override fun getBrushPreview(): ImageView {
        return binding!!.toolbar.brushPreview as ImageView
    }

    override fun getBrushIcon(): ImageView {
        return binding!!.toolbar.brushIcon as ImageView
    }

    override fun getPreviewContainer(): ConstraintLayout {
        // The preview container is the instrument layout, not previewLayout, which getContainer
        // returns.
        return binding!!.instrumentLayout
    }

    override fun getBrushTitle(): TextView {
        return binding!!.toolbar.brushTitle as TextView
    }

    override fun getBrushEraser(): ImageView {
        return binding!!.toolbar.brushEraser as ImageView
    }

    override fun getBrushSubtitle(): TextView {
        return binding!!.toolbar.brushSubtitle as TextView
    }

    override fun getBrushSizeIcon(): ImageView {
        return binding!!.toolbar.brushSizeIcon as ImageView
    }

    override fun getBrushValue(): TextView {
        return binding!!.toolbar.brushValue as TextView
    }

    override fun getBrushHardness(): ImageView {
        return binding!!.toolbar.brushHardness as ImageView
    }

    override fun getBrushOpacity(): TextView {
        return binding!!.toolbar.brushOpacity as TextView
    }

    @JvmField
    var musclesFactory: MusclesMaskFactory? = null

}
