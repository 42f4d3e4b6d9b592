/*
 * Binds the hairstyle brush screen and hands its views to BaseMaskFragment through the overridden
 * properties, with HairstyleMaskViewModel serving as the mask view model. onCreateView looks up
 * each required view and builds the binding only when all of them are present; otherwise it throws
 * with the ID of the first one missing. The brush toolbar is an included layout with its own
 * BrushToolbarBinding, and most instrument properties read from it. Every view property uses
 * binding!!, so it works only between onCreateView and onDestroyView.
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
import com.telvivo.m2.databinding.FragmentHairstyleBrushBinding as HairstyleBrushBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.HairstyleMaskViewModel
import unnamed.ViewFinder as ViewLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class HairstyleMaskFragment : BaseMaskFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every view getter below goes through it.
     */
    @JvmField
    var binding: HairstyleBrushBinding? = null

    /**
     * Returned as maskViewModel, so the base works on this hairstyle view model.
     */
    val viewModel: HairstyleMaskViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Set in init to R.id.hairstyleFreeBanner; that view is not part of the binding built below.
     */
    override val freeBannerId: Int

    init {
        freeBannerId = R.id.hairstyleFreeBanner
    }

    override val maskViewModel: BaseMaskViewModel get() = viewModel

    override val previewButton: MaterialButton get() = binding!!.hairstyleBrushPreviewButton

    override val previewLayout: ConstraintLayout get() = binding!!.hairstyleBrushPreviewLayout

    override val redoButton: MaterialButton get() = binding!!.hairstyleRedoButton

    override val undoButton: MaterialButton get() = binding!!.hairstyleUndoButton

    override val applyButton: ImageView get() = binding!!.hairstyleBrushApplyButton

    /**
     * The instrument type, size, opacity and softness layouts come from the included toolbar's
     * binding, not from this layout's own views.
     */
    override val brushInstrumentTypeLayout: LinearLayout get() = binding!!.brushToolbar.instrumentTypeLayout

    override val brushSizeInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentSizeLayout

    override val brushSeekBar: StartPointSeekBar get() = binding!!.hairstyleBrushSeekBar

    override val brushOpacityInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentOpacityLayout

    override val brushSoftnessInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentSoftnessLayout

    override val closeButton: ImageView get() = binding!!.hairstyleBrushCloseButton

    /**
     * The toolbar is found and bound first, so a missing toolbar fails before any other lookup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_hairstyle_brush, container, false)
        // id tracks the lookup in progress, so the exception names the first missing view; with no
        // redo button, for example, it ends as R.id.hairstyleRedoButton.
        var id = R.id.brush_toolbar
        val toolbarView = ViewLookup.findChildView(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            // bind builds the toolbar binding from the found view, and the instrument getters read
            // their views from it.
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            id = R.id.hairstyleBrushApplyButton
            val applyButton = ViewLookup.findChildView(R.id.hairstyleBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                id = R.id.hairstyleBrushCloseButton
                val closeButton = ViewLookup.findChildView(R.id.hairstyleBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairstyleBrushInstrumentLayout
                    val instrumentLayout =
                        ViewLookup.findChildView(R.id.hairstyleBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        id = R.id.hairstyleBrushName
                        // The name and navigation views must exist but are not kept in the
                        // binding.
                        if ((ViewLookup.findChildView(R.id.hairstyleBrushName, view) as TextView?) != null) {
                            id = R.id.hairstyleBrushNavigationLayout
                            if ((ViewLookup.findChildView(R.id.hairstyleBrushNavigationLayout, view) as ConstraintLayout?) != null) {
                                id = R.id.hairstyleBrushPreviewButton
                                val previewButton =
                                    ViewLookup.findChildView(R.id.hairstyleBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.hairstyleBrushPreviewLayout
                                    val previewLayout =
                                        ViewLookup.findChildView(R.id.hairstyleBrushPreviewLayout, view) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        id = R.id.hairstyleBrushSeekBar
                                        val seekBar =
                                            ViewLookup.findChildView(R.id.hairstyleBrushSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.hairstyleRedoButton
                                            val redoButton =
                                                ViewLookup.findChildView(R.id.hairstyleRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.hairstyleUndoButton
                                                val undoButton =
                                                    ViewLookup.findChildView(R.id.hairstyleUndoButton, view) as MaterialButton?
                                                if (undoButton != null) {
                                                    // The cast requires the inflated root to be a
                                                    // ConstraintLayout.
                                                    val rootView = view as ConstraintLayout
                                                    // The arguments follow the binding constructor's
                                                    // order, which differs from the order of the
                                                    // lookups.
                                                    binding = HairstyleBrushBinding(
                                                        applyButton, closeButton, rootView,
                                                        instrumentLayout, previewLayout, toolbar, seekBar, previewButton,
                                                        redoButton, undoButton
                                                    )
                                                    return rootView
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
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after super.onDestroyView, so any view access in the base's teardown still finds
        // the binding; the getters throw after this.
        binding = null
    }

    /**
     * The brush and eraser icons, like the size, opacity and softness views below, live in the
     * toolbar binding.
     */
    override val instrumentBrushIcon: ImageView get() = binding!!.brushToolbar.instrumentBrushIcon

    override val instrumentEraserIcon: ImageView get() = binding!!.brushToolbar.instrumentEraserIcon

    /**
     * Unlike the other instrument views, this layout belongs to the screen's own binding.
     */
    override val instrumentLayout: ConstraintLayout get() = binding!!.hairstyleBrushInstrumentLayout

    override val instrumentName: TextView get() = binding!!.brushToolbar.instrumentName

    override val instrumentSizeIcon: ImageView get() = binding!!.brushToolbar.instrumentSizeIcon

    override val instrumentSizeName: TextView get() = binding!!.brushToolbar.instrumentSizeName

    override val instrumentOpacityIcon: ImageView get() = binding!!.brushToolbar.instrumentOpacityIcon

    override val instrumentOpacityName: TextView get() = binding!!.brushToolbar.instrumentOpacityName

    override val instrumentSoftnessIcon: ImageView get() = binding!!.brushToolbar.instrumentSoftnessIcon

    override val instrumentSoftnessName: TextView get() = binding!!.brushToolbar.instrumentSoftnessName
}
