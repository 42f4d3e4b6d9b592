package com.telvivo.m2.rendering.model.shaders

/**
 * Sources for all shaders that render the body
 */
data class BodyShadersSources(
    val mainSources: ShadersSources,
    val baseSources: ShadersSources,
    val evenSkinSources: ShadersSources,
    val musclesSources: BodyMusclesSources,
    val tanSources: ShadersSources,
    val pushUpSources: BodyPushUpSources,
)
