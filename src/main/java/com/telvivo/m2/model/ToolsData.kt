/*
 * Immutable holder pairing a tool item list with a scroll flag, defaulting to empty and false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.MakeupToolItem

data class ToolsData(
    val tools: List<MakeupToolItem> = listOf(),
    val scrollToPosition: Boolean = false,
)
