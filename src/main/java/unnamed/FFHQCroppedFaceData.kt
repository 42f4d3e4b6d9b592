/*
 * Maps between a full photo and a square face crop centered on `faceCenter`. `transform` rotates
 * the photo about the face center by `faceAngleDegrees` and cuts a `sideSize` square around the
 * face, clamped to the photo's bounds. It pastes that square into a blank square so clipped edges
 * keep the face centered, then scales the result to 1024×1024. `transformWithBackground` does the
 * reverse: it lays a background, scaled to `sideSize`, over the face square of the rotated photo.
 * It then rotates everything back by the opposite angle. Intermediate bitmaps are recycled as soon
 * as they are drawn.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

data class FFHQCroppedFaceData(
    val halfSideSize: Int,
    val faceCenter: PointF,
    val faceAngleDegrees: Float,
) : ImageSource2() {

    /**
     * For example, `halfSideSize` 256 gives a 512-pixel square.
     */
    val sideSize: Int = halfSideSize * 2

    override fun transform(source: Bitmap): Bitmap {
        val rotateSource = rotateByFaceAngle(source)

        val result = Bitmap.createBitmap(
            sideSize,
            sideSize,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)

        val leftTopX = faceCenter.x - halfSideSize
        val leftTopY = faceCenter.y - halfSideSize

        // When the square starts left of or above the photo, the crop is shifted right or down by
        // the overhang. Example: `faceCenter.x` 100 and `halfSideSize` 256 give `leftTopX` −156
        // and `offsetX` 156. The crop starts at x 0, so the face lands at 256, the middle of the
        // result.
        val offsetX = if (leftTopX < 0) -leftTopX else 0f
        val offsetY = if (leftTopY < 0) -leftTopY else 0f

        canvas.translate(offsetX, offsetY)

        // The crop origin is clamped to 0. The offset above accounts for the part of the square
        // that was cut off.
        val x = if ((faceCenter.x - halfSideSize).toInt() < 0) 0 else (faceCenter.x - halfSideSize).toInt()
        val y = if ((faceCenter.y - halfSideSize).toInt() < 0) 0 else (faceCenter.y - halfSideSize).toInt()

        // Width and height are cut to what remains of the rotated photo. Example: width 800, x 500
        // and `sideSize` 512 give a crop 300 wide.
        val croppedBitmap = Bitmap.createBitmap(
            rotateSource,
            x,
            y,
            if (sideSize > (rotateSource.width - x)) (rotateSource.width - x) else sideSize,
            if (sideSize > rotateSource.height - y) (rotateSource.height - y) else sideSize
        )

        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        canvas.drawBitmap(croppedBitmap, 0f, 0f, paint)

        rotateSource.recycle()
        // The identity check stops the same bitmap from being recycled twice if the crop returns
        // the rotated bitmap itself.
        if (croppedBitmap != rotateSource) {
            croppedBitmap.recycle()
        }

        // `createScaledBitmap` can return its input when the size already matches, so `result` is
        // recycled only if a new bitmap was made.
        return Bitmap.createScaledBitmap(result, 1024, 1024, true).also {
            if (it != result) {
                result.recycle()
            }
        }
    }

    override fun transformWithBackground(source: Bitmap, background: Bitmap): Bitmap {
        // 1. повернуть лицо как нужно
        val rotateSource = rotateByFaceAngle(source)

        // 2. масштабировать фон c рато 1:1 исходым sideSize
        val scaledBackground = Bitmap.createScaledBitmap(background, sideSize, sideSize, true)

        // 3. наложить масштабированный фон на копию повернутого лица
        val result = Bitmap.createBitmap(rotateSource)
        val canvas = Canvas(result)

        val leftTopX = faceCenter.x - halfSideSize
        val leftTopY = faceCenter.y - halfSideSize

        // Together with the clamped draw position below, this places the background at the
        // unclamped square corner. Example: `leftTopX` −40 translates by −40 and draws at 0, so
        // the left edge lands at −40. `leftTopX` 30 translates by 0 and draws at 30.
        val offsetX = if (leftTopX > 0) 0f else leftTopX
        val offsetY = if (leftTopY > 0) 0f else leftTopY

        canvas.translate(offsetX, offsetY)

        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        val originLeftTopX = if ((faceCenter.x - halfSideSize) < 0) 0f else faceCenter.x - halfSideSize
        val originLeftTopY = if ((faceCenter.y - halfSideSize) < 0) 0f else faceCenter.y - halfSideSize
        canvas.drawBitmap(scaledBackground, originLeftTopX, originLeftTopY, paint)

        rotateSource.recycle()
        if (scaledBackground != background) {
            scaledBackground.recycle()
        }

        // 4. повернуть в обратную сторону
        val originRotate = -faceAngleDegrees
        // Rotating by the negated angle about the same center restores the photo's original
        // orientation. `rotate` recycles `result`.
        return rotate(result, originRotate, faceCenter)
    }

    /**
     * Draws `source` rotated about `point` with a 50-pixel normal blur mask, then recycles
     * `source`. The caller gives up that bitmap.
     */
    private fun rotate(source: Bitmap, angle: Float, point: PointF): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val outMatrix = Matrix().apply {
            postRotate(angle, point.x, point.y)
        }

        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
        }

        canvas.drawBitmap(source, outMatrix, paint)
        source.recycle()

        return result
    }

    /**
     * The output keeps the source size, so corners rotated out of view are lost and uncovered
     * areas stay transparent. `source` is not recycled here.
     */
    fun rotateByFaceAngle(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val outMatrix = Matrix().apply {
            postRotate(faceAngleDegrees, faceCenter.x, faceCenter.y)
        }

        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        canvas.drawBitmap(source, outMatrix, paint)

        return result
    }
}
