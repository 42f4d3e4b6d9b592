/*
 * Unlike BodyRenderConfig, the sealed parent carries no tool type, so the subclass itself tells
 * which tool the factors belong to. Every subclass is a data class whose fields all have defaults:
 * ShapeRenderConfig.Legs() gives that tool's defaults, and copy changes a single factor.
 */
package com.telvivo.m2.rendering.model.config

/**
 * Tuning factors of the body shape tools, read by ShapeEffectDrawer. Neck, Arms, Chest and Legs
 * default to the values of their fixed configs; the other tools default to neutral values, a might
 * factor of 0 (the tool moves nothing) and a size factor of 1.
 */
sealed class ShapeRenderConfig {
    data class Neck(
        val mightFactor: Float = -20f,
        val lens1WidthFactor: Float = 1.2f,
        val lens1HeightFactor: Float = 1.2f,
        val lens2WidthFactor: Float = 0.7f,
        val lens2HeightFactor: Float = 0.7f,
    ) : ShapeRenderConfig()

    data class Head(
        val mightFactor: Float = 0f,
        val lens1WidthFactor: Float = 1f,
        val lens1HeightFactor: Float = 1f,
        val lens2HeightFactor: Float = 1f,
    ) : ShapeRenderConfig()

    /**
     * Ankles, Calves and Legs each carry only a might factor.
     */
    data class Ankles(val mightFactor: Float = 0f) : ShapeRenderConfig()

    data class Calves(val mightFactor: Float = 0f) : ShapeRenderConfig()

    data class Legs(val mightFactor: Float = 50f) : ShapeRenderConfig()

    data class Glutes(
        val topLensSizeFactor: Float = 1f,
        val extra1LensSizeFactor: Float = 1f,
        val commonMightFactor: Float = 0f,
        val extraMightFactor: Float = 0f,
    ) : ShapeRenderConfig()

    /**
     * Waist carries a single lens width and height factor.
     */
    data class Waist(
        val lensWidthFactor: Float = 1f,
        val lensHeightFactor: Float = 1f,
        val mightFactor: Float = 0f,
    ) : ShapeRenderConfig()

    /**
     * Belly has Neck's five fields, but all with neutral defaults.
     */
    data class Belly(
        val mightFactor: Float = 0f,
        val lens1WidthFactor: Float = 1f,
        val lens1HeightFactor: Float = 1f,
        val lens2WidthFactor: Float = 1f,
        val lens2HeightFactor: Float = 1f,
    ) : ShapeRenderConfig()

    /**
     * Arms is the only tool with separate width and height might factors.
     */
    data class Arms(
        val widthMightFactor: Float = -30f,
        val heightMightFactor: Float = -60f,
    ) : ShapeRenderConfig()

    /**
     * Shoulders and Slim have the same four fields and defaults: paddings default to 0 and the
     * lens radius to 1.
     */
    data class Shoulders(
        val mightFactor: Float = 0f,
        val lensRadiusFactor: Float = 1f,
        val widthPaddingFactor: Float = 0f,
        val heightPaddingFactor: Float = 0f,
    ) : ShapeRenderConfig()

    data class Slim(
        val mightFactor: Float = 0f,
        val lensRadiusFactor: Float = 1f,
        val widthPaddingFactor: Float = 0f,
        val heightPaddingFactor: Float = 0f,
    ) : ShapeRenderConfig()

    /**
     * Bulk has only the increase side of Chest's factors, all neutral.
     */
    data class Bulk(
        val mightFactor: Float = 0f,
        val increaseCenterLensWidthFactor: Float = 1f,
        val increaseCenterLensHeightFactor: Float = 1f,
        val increaseSideLensWidthFactor: Float = 1f,
        val increaseSideLensHeightFactor: Float = 1f,
    ) : ShapeRenderConfig()

    /**
     * Chest's increase lens factors differ by axis: 0.8 wide and 0.35 high in the centre, 0.5 and
     * 0.35 at the sides. The decrease side lenses repeat 0.5 and 0.35.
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
    ) : ShapeRenderConfig()

    /**
     * Hips extends the Glutes fields with extra-2, centre and bottom lens sizes.
     */
    data class Hips(
        val topLensSizeFactor: Float = 1f,
        val extra1LensSizeFactor: Float = 1f,
        val extra2LensSizeFactor: Float = 1f,
        val centerLensSizeFactor: Float = 1f,
        val bottomLensSizeFactor: Float = 1f,
        val commonMightFactor: Float = 0f,
        val extraMightFactor: Float = 0f,
    ) : ShapeRenderConfig()
}
