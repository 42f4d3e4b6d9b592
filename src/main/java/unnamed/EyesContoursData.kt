/*
 * Pairs the left-eye and right-eye landmark sets as one immutable value.
 */
package unnamed

data class EyesContoursData(
    val leftEye: FaceLandmarks,
    val rightEye: FaceLandmarks
)
