/*
 * Hosts an inflated banner layout and hides it by sliding it up and fading it out over 1000 ms,
 * while also fading the host activity's status bar view. The handler holds delayed work, and
 * hideBanner clears it first so nothing queued there runs after hiding begins. The context must be
 * an EditorActivity, because hideBanner casts it.
 */
package com.telvivo.m2.ui.widgets.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.telvivo.m2.R
import com.telvivo.m2.databinding.ViewUpperFreeBannerBinding
import com.telvivo.m2.ui.editor.EditorActivity

class UpperFreeBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * The JVM getter is renamed so it does not clash with View.getHandler().
     */
    @get:JvmName("getBannerHandler")
    val handler = Handler(Looper.getMainLooper())

    val binding: ViewUpperFreeBannerBinding

    init {
        // The layout is inflated without attaching and then added as the only child, so binding
        // wraps exactly that root.
        val root = LayoutInflater.from(context).inflate(R.layout.view_upper_free_banner, this, false)
        addView(root)
        binding = ViewUpperFreeBannerBinding.bind(root)
    }

    fun hideBanner() {
        handler.removeCallbacksAndMessages(null)
        // The check comes after the queue is cleared, so an already hidden banner still loses its
        // pending work. INVISIBLE is the state that onAnimationEnd sets.
        if (visibility == View.INVISIBLE) return
        val activity = context as EditorActivity
        // The view moves up by its bottom coordinate: bottom 180 gives translationY -180, which
        // puts its bottom edge at the parent's top.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(this@UpperFreeBanner, "alpha", 1F, 0F),
                ObjectAnimator.ofFloat(this@UpperFreeBanner, "translationY", 0f, -bottom.toFloat())
            )

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    activity.binding.run {
                        // The height is negated and then divided by 4 as a Long, which truncates
                        // toward zero: height 98 gives -98 / 4 = -24 pixels of upward shift.
                        val statusBarHeight = -editorBaseStatusBar.height
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(editorBaseStatusBar, "alpha", 1F, 0F),
                                ObjectAnimator.ofFloat(editorBaseStatusBar, "translationY", 0f, (statusBarHeight.toLong() / 4L).toFloat())
                            )
                            duration = 500L
                            start()
                        }

                        // The background is swapped at once rather than after the 500 ms fade.
                        editorBaseStatusBar.background =
                            activity.getDrawable(R.drawable.free_banner_gradient_transparent)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = 1000L
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Both buttons share one listener, which must tell them apart by view. Passing null clears
     * both.
     */
    fun setClickListener(listener: OnClickListener?) = binding.run {
        freeBannerAccept.setOnClickListener(listener)
        freeBannerSkip.setOnClickListener(listener)
    }
}
