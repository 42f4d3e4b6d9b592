/*
 * Builds the enter and exit animations for a tools panel that has an extra group layout next to
 * the tools and config layouts. The enter set's listeners show the tools and config layouts when
 * it starts. They then slide the group layout in from its own height to 0 once the set ends. The
 * exit side gathers up to four animators (free banner, config layout, group layout, tools layout)
 * into an ExitAnimatorsList, along with a flag telling whether a banner animator existed.
 */
package com.telvivo.m2.ui.editor.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.telvivo.m2.core_utils.WindowHelper

abstract class BaseGroupedToolsFragment : BaseToolsFragment() {
    abstract val groupLayout: FrameLayout?

    val groupLayoutHeight = WindowHelper.dpToPx(44)

    override fun getEnterAnimatorSet(): AnimatorSet = AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                getToolsLayout()?.isVisible = true
                getConfigLayout()?.isVisible = true
                // INVISIBLE rather than GONE keeps the group layout measured, so its height is
                // nonzero when the end listener reads it as the slide-in start offset.
                groupLayout?.isInvisible = true
            }
            override fun onAnimationEnd(p0: Animator) {}
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                groupLayout?.let {
                    it.isVisible = true
                    // Starts the group layout one full height below its resting place, e.g. 132
                    // px, and animates it back to 0.
                    it.translationY = it.height.toFloat()
                    ObjectAnimator.ofFloat(
                        it,
                        View.TRANSLATION_Y,
                        it.translationY,
                        0f
                    )?.apply {
                        duration = 100L
                        start()
                    }
                }
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    override fun getExitAnimators(): ExitAnimatorsList {
        // The flag comes from a separate call to getFreeBannerExitAnimator than the animator added
        // to the list below.
        val hasFreeBannerAnimator = getFreeBannerExitAnimator() != null
        val list = mutableListOf<ObjectAnimator?>()
        list.add(getFreeBannerExitAnimator())
        list.add(getConfigLayoutExitAnimator())
        list.add(
            groupLayout?.let {
                ObjectAnimator.ofFloat(
                    it,
                    View.TRANSLATION_Y,
                    0f,
                    toolsLayoutHeight + groupLayoutHeight
                )?.apply {
                    duration = 150L
                }
            }
        )
        list.add(
            getToolsLayout()?.let {
                ObjectAnimator.ofFloat(
                    it,
                    View.TRANSLATION_Y,
                    0f,
                    toolsLayoutHeight
                )?.apply {
                    duration = 400L
                }
            }
        )
        // Null animators are dropped, so the list may hold fewer than four entries, still in
        // banner, config, group, tools order.
        return ExitAnimatorsList(hasFreeBannerAnimator, ArrayList<Animator>(list.filterNotNull()))
    }
}
