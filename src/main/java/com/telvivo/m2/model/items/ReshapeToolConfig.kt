/*
 * Models reshape tools with an abstract base and two subclasses. Regular takes its own icon, name
 * and toolId. Expandable always uses RESHAPE_FREEZE and a fixed first and second icon and name
 * pair. Both subclasses pass toolId to the base, which satisfies BaseToolConfig.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Subclasses pass toolId up and also override it, so reads go to the subclass's value.
 */
abstract class ReshapeToolConfig(
    override val toolId: EditorToolTypes
) : BaseToolConfig {

    data class Regular(
        @DrawableRes
        val iconRes: Int,
        @StringRes
        val nameRes: Int,
        override val toolId: EditorToolTypes
    ) : ReshapeToolConfig(toolId)

    /**
     * Not a data class, so equals, hashCode and toString are written by hand below.
     */
    class Expandable : ReshapeToolConfig(EditorToolTypes.RESHAPE_FREEZE) {
        /**
         * Returns the same constant given to the base constructor, so the stored value and the
         * getter agree.
         */
        override val toolId: EditorToolTypes
            get() = EditorToolTypes.RESHAPE_FREEZE

        /**
         * Resource ids are fixed, not set per instance.
         */
        @DrawableRes
        val firstIconRes: Int = R.drawable.ic_freeze
        @StringRes
        val firstNameRes: Int = R.string.Freeze
        @DrawableRes
        val secondIconRes: Int = R.drawable.ic_freeze_eraser
        @StringRes
        val secondNameRes: Int = R.string.Eraser

        // All values are fixed, so any two instances are equal
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class is final, so this matches every Expandable regardless of identity.
            return other is Expandable
        }

        /**
         * Built only from constants, so every instance gets the same hash, consistent with equals.
         */
        override fun hashCode(): Int {
            var result = firstIconRes.hashCode()
            result = 31 * result + firstNameRes.hashCode()
            result = 31 * result + secondIconRes.hashCode()
            result = 31 * result + secondNameRes.hashCode()
            result = 31 * result + toolId.hashCode()
            return result
        }

        override fun toString(): String =
            "Expandable(firstIconRes=$firstIconRes, firstNameRes=$firstNameRes, secondIconRes=$secondIconRes, " +
                "secondNameRes=$secondNameRes, toolId=$toolId)"
    }
}
