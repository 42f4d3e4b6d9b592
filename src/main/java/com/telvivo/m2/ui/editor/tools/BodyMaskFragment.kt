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
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.databinding.FragmentBodyBrushBinding
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.model.mask.BodyMaskViewModel
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

class BodyMaskFragment : BaseMaskFragment() {

    /**
     * The factory is read only when the ViewModel is first needed, and the ViewModel is scoped to
     * this fragment, so it survives configuration changes.
     */
    private val maskViewModel: BodyMaskViewModel by viewModels(factoryProducer = {
        val factoryBuilder = FaceApplication.instance.appContainer.bodyMaskViewModelFactory
        viewModelFactory {
            initializer { factoryBuilder.create() }
        }
    })

    /**
     * Gives the base class the body-specific ViewModel through its base type.
     */
    override fun getMaskViewModel(): BaseMaskViewModel = maskViewModel

    private var _binding: FragmentBodyBrushBinding? = null

    // Resource id of the free banner shown for the body category
    private val freeBannerId = 2131362239

    /**
     * These getters dereference _binding with !!, so they are valid only between onCreateView and
     * onDestroyView; calling one outside that window throws NullPointerException.
     */
    override fun getBrushSizeInstrumentLayout(): LinearLayout = _binding!!.brushToolbar.instrumentSizeLayout
    override fun getBrushSoftnessInstrumentLayout(): LinearLayout = _binding!!.brushToolbar.instrumentSoftnessLayout
    override fun getBrushOpacityInstrumentLayout(): LinearLayout = _binding!!.brushToolbar.instrumentOpacityLayout
    override fun getBrushInstrumentTypeLayout(): LinearLayout = _binding!!.brushToolbar.instrumentTypeLayout

    override fun getInstrumentSizeIcon(): ImageView = _binding!!.brushToolbar.instrumentSizeIcon
    override fun getInstrumentSizeName(): TextView = _binding!!.brushToolbar.instrumentSizeName
    override fun getInstrumentSoftnessIcon(): ImageView = _binding!!.brushToolbar.instrumentSoftnessIcon
    override fun getInstrumentSoftnessName(): TextView = _binding!!.brushToolbar.instrumentSoftnessName
    override fun getInstrumentOpacityIcon(): ImageView = _binding!!.brushToolbar.instrumentOpacityIcon
    override fun getInstrumentOpacityName(): TextView = _binding!!.brushToolbar.instrumentOpacityName
    override fun getInstrumentBrushIcon(): ImageView = _binding!!.brushToolbar.instrumentBrushIcon
    override fun getInstrumentEraserIcon(): ImageView = _binding!!.brushToolbar.instrumentEraserIcon
    override fun getInstrumentName(): TextView = _binding!!.brushToolbar.instrumentName

    override fun getBrushSeekBar(): StartPointSeekBar = _binding!!.bodyBrushSeekBar
    override fun getInstrumentLayout(): ConstraintLayout = _binding!!.bodyBrushInstrumentLayout

    override fun getCloseButton(): ImageView = _binding!!.bodyBrushCloseButton
    override fun getApplyButton(): ImageView = _binding!!.bodyBrushApplyButton
    override fun getPreviewButton(): MaterialButton = _binding!!.bodyBrushPreviewButton
    override fun getPreviewLayout(): ConstraintLayout = _binding!!.bodyBrushPreviewLayout
    override fun getUndoButton() = _binding!!.bodyUndoButton
    override fun getRedoButton() = _binding!!.bodyRedoButton
    override fun getFreeBannerId() = freeBannerId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentBodyBrushBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example while on the back stack, so the binding
        // is cleared to stop holding the old view hierarchy.
        _binding = null
    }
}
