/*
 * Releasable renderer that accepts an original Bitmap and a result TextureFrame, either of which
 * may be null.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.Bitmap

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureFrame

abstract class ResultRenderer : BaseRenderer(), Releasable {
    abstract fun setOriginalTexture(originalBitmap: Bitmap?)
    abstract fun setResultFrame(result: TextureFrame?)
}
