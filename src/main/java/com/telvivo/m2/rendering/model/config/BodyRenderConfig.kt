/*
 * Each subclass is a data class with defaults, so a caller builds one with named arguments or
 * copy() and compares configs by value. The sealed parent makes a when over the tools exhaustive.
 * The geometric subclasses mirror ShapeRenderConfig field for field with the same defaults, but
 * the two sets are separate: a default changed in one stays unchanged in the other. The remaining
 * subclasses carry asset paths and opacities.
 */
package com.telvivo.m2.rendering.model.config

import com.telvivo.m2.core_common.model.detection.body.BodyToolType

/**
 * Settings of the body tools, read by BodyEffectDrawer and its effects. The geometric tools take
 * the same factors as ShapeRenderConfig; type names the offset map each one writes to in
 * BodyOffsetMapStorage (ankles keep theirs under THIGHS, slim under LEGS_THIGHS_SIDES). Tan and
 * even skin use the colour files of the skin tools, muscles and push-up the muscles noise texture
 * at full opacity, as MusclesEffectDrawer does.
 */
sealed class BodyRenderConfig(val type: BodyToolType) {
    /**
     * Neck's defaults are not neutral: a might factor of -20, a first lens scaled up by 1.2 and a
     * second lens scaled down to 0.7.
     */
    data class Neck(
        val mightFactor: Float = -20f,
        val lens1WidthFactor: Float = 1.2f,
        val lens1HeightFactor: Float = 1.2f,
        val lens2WidthFactor: Float = 0.7f,
        val lens2HeightFactor: Float = 0.7f,
    ) : BodyRenderConfig(BodyToolType.NECK)

    /**
     * Head has no width factor for its second lens, only a height factor.
     */
    data class Head(
        val mightFactor: Float = 0f,
        val lens1WidthFactor: Float = 1f,
        val lens1HeightFactor: Float = 1f,
        val lens2HeightFactor: Float = 1f,
    ) : BodyRenderConfig(BodyToolType.HEAD)

    data class Ankles(val mightFactor: Float = 0f) : BodyRenderConfig(BodyToolType.THIGHS)

    data class Calves(val mightFactor: Float = 0f) : BodyRenderConfig(BodyToolType.CALVES)

    /**
     * Legs defaults to a might of 50, while Ankles and Calves default to 0.
     */
    data class Legs(val mightFactor: Float = 50f) : BodyRenderConfig(BodyToolType.LEGS)

    /**
     * Glutes has the top and extra-1 size factors and the common/extra might pair that Hips also
     * has. Hips adds three more lens sizes.
     */
    data class Glutes(
        val topLensSizeFactor: Float = 1f,
        val extra1LensSizeFactor: Float = 1f,
        val commonMightFactor: Float = 0f,
        val extraMightFactor: Float = 0f,
    ) : BodyRenderConfig(BodyToolType.GLUTES)

    data class Waist(
        val lensWidthFactor: Float = 1f,
        val lensHeightFactor: Float = 1f,
        val mightFactor: Float = 0f,
    ) : BodyRenderConfig(BodyToolType.WAIST)

    data class Belly(
        val mightFactor: Float = 0f,
        val lens1WidthFactor: Float = 1f,
        val lens1HeightFactor: Float = 1f,
        val lens2WidthFactor: Float = 1f,
        val lens2HeightFactor: Float = 1f,
    ) : BodyRenderConfig(BodyToolType.BELLY)

    /**
     * Arms has no single might factor: width takes -30 and height takes -60.
     */
    data class Arms(
        val widthMightFactor: Float = -30f,
        val heightMightFactor: Float = -60f,
    ) : BodyRenderConfig(BodyToolType.ARMS)

    data class Shoulders(
        val mightFactor: Float = 0f,
        val lensRadiusFactor: Float = 1f,
        val widthPaddingFactor: Float = 0f,
        val heightPaddingFactor: Float = 0f,
    ) : BodyRenderConfig(BodyToolType.SHOULDERS)

    /**
     * Slim has the same four fields and defaults as Shoulders; only the type differs.
     */
    data class Slim(
        val mightFactor: Float = 0f,
        val lensRadiusFactor: Float = 1f,
        val widthPaddingFactor: Float = 0f,
        val heightPaddingFactor: Float = 0f,
    ) : BodyRenderConfig(BodyToolType.LEGS_THIGHS_SIDES)

    data class Bulk(
        val mightFactor: Float = 0f,
        val increaseCenterLensWidthFactor: Float = 1f,
        val increaseCenterLensHeightFactor: Float = 1f,
        val increaseSideLensWidthFactor: Float = 1f,
        val increaseSideLensHeightFactor: Float = 1f,
    ) : BodyRenderConfig(BodyToolType.BODY_BULK)

    /**
     * Chest starts with Bulk's four increase lens factors, but with non-neutral defaults. It adds
     * a decrease stage with its own might of -22, a directional factor of 1.15 and side lens
     * factors.
     */
    data class Chest(
        val mightFactor: Float = 50f,
        val decreaseDirectionalMightFactor: Float = -22f,
        val increaseCenterLensWidthFactor: Float = 0.8f,
        val increaseCenterLensHeightFactor: Float = 0.35f,
        val increaseSideLensWidthFactor: Float = 0.5f,
        val increaseSideLensHeightFactor: Float = 0.35f,
        val decreaseDirectionalFactor: Float = 1.15f,
        val decreaseSideLensWidthFactor: Float = 0.5f,
        val decreaseSideLensHeightFactor: Float = 0.35f,
    ) : BodyRenderConfig(BodyToolType.CHEST)

    data class Hips(
        val topLensSizeFactor: Float = 1f,
        val extra1LensSizeFactor: Float = 1f,
        val extra2LensSizeFactor: Float = 1f,
        val centerLensSizeFactor: Float = 1f,
        val bottomLensSizeFactor: Float = 1f,
        val commonMightFactor: Float = 0f,
        val extraMightFactor: Float = 0f,
    ) : BodyRenderConfig(BodyToolType.HIPS)

    data class Tan(
        val minusColorPath: String = "skin/Tan_Minus_color.png",
        val plusColorPath: String = "skin/Tan_Plus_color.png",
    ) : BodyRenderConfig(BodyToolType.TAN)

    /**
     * Three colour files plus an opacity of 0.7, the only opacity default here below 1.
     */
    data class EvenSkin(
        val shadowMaskColorPath: String = "skin/EvenSkin_ShadowMask_color.dat",
        val highPassColorPath: String = "skin/EvenSkin_HighPass_color.dat",
        val glareMaskColorPath: String = "skin/EvenSkin_GlareMask_color.dat",
        val effectOpacity: Float = 0.7f,
    ) : BodyRenderConfig(BodyToolType.EVEN_SKIN)

    /**
     * Muscles and PushUp default to the same noise texture path. Each keeps its own copy, so
     * changing one default leaves the other unchanged.
     */
    data class Muscles(
        val enhancerNoiseTexturePath: String = "muscles/NoiseTexture.webp",
        val musclesOpacity: Float = 1f,
    ) : BodyRenderConfig(BodyToolType.MUSCLES)

    data class PushUp(
        val enhancerNoiseTexturePath: String = "muscles/NoiseTexture.webp",
        val pushUpOpacity: Float = 1f,
    ) : BodyRenderConfig(BodyToolType.PUSH_UP)
}
