/*
 * Converts dp to whole pixels using the system display metrics, rounding to nearest; 10 dp at
 * density 2 gives 20.
 */
package com.telvivo.m2.core_ui.tools

import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt

fun dipPixelSize(dipSize: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dipSize,
    Resources.getSystem().displayMetrics
).roundToInt()
