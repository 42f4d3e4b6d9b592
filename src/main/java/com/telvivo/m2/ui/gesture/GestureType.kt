package com.telvivo.m2.ui.gesture

/**
 * The gestures that the touch listeners report to a GestureListener. The tool view models name the
 * same gestures in several ways; the companion holds those names.
 */
enum class GestureType {
    LONG_TAP_DOWN,
    LONG_TAP_UP,
    MOVE,
    SHORT_TAP,
    POINTER_UP;

    companion object {
        @JvmField val TAP_UP = SHORT_TAP
        @JvmField val TAP = SHORT_TAP
        @JvmField val SCROLL = MOVE
        @JvmField val DOWN = LONG_TAP_DOWN
        @JvmField val UP = LONG_TAP_UP
        @JvmField val BUTTON_DOWN = LONG_TAP_DOWN
        @JvmField val BUTTON_UP = LONG_TAP_UP
        @JvmField val TOUCH_START = LONG_TAP_DOWN
        @JvmField val TOUCH_END = LONG_TAP_UP
        @JvmField val ZOOM_START = LONG_TAP_DOWN
        @JvmField val ZOOM_END = LONG_TAP_UP
    }
}
