/*
 * Holds one popular-tool entry with hand-written value equality over its four fields.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.RemoteCategoryTypes

class PopularToolItem(
    val id: RemoteCategoryTypes,
    val iconRes: Int,
    val nameRes: Int,
    val categoryType: EditorCategoryTypes
) {
    /**
     * The id is matched by reference identity (===), while the other three fields use ==. Two
     * items whose ids are equal but are different instances would compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularToolItem) return false

        return id === other.id &&
                iconRes == other.iconRes &&
                nameRes == other.nameRes &&
                categoryType == other.categoryType
    }

    /**
     * Folds the same four fields that equals checks, using the usual multiplier 31, so equal items
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + nameRes
        result = 31 * result + categoryType.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopularToolItem(id=$id, iconRes=$iconRes, nameRes=$nameRes, categoryType=$categoryType)"
    }
}
