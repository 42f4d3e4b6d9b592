/*
 * Defines the adjust tool catalogue as sixteen AdjustToolConfig values, each tying an icon and
 * name resource and an EditorToolTypes id to a new AdjustRenderConfig instance of its own, plus
 * adjustToolsResources, which lists them in one fixed order. Callers read the array or the public
 * configs directly. Each config is a top-level value built once, so every read returns the same
 * config objects.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AdjustToolConfig
import com.telvivo.m2.model.items.AdjustToolType
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig

/**
 * The array is built by lazy on first access, in the default synchronized mode, so it is created
 * once and only after the configs declared below have been initialized. Element order follows this
 * listing, with aiAuto at index 0 and vignette at index 15.
 */
val adjustToolsResources by lazy { arrayOf(
    aiAuto,
    exposure,
    brightness,
    contrast,
    highlights,
    shadows,
    temperature,
    tint,
    saturation,
    clarity,
    vibrance,
    sharpen,
    fade,
    grain,
    color,
    vignette,
) }

/**
 * Only this entry sets type and isSwitchable (an on/off tool); every other tool relies on the defaults (a slider).
 */
val aiAuto = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_ai_auto,
    nameRes = R.string.adjust_tool_ai_auto_name,
    toolId = EditorToolTypes.ADJUST_AI_AUTO,
    type = AdjustToolType.AUTO,
    isSwitchable = true,
    renderConfig = AdjustRenderConfig.AiAuto()
)

/**
 * Each config from here on calls its own AdjustRenderConfig constructor, so no two adjust tools
 * share a render config object, unlike the AI beauty server tools.
 */
val exposure = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_exposure,
    nameRes = R.string.adjust_tool_exposure_name,
    toolId = EditorToolTypes.ADJUST_EXPOSURE,
    renderConfig = AdjustRenderConfig.Exposure()
)

/**
 * Private, unlike its neighbours, so outside this file brightness is reachable only through
 * adjustToolsResources.
 */
private val brightness = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_brightness,
    nameRes = R.string.adjust_tool_brightness_name,
    toolId = EditorToolTypes.ADJUST_BRIGHTNESS,
    renderConfig = AdjustRenderConfig.Brightness()
)

val contrast = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_contrast,
    nameRes = R.string.adjust_tool_contrast_name,
    toolId = EditorToolTypes.ADJUST_CONTRAST,
    renderConfig = AdjustRenderConfig.Contrast()
)

val highlights = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_highlights,
    nameRes = R.string.adjust_tool_highlights_name,
    toolId = EditorToolTypes.ADJUST_HIGHLIGHTS,
    renderConfig = AdjustRenderConfig.Highlights()
)

val shadows = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_shadows,
    nameRes = R.string.adjust_tool_shadows_name,
    toolId = EditorToolTypes.ADJUST_SHADOWS,
    renderConfig = AdjustRenderConfig.Shadows()
)

val temperature = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_temperature,
    nameRes = R.string.adjust_tool_temperature_name,
    toolId = EditorToolTypes.ADJUST_TEMPERATURE,
    renderConfig = AdjustRenderConfig.Temperature()
)

val tint = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_tint,
    nameRes = R.string.adjust_tool_tint_name,
    toolId = EditorToolTypes.ADJUST_TINT,
    renderConfig = AdjustRenderConfig.Tint()
)

/**
 * Saturation and vibrance are the only tools that supply selectedIconRes; the rest leave it at
 * its default.
 */
val saturation = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_saturation,
    selectedIconRes = R.drawable.ic_adjust_saturation_adjusted,
    nameRes = R.string.adjust_tool_saturation_name,
    toolId = EditorToolTypes.ADJUST_SATURATION,
    renderConfig = AdjustRenderConfig.Saturation()
)

val clarity = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_clarity,
    nameRes = R.string.adjust_tool_clarity_name,
    toolId = EditorToolTypes.ADJUST_CLARITY,
    renderConfig = AdjustRenderConfig.Clarity()
)

val vibrance = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_vibrance,
    selectedIconRes = R.drawable.ic_adjust_vibrance_adjusted,
    nameRes = R.string.adjust_tool_vibrance_name,
    toolId = EditorToolTypes.ADJUST_VIBRANCE,
    renderConfig = AdjustRenderConfig.Vibrance()
)

val sharpen = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_sharpen,
    nameRes = R.string.adjust_tool_sharpen_name,
    toolId = EditorToolTypes.ADJUST_SHARPEN,
    renderConfig = AdjustRenderConfig.Sharpen()
)

/**
 * Fade is the only config given an explicit opacity, 100; all others keep their defaults.
 */
val fade = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_fade,
    nameRes = R.string.adjust_tool_fade_name,
    toolId = EditorToolTypes.ADJUST_FADE,
    renderConfig = AdjustRenderConfig.Fade(opacity = 100)
)

val grain = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_grain,
    nameRes = R.string.adjust_tool_grain_name,
    toolId = EditorToolTypes.ADJUST_GRAIN,
    renderConfig = AdjustRenderConfig.Grain()
)

val color = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_color,
    nameRes = R.string.adjust_tool_color_name,
    toolId = EditorToolTypes.ADJUST_COLOR,
    renderConfig = AdjustRenderConfig.Color()
)

/**
 * Vignette closes the list. The array names each config explicitly, so a new tool declared here
 * also needs an entry in adjustToolsResources to be part of it.
 */
val vignette = AdjustToolConfig(
    iconRes = R.drawable.ic_adjust_vignette,
    nameRes = R.string.adjust_tool_vignette_name,
    toolId = EditorToolTypes.ADJUST_VIGNETTE,
    renderConfig = AdjustRenderConfig.Vignette()
)
