/*
 * Supplies the muscles brush screen's views to BaseMaskFragment through overridden getters that
 * all read one binding. onCreateView inflates fragment_muscles_brush, looks up every required
 * child below the root with ViewBindings and builds the binding, throwing if any child is missing.
 * onDestroyView drops the binding, so the view getters work only in between. Toolbar getters read
 * the included brush toolbar binding, while the mask view model and free banner id do not depend
 * on the view.
 */
package com.telvivo.m2.ui.editor.tools

import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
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
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.databinding.BrushToolbarBinding
import com.telvivo.m2.databinding.FragmentMusclesBrushBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.MusclesMaskViewModel.FactoryBuilder as MusclesMaskFactory
import com.telvivo.m2.model.mask.MusclesMaskViewModel

/**
 * Brush screen for the muscles mask. It maps views from fragment_muscles_brush onto the getters
 * that BaseMaskFragment calls.
 */
class MusclesMaskFragment : BaseMaskFragment() {
    /**
     * Lazily read from the fragment's arguments on first access. Reading it on a fragment with no
     * arguments throws IllegalStateException.
     */
    val args: MusclesMaskFragmentArgs by navArgs()

    /**
     * Created on first read and scoped to this fragment, using the factory returned by the
     * defaultViewModelProviderFactory override below. That getter calls requireActivity, so the
     * first read must follow attachment.
     */
    override val maskViewModel: BaseMaskViewModel by viewModels<MusclesMaskViewModel>(
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * Exposed as a plain field; freeBannerId returns this value.
     */
    @JvmField
    val musclesFreeBannerId: Int = R.id.musclesFreeBanner

    /**
     * Filled only by onCreateView and set back to null by onDestroyView. Every getter unwraps it
     * with !!, so reading one before the view is made or after it is destroyed throws
     * NullPointerException.
     */
    @JvmField
    var binding: FragmentMusclesBrushBinding? = null

    override val previewButton: MaterialButton get() {
        return binding!!.musclesBrushPreviewButton
    }

    override val previewLayout: ConstraintLayout get() {
        return binding!!.musclesBrushPreviewLayout
    }

    override val undoButton: MaterialButton get() {
        return binding!!.musclesUndoButton
    }

    override val redoButton: MaterialButton get() {
        return binding!!.musclesRedoButton
    }

    override val applyButton: ImageView get() {
        return binding!!.musclesBrushApplyButton
    }

    /**
     * The size, type, opacity and softness layouts come from the nested toolbar binding, not from
     * ids of this layout.
     */
    override val brushSizeInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSizeLayout
    }

    override val brushInstrumentTypeLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentTypeLayout
    }

    override val brushSeekBar: StartPointSeekBar get() {
        return binding!!.musclesBrushSeekBar
    }

    override val brushOpacityInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentOpacityLayout
    }

    override val brushSoftnessInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSoftnessLayout
    }

    override val closeButton: ImageView get() {
        return binding!!.musclesBrushCloseButton
    }

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Each step stores the id it is about to look up in missingId, so leaving the nested ifs early
     * reports exactly that id. For example, with the toolbar, apply button and close button
     * present and musclesBrushInstrumentLayout absent, the checks stop there and the message names
     * musclesBrushInstrumentLayout. A view of another type fails its cast with ClassCastException
     * instead.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_muscles_brush, parent, false)
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.brush_toolbar
        // ViewBindings.findChildViewById searches the views below the root for the id and returns
        // null when none matches.
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.brush_toolbar)
        if (toolbarView != null) {
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            missingId = R.id.musclesBrushApplyButton
            val applyButton = ViewBindings.findChildViewById<View>(view, R.id.musclesBrushApplyButton) as ImageView?
            if (applyButton != null) {
                missingId = R.id.musclesBrushCloseButton
                val closeButton = ViewBindings.findChildViewById<View>(view, R.id.musclesBrushCloseButton) as ImageView?
                if (closeButton != null) {
                    missingId = R.id.musclesBrushInstrumentLayout
                    val instrumentLayout =
                        ViewBindings.findChildViewById<View>(view, R.id.musclesBrushInstrumentLayout) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        missingId = R.id.musclesBrushName
                        // These two views are required but only checked; neither reaches the
                        // binding.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.musclesBrushName) as TextView?) != null) {
                            missingId = R.id.musclesBrushNavigationLayout
                            if ((ViewBindings.findChildViewById<View>(view, R.id.musclesBrushNavigationLayout) as ConstraintLayout?) != null) {
                                missingId = R.id.musclesBrushPreviewButton
                                val previewButton =
                                    ViewBindings.findChildViewById<View>(view, R.id.musclesBrushPreviewButton) as MaterialButton?
                                if (previewButton != null) {
                                    missingId = R.id.musclesBrushPreviewLayout
                                    val previewLayout =
                                        ViewBindings.findChildViewById<View>(view, R.id.musclesBrushPreviewLayout) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        missingId = R.id.musclesBrushSeekBar
                                        val seekBar =
                                            ViewBindings.findChildViewById<View>(view, R.id.musclesBrushSeekBar) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            missingId = R.id.musclesRedoButton
                                            val redoButton =
                                                ViewBindings.findChildViewById<View>(view, R.id.musclesRedoButton) as MaterialButton?
                                            if (redoButton != null) {
                                                missingId = R.id.musclesUndoButton
                                                val undoButton =
                                                    ViewBindings.findChildViewById<View>(view, R.id.musclesUndoButton) as MaterialButton?
                                                if (undoButton != null) {
                                                    // The layout root must be a ConstraintLayout; it
                                                    // becomes both the binding's root and the returned
                                                    // view.
                                                    val root = view as ConstraintLayout
                                                    binding = FragmentMusclesBrushBinding(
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
        // Reached from whichever lookup returned null. The message gives the resource name of the
        // id left in missingId, so it points at the one view the layout lacks.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * The base's teardown runs first, while the getters still work, and only then is the binding
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns the same id as musclesFreeBannerId and, like it, does not need the view.
     */
    override val freeBannerId: Int get() {
        return musclesFreeBannerId
    }

    /**
     * The icon and name getters share the binding's lifetime rule and resolve through the included
     * toolbar.
     */
    override val instrumentOpacityIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentOpacityIcon
    }

    override val instrumentBrushIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentBrushIcon
    }

    /**
     * The only getter in this group that reads from this layout rather than from the toolbar
     * binding.
     */
    override val instrumentLayout: ConstraintLayout get() {
        return binding!!.musclesBrushInstrumentLayout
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

    @JvmField
    var musclesFactory: MusclesMaskFactory? = null

}
