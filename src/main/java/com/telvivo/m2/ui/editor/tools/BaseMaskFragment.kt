/*
 * Runs a shared mask-painting tool screen: subclasses supply the views and a BaseMaskViewModel,
 * and this base class wires them together. onViewCreated initialises the mask view model, then
 * attaches listeners that send brush type, config type, seek bar, undo/redo and before/after
 * touches into it. It also sets the seek bar up for the current config type and starts a
 * lifecycle-bound collector of uiState that recolours icons and labels and enables undo and redo.
 * onResume plays the entry animation, updates the activity-scoped EditorViewModel and registers
 * back handling. Closing runs exitAnimation, which pops the back stack when it ends.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.defaultPercent
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.model.EditorUiState
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.FragmentType
import com.telvivo.m2.model.enums.BrushConfigType
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.mask.BaseMaskViewModel
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import com.telvivo.m2.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Subclasses must have every abstract view ready by onViewCreated, because all listeners and the
 * seek bar setup read them there, and onResume reads several of them again.
 */
abstract class BaseMaskFragment : Fragment() {

    /**
     * Id passed to EditorUiState.HideBanner each time this screen resumes.
     */
    abstract val freeBannerId: Int

    /**
     * Source of brush state and of the resource provider, effect manager and history manager used
     * below; init() is called on it in onViewCreated before any listener is attached.
     */
    abstract val maskViewModel: BaseMaskViewModel

    /**
     * The views below belong to the subclass; this class only wires, tints and animates them.
     */
    abstract val applyButton: ImageView
    abstract val closeButton: ImageView
    abstract val instrumentSizeName: TextView
    abstract val instrumentOpacityName: TextView
    abstract val instrumentSoftnessName: TextView
    abstract val instrumentSizeIcon: ImageView
    abstract val instrumentOpacityIcon: ImageView
    abstract val instrumentSoftnessIcon: ImageView
    abstract val undoButton: MaterialButton
    abstract val redoButton: MaterialButton
    abstract val previewButton: MaterialButton
    abstract val brushInstrumentTypeLayout: LinearLayout
    abstract val brushSizeInstrumentLayout: LinearLayout
    abstract val brushOpacityInstrumentLayout: LinearLayout
    abstract val brushSoftnessInstrumentLayout: LinearLayout
    abstract val instrumentEraserIcon: ImageView
    abstract val instrumentBrushIcon: ImageView
    /**
     * One seek bar is shared by size, opacity and softness; the config buttons reset its range and
     * position, and its changes are routed by currentBrushConfigType.
     */
    abstract val brushSeekBar: StartPointSeekBar
    abstract val instrumentLayout: ConstraintLayout
    abstract val previewLayout: ConstraintLayout
    abstract val instrumentName: TextView

    /**
     * Activity-scoped, so the ui state and last fragment type written here are shared with other
     * fragments of the same activity; built through the app container's factory.
     */
    private val editorViewModel: EditorViewModel by activityViewModels {
        FaceApplication.instance.appContainer.editorViewModelFactory.create()
    }

    /**
     * Set to true in exitAnimation and never reset in this class, so repeated back presses or
     * close taps start only one exit animation and one popBackStack.
     */
    private var isExiting = false

