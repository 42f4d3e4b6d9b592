/*
 * Builds the fixed list of nine skin tools. Each entry ties together three icon drawables, a
 * display-name string, a new SkinRenderConfig of the matching subtype and an EditorToolTypes id.
 * The array is created when the file's top-level properties are first initialized, so every
 * SkinRenderConfig is built then with its default constructor arguments. Every entry follows the
 * same pattern. A new tool needs a matching EditorToolTypes id, a string, a render subtype and
 * three drawables named skin_tool_<name>, skin_tool_<name>_open and skin_tool_<name>_open_empty.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.SkinIconResConfig
import com.telvivo.m2.model.items.SkinToolConfig
import com.telvivo.m2.rendering.model.config.SkinRenderConfig

/**
 * SkinIconResConfig takes its three drawables by position, so inside each entry the plain, _open
 * and _open_empty icons must stay in that order. Entries come out in array order when the array is
 * iterated. Each render config here is one instance, shared by every reader of the array.
 */
internal val skinToolsResources = arrayOf(
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_smooth,
            R.drawable.skin_tool_smooth_open,
            R.drawable.skin_tool_smooth_open_empty,
        ),
        nameRes = R.string.smooth,
        renderConfig = SkinRenderConfig.Smooth(),
        toolId = EditorToolTypes.SKIN_SMOOTH
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_anti_redness,
            R.drawable.skin_tool_anti_redness_open,
            R.drawable.skin_tool_anti_redness_open_empty,
        ),
        nameRes = R.string.anti_redness,
        renderConfig = SkinRenderConfig.AntiRedness(),
        toolId = EditorToolTypes.SKIN_ANTI_REDNESS
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_soft_light,
            R.drawable.skin_tool_soft_light_open,
            R.drawable.skin_tool_soft_light_open_empty,
        ),
        nameRes = R.string.soft_light,
        renderConfig = SkinRenderConfig.SoftLight(),
        toolId = EditorToolTypes.SKIN_SOFT_LIGHT
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_tan,
            R.drawable.skin_tool_tan_open,
            R.drawable.skin_tool_tan_open_empty,
        ),
        nameRes = R.string.tan,
        renderConfig = SkinRenderConfig.Tan(),
        toolId = EditorToolTypes.SKIN_TAN
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_even_skin,
            R.drawable.skin_tool_even_skin_open,
            R.drawable.skin_tool_even_skin_open_empty,
        ),
        nameRes = R.string.even_skin,
        renderConfig = SkinRenderConfig.EvenSkin(),
        toolId = EditorToolTypes.SKIN_EVEN_SKIN
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_undertone,
            R.drawable.skin_tool_undertone_open,
            R.drawable.skin_tool_undertone_open_empty,
        ),
        nameRes = R.string.undertone,
        renderConfig = SkinRenderConfig.Undertone(),
        toolId = EditorToolTypes.SKIN_UNDERTONE
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_even_tone,
            R.drawable.skin_tool_even_tone_open,
            R.drawable.skin_tool_even_tone_open_empty,
        ),
        nameRes = R.string.even_tone,
        renderConfig = SkinRenderConfig.EvenTone(),
        toolId = EditorToolTypes.SKIN_EVEN_TONE
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_saturation,
            R.drawable.skin_tool_saturation_open,
            R.drawable.skin_tool_saturation_open_empty,
        ),
        nameRes = R.string.saturation,
        renderConfig = SkinRenderConfig.Saturation(),
        toolId = EditorToolTypes.SKIN_SATURATION
    ),
    SkinToolConfig(
        iconResConfig = SkinIconResConfig(
            R.drawable.skin_tool_matte,
            R.drawable.skin_tool_matte_open,
            R.drawable.skin_tool_matte_open_empty,
        ),
        nameRes = R.string.matte,
        renderConfig = SkinRenderConfig.Matte(),
        toolId = EditorToolTypes.SKIN_MATTE
    ),
)
