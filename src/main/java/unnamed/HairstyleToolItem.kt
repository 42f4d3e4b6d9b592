/*
 * Immutable list item for one hairstyle tool, carrying its thumbnail, name resource, flags, tool
 * type and group position.
 */
package unnamed

import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * As a data class, equality covers all ten fields, so a copy with a different isSelected value is
 * not equal to the original.
 */
data class HairstyleToolItem(
    val thumbPath: String,
    @StringRes val nameRes: Int,
    val isNew: Boolean,
    val type: HairstyleDetail,
    val isPremium: Boolean,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val toolId: EditorToolTypes,
    val groupIndex: Int,
    val isRewarded: Boolean
) {
    // Convenience constructor with an empty thumbPath; isNew, isPremium and isRewarded are false
    constructor(
        @StringRes nameRes: Int,
        type: HairstyleDetail,
        isSelected: Boolean,
        isEnabled: Boolean,
        toolId: EditorToolTypes,
        groupIndex: Int
    ) : this("", nameRes, false, type, false, isSelected, isEnabled, toolId, groupIndex, false)
}
