/*
 * Carries the inputs a fix tool renders from. Every variant records the editor tool type and face
 * mesh model type, plus the bitmaps it needs; the shape variant also holds a point and a radius.
 * Callers branch on the concrete data class and call release once that load's bitmaps are no
 * longer needed.
 */
package com.telvivo.m2.rendering.effect.fix

import android.graphics.Bitmap
import android.graphics.PointF
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.provider.FaceMeshModelType

abstract class FixRenderData(
    open val toolType: EditorToolTypes,
    open val faceModelType: FaceMeshModelType
) {
    // Recycles the bitmaps read from assets for this load; the session's masks stay untouched.
    fun release() {
        // The when is a statement, so a variant with no branch, such as DetectedShapeData,
        // recycles nothing. A recycled bitmap must not be drawn or read after release.
        when (this) {
            is TextureMask -> mask.recycle()
            is DetectedAntiAgeData -> { antiAge1.recycle(); antiAge2.recycle() }
            is DetectedHairlineData -> { hatInitMask.recycle(); baldSpotsColor.recycle(); thresholdColor.recycle() }
            is DetectedEvenTeethMask -> whitenColor.recycle()
        }
    }

    /**
     * release recycles mask, the only bitmap here.
     */
    data class TextureMask(
        override val toolType: EditorToolTypes,
        override val faceModelType: FaceMeshModelType,
        val mask: Bitmap
    ) : FixRenderData(toolType, faceModelType)

    /**
     * release recycles only antiAge1 and antiAge2; hairMask and skin stay valid.
     */
    data class DetectedAntiAgeData(
        override val toolType: EditorToolTypes,
        override val faceModelType: FaceMeshModelType,
        val antiAge1: Bitmap,
        val antiAge2: Bitmap,
        val hairMask: Bitmap,
        val skin: Bitmap
    ) : FixRenderData(toolType, faceModelType)

    /**
     * release recycles hatInitMask, baldSpotsColor and thresholdColor; hairMask and personMask
     * stay valid.
     */
    data class DetectedHairlineData(
        override val toolType: EditorToolTypes,
        override val faceModelType: FaceMeshModelType,
        val hairMask: Bitmap,
        val personMask: Bitmap,
        val hatInitMask: Bitmap,
        val baldSpotsColor: Bitmap,
        val thresholdColor: Bitmap
    ) : FixRenderData(toolType, faceModelType)

    /**
     * release recycles whitenColor but keeps mask, unlike TextureMask, whose mask is recycled.
     */
    data class DetectedEvenTeethMask(
        override val toolType: EditorToolTypes,
        override val faceModelType: FaceMeshModelType,
        val mask: Bitmap,
        val whitenColor: Bitmap
    ) : FixRenderData(toolType, faceModelType)

    /**
     * No release branch matches this variant, so its personMask is never recycled by release.
     * bellyPoint and radius travel with the mask as plain values.
     */
    data class DetectedShapeData(
        override val toolType: EditorToolTypes,
        override val faceModelType: FaceMeshModelType,
        val personMask: Bitmap,
        val bellyPoint: PointF,
        val radius: Float
    ) : FixRenderData(toolType, faceModelType)
}
