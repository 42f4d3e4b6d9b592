/*
 * Groups three sizes: base, scaled and offset map.
 */
package com.telvivo.m2.rendering.model

import android.util.Size

data class ViewportSettings(
    val baseSize: Size,
    val scaledSize: Size,
    val offsetMapSize: Size
)
