/*
 * Callback that is handed a Bitmap through onRead.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.Bitmap

interface BitmapReaderListener {
    fun onRead(bitmap: Bitmap)
}
