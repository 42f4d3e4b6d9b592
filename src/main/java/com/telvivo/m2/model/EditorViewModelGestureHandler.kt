/*
 * Supplies a GestureHandler whose handle method has an empty body, so gesture events have no
 * effect.
 */
package com.telvivo.m2.model

import com.telvivo.m2.opengl.callback.GestureEventCallback

class EditorViewModelGestureHandler : GestureHandler {
    // Gesture events are ignored.
    override fun handle(event: GestureEventCallback.Events) {
    }
}
