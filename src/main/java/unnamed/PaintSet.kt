/*
 * Read-only view of an opacity, a transform, and start and end paints.
 */
package unnamed

interface PaintSet {
    val opacity: OpacityValue
    val transform: CopyHashMap
    val startPaint: PaintSpec
    val endPaint: PaintSpec
}
