/*
 * Provides one shared draw-frame callback whose frame hook takes no action.
 */
package com.telvivo.m2.ui.editor.fragments.surface

import com.telvivo.m2.opengl.callback.DrawFrameCallback

object CloseToolsDrawFrameCallback : DrawFrameCallback {
    override fun activeFrameCallback(frameIndex: Int) {

    }
}
