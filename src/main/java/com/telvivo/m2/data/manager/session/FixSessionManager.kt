/*
 * Builds the Fix editing session from detection results held by a GeneralSessionManager. When face
 * contours are available, createSession derives a teeth mask from an enlarged teeth contour. It
 * also derives a person mask from the background mask and the selected person's human mask, then a
 * skin mask restricted by that person mask, and packs them into FixDetectedData. The previous
 * session is cleared, releasing its teeth bitmap, only after the new data is built. A session is
 * stored even when no face data exists.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.FixDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_common.model.face.toAbsolutePoint
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.redMaskToWhite
import com.telvivo.m2.core_utils.multiplyWith
import com.telvivo.m2.data.model.SessionData

class FixSessionManager : CategorySessionManager<SessionData.FixSession> {

    internal var currentSession: SessionData.FixSession? = null

    /**
     * The field is detached before recycling, so currentSession never refers to a recycled teeth
     * bitmap.
     */
    override fun clearSession() {
        val currentSession = this.currentSession
        this.currentSession = null
        currentSession?.detectedData?.teethMask?.recycle()
    }

    override fun createSession(manager: GeneralSessionManager): Boolean {
        val currentData = manager.currentImageData
        val humansData = manager.getHumansData()
        val faceContoursAndMeshData = manager.getFaceContoursAndMeshData()

        val fixDetectedData = faceContoursAndMeshData?.let { faceContourAndMesh ->
            val mouthBounds = faceContourAndMesh.contoursData.lips
            val teethPoints = manager.getTeeth()

            // A teeth mask is built only when the lips contour reports an open mouth and teeth
            // points exist; otherwise teethMask stays null.
            val teethBitmap: Bitmap? = if (mouthBounds.isMouthOpen && teethPoints != null) {
                val originalBmSize = currentData.image.size
                // The pivot is the mouth center in absolute pixels divided by the image width and
                // height: for a 1000×800 image and a center at (500, 400) it becomes (0.5, 0.5).
                val mouthCenter = mouthBounds.center.toAbsolutePoint(originalBmSize, truncate = true)
                    .let { PointF(it.x / originalBmSize.width, it.y / originalBmSize.height) }

                // Matrix.mapPoints works on interleaved x, y floats, so the points are flattened
                // here and paired again after mapping.
                val teethArray = FloatArray(teethPoints.size * 2)
                teethPoints.forEachIndexed { index, point ->
                    teethArray[index * 2] = point.x
                    teethArray[index * 2 + 1] = point.y
                }

                val scaledArray = FloatArray(teethArray.size)

                // Enlarge the teeth contour by 25% around the mouth center
                val matrix = Matrix()
                // With pivot (0.5, 0.5), a point at (0.6, 0.5) maps to (0.625, 0.5): each point
                // moves away from the pivot by a factor of 1.25.
                matrix.setScale(1.25f, 1.25f, mouthCenter.x, mouthCenter.y)
                matrix.mapPoints(scaledArray, teethArray)

                val scaledPoints: MutableList<PointF> = mutableListOf()
                var tmpX = 0f
                scaledArray.forEachIndexed { index, value ->
                    if (index % 2 == 0) {
                        tmpX = value
                    } else {
                        scaledPoints.add(PointF(tmpX, value))
                    }
                }

                BitmapUtils.createMaskByContoursList(listOf(scaledPoints), originalBmSize, false)
            } else {
                null
            }

            val humanMask = humansData?.getHumanMask(manager.getSelectedPerson())

            val bodyPoints = manager.getBodyPoints()

            // The person mask exists only when both background data and the selected person's
            // human mask are present; otherwise it is null.
            val maskToRemove = manager.getBackgroundData()?.let { backgroundData ->
                humanMask?.let {
                    backgroundData.mask
                        .redMaskToWhite()
                        .multiplyWith(it)
                }
            }
            // Skin data must already be set whenever face data is, because the !! throws
            // otherwise.
            val skinMask = manager.getSkinData()!!.mask.multiplyWith(maskToRemove)

            FixDetectedData(
                faceData = faceContourAndMesh,
                teethMask = teethBitmap,
                hairMask = manager.getHairData()?.mask,
                personMask = maskToRemove,
                bodyPoints = bodyPoints,
                thisPersonSkin = skinMask,
            )
        }

        clearSession()
        currentSession = SessionData.FixSession(
            originalImageData = currentData,
            detectedData = fixDetectedData,
            genderType = manager.demographicsData.detectedData.getGenderOrDefault()
        )

        // Success means face data was available; with none, the stored session has null
        // detectedData.
        return fixDetectedData != null
    }

    companion object {

        /**
         * Shared instance built once with a 1×1 bitmap, no gender and no detection data.
         */
        val DEFAULT_SESSION = SessionData.FixSession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            genderType = GenderTypes.NONE,
            detectedData = null
        )
    }
}
