package unnamed

/**
 * Skin session: the original image data plus optional detected data.
 */
data class SkinSession(
    val originalImageData: ImageData2,
    val detectedData: SkinDetectionResult2?
) : SessionBase()
