package com.telvivo.m2.model.items

/** The kinds of items in the background tool list; the adapter uses the ordinal as the view type. */
enum class BackgroundToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
    GALLERY,
    CUSTOM,
}
