/*
 * Bundles one frame's shape-detection results: body extra points, a bitmap of other people, face
 * contour and mesh data and a face bounding-box mask, each of which may be null, plus two asset
 * paths with defaults. It is a plain class with hand-written toString, equals and hashCode, and
 * all three cover the same six fields.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoints

class ShapeDetectedData(
    val bodyPoints: BodyExtraPoints?,
    val otherHumans: Bitmap?,
    val faceContoursAndMeshData: FaceContoursAndMeshData?,
    val faceBoundingBoxMask: Bitmap?,
    val faceMaskPath: String = "shape/FaceMask.webp",
    val erasedFaceMaskPath: String = "shape/FaceMaskErased.webp"
) {
    override fun toString(): String = "ShapeDetectedData(bodyPoints=$bodyPoints, otherHumans=$otherHumans, " +
            "faceContoursAndMeshData=$faceContoursAndMeshData, " +
            "faceMaskPath=$faceMaskPath, " +
            "erasedFaceMaskPath=$erasedFaceMaskPath, " +
            "faceBoundingBoxMask=$faceBoundingBoxMask)"

    /**
     * Compares all six fields in turn. Two instances with nulls in the same fields can still be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeDetectedData) return false

        if (bodyPoints != other.bodyPoints) return false
        if (otherHumans != other.otherHumans) return false
        if (faceContoursAndMeshData != other.faceContoursAndMeshData) return false
        if (faceMaskPath != other.faceMaskPath) return false
        if (erasedFaceMaskPath != other.erasedFaceMaskPath) return false
        if (faceBoundingBoxMask != other.faceBoundingBoxMask) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined with the usual 31 multiplier and 0 for a null
     * field. A field added to one of the two methods must be added to the other.
     */
    override fun hashCode(): Int {
        var result = bodyPoints?.hashCode() ?: 0
        result = 31 * result + (otherHumans?.hashCode() ?: 0)
        result = 31 * result + (faceContoursAndMeshData?.hashCode() ?: 0)
        result = 31 * result + faceMaskPath.hashCode()
        result = 31 * result + erasedFaceMaskPath.hashCode()
        result = 31 * result + (faceBoundingBoxMask?.hashCode() ?: 0)

        return result
    }
}
