/*
 * Immutable session state: source image, optional face contours, mask path and selected person
 * position.
 */
package unnamed

internal data class SculptSession(
    val originalImageData: ImageData2,
    val faceData: FaceContours?,
    val faceMaskPath: String,
    val selectedPersonPosition: Int
) : Dimens()
