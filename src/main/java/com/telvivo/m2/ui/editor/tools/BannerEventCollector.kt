/*
 * Drives the fragment's free banner from BannerEvent values by animating a range of margin values
 * on the event's config layout, with the listeners recording progress in the view model's
 * bottomFreeBannerUiState. Show and Hide each cancel the fragment's currentAnimator, start a new
 * ValueAnimator and store it back as currentAnimator, so only the latest animator is kept there.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import com.telvivo.m2.model.BottomFreeBannerUiState

import kotlinx.coroutines.flow.FlowCollector

class BannerEventCollector<T>(private val fragment: BaseToolsFragment): FlowCollector<T> {


    override suspend fun emit(value: T) {
        // Every value the flow emits must be a BannerEvent, because any other value throws
        // ClassCastException here.
        val event = value as BaseToolsFragment.BannerEvent
        when(event) {
            is BaseToolsFragment.BannerEvent.Hide -> {
                val configLayout = event.configLayout
                val duration = event.duration
                val currentUiState = fragment.editorViewModel.bottomFreeBannerUiState
                // Only a banner that is SHOWN or SHOWING gets hidden, so a repeated Hide while
                // HIDING or HIDDEN does nothing.
                if (currentUiState != BottomFreeBannerUiState.SHOWN && currentUiState != BottomFreeBannerUiState.SHOWING) return
                // Android still calls the old listener's onAnimationEnd on cancel, and the new
                // animator's listener then overwrites the state.
                fragment.currentAnimator?.cancel()
                fragment.freeBanner?.run {
                    // Starts from the current bottom margin, so a half-shown banner retracts from
                    // where it stopped down to 0.
                    val animator = ValueAnimator.ofInt(
                        (configLayout.layoutParams as ConstraintLayout.LayoutParams).bottomMargin,
                        0
                    )
                    animator.setDuration(duration)
                    animator.addUpdateListener(ConfigLayoutMarginUpdater(configLayout))
                    animator.addListener(HideBannerAnimatorListener(fragment, this))
                    animator.start()
                    fragment.currentAnimator = animator
                }
            }
            is BaseToolsFragment.BannerEvent.Show -> {
                val configLayout = event.configLayout
                val currentUiState = fragment.editorViewModel.bottomFreeBannerUiState
                if (fragment.isAnimatingOnEnter) {
                    // the banner will be shown later
                    fragment.needShowFreeBannerAfterAnimation = true
                } else if (currentUiState == BottomFreeBannerUiState.HIDDEN || currentUiState == BottomFreeBannerUiState.HIDING) {
                    // Unlike Hide, the running animator is cancelled only when a banner exists.
                    fragment.freeBanner?.run {
                        fragment.currentAnimator?.cancel()
                        val animator = ValueAnimator.ofInt(
                            0,
                            (60 * configLayout.resources.displayMetrics.density).toInt()
                        )
                        animator.setDuration(300)
                        animator.addUpdateListener(ConfigLayoutMarginUpdater(configLayout))
                        animator.addListener(ShowBannerAnimatorListener(fragment, this))
                        animator.start()
                        fragment.currentAnimator = animator
                    }
                }
            }
        }

    }
}
