/*
 * Bundles the shader sources of all fix effects into one value, compared field by field.
 */
package unnamed

data class FixShadersSources(
    val applyEffectSources: ShaderSource,
    val setResultSources: ShaderSource,
    val resultSources: ShaderSource,
    val hairlineSources: HairlineSources,
    val evenTeethSources: EvenTeethSources,
    val shapeSources: PromptGroupC,
    val antiAgeSources: AntiAgeSources
)
