/*
 * A data class that pairs a landmark group type with its contour points, compared by value.
 */
package unnamed

data class FaceContourData(
    val contourType: LandmarkGroupType,
    val points: List<Any?>
)
