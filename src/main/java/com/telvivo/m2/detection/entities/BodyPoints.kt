/*
 * Turns a list of MediaPipe normalized landmarks into a lookup from BodyLandmark to BodyPoint.
 * Every enum entry first gets a hidden placeholder. Detected landmarks then replace their entries,
 * so a lookup always returns a point.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark

import kotlin.math.roundToInt

class BodyPoints(
    landmarks: List<NormalizedLandmark>
) {
    /**
     * A linked map keeps enum declaration order, and putting an existing key again replaces its
     * value without moving it.
     */
    private val pointsMap = linkedMapOf<BodyLandmark, BodyPoint>()

    init {
        pointsMap.putAll(BodyLandmark.entries.map { it to BodyPoint(it) })
        pointsMap.putAll(buildList {
            // Indices with no entry in BodyLandmark.map are skipped, and those landmarks keep
            // their placeholder.
            landmarks.forEachIndexed { index, landmark ->
                val bodyLandmark = BodyLandmark.map[index] ?: return@forEachIndexed

                // Check if the point is within the normalized range
                val isWithinBounds = when {
                    landmark.x() < 0 -> false
                    landmark.x() > 1 -> false
                    landmark.y() < 0 -> false
                    landmark.y() > 1 -> false
                    else -> true
                }

                // For example, visibility 0.5 rounds to 1 and counts as visible, while 0.49 rounds
                // to 0 and stays hidden.
                val visible = isWithinBounds && landmark.visibility().get().roundToInt() == 1

                // Keeps the raw normalized coordinates even when they fall outside the bounds.
                val point = BodyPoint(
                    bodyLandmark,
                    visible,
                    PointF(landmark.x(), landmark.y())
                )

                add(bodyLandmark to point)
            }
        })
    }

    fun get(landmark: BodyLandmark): BodyPoint {
        return pointsMap[landmark] ?: BodyPoint(landmark)
    }
}
