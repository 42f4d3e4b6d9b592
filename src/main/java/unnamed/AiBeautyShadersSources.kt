/*
 * Groups the shader and program sources for each AI beauty effect, together with the apply and
 * result shaders, into one immutable value with generated equality and copy.
 */
package unnamed

data class AiBeautyShadersSources(
    val applySources: ShaderSource,
    val resultSources: ShaderSource,
    val bareEffectSources: EffectShaderSources,
    val flawlessEffectSources: EffectShaderSources,
    val hollywoodEffectSources: ProgramPair,
    val freshEffectSources: ProgramPair,
    val smokeyEffectSources: ProgramPair,
    val polishedEffectSources: ProgramPair,
    val naturalEffectSources: EffectShaderSources,
    val youthEffectSources: YouthEffectShaderSources,
    val fullServerEffectSources: FullServerEffectShaderSources,
)
