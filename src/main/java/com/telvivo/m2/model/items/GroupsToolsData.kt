/*
 * Pairs tool groups with their tools, plus a flag asking to scroll the tools.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.ui.items.GroupToolItem

data class GroupsToolsData<T>(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<T> = emptyList(),
    val scrollToolsToPosition: Boolean = false,
)
