/*
 * Groups the six shader sources of the hairline passes, from hat mask to result.
 */
package unnamed

data class HairlineSources(
    val hatMaskSources: ShaderSource,
    val step1Sources: ShaderSource,
    val step2Sources: ShaderSource,
    val step3Sources: ShaderSource,
    val step4Sources: ShaderSource,
    val resultSources: ShaderSource,
)
