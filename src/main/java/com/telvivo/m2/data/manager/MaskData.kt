/*
 * A mask held either as a bitmap or as a float buffer.
 */
package com.telvivo.m2.data.manager

import android.graphics.Bitmap
import java.nio.FloatBuffer

sealed class MaskData {
    data class MaskBitmap(val bitmap: Bitmap) : MaskData()
    data class MaskBuffer(val buffer: FloatBuffer) : MaskData()
}
