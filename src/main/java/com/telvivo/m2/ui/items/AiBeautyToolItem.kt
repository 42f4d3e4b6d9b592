/*
 * Holds one AI beauty tool entry as an immutable value where every field except type has a
 * default.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.opengl.renderer.aibeauty.AiBeautyRenderConfig

/**
 * Defaults mark unset values: -1 for resource ids and groupIndex, null renderConfig, false for
 * each flag and UNDEFINED toolId, so a caller may pass only type.
 */
data class AiBeautyToolItem(
    val iconRes: Int = -1,
    val nameRes: Int = -1,
    val type: AiBeautyToolType,
    val renderConfig: AiBeautyRenderConfig? = null,
    val isPremium: Boolean = false,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = false,
    val isNew: Boolean = false,
    val groupIndex: Int = -1,
    val isRewarded: Boolean = false,
    val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED
)
