/*
 * Wraps each kind of detection data in its own case of a sealed interface, so one value can carry
 * any detected result. An exhaustive `when` over `DetectedItem` without `else` must cover all
 * eleven cases. Each case is a data class holding exactly one `data` payload, so its equality,
 * hashing and `copy` follow that payload.
 */
package com.telvivo.m2.detection.entities

import com.telvivo.m2.core_common.model.detection.BackgroundData
import com.telvivo.m2.core_common.model.detection.BeardData
import com.telvivo.m2.core_common.model.detection.DemographicsDetectedData
import com.telvivo.m2.core_common.model.detection.EyesData
import com.telvivo.m2.core_common.model.detection.FaceContoursAndMeshData
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.HumanBodyPartsData
import com.telvivo.m2.core_common.model.detection.HumansData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.TeethData
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints

sealed interface DetectedItem {
    data class BeardItem(val data: BeardData) : DetectedItem
    data class DemographicsItem(val data: DemographicsDetectedData) : DetectedItem
    data class HumansItem(val data: HumansData) : DetectedItem
    /**
     * Unlike the other cases, this one holds `BodyExtraPoints` from the `body` subpackage rather
     * than a type named `…Data`.
     */
    data class BodyItem(val data: BodyExtraPoints) : DetectedItem
    data class BodyPartsItem(val data: HumanBodyPartsData) : DetectedItem
    data class BackgroundItem(val data: BackgroundData) : DetectedItem
    data class HairItem(val data: HairData) : DetectedItem
    data class FaceItem(val data: FaceContoursAndMeshData) : DetectedItem
    data class EyesItem(val data: EyesData) : DetectedItem
    data class TeethItem(val data: TeethData) : DetectedItem
    data class SkinItem(val data: SkinData) : DetectedItem
}
