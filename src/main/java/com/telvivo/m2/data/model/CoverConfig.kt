/*
 * Identifies a cover setting by pixel size alone; equals, hashCode and toString are written by
 * hand so instances with the same pixelSize match.
 */
package com.telvivo.m2.data.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes

class CoverConfig(val pixelSize: Int) {
    // The category is always FILTERS, so equality depends on pixelSize only
    private val category: EditorCategoryTypes
        get() = EditorCategoryTypes.FILTERS

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CoverConfig) {
            if (pixelSize == other.pixelSize) return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Seeding with the constant category keeps equal pixelSize values hashing alike,
        // consistent with equals.
        var result = category.hashCode()
        result = 31 * result + pixelSize.hashCode()
        return result
    }

    override fun toString(): String =
        "CoverConfig(category=$category, pixelSize=$pixelSize)"
}
