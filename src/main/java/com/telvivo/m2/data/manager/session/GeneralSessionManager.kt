/*
 * Declares, on top of SourceImageManager, the shared store of detection results that category
 * session managers read from: face contours, teeth, background, humans, hair, beard, skin, eyes
 * and body data. Setters fill the store, and getters return null for results that are not yet set.
 * createSession picks a category manager and lets it build its session from the stored results for
 * a given person.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.PointF

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HumanBodyPartsData
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.TeethData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints
import com.telvivo.m2.data.model.CreatedSessionStatus

import kotlin.reflect.KClass

interface GeneralSessionManager : SourceImageManager {

    /**
     * Looks up the category manager cached for the given class.
     */
    fun <T : CategorySessionManager<*>> getCategorySessionManager(klass: KClass<out T>): T

    fun setFaceData(data: FaceContoursAndMeshData?)

    fun setTeethData(data: TeethData?)

    fun getBackgroundData(): BackgroundData?

    fun setBackgroundData(data: BackgroundData?)


    fun getHumansData(): HumansData?

    fun setHumansData(data: HumansData?)


    fun getFaceContoursAndMeshData(): FaceContoursAndMeshData?

    fun getTeeth(): List<PointF>?


    fun getHairData(): HairData?

    fun setHairData(data: HairData?)


    fun getBeardData(): BeardData?

    fun setBeardData(data: BeardData?)


    fun getSkinData(): SkinData?

    fun setSkinData(data: SkinData?)

    fun getEyesData(): EyesData?

    fun setEyesData(data: EyesData?)

    /**
     * Person index that category managers use to pick that person's masks.
     */
    fun getSelectedPerson(): Int


    fun getBodyPoints(): BodyExtraPoints?

    fun setBodyPoints(bodyPoints: BodyExtraPoints?)


    fun getBodyPartsData(): HumanBodyPartsData?

    fun setBodyPartsData(bodyPartsData: HumanBodyPartsData?)


    fun clear()

    suspend fun createSession(category: EditorCategoryTypes, personPosition: Int): CreatedSessionStatus
}
