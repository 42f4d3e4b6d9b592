package com.telvivo.m2.model.items

/**
 * The kinds of items in the eyes tool list, and the eyes tool groups (ORIGINAL, NATURAL, BRIGHT).
 * The adapter uses the ordinal as the view type.
 */
enum class EyesToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
    NATURAL,
    BRIGHT,
}
