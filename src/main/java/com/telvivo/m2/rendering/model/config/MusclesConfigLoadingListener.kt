/*
 * Single-method callback, usable as a lambda, that receives mask bitmaps keyed by editor tool
 * type.
 */
package com.telvivo.m2.rendering.model.config

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

fun interface MusclesConfigLoadingListener {
    fun onLoaded(maskBitmaps: Map<EditorToolTypes, Bitmap>)
}
