/*
 * Defines the retouch tools as RetouchToolConfig entries, each tying an icon, a name string and an
 * EditorToolTypes id to an isAi flag. The array is built lazily on first read, and the same
 * instance is shared afterwards.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.RetouchToolConfig

/**
 * The default lazy delegate is synchronized, so concurrent first reads still build only one array.
 * As an Array it stays mutable, and a change made through it reaches every later reader. Its type,
 * Array<RetouchToolConfig>, is inferred from the arrayOf call. An entry of another type would
 * widen the inferred element type instead of failing at this line.
 */
val retouchToolsResources by lazy {
    // Eighteen entries in this order. Only two set isAi to true, RETOUCH_GLITTER and
    // RETOUCH_FRECKLES at indices 12 and 13, and only those two use icon_ai_retouch_ drawables.
    // Every other entry uses an icon_retouch_ drawable with isAi false. Splitting the list by isAi
    // gives 16 entries on one side and 2 on the other. Resource and id names are used as they
    // stand, for example tool_whitten with RETOUCH_WHITTEN and tool_detail with RETOUCH_DETAILS.
    arrayOf(
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_smooth,
            nameRes = R.string.tool_smooth,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_SMOOTH
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_even,
            nameRes = R.string.tool_even,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_EVEN
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_glow,
            nameRes = R.string.tool_glow,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_GLOW
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_whitten,
            nameRes = R.string.tool_whitten,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_WHITTEN
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_lighten,
            nameRes = R.string.tool_lighten,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_LIGHTEN
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_contour,
            nameRes = R.string.tool_contour,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_CONTOUR
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_matte,
            nameRes = R.string.tool_matte,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_MATTE
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_textures,
            nameRes = R.string.tool_textures,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_TEXTURES
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_highlighter,
            nameRes = R.string.tool_highlighter,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_HIGHLIGHTER
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_details,
            nameRes = R.string.tool_detail,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_DETAILS
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_sharpen,
            nameRes = R.string.tool_sharpen,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_SHARPEN
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_blur,
            nameRes = R.string.tool_blur,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_BLUR
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_ai_retouch_glitter,
            nameRes = R.string.tool_glitter,
            isAi = true,
            toolId = EditorToolTypes.RETOUCH_GLITTER
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_ai_retouch_freckles,
            nameRes = R.string.tool_freckles,
            isAi = true,
            toolId = EditorToolTypes.RETOUCH_FRECKLES
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_structure,
            nameRes = R.string.tool_structure,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_STRUCTURE
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_cleanse,
            nameRes = R.string.tool_cleanse,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_CLEANSE
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_vibrance,
            nameRes = R.string.tool_vibrance,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_VIBRANCE
        ),
        RetouchToolConfig(
            iconRes = R.drawable.icon_retouch_b_w,
            nameRes = R.string.tool_b_and_w,
            isAi = false,
            toolId = EditorToolTypes.RETOUCH_B_W
        ),
    )
}
