/*
 * Builds and holds the hairstyle editing session from the detection results kept by a
 * GeneralSessionManager. createSession first clears any earlier session, then gathers skin, hair,
 * beard, human, contour and mesh data into a HairStyleDetectedData. When hasMany() reports several
 * people, each mask is cut down to the selected person with BitmapUtils.getTargetMaskFromBitmap.
 * With exactly one person mask, the detector's masks are used as they are. recycleCreatedMasks
 * records which of these two paths ran, so clearSession recycles only the masks built here.
 * getSession never returns null; it falls back to a shared placeholder.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HairStyleDetectedData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.getGenderOrDefault
import com.telvivo.m2.core_common.model.detection.hasMany
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.redMaskToWhite
import com.telvivo.m2.data.model.SessionData

class HairStyleSessionManager : CategorySessionManager<SessionData.HairStyleSession> {

    /**
     * Null before the first createSession call and after every clearSession call.
     */
    private var currentSession: SessionData.HairStyleSession? = null

    // True when the session's masks were created here and must be recycled on clear
    private var recycleCreatedMasks: Boolean = false
    /**
     * Neither createSession nor clearSession touches this, so its mask state outlives individual
     * sessions.
     */
    val maskManager = HairStyleMasksManagerImpl()

    /**
     * Before a session exists, callers get DEFAULT_SESSION with a 1×1 image and null detectedData
     * rather than null.
     */
    fun getSession(): SessionData.HairStyleSession = currentSession ?: DEFAULT_SESSION

    override fun createSession(
        manager: GeneralSessionManager
    ): Boolean {
        // This must run before the flag is set below. Otherwise masks built by a previous
        // multi-person session would lose their recycle flag and never be recycled.
        clearSession()
        val skinData = manager.getSkinData()
        val hairData = manager.getHairData()
        val beardData = manager.getBeardData()
        val humansData = manager.getHumansData()
        val contoursAndMeshData = manager.getFaceContoursAndMeshData()
        val contoursData = contoursAndMeshData?.contoursData
        val meshData = contoursAndMeshData?.meshData
        val selectedPerson = manager.getSelectedPerson()

        val detectedData = when {
            // If any input is missing, detectedData is null. A session is still stored below and
            // createSession returns false.
            humansData == null || skinData == null || contoursData == null || hairData == null || meshData == null || beardData == null ->
                null

            humansData.hasMany() -> {
                // The three masks built below come from getTargetMaskFromBitmap, and this flag
                // tells clearSession to recycle them.
                recycleCreatedMasks = true
                HairStyleDetectedData(
                    faceMeshData = meshData,
                    faceContoursData = contoursData,
                    hairData = HairData(
                        mask = BitmapUtils.getTargetMaskFromBitmap(
                            humansData.getHumanMask(
                                selectedPerson,
                                hairData.mask
                            ),
                            hairData.mask.redMaskToWhite()
                        )
                            .redMaskToWhite()
                    ),
                    beardData = BeardData(
                        mask = BitmapUtils.getTargetMaskFromBitmap(
                            humansData.getHumanMask(
                                selectedPerson,
                                beardData.mask
                            ),
                            beardData.mask
                        )
                    ),
                    skinData = SkinData(
                        mask = BitmapUtils.getTargetMaskFromBitmap(
                            humansData.getHumanMask(
                                selectedPerson,
                                skinData.mask
                            ),
                            skinData.mask
                        )
                    ),
                    person = humansData.getHumanMask(selectedPerson)
                )
            }

            // With a single person, the beard and skin bitmaps from the manager go into the
            // session unchanged, so they are not recycled on clear. Any other count, such as zero
            // person masks, falls to the else branch and yields null.
            humansData.individualHumansMasks.size == 1 -> {
                recycleCreatedMasks = false
                HairStyleDetectedData(
                    faceMeshData = meshData,
                    faceContoursData = contoursData,
                    hairData = HairData(mask = hairData.mask.redMaskToWhite()),
                    beardData = beardData,
                    skinData = skinData,
                    person = humansData.getHumanMask(selectedPerson)
                )
            }

            else -> null
        }

        // The session is stored even when detection failed, so getSession returns the real image
        // and URI with null detectedData.
        currentSession = SessionData.HairStyleSession(
            originalImageData = manager.currentImageData,
            sourceUri = manager.originalUri,
            detectedData = detectedData,
            genderType = manager.demographicsData.detectedData.getGenderOrDefault()
        )
        // True only when one of the two detection branches produced data.
        return detectedData != null
    }

    override fun clearSession() {
        val session = currentSession

        // The flag is copied before it is reset below, so the decision to recycle is made against
        // the session being cleared.
        val clearMasks = recycleCreatedMasks

        // Both fields are reset before any recycling, so the manager is already empty if recycle()
        // throws.
        currentSession = null
        recycleCreatedMasks = false

        if (session == null || !clearMasks) return

        // Only the hair, beard and skin masks are recycled; the person mask from getHumanMask is
        // left alone.
        session.detectedData?.let {
            it.hairData.mask.recycle()
            it.beardData.mask.recycle()
            it.skinData.mask.recycle()
        }
    }

    companion object {
        /**
         * Created once for the companion and shared by all instances. It is never stored in
         * currentSession, so clearSession never recycles its bitmap.
         */
        private val DEFAULT_SESSION = SessionData.HairStyleSession(
            originalImageData = ImageData.create(image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
            sourceUri = Uri.EMPTY,
            detectedData = null,
            genderType = GenderTypes.NONE
        )
    }
}
