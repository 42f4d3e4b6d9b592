package unnamed

/**
 * An interface that adds read-only interval source, position finder and scroll policy properties.
 */
interface VideoSourceInfo : androidx.compose.foundation.lazy.layout.c {
    val intervalSource: IntervalSource

    val positionFinder: PositionFinder

    val scrollPolicy: ScrollPolicy
}
