/*
 * Holds a mutable width and height, while its companion reads the current GL viewport's width and
 * height from the calling thread's context.
 */
package com.telvivo.m2.rendering.utils

import android.opengl.GLES20
import android.util.Size
import java.nio.IntBuffer

class GlViewport(var width: Int, var height: Int) {
    companion object {
        val currentViewport: Size
            get() {
                val viewport = IntBuffer.allocate(4)
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport)
                return Size(viewport.get(2),viewport.get(3))
            }
    }
}
