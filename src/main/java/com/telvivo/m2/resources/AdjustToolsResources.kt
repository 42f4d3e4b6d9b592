package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.AdjustToolConfig
import com.telvivo.m2.model.items.AdjustToolType
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderConfig

/**
 * Lazy defers building the list until its first read. Top-level vals in a file initialize in
 * declaration order, so an eager list here would capture the configs below while they are still
 * null. The default lazy mode is synchronized, so the first read may come from any thread.
 */
val adjustToolsResources by lazy { listOf(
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
 * Only this entry sets toolType; every other tool relies on the constructor's default for it.
 */
val aiAuto = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_ai_auto,
    nameResId = R.string.adjust_tool_ai_auto_name,
    toolTypes = EditorToolTypes.ADJUST_AI_AUTO,
    toolType = AdjustToolType.AUTO,
    toolConfig = AdjustRenderConfig.AiAuto()
)

val exposure = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_exposure,
    nameResId = R.string.adjust_tool_exposure_name,
    toolTypes = EditorToolTypes.ADJUST_EXPOSURE,
    toolConfig = AdjustRenderConfig.Exposure()
)

val brightness = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_brightness,
    nameResId = R.string.adjust_tool_brightness_name,
    toolTypes = EditorToolTypes.ADJUST_BRIGHTNESS,
    toolConfig = AdjustRenderConfig.Brightness()
)

val contrast = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_contrast,
    nameResId = R.string.adjust_tool_contrast_name,
    toolTypes = EditorToolTypes.ADJUST_CONTRAST,
    toolConfig = AdjustRenderConfig.Contrast()
)

val highlights = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_highlights,
    nameResId = R.string.adjust_tool_highlights_name,
    toolTypes = EditorToolTypes.ADJUST_HIGHLIGHTS,
    toolConfig = AdjustRenderConfig.Highlights()
)

val shadows = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_shadows,
    nameResId = R.string.adjust_tool_shadows_name,
    toolTypes = EditorToolTypes.ADJUST_SHADOWS,
    toolConfig = AdjustRenderConfig.Shadows()
)

val temperature = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_temperature,
    nameResId = R.string.adjust_tool_temperature_name,
    toolTypes = EditorToolTypes.ADJUST_TEMPERATURE,
    toolConfig = AdjustRenderConfig.Temperature()
)

val tint = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_tint,
    nameResId = R.string.adjust_tool_tint_name,
    toolTypes = EditorToolTypes.ADJUST_TINT,
    toolConfig = AdjustRenderConfig.Tint()
)

/**
 * Saturation and vibrance are the only tools that supply iconAdjustedResId; the rest leave it at
 * its default.
 */
val saturation = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_saturation,
    iconAdjustedResId = R.drawable.ic_adjust_saturation_adjusted,
    nameResId = R.string.adjust_tool_saturation_name,
    toolTypes = EditorToolTypes.ADJUST_SATURATION,
    toolConfig = AdjustRenderConfig.Saturation()
)

val clarity = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_clarity,
    nameResId = R.string.adjust_tool_clarity_name,
    toolTypes = EditorToolTypes.ADJUST_CLARITY,
    toolConfig = AdjustRenderConfig.Clarity()
)

val vibrance = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_vibrance,
    iconAdjustedResId = R.drawable.ic_adjust_vibrance_adjusted,
    nameResId = R.string.adjust_tool_vibrance_name,
    toolTypes = EditorToolTypes.ADJUST_VIBRANCE,
    toolConfig = AdjustRenderConfig.Vibrance()
)

val sharpen = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_sharpen,
    nameResId = R.string.adjust_tool_sharpen_name,
    toolTypes = EditorToolTypes.ADJUST_SHARPEN,
    toolConfig = AdjustRenderConfig.Sharpen()
)

/**
 * Fade is the only config given an explicit initialValue, 100; all others keep their defaults.
 */
val fade = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_fade,
    nameResId = R.string.adjust_tool_fade_name,
    toolTypes = EditorToolTypes.ADJUST_FADE,
    toolConfig = AdjustRenderConfig.Fade(initialValue = 100)
)

val grain = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_grain,
    nameResId = R.string.adjust_tool_grain_name,
    toolTypes = EditorToolTypes.ADJUST_GRAIN,
    toolConfig = AdjustRenderConfig.Grain()
)

val color = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_color,
    nameResId = R.string.adjust_tool_color_name,
    toolTypes = EditorToolTypes.ADJUST_COLOR,
    toolConfig = AdjustRenderConfig.Color()
)

val vignette = AdjustToolConfig(
    iconResId = R.drawable.ic_adjust_vignette,
    nameResId = R.string.adjust_tool_vignette_name,
    toolTypes = EditorToolTypes.ADJUST_VIGNETTE,
    toolConfig = AdjustRenderConfig.Vignette()
)
