/*
 * Holds one beautify tool entry as an immutable value: icon and name resource ids, render config,
 * tool id and state flags.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.BeautifyRenderConfig

/**
 * No property has a default, so every caller supplies all nine values.
 */
data class BeautifyToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val renderConfig: BeautifyRenderConfig,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isNew: Boolean,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
)
