/*
 * Builds face mesh data from face contour points. Contour coordinates are gathered in a fixed type
 * order, then mapped once to a -1..1 range and once to a 0..1 range. Each list then gets eight
 * extra points appended around the face oval. Those points come from a bounding box found after
 * rotating the oval points back by the face angle; the box is padded outward and then rotated
 * forward again by the same angle about the origin. The index and texture tables pass through
 * unchanged.
 */
package com.telvivo.m2.detection.mlkit.facecontour

import android.graphics.Matrix
import android.graphics.PointF

import com.telvivo.m2.detection.entities.FaceMeshCoordinate
import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.detection.mlkit.extendedFaceMeshTrianglesPointsIndices
import com.google.mlkit.vision.face.Face

object FaceMeshCreatorByContours {

    /**
     * Returns the input list with eight points appended, and the first list.size entries stay
     * unchanged, so existing mesh indices still point at the same coordinates. Throws if
     * faceOvalPoints is empty, because min() on an empty list fails.
     */
    fun createExtendedPoints(
        list: List<FaceMeshCoordinate>,
        angle: Float
    ): List<FaceMeshCoordinate> {
        val data = FloatArray(faceOvalPoints.size * 2)

        // Packs the x and y of each oval point into data in list order, so the k-th kept point
        // lands at slots 2k and 2k+1.
        list
            .filterIndexed { index, _ -> return@filterIndexed faceOvalPoints.contains(index) }
            .forEachIndexed { index, coordinate ->
                data[index.inc() * 2 - 2] = coordinate.x
                data[index.inc() * 2 - 1] = coordinate.y
            }

        /** Find face oval bounds in unrotated space start */
        val originalContourPoints = FloatArray(data.size)
        Matrix().run {
            // Rotating by the negative angle about the origin undoes the face tilt, so the
            // bounding box below lines up with the face.
            setRotate(-angle, 0f, 0f)
            mapPoints(originalContourPoints, data)
        }
        val contourX = mutableListOf<Float>()
        for (i in 0..<originalContourPoints.size step 2) {
            contourX.add(originalContourPoints[i])
        }
        val contourY = mutableListOf<Float>()
        for (i in 1..<originalContourPoints.size step 2) {
            contourY.add(originalContourPoints[i])
        }
        val minX = contourX.min()
        val maxX = contourX.max()
        val minY = contourY.min()
        val maxY = contourY.max()
        val contourWidth = maxX - minX
        val contourHeight = maxY - minY
        // Example: x 0..1 and y 0..2 give width 1 and height 2, a side pad of 0.1, a maxY pad of
        // 0.4 and a minY pad of 0.6.
        val outOffsetX = contourWidth * 0.1f
        val outOffsetTop = contourHeight * 0.2f
        val outOffsetBottom = contourHeight * 0.3f
        /** Find face oval bounds in unrotated space end */

        /** Creating extended contour points start */
        val facePixels = FloatArray(extendedFaceContourPoints.size * 2)
        facePixels.run {
            // Eight points need 16 slots. With fewer, the writes below would go out of bounds, so
            // an empty list is returned instead.
            if (size < 16) {
                return@createExtendedPoints emptyList()
            }
            // Points start at the left middle and go around the padded box corners and edge
            // midpoints; with the example above, the first two are (-0.1, 1) and (-0.1, -0.6).
            this[0] = minX - outOffsetX
            this[1] = minY + (contourHeight / 2f)
            this[2] = minX - outOffsetX
            this[3] = minY - outOffsetBottom
            this[4] = minX + (contourWidth / 2f)
            this[5] = minY - outOffsetBottom
            this[6] = maxX + outOffsetX
            this[7] = minY - outOffsetBottom
            this[8] = maxX + outOffsetX
            this[9] = minY + (contourHeight / 2f)
            this[10] = maxX + outOffsetX
            this[11] = maxY + outOffsetTop
            this[12] = minX + (contourWidth / 2f)
            this[13] = maxY + outOffsetTop
            this[14] = minX - outOffsetX
            this[15] = maxY + outOffsetTop
        }
        /** Creating extended contour points end */

        /** Find rotated based on angle points start */
        val rotatedExtendedFacePoints = FloatArray(facePixels.size)
        Matrix().run {
            // Rotates the padded box forward by the same angle, so the new points follow the
            // tilted face.
            setRotate(angle, 0f, 0f)
            mapPoints(rotatedExtendedFacePoints, facePixels)
        }
        /** Find rotated based on angle points end */

        /** Transform point data start */
        var previousX = 0f
        val modifiedData = list.toMutableList()
        // Even slots hold x and odd slots hold y, so each y pairs with the x read just before it.
        rotatedExtendedFacePoints.forEachIndexed { index, fl ->
            when {
                index % 2 == 0 -> previousX = fl
                else -> {
                    modifiedData.add(FaceMeshCoordinate(x = previousX, y = fl))
                }
            }
        }
        /** Transform point data end */

        return modifiedData
    }

    fun createMesh(
        data: Face,
        angleRad: Float,
        width: Float,
        height: Float
    ): FaceMeshData {
        val faceContourPoints = mutableListOf<PointF>()
        // FaceContour types, in the order their points enter the mesh
        listOf(
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            11,
            9,
            10,
            12,
            13
        ).forEach { contourType ->
            data.getContour(contourType)?.let { contour ->
                faceContourPoints.addAll(contour.points)
            }
        }
        // Maps pixels to -1..1: x 0 gives -1, width/2 gives 0 and width gives 1.
        val rawPixels = faceContourPoints.map {
            FaceMeshCoordinate(
                x = (1 * it.x * 2f / width) - 1,
                y = (1 * it.y * 2f / height) - 1
            )
        }
        // Texture coordinates in 0..1, in the same point order as rawPixels.
        val uvCoordinates = faceContourPoints.map {
            FaceMeshCoordinate(
                x = it.x / width,
                y = it.y / height
            )
        }
        // Matrix.setRotate takes degrees, so the radian angle is converted once and used for both
        // calls.
        val angle = Math.toDegrees(angleRad.toDouble()).toFloat()

        return FaceMeshData(
            rawPixels = createExtendedPoints(rawPixels, angle),
            uvCoordinates = createExtendedPoints(uvCoordinates, angle),
            faceEdgePoints = extendedFaceMeshTrianglesPointsIndices,
            faceEdgeUvPoints = extendedFaceMeshTextureCoordinates
        )
    }
}
