package com.telvivo.m2.model.items

/** The kinds of items in the hairstyle tool list; the adapter uses the ordinal as the view type. */
enum class HairstyleToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
}
