/*
 * Builds the eyes brush mask screen. It inflates its layout by hand, checks that each required
 * child view exists, and binds the nested brush toolbar. The views are exposed to BaseMaskFragment
 * through overridden properties. The masking behaviour runs in BaseMaskFragment with the
 * EyesMaskViewModel it receives through maskViewModel. This class supplies only the views, the
 * view model and the banner id. Every view property except freeBannerId reads binding!!, so they
 * may be used only between onCreateView and onDestroyView.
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
import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import com.telvivo.m2.databinding.BrushToolbarBinding
import com.telvivo.m2.databinding.FragmentEyesBrushBinding as EyesMaskBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.EyesMaskViewModel as EyesEditorState
import unnamed.ViewFinder as ViewBindingLookup
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class EyesMaskFragment : BaseMaskFragment() {
    private var binding: EyesMaskBinding? = null
    /**
     * Scoped to this fragment and created through the factory override below.
     */
    private val viewModel: EyesEditorState by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)
    /**
     * Assigned once in init and exposed as an id rather than a view.
     */
    private val freeBannerViewId: Int

    init {
        EditorCategory.entries
        freeBannerViewId = R.id.eyesFreeBanner
    }

    /**
     * Uses the same lookup pattern as the other tool screens. A missing child ends inflation with
     * a NullPointerException naming its resource. eyesBrushName and eyesBrushNavigationLayout are
     * only checked for presence and are not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_eyes_brush, container, false)

        // Not cast: the toolbar is bound as a nested binding, and the toolbar properties below
        // read through it.
        val brushToolbarView = ViewBindingLookup.findChildView(R.id.brush_toolbar, rootView)
            ?: return missingView(rootView, R.id.brush_toolbar)
        val toolbarBinding = BrushToolbarBinding.bind(brushToolbarView)

        val eyesApplyButtonView = ViewBindingLookup.findChildView(R.id.eyesBrushApplyButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.eyesBrushApplyButton)
        val eyesCloseButtonView = ViewBindingLookup.findChildView(R.id.eyesBrushCloseButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.eyesBrushCloseButton)
        val instrumentLayoutView = ViewBindingLookup.findChildView(R.id.eyesBrushInstrumentLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushInstrumentLayout)
        ViewBindingLookup.findChildView(R.id.eyesBrushName, rootView) as TextView?
            ?: return missingView(rootView, R.id.eyesBrushName)
        ViewBindingLookup.findChildView(R.id.eyesBrushNavigationLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushNavigationLayout)
        val eyesPreviewButtonView = ViewBindingLookup.findChildView(R.id.eyesBrushPreviewButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesBrushPreviewButton)
        val previewLayoutView = ViewBindingLookup.findChildView(R.id.eyesBrushPreviewLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushPreviewLayout)
        val eyesSeekBarView = ViewBindingLookup.findChildView(R.id.eyesBrushSeekBar, rootView) as StartPointSeekBar?
            ?: return missingView(rootView, R.id.eyesBrushSeekBar)
        val eyesRedoButtonView = ViewBindingLookup.findChildView(R.id.eyesRedoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesRedoButton)
        val eyesUndoButtonView = ViewBindingLookup.findChildView(R.id.eyesUndoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesUndoButton)

        // Arguments follow EyesMaskBinding's constructor order, where the root view comes third,
        // after the apply and close buttons.
        binding = EyesMaskBinding(
            eyesApplyButtonView,
            eyesCloseButtonView,
            rootView as ConstraintLayout,
            instrumentLayoutView,
            previewLayoutView,
            toolbarBinding,
            eyesSeekBarView,
            eyesPreviewButtonView,
            eyesRedoButtonView,
            eyesUndoButtonView
        )
        return rootView
    }

    // Reports a view missing from the inflated layout
    private fun missingView(rootView: View, id: Int): Nothing {
        // getResourceName turns the id into its resource name for the message; the Nothing type
        // lets callers return it after the elvis operator.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is cleared; every property below that reads it throws after this.
        binding = null
    }

    /**
     * Hands the eyes view model to the base class under its base type.
     */
    override val maskViewModel: BaseMaskViewModel get() = viewModel

    override val previewButton: MaterialButton get() = binding!!.eyesBrushPreviewButton

    override val previewLayout: ConstraintLayout get() = binding!!.eyesBrushPreviewLayout

    override val redoButton: MaterialButton get() = binding!!.eyesRedoButton

    override val undoButton: MaterialButton get() = binding!!.eyesUndoButton

    override val applyButton: ImageView get() = binding!!.eyesBrushApplyButton

    /**
     * Each brush toolbar property reads the nested binding built with BrushToolbarBinding.bind.
     */
    override val brushInstrumentTypeLayout: LinearLayout get() = binding!!.brushToolbar.instrumentTypeLayout

    override val brushSizeInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentSizeLayout

    override val brushSeekBar: StartPointSeekBar get() = binding!!.eyesBrushSeekBar

    override val brushOpacityInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentOpacityLayout

    override val brushSoftnessInstrumentLayout: LinearLayout get() = binding!!.brushToolbar.instrumentSoftnessLayout

    override val closeButton: ImageView get() = binding!!.eyesBrushCloseButton

    /**
     * Returns the id fixed in init, with no view lookup, so it stays valid without a view.
     */
    override val freeBannerId: Int get() = freeBannerViewId

    override val instrumentBrushIcon: ImageView get() = binding!!.brushToolbar.instrumentBrushIcon

    override val instrumentEraserIcon: ImageView get() = binding!!.brushToolbar.instrumentEraserIcon

    override val instrumentLayout: ConstraintLayout get() = binding!!.eyesBrushInstrumentLayout

    override val instrumentSizeName: TextView get() = binding!!.brushToolbar.instrumentSizeName

    override val instrumentSizeIcon: ImageView get() = binding!!.brushToolbar.instrumentSizeIcon

    override val instrumentOpacityName: TextView get() = binding!!.brushToolbar.instrumentOpacityName

    override val instrumentOpacityIcon: ImageView get() = binding!!.brushToolbar.instrumentOpacityIcon

    override val instrumentSoftnessName: TextView get() = binding!!.brushToolbar.instrumentSoftnessName

    override val instrumentSoftnessIcon: ImageView get() = binding!!.brushToolbar.instrumentSoftnessIcon

    override val instrumentName: TextView get() = binding!!.brushToolbar.instrumentName
}
