/*
 * Sealed states for a category: idle, or showing a face contour from the given points.
 */
package com.telvivo.m2.model

import com.telvivo.m2.detection.entities.FacePoints

sealed interface CategoryState {
    data object Idle : CategoryState

    data class ShowFaceContour(val points: FacePoints) : CategoryState
}
