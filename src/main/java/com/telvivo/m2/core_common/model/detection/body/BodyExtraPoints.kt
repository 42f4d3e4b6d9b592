package com.telvivo.m2.core_common.model.detection.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector

/**
 * Maps -1..1 with y up to 0..1 with y down: (0.5, 0.5) becomes (0.75, 0.25).
 */
fun BodyExtraPoint.toNormalPoint(): PointF {
    return PointF((pos.x + 1) / 2, 1 - (pos.y + 1) / 2)
}

fun BodyExtraPoint.toNormalVector(): Vector {
    return Vector((pos.x + 1) / 2, 1 - (pos.y + 1) / 2)
}
