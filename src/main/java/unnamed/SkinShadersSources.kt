/*
 * Groups the shader sources for the skin effects into an immutable value type, with the equality
 * and copy support that data classes provide.
 */
package unnamed

data class SkinShadersSources(
        val resultSources: ShaderSource,
        val smoothSources: SmoothShaderSource,
        val antiRednessSources: ShaderSource,
        val softLightSources: ShaderSource,
        val saturationSources: ShaderSource,
        val twoColorsSources: ShaderSource,
        val evenToneSources: ShaderSource,
        val matteSources: ShaderSource,
        val evenSkinSources: ShaderPrograms2,
)
