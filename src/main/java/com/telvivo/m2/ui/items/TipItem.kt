/*
 * Models a tip as one of two variants, tied either to an editor tool or to an editor category, and
 * each carries the shared TipData. Because the class is sealed, a when over it needs only these
 * two branches.
 */
package com.telvivo.m2.ui.items

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The data property is open so that each variant can redeclare it as its own constructor property,
 * which a data class requires.
 */
sealed class TipItem(open val data: TipData) {

    data class ToolTipItem(override val data: TipData, val toolId: EditorToolTypes) :
        TipItem(data)

    data class CategoryTipItem(override val data: TipData, val categoryId: EditorCategoryTypes) :
        TipItem(data)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class.java != other::class.java) return false
        // Items match when either the tool id or the category id matches
        if ((this as? ToolTipItem)?.toolId != (other as? ToolTipItem)?.toolId &&
            (this as? CategoryTipItem)?.categoryId != (other as? CategoryTipItem)?.categoryId
        ) return false
        return true
    }

    override fun hashCode(): Int = when (this) {
        is CategoryTipItem -> categoryId.hashCode()
        is ToolTipItem -> toolId.hashCode()
    }
}
