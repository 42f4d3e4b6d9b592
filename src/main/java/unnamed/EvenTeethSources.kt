/*
 * Holds two ShaderSource values, one named for the mask and one for the result.
 */
package unnamed

data class EvenTeethSources(
    val maskSources: ShaderSource,
    val resultSources: ShaderSource,
)
