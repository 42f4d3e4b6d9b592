package com.telvivo.m2.model.items

/** The kinds of makeup tools; MakeupToolsAdapter uses the ordinal as the view type. */
enum class MakeupToolType {
    ORIGINAL,
    EMPTY,
    FOUNDATION,
    CONTOUR,
    LIPS,
    BLUSH,
    EYEBROWS,
    EYELASHES,
    EYESHADOW,
    EYELINER,
}
