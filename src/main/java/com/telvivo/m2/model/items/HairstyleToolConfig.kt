package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Public, unlike the other configs here; isNew defaults to false, toolId to UNDEFINED.
 */
data class HairstyleToolConfig(
    val nameRes: Int,
    val thumbPath: String,
    val type: HairstyleToolType = HairstyleToolType.REGULAR,
    override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED,
    override val isNew: Boolean = false,
) : NewToolConfig, BaseToolConfig {
    /** The form the hairstyle list calls: the name, the thumbnail and the tool. */
    constructor(nameRes: Int, thumbPath: String, toolId: EditorToolTypes) : this(nameRes, thumbPath, HairstyleToolType.REGULAR, toolId)
}
