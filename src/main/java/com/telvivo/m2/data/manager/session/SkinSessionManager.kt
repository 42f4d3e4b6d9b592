/*
 * Builds the skin editing session for the selected person from the manager's global skin mask,
 * people masks and face mesh. When hasMany() holds, a per-person mask is cut from the global one.
 * With exactly one individual mask, the global skin data is reused as is. recycleCreatedMask
 * records which case applies, so clearSession frees only masks created here.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.SkinDetectedData
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class SkinSessionManager : CategorySessionManager<SessionData.SkinSession> {

    /**
     * True only while the session holds a mask built in createSession, so a reused global mask is
     * never recycled.
     */
    @JvmField
    var recycleCreatedMask = false

    @JvmField
    var currentSession: SessionData.SkinSession? = null

    override fun clearSession() {
        val session = currentSession
        currentSession = null
        val isRecycle = recycleCreatedMask
        recycleCreatedMask = false
        if (isRecycle) session?.run { detectedData?.skinData?.mask?.recycle() }
    }

    override fun createSession(manager: GeneralSessionManager):Boolean {
        clearSession()
        val (globalSkinData, humansData) = manager.getSkinData() to manager.getHumansData()
        val contoursAndMeshData = manager.getFaceContoursAndMeshData()
        // Data is null, and createSession returns false, when people or global skin data is
        // missing, or when hasMany() is false and the number of individual masks is not exactly
        // one.
        val data = if (humansData != null && humansData.hasMany() && globalSkinData != null) {
            val globalSkinMask = globalSkinData.mask
            val targetMask = humansData.getHumanMask(manager.getSelectedPerson(), globalSkinMask)
            val mask = BitmapUtils.getTargetMaskFromBitmap(targetMask, globalSkinMask)
            recycleCreatedMask = true
            SkinDetectedData(
                skinData = SkinData(mask = mask),
                faceMesh = contoursAndMeshData?.meshData
            )
        } else if (humansData != null) {
            if (humansData.individualHumansMasks.size == 1 && globalSkinData != null) {
                recycleCreatedMask = false
                SkinDetectedData(
                    skinData = globalSkinData,
                    faceMesh = contoursAndMeshData?.meshData
                )
            } else null
        } else null
        currentSession = SessionData.SkinSession(originalImageData = manager.currentImageData, detectedData = data)
        return data!=null
    }

    companion object {
        @JvmField
        val DEFAULT_SESSION = SessionData.SkinSession(
            ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)), null
        )
    }
}
