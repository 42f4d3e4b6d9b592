/*
 * Holds the data for one hairstyle tool entry. The secondary constructor sets isNew and isRewarded
 * false, toolId UNDEFINED and a blank thumbPath. hashCode and toString are hand-written around a
 * premium value fixed at false, while equals and copy stay generated over the nine constructor
 * properties.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.HairstyleToolType

/**
 * Represents a single tool item in the UI.
 */
data class HairstyleToolItem(
    val thumbPath: String,
    val nameRes: Int,
    val isNew: Boolean,
    val type: HairstyleToolType,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val toolId: EditorToolTypes,
    val groupIndex: Int,
    val isRewarded: Boolean,
) {
    constructor(
        nameRes: Int,
        type: HairstyleToolType,
        isSelected: Boolean,
        isEnabled: Boolean,
        groupIndex: Int,
    ) : this(
        thumbPath = "",
        isNew = false,
        nameRes = nameRes,
        type = type,
        isSelected = isSelected,
        isEnabled = isEnabled,
        toolId = EditorToolTypes.UNDEFINED,
        groupIndex = groupIndex,
        isRewarded = false,
    )

    // Hairstyles are never premium; the flag is always taken as false.
    override fun hashCode(): Int {
        // Folds fields in declaration order with multiplier 31; the constant false adds the same
        // term for every item, so equal items still hash alike.
        var result = thumbPath.hashCode()
        result = result * 31 + nameRes
        result = result * 31 + isNew.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + isSelected.hashCode()
        result = result * 31 + isEnabled.hashCode()
        result = result * 31 + toolId.hashCode()
        result = result * 31 + groupIndex
        return result * 31 + isRewarded.hashCode()
    }

    /**
     * Prints isPremium=false between type and isSelected, the same slot hashCode gives that
     * constant.
     */
    override fun toString(): String =
        "HairstyleToolItem(thumbPath=$thumbPath, nameRes=$nameRes, isNew=$isNew, type=$type, isPremium=false, " +
            "isSelected=$isSelected, isEnabled=$isEnabled, toolId=$toolId, groupIndex=$groupIndex, " +
            "isRewarded=$isRewarded)"
}
