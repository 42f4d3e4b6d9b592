/*
 * Holds one background choice as an immutable value: image path, thumbnail path, type, group index
 * and flags, with a shorter constructor for callers lacking two flags.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.BackgroundToolType

/**
 * The primary constructor requires every field, isNew and isRewarded included.
 */
data class BackgroundToolItem(
    val nameRes: Int,
    val path: String,
    val thumbPath: String,
    val type: BackgroundToolType,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isNew: Boolean,
    val groupIndex: Int,
    val toolId: EditorToolTypes,
    val isRewarded: Boolean,
) {
    /**
     * Takes every field except isNew and isRewarded, forwards the given arguments by name and sets
     * both of those flags to false.
     */
    constructor(
        nameRes: Int,
        path: String,
        thumbPath: String,
        type: BackgroundToolType,
        isPremium: Boolean,
        isSelected: Boolean,
        groupIndex: Int,
        toolId: EditorToolTypes
    ) : this(
        nameRes = nameRes,
        path = path,
        thumbPath = thumbPath,
        type = type,
        isPremium = isPremium,
        isSelected = isSelected,
        isNew = false,
        groupIndex = groupIndex,
        toolId = toolId,
        isRewarded = false
    )
}
