/*
 * Pairs a face bounding Rect with the full BodyPoints landmark set.
 */
package com.telvivo.m2.detection.entities

import android.graphics.Rect

data class BodyData(
    val faceBounds: Rect,
    val bodyPoints: BodyPoints,
) {

}
