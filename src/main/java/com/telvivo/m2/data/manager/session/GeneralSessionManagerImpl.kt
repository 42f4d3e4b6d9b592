/*
 * Implements the session store by keeping each detection result in a private nullable field,
 * forwarding source-image members to SourceImageManagerImpl and caching category managers by
 * class. The expected order is to set the source image first, which wipes all results and category
 * sessions, then fill results through the setters. createSession then records the person index
 * and, on the Default dispatcher, hands this object to the chosen category manager so it can read
 * the results back. clear does the same wipe and also drops the cached managers.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.PointF

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HumanBodyPartsData
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.TeethData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.model.CreatedSessionStatus

import java.io.File

import kotlin.reflect.KClass

import kotlinx.coroutines.withContext

/**
 * Delegation forwards every SourceImageManager member to sourceImageManager except the two
 * setOriginalSource overloads overridden below, which reset stored results first.
 */
class GeneralSessionManagerImpl(
    private val sourceImageManager: SourceImageManagerImpl
) : GeneralSessionManager, SourceImageManager by sourceImageManager {

    private val dispatcherProvider: DispatcherProviderImpl = DispatcherProviderImpl()
    /**
     * Category managers and their sessions live here until clear empties the map.
     */
    private val categoryManagers: CategorySessionManagers = CategorySessionManagers()

    private var _backgroundData: BackgroundData? = null

    private var _humansData: HumansData? = null

    private var _faceContoursAndMeshData: FaceContoursAndMeshData? = null
    private var _teethData: TeethData? = null

    private var _hairData: HairData? = null

    private var _skinData: SkinData? = null

    private var _beardData: BeardData? = null

    private var _eyesData: EyesData? = null

    private var _bodyPoints: BodyExtraPoints? = null

    private var _bodyPartsData: HumanBodyPartsData? = null

    /**
     * Defaults to 0 and is reset to 0 by clearSession.
     */
    private var _selectedPerson: Int = 0

    override fun <T : CategorySessionManager<*>> getCategorySessionManager(
        klass: KClass<out T>
    ): T = categoryManagers.get(klass)

    override fun setFaceData(data: FaceContoursAndMeshData?) {
        _faceContoursAndMeshData = data
    }

    override fun setTeethData(data: TeethData?) {
        _teethData = data
    }

    override fun getBackgroundData(): BackgroundData? = _backgroundData

    override fun setBackgroundData(data: BackgroundData?) {
        _backgroundData = data
    }

    override fun getHumansData(): HumansData? = _humansData

    override fun setHumansData(data: HumansData?) {
        _humansData = data
    }

    override fun getFaceContoursAndMeshData(): FaceContoursAndMeshData? {
        return _faceContoursAndMeshData
    }

    /**
     * Teeth points from TeethData win when present and non-empty; otherwise the face contour's
     * teeth points are used, keeping only PointF elements. For example, TeethData with an empty
     * point list falls back to the contour, and with neither source the result is null.
     */
    override fun getTeeth(): List<PointF>? {
        return if (_teethData == null || _teethData!!.points.isEmpty()) {
            _faceContoursAndMeshData?.contoursData?.contourTeeth?.filterIsInstance<PointF>()
        } else {
            _teethData!!.points
        }
    }

    override fun getHairData(): HairData? = _hairData

    override fun setHairData(data: HairData?) {
        _hairData = data
    }

    override fun getBeardData(): BeardData? = _beardData

    override fun setBeardData(data: BeardData?) {
        _beardData = data
    }

    override fun getSkinData(): SkinData? = _skinData

    override fun setSkinData(data: SkinData?) {
        _skinData = data
    }

    override fun getEyesData(): EyesData? {
        return _eyesData
    }

    override fun setEyesData(data: EyesData?) {
        _eyesData = data
    }

    override fun getBodyPoints(): BodyExtraPoints? {
        return _bodyPoints
    }

    override fun setBodyPoints(bodyPoints: BodyExtraPoints?) {
        _bodyPoints = bodyPoints
    }

    override fun getBodyPartsData(): HumanBodyPartsData? {
        return _bodyPartsData
    }

    override fun setBodyPartsData(bodyPartsData: HumanBodyPartsData?) {
        _bodyPartsData = bodyPartsData
    }

    override fun getSelectedPerson(): Int = _selectedPerson

    override suspend fun createSession(
        category: EditorCategoryTypes,
        personPosition: Int
    ): CreatedSessionStatus = withContext(dispatcherProvider.Default) {
        // Stored before the category manager runs, since managers such as FixSessionManager and
        // HairColorSessionManager call getSelectedPerson during their createSession.
        this@GeneralSessionManagerImpl._selectedPerson = personPosition

        // Each listed category maps to one manager class; any other category throws
        // UnknownSessionException.
        val manager = when (category) {
            EditorCategoryTypes.ADJUST -> getCategorySessionManager(AdjustSessionManager::class)
            EditorCategoryTypes.BEAUTIFY -> getCategorySessionManager(BeautifySessionManager::class)
            EditorCategoryTypes.FIX -> getCategorySessionManager(FixSessionManager::class)
            EditorCategoryTypes.SCULPT -> getCategorySessionManager(SculptSessionManager::class)
            EditorCategoryTypes.EYES -> getCategorySessionManager(EyesSessionManager::class)
            EditorCategoryTypes.MUSCLES -> getCategorySessionManager(MusclesSessionManager::class)
            EditorCategoryTypes.BODY -> getCategorySessionManager(BodySessionManager::class)
            EditorCategoryTypes.BACKGROUND -> getCategorySessionManager(BackgroundSessionManager::class)
            EditorCategoryTypes.HAIR_COLOR -> getCategorySessionManager(HairColorSessionManager::class)
            EditorCategoryTypes.HAIRSTYLE -> getCategorySessionManager(HairStyleSessionManager::class)
            EditorCategoryTypes.MAKEUP -> getCategorySessionManager(MakeupSessionManager::class)
            EditorCategoryTypes.SHAPE -> getCategorySessionManager(ShapeSessionManager::class)
            EditorCategoryTypes.SKIN -> getCategorySessionManager(SkinSessionManager::class)
            EditorCategoryTypes.AI_BEAUTY -> getCategorySessionManager(AiBeautySessionManager::class)
            else -> throw UnknownSessionException()
        }
        // The manager receives this object and reads the stored detection results from it; its
        // Boolean result becomes isDetectionSuccessful.
        val isSuccess = manager.createSession(this@GeneralSessionManagerImpl)
        CreatedSessionStatus(isDetectionSuccessful = isSuccess)
    }

    /**
     * Beyond the reset done by clearSession, all cached category managers are cleared and removed
     * from the map.
     */
    override fun clear() {
        clearSession()
        categoryManagers.managers.values.forEach { it.clearSession() }
        categoryManagers.managers.clear()
    }

    /**
     * Category sessions are cleared before the results are dropped, which is where
     * FixSessionManager recycles its teeth bitmap; the source image itself is left as it is.
     */
    private fun clearSession() {
        categoryManagers.managers.values.forEach { it.clearSession() }
        _backgroundData = null
        _hairData = null
        _beardData = null
        _humansData = null
        _skinData = null
        _faceContoursAndMeshData = null
        _eyesData = null
        _teethData = null
        _bodyPoints = null
        _bodyPartsData = null
        _selectedPerson = 0
    }

    override fun setOriginalSource(
        cacheDir: File,
        initialImage: ImageData,
        currentImage: ImageData,
        demographics: DemographicsData
    ) {
        // Results detected on the previous image are dropped before the new source is stored, so a
        // later session reads no masks from that image unless they are set again.
        clearSession()
        sourceImageManager.setOriginalSource(
            cacheDir,
            initialImage,
            currentImage,
            demographics
        )
    }

    override fun setOriginalSource(cacheDir: File, imageData: ImageData) {
        // Same reset as the four-argument overload.
        clearSession()
        sourceImageManager.setOriginalSource(cacheDir, imageData)
    }
}
