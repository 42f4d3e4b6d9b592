/*
 * Renderer base whose onDrawFrame invokes a swappable listener, initially the no-op default, and
 * whose subclasses must supply a FrameListenerCreator.
 */
package com.telvivo.m2.rendering.renderer

import com.telvivo.m2.rendering.effect.FrameListenerCreator

import javax.microedition.khronos.opengles.GL10

abstract class BaseRenderer {
    var onDrawFrameListener: DrawFrameListener = defaultDrawFrameListener

    abstract val frameListenerCreator: FrameListenerCreator

    open fun onDrawFrame(gl: GL10) {
        onDrawFrameListener.onDraw()
    }
}
