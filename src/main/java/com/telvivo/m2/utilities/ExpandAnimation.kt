/*
 * Grows the toolbar's layout height as a fraction of targetHeight: 200 at time 0.5 gives 100. On
 * the final frame it switches to WRAP_CONTENT, so the content decides the end height rather than
 * targetHeight.
 */
package com.telvivo.m2.utilities

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar

class ExpandAnimation(
    toolbar: Toolbar,
    private val targetHeight: Int
) : Animation() {

    private val view: View = toolbar

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height = if (interpolatedTime == 1f) LinearLayout.LayoutParams.WRAP_CONTENT
        else (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return false
    }
}
