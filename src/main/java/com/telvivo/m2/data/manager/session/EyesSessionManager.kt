/*
 * Opens the eyes category session with the current image, source URI, face contours, mesh and eyes
 * detection. Its mask starts as the detected regular mask, or as a 1×1 placeholder when there is
 * none. Contours, mesh and eyes data may each be null, but createSession reports failure only when
 * contours are missing. initialMask tracks the detected bitmap, so clearSession recycles only a
 * mask the session substituted. getSession returns the shared placeholder session when none is
 * open.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.data.model.SessionData

class EyesSessionManager : CategorySessionManager<SessionData.EyesSession> {
    var currentSession: SessionData.EyesSession? = null
    var initialMask: Bitmap? = null

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        // Clearing first releases any mask the previous session replaced, before initialMask is
        // overwritten below.
        clearSession()
        val faceContoursAndMeshData = manager.getFaceContoursAndMeshData()
        val eyes = manager.getEyesData()
        currentSession = SessionData.EyesSession(
            originalImageData = manager.currentImageData,
            sourceUri = manager.originalUri,
            faceContoursData = faceContoursAndMeshData?.contoursData,
            faceMeshData = faceContoursAndMeshData?.meshData,
            eyesData = manager.getEyesData(),
            mask = MaskData(
                image = (eyes?.regularMask).also {
                    initialMask = it
                } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            )
        )
        // Missing eyes data or mesh alone still counts as success.
        return faceContoursAndMeshData?.contoursData != null
    }

    override fun clearSession() {
        val session = currentSession
        val previousMask = initialMask
        currentSession = null
        initialMask = null
        // The detected mask is not owned by the session, so only a replaced mask is recycled
        if (session?.mask?.image !== previousMask) {
            session?.mask?.image?.recycle()
        }
    }

    fun getSession() = currentSession ?: DEFAULT_SESSION

    companion object {
        @JvmField
        val DEFAULT_SESSION = SessionData.EyesSession(
            originalImageData = ImageData.create(
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            ),
            sourceUri = Uri.EMPTY,
            faceContoursData = null,
            faceMeshData = null,
            eyesData = null,
            mask = MaskData(
                image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            )
        )
    }
}
