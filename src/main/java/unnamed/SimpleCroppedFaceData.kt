/*
 * Moves a face region between an original bitmap and a fixed-size model input, then pastes the
 * model's result back. cropForModel cuts croppedSize pixels at croppedStartPoint and places them
 * at modelStartPoint inside a transparent sideSize square, then scales to 1024 by 1024.
 * mergeModelOutput reverses this: it scales the output back to sideSize, takes the same rectangle,
 * and draws it at croppedStartPoint on a copy. For example, with sideSize 600, modelStartPoint
 * (50,100), croppedStartPoint (300,200) and size 500x400, original pixels (300..800, 200..600)
 * land at (50..550, 100..500) and return there. The cropped rectangle must fit inside the
 * original, or Bitmap.createBitmap throws.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.Size

class SimpleCroppedFaceData(
    val sideSize: Int,
    val modelStartPoint: Point,
    val croppedStartPoint: Point,
    val croppedSize: Size
) : CroppedFaceData() {
    override fun cropForModel(
        originalBitmap: Bitmap
    ): Bitmap {
        // A new ARGB_8888 bitmap starts fully transparent, so the area around the placed crop
        // stays empty.
        val attachmentPngBitmap = Bitmap
            .createBitmap(sideSize, sideSize, Bitmap.Config.ARGB_8888)
        val attachmentPngCanvas = Canvas(attachmentPngBitmap)
        // The translation places the crop at modelStartPoint, so drawing at (0,0) lands at that
        // offset.
        attachmentPngCanvas.translate(
            modelStartPoint.x.toFloat(),
            modelStartPoint.y.toFloat()
        )
        val croppedBitmap =
            Bitmap.createBitmap(
                originalBitmap,
                croppedStartPoint.x,
                croppedStartPoint.y,
                croppedSize.width,
                croppedSize.height
            )
        attachmentPngCanvas.drawBitmap(
            croppedBitmap,
            0.0f,
            0.0f,
            Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
            }
        )
        // Resize it to fit model output size
        val attachmentPngResizedBitmap = Bitmap.createScaledBitmap(
            attachmentPngBitmap, 1024, 1024, true
        )
        return attachmentPngResizedBitmap
    }

    override fun mergeModelOutput(
        originalBitmap: Bitmap,
        attachmentPngResizedBitmap: Bitmap
    ): Bitmap {
        // Copying keeps the caller's bitmap unchanged and gives a mutable ARGB_8888 target that
        // the Canvas can draw on.
        val originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(originalBitmap)
        // scale attachmentPngBitmap to cropped
        val attachmentPngBitmap = Bitmap.createScaledBitmap(
            attachmentPngResizedBitmap, sideSize, sideSize, true
        )

        // This rectangle must match the one placed by cropForModel, so modelStartPoint and
        // croppedSize must be the same values used there.
        val attachmentPngFrame = Rect(
            modelStartPoint.x,
            modelStartPoint.y,
            modelStartPoint.x + croppedSize.width,
            modelStartPoint.y + croppedSize.height
        )
        // Draw the resized bitmap on the original bitmap from its original starting point
        val originalFrame = Rect(
            croppedStartPoint.x,
            croppedStartPoint.y,
            croppedStartPoint.x + croppedSize.width,
            croppedStartPoint.y + croppedSize.height
        )

        val paint = Paint()
        paint.apply {
            isAntiAlias = true
            isFilterBitmap = true
            // The paste is drawn with a NORMAL blur mask of radius 50 applied to the drawn bitmap.
            maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawBitmap(attachmentPngBitmap, attachmentPngFrame, originalFrame, paint)
        val finalBitmap = originalBitmap
        return finalBitmap
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SimpleCroppedFaceData) return false

        if (sideSize != o.sideSize) return false
        if (modelStartPoint != o.modelStartPoint) return false
        if (croppedStartPoint != o.croppedStartPoint) return false
        if (croppedSize != o.croppedSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sideSize.hashCode()
        result = 31 * result + modelStartPoint.hashCode()
        result = 31 * result + croppedStartPoint.hashCode()
        result = 31 * result + croppedSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleCroppedFaceData(sideSize=$sideSize, modelStartPoint=$modelStartPoint, croppedStartPoint=$croppedStartPoint, croppedSize=$croppedSize)"
    }
}
