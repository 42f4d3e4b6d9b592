package com.telvivo.m2.model.items

/** The kinds of items in the hair colour tool list; the adapter uses the ordinal as the view type. */
enum class HairColorToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
}
