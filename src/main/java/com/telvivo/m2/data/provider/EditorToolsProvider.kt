/*
 * Declares editor tool lookups keyed by category, plus a grouping of tool types by category;
 * implementations supply the tool lists, premium sets, opacity and default categories.
 */
package com.telvivo.m2.data.provider

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes

import java.util.LinkedHashMap

interface EditorToolsProvider {
    fun provideTools(category: EditorCategoryTypes): List<EditorTool>
    /**
     * Returns the MutableTool subtype rather than a general EditorTool, so callers get the mutable
     * form directly.
     */
    fun provideBackgroundCustomTool(): EditorTool.MutableTool
    fun providePremiumTools(category: EditorCategoryTypes): Set<EditorToolTypes>

    /**
     * Returns a LinkedHashMap, so iteration follows insertion order, with each category mapped to
     * its tools.
     */
    fun associateByCategory(
        tools: List<EditorToolTypes>
    ): LinkedHashMap<EditorCategoryTypes, List<EditorToolTypes>>

    fun provideDefaultOpacity(category: EditorCategoryTypes): Float

    fun provideDefaultCategories(): Map<EditorCategoryTypes, List<EditorTool>>

}
