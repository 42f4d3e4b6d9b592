/*
 * Keeps a fixed map from face mesh model type to one of four predefined mesh models and looks
 * models up by type. It also translates a shared FaceMeshContourType into the MediaPipe contour
 * constant of the same name to obtain that contour's point indices.
 */
package com.telvivo.m2.mediapipe_detection.provider

import com.telvivo.m2.core_common.model.face.FaceMeshContourType
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.model.mesh.MediaPipeFaceMeshContourType
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshModel1
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshModel2
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshModel3
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshModel4

class MediaPipeFaceMeshModelProviderImpl {
    /**
     * Four types are registered. A lookup through get for a type that is not among these keys
     * fails with an exception, while reading models directly gives null.
     */
    val models: Map<FaceMeshModelType, FaceMeshModel> = mapOf(
        FaceMeshModelType.MODEL_1 to faceMeshModel1,
        FaceMeshModelType.MODEL_2 to faceMeshModel2,
        FaceMeshModelType.MODEL_3 to faceMeshModel3,
        FaceMeshModelType.MODEL_4 to faceMeshModel4,
    )

    /**
     * The when has no else branch, so adding a FaceMeshContourType value stops compilation until
     * the new value is mapped here. Each case maps to the MediaPipe constant with the same name.
     */
    fun contourPointsIndices(type: FaceMeshContourType): ShortArray {
        val contourType = when (type) {
            FaceMeshContourType.FACE_OVAL -> MediaPipeFaceMeshContourType.FACE_OVAL
            FaceMeshContourType.LEFT_EYEBROW_TOP -> MediaPipeFaceMeshContourType.LEFT_EYEBROW_TOP
            FaceMeshContourType.LEFT_EYEBROW_BOTTOM -> MediaPipeFaceMeshContourType.LEFT_EYEBROW_BOTTOM
            FaceMeshContourType.RIGHT_EYEBROW_TOP -> MediaPipeFaceMeshContourType.RIGHT_EYEBROW_TOP
            FaceMeshContourType.RIGHT_EYEBROW_BOTTOM -> MediaPipeFaceMeshContourType.RIGHT_EYEBROW_BOTTOM
            FaceMeshContourType.LEFT_EYEBROW -> MediaPipeFaceMeshContourType.LEFT_EYEBROW
            FaceMeshContourType.RIGHT_EYEBROW -> MediaPipeFaceMeshContourType.RIGHT_EYEBROW
            FaceMeshContourType.EYEBROWS -> MediaPipeFaceMeshContourType.EYEBROWS
            FaceMeshContourType.LEFT_EYE -> MediaPipeFaceMeshContourType.LEFT_EYE
            FaceMeshContourType.RIGHT_EYE -> MediaPipeFaceMeshContourType.RIGHT_EYE
            FaceMeshContourType.EYES -> MediaPipeFaceMeshContourType.EYES
            FaceMeshContourType.LIPS_INNER -> MediaPipeFaceMeshContourType.LIPS_INNER
            FaceMeshContourType.LIPS_OUTER -> MediaPipeFaceMeshContourType.LIPS_OUTER
            FaceMeshContourType.LIPS -> MediaPipeFaceMeshContourType.LIPS
            FaceMeshContourType.NOSE -> MediaPipeFaceMeshContourType.NOSE
            FaceMeshContourType.EXTENDED_FACE_CONTOUR -> MediaPipeFaceMeshContourType.EXTENDED_FACE_CONTOUR
            FaceMeshContourType.EXTENDED_BOUNDING_BOX -> MediaPipeFaceMeshContourType.EXTENDED_BOUNDING_BOX
            FaceMeshContourType.FULL_FACE -> MediaPipeFaceMeshContourType.FULL_FACE
        }

        return contourType.pointsIndices
    }

    /**
     * A type that is absent from models makes requireNotNull throw IllegalArgumentException with
     * the message "Unknown model type: " followed by the type; otherwise the mapped model is
     * returned.
     */
    fun get(
        type: FaceMeshModelType,
    ): FaceMeshModel = requireNotNull(models[type]) { "Unknown model type: $type" }
}
