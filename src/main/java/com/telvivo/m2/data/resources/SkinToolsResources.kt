/*
 * Declares the eight skin tools. Each config pairs a three-state icon set (enabled, disabled,
 * selected), a title string and an editor tool type with a SkinRenderConfig that picks the render
 * variant. Tan and undertone use the TwoColors variant, whose minus and plus paths name PNG assets
 * under the skin folder. Saturation uses OneColor, and the other five use their own variants with
 * no arguments. Because the render config sits beside the UI data, one entry gives a caller both
 * what to show for the tool and how to render it.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.SkinIconResConfig
import com.telvivo.m2.model.items.SkinToolConfig
import com.telvivo.m2.opengl.renderer.skin.SkinRenderConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

@JvmField
val skinToolsResources: Array<SkinToolConfig> = arrayOf(
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_smooth_enabled,
            iconResDisabled = R.drawable.ic_skin_smooth_disabled,
            iconResSelected = R.drawable.ic_skin_smooth_selected
        ),
        titleRes = R.string.skin_smooth,
        renderConfig = SkinRenderConfig.Smooth(),
        toolType = EditorToolTypes.SKIN_SMOOTH
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_anti_redness_enabled,
            iconResDisabled = R.drawable.ic_skin_anti_redness_disabled,
            iconResSelected = R.drawable.ic_skin_anti_redness_selected
        ),
        titleRes = R.string.skin_anti_redness,
        renderConfig = SkinRenderConfig.AntiRedness(),
        toolType = EditorToolTypes.SKIN_ANTI_REDNESS
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_soft_light_enabled,
            iconResDisabled = R.drawable.ic_skin_soft_light_disabled,
            iconResSelected = R.drawable.ic_skin_soft_light_selected
        ),
        titleRes = R.string.skin_soft_light,
        renderConfig = SkinRenderConfig.SoftLight(),
        toolType = EditorToolTypes.SKIN_SOFT_LIGHT
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_tan_enabled,
            iconResDisabled = R.drawable.ic_skin_tan_disabled,
            iconResSelected = R.drawable.ic_skin_tan_selected
        ),
        titleRes = R.string.skin_tan,
        renderConfig = SkinRenderConfig.TwoColors(
            colorAssetPathMinus = "skin/Tan_Minus_color.png",
            colorAssetPathPlus = "skin/Tan_Plus_color.png",
        ),
        toolType = EditorToolTypes.SKIN_TAN
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_undertone_enabled,
            iconResDisabled = R.drawable.ic_skin_undertone_disabled,
            iconResSelected = R.drawable.ic_skin_undertone_selected
        ),
        titleRes = R.string.skin_undertone,
        renderConfig = SkinRenderConfig.TwoColors(
            colorAssetPathMinus = "skin/Undertone_Minus_color.png",
            colorAssetPathPlus = "skin/Undertone_Plus_color.png",
        ),
        toolType = EditorToolTypes.SKIN_UNDERTONE
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_even_tone_enabled,
            iconResDisabled = R.drawable.ic_skin_even_tone_disabled,
            iconResSelected = R.drawable.ic_skin_even_tone_selected
        ),
        titleRes = R.string.skin_even_tone,
        renderConfig = SkinRenderConfig.EvenTone(),
        toolType = EditorToolTypes.SKIN_EVEN_TONE
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_saturation_enabled,
            iconResDisabled = R.drawable.ic_skin_saturation_disabled,
            iconResSelected = R.drawable.ic_skin_saturation_selected
        ),
        titleRes = R.string.skin_saturation,
        renderConfig = SkinRenderConfig.OneColor(),
        toolType = EditorToolTypes.SKIN_SATURATION
    ),
    SkinToolConfig(
        iconRes = SkinIconResConfig(
            iconResEnabled = R.drawable.ic_skin_matte_enabled,
            iconResDisabled = R.drawable.ic_skin_matte_disabled,
            iconResSelected = R.drawable.ic_skin_matte_selected
        ),
        titleRes = R.string.skin_matte,
        renderConfig = SkinRenderConfig.Matte(),
        toolType = EditorToolTypes.SKIN_MATTE
    )
)
