package com.telvivo.m2.ui.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * toolId and isRewarded are open so each data subclass redeclares them, which keeps them in its
 * equals, hashCode and copy.
 */
sealed class ReshapeToolItem(
    open val toolId: EditorToolTypes,
    open val isRewarded: Boolean,
) {
    // Two-state freeze tool: first/second icon and name resources switch when expanded
    data class ExpandableItem(
        @DrawableRes val firstIconRes: Int = 2131231482,
        @StringRes val firstNameRes: Int = 2132017249,
        @DrawableRes val secondIconRes: Int = 2131231483,
        @StringRes val secondNameRes: Int = 2132017220,
        val isExpanded: Boolean,
        val animate: Boolean,
        val isSecondSelected: Boolean,
        val isSelected: Boolean,
        override val toolId: EditorToolTypes = EditorToolTypes.RESHAPE_FREEZE,
        override val isRewarded: Boolean,
    ) : ReshapeToolItem(toolId, isRewarded)

    /**
     * Single-state tool. Unlike ExpandableItem, it has no default toolId, so one must always be
     * passed.
     */
    data class RegularItem(
        @DrawableRes val iconRes: Int,
        @StringRes val nameRes: Int,
        val isSelected: Boolean,
        override val toolId: EditorToolTypes,
        override val isRewarded: Boolean,
    ) : ReshapeToolItem(toolId, isRewarded)
}
