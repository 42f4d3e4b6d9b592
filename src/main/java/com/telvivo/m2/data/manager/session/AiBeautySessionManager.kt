/*
 * Builds the AI beauty session from the general session manager's detection results: face contours
 * and mesh, skin, teeth, optional hair, and demographics. Contours, mesh, skin and teeth must all
 * be present for detected data to exist. Otherwise the session still opens on the current image,
 * but with null detected data, and createSession returns false. clearSession recycles only the
 * eyes-and-teeth mask drawn here and never touches the hair or skin masks.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap

import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class AiBeautySessionManager : CategorySessionManager<SessionData.AiBeautySession> {
    var currentSession: SessionData.AiBeautySession? = null

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        // Clearing first recycles the previous session's drawn mask before a new one replaces it,
        // so repeated calls do not leave that bitmap unreleased.
        clearSession()
        val imageData = manager.currentImageData
        val faceContoursAndMeshData = manager.getFaceContoursAndMeshData()
        val (contoursData, meshData) = faceContoursAndMeshData?.contoursData to faceContoursAndMeshData?.meshData
        val skinData = manager.getSkinData()
        val teeth = manager.getTeeth()
        // Hair is the one optional input: a missing hair result still yields detected data, with a
        // null hair mask.
        val detectedData = if (contoursData != null && meshData != null && skinData != null && teeth != null) {
            AiBeautyDetectedData(
                faceContoursData = contoursData,
                faceMesh = meshData,
                hairMask = manager.getHairData()?.mask,
                skinMask = skinData.mask,
                eyesTeethMask = BitmapUtils.createMaskByContoursList(
                    contoursLists = listOf(
                        teeth,
                        faceContoursAndMeshData?.contoursData?.leftEye?.relativePoints.orEmpty(),
                        faceContoursAndMeshData?.contoursData?.rightEye?.relativePoints.orEmpty()
                    ),
                    maskSize = imageData.image.getSize(),
                    isFilled = true
                )
            )
        } else {
            null
        }
        currentSession = SessionData.AiBeautySession(
            originalImageData = imageData,
            detectedData = detectedData,
            genderType = manager.demographicsData.detectedData.getGenderOrDefault()
        )
        return detectedData != null
    }

    override fun clearSession() {
        // The session is detached before its mask is recycled, so currentSession never points at a
        // session holding a recycled bitmap.
        val session = currentSession
        currentSession = null
        session?.detectedData?.eyesTeethMask?.recycle()
    }

    companion object {
        @JvmField
        val DEFAULT_SESSION = SessionData.AiBeautySession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            detectedData = null,
            genderType = GenderTypes.NONE
        )
    }
}
