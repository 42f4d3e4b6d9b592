/*
 * Builds the makeup session from the current image and the face contours and mesh held by a
 * GeneralSessionManager. From the contours it draws a lips mask the size of the image; without
 * face data it uses a 1×1 placeholder. The mask is stored with the hair data in a MakeupSession.
 * clearSession recycles that lips mask, and getSession falls back to a shared placeholder.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class MakeupSessionManager : CategorySessionManager<SessionData.MakeupSession> {

    /**
     * This is publicly settable. clearSession recycles the lips mask of whatever session is held
     * here at that moment.
     */
    var currentSession: SessionData.MakeupSession? = null

    fun getSession(): SessionData.MakeupSession = currentSession ?: DEFAULT_SESSION

    /**
     * Any earlier session is replaced, not cleared. Its lips mask is recycled only by a
     * clearSession call made before this one.
     */
    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        val imageData = manager.currentImageData
        val contoursAndMeshData = manager.getFaceContoursAndMeshData()
        // The lips mask is built from contoursData at the image's size, and the 1×1 bitmap is used
        // only when there is no face data.
        val lipsMask = contoursAndMeshData?.let {
            BitmapUtils.createLipsMask(
                faceContoursData = it.contoursData,
                maskSize = imageData.image.getSize()
            )
        } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        currentSession = SessionData.MakeupSession(
            originalImageData = imageData,
            sourceUri = manager.originalUri,
            faceData = contoursAndMeshData,
            hairData = manager.getHairData(),
            lipsMask = MaskData(
                image = lipsMask,
            )
        )

        // Returns false when there are no contours, but the session is still stored with the
        // placeholder mask.
        return contoursAndMeshData?.contoursData != null
    }

    override fun clearSession() {
        val session = currentSession
        currentSession = null
        if (session != null) {
            // The 1×1 placeholder mask from createSession is also recycled here, since it belongs
            // to the session.
            session.lipsMask.image.recycle()
        }
    }

    companion object {
        private val DEFAULT_SESSION = SessionData.MakeupSession(
            originalImageData = ImageData.create(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            sourceUri = Uri.EMPTY,
            faceData = null,
            hairData = null,
            lipsMask = MaskData(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )
    }
}
