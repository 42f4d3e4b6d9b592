/*
 * A Warp carrying an offset map buffer with its size, the original image size, a region, an
 * intensity and a set of affected person ids. It also holds a lazily built pair of a float-array
 * array and an int array. Equality and hashing cover only the six constructor values, not the lazy
 * value.
 */
package unnamed

import android.util.Size
import java.nio.ByteBuffer

class OffsetMapWarp(val offsetMap: ByteBuffer, val offsetMapSize: Size, val originalImageSize: Size, val region: WarpRegion, val intensity: Float, val affectedPersons: Set<Int?>) : Warp() {
    val returnToLogoDownloadStatus: LazyValue2<Pair<Array<FloatArray?>, IntArray?>>
    init {
        // Wraps a MultiTaskFunction built from this instance and 1 in the lazy factory, deferring
        // its work until first access.
        returnToLogoDownloadStatus = LazyFactory2.create(MultiTaskFunction(this, 1))
    }

    override fun equals(other: Any?): Boolean {
        // The nested ifs form one chain that is true only when all six fields match. Intensity
        // uses compareTo, so NaN equals NaN while 0.0f and -0.0f differ. The offset map uses
        // ByteBuffer equality, which compares only the remaining bytes, so moving the buffer
        // position changes the result.
        if (this !== other) if (other is OffsetMapWarp) if (offsetMap == other.offsetMap) if (offsetMapSize == other.offsetMapSize) if (originalImageSize == other.originalImageSize) if (region == other.region) if (intensity.compareTo(other.intensity) == 0) if (affectedPersons == other.affectedPersons) return true
        return this === other
    }
    override fun hashCode(): Int {
        // Uses the 31-multiplier chain over the same six fields as equals; Float.hashCode uses the
        // float bits, matching compareTo.
        var result = offsetMap.hashCode()
        result = result * 31 + offsetMapSize.hashCode()
        result = result * 31 + originalImageSize.hashCode()
        result = result * 31 + region.hashCode()
        result = result * 31 + intensity.hashCode()
        result = result * 31 + affectedPersons.hashCode()
        return result
    }
    override fun toString(): String {
        return "OffsetMapWarp(offsetMap=$offsetMap, offsetMapSize=$offsetMapSize, originalImageSize=$originalImageSize, region=$region, intensity=$intensity, affectedPersons=$affectedPersons)"
    }
}
