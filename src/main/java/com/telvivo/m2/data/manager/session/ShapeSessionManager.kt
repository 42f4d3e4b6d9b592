/*
 * Builds and holds the body-shape editing session for the person chosen in a
 * GeneralSessionManager. createSession clears any earlier session first. It then derives two masks
 * from the manager's detection results: one marking the other people in the image, and one
 * soft-edged rectangle around the face, scaled from detector coordinates to the image. Both masks,
 * the body points and the face contours go into a ShapeSession together with the detected gender.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size

import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.ShapeDetectedData
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.dilate
import com.telvivo.m2.core_utils.exclude
import com.telvivo.m2.core_utils.toMutable
import com.telvivo.m2.data.model.SessionData

class ShapeSessionManager : CategorySessionManager<SessionData.ShapeSession> {

    @JvmField
    var currentSession: SessionData.ShapeSession? = null

    /**
     * Detaches the session before recycling, so currentSession never refers to a recycled bitmap.
     * Only the face box mask is recycled here; the otherHumans mask is left alone.
     */
    override fun clearSession() {
        val session = currentSession
        currentSession = null
        session?.run {
            detectedData?.faceBoundingBoxMask?.recycle()
        }
    }

    /**
     * Returns true only when body points were found, but the session is stored either way.
     */
    override fun createSession(manager: GeneralSessionManager):Boolean {
        clearSession()
        val selectedPerson = manager.getSelectedPerson()
        val currentImageData = manager.currentImageData
        val bodyPoints = manager.getBodyPoints()
        val humansData = manager.getHumansData()

        // создание маски тела
        val bodyMask = if (humansData != null && humansData.hasMany()) {
            // Pixels that are not pure black in the all-humans mask become opaque white, and the
            // rest stay transparent as in any new bitmap. The selected person's mask is then
            // passed to exclude, and the result is dilated.
            val imageMask = humansData.allHumansMask
            val mutable = Bitmap.createBitmap(
                imageMask.width, imageMask.height, Bitmap.Config.ARGB_8888
            ).toMutable()
            for (x in 0 until imageMask.width) {
                for (y in 0 until imageMask.height) {
                    if (imageMask.getPixel(x, y) != Color.BLACK) {
                        mutable.setPixel(x, y, Color.WHITE)
                    }
                }
            }
            mutable.exclude(humansData.getHumanMask(selectedPerson)).dilate()
        } else {
            // Without people data, or when hasMany() is false, a 1x1 blank bitmap stands in for
            // the mask.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        // создание маски головы
        val faceBoundingBoxMask = if (bodyPoints == null) null else {
            val contoursAndMeshData = manager.getFaceContoursAndMeshData()
            contoursAndMeshData?.let {
                val targetImage = currentImageData.image
                try {
                    val initialFaceRelativeBoundingBox = contoursAndMeshData.contoursData.faceData
                        .faceRelativeBoundingBox
                    val (bitmapWidth, bitmapHeight) = targetImage.width.toFloat() to targetImage.height.toFloat()
                    val (initialImageWidth, initialImageHeight) = targetImage.width to targetImage.height
                    val imageRatio = initialImageWidth.toFloat() / initialImageHeight
                    // Sizes the mask so its short side is 512 and the aspect ratio is kept. A
                    // 1024x768 image has a ratio of about 1.333 and gets a 682x512 mask, while a
                    // 768x1024 image gets 512x682.
                    val ratioDefaultSize = if (imageRatio > 1) {
                        (512 * imageRatio).toInt() to 512
                    } else {
                        512 to (512 / imageRatio).toInt()
                    }
                    val (ratioWidth, ratioHeight) = ratioDefaultSize

                    val absoluteFaceRelativeBoundingBox =
                        initialFaceRelativeBoundingBox.toAbsolute(Size(ratioWidth, ratioHeight))

                    // detector-sized dimensions that bring the box back to relative coordinates
                    val widthScale =
                        if (bitmapWidth / bitmapHeight > 1) bitmapWidth / bitmapHeight * 512f else 512f
                    val heightScale =
                        if (bitmapHeight / bitmapWidth > 1) 512f * (bitmapHeight / bitmapWidth) else 512f

                    // widthScale and heightScale are the unrounded long side of that 512-based
                    // frame, so dividing by them gives a fraction of the image. For 1024x768,
                    // widthScale is about 682.67, and a left edge of 341 gives 341 / 682.67 × 0.95
                    // × 1024 ≈ 485. The 0.95 and 1.05 factors widen the box sideways, and 1.02
                    // extends it downward.
                    var startX =
                        (absoluteFaceRelativeBoundingBox.left / widthScale * 0.95 * initialImageWidth).toInt()
                    var endX =
                        (absoluteFaceRelativeBoundingBox.right / widthScale * 1.05 * initialImageWidth).toInt()
                    var startY = (absoluteFaceRelativeBoundingBox.top / heightScale * bitmapHeight).toInt()
                    var endY =
                        (absoluteFaceRelativeBoundingBox.bottom / heightScale * 1.02 * initialImageHeight).toInt()

                    // Each edge is clamped to the range from 0 to the image size, inclusive, so
                    // the box stays inside the image even when scaling pushes it past the border.
                    if (startX < 0) {
                        startX = 0
                    } else if (startX > initialImageWidth) {
                        startX = initialImageWidth
                    }
                    if (endX < 0) {
                        endX = 0
                    } else if (endX > initialImageWidth) {
                        endX = initialImageWidth
                    }
                    if (startY < 0) {
                        startY = 0
                    } else if (startY > initialImageHeight) {
                        startY = initialImageHeight
                    }
                    if (endY < 0) {
                        endY = 0
                    } else if (endY > initialImageHeight) {
                        endY = initialImageHeight
                    }

                    val bitmap = Bitmap.createBitmap(
                        ratioWidth, ratioHeight, Bitmap.Config.ARGB_8888
                    )
                    // Each mask pixel is mapped back to image coordinates and painted white if it
                    // lands inside the clamped box, black otherwise. With a 682-wide mask over
                    // 1024 pixels, mask x 341 maps to image x 512.
                    for (x in 0 until ratioWidth) {
                        for (y in 0 until ratioHeight) {
                            // maps the mask pixel to source image coordinates
                            val currentPixelX =
                                (x.toFloat() / ratioWidth * bitmapWidth).toInt()
                            val currentPixelY =
                                (y.toFloat() / ratioHeight * bitmapHeight).toInt()
                            val whiteSpot =
                                currentPixelX >= startX && currentPixelX <= endX && currentPixelY >= startY && currentPixelY <= endY
                            bitmap.setPixel(x, y, if (whiteSpot) Color.WHITE else Color.BLACK)
                        }
                    }
                    // If blurBitmap returns a different bitmap, the unblurred source is recycled
                    // so that only the returned bitmap stays alive.
                    BitmapUtils.blurBitmap(bitmap, 1.5f, 2).also {
                        if (it !== bitmap) {
                            bitmap.recycle()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here yields a 1x1 blank bitmap. The face mask is null only
                    // when body points or face contours are missing.
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
            }
        }
        val shapeDetectedData = ShapeDetectedData(
            bodyPoints = bodyPoints, otherHumans = bodyMask,
            faceContoursAndMeshData = manager.getFaceContoursAndMeshData(),
            faceBoundingBoxMask = faceBoundingBoxMask
        )
        currentSession = SessionData.ShapeSession(
            originalImageData = currentImageData,
            detectedData = shapeDetectedData,
            genderType = manager.demographicsData.detectedData.getGenderOrDefault()
        )
        return shapeDetectedData.bodyPoints!=null
    }

    companion object {
        /**
         * Shared placeholder with a 1x1 image, no detected data and GenderTypes.NONE.
         */
        @JvmField
        val DEFAULT_SESSION = SessionData.ShapeSession(
            ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), null, GenderTypes.NONE
        )
    }
}
