/*
 * Extension checks that classify an ActiveToolState, plus property-style accessors over
 * ToolsRepository. Each check is true only when the state kind, the tool subtype where one is
 * tested, and categoryId all match. The is-checks smart-cast this, which lets tool be read.
 * JvmName fixes the Java-facing class name of these top-level functions.
 */
@file:JvmName("ToolsRepositoryKt")

package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool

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
 * Any tool subtype passes, since only the category is compared.
 */
fun ActiveToolState.isOpacityChangedCategoryTool(category: EditorCategoryTypes): Boolean {
    return this is ActiveToolState.OpacityChanged
            && this.tool.categoryId == category
}

// The repository's state read as properties, the form most callers use.
val ToolsRepository.currentCategoryAppliedTools get() = getCurrentCategoryAppliedTools()
val ToolsRepository.currentCategory get() = getCurrentCategory()
val ToolsRepository.currentTag get() = getCurrentTag()
val ToolsRepository.activeToolState get() = getActiveToolState()
val ToolsRepository.currentPremiumTools get() = getCurrentPremiumTools()
/**
 * Unlike its neighbours this is a plain Set recomputed on each read, not a flow.
 */
val ToolsRepository.currentNonRewardPremiumTools get() = getCurrentNonRewardPremiumTools()
val ToolsRepository.currentRewardTools get() = getCurrentRewardTools()
val ToolsRepository.currentPremiumSubCategories get() = getCurrentPremiumSubCategories()
