package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.SkinIconResConfig
import com.telvivo.m2.model.items.SkinToolConfig
import com.telvivo.m2.rendering.model.config.SkinRenderConfig

/**
 * Skin tools as one eager array. Each entry ties one EditorToolTypes value to its render config,
 * title and three drawables, which go in the order base, open and open-empty, as the resource
 * names show. Every toolType and every SkinRenderConfig subclass appears exactly once. A new tool
 * needs all five fields and its own three drawables. Each render config instance is created once
 * here and shared by every reader of the array.
 */
internal val skinToolsResources = arrayOf(
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_smooth,
            R.drawable.skin_tool_smooth_open,
            R.drawable.skin_tool_smooth_open_empty,
        ),
        titleRes = R.string.smooth,
        skinRenderConfig = SkinRenderConfig.Smooth(),
        toolType = EditorToolTypes.SKIN_SMOOTH
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_anti_redness,
            R.drawable.skin_tool_anti_redness_open,
            R.drawable.skin_tool_anti_redness_open_empty,
        ),
        titleRes = R.string.anti_redness,
        skinRenderConfig = SkinRenderConfig.AntiRedness(),
        toolType = EditorToolTypes.SKIN_ANTI_REDNESS
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_soft_light,
            R.drawable.skin_tool_soft_light_open,
            R.drawable.skin_tool_soft_light_open_empty,
        ),
        titleRes = R.string.soft_light,
        skinRenderConfig = SkinRenderConfig.SoftLight(),
        toolType = EditorToolTypes.SKIN_SOFT_LIGHT
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_tan,
            R.drawable.skin_tool_tan_open,
            R.drawable.skin_tool_tan_open_empty,
        ),
        titleRes = R.string.tan,
        skinRenderConfig = SkinRenderConfig.Tan(),
        toolType = EditorToolTypes.SKIN_TAN
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_even_skin,
            R.drawable.skin_tool_even_skin_open,
            R.drawable.skin_tool_even_skin_open_empty,
        ),
        titleRes = R.string.even_skin,
        skinRenderConfig = SkinRenderConfig.EvenSkin(),
        toolType = EditorToolTypes.SKIN_EVEN_SKIN
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_undertone,
            R.drawable.skin_tool_undertone_open,
            R.drawable.skin_tool_undertone_open_empty,
        ),
        titleRes = R.string.undertone,
        skinRenderConfig = SkinRenderConfig.Undertone(),
        toolType = EditorToolTypes.SKIN_UNDERTONE
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_even_tone,
            R.drawable.skin_tool_even_tone_open,
            R.drawable.skin_tool_even_tone_open_empty,
        ),
        titleRes = R.string.even_tone,
        skinRenderConfig = SkinRenderConfig.EvenTone(),
        toolType = EditorToolTypes.SKIN_EVEN_TONE
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_saturation,
            R.drawable.skin_tool_saturation_open,
            R.drawable.skin_tool_saturation_open_empty,
        ),
        titleRes = R.string.saturation,
        skinRenderConfig = SkinRenderConfig.Saturation(),
        toolType = EditorToolTypes.SKIN_SATURATION
    ),
    SkinToolConfig(
        icons = SkinIconResConfig(
            R.drawable.skin_tool_matte,
            R.drawable.skin_tool_matte_open,
            R.drawable.skin_tool_matte_open_empty,
        ),
        titleRes = R.string.matte,
        skinRenderConfig = SkinRenderConfig.Matte(),
        toolType = EditorToolTypes.SKIN_MATTE
    ),
)
