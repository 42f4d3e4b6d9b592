/*
 * A grid whose draw() does nothing, backed by a 1x1 texture.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap

class EmptyGrid() : BaseGrid(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
    override fun draw() {}
}
