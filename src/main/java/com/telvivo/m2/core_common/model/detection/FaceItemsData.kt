package com.telvivo.m2.core_common.model.detection

import com.telvivo.m2.core_common.model.face.FaceContoursData

/**
 * Same as FaceContoursAndMeshData, plus eye masks and points, and teeth points when a detector gives them.
 */
data class FaceItemsData(
    val contoursData: FaceContoursData,
    val meshData: FaceMeshData.FaceMesh3DData,
    val eyesData: EyesData,
    // The mesh gives no teeth points of its own; the session then falls back to the contour's teeth.
    val mouthPoints: TeethData? = null,
)
