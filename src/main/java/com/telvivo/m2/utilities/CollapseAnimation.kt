/*
 * Shrinks the toolbar's layout height from initialHeight toward zero on each frame: 200 at time
 * 0.25 gives 200 - 50 = 150. On the final frame it makes the toolbar INVISIBLE instead of resizing
 * it, so the last height stays set.
 */
package com.telvivo.m2.utilities

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.widget.Toolbar

class CollapseAnimation(
    toolbar: Toolbar,
    private val initialHeight: Int
) : Animation() {

    private val view: View = toolbar

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        if (interpolatedTime == 1f) {
            view.visibility = View.INVISIBLE
        } else {
            val params = view.layoutParams
            params.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
