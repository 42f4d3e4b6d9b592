/*
 * Supplies BaseMaskFragment with the views of the background brush layout and with a
 * fragment-scoped BackgroundMaskViewModel as its mask view model. onCreateView looks up each
 * required view by hand, wraps the brush toolbar in its own binding and builds the fragment
 * binding only when every lookup succeeds; onDestroyView clears it. Every view getter dereferences
 * the binding with `!!`, so they can only be read between those two calls.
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
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import android.util.Log
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.databinding.FragmentBackgroundBrushBinding
import com.telvivo.m2.model.mask.BackgroundMaskViewModel
import com.telvivo.m2.databinding.BrushToolbarBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel

/**
 * Background mask editing fragment built on the background brush layout.
 */
class BackgroundMaskFragment : BaseMaskFragment() {

    // region State

    private var binding: FragmentBackgroundBrushBinding? = null

    /**
     * Created through the defaultViewModelProviderFactory override below, and exposed to the base
     * class as maskViewModel so both work on one instance.
     */
    private val vm: BackgroundMaskViewModel by viewModels()

    /**
     * The banner id in this layout, given to the base class through its abstract member.
     */
    override val freeBannerId: Int = R.id.backgroundFreeBanner

    // endregion

    // region Abstract implementations

    override val maskViewModel: BaseMaskViewModel
        get() = vm

    /**
     * Each view getter throws NullPointerException if read before onCreateView or after
     * onDestroyView.
     */
    override val previewButton: MaterialButton
        get() = binding!!.backgroundBrushPreviewButton

    override val previewLayout: ConstraintLayout
        get() = binding!!.backgroundBrushPreviewLayout

    /**
     * Redo and undo map to the layout's redo and undo buttons.
     */
    override val redoButton: MaterialButton
        get() = binding!!.backgroundRedoButton

    override val undoButton: MaterialButton
        get() = binding!!.backgroundUndoButton

    override val applyButton: ImageView
        get() = binding!!.backgroundBrushApplyButton

    /**
     * The instrument layouts, icons and names are reached through the nested brush toolbar
     * binding, not through direct children of the root.
     */
    override val brushSizeInstrumentLayout: LinearLayout
        get() = binding!!.brushToolbar.instrumentSizeLayout

    override val brushInstrumentTypeLayout: LinearLayout
        get() = binding!!.brushToolbar.instrumentTypeLayout

    /**
     * The brush seek bar is a direct child of the root layout, not part of the toolbar.
     */
    override val brushSeekBar: StartPointSeekBar
        get() = binding!!.backgroundBrushSeekBar

    override val brushOpacityInstrumentLayout: LinearLayout
        get() = binding!!.brushToolbar.instrumentOpacityLayout

    override val brushSoftnessInstrumentLayout: LinearLayout
        get() = binding!!.brushToolbar.instrumentSoftnessLayout

    override val closeButton: ImageView
        get() = binding!!.backgroundBrushCloseButton

    override val instrumentOpacityIcon: ImageView
        get() = binding!!.brushToolbar.instrumentOpacityIcon

    override val instrumentBrushIcon: ImageView
        get() = binding!!.brushToolbar.instrumentBrushIcon

    override val instrumentLayout: ConstraintLayout
        get() = binding!!.backgroundBrushInstrumentLayout

    override val instrumentName: TextView
        get() = binding!!.brushToolbar.instrumentName

    override val instrumentEraserIcon: ImageView
        get() = binding!!.brushToolbar.instrumentEraserIcon

    override val instrumentSizeName: TextView
        get() = binding!!.brushToolbar.instrumentSizeName

    override val instrumentSizeIcon: ImageView
        get() = binding!!.brushToolbar.instrumentSizeIcon

    override val instrumentSoftnessName: TextView
        get() = binding!!.brushToolbar.instrumentSoftnessName

    override val instrumentSoftnessIcon: ImageView
        get() = binding!!.brushToolbar.instrumentSoftnessIcon

    override val instrumentOpacityName: TextView
        get() = binding!!.brushToolbar.instrumentOpacityName

    // endregion

    // region Lifecycle

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Returns null, leaving the fragment without a view, if any required child is absent; binding
     * is set only once all lookups pass.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_background_brush, container, false)

        // Each lookup casts nullably, and on a miss returns missingView's null, which ends
        // onCreateView after logging.
        val applyButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushApplyButton) as ImageView?
                ?: return missingView(rootView, R.id.backgroundBrushApplyButton)
        val closeButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushCloseButton) as ImageView?
                ?: return missingView(rootView, R.id.backgroundBrushCloseButton)
        val instrumentLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushInstrumentLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushInstrumentLayout)
        val nameText =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushName) as TextView?
                ?: return missingView(rootView, R.id.backgroundBrushName)
        val navigationLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushNavigationLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushNavigationLayout)
        val previewButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushPreviewButton) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundBrushPreviewButton)
        val previewLayout =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushPreviewLayout) as ConstraintLayout?
                ?: return missingView(rootView, R.id.backgroundBrushPreviewLayout)
        val seekBar =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundBrushSeekBar) as StartPointSeekBar?
                ?: return missingView(rootView, R.id.backgroundBrushSeekBar)
        val redoButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundRedoButton) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundRedoButton)
        val undoButton =
            ViewBindings.findChildViewById<View>(rootView, R.id.backgroundUndoButton) as MaterialButton?
                ?: return missingView(rootView, R.id.backgroundUndoButton)
        // The toolbar is looked up as a plain View with no cast, since it is wrapped by
        // BrushToolbarBinding next.
        val toolbarView =
            ViewBindings.findChildViewById<View>(rootView, R.id.brush_toolbar)
                ?: return missingView(rootView, R.id.brush_toolbar)

        // The toolbar binding is built before the fragment binding, which receives it as the
        // toolbar argument.
        val toolbar = BrushToolbarBinding.bind(toolbarView)
        // Arguments are positional and must follow the FragmentBackgroundBrushBinding constructor order.
        binding = FragmentBackgroundBrushBinding(
            applyButton,
            closeButton,
            rootView as ConstraintLayout,
            instrumentLayout,
            previewLayout,
            toolbar,
            seekBar,
            previewButton,
            redoButton,
            undoButton
        )

        return rootView
    }

    /**
     * Reports a missing required view and returns null.
     */
    private fun missingView(rootView: View, resId: Int): View? {
        // getResourceName gives the full package:type/entry name for the log. It throws
        // Resources.NotFoundException for an id these resources do not know.
        val viewName = rootView.resources.getResourceName(resId)
        Log.e("BackgroundMaskFragment", "Missing required view with ID: $viewName")
        return null
    }

    /**
     * Clearing after super drops the view references once the view is gone, so the getters fail
     * until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // endregion
}
