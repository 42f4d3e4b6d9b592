/*
 * Holds the sculpt session: the current image, the face contours and mesh from a
 * GeneralSessionManager, and a fixed relative path to the face mask image. createSession reports
 * success only when contours are present, though it stores a session either way. clearSession just
 * drops the reference, because this class creates no bitmaps of its own.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.model.SessionData

class SculptSessionManager : CategorySessionManager<SessionData.SculptSession> {

    private var currentSession: SessionData.SculptSession? = null

    fun getSession(): SessionData.SculptSession = currentSession ?: DEFAULT_SESSION

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        val contoursAndMeshData = manager.getFaceContoursAndMeshData()

        currentSession = SessionData.SculptSession(
            originalImageData = manager.currentImageData,
            faceData = contoursAndMeshData,
            faceMaskPath = FACE_MASK_FILE
        )

        // False when no face contours were found, even though the session was stored.
        return contoursAndMeshData?.contoursData != null
    }

    override fun clearSession() {
        currentSession = null
    }

    companion object {
        /**
         * Returned by getSession when no session is held; its faceData is null.
         */
        private val DEFAULT_SESSION = SessionData.SculptSession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            faceData = null,
            faceMaskPath = ""
        )

        private const val FACE_MASK_FILE = "sculpt/Sculpt_face_mask.jpg"
    }
}
