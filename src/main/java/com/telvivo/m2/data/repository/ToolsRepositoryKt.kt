@file:JvmName("ToolsRepositoryKt")

package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool

/**
 * False for Idle and for any state other than ToolChanged; the is checks let tool be used as the
 * subtype.
 */
fun ActiveToolState.isToolChangedCategoryMutableTool(category: EditorCategoryTypes): Boolean {
    return this is ActiveToolState.ToolChanged
            && this.tool is EditorTool.MutableTool
            && this.tool.categoryId == category
}

fun ActiveToolState.isToolChangedCategoryColorMutableTool(category: EditorCategoryTypes): Boolean {
    return this is ActiveToolState.ToolChanged
            && this.tool is EditorTool.ColorMutableTool
            && this.tool.categoryId == category
}

fun ActiveToolState.isToolChangedCategorySimpleTool(category: EditorCategoryTypes): Boolean {
    return this is ActiveToolState.ToolChanged
            && this.tool is EditorTool.SimpleTool
            && this.tool.categoryId == category
}

/**
 * Unlike the helpers above, this one does not check the tool subtype.
 */
fun ActiveToolState.isOpacityChangedCategoryTool(category: EditorCategoryTypes): Boolean {
    return this is ActiveToolState.OpacityChanged
            && this.tool.categoryId == category
}
