package com.telvivo.m2.ui.gesture

/**
 * The kinds of gesture that the touch listeners report to a GestureListener.
 */
enum class GestureType {
    LONG_TAP_DOWN,
    LONG_TAP_UP,
    MOVE,
    TAP_UP,
    SHORT_TAP,
    POINTER_UP,
    DOWN,
    UP,
    TAP,
    SCROLL,
    BUTTON_DOWN,
    BUTTON_UP,
    TOUCH_START,
    TOUCH_END,
    ZOOM_START,
    ZOOM_END,
}
