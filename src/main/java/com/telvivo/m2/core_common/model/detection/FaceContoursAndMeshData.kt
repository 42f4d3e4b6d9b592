/*
 * Pairs a face's contour data with its 3D mesh data.
 */
package com.telvivo.m2.core_common.model.detection

import com.telvivo.m2.core_common.model.face.FaceContoursData

data class FaceContoursAndMeshData(
    val contoursData: FaceContoursData,
    val meshData: FaceMeshData.FaceMesh3DData
)
