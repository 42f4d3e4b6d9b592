/*
 * Functional interface producing a point from a random source and bounds.
 */
package unnamed

import android.graphics.PointF
import java.util.Random

fun interface PointGenerator {
    fun generatePoint(random: Random, bounds: PointBounds): PointF
}
