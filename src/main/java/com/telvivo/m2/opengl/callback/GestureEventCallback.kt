/*
 * Gestures reach implementers as single Events values, one call per gesture.
 */
package com.telvivo.m2.opengl.callback

/**
 * Receives the gestures BaseTouchSurfaceView recognises.
 */
interface GestureEventCallback {

    fun onGestureEvent(event: Events)

    enum class Events {
        // Long taps come as a start and end pair.
        ON_LONG_TAP_START,
        ON_LONG_TAP_END,
        ON_TAP_UP,
        ON_TAP_DOWN,
        ON_MOVE,
        ON_SCALE,
        ON_SWIPE_RIGHT,
        ON_SWIPE_LEFT,
        ON_SWIPE_UP,
        ON_SWIPE_DOWN
    }
}
