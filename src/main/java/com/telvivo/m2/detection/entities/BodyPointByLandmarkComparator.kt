/*
 * Orders body points by their landmark's declaration order in BodyLandmark, ignoring visibility
 * and position.
 */
package com.telvivo.m2.detection.entities

import kotlin.comparisons.compareValues

class BodyPointByLandmarkComparator : Comparator<BodyPoint> {
    override fun compare(o1: BodyPoint, o2: BodyPoint): Int = compareValues(
        o1.landmark.ordinal,
        o2.landmark.ordinal,
    )
}
