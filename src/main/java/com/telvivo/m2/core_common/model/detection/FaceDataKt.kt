/*
 * Reads a mesh's four extended bounding box points and scales a coordinate to pixel space by image
 * width and height.
 */
@file:JvmName("FaceDataKt")

package com.telvivo.m2.core_common.model.detection

import android.util.Size

import com.telvivo.m2.core_common.model.face.FaceMeshContourType
import com.telvivo.m2.core_common.model.face.IndexedFaceMeshPoints
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl

/**
 * Public functions
 */
fun FaceMeshData<*>.getRelativeBoundingBox(
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
): FaceMeshBoundingBox {
    val points = IndexedFaceMeshPoints(
        this.normalPoints,
        faceMeshModelProvider
    ).pointsMap[FaceMeshContourType.EXTENDED_BOUNDING_BOX].orEmpty()

    // Coordinate of the bounding box contour point at the given position
    val pointLookup = { index: Int -> points[index].point }

    // Needs at least four contour points. A missing contour becomes an empty list, so index 0
    // throws.
    return FaceMeshBoundingBox(pointLookup(0), pointLookup(1), pointLookup(2), pointLookup(3))
}

/**
 * E.g. (0.5, 0.25) in a 640x480 image gives (320, 120).
 */
fun FaceMeshCoordinate.toAbsolute(imageSize: Size) =
    FaceMeshCoordinate.PlainPoint(x * imageSize.width, y * imageSize.height)
