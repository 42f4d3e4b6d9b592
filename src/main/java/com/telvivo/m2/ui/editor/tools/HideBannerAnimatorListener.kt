/*
 * Listener for the hide animation. It sets HIDING when the animation starts. When it ends, it
 * makes the banner INVISIBLE, records HIDDEN and clears the fragment's currentAnimator.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.view.View

import com.telvivo.m2.model.BottomFreeBannerUiState
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner

class HideBannerAnimatorListener(
    private val fragment: BaseToolsFragment,
    private val banner: BottomFreeBanner
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fragment.editorViewModel.bottomFreeBannerUiState = BottomFreeBannerUiState.HIDING
    }

    override fun onAnimationEnd(animation: Animator) {
        banner.visibility = View.INVISIBLE
        fragment.editorViewModel.bottomFreeBannerUiState = BottomFreeBannerUiState.HIDDEN
        fragment.currentAnimator = null
    }

    /**
     * Nothing happens here, but Android still calls onAnimationEnd after a cancel, so an
     * interrupted hide still ends as HIDDEN and invisible.
     */
    override fun onAnimationCancel(animation: Animator) {
        // no op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no op
    }
}
