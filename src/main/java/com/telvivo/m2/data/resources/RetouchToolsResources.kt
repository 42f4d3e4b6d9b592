/*
 * Lists the twelve retouch tools as a lazily built array of RetouchToolConfig. Each entry pairs a
 * normal icon and a separate selected-state icon with a title string and one editor tool type.
 * Unlike the reshape list, every element has the same concrete type, so callers can handle all
 * entries the same way. A tool type appears only once in the array, so a search by toolType finds
 * at most one config.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.RetouchToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The default lazy mode synchronizes the first access, so the array is created exactly once even
 * under concurrent first reads. Each later read returns that same instance. Because it is an
 * Array, writing to an element changes it for every reader.
 */
val retouchToolsResources: Array<RetouchToolConfig> by lazy {
    // To add a retouch tool, supply all four fields. That means both drawables, a title string and
    // an EditorToolTypes value that no other entry here uses.
    arrayOf(
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_smooth_selected,
            iconRes = R.drawable.ic_smooth32,
            titleRes = R.string.Smooth,
            toolType = EditorToolTypes.RETOUCH_SMOOTH
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_smoother_selected,
            iconRes = R.drawable.ic_smoother32,
            titleRes = R.string.Smoother,
            toolType = EditorToolTypes.RETOUCH_SMOOTHER
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_glow_selected,
            iconRes = R.drawable.ic_glow32,
            titleRes = R.string.Glow,
            toolType = EditorToolTypes.RETOUCH_GLOW
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_details_selected,
            iconRes = R.drawable.ic_details32,
            titleRes = R.string.Details,
            toolType = EditorToolTypes.RETOUCH_DETAILS
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_retouch_whiten_selected,
            iconRes = R.drawable.ic_retouch_whiten32,
            titleRes = R.string.Whiten,
            toolType = EditorToolTypes.RETOUCH_WHITTEN
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_matte_selected,
            iconRes = R.drawable.ic_matte32,
            titleRes = R.string.Matte,
            toolType = EditorToolTypes.RETOUCH_MATTE
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_retouch_texture_selected,
            iconRes = R.drawable.ic_retouch_texture32,
            titleRes = R.string.Texture,
            toolType = EditorToolTypes.RETOUCH_TEXTURES
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_sharpen_selected,
            iconRes = R.drawable.ic_sharpen32,
            titleRes = R.string.Sharpen,
            toolType = EditorToolTypes.RETOUCH_SHARPEN
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_structure_selected,
            iconRes = R.drawable.ic_structure32,
            titleRes = R.string.Structure,
            toolType = EditorToolTypes.RETOUCH_STRUCTURE
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_cleanse_selected,
            iconRes = R.drawable.ic_cleanse32,
            titleRes = R.string.Cleanse,
            toolType = EditorToolTypes.RETOUCH_CLEANSE
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_vibrance_selected,
            iconRes = R.drawable.ic_vibrance_retouch32,
            titleRes = R.string.Vibrance,
            toolType = EditorToolTypes.RETOUCH_VIBRANCE
        ),
        RetouchToolConfig(
            iconResSelected = R.drawable.ic_bw_selected,
            iconRes = R.drawable.ic_bw32,
            titleRes = R.string.BW,
            toolType = EditorToolTypes.RETOUCH_B_W
        )
    )
}
