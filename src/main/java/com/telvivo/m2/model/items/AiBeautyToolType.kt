package com.telvivo.m2.model.items

/** The kinds of items in the AI beauty tool list; the adapter uses the ordinal as the view type. */
enum class AiBeautyToolType {
    ORIGINAL,
    EMPTY,
    REGULAR,
}
