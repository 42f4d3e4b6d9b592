/*
 * Builds a DrawFrameListener from an optional BitmapReaderListener; either side may be null.
 */
package com.telvivo.m2.rendering.effect

import com.telvivo.m2.rendering.renderer.BitmapReaderListener
import com.telvivo.m2.rendering.renderer.DrawFrameListener

fun interface FrameListenerCreator {
    fun create(bitmapReaderListener: BitmapReaderListener?): DrawFrameListener?
}
