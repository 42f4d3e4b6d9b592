/*
 * Supplies the body-category screen of the mask editor. It inflates its own layout, hands that
 * layout's toolbar, seek bar, buttons and preview views to the base mask fragment through
 * overridden getters, and exposes a body-specific view model as the base mask view model. The
 * binding exists only between onCreateView and onDestroyView, so the base class may read these
 * view getters only while the view is alive.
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
import androidx.lifecycle.ViewModelProvider
import unnamed.HiltViewModelFactory
import com.telvivo.m2.R
import com.telvivo.m2.databinding.FragmentBodyBrushBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.BodyMaskViewModel
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

class BodyMaskFragment : BaseMaskFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, using the factory below; since
     * that factory calls requireActivity, the first access must happen while the fragment is
     * attached.
     */
    private val bodyMaskViewModel: BodyMaskViewModel by viewModels(factoryProducer = { defaultViewModelProviderFactory })

    /** The view models come from the app's container, through the editor activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createHiltFactory(requireActivity(), super.defaultViewModelProviderFactory)

    /**
     * Returns the body view model through its base type so the shared mask logic can use it
     * without knowing the concrete class.
     */
    override val maskViewModel: BaseMaskViewModel get() = bodyMaskViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView; every getter below dereferences it with
     * !!, so reading any of them outside that window throws NullPointerException.
     */
    private var _binding: FragmentBodyBrushBinding? = null

    // Resource id of the free banner shown for the body category
    private val bodyFreeBannerId = R.id.bodyFreeBanner

    /**
     * These getters read the current binding on each call rather than caching the views, so after
     * the view is rebuilt they return the new views.
     */
    override val brushSizeInstrumentLayout: LinearLayout get() = _binding!!.brushToolbar.instrumentSizeLayout
    override val brushSoftnessInstrumentLayout: LinearLayout get() = _binding!!.brushToolbar.instrumentSoftnessLayout
    override val brushOpacityInstrumentLayout: LinearLayout get() = _binding!!.brushToolbar.instrumentOpacityLayout
    override val brushInstrumentTypeLayout: LinearLayout get() = _binding!!.brushToolbar.instrumentTypeLayout

    override val instrumentSizeIcon: ImageView get() = _binding!!.brushToolbar.instrumentSizeIcon
    override val instrumentSizeName: TextView get() = _binding!!.brushToolbar.instrumentSizeName
    override val instrumentSoftnessIcon: ImageView get() = _binding!!.brushToolbar.instrumentSoftnessIcon
    override val instrumentSoftnessName: TextView get() = _binding!!.brushToolbar.instrumentSoftnessName
    override val instrumentOpacityIcon: ImageView get() = _binding!!.brushToolbar.instrumentOpacityIcon
    override val instrumentOpacityName: TextView get() = _binding!!.brushToolbar.instrumentOpacityName
    override val instrumentBrushIcon: ImageView get() = _binding!!.brushToolbar.instrumentBrushIcon
    override val instrumentEraserIcon: ImageView get() = _binding!!.brushToolbar.instrumentEraserIcon
    override val instrumentName: TextView get() = _binding!!.brushToolbar.instrumentName

    override val brushSeekBar: StartPointSeekBar get() = _binding!!.bodyBrushSeekBar
    override val instrumentLayout: ConstraintLayout get() = _binding!!.bodyBrushInstrumentLayout

    override val closeButton: ImageView get() = _binding!!.bodyBrushCloseButton
    override val applyButton: ImageView get() = _binding!!.bodyBrushApplyButton
    override val previewButton: MaterialButton get() = _binding!!.bodyBrushPreviewButton
    override val previewLayout: ConstraintLayout get() = _binding!!.bodyBrushPreviewLayout
    override val undoButton get() = _binding!!.bodyUndoButton
    override val redoButton get() = _binding!!.bodyRedoButton
    override val freeBannerId get() = bodyFreeBannerId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentBodyBrushBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super lets the view hierarchy be freed, since the fragment
        // can outlive its view.
        _binding = null
    }
}
