/*
 * Provides the hair-colour brush mask screen for BaseMaskFragment. onCreateView checks each
 * required child, binds the included brush toolbar through its own BrushToolbarBinding, and
 * assembles a HairColorBinding. The overridden properties then hand each button, layout, seek bar
 * and toolbar control to the base class, along with the view model as maskViewModel. This file
 * adds no click or state logic of its own. Every view getter uses binding!!, so it works only
 * between onCreateView and onDestroyView, and throws NullPointerException outside that window.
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
import com.telvivo.m2.databinding.BrushToolbarBinding as GenericViewBinding
import com.telvivo.m2.databinding.FragmentHairColorBrushBinding as HairColorBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.HairColorMaskViewModel as HairColorViewModel
import unnamed.ViewFinder as ViewBinder
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory

class HairColorMaskFragment : BaseMaskFragment() {

    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView.
     */
    var binding: HairColorBinding? = null

    /**
     * Private here; the base class sees it only as a BaseMaskViewModel through maskViewModel.
     */
    private val viewModel: HairColorViewModel by viewModels()

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Declared without an initializer, so it is assigned in init at construction and is available
     * before any view exists.
     */
    override val freeBannerId: Int

    init {
        freeBannerId = R.id.hairColorFreeBanner
    }

    /**
     * id always holds the view currently being searched for, so the final throw names the first
     * one that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hair_color_brush, container, false)
        var id = R.id.brush_toolbar
        // The toolbar is found as a single view, and its own children are then reached through the
        // nested BrushToolbarBinding rather than looked up here.
        val toolbarView = ViewBinder.findChildView(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            val toolbar = GenericViewBinding.bind(toolbarView)
            id = R.id.hairColorBrushApplyButton
            val applyButton = ViewBinder.findChildView(R.id.hairColorBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                id = R.id.hairColorBrushCloseButton
                val closeButton = ViewBinder.findChildView(R.id.hairColorBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairColorBrushInstrumentLayout
                    val instrumentLayout =
                        ViewBinder.findChildView(R.id.hairColorBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        id = R.id.hairColorBrushName
                        // The name text and the navigation layout are only checked for presence;
                        // neither is passed to the binding.
                        if (ViewBinder.findChildView(R.id.hairColorBrushName, view) as TextView? != null) {
                            id = R.id.hairColorBrushNavigationLayout
                            if (ViewBinder.findChildView(R.id.hairColorBrushNavigationLayout, view) as ConstraintLayout? != null) {
                                id = R.id.hairColorBrushPreviewButton
                                val previewButton =
                                    ViewBinder.findChildView(R.id.hairColorBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.hairColorBrushPreviewLayout
                                    val previewLayout = ViewBinder.findChildView(
                                        R.id.hairColorBrushPreviewLayout, view
                                    ) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        id = R.id.hairColorBrushSeekBar
                                        val seekBar = ViewBinder.findChildView(
                                            R.id.hairColorBrushSeekBar, view
                                        ) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.hairColorRedoButton
                                            val redoButton = ViewBinder.findChildView(
                                                R.id.hairColorRedoButton, view
                                            ) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.hairColorUndoButton
                                                val undoButton = ViewBinder.findChildView(
                                                    R.id.hairColorUndoButton, view
                                                ) as MaterialButton?
                                                if (undoButton != null) {
                                                    val root = view as ConstraintLayout
                                                    // The arguments follow the binding constructor's
                                                    // order, not the lookup order; for example, the root
                                                    // comes third and the toolbar binding sixth.
                                                    binding = HairColorBinding(
                                                        applyButton, closeButton, root,
                                                        instrumentLayout, previewLayout, toolbar, seekBar, previewButton,
                                                        redoButton, undoButton
                                                    )
                                                    // The returned root is the same object stored as the
                                                    // binding's root.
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
        // getResourceName gives package:type/name; a missing seek bar, for example, produces
        // "Missing required view with ID: com.telvivo.m2:id/hairColorBrushSeekBar".
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * After this, every view getter below throws until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override val previewButton: MaterialButton get() {
        return this.binding!!.hairColorBrushPreviewButton
    }

    override val previewLayout: ConstraintLayout get() {
        return this.binding!!.hairColorBrushPreviewLayout
    }

    override val redoButton: MaterialButton get() {
        return binding!!.hairColorRedoButton
    }

    override val undoButton: MaterialButton get() {
        return binding!!.hairColorUndoButton
    }

    override val applyButton: ImageView get() {
        return binding!!.hairColorBrushApplyButton
    }

    /**
     * The instrument layouts, icons and names for type, opacity, size and softness all come from
     * the nested toolbar binding, not from the fragment layout.
     */
    override val brushInstrumentTypeLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentTypeLayout
    }

    override val brushOpacityInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentOpacityLayout
    }

    /**
     * The seek bar belongs to the fragment layout itself, not to the shared brush toolbar.
     */
    override val brushSeekBar: StartPointSeekBar get() {
        return binding!!.hairColorBrushSeekBar
    }

    override val brushSizeInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSizeLayout
    }

    override val brushSoftnessInstrumentLayout: LinearLayout get() {
        return binding!!.brushToolbar.instrumentSoftnessLayout
    }

    override val closeButton: ImageView get() {
        return binding!!.hairColorBrushCloseButton
    }

    override val instrumentBrushIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentBrushIcon
    }

    override val instrumentEraserIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentEraserIcon
    }

    override val instrumentLayout: ConstraintLayout get() {
        return binding!!.hairColorBrushInstrumentLayout
    }

    override val instrumentOpacityName: TextView get() {
        return binding!!.brushToolbar.instrumentOpacityName
    }

    override val instrumentName: TextView get() {
        return binding!!.brushToolbar.instrumentName
    }

    override val instrumentOpacityIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentOpacityIcon
    }

    override val instrumentSizeIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentSizeIcon
    }

    override val instrumentSizeName: TextView get() {
        return binding!!.brushToolbar.instrumentSizeName
    }

    override val instrumentSoftnessIcon: ImageView get() {
        return binding!!.brushToolbar.instrumentSoftnessIcon
    }

    override val instrumentSoftnessName: TextView get() {
        return binding!!.brushToolbar.instrumentSoftnessName
    }

    /**
     * Gives the base class the hair-colour view model through the common BaseMaskViewModel type.
     */
    override val maskViewModel: BaseMaskViewModel get() {
        return viewModel
    }
}
