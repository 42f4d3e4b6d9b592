/*
 * Fades the wrapped FrameLayout in over 100 ms or out over 300 ms by animating its alpha, and sets
 * its visibility when each fade ends: VISIBLE after fading in, INVISIBLE after fading out. Each
 * start call builds a new AnimatorSet and keeps it in its field, and endAnimation reads those
 * fields.
 */
package com.telvivo.m2.ui.editor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout

class AnimationHandler(val view: FrameLayout) {
    var inAnimation: AnimatorSet? = null
    var outAnimation: AnimatorSet? = null

    /**
     * end() rather than cancel() jumps alpha to its target and runs onAnimationEnd, so visibility
     * is set as if the fade had finished; a set that was never started is null and skipped.
     */
    fun endAnimation() {
        inAnimation?.end()
        outAnimation?.end()
    }

    fun startInAnimation() {
        inAnimation = AnimatorSet()
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            duration = IN_ANIMATION_DURATION
        }
        inAnimation?.play(fadeIn)
        inAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.VISIBLE
            }
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        inAnimation?.start()
    }

    fun startOutAnimation() {
        outAnimation = AnimatorSet()
        // The fade always starts from alpha 1, so a view that is partly faded jumps to full
        // opacity first.
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            duration = OUT_ANIMATION_DURATION
        }
        outAnimation?.play(fadeOut)
        outAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE rather than GONE keeps the view's layout space while it is hidden.
                view.visibility = View.INVISIBLE
            }
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        outAnimation?.start()
    }

    companion object {
        private const val IN_ANIMATION_DURATION = 100L
        private const val OUT_ANIMATION_DURATION = 300L
    }
}
