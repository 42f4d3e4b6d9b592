/*
 * Supplies the makeup brush screen's views to BaseMaskFragment, which reaches them only through
 * the overridden getters. onCreateView inflates fragment_makeup_brush, checks that each required
 * child exists and keeps them in one binding that every view getter reads; onDestroyView drops it.
 * The getters may therefore be called only between those two calls. Toolbar getters go through the
 * included brush toolbar binding. The mask view model is created as a MakeupMaskViewModel but
 * handed to the base as the base mask type.
 */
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
import com.telvivo.m2.databinding.BrushToolbarBinding
import com.telvivo.m2.databinding.FragmentMakeupBrushBinding as MaskBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel as MaskViewModel
import com.telvivo.m2.model.mask.MakeupMaskViewModel
import unnamed.ViewFinder as ViewLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class MakeupMaskFragment : BaseMaskFragment() {
    /**
     * Created lazily on first read and scoped to this fragment. viewModels without a factory
     * argument uses defaultViewModelProviderFactory, so the override below applies. That getter
     * calls requireActivity, so the first read must come after the fragment is attached, or it
     * throws IllegalStateException.
     */
    val viewModel: MaskViewModel by viewModels<MakeupMaskViewModel>()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * The base sees only the BaseMaskViewModel type. Reading it creates the makeup view model if
     * it was not made yet.
     */
    override val maskViewModel: MaskViewModel get() = viewModel

    /**
     * This is a resource id, not a view, so unlike the binding getters it can be read before the
     * view exists or after it is gone.
     */
    override val freeBannerId: Int = R.id.makeupFreeBanner

    /**
     * Set only by onCreateView and cleared by onDestroyView. Every getter below unwraps it with
     * !!, so a call outside the view's lifetime throws NullPointerException.
     */
    @JvmField
    var binding: MaskBinding? = null

    override val previewButton: MaterialButton get() {
        return binding!!.makeupBrushPreviewButton
    }

    override val previewLayout: ConstraintLayout get() {
        return binding!!.makeupBrushPreviewLayout
    }

    override val undoButton: MaterialButton get() {
        return binding!!.makeupUndoButton
    }

    override val redoButton: MaterialButton get() {
        return binding!!.makeupRedoButton
    }

    override val applyButton: ImageView get() {
        return binding!!.makeupBrushApplyButton
    }

    /**
     * The brush toolbar getters read from the nested toolbar binding built from the brush_toolbar
     * child, not from this layout's own ids.
     */
    override val brushOpacityInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentOpacityLayout
    }

    override val brushInstrumentTypeLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentTypeLayout
    }

    override val brushSeekBar: StartPointSeekBar get() {
        return binding!!.makeupBrushSeekBar
    }

    override val brushSizeInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSizeLayout
    }

    override val brushSoftnessInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSoftnessLayout
    }

    override val closeButton: ImageView get() {
        return binding!!.makeupBrushCloseButton
    }

    /**
     * Each lookup first records its id in missingId and, if its view is absent, falls through to
     * the single throw at the end. For example, if the toolbar and apply button are found but
     * makeupBrushCloseButton is not, missingId is left at that id and the exception names it. A
     * view of the wrong type fails its cast with ClassCastException instead.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_makeup_brush, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.brush_toolbar
        val toolbarView = ViewLookup.findChildView(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            // The included toolbar gets its own binding, which the toolbar getters below read
            // through brushToolbar.
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            missingId = R.id.makeupBrushApplyButton
            val applyButton = ViewLookup.findChildView(R.id.makeupBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                missingId = R.id.makeupBrushCloseButton
                val closeButton = ViewLookup.findChildView(R.id.makeupBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.makeupBrushInstrumentLayout
                    val instrumentLayout =
                        ViewLookup.findChildView(R.id.makeupBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        missingId = R.id.makeupBrushName
                        // The name and navigation layout are only checked for presence; neither is
                        // passed to the binding.
                        if ((ViewLookup.findChildView(R.id.makeupBrushName, view) as TextView?) != null) {
                            missingId = R.id.makeupBrushNavigationLayout
                            if ((ViewLookup.findChildView(R.id.makeupBrushNavigationLayout, view) as ConstraintLayout?) != null) {
                                missingId = R.id.makeupBrushPreviewButton
                                val previewButton =
                                    ViewLookup.findChildView(R.id.makeupBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    missingId = R.id.makeupBrushPreviewLayout
                                    val previewLayout =
                                        ViewLookup.findChildView(R.id.makeupBrushPreviewLayout, view) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        missingId = R.id.makeupBrushSeekBar
                                        val seekBar =
                                            ViewLookup.findChildView(R.id.makeupBrushSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            missingId = R.id.makeupRedoButton
                                            val redoButton =
                                                ViewLookup.findChildView(R.id.makeupRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                missingId = R.id.makeupUndoButton
                                                val undoButton =
                                                    ViewLookup.findChildView(R.id.makeupUndoButton, view) as MaterialButton?
                                                if (undoButton != null) {
                                                    // The layout's root must be a ConstraintLayout, or
                                                    // the cast throws ClassCastException. The same root
                                                    // is returned as the fragment's view.
                                                    val root = view as ConstraintLayout
                                                    binding = MaskBinding(
                                                        applyButton, closeButton, root,
                                                        instrumentLayout, previewLayout, toolbar, seekBar, previewButton,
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
        // getResourceName throws Resources.NotFoundException for an unknown id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Once super.onDestroyView has run, the binding is dropped so this fragment no longer holds
     * the destroyed views. Every getter throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * These icon and name getters follow the same rule as the ones above: they are valid only
     * while binding is set. All resolve through the toolbar binding except instrumentLayout, which
     * is a direct child of this layout.
     */
    override val instrumentOpacityIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentOpacityIcon
    }

    override val instrumentBrushIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentBrushIcon
    }

    override val instrumentLayout: ConstraintLayout get() {
        return binding!!.makeupBrushInstrumentLayout
    }

    override val instrumentName: TextView get() {
        return binding!!.brushToolbar.instrumentName
    }

    override val instrumentEraserIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentEraserIcon
    }

    override val instrumentSizeName: TextView get() {
        return binding!!.brushToolbar.instrumentSizeName
    }

    override val instrumentSizeIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentSizeIcon
    }

    override val instrumentSoftnessName: TextView get() {
        return binding!!.brushToolbar.instrumentSoftnessName
    }

    override val instrumentSoftnessIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentSoftnessIcon
    }

    override val instrumentOpacityName: TextView get() {
        return binding!!.brushToolbar.instrumentOpacityName
    }
}
