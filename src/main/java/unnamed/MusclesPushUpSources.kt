/*
 * Holds an effect and a composite ShaderSource together as one value.
 */
package unnamed

data class MusclesPushUpSources(val effectSources: ShaderSource, val compositeShaderSources: ShaderSource)
