/*
 * Multiplies a point's x and y by an image's width and height to get pixel coordinates, as a
 * PointF or a Vector.
 */
package com.telvivo.m2.core_common.model.face

import android.graphics.PointF
import android.util.Size

import com.telvivo.m2.core_common.model.Vector

fun PointF.toAbsolutePoint(imageSize: Size, truncate: Boolean): PointF {
    // Truncation drops the fraction toward zero: for example, x=0.5 with width 101 gives 50.5,
    // which becomes 50.
    if (truncate) {
        return PointF(
            (imageSize.width * x).toInt().toFloat(),
            (imageSize.height * y).toInt().toFloat(),
        )
    }
    return PointF(imageSize.width * x, imageSize.height * y)
}

fun PointF.toAbsoluteVector(imageSize: Size): Vector {
    return Vector(imageSize.width * x, imageSize.height * y)
}
