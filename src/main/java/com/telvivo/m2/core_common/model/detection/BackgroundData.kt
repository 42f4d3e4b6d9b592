/*
 * Wraps a single mask bitmap as an immutable, value-compared result.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

data class BackgroundData(
    val mask: Bitmap
)
