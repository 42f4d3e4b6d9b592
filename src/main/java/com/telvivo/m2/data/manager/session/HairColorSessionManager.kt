/*
 * Builds the hair-color session, whose mask is the hair mask, narrowed to the selected person when
 * several humans are detected. initialMask remembers the bitmap owned by HairData, so clearSession
 * recycles only masks this manager produced. getSession falls back to DEFAULT_SESSION when no
 * session exists.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class HairColorSessionManager : CategorySessionManager<SessionData.HairColorSession> {

    private var initialMask: Bitmap? = null
    var currentSession: SessionData.HairColorSession? = null

    fun getSession(): SessionData.HairColorSession {
        return currentSession ?: DEFAULT_SESSION
    }

    override fun clearSession() {
        val sessionToClear = currentSession
        val initialMaskToClear = initialMask
        currentSession = null
        initialMask = null
        // Recycling is skipped when the session mask is the HairData bitmap itself, as in the
        // branch where humansData is not hasMany, so the hair data stays usable.
        if (sessionToClear != null && sessionToClear.mask.image != initialMaskToClear) {
            sessionToClear.mask.image.recycle()
        }
    }

    override fun createSession(manager: GeneralSessionManager): Boolean {
        clearSession()
        val (hairData, humansData) = manager.getHairData() to manager.getHumansData()
        val currentImageData = manager.currentImageData
        initialMask = hairData?.mask

        val selectedMaskToPaint: Bitmap? = if (hairData != null) {
            val initialMask = hairData.mask
            if (humansData != null && humansData.hasMany()) {
                val combinedMask =
                    humansData.getHumanMask(manager.getSelectedPerson(), initialMask)
                BitmapUtils.getTargetMaskFromBitmap(combinedMask, initialMask)
            } else {
                // Without humans data the mask is null even if hair was detected, so tools are
                // disabled and createSession returns false.
                if (humansData != null) initialMask else null
            }
        } else {
            null
        }

        // With no mask, a new 1×1 bitmap is used; clearSession recycles it later because it
        // differs from initialMask.
        currentSession = SessionData.HairColorSession(
            originalImageData = currentImageData,
            sourceUri = manager.originalUri,
            isToolsEnabled = selectedMaskToPaint != null,
            mask = MaskData(selectedMaskToPaint ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )

        return selectedMaskToPaint != null
    }

    companion object {

        /**
         * Returned by getSession when no session exists; clearSession never recycles it, since it
         * is never stored in currentSession.
         */
        val DEFAULT_SESSION = SessionData.HairColorSession(
            originalImageData = ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            sourceUri = Uri.EMPTY,
            isToolsEnabled = false,
            mask = MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )
    }
}
