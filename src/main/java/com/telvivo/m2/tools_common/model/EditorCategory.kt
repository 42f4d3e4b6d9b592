/*
 * Wraps a category type with a key stamped from the system clock when the object is built.
 * Equality, hashing and text all use both fields, so instances of one type differ by their
 * creation millisecond.
 */
package com.telvivo.m2.tools_common.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes

class EditorCategory(
    val type: EditorCategoryTypes,
) {
    /**
     * Two categories of the same type built in the same millisecond get equal keys and compare
     * equal.
     */
    val categoryKey = System.currentTimeMillis()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorCategory) return false

        if (this.type != other.type) return false
        if (this.categoryKey != other.categoryKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + categoryKey.hashCode()
        return result
    }

    override fun toString(): String =
        "EditorCategory(type=$type, categoryKey=$categoryKey)"
}
