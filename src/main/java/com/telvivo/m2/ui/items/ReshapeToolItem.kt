/*
 * Models the reshape tool list entries as a closed hierarchy, so a when over ReshapeToolItem can
 * cover both subclasses without an else branch.
 */
package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Both subclasses override toolId and isRewarded and pass them to this constructor, so each reads
 * the same through the base type.
 */
sealed class ReshapeToolItem(
    open val toolId: EditorToolTypes,
    open val isRewarded: Boolean,
) {
    // Two-state freeze tool: first/second icon and name resources switch when expanded
    data class ExpandableItem(
        @DrawableRes val firstIconRes: Int = R.drawable.ic_freeze,
        @StringRes val firstNameRes: Int = R.string.Freeze,
        @DrawableRes val secondIconRes: Int = R.drawable.ic_freeze_eraser,
        @StringRes val secondNameRes: Int = R.string.Eraser,
        val isExpanded: Boolean,
        val animate: Boolean,
        val isSecondSelected: Boolean,
        val isSelected: Boolean,
        override val toolId: EditorToolTypes = EditorToolTypes.RESHAPE_FREEZE,
        override val isRewarded: Boolean,
    ) : ReshapeToolItem(toolId, isRewarded)

    /**
     * Single-state entry; unlike ExpandableItem it has no defaults, so every resource id and the
     * tool id must be given.
     */
    data class RegularItem(
        @DrawableRes val iconRes: Int,
        @StringRes val nameRes: Int,
        val isSelected: Boolean,
        override val toolId: EditorToolTypes,
        override val isRewarded: Boolean,
    ) : ReshapeToolItem(toolId, isRewarded)
}
