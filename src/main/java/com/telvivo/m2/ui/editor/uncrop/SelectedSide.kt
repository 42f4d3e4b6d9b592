package com.telvivo.m2.ui.editor.uncrop

/**
 * A side of the uncrop frame that a touch has grabbed for resizing.
 */
enum class SelectedSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
