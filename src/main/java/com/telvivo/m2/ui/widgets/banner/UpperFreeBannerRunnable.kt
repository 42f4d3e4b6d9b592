/*
 * Makes the banner visible and plays the animator set held by render, using the same 1000 ms
 * accelerate-decelerate timing that hideBanner uses.
 */
package com.telvivo.m2.ui.widgets.banner

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import render.animations.Render

class UpperFreeBannerRunnable(
    private val banner: UpperFreeBanner,
    private val render: Render
) : Runnable {

    override fun run() {
        banner.visibility = View.VISIBLE
        render.animatorSet.run {
            duration = 1000L
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
}
