package unnamed

import androidx.compose.ui.geometry.Rect

/**
 * Coordinate information about a layout. Positions and sizes are packed into [Long] values.
 */
interface LayoutCoordinates {
    /**
     * The size of this layout in the local coordinates
     */
    val size: Long

    /**
     * The [LayoutCoordinates] of the parent layout
     */
    val parentCoordinates: LayoutCoordinates?

    val isAttached: Boolean

    /**
     * Positions and sizes are packed into Long values, so results must be unpacked the same way.
     */
    fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Long
    ): Long

    /**
     * The default always throws; only implementations that override this support it.
     */
    fun localPositionOfInFrame(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Long
    ): Long {
        throw UnsupportedOperationException("localPositionOf is not implemented on this " +
            "LayoutCoordinates")
    }

    fun localToRoot(relativeToLocal: Long): Long

    fun rootToLocal(relativeToRoot: Long): Long

    /**
     * Ignores its input by default, so callers must check for the unspecified value.
     */
    fun windowToLocal(relativeToWindow: Long): Long {
        // By default, unknown (packed unspecified offset).
        return 9205357640488583168L
    }

    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean):
        Rect
}
