/*
 * Holds five shader sources: four named after arithmetic or blend steps, plus one result.
 */
package com.telvivo.m2.rendering.model.shaders

data class AntiAgeSources(
    val minusSources: ShadersSources,
    val multiplySources: ShadersSources,
    val addAtopSources: ShadersSources,
    val halfOfMaxSources: ShadersSources,
    val resultSources: ShadersSources,
)
