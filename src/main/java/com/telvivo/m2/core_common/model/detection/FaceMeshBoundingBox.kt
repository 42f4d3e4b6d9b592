/*
 * Holds four face-mesh corners and derives the axis-aligned RectF enclosing them from the smallest
 * and largest x and y across all four.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.RectF

data class FaceMeshBoundingBox(
    val topLeft: FaceMeshCoordinate,
    val topRight: FaceMeshCoordinate,
    val bottomRight: FaceMeshCoordinate,
    val bottomLeft: FaceMeshCoordinate,
) {

    val points = arrayOf(topLeft, topRight, bottomRight, bottomLeft)

    /**
     * These extremes and the RectF are computed once at construction and are not part of the
     * data-class equality, which uses only the four corners.
     */
    val minX = points.minOf { it.x }
    val maxX = points.maxOf { it.x }
    val minY = points.minOf { it.y }
    val maxY = points.maxOf { it.y }

    val boundingBox = RectF(minX, minY, maxX, maxY)
}
