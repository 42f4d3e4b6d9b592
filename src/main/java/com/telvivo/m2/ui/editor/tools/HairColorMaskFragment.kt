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
import unnamed.BaseBrushFragmentBase
import unnamed.BrushViewModel
import unnamed.Errors
import unnamed.GenericViewBinding
import unnamed.HairColorBinding
import unnamed.HairColorViewModel
import unnamed.ScreenEntryPoint
import unnamed.ViewBinder
import unnamed.ZeroSource

/**
 * Brush screen for hair color. Every accessor uses binding!!, so it may be called only between
 * onCreateView and onDestroyView. The view model is scoped to this fragment and outlives the view.
 */
@ScreenEntryPoint
class HairColorMaskFragment : BaseBrushFragmentBase() {

    var binding: HairColorBinding? = null

    private val viewModel: HairColorViewModel by viewModels()

    val freeBannerId: Int

    init {
        val source = ZeroSource.value
        // The free banner is found by this id through freeBannerViewId rather than being held in
        // the binding.
        freeBannerId = R.id.hairColorFreeBanner
    }

    override fun freeBannerViewId(): Int {
        return freeBannerId
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hair_color_brush, container, false)
        // id tracks the view being looked up, so the error at the end names the first one that is
        // missing.
        var id = R.id.brush_toolbar
        val toolbarView = ViewBinder.findChildViewById(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            // brush_toolbar is an included layout with its own positional binding; the option
            // accessors below read its fields.
            val toolbar = GenericViewBinding.bind(toolbarView)
            id = R.id.hairColorBrushApplyButton
            val applyButton = ViewBinder.findChildViewById(R.id.hairColorBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                id = R.id.hairColorBrushCloseButton
                val closeButton = ViewBinder.findChildViewById(R.id.hairColorBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairColorBrushInstrumentLayout
                    val instrumentLayout =
                        ViewBinder.findChildViewById(R.id.hairColorBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        id = R.id.hairColorBrushName
                        // hairColorBrushName and the navigation layout must exist in the layout
                        // but are not kept in the binding.
                        if (ViewBinder.findChildViewById(R.id.hairColorBrushName, view) as TextView? != null) {
                            id = R.id.hairColorBrushNavigationLayout
                            if (ViewBinder.findChildViewById(R.id.hairColorBrushNavigationLayout, view) as ConstraintLayout? != null) {
                                id = R.id.hairColorBrushPreviewButton
                                val previewButton =
                                    ViewBinder.findChildViewById(R.id.hairColorBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.hairColorBrushPreviewLayout
                                    val previewLayout = ViewBinder.findChildViewById(
                                        R.id.hairColorBrushPreviewLayout, view
                                    ) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        id = R.id.hairColorBrushSeekBar
                                        val seekBar = ViewBinder.findChildViewById(
                                            R.id.hairColorBrushSeekBar, view
                                        ) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.hairColorRedoButton
                                            val redoButton = ViewBinder.findChildViewById(
                                                R.id.hairColorRedoButton, view
                                            ) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.hairColorUndoButton
                                                val undoButton = ViewBinder.findChildViewById(
                                                    R.id.hairColorUndoButton, view
                                                ) as MaterialButton?
                                                if (undoButton != null) {
                                                    val root = view as ConstraintLayout
                                                    // The argument order must match HairColorBinding's
                                                    // constructor, because the named accessors below
                                                    // read these fields.
                                                    binding = HairColorBinding(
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
        // Reached when any required view is missing. getResourceName gives the readable name of
        // the last id tried.
        Errors.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View references are dropped with the view, so any later accessor call throws.
        binding = null
    }

    override fun previewButton(): MaterialButton {
        return this.binding!!.previewButton
    }

    override fun previewLayout(): ConstraintLayout {
        return this.binding!!.previewLayout
    }

    override fun redoButton(): MaterialButton {
        return binding!!.redoButton
    }

    override fun undoButton(): MaterialButton {
        return binding!!.undoButton
    }

    override fun applyButton(): ImageView {
        return binding!!.applyButton
    }

    /**
     * Toolbar slot layout: first is the start icon and second is the end icon. After that, each
     * option takes label, icon and layout in turn: third to fifth for the first option, sixth to
     * eighth for the second, ninth to eleventh for the third. The fourth option uses twelfth for
     * its label and thirteenth for its layout and has no icon accessor.
     */
    override fun fourthOptionLayout(): LinearLayout {
        return binding!!.toolbar.thirteenth as LinearLayout
    }

    override fun firstOptionLayout(): LinearLayout {
        return binding!!.toolbar.fifth as LinearLayout
    }

    override fun seekBar(): StartPointSeekBar {
        return binding!!.seekBar
    }

    override fun secondOptionLayout(): LinearLayout {
        return binding!!.toolbar.eighth as LinearLayout
    }

    override fun thirdOptionLayout(): LinearLayout {
        return binding!!.toolbar.eleventh as LinearLayout
    }

    override fun brushCloseButton(): ImageView {
        return binding!!.closeButton
    }

    override fun toolbarStartIcon(): ImageView {
        return binding!!.toolbar.first as ImageView
    }

    override fun toolbarEndIcon(): ImageView {
        return binding!!.toolbar.second as ImageView
    }

    override fun instrumentLayout(): ConstraintLayout {
        return binding!!.instrumentLayout
    }

    override fun secondOptionLabel(): TextView {
        return binding!!.toolbar.sixth as TextView
    }

    override fun firstOptionLabel(): TextView {
        return binding!!.toolbar.third as TextView
    }

    override fun firstOptionIcon(): ImageView {
        return binding!!.toolbar.fourth as ImageView
    }

    override fun secondOptionIcon(): ImageView {
        return binding!!.toolbar.seventh as ImageView
    }

    override fun thirdOptionLabel(): TextView {
        return binding!!.toolbar.ninth as TextView
    }

    override fun thirdOptionIcon(): ImageView {
        return binding!!.toolbar.tenth as ImageView
    }

    override fun fourthOptionLabel(): TextView {
        return binding!!.toolbar.twelfth as TextView
    }

    /**
     * Returns the same fragment-scoped view model that backs this screen.
     */
    override fun brushViewModel(): BrushViewModel {
        return viewModel
    }
}
