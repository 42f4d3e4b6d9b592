package com.telvivo.m2.core_common.model

/** The origin of a tool type that belongs to a category, whose name prefixes its key. */
data class PrefixedOrigin(val category: EditorCategoryTypes) : EditorToolTypes.Origin
