/*
 * Tracks one person's mask bitmap together with mutable pixel bounds, and turns those bounds into
 * an area or a box relative to the mask size.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.ext.toRelative

class HumanMaskData(val mask: Bitmap) {

    val size = mask.size

    /**
     * The minimum starts at the far edge and the maximum at 0, so the bounds stay inverted and
     * read as empty until a caller updates them.
     */
    var minX = size.width - 1
    var minY = size.height - 1
    var maxX = 0
    var maxY = 0

    /**
     * Only a strictly positive width and height count, for example x 10..30 and y 5..25 give 20 *
     * 20 = 400; otherwise the area is 0.
     */
    val square: Int
        get() {
            return if (minX < maxX && minY < maxY) {
                val width = maxX - minX
                val height = maxY - minY
                width * height
            } else {
                0
            }
        }

    /**
     * Inverted bounds or any coordinate outside the bitmap falls back to an empty Rect passed
     * through toRelative; valid bounds are converted as they stand.
     */
    fun relativeBoundingBox(): RectF {
        return if (minX >= maxX || minY >= maxY || intArrayOf(
                minX,
                maxX
            ).any { it < 0 || it >= size.width } || intArrayOf(
                minY,
                maxY
            ).any { it < 0 || it >= size.height }
        ) {
            Rect().toRelative(size)
        } else {
            Rect(
                minX, minY, maxX, maxY
            ).toRelative(size)
        }
    }
}
