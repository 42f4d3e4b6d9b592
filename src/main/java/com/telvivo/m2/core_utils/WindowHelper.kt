package com.telvivo.m2.core_utils

import android.content.res.Resources
import kotlin.math.roundToInt

object WindowHelper {

    /**
     * Converts dp to whole pixels with the screen's density.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
