/*
 * Immutable snapshot of a background's zoom factor, pan offset and rotation angle, where the
 * defaults apply no transform.
 */
package unnamed

data class BackgroundZoomState(
    val zoomValue: Float = 1f,
    val panValue: AbsolutePoint = AbsolutePoint(0f, 0f),
    val rotateAngle: Float = 0f
)
