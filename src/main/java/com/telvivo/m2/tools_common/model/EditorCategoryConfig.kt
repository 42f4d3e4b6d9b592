/*
 * Pairs a category type with optional detection options as a value: two configs match when both
 * their types and their options are equal.
 */
package com.telvivo.m2.tools_common.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes

public class EditorCategoryConfig(
        val type: EditorCategoryTypes,
        val options: EditorCategoryConfigOptions?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorCategoryConfig) return false

        if (this.type != other.type) return false
        if (this.options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Null options hash as 0, so configs without options differ in hash only by type.
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EditorCategoryConfig(type=$type, options=$options)"
    }
}
