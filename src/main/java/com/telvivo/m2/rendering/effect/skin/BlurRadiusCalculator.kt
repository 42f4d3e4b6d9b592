package com.telvivo.m2.rendering.effect.skin

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox

/**
 * Scales a base blur radius by the face's size against the face model, so the even-skin passes
 * blur as much on a small face as on a large one.
 */
class BlurRadiusCalculator(
    private val boundingBox: FaceMeshBoundingBox,
    private val effectDrawer: SkinEvenSkinEffect
) {
    operator fun invoke(radius: Float): Float = effectDrawer.faceMeshModel.scaleByModel(boundingBox, radius)
}
