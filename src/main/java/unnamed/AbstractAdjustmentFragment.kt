/*
 * Base fragment for an editor adjustment sheet; subclasses supply the views, the mode and an
 * ImageMath state. onViewCreated prepares that state, attaches click and touch handlers, fits the
 * seek bar to the range of the current adjustment and starts a lifecycle-scoped coroutine. Each
 * onResume replays the enter animations, sets the shared panel state to PanelOpened(mode) and the
 * progress state to ProgressIdle, and registers a back callback. animateOut plays the exit
 * animation at most once per view, and onDestroyView cancels it and resets the guard.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

abstract class AbstractAdjustmentFragment : Fragment() {

    abstract val mode: Int

    abstract val titleLabel: TextView
    abstract val valueLabel: TextView
    abstract val slotLabel: TextView

    abstract val titleIcon: ImageView
    abstract val iconSlot: ImageView
    abstract val valueIcon: ImageView
    abstract val slotIcon: ImageView

    abstract val sheetContainer: ConstraintLayout
    abstract val closeButtonImage: ImageView
    abstract val applyButtonImage: ImageView

    abstract val seekBar: StartPointSeekBar
    abstract val bottomPanel: ConstraintLayout
    abstract val uiState: ImageMath

    abstract val confirmButton: MaterialButton
    abstract val resetButton: MaterialButton
    abstract val saveButton: MaterialButton

    abstract val statusLabel: TextView
    abstract val statusIcon: ImageView

    abstract val firstOptionRow: LinearLayout
    abstract val secondOptionRow: LinearLayout
    abstract val thirdOptionRow: LinearLayout
    abstract val fourthOptionRow: LinearLayout

    /**
     * Stored in the activity's ViewModelStore, so every fragment of that activity gets the same
     * EditorViewModel instance.
     */
    val viewModel: EditorViewModel by ViewModelLazies.createViewModelLazy(this, EditorViewModel::class, { requireActivity().viewModelStore }, { requireActivity().getDefaultViewModelCreationExtras() }) { requireActivity().defaultViewModelProviderFactory }

    /**
     * Only the exit set from animateOut is kept here, so onDestroyView can stop it; the enter set
     * started in onResume is not stored.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * Set by the first animateOut and cleared only in onDestroyView, so repeated close requests do
     * nothing in between.
     */
    var isClosing = false

    final override fun onResume() {
        super.onResume()
        closeButtonImage.startAnimation(
            AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.close_button_move_in
            )
        )
        applyButtonImage.startAnimation(
            AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.apply_button_move_in
            )
        )

        // Fades the bottom panel in while the sheet slides up from 100 px below its rest position,
        // both over 400 ms.
        AnimatorSet().apply {

        addListener(FragmentAnimatorListener(this@AbstractAdjustmentFragment, 0))
        playTogether(
                ObjectAnimator.ofFloat(bottomPanel, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(sheetContainer, View.TRANSLATION_Y, 100f, 0f)
            )
        duration = 400L
        start()
        }

        val panelState = viewModel.panelState
        val currentMode = mode
        // Reading and then calling compareAndSet retries until no other writer changed the value
        // in between, so the result is always PanelOpened(mode), whatever the state held before.
        do {
            val current = panelState.value
        } while (!panelState.compareAndSet(current, PanelOpened(currentMode)))
        val progressState = viewModel.progressState
        // The same retry loop forces the progress state to ProgressIdle on every resume.
        do {
            val current = progressState.value
        } while (!progressState.compareAndSet(current, ProgressIdle))
        // Bound to viewLifecycleOwner, so the callback is removed together with the view.
        DateFormatter.addBackCallback(requireActivity().onBackPressedDispatcher, viewLifecycleOwner, ToolbarActionHandler(this, 0))
    }

    override fun onDestroyView() {
        animatorSet?.apply {
            // Listeners are removed before cancel because cancelling notifies them, and the view
            // is about to be destroyed.
            removeAllListeners()
            cancel()
        }
        animatorSet = null
        isClosing = false
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the seek bar setup below reads adjustments and currentKey.
        uiState.prepare()

        Assertions.setOnSafeClick(firstOptionRow, ToolbarActionHandler(this, 2))
        Assertions.setOnSafeClick(thirdOptionRow, ToolbarActionHandler(this, 4))
        Assertions.setOnSafeClick(secondOptionRow, ToolbarActionHandler(this, 5))
        Assertions.setOnSafeClick(fourthOptionRow, ToolbarActionHandler(this, 6))
        // The confirm button reacts to raw touches, unlike the other controls, which use safe
        // clicks.
        confirmButton.setOnTouchListener(TouchHandler(this, 5))
        Assertions.setOnSafeClick(saveButton, ToolbarActionHandler(this, 7))
        Assertions.setOnSafeClick(resetButton, ToolbarActionHandler(this, 8))

        seekBar.apply {
            setCategoryId(ToolCategory.UNDEFINED)
            setOnSeekBarChangeListener(SeekBarListener(this@AbstractAdjustmentFragment))
            setOnSeekBarUpListener(SeekBarListener(this@AbstractAdjustmentFragment))

            val params = uiState.adjustments.get(uiState.currentKey)
            pendingPercent = -1f

            // Kind 0 restores the stored firstValue on its range; kinds 1 and 2 use their own
            // ranges but set the value 100f. In each case the range's defaultValue serves both as
            // the middle of the range and as the absolute default.
            when (uiState.adjustmentKind.ordinal) {
                0 -> {
                    params.firstRange.run {
                        setRange(min, defaultValue.toDouble(), max)
                        setAbsoluteDefValue(defaultValue.toDouble())
                        setValue(params.firstValue, false)
                        setDefaultPercent(AnimationFactory.percentOf(params.firstRange))
                    }
                }
                1 -> {
                    params.secondRange.run {
                        setRange(min, defaultValue.toDouble(), max)
                        setAbsoluteDefValue(defaultValue.toDouble())
                        setValue(100f, false)
                        setDefaultPercent(AnimationFactory.percentOf(params.secondRange))
                    }
                }
                2 -> {
                    params.thirdRange.run {
                        setRange(min, defaultValue.toDouble(), max)
                        setAbsoluteDefValue(defaultValue.toDouble())
                        setValue(100f, false)
                        setDefaultPercent(AnimationFactory.percentOf(params.thirdRange))
                    }
                }
                else -> {
                    // An unknown kind returns here, so the close and apply handlers and the
                    // coroutine below are never set up.
                    Logger5.noWhenBranchMatched()
                    return
                }
            }
        }

        Assertions.setOnSafeClick(closeButtonImage, ToolbarActionHandler(this, 1))
        Assertions.setOnSafeClick(applyButtonImage, ToolbarActionHandler(this, 3))

        CoroutineLauncher.launch(BitmapUtils.lifecycleScopeOf(this), null, null, FragmentCoroutine(this, null, 5), 3)
    }

    fun animateOut() {
        // Does nothing when the sheet is already closing, when the fragment is detached, or when
        // it has no view.
        if (isClosing || !isAdded || view == null) return
        isClosing = true

        // Slides the sheet down by its own height (a 600 px sheet ends at 600) while the panel
        // fades out, both over 400 ms.
        AnimatorSet().run {
            playTogether(
                ObjectAnimator.ofFloat(
                    sheetContainer,
                    View.TRANSLATION_Y,
                    0f,
                    sheetContainer.height.toFloat()
                ),
                ObjectAnimator.ofFloat(bottomPanel, View.ALPHA, 1f, 0f)
            )
            addListener(FragmentAnimatorListener(this@AbstractAdjustmentFragment, 1))
            duration = 400L
            start()
            animatorSet = this
        }
    }

}
