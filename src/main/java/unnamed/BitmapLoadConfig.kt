package unnamed

import android.graphics.Bitmap

/**
 * Bitmap configuration together with dimension bounds and a scaling strategy.
 *
 * @property bitmapConfig The config for the resulting Bitmap, always [Bitmap.Config.RGB_565].
 * @property minDimensionPx The minimum pixel size for a dimension (height or width).
 * @property maxDimensionPx The maximum pixel size for a dimension (height or width).
 * @property scalingStrategy The scaling strategy to apply.
 */
internal class BitmapLoadConfig(
    val minDimensionPx: Int,
    val maxDimensionPx: Int
) {
    /**
     * Fixed rather than passed in, so every instance has the same config.
     */
    val bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565

    /**
     * Also fixed, so in practice two configs differ only by their dimension bounds.
     */
    val scalingStrategy: ScalingStrategy = FitScaling.DEFAULT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapLoadConfig) return false
        // Compares the same four fields that hashCode uses, so equal configs always hash alike.
        if (bitmapConfig != other.bitmapConfig) return false
        if (minDimensionPx != other.minDimensionPx) return false
        if (maxDimensionPx != other.maxDimensionPx) return false
        if (scalingStrategy != other.scalingStrategy) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier over the fields in the order equals checks them.
        var result = bitmapConfig.hashCode()
        result = 31 * result + minDimensionPx
        result = 31 * result + maxDimensionPx
        result = 31 * result + scalingStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints "Config(" and not the class name.
        return "Config(bitmapConfig=$bitmapConfig, minDimensionPx=$minDimensionPx, " +
            "maxDimensionPx=$maxDimensionPx, scalingStrategy=$scalingStrategy)"
    }
}
