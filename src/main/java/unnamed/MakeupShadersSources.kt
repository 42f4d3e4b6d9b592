/*
 * Bundles six ShaderSource values, one per makeup shader role, with data-class equality and copy.
 */
package unnamed

data class MakeupShadersSources(
    val mainSources: ShaderSource,
    val screenSources: ShaderSource,
    val textureSources: ShaderSource,
    val coloredMaskSources: ShaderSource,
    val lipsToolSources: ShaderSource,
    val lipsTextureSources: ShaderSource
)
