package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * isNew defaults to false and toolId to UNDEFINED unless set.
 */
data class FilterToolConfig(
    val nameRes: Int,
    val path: String,
    val type: FilterToolType = FilterToolType.REGULAR,
    override val isNew: Boolean = false,
    override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED,
) : NewToolConfig, BaseToolConfig {
    /** The form the filter resources call: the name, the path and the tool. */
    constructor(nameRes: Int, path: String, toolId: EditorToolTypes) : this(nameRes, path, FilterToolType.REGULAR, false, toolId)
    /** The form the filter packs call: a type or a tool (the other null) and the pack's strength. */
    constructor(nameRes: Int, path: String, type: FilterToolType?, toolId: EditorToolTypes?, strength: Int) :
        this(nameRes, path, type ?: FilterToolType.REGULAR, false, toolId ?: EditorToolTypes.UNDEFINED)
}
