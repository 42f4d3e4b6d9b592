/*
 * Wraps a single mask bitmap as a value type with generated equality.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

data class SkinData(
    val mask : Bitmap
)
