/*
 * Holds an immutable snapshot of the uncrop screen state, including a result Bitmap that stays
 * null until one is supplied.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.UncropToolItem

/**
 * With the defaults there are no tools, the preview and reset buttons are disabled, and no banner,
 * badge or progress is shown.
 */
data class UncropToolsUiState(
    val tools: List<UncropToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val uncropResultBitmap: Bitmap? = null,
    val enablePreviewButton: Boolean = false,
    val enableResetButton: Boolean = false,
    val needUpdateBitmap: Boolean = false,
    val forcedScreenState: Boolean = false,
    val showBanner: Boolean = false,
    val enablePremiumBadge: Boolean = false,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val showProgress: Boolean = false
)
