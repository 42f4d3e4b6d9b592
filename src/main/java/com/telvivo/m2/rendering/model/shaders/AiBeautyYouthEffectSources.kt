/*
 * Bundles the youth effect's shader sources for image preparation, mask preparation and result.
 */
package com.telvivo.m2.rendering.model.shaders

data class AiBeautyYouthEffectSources(
    val prepareImageSources: ShadersSources,
    val prepareMaskSources: ShadersSources,
    val resultSources: ShadersSources,
)
