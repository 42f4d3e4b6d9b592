/*
 * Opens the background category session on the current image and source URI. Its editable mask
 * starts as the detected background mask, or as a 1×1 placeholder when detection has none.
 * initialMask remembers which bitmap came from detection, so clearSession can tell it apart from a
 * mask the session replaced. getSession falls back to the shared placeholder session when none is
 * open.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.data.model.SessionData

class BackgroundSessionManager : CategorySessionManager<SessionData.BackgroundSession> {
    var currentSession: SessionData.BackgroundSession? = null
    var initialMask: Bitmap? = null

    override fun createSession(manager: GeneralSessionManager): Boolean {
        clearSession()
        currentSession = SessionData.BackgroundSession(
            originalImageData = manager.currentImageData,
            sourceUri = manager.originalUri,
            mask = MaskData(
                image = (manager.getBackgroundData()?.mask).also {
                    // Stores null when there is no detected mask; the placeholder then counts as a
                    // replaced mask and is recycled on clear.
                    initialMask = it
                } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            )
        )
        return true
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
        val DEFAULT_SESSION = SessionData.BackgroundSession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            sourceUri = Uri.EMPTY,
            mask = MaskData(
                image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            )
        )
    }
}
