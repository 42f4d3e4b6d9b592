package com.telvivo.m2.rendering.manager.face_mask

import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.mediapipe_detection.model.mesh.faceMeshTrianglesPointsIndices

/** The mesh points in clip space, two floats (x, y) a point. */
class FaceMeshCanvasCoordinates(val vertices: FloatArray)

/** The plain mesh's normalised points (0..1, y down) as clip-space vertices (-1..1, y up). */
val FaceMeshData.FaceMeshPlainData.canvasCoordinates: FaceMeshCanvasCoordinates
    get() = FaceMeshCanvasCoordinates(FloatArray(normalPoints.size * 2) { i ->
        val point = normalPoints[i / 2]
        if (i % 2 == 0) point.x * 2f - 1f else 1f - point.y * 2f
    })

/** The 3D mesh's points as clip-space x, y and their depth z, three floats a point. */
val FaceMeshData.FaceMesh3DData.modelVertices: List<Float>
    get() = points.flatMap { listOf(it.x * 2f - 1f, 1f - it.y * 2f, it.z) }

/** The 3D mesh's triangles, three point indices each. */
val FaceMeshData.FaceMesh3DData.modelVertexIndices: List<Short>
    get() = faceMeshTrianglesPointsIndices.toList()
