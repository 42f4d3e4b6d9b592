/*
 * Holds one point twice, as its position vector and as its rotated counterpart.
 */
package com.telvivo.m2.detection.entities

import com.telvivo.m2.core_common.model.Vector

data class BodyExtraPoint(
    val pos: Vector,
    val rotatedPos: Vector,
) {
}
