/*
 * Wraps a single bitmap that holds the skin mask.
 */
package com.telvivo.m2.detection.entities

import android.graphics.Bitmap

data class SkinData(
    val mask: Bitmap,
)
