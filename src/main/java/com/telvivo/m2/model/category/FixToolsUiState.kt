/*
 * Holds one immutable snapshot of the fix-tools UI state, with the tool list, undo and redo
 * availability, loading and generation flags, optional shop data and a not-detected item.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.FixToolItem

/**
 * With no arguments, this gives the initial state: loading in progress, premium icon visible,
 * nothing applied or generating, and no tools or shop data. Since every field is a val, updates go
 * through copy().
 */
data class FixToolsUiState(
    val tools: List<FixToolItem> = emptyList(),
    val showBanner: Boolean = false,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
    val isPremiumIconVisible: Boolean = true,
    val loadingInProgress: Boolean = true,
    val generationInProgress: Boolean = false,
    val showNotDetected: NotDetectedItem = NotDetectedItem.Default
)
