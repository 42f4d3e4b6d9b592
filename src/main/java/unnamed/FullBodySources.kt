/*
 * Immutable pair of effect and composite shader sources, compared by value.
 */
package unnamed

import com.telvivo.m2.rendering.model.shaders.ShadersSources as ShaderSource

data class MusclesFullBodySources(
    val effectSources: ShaderSource,
    val compositeShaderSources: ShaderSource
)
