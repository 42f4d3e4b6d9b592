/*
 * Pairs an unrotated position with the same position after rotation.
 */
package com.telvivo.m2.core_common.model.detection.body

import android.graphics.PointF

data class BodyExtraPoint(
    val pos: PointF,
    val rotatedPos: PointF,
) {}
