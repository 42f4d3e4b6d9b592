/*
 * Bundles the detection results for one fix operation: required face data plus optional masks,
 * body points and skin bitmap. Equality and hashing are written out by hand and cover every field.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints

class FixDetectedData(
    val faceData: FaceContoursAndMeshData,
    val teethMask: Bitmap?,
    val hairMask: Bitmap?,
    val personMask: Bitmap?,
    val bodyPoints: BodyExtraPoints?,
    val thisPersonSkin: Bitmap?,
) {
    /**
     * Bitmap does not override equals, so two masks match only when they are the same Bitmap
     * object, not when their pixels match; null equals null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixDetectedData) return false

        if (faceData != other.faceData) return false
        if (teethMask != other.teethMask) return false
        if (hairMask != other.hairMask) return false
        if (personMask != other.personMask) return false
        if (bodyPoints != other.bodyPoints) return false
        if (thisPersonSkin != other.thisPersonSkin) return false

        return true
    }

    /**
     * Each null field adds 0 before the next multiply by 31, so when every optional field is null
     * the result is faceData.hashCode() times 31 to the fifth power.
     */
    override fun hashCode(): Int {
        var result = faceData.hashCode()
        result = 31 * result + (teethMask?.hashCode() ?: 0)
        result = 31 * result + (hairMask?.hashCode() ?: 0)
        result = 31 * result + (personMask?.hashCode() ?: 0)
        result = 31 * result + (bodyPoints?.hashCode() ?: 0)
        result = 31 * result + (thisPersonSkin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FixDetectedData(faceData=$faceData, teethMask=$teethMask, hairMask=$hairMask, personMask=$personMask, bodyPoints=$bodyPoints, thisPersonSkin=$thisPersonSkin)"
    }
}
