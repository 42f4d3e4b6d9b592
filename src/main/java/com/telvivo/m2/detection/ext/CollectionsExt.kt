package com.telvivo.m2.detection.ext

import com.telvivo.m2.core_utils.tools.distance
import com.google.mlkit.vision.face.Face

// Orders faces by the distance of their bounding box's top-left corner from the origin, farthest first.
fun List<Face>.sorted(): List<Face> {
    return this.sortedWith { prev, next ->
        val nextRect = next.boundingBox
        val nextDistance = distance(nextRect.left.toFloat(), nextRect.top.toFloat(), 0f, 0f)
        val prevRect = prev.boundingBox
        val prevDistance = distance(prevRect.left.toFloat(), prevRect.top.toFloat(), 0f, 0f)
        // Comparing next against prev sorts in descending order, and sortedWith is stable, so
        // faces at equal distance keep their input order.
        nextDistance compareTo prevDistance
    }
}
