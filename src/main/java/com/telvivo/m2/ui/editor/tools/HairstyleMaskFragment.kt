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
import unnamed.BrushToolViewModel
import unnamed.BrushToolbarBinding
import unnamed.BrushWithPreviewFragmentBase
import unnamed.Errors
import unnamed.FragmentEntryPoint
import unnamed.HairstyleBrushBinding
import unnamed.HairstyleMaskViewModel
import unnamed.ToolCategory
import unnamed.ViewLookup

/**
 * Hair mask brush screen. The base class reaches its views through the getters below, which rely
 * on binding and so are valid only while the view exists.
 */
@FragmentEntryPoint
class HairstyleMaskFragment : BrushWithPreviewFragmentBase() {

    @JvmField
    var binding: HairstyleBrushBinding? = null

    val viewModel: HairstyleMaskViewModel by viewModels()

    /**
     * Fixed in init and returned by getFreeBannerId.
     */
    @JvmField
    val freeBannerId: Int

    init {
        val category = ToolCategory.Companion
        freeBannerId = R.id.hairstyleFreeBanner
    }

    override fun getBrushViewModel(): BrushToolViewModel = viewModel

    override fun getPreviewButton(): MaterialButton = binding!!.previewButton

    override fun getPreviewLayout(): ConstraintLayout = binding!!.previewLayout

    override fun getRedoButton(): MaterialButton = binding!!.redoButton

    override fun getUndoButton(): MaterialButton = binding!!.undoButton

    override fun getApplyButton(): ImageView = binding!!.applyButton

    /**
     * The toolbar getters cast views taken from the bound brush toolbar. The cast fails if the
     * layout holds another view type.
     */
    override fun getFourthOptionLayout(): LinearLayout = binding!!.toolbar.fourthOptionLayout as LinearLayout

    override fun getFirstOptionLayout(): LinearLayout = binding!!.toolbar.firstOptionLayout as LinearLayout

    override fun getSeekBar(): StartPointSeekBar = binding!!.seekBar

    override fun getSecondOptionLayout(): LinearLayout = binding!!.toolbar.secondOptionLayout as LinearLayout

    override fun getThirdOptionLayout(): LinearLayout = binding!!.toolbar.thirdOptionLayout as LinearLayout

    override fun getCloseButton(): ImageView = binding!!.closeButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `id` tracks the view being looked up, so a failed lookup reports the first missing view
        // by resource name.
        val view = inflater.inflate(R.layout.fragment_hairstyle_brush, container, false)
        var id = R.id.brush_toolbar
        // The toolbar is an included layout. It is found first and bound on its own before the
        // other views.
        val toolbarView = ViewLookup.find(R.id.brush_toolbar, view)
        if (toolbarView != null) {
            val toolbar = BrushToolbarBinding.bind(toolbarView)
            id = R.id.hairstyleBrushApplyButton
            val applyButton = ViewLookup.find(R.id.hairstyleBrushApplyButton, view) as ImageView?
            if (applyButton != null) {
                id = R.id.hairstyleBrushCloseButton
                val closeButton = ViewLookup.find(R.id.hairstyleBrushCloseButton, view) as ImageView?
                if (closeButton != null) {
                    id = R.id.hairstyleBrushInstrumentLayout
                    val instrumentLayout =
                        ViewLookup.find(R.id.hairstyleBrushInstrumentLayout, view) as ConstraintLayout?
                    if (instrumentLayout != null) {
                        id = R.id.hairstyleBrushName
                        // The name and navigation views must exist, but they are not kept in the
                        // binding.
                        if ((ViewLookup.find(R.id.hairstyleBrushName, view) as TextView?) != null) {
                            id = R.id.hairstyleBrushNavigationLayout
                            if ((ViewLookup.find(R.id.hairstyleBrushNavigationLayout, view) as ConstraintLayout?) != null) {
                                id = R.id.hairstyleBrushPreviewButton
                                val previewButton =
                                    ViewLookup.find(R.id.hairstyleBrushPreviewButton, view) as MaterialButton?
                                if (previewButton != null) {
                                    id = R.id.hairstyleBrushPreviewLayout
                                    val previewLayout =
                                        ViewLookup.find(R.id.hairstyleBrushPreviewLayout, view) as ConstraintLayout?
                                    if (previewLayout != null) {
                                        id = R.id.hairstyleBrushSeekBar
                                        val seekBar =
                                            ViewLookup.find(R.id.hairstyleBrushSeekBar, view) as StartPointSeekBar?
                                        if (seekBar != null) {
                                            id = R.id.hairstyleRedoButton
                                            val redoButton =
                                                ViewLookup.find(R.id.hairstyleRedoButton, view) as MaterialButton?
                                            if (redoButton != null) {
                                                id = R.id.hairstyleUndoButton
                                                val undoButton =
                                                    ViewLookup.find(R.id.hairstyleUndoButton, view) as MaterialButton?
                                                if (undoButton != null) {
                                                    val rootView = view as ConstraintLayout
                                                    binding = HairstyleBrushBinding(
                                                        rootView, toolbar, applyButton, closeButton,
                                                        instrumentLayout, previewButton, previewLayout, seekBar,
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
        // Reached only when a lookup returned null. The null return applies only if Errors.fail
        // returns.
        Errors.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onDestroyView() {
        // super runs first, so base class teardown can still use the getters. binding is nulled
        // after it, so views are not held past the view's life.
        super.onDestroyView()
        binding = null
    }

    override fun getFreeBannerId(): Int = freeBannerId

    override fun getFourthOptionIcon(): ImageView = binding!!.toolbar.fourthOptionIcon as ImageView

    override fun getFourthOptionBadge(): ImageView = binding!!.toolbar.fourthOptionBadge as ImageView

    override fun getInstrumentLayout(): ConstraintLayout = binding!!.instrumentLayout

    override fun getFourthOptionLabel(): TextView = binding!!.toolbar.fourthOptionLabel as TextView

    override fun getFirstOptionIcon(): ImageView = binding!!.toolbar.firstOptionIcon as ImageView

    override fun getFirstOptionLabel(): TextView = binding!!.toolbar.firstOptionLabel as TextView

    override fun getSecondOptionIcon(): ImageView = binding!!.toolbar.secondOptionIcon as ImageView

    override fun getSecondOptionLabel(): TextView = binding!!.toolbar.secondOptionLabel as TextView

    override fun getThirdOptionIcon(): ImageView = binding!!.toolbar.thirdOptionIcon as ImageView

    override fun getThirdOptionLabel(): TextView = binding!!.toolbar.thirdOptionLabel as TextView
}
