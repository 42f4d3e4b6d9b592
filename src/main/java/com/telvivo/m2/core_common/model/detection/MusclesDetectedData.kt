/*
 * Collects the optional inputs for muscle processing: body points, body-part masks, a skin mask
 * and a person mask. Any of them may be absent, and equality and hashing treat a missing value as
 * a value of its own.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints

class MusclesDetectedData(
    val bodyPoints: BodyExtraPoints?,
    val bodyPartsData: HumanBodyPartsData?,
    val skinMask: Bitmap?,
    val personMask: Bitmap?,
) {
    /**
     * Two instances with the same fields null compare equal; Bitmap fields match only by
     * reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusclesDetectedData) return false

        if (bodyPoints != other.bodyPoints) return false
        if (bodyPartsData != other.bodyPartsData) return false
        if (skinMask != other.skinMask) return false
        if (personMask != other.personMask) return false

        return true
    }

    /**
     * A null field contributes 0, so an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = bodyPoints?.hashCode() ?: 0
        result = 31 * result + (bodyPartsData?.hashCode() ?: 0)
        result = 31 * result + (skinMask?.hashCode() ?: 0)
        result = 31 * result + (personMask?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MusclesDetectedData(bodyPoints=$bodyPoints, bodyPartsData=$bodyPartsData, skinMask=$skinMask, personMask=$personMask)"
    }

}
