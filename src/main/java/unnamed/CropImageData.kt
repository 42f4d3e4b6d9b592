/*
 * Pairs an image with a crop rectangle held as a RectF.
 */
package unnamed

import android.graphics.RectF

data class CropImageData(val originalImageData: ImageData2, val relativeCropBoundingBox: RectF)