    /**
     * Kept so onResume can remove the previous callback first; otherwise each resume would stack
     * one more callback on the dispatcher.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Slides instrumentLayout down by its own height while fading previewLayout from 1 to 0 over
     * 400 ms, then pops the back stack. Example: a 300 px tall panel moves from translationY 0 to
     * 300. Only the first call does anything, because isExiting is set before the animation is
     * built.
     */
    fun exitAnimation() {
        if (isExiting) return
        isExiting = true
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                instrumentLayout,
                View.TRANSLATION_Y,
                0f,
                instrumentLayout.height.toFloat()
            ),
            ObjectAnimator.ofFloat(
                previewLayout,
                View.ALPHA,
                1f, 0f
            )
        )
        animatorSet.duration = 400
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // Navigation waits for the animation to finish; Android also calls onAnimationEnd
                // after a cancel, so a cancelled exit still leaves the screen.
                findNavController().popBackStack()
            }
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSet.start()
    }

    /**
     * Runs on every resume, so the entry animation, the banner update and the back callback are
     * redone each time the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()

        closeButton.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.star_ani_r))
        applyButton.startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.star_ani_l))

        // Entry animation: previewLayout fades from 0 to 1 while instrumentLayout rises from 100
        // px below its place to 0, both over 400 ms.
        val animatorSetOut = AnimatorSet()
        animatorSetOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Both layouts are made visible only once the animation starts, so a layout hidden
                // beforehand appears already driven by the fade and slide.
                previewLayout.isVisible = true
                instrumentLayout.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSetOut.playTogether(
            ObjectAnimator.ofFloat(
                previewLayout,
                View.ALPHA,
                0f, 1f
            ),
            ObjectAnimator.ofFloat(
                instrumentLayout,
                View.TRANSLATION_Y,
                100f,
                0f
            )
        )
        animatorSetOut.duration = 400
        animatorSetOut.start()

        // Writes the shared editor state directly: hides the banner for this subclass's id and
        // records Mask as the last fragment type.
        editorViewModel._uiState.update { EditorUiState.HideBanner(freeBannerId) }
        editorViewModel._lastFragmentType.update { FragmentType.Mask }

        // The new callback is tied to viewLifecycleOwner, so it is also removed when the view is
        // destroyed.
        backPressedCallback?.remove()
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = { exitAnimation() }
        )
    }

    /**
     * Order matters here: maskViewModel.init() runs first, then the listeners, then the seek bar
     * setup for the current config type, and the uiState collector starts last. The lint
     * suppression covers the preview touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maskViewModel.init()

        // The layout is selected while the eraser is active (set by the collector below), so a tap
        // while selected switches to BRUSH and otherwise to ERASER.
        brushInstrumentTypeLayout.setOneClickPerDelayListener {
            maskViewModel.setBrushInstrumentType(if (it.isSelected) BrushInstrumentType.BRUSH else BrushInstrumentType.ERASER)
        }

        // Sets the config type through the view model, then rebuilds the seek bar range from the
        // brush tool. Progress is in hundredths and rounded: a currentBrushSize of 0.375 gives
        // 37.5, which becomes 38.
        brushSizeInstrumentLayout.setOneClickPerDelayListener {
            maskViewModel.setBrushConfigType(BrushConfigType.SIZE)
            val brushTool =
                maskViewModel.resourceProvider.provideBrushTool(maskViewModel.category)
            // Back on size, the seek bar shows the size again, not the last opacity or softness.
            with(brushSeekBar) {
                setAbsoluteMinDefMaxValue(brushTool.configSize.min, brushTool.configSize.default.toDouble(), brushTool.configSize.max.toDouble())
                setProgress((maskViewModel.currentBrushSize * 100).roundToInt(), true)
            }
        }

        brushOpacityInstrumentLayout.setOneClickPerDelayListener {
            maskViewModel.apply {
                // activeBrushConfigFlow is written only when the type really changes;
                // currentBrushConfigType is set inside the update block, so it already holds
                // OPACITY when the seek bar listener next fires.
                if (currentBrushConfigType != BrushConfigType.OPACITY) {
                    activeBrushConfigFlow.update {
                        currentBrushConfigType = BrushConfigType.OPACITY
                        BrushConfigType.OPACITY
                    }
                }
            }
            val brushTool =
                maskViewModel.resourceProvider.provideBrushTool(maskViewModel.category)

            with(brushSeekBar) {
                defaultValueProgress = -1f
                maskViewModel.run {
                    setAbsoluteMinDefMaxValue(
                        brushTool.configOpacity.min,
                        brushTool.configOpacity.default.toDouble(),
                        brushTool.configOpacity.max.toDouble()
                    )
                    // toInt truncates here, while the size handler rounds: an opacity of 0.759
                    // gives progress 75.
                    setProgress((currentBrushOpacity * 100).toInt(), true)
                }
            }
        }

        // Same steps as the opacity handler, using the softness config and currentBrushSoftness.
        brushSoftnessInstrumentLayout.setOneClickPerDelayListener {
            maskViewModel.apply {
                if (currentBrushConfigType != BrushConfigType.SOFTNESS) {
                    activeBrushConfigFlow.update {
                        currentBrushConfigType = BrushConfigType.SOFTNESS
                        BrushConfigType.SOFTNESS
                    }
                }
            }
            val brushTool =
                maskViewModel.resourceProvider.provideBrushTool(maskViewModel.category)

            with(brushSeekBar) {
                defaultValueProgress = -1f
                maskViewModel.run {
                    setAbsoluteMinDefMaxValue(
                        brushTool.configSoftness.min,
                        brushTool.configSoftness.default.toDouble(),
                        brushTool.configSoftness.max.toDouble()
                    )
                    setProgress((currentBrushSoftness * 100).toInt(), true)
                }
            }
        }

        // Shows the original image while the finger is down: DOWN turns it on, and UP or CANCEL
        // turns it off, so an interrupted gesture does not leave it on. The event is then passed
        // to v.onTouchEvent, which keeps the button's pressed state and click handling, and its
        // result becomes this listener's return value.
        previewButton.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> maskViewModel.effectManager.setDrawOriginal(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> maskViewModel.effectManager.setDrawOriginal(false)
            }
            v.onTouchEvent(event)
        }

        // Undo and redo act on historyManager; whether each is enabled comes back through uiState
        // in the collector below.
        undoButton.setOneClickPerDelayListener { maskViewModel.historyManager.undo() }
        redoButton.setOneClickPerDelayListener { maskViewModel.historyManager.redo() }

        brushSeekBar.apply {
            setCategoryId(EditorCategoryTypes.UNDEFINED)

            // Every progress change is routed by the view model's currentBrushConfigType, which is
            // why the config handlers set it before resetting the range; size changes also draw a
            // preview point with the same progress.
            setOnSeekBarChangeListener { progress ->
                when (maskViewModel.currentBrushConfigType) {
                    BrushConfigType.SIZE -> maskViewModel.apply {
                        updateBrushSize(progress)
                        drawPreviewPoint(progress)
                    }

                    BrushConfigType.OPACITY -> maskViewModel.updateBrushOpacity(progress)
                    BrushConfigType.SOFTNESS -> maskViewModel.updateBrushSoftness(progress)
                }
            }

            // onSeekBarChanged is wired to the seek bar's separate up listener rather than to each
            // progress change above.
            setOnSeekBarUpListener {
                maskViewModel.onSeekBarChanged()
            }
        }

        // Initial seek bar setup for whichever config type the view model holds at this point.
        // Size starts from brushTool.size, while opacity and softness start at progress 100 rather
        // than at the view model's current value; all three call setProgress with false, unlike
        // the button handlers.
        val brushTool =
            maskViewModel.resourceProvider.provideBrushTool(maskViewModel.category)
        with(brushSeekBar) {
            defaultValueProgress = -1f
            when (maskViewModel.currentBrushConfigType) {
                BrushConfigType.SIZE -> {
                    setAbsoluteMinDefMaxValue(
                        brushTool.configSize.min,
                        brushTool.configSize.default.toDouble(),
                        brushTool.configSize.max.toDouble()
                    )
                    setAbsoluteDefValue(brushTool.configSize.default.toDouble())
                    setProgress(brushTool.size, false)
                    setDefaultPercent(brushTool.configSize.defaultPercent())
                }

                BrushConfigType.OPACITY -> {
                    setAbsoluteMinDefMaxValue(
                        brushTool.configOpacity.min,
                        brushTool.configOpacity.default.toDouble(),
                        brushTool.configOpacity.max.toDouble()
                    )
                    setAbsoluteDefValue(brushTool.configOpacity.default.toDouble())
                    setProgress(100, false)
                    setDefaultPercent(brushTool.configOpacity.defaultPercent())
                }

                BrushConfigType.SOFTNESS -> {
                    setAbsoluteMinDefMaxValue(
                        brushTool.configSoftness.min,
                        brushTool.configSoftness.default.toDouble(),
                        brushTool.configSoftness.max.toDouble()
                    )
                    setAbsoluteDefValue(brushTool.configSoftness.default.toDouble())
                    setProgress(100, false)
                    setDefaultPercent(brushTool.configSoftness.defaultPercent())
                }
            }
        }

        // Close takes the same animated exit as the back press registered in onResume.
        closeButton.apply {
            setOneClickPerDelayListener {
                exitAnimation()
            }
        }
        applyButton.setOneClickPerDelayListener {
            // Apply passes EditorAction.APPLY to onExit with popBackStack as the callback, so
            // leaving depends on onExit calling it; this path does not run exitAnimation or set
            // isExiting.
            maskViewModel.onExit(EditorAction.APPLY) { findNavController().popBackStack() }
        }

        // flowWithLifecycle collects only while the view is at least STARTED and restarts
        // collection on return, so the latest state is applied again after the screen comes back.
        lifecycleScope.launch {
            maskViewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { brushData ->
                    val (onIcon, offIcon) =
                        when (brushData.brushType) {
                            BrushInstrumentType.BRUSH -> instrumentBrushIcon to instrumentEraserIcon
                            BrushInstrumentType.ERASER -> instrumentEraserIcon to instrumentBrushIcon
                        }
                    // Both colours are resolved from resources again on each emission.
                    val (activeColor: ColorStateList, unactiveColor: ColorStateList) =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        ) to ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.gray_for_selector
                            )
                        )

                    ImageViewCompat.setImageTintList(
                        onIcon,
                        activeColor
                    )

                    ImageViewCompat.setImageTintList(
                        offIcon,
                        unactiveColor
                    )

                    // The label follows the brush type's own string resource.
                    instrumentName.setText(brushData.brushType.nameRes)
                    // The instrument button toggles: selected while the eraser is active.
                    brushInstrumentTypeLayout.isSelected = brushData.brushType == BrushInstrumentType.ERASER

                    // Exactly one of size, opacity and softness gets the accent colour, on both
                    // its icon and its label, matching brushConfigType; the other two are gray.
                    when (brushData.brushConfigType) {
                        BrushConfigType.SIZE -> {
                            ImageViewCompat.setImageTintList(instrumentSizeIcon, activeColor)
                            ImageViewCompat.setImageTintList(instrumentOpacityIcon, unactiveColor)
                            ImageViewCompat.setImageTintList(instrumentSoftnessIcon, unactiveColor)

                            instrumentSizeName.setTextColor(activeColor)
                            instrumentOpacityName.setTextColor(unactiveColor)
                            instrumentSoftnessName.setTextColor(unactiveColor)
                        }
                        BrushConfigType.OPACITY -> {
                            ImageViewCompat.setImageTintList(instrumentSizeIcon, unactiveColor)
                            ImageViewCompat.setImageTintList(instrumentOpacityIcon, activeColor)
                            ImageViewCompat.setImageTintList(instrumentSoftnessIcon, unactiveColor)

                            instrumentSizeName.setTextColor(unactiveColor)
                            instrumentOpacityName.setTextColor(activeColor)
                            instrumentSoftnessName.setTextColor(unactiveColor)
                        }
                        BrushConfigType.SOFTNESS -> {
                            ImageViewCompat.setImageTintList(instrumentSizeIcon, unactiveColor)
                            ImageViewCompat.setImageTintList(instrumentOpacityIcon, unactiveColor)
                            ImageViewCompat.setImageTintList(instrumentSoftnessIcon, activeColor)

                            instrumentSizeName.setTextColor(unactiveColor)
                            instrumentOpacityName.setTextColor(unactiveColor)
                            instrumentSoftnessName.setTextColor(activeColor)
                        }
                    }

                    // Enabled follows hasUndo and hasRedo, and isClickable is set to true again on
                    // every emission whether or not the button is enabled.
                    undoButton.apply {
                        isEnabled = brushData.hasUndo
                        isClickable = true
                    }
                    redoButton.apply {
                        isEnabled = brushData.hasRedo
                        isClickable = true
                    }
                }
        }
    }
}
