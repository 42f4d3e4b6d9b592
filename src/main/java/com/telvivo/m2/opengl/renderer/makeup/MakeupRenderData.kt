/*
 * Mirrors the path-based configs case for case, but holds loaded Bitmaps; the lips' extra texture
 * may be null.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.graphics.Bitmap

sealed interface MakeupRenderData {
    data class Texture(val image: Bitmap) : MakeupRenderData
    data class LipsData(val color: Bitmap, val extraTexture: Bitmap?) : MakeupRenderData
    data class MaskWithColor(val mask: Bitmap, val color: Bitmap) : MakeupRenderData
}
