/*
 * Holds a mask texture and a face mesh model type, and compares two instances by these values.
 */
package com.telvivo.m2.rendering.effect.fix

import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.rendering.model.TextureObject

class EffectPreparedData(
    val maskTexture: TextureObject,
    val faceModelType: FaceMeshModelType,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EffectPreparedData) return false
        return maskTexture == other.maskTexture && faceModelType == other.faceModelType
    }

    /**
     * The hash is the mask's id hash times 31 plus the model type's hash, while equals compares
     * the mask textures themselves.
     */
    override fun hashCode(): Int = 31 * maskTexture.id.hashCode() + faceModelType.hashCode()

    override fun toString(): String =
        "EffectPreparedData(maskTexture=$maskTexture, faceModelType=$faceModelType)"
}
