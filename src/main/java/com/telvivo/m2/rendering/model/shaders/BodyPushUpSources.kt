/*
 * Has the same shape as BodyMusclesSources: effect, mask and composite ShadersSources held
 * together as one value.
 */
package com.telvivo.m2.rendering.model.shaders

data class BodyPushUpSources(
    val effectSources: ShadersSources,
    val maskSources: ShadersSources,
    val compositeShaderSources: ShadersSources,
)
