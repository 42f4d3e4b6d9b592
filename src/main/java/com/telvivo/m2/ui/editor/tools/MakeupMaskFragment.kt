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
import unnamed.BaseToolFragment
import unnamed.BrushToolbarBinding
import unnamed.ErrorHelper
import unnamed.InjectedFragment
import unnamed.MakeupMaskViewModel
import unnamed.MaskBinding
import unnamed.MaskViewModel
import unnamed.ViewLookup

/**
 * Brush screen for the makeup mask. It maps views from fragment_makeup_brush onto the getters that
 * BaseToolFragment calls.
 */
@InjectedFragment
class MakeupMaskFragment : BaseToolFragment() {
    /**
     * viewModels creates this once per fragment instance, so it outlives the view and keeps its
     * state when the view is rebuilt.
     */
    override val viewModel: MaskViewModel by viewModels<MakeupMaskViewModel>()

    @JvmField
    val freeBannerId: Int = R.id.makeupFreeBanner

    /**
     * Set only when every required view is found in onCreateView, and cleared in onDestroyView.
     * The getters assert it with !!, so they may only be called while the view exists.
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
        // Toolbar fields are cast to concrete widget types. If the toolbar layout uses another
        // type, the cast throws when the getter is called.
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
        val view = layoutInflater.inflate(R.layout.fragment_makeup_brush, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.brush_toolbar
        // Lookups run in a fixed order and each one sets missingId first, so the failure message
        // names the first view that is absent.
        val toolbarView = ViewLookup.findChild(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            // The toolbar is bound from its own subtree. Its panels and brush controls are reached
            // only through this binding.
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            missingId = R.id.makeupBrushApplyButton
            val applyButton = ViewLookup.findChild(R.id.makeupBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                missingId = R.id.makeupBrushCloseButton
                val closeButton = ViewLookup.findChild(R.id.makeupBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.makeupBrushInstrumentLayout
                    val instrumentLayout =
                        ViewLookup.findChild(R.id.makeupBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        missingId = R.id.makeupBrushName
                        // The name and navigation views are only checked for presence and are not
                        // kept in the binding.
                        if ((ViewLookup.findChild(R.id.makeupBrushName, view) as TextView?) != null) {
                            missingId = R.id.makeupBrushNavigationLayout
                            if ((ViewLookup.findChild(R.id.makeupBrushNavigationLayout, view) as ConstraintLayout?) != null) {
                                missingId = R.id.makeupBrushPreviewButton
                                val previewButton =
                                    ViewLookup.findChild(R.id.makeupBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    missingId = R.id.makeupBrushPreviewLayout
                                    val previewLayout =
                                        ViewLookup.findChild(R.id.makeupBrushPreviewLayout, view) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        missingId = R.id.makeupBrushSeekBar
                                        val seekBar =
                                            ViewLookup.findChild(R.id.makeupBrushSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            missingId = R.id.makeupRedoButton
                                            val redoButton =
                                                ViewLookup.findChild(R.id.makeupRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                missingId = R.id.makeupUndoButton
                                                val undoButton =
                                                    ViewLookup.findChild(R.id.makeupUndoButton, view) as MaterialButton?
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
        // null is returned and the fragment gets no view.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // super runs while binding is still set, so teardown in the base class can still reach the
        // views.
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
}
