/*
 * Immutable SkinBase state holding the source image, optional detection data and gender type.
 */
package unnamed

data class FixSession(
    val originalImageData: ImageInput,
    val detectedData: DetectionData?,
    val genderType: GenderType
) : SkinBase()
