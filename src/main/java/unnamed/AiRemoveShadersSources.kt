/*
 * Pairs the mask shader source with the result shader source.
 */
package unnamed

data class AiRemoveShadersSources(
    val maskSources: ShaderSource,
    val resultSources: ShaderSource,
)
