/*
 * Holds the AI remove tools screen state as one immutable value whose fields all have defaults.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.TipItem

/**
 * Built with no arguments, every flag is false and both nullable fields are null, except the
 * premium icon, which starts visible.
 */
data class AiRemoveToolsUiState(
    val isPreviewEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val isPremiumIconVisible: Boolean = true,
    val generationInProgress: Boolean = false,
    val isMaskReady: Boolean = false,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val tipItem: TipItem.ToolTipItem? = null,
    val showTip: Boolean = false,
)
