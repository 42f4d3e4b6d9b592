package com.telvivo.m2.rendering.model

/**
 * The gestures ReshapeToolsViewModel turns into ReshapeEffectDrawer render states.
 */
enum class ReshapeGestureEvent {
    MOVE,
    TAP_UP,
    LONG_TAP_START,
    LONG_TAP_END
}
