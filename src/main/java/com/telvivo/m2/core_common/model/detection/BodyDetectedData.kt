/*
 * Bundles detection results: several masks as bitmaps, face contour and mesh data, and body
 * points, each of which may be null. It also holds two fixed asset paths. equals, hashCode and
 * toString are written by hand and cover the same eight fields, so a new constructor field must be
 * added to all three to keep equality and hashing consistent.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints

class BodyDetectedData(
    val skinMask: Bitmap?,
    val pushUpMask: Bitmap?,
    val otherHumans: Bitmap?,
    val faceBoundingBoxMask: Bitmap?,
    val faceContoursAndMeshData: FaceContoursAndMeshData?,
    val bodyPoints: BodyExtraPoints?
) {
    /**
     * Both paths are the same literals in every instance, so they never make two instances
     * unequal, though equals and hashCode still compare them.
     */
    val faceMaskPath: String = "body/FaceMask.png"
    val erasedFaceMaskPath: String = "body/FaceMaskErased.png"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyDetectedData) return false

        if (bodyPoints != other.bodyPoints) return false
        if (skinMask != other.skinMask) return false
        if (pushUpMask != other.pushUpMask) return false
        if (otherHumans != other.otherHumans) return false
        if (faceContoursAndMeshData != other.faceContoursAndMeshData) return false
        if (faceMaskPath != other.faceMaskPath) return false
        if (erasedFaceMaskPath != other.erasedFaceMaskPath) return false
        if (faceBoundingBoxMask != other.faceBoundingBoxMask) return false
        return true
    }

    /**
     * A null field adds 0. If every nullable field is null, the result depends only on the two
     * path hashes.
     */
    override fun hashCode(): Int {
        var result = bodyPoints?.hashCode() ?: 0
        result = 31 * result + (skinMask?.hashCode() ?: 0)
        result = 31 * result + (pushUpMask?.hashCode() ?: 0)
        result = 31 * result + (otherHumans?.hashCode() ?: 0)
        result = 31 * result + (faceContoursAndMeshData?.hashCode() ?: 0)
        result = 31 * result + faceMaskPath.hashCode()
        result = 31 * result + erasedFaceMaskPath.hashCode()
        result = 31 * result + (faceBoundingBoxMask?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields print in the hashCode order, with bodyPoints first, not in constructor order.
     */
    override fun toString(): String {
        return """BodyDetectedData(""" + """bodyPoints=$bodyPoints, """ + """skinMask=$skinMask, """ + """pushUpMask=$pushUpMask, """ + """otherHumans=$otherHumans, """ + """faceContoursAndMeshData=$faceContoursAndMeshData, """ + """faceMaskPath=$faceMaskPath, """ + """erasedFaceMaskPath=$erasedFaceMaskPath, """ + """faceBoundingBoxMask=$faceBoundingBoxMask""" + """)"""
    }
}
