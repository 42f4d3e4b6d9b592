/*
 * Bundles makeup tool items with a scrollToPosition flag; neither has a default.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.MakeupToolItem

data class ToolsData(
    val tools: List<MakeupToolItem>,
    val scrollToPosition: Boolean
)
