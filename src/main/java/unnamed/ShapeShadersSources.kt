/*
 * Pairs two ShaderSource values, main and base, with data-class equality and copy.
 */
package unnamed

data class ShapeShadersSources(
    val mainSources: ShaderSource,
    val baseSources: ShaderSource
) {
}
