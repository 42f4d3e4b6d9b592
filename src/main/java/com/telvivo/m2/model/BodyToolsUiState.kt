/*
 * Immutable snapshot of the body tools screen. It adds detection, muscles-progress, remote-error
 * and brush-visibility state to the usual tool, tip, shop and undo fields.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.BodyToolItem
import com.telvivo.m2.ui.items.TipData

/**
 * The premium icon defaults to visible while every other flag defaults to false, and tipData,
 * shopData and remoteError stay null until there is something to show.
 */
data class BodyToolsUiState(
    val tools: List<BodyToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipData: TipData? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
    val showNotDetected: Boolean = false,
    val isPremiumIconVisible: Boolean = true,
    val isMusclesInProgress: Boolean = false,
    val remoteError: RemoteErrorData? = null,
    val isBrushVisible: Boolean = false
)
