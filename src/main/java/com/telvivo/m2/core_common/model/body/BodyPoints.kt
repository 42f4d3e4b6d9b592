/*
 * Guarantees one point per landmark, filling gaps with invisible placeholders.
 */
package com.telvivo.m2.core_common.model.body

class BodyPoints(
    initialPointsMap: Map<BodyLandmark, BodyPoint>
) {
    /**
     * Placeholders are added first in enum order, and given points then replace them, so the key
     * order stays the enum order.
     */
    val pointsMap = BodyLandmark.entries
        .map { it to BodyPoint(it) }
        .toMap(linkedMapOf())
        .also { map ->
            map.putAll(initialPointsMap)
        }

    operator fun get(landmark: BodyLandmark): BodyPoint {
        return pointsMap[landmark] ?: BodyPoint(landmark)
    }
}
