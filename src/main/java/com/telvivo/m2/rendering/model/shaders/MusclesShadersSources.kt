/*
 * Gathers every source holder used for muscles into one value: two direct ShadersSources plus
 * eight holders, one per body area or step.
 */
package com.telvivo.m2.rendering.model.shaders

/**
 * The generated equals and copy work property by property, so nested holders are compared through
 * their own equals and shared, not cloned, by copy.
 */
data class MusclesShadersSources(
    val mainSources: ShadersSources,
    val baseSources: ShadersSources,
    val fullBodySources: MusclesFullBodySources,
    val pushUpSources: MusclesPushUpSources,
    val bellySources: MusclesBellySources,
    val armsSources: MusclesArmsSources,
    val legsSources: MusclesLegsSources,
    val absSources: MusclesAbsSources,
    val collarboneSources: MusclesCollarboneSources,
    val maskProcessingSources: MusclesMaskProcessingSources
)
