/*
 * Bundles the source image, optional detection data, gender and per-muscle-group masks for a
 * session. toString lists all four, showing null for absent detection.
 */
package unnamed

data class MusclesSession(
    val originalImageData: ImageInput,
    val detectedData: BodyInput?,
    val genderType: GenderType,
    val masks: Map<MuscleGroup, BodyInput>
) : SkinBase() {

    override fun toString() =
        "MusclesSession(" +
                "originalImageData=$originalImageData, " +
                "detectedData=$detectedData, " +
                "genderType=$genderType, " +
                "masks=$masks)"
}
