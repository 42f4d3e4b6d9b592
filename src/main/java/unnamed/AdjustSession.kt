/*
 * Edit session variant that carries one ImageData, exposed as originalImageData.
 */
package unnamed

data class AdjustSession(
    val originalImageData: ImageData
) : EditSession()
