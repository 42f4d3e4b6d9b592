package com.telvivo.m2.model.items

/** The kinds of items in the adjust tool list; the adapter uses the ordinal as the view type. */
enum class AdjustToolType {
    EMPTY,
    AUTO,
    TOOL_ITEM,
}
