/*
 * Gathers everything detected for hair styling (contours, hair, beard, skin, the person bitmap and
 * face mesh) into one value. All six fields are required and all take part in equals and hashCode.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.face.FaceContoursData

class HairStyleDetectedData(
    val faceContoursData: FaceContoursData,
    val hairData: HairData,
    val beardData: BeardData,
    val skinData: SkinData,
    val person: Bitmap,
    val faceMeshData: FaceMeshData<*>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HairStyleDetectedData) return false

        if (faceContoursData != other.faceContoursData) return false
        if (hairData != other.hairData) return false
        if (beardData != other.beardData) return false
        if (skinData != other.skinData) return false
        // The person Bitmap compares by reference, not by pixels.
        if (person != other.person) return false
        // For a 3D mesh this compares point arrays by content; for plain mesh data it matches only
        // the same instance.
        if (faceMeshData != other.faceMeshData) return false

        return true
    }

    /**
     * Combines the field hashes in declaration order with the 31 multiplier, consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = faceContoursData.hashCode()
        result = 31 * result + hairData.hashCode()
        result = 31 * result + beardData.hashCode()
        result = 31 * result + skinData.hashCode()
        result = 31 * result + person.hashCode()
        result = 31 * result + faceMeshData.hashCode()
        return result
    }

    override fun toString(): String {
        return "HairStyleDetectedData(faceContoursData=$faceContoursData, hairData=$hairData, beardData=$beardData, skinData=$skinData, person=$person, faceMeshData=$faceMeshData)"
    }
}
