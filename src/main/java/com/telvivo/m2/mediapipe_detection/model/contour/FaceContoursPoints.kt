/*
 * Checks a list of detected face contours and indexes their points by contour type. The
 * constructor checks each contour against its type's minimum point count. It also counts entries
 * whose type is in the required set. If either check fails, it throws IllegalArgumentException and
 * no object is created. After construction, lookups go through get.
 */
package com.telvivo.m2.mediapipe_detection.model.contour

import android.graphics.PointF

@Suppress("MemberVisibilityCanBePrivate")
class FaceContoursPoints(
    contoursData: List<FaceContourData>,
) {

    /**
     * Filled by the constructor, with one point list per contour type.
     */
    val contoursMap = mutableMapOf<FaceContourType, List<PointF>>()

    init {
        // Counts the entries whose type is one of the required types.
        var minimalContoursCount = 0

        contoursData.forEach { faceContourData ->
            val minimalPointsCount = faceContourData.contourType.minPointsCount
            val points = faceContourData.points
            // Throws before the points are stored, so the constructor fails on the first short
            // contour.
            require(points.size >= minimalPointsCount) {
                "Minimal ${faceContourData.contourType} points count is $minimalPointsCount"
            }

            // A later entry with the same type replaces the earlier points.
            contoursMap[faceContourData.contourType] = points
            if (faceContourData.contourType in MINIMAL_CONTOURS_TYPES) {
                minimalContoursCount++
            }
        }

        require(minimalContoursCount >= MINIMAL_CONTOURS_COUNT) {
            "Minimal contours count is $MINIMAL_CONTOURS_COUNT"
        }
    }

    /**
     * Returns an empty list for a type that was never supplied, so callers need no null check.
     */
    fun get(type: FaceContourType): List<PointF> =
        contoursMap[type] ?: emptyList()

    companion object {
        @JvmField
        val MINIMAL_CONTOURS_TYPES = setOf(
            FaceContourType.FACE,
            FaceContourType.LEFT_EYEBROW_TOP,
            FaceContourType.LEFT_EYEBROW_BOTTOM,
            FaceContourType.RIGHT_EYEBROW_TOP,
            FaceContourType.RIGHT_EYEBROW_BOTTOM,
            FaceContourType.LEFT_EYE,
            FaceContourType.RIGHT_EYE,
            FaceContourType.UPPER_LIP_TOP,
            FaceContourType.UPPER_LIP_BOTTOM,
            FaceContourType.LOWER_LIP_TOP,
            FaceContourType.LOWER_LIP_BOTTOM,
            FaceContourType.NOSE_BRIDGE,
            FaceContourType.NOSE_BOTTOM,
        )

        // Taken from the size of the required set, which is 13.
        @JvmField
        val MINIMAL_CONTOURS_COUNT = MINIMAL_CONTOURS_TYPES.size
    }
}
