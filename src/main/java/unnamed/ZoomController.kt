/*
 * Clamps zoom values for an editor surface into a range built from minZoom and maxZoom. Each bound
 * is read either as a multiple of scaleFactor (type 0) or as an absolute value (type 1). clampZoom
 * can widen that range by zoomPolicy's extra amount for viewHost, and it resolves an inverted
 * range before clamping.
 */
package unnamed

class ZoomController(
    val viewHost: EditorSurfaceCallback,
    playerConfig: PlayerConfig
) : PlayerWrapper(playerConfig, 10) {

    companion object {
        init {
            NotificationLogger(ZoomController::class.java.simpleName)
        }
    }

    // Base scale that zoom values of type 0 are multiplied by.
    var scaleFactor: Float = 0f
    var minZoomType: Int = 0
    var maxZoomType: Int = 0

    @JvmField
    var minZoom: Float = 0.8f

    @JvmField
    var maxZoom: Float = 2.5f

    var zoomPolicy: InstallResultLogger = InstallResultLogger.DEFAULT
    var zoomEnabled: Boolean = true
    var boundsEnabled: Boolean = true

    /**
     * With rotationMask and boundsEnabled both set, a negative extraZoom counts as 0. For example,
     * an extra of 0.3 turns the range 1.6..5.0 into 1.3..5.3.
     */
    fun clampZoom(zoom: Float, rotationMask: Boolean): Float {
        var minZoom = getMinZoom()
        var maxZoom = getMaxZoom()
        if (rotationMask && boundsEnabled) {
            val cutoutOverlap = zoomPolicy.extraZoom(viewHost)
            val hi = if (cutoutOverlap < 0) 0f else cutoutOverlap
            minZoom -= hi
            val lo = zoomPolicy.extraZoom(viewHost).let { if (it < 0) 0f else it }
            maxZoom += lo
        }
        // An inverted range throws only when both types match. Otherwise the minimum is pulled
        // down to the maximum if maxZoomType is 0, and the maximum is raised to the minimum if
        // not.
        if (maxZoom < minZoom) {
            if (maxZoomType == minZoomType) {
                throw IllegalStateException("maxZoom is less than minZoom: $maxZoom < $minZoom")
            }
            if (maxZoomType == 0) {
                minZoom = maxZoom
            } else {
                maxZoom = minZoom
            }
        }
        return RangeUtils.clamp(zoom, minZoom, maxZoom)
    }

    /**
     * A type other than 0 or 1 logs an error and yields 0.
     */
    fun getMaxZoom(): Float {
        return when (maxZoomType) {
            0 -> scaleFactor * maxZoom
            1 -> maxZoom
            else -> {
                Logger5.logError("Unknown ZoomType $maxZoomType")
                0f
            }
        }
    }

    fun getMinZoom(): Float {
        return when (minZoomType) {
            0 -> scaleFactor * minZoom
            1 -> minZoom
            else -> {
                Logger5.logError("Unknown ZoomType $minZoomType")
                0f
            }
        }
    }
}
