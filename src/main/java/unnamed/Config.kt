package unnamed

/**
 * Configuration of color sampling parameters.
 */
data class Config(
    val defaultColor: Int,
    val maxDimensionPx: Int,
    val minSampleStepPx: Int,
    val maxSampleStepPx: Int,
    val samplingStrategy: ArrangementDefault = ArrangementDefault.DEFAULT
)
