/*
 * Holds the adjust category's session, built from the general session manager's current image with
 * no detection step, so creation always reports success. Clearing drops the reference without
 * recycling anything, and a companion placeholder session wraps a 1×1 bitmap.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.model.SessionData

class AdjustSessionManager : CategorySessionManager<SessionData.AdjustSession> {
    var currentSession: SessionData.AdjustSession? = null

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        currentSession = SessionData.AdjustSession(
            originalImageData = manager.currentImageData,
        )
        return true
    }

    override fun clearSession() {
        currentSession = null
    }

    companion object {
        @JvmField
        val DEFAULT_SESSION = SessionData.AdjustSession(
            originalImageData = ImageData.create(
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            )
        )
    }
}
