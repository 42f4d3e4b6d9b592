/*
 * Cuts a face region out of a full image into a 1024×1024 model input, then pastes the model's
 * output back into a full-size image. One variant takes an axis-aligned square with precomputed
 * offsets. The other first rotates the whole image about the face center and crops a square around
 * it. In both, cropImage and mergeOriginalWithResult read the same fields, so the merge expects
 * resultImage to come from the same instance's crop; its resolution does not matter, since it is
 * rescaled.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.Size

sealed class CroppedFaceData {

    /**
     * Both implementations return a new 1024×1024 bitmap and only read the input image.
     */
    abstract fun cropImage(image: Bitmap): Bitmap

    /**
     * Implementations return a bitmap the size of originalImage, with resultImage rescaled and
     * blended over the face region.
     */
    abstract fun mergeOriginalWithResult(
        originalImage: Bitmap,
        resultImage: Bitmap
    ): Bitmap

    /**
     * sideSize is the square the face sits in before scaling; modelStartPoint is the crop's
     * position inside that square, croppedStartPoint its position in the full image, and
     * croppedSize its extent in both.
     */
    data class SimpleCroppedFaceData(
        val sideSize: Int,
        val modelStartPoint: Point,
        val croppedStartPoint: Point,
        val croppedSize: Size
    ) : CroppedFaceData() {

        override fun cropImage(image: Bitmap): Bitmap {
            // A new ARGB_8888 bitmap starts transparent, so any part of the square the crop does
            // not cover stays transparent.
            val cropped = Bitmap.createBitmap(sideSize, sideSize, Bitmap.Config.ARGB_8888).apply {

                val canvas = Canvas(this)
                // Leaves modelStartPoint of padding above and to the left of the drawn crop.
                canvas.translate(
                    modelStartPoint.x.toFloat(),
                    modelStartPoint.y.toFloat()
                )

                // Throws IllegalArgumentException if croppedStartPoint plus croppedSize runs past
                // the image bounds.
                val croppedImage = Bitmap.createBitmap(
                    image,
                    croppedStartPoint.x,
                    croppedStartPoint.y,
                    croppedSize.width,
                    croppedSize.height
                )
                canvas.drawBitmap(croppedImage, 0f, 0f, Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                })
            }
            // Scales to the fixed model size; for example, sideSize 512 doubles every pixel.
            return Bitmap.createScaledBitmap(cropped, 1024, 1024, true)
        }

        override fun mergeOriginalWithResult(
            originalImage: Bitmap,
            resultImage: Bitmap
        ): Bitmap {
            // A mutable copy: createBitmap(originalImage) hands back an immutable source itself, which
            // the canvas refuses
            val resultMerged = originalImage.copy(originalImage.config ?: Bitmap.Config.ARGB_8888, true)

            val canvas = Canvas(resultMerged)
            // Undoes the 1024 scaling, so model pixels line up with the square layout used in
            // cropImage.
            val modelImage = Bitmap.createScaledBitmap(resultImage, sideSize, sideSize, true)

            // Source rect: where the crop sits inside the square.
            val modelCroppedAreaRect = Rect(
                modelStartPoint.x,
                modelStartPoint.y,
                modelStartPoint.x + croppedSize.width,
                modelStartPoint.y + croppedSize.height
            )

            // Destination rect: the same size as the source, so the patch is copied back without
            // further scaling.
            val originalImageCroppedAreaRect = Rect(
                croppedStartPoint.x,
                croppedStartPoint.y,
                croppedStartPoint.x + croppedSize.width,
                croppedStartPoint.y + croppedSize.height
            )

            // The blur filter feathers the pasted patch's edges with a 50 px radius, so the seam
            // fades into the original.
            canvas.drawBitmap(modelImage, modelCroppedAreaRect, originalImageCroppedAreaRect, Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
            })
            return resultMerged
        }
    }

    /**
     * Crops a square of side 2×halfSideSize around faceCenter after rotating the whole image by
     * faceAngleDegrees about that point; because the rotation keeps faceCenter fixed, the same
     * center locates the face before and after rotation.
     */
    data class FFHQCroppedFaceData(
        val halfSideSize: Int,
        val faceCenter: PointF,
        val faceAngleDegrees: Float
    ) : CroppedFaceData() {
        /**
         * Side of the square before scaling to 1024; for example, halfSideSize 300 gives 600.
         */
        val modelImageSize = halfSideSize.times(2)

        override fun cropImage(image: Bitmap): Bitmap {
            // A full-size rotated copy; faceCenter keeps the same coordinates in it.
            val rotatedImage = image.toRotatedImage()

            val cropped = Bitmap.createBitmap(modelImageSize, modelImageSize, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)

                // Top-left corner of the square in rotated-image coordinates; this is negative
                // when the square overflows the left or top edge.
                val (offsetX, offsetY) = (faceCenter.x - halfSideSize) to (faceCenter.y - halfSideSize)

                // Only negative offsets shift the drawing, so a clipped crop still lands where it
                // belongs in the full square; for example, faceCenter.x 200 and halfSideSize 300
                // give offsetX -100, and drawing starts 100 px in.
                canvas.translate(
                    if (offsetX < 0) -offsetX else 0f,
                    if (offsetY < 0) -offsetY else 0f
                )
                // The start is the offset clamped to 0 and truncated to Int. The extent is
                // whatever remains of the image from that start, capped at modelImageSize. For
                // example, width 1000, start 700 and modelImageSize 600 leave 300, so only 300 px
                // are taken and the right part of the square stays transparent.
                val croppedImage = Bitmap.createBitmap(
                    rotatedImage,
                    (faceCenter.x - halfSideSize).takeIf { it >= 0 }?.toInt() ?: 0,
                    (faceCenter.y - halfSideSize).takeIf { it >= 0 }?.toInt() ?: 0,
                    rotatedImage.width.minus(
                        (faceCenter.x - halfSideSize).takeIf { it >= 0 }?.toInt() ?: 0
                    ).takeIf { it < modelImageSize } ?: modelImageSize,
                    rotatedImage.height.minus(
                        (faceCenter.y - halfSideSize).takeIf { it >= 0 }?.toInt() ?: 0
                    ).takeIf { it < modelImageSize } ?: modelImageSize
                )
                canvas.drawBitmap(croppedImage, 0f, 0f, Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                })
            }
            // Same fixed 1024 model size as the simple crop.
            return Bitmap.createScaledBitmap(cropped, 1024, 1024, true)
        }

        override fun mergeOriginalWithResult(originalImage: Bitmap, resultImage: Bitmap): Bitmap {
            // Create a result bitmap from the rotated image
            val resultBitmap = Bitmap.createBitmap(
                originalImage.toRotatedImage()
            )
            // The pasted face goes onto a copy of the rotated original; the whole layer is rotated
            // back afterwards.
            val canvas = Canvas(resultBitmap)
            val (offsetX, offsetY) = (faceCenter.x - halfSideSize) to (faceCenter.y - halfSideSize)
            // Together with repairImagePoint this always draws the model image at (offsetX,
            // offsetY). A negative offset comes from the translation with a draw point of 0, and a
            // non-negative one from the draw point on an untranslated canvas; for example, offsetX
            // -100 draws at -100 and offsetX 200 draws at 200.
            canvas.translate(
                if (offsetX > 0) 0f else offsetX,
                if (offsetY > 0) 0f else offsetY
            )

            // Back to the unscaled square size, so its pixels match the crop's layout.
            val modelImage = Bitmap.createScaledBitmap(resultImage, modelImageSize, modelImageSize, true)

            repairImagePoint(offsetX, faceCenter.x, halfSideSize).let { x ->
                repairImagePoint(offsetY, faceCenter.y, halfSideSize).let { y ->
                    canvas.drawBitmap(modelImage, x, y, Paint().apply {
                        isAntiAlias = true
                        isFilterBitmap = true
                    })
                }
            }

            // The inverse rotation reuses the same angle and pivot as toRotatedImage.
            val (rotationAngle, rotateCenter) = faceAngleDegrees to faceCenter

            val result = Bitmap.createBitmap(
                originalImage.width,
                originalImage.height,
                Bitmap.Config.ARGB_8888
            )
            val canvasResult = Canvas(result)

            // The negated angle about the same pivot undoes toRotatedImage, mapping the face back
            // to its original position.
            val matrix = Matrix().apply {
                postRotate(-rotationAngle, rotateCenter.x, rotateCenter.y)
            }
            // The 50 px blur feathers the edges of the rotated layer, including the diagonal
            // borders left by the rotation, against the original drawn beneath it.
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
            }

            // Lay the original underneath so corners left empty by the rotation keep their pixels
            canvasResult.drawBitmap(originalImage, 0f, 0f, null)

            // Rotate the merged bitmap back into the original orientation
            canvasResult.drawBitmap(resultBitmap, matrix, paint)

            // Return the result bitmap
            return result
        }

        /**
         * Draws this bitmap rotated by faceAngleDegrees about faceCenter into a same-size
         * transparent bitmap; content rotated past the edges is lost, and uncovered corners stay
         * transparent.
         */
        fun Bitmap.toRotatedImage(): Bitmap {
            val rotatedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(rotatedImage).apply {
                val matrix = Matrix().apply {
                    postRotate(faceAngleDegrees, faceCenter.x, faceCenter.y)
                }
                drawBitmap(this@toRotatedImage, matrix, Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                })
            }
            return rotatedImage
        }

        // Negative offsets are clamped to zero
        private fun repairImagePoint(
            imageOffsetXY: Float,
            faceCenterXY: Float,
            halfSideSize: Int
        ): Float =
            (if (imageOffsetXY < 0) {
                // Zero, because the canvas translation has already moved the origin to the
                // negative offset.
                0f
            } else {
                // Equals the offset itself, which is drawn on an untranslated canvas.
                faceCenterXY - halfSideSize
            })
    }

}
