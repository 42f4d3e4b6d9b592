package unnamed

/**
 * Holds the two shader sources used together: the effect and the composite.
 */
data class MusclesFullBodySources(
    val effectSources: ShaderSource,
    val compositeShaderSources: ShaderSource
)
