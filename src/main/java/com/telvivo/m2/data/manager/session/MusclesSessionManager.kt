/*
 * Builds the muscles session from body points, body-part data, the skin mask and the selected
 * person's mask. It also keeps a per-tool cache of mask bitmaps with an "updated" flag for each
 * tool. setMask stores a mask by making a copy of the session with a new masks map, so masks stick
 * only after createSession has made a session. getMask and isMaskUpdated read this cache back.
 * clearSession drops the session, clears the flags and recycles every cached mask, but leaves the
 * detection masks alone.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.MusclesDetectedData
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.data.model.SessionData

class MusclesSessionManager : CategorySessionManager<SessionData.MusclesSession> {

    private var currentSession: SessionData.MusclesSession? = null

    /**
     * Holds one flag per tool type; a tool with no entry reads as not updated.
     */
    internal val maskUpdateFlags = mutableMapOf<EditorToolTypes, Boolean>()

    fun getSession(): SessionData.MusclesSession = currentSession ?: DEFAULT_SESSION

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        val imageData = manager.currentImageData
        val skinData = manager.getSkinData()
        val humansData = manager.getHumansData()
        val bodyPoints = manager.getBodyPoints()
        val bodyPartsData = manager.getBodyPartsData()
        // Null when there is no human data.
        val humanMask = humansData?.getHumanMask(index = manager.getSelectedPerson())

        val musclesDetectedData = when {
            // Without body points, whatever data is available is still kept with the raw skin
            // mask, which may be null, and createSession returns false.
            bodyPoints == null ->
                MusclesDetectedData(
                    bodyPoints = null,
                    bodyPartsData = bodyPartsData,
                    personMask = humanMask,
                    skinMask = skinData?.mask
                )

            // With several people and both masks present, the skin mask is limited to the selected
            // person. Otherwise the raw skin mask is used, or a 1×1 bitmap when skin data is
            // missing.
            skinData != null && humanMask != null && humansData != null && humansData.hasMany() ->
                MusclesDetectedData(
                    bodyPoints = bodyPoints,
                    bodyPartsData = bodyPartsData,
                    skinMask = BitmapUtils.getTargetMaskFromBitmap(humanMask, skinData.mask),
                    personMask = humanMask
                )

            else ->
                MusclesDetectedData(
                    bodyPoints = bodyPoints,
                    bodyPartsData = bodyPartsData,
                    skinMask = skinData?.mask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                    personMask = humanMask
                )
        }

        // Each new session starts with an empty mask cache. Masks from an earlier session are
        // recycled only by clearSession, and maskUpdateFlags are not reset here.
        currentSession = SessionData.MusclesSession(
            originalImageData = imageData,
            detectedData = musclesDetectedData,
            genderType = manager.demographicsData.detectedData.getGenderOrDefault(),
            masks = emptyMap()
        )

        // Success depends on body points alone; the masks may still be missing.
        return musclesDetectedData.bodyPoints != null
    }

    override fun clearSession() {
        val session = currentSession
        currentSession = null
        // Flags are cleared together with the cached masks, so isMaskUpdated returns false for
        // every tool after this.
        maskUpdateFlags.clear()

        session?.let {
            // Only bitmaps added through setMask are recycled; the skin and person masks in
            // detectedData are not.
            it.masks.values.forEach { mask ->
                mask.recycle()
            }
        }
    }


    fun isMaskUpdated(toolType: EditorToolTypes): Boolean = maskUpdateFlags[toolType] ?: false

    /**
     * The flag is recorded even when there is no session, in which case the mask itself is
     * dropped.
     */
    fun setMask(toolType: EditorToolTypes, mask: Bitmap, isUpdated: Boolean) {
        maskUpdateFlags[toolType] = isUpdated
        // A new session object is built with a copied map. Storing a mask for a tool that already
        // has one replaces the old bitmap without recycling it.
        currentSession = currentSession?.let {
            val map = it.masks.toMutableMap()
            map[toolType] = mask

            SessionData.MusclesSession(
                originalImageData = it.originalImageData,
                detectedData = it.detectedData,
                genderType = it.genderType,
                masks = map
            )
        }
    }

    /**
     * Returns null when there is no session or no mask has been stored for the tool.
     */
    fun getMask(toolType: EditorToolTypes): Bitmap? = currentSession?.masks?.get(toolType)

    companion object {
        // Returned by getSession when no session exists. Its masks map is empty, so getMask also
        // returns null in that state.
        private val DEFAULT_SESSION = SessionData.MusclesSession(
            originalImageData = ImageData.create(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            detectedData = null,
            genderType = GenderTypes.NONE,
            masks = emptyMap()
        )
    }
}
