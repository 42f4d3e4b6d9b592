/*
 * Holds one sculpt tool entry as an immutable value, bundling icon and name resources and flags
 * with a render configuration and an integer group index.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.SculptRenderConfig

data class SculptToolItem(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val renderConfig: SculptRenderConfig,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
    val isNew: Boolean,
    val groupIndex: Int,
)
