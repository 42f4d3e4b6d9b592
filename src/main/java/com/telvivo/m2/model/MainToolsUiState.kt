/*
 * Holds the tool list and the undo, redo, preview and banner flags, which default to empty or
 * false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.MainToolItem

data class MainToolsUiState(
    val tools: List<MainToolItem> = emptyList(),
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val hasPreview: Boolean = false,
    val extraAdsBannerPlaceNeeded: Boolean = false,
)
