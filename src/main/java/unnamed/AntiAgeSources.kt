/*
 * Holds five shader sources as one immutable value with structural equality.
 */
package unnamed

data class AntiAgeSources(
    val minusSources: ShaderSource, val multiplySources: ShaderSource,
    val addAtopSources: ShaderSource, val halfOfMaxSources: ShaderSource,
    val resultSources: ShaderSource
)
