/*
 * UI model for one hair-color tool; as a data class, its equals, hashCode and copy cover all
 * twelve properties, including the nullable extraPaths list.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ExtraColorData
import com.telvivo.m2.model.items.HairColorToolType

data class HairColorToolItem(
    val nameRes: Int,
    val path: String,
    val type: HairColorToolType,
    val extraPaths: List<ExtraColorData>?,
    val originalFilter: Int,
    val extraGamma: Float,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isEnabled: Boolean,
    val isRewarded: Boolean,
)
