/*
 * Bundles a TipData with an EditorToolTypes value as one item.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * As a data class, equality, hashing and copy use both properties.
 */
data class ToolTipItem(
    val data: TipData,
    val toolId: EditorToolTypes
)
