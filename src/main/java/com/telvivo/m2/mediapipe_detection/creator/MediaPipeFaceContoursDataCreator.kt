/*
 * Builds eye models from face contour points.
 */
package com.telvivo.m2.mediapipe_detection.creator

import android.graphics.PointF

import com.telvivo.m2.core_common.model.face.Eye
import com.telvivo.m2.core_common.tools.distance

object MediaPipeFaceContoursDataCreator {

    /**
     * The list needs at least 13 points. Width is the distance from point 0 to point 8, and height
     * is the distance from point 4 to point 12. A shorter list throws IndexOutOfBoundsException,
     * and the list is kept as given.
     */
    fun createEye(points: List<PointF>, center: PointF): Eye {
        val width = distance(
            points[8], points[0]
        )
        val height = distance(
            points[4], points[12]
        )
        return Eye(
            pupil = center,
            width = width,
            height = height,
            relativePoints = points
        )
    }
}
