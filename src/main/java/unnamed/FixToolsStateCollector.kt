/*
 * Renders flow emissions into FixToolsFragment, with caseIndex choosing the handling. Case 0 reads
 * each value as FixToolsUiState and takes the first matching branch. If the state is executing, it
 * applies a preview. Otherwise, if shopData is present, it opens subscriptions. Otherwise it
 * redraws the tool list, buttons, content layout, progress and preview loading layout. Any other
 * caseIndex reads the value as nullable RemoteErrorData and shows it through the fragment's status
 * controller. Every branch reads the fragment's viewModel, binding and controllers on each
 * emission, so they must already be set up when collection starts.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Trace
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.editor.tools.FixToolsFragment
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.google.android.material.button.MaterialButton
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FixToolsStateCollector(
    private val fragment: FixToolsFragment,
    private val caseIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only 0 selects the UI-state path, and every other index falls through to the error path.
        when (caseIndex) {
            0 -> {
                val state: FixToolsUiState = value as FixToolsUiState
                val isExecuting: Boolean = state.isExecuting
                val shopData: ShopData? = state.shopData
                // isExecuting wins over shopData, so a purchase offer in the same state is ignored
                // until an emission arrives with isExecuting false.
                if (isExecuting) {
                    val vm = this.fragment.viewModel
                    val bitmap: Bitmap? = vm.previewBitmap
                    // A preview is built only when the viewModel holds a bitmap, and without one
                    // the fragment falls back to applyDefaults(3).
                    val previewData: PreviewData? =
                        if (bitmap != null) {
                            val tools = vm.toolsManager.toolsState().tools.value
                            // The set holds ToolsCallback::class only when at least one tool entry
                            // has the fix tool type. For example, a list with one fix-type entry
                            // gives a one-element set, while an empty list gives emptySet().
                            val reqSessions: Set<KClass<*>> =
                                if ((tools as Iterable<*>).any { (it as ToolEntry).toolType == EditorToolTypes.Companion.fixToolType() }
                                ) {
                                    setOf(ToolsCallback::class)
                                } else {
                                    emptySet()
                                }
                            PreviewData(bitmap, reqSessions)
                        } else {
                            null
                        }
                    if (previewData != null) {
                        fragment.apply(true, previewData)
                    } else {
                        fragment.applyDefaults(3)
                    }
                } else if (shopData != null) {
                    SubscriptionsActivity.open(
                        this.fragment.requireActivity(),
                        shopData,
                        FixToolsAction(
                            fragment,
                            0
                        )
                    )
                    // purchaseState is reset to IdleState right after the subscriptions screen is
                    // opened.
                    this.fragment.viewModel.purchaseState
                        .update { IdleState }
                } else {
                    val toolAdapter = this.fragment.toolAdapter
                    // A null adapter skips the list update, but the buttons and layouts below are
                    // still refreshed. The commit callback receives the same state.
                    if (toolAdapter != null) {
                        toolAdapter.submitList(
                            (state.items as Iterable<*>).map { it as FixToolItem },
                            ListCommitCallback(12, fragment, state)
                        )
                    }
                    // Each button's enabled flag follows the state, while isClickable is forced
                    // back to true every time.
                    val binding: FireShortsBinding = fragment.binding!!
                    (binding.actionButton as MaterialButton).isEnabled = state.isActionEnabled
                    (binding.actionButton as MaterialButton).isClickable = true
                    (binding.secondaryButton as MaterialButton).isEnabled = state.isSecondaryEnabled
                    (binding.secondaryButton as MaterialButton).isClickable = true
                    (binding.tertiaryButton as MaterialButton).isEnabled = state.isTertiaryEnabled
                    (binding.tertiaryButton as MaterialButton).isClickable = true
                    (binding.indicatorImage as ImageView).visibility = if (state.isIndicatorVisible) 0 else 4
                    val isContentShown: Boolean = state.isContentShown
                    val contentBinding: FireShortsBinding? = fragment.binding
                    if (isContentShown) {
                        fragment.showContentLayout(contentBinding!!.contentLayout as ConstraintLayout)
                    } else {
                        fragment.hideContentLayout(contentBinding!!.contentLayout as ConstraintLayout)
                    }
                    // The finally block keeps endSection paired with beginSection even if a status
                    // controller call throws.
                    Trace.beginSection(TraceUtils.sectionName("FixToolsFragment.configProgressBars"))
                    try {
                        // Cancellable progress takes precedence over plain progress, and progress
                        // is hidden only when neither flag is set.
                        if (state.isCancellableProgress) {
                            fragment.statusController.showCancellableProgress(FixToolsAction(fragment, 1))
                        } else if (state.isProgressShown) {
                            fragment.statusController.showProgress()
                        } else {
                            fragment.statusController.hideProgress()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // If the binding is gone by now, the method returns early and skips the
                    // detection animation.
                    val currentBinding: FireShortsBinding =
                        this.fragment.binding
                            ?: return
                    val previewLoadingLayout: FrameLayout = currentBinding.previewLoadingLayout as FrameLayout
                    val detectionState: DetectionState = state.detectionState
                    // Any detection state other than NoFaceState sets its message and may slide
                    // the layout in, while NoFaceState only hides an already visible layout.
                    if (detectionState !is NoFaceState) {
                        val noFaceText: TextView =
                            currentBinding.noFaceText as TextView
                        noFaceText.setText(
                            when (detectionState) {
                                BodyDetectedState -> R.string.NoBodyDetected
                                TeethDetectedState -> R.string.No_Teeth_Detected
                                NoFaceState -> error("There no text for default")
                            }
                        )
                        // The entry animation runs only when the layout is not already VISIBLE, so
                        // repeated emissions of the same detection state do not replay it.
                        if (previewLoadingLayout.getVisibility() != 0) {
                            val animatorSet: AnimatorSet = AnimatorSet()
                            // Both animators run together for 300 ms. For a 200 px tall layout, it
                            // rises from 200 px below its resting place to 0 while alpha goes from
                            // 0 to 1.
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(
                                    previewLoadingLayout,
                                    "translationY",
                                    *floatArrayOf(
                                        previewLoadingLayout.getHeight().toFloat(),
                                        0.0f
                                    )
                                ),
                                ObjectAnimator.ofFloat(previewLoadingLayout, "alpha", *floatArrayOf(0.0f, 1.0f))
                            )
                            animatorSet.addListener(VisibilityAnimatorListener(previewLoadingLayout, 1))
                            animatorSet.addListener(
                                AnimationCancelListener(
                                    fragment,
                                    1
                                )
                            )
                            animatorSet.setDuration(300L)
                            animatorSet.start()
                        }
                    } else if (previewLoadingLayout.getVisibility() == 0) {
                        // Hiding is animated only when the layout is currently visible, so a
                        // no-face state on a hidden layout does nothing.
                        FixToolsFragment.createHideAnimator(previewLoadingLayout).start()
                    }
                }
            }
            else -> {
                // A null emission returns without showing anything.
                val errorData: RemoteErrorData = value as RemoteErrorData? ?: return
                this.fragment.statusController.showError(errorData)
            }
        }
    }
}
