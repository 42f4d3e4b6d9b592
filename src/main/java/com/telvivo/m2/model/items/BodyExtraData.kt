/*
 * Pairs a face Rect with body points as one value.
 */
package com.telvivo.m2.model.items

import android.graphics.Rect
import com.telvivo.m2.detection.entities.BodyExtraPoints

data class BodyExtraData(
    val faceBounds: Rect,
    val bodyPoints: BodyExtraPoints
)
