package com.telvivo.m2.model.items

/** The kinds of items in the filter tool list; the adapter uses the ordinal as the view type. */
enum class FilterToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
}
