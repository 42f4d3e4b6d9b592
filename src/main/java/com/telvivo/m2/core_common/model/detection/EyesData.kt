/*
 * Bundles the eye masks, the relative position of each eye and a large-eyes flag. Texture points
 * are derived from the relative points by flipping y.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap
import android.graphics.PointF

data class EyesData(
    val regularMask: Bitmap,
    val contourMask: Bitmap,
    val leftEyeRelativePoint: PointF,
    val rightEyeRelativePoint: PointF,
    val isEyesLarge: Boolean
) {
    // Texture coordinates use a flipped y axis
    val leftEyeTexturePoint = PointF(
        leftEyeRelativePoint.x,
        1 - leftEyeRelativePoint.y
    )
    /**
     * E.g. a relative point (0.3, 0.2) becomes the texture point (0.3, 0.8).
     */
    val rightEyeTexturePoint = PointF(
        rightEyeRelativePoint.x,
        1 - rightEyeRelativePoint.y
    )
}
