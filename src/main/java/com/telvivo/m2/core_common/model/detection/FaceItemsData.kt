package com.telvivo.m2.core_common.model.detection

import com.telvivo.m2.core_common.model.face.FaceContoursData

/**
 * Same as FaceContoursAndMeshData, plus eye masks and points.
 */
data class FaceItemsData(
    val contoursData: FaceContoursData,
    val meshData: FaceMeshData.FaceMesh3DData,
    val eyesData: EyesData
)
