package com.telvivo.m2.core_utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** Sizes in pixels of the screen the app runs on. */
object WindowHelper {
    /** The given dp in pixels of this screen's density, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
