package unnamed

/**
 * State of the shape tool for the current image.
 */
data class ShapeSession(
    val originalImageData: ImageData2,
    val detectedData: ShapeDetectedData?,
    val genderType: GenderType,
    val selectedPersonPosition: Int
) : ToolSession()
