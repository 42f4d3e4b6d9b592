/*
 * Pairs face-mesh coordinates with their position index and groups them by contour type. Init
 * sizes the index array by the FULL_FACE contour's index count from the model provider, stores
 * each input point at its own position, then for every contour type keeps the points whose index
 * is in that contour's index set.
 */
package com.telvivo.m2.core_common.model.face

import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl

class IndexedFaceMeshPoints(
    points: Array<FaceMeshCoordinate.PlainPoint>,
    modelProvider: MediaPipeFaceMeshModelProviderImpl
) {
    val pointsMap: MutableMap<FaceMeshContourType, Array<IndexedFaceMeshPoint>> = mutableMapOf()
    val faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl = modelProvider
    val indexedPoints: Array<IndexedFaceMeshPoint>

    init {
        val CONTOUR_POINTS_COUNTS =
            faceMeshModelProvider.contourPointsIndices(FaceMeshContourType.FULL_FACE).size
        val POINTS_COUNT = points.size
        // Slots past the last input point keep the placeholder with index -1.
        indexedPoints =
            Array(CONTOUR_POINTS_COUNTS) { DEFAULT_INDEXED_FACE_POINT }

        // Wrap each coordinate together with its position index
        run {
            var i = 0
            points.forEach { indexedPath ->
                indexedPoints[i] =
                    IndexedFaceMeshPoint(i.toShort(), indexedPath)
                i++
            }
        }


        // Filling PointsMap with all available Contour Types
        FaceMeshContourType.values().forEach { contourType ->
            val indicesSet = faceMeshModelProvider.contourPointsIndices(contourType).toSet()

            // Filtering preserves array order, so each contour's points come sorted by index.
            pointsMap[contourType] = indexedPoints.filter { indicesSet.contains(it.index) }
                .toTypedArray()
        }
    }

    companion object {
        val DEFAULT_INDEXED_FACE_POINT =
            IndexedFaceMeshPoint((-1).toShort(), FaceMeshCoordinate.PlainPoint(0f, 0f))
    }
}
