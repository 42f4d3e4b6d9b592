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
import unnamed.BottomBarAnimFragment
import unnamed.BrushEditorViewModel
import unnamed.BrushToolbarBinding
import unnamed.EditorCategory
import unnamed.EyesEditorState
import unnamed.EyesMaskBinding
import unnamed.InjectedFragment
import unnamed.ViewBindingErrors
import unnamed.ViewBindingLookup

/**
 * Eyes brush panel. It hands its views to BottomBarAnimFragment through the overrides below, which
 * use binding!! and are only valid while the view exists.
 */
@InjectedFragment
class EyesMaskFragment : BottomBarAnimFragment() {
    private var binding: EyesMaskBinding? = null
    private val viewModel: EyesEditorState by viewModels()
    /**
     * The free banner is passed by view id, not as a view reference.
     */
    private val freeBannerViewId: Int

    init {
        EditorCategory.entries
        freeBannerViewId = R.id.eyesFreeBanner
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_eyes_brush, container, false)

        // The toolbar is looked up without a cast and bound as BrushToolbarBinding; the option
        // views are reached through it.
        val brushToolbarView = ViewBindingLookup.findChildViewById(R.id.brush_toolbar, rootView)
            ?: return missingView(rootView, R.id.brush_toolbar)
        val toolbarBinding = BrushToolbarBinding.bind(brushToolbarView)

        val eyesApplyButtonView = ViewBindingLookup.findChildViewById(R.id.eyesBrushApplyButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.eyesBrushApplyButton)
        val eyesCloseButtonView = ViewBindingLookup.findChildViewById(R.id.eyesBrushCloseButton, rootView) as ImageView?
            ?: return missingView(rootView, R.id.eyesBrushCloseButton)
        val instrumentLayoutView = ViewBindingLookup.findChildViewById(R.id.eyesBrushInstrumentLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushInstrumentLayout)
        // The name and navigation views are only checked for presence; they are not kept in the
        // binding.
        ViewBindingLookup.findChildViewById(R.id.eyesBrushName, rootView) as TextView?
            ?: return missingView(rootView, R.id.eyesBrushName)
        ViewBindingLookup.findChildViewById(R.id.eyesBrushNavigationLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushNavigationLayout)
        val eyesPreviewButtonView = ViewBindingLookup.findChildViewById(R.id.eyesBrushPreviewButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesBrushPreviewButton)
        val previewLayoutView = ViewBindingLookup.findChildViewById(R.id.eyesBrushPreviewLayout, rootView) as ConstraintLayout?
            ?: return missingView(rootView, R.id.eyesBrushPreviewLayout)
        val eyesSeekBarView = ViewBindingLookup.findChildViewById(R.id.eyesBrushSeekBar, rootView) as StartPointSeekBar?
            ?: return missingView(rootView, R.id.eyesBrushSeekBar)
        val eyesRedoButtonView = ViewBindingLookup.findChildViewById(R.id.eyesRedoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesRedoButton)
        val eyesUndoButtonView = ViewBindingLookup.findChildViewById(R.id.eyesUndoButton, rootView) as MaterialButton?
            ?: return missingView(rootView, R.id.eyesUndoButton)

        // Arguments follow EyesMaskBinding's constructor order, and the layout root must be a
        // ConstraintLayout or this cast fails.
        binding = EyesMaskBinding(
            rootView as ConstraintLayout,
            toolbarBinding,
            eyesApplyButtonView,
            eyesCloseButtonView,
            instrumentLayoutView,
            eyesPreviewButtonView,
            previewLayoutView,
            eyesSeekBarView,
            eyesRedoButtonView,
            eyesUndoButtonView
        )
        return rootView
    }

    // Reports a view missing from the inflated layout
    private fun missingView(rootView: View, id: Int): View? {
        ViewBindingErrors.throwMissingView("Missing required view with ID: " + rootView.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every accessor below using binding!! throws until a new view is created.
        binding = null
    }

    override fun brushViewModel(): BrushEditorViewModel = viewModel

    override fun previewButton(): MaterialButton = binding!!.previewButton

    override fun previewLayout(): ConstraintLayout = binding!!.previewLayout

    override fun redoButton(): MaterialButton = binding!!.redoButton

    override fun undoButton(): MaterialButton = binding!!.undoButton

    override fun applyButton(): ImageView = binding!!.applyButton

    /**
     * These casts require the toolbar layout to declare the option containers as LinearLayout, the
     * labels as TextView and the icons as ImageView.
     */
    override fun fourthOptionLayout(): LinearLayout = binding!!.toolbar.fourthOptionLayout as LinearLayout

    override fun firstOptionLayout(): LinearLayout = binding!!.toolbar.firstOptionLayout as LinearLayout

    override fun seekBar(): StartPointSeekBar = binding!!.seekBar

    override fun secondOptionLayout(): LinearLayout = binding!!.toolbar.secondOptionLayout as LinearLayout

    override fun thirdOptionLayout(): LinearLayout = binding!!.toolbar.thirdOptionLayout as LinearLayout

    override fun closeButton(): ImageView = binding!!.closeButton

    override fun freeBannerId(): Int = freeBannerViewId

    override fun leadingIcon(): ImageView = binding!!.toolbar.leadingIcon as ImageView

    override fun trailingIcon(): ImageView = binding!!.toolbar.trailingIcon as ImageView

    override fun instrumentLayout(): ConstraintLayout = binding!!.instrumentLayout

    override fun firstOptionText(): TextView = binding!!.toolbar.firstOptionText as TextView

    override fun firstOptionIcon(): ImageView = binding!!.toolbar.firstOptionIcon as ImageView

    override fun secondOptionText(): TextView = binding!!.toolbar.secondOptionText as TextView

    override fun secondOptionIcon(): ImageView = binding!!.toolbar.secondOptionIcon as ImageView

    override fun thirdOptionText(): TextView = binding!!.toolbar.thirdOptionText as TextView

    override fun thirdOptionIcon(): ImageView = binding!!.toolbar.thirdOptionIcon as ImageView

    override fun fourthOptionText(): TextView = binding!!.toolbar.fourthOptionText as TextView
}
