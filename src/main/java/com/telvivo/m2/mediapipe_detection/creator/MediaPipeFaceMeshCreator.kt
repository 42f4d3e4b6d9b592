/*
 * Fixes the generic face-mesh creator to lists of 3D mesh points and 3D face-mesh data, adding no
 * code of its own.
 */
package com.telvivo.m2.mediapipe_detection.creator

import com.telvivo.m2.core_common.creator.FaceMeshCreator
import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate
import com.telvivo.m2.core_common.model.detection.FaceMeshData

class MediaPipeFaceMeshCreator : FaceMeshCreator<List<FaceMeshCoordinate.Mesh3DPoint>, FaceMeshData.FaceMesh3DData>()
