/*
 * Listener for the show animation. It sets SHOWING when the animation starts, then sets SHOWN and
 * clears the fragment's currentAnimator when it ends.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.view.View

import com.telvivo.m2.model.BottomFreeBannerUiState
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner

class ShowBannerAnimatorListener(
    private val fragment: BaseToolsFragment,
    private val banner: BottomFreeBanner
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // While the fragment's enter animation runs, the banner's visibility is left as it is, yet
        // the state still becomes SHOWING.
        if (!fragment.isAnimatingOnEnter) banner.visibility = View.VISIBLE
        fragment.editorViewModel.bottomFreeBannerUiState = BottomFreeBannerUiState.SHOWING
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.editorViewModel.bottomFreeBannerUiState = BottomFreeBannerUiState.SHOWN
        fragment.currentAnimator = null
    }

    /**
     * A cancelled show still reaches onAnimationEnd, so it records SHOWN.
     */
    override fun onAnimationCancel(animation: Animator) {
        // no op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // noop
    }
}
