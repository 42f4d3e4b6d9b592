/*
 * Defines the five reshape tools, each pairing an icon, a name string and an EditorToolTypes
 * value, built lazily on first read.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ReshapeToolConfig

/**
 * The type is inferred as Array<ReshapeToolConfig>, and the lazy delegate builds it once and hands
 * the same mutable array to every reader. Icons are chosen by resource, not by tool name:
 * RESHAPE_MOUTH uses icon_reshape_lipservice and RESHAPE_BROWS uses icon_reshape_vshape.
 */
val reshapeToolsResources by lazy {
    arrayOf(
        ReshapeToolConfig(
            iconRes = R.drawable.icon_reshape_slim_body,
            nameRes = R.string.tool_reshape_body,
            type = EditorToolTypes.RESHAPE_SLIM_BODY
        ),
        ReshapeToolConfig(
            iconRes = R.drawable.icon_reshape_slim_face,
            nameRes = R.string.tool_reshape_face,
            type = EditorToolTypes.RESHAPE_SLIM_FACE
        ),
        ReshapeToolConfig(
            iconRes = R.drawable.icon_reshape_slim_nose,
            nameRes = R.string.tool_reshape_nose,
            type = EditorToolTypes.RESHAPE_NOSE
        ),
        ReshapeToolConfig(
            iconRes = R.drawable.icon_reshape_lipservice,
            nameRes = R.string.tool_reshape_mouth,
            type = EditorToolTypes.RESHAPE_MOUTH
        ),
        ReshapeToolConfig(
            iconRes = R.drawable.icon_reshape_vshape,
            nameRes = R.string.tool_reshape_brows,
            type = EditorToolTypes.RESHAPE_BROWS
        ),
    )
}
