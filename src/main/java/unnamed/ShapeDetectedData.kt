/*
 * Holds shape-detection results: body points, a bitmap of other humans, face contours and mesh
 * data, and a face bounding-box mask, any of which may be null. Equality, hashing and the text
 * form are written out by hand and also include two fixed asset paths shared by every instance.
 */
package unnamed

import android.graphics.Bitmap

class ShapeDetectedData(
    val bodyPoints: BodyShapePoints?,
    val otherHumans: Bitmap?,
    val faceContoursAndMeshData: FaceContours?,
    val faceBoundingBoxMask: Bitmap?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShapeDetectedData) {
            return false
        }
        return bodyPoints == other.bodyPoints &&
                otherHumans == other.otherHumans &&
                faceContoursAndMeshData == other.faceContoursAndMeshData &&
                FACE_MASK_PATH == FACE_MASK_PATH &&
                ERASED_FACE_MASK_PATH == ERASED_FACE_MASK_PATH &&
                faceBoundingBoxMask == other.faceBoundingBoxMask
    }

    /**
     * Null fields contribute 0, and each step multiplies by 31 before adding the next field's
     * hash.
     */
    override fun hashCode(): Int {
        var result = bodyPoints?.hashCode() ?: 0
        result = 31 * result + (otherHumans?.hashCode() ?: 0)
        result = 31 * result + (faceContoursAndMeshData?.hashCode() ?: 0)
        result = 31 * result + FACE_MASK_PATH.hashCode()
        result = 31 * result + ERASED_FACE_MASK_PATH.hashCode()
        result = 31 * result + (faceBoundingBoxMask?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ShapeDetectedData(" + "bodyPoints=$bodyPoints, otherHumans=$otherHumans, faceContoursAndMeshData=$faceContoursAndMeshData, faceMaskPath=$FACE_MASK_PATH, erasedFaceMaskPath=$ERASED_FACE_MASK_PATH, faceBoundingBoxMask=$faceBoundingBoxMask)"

    /**
     * These paths belong to the class, so they are the same for every instance.
     */
    companion object {
        private const val FACE_MASK_PATH = "shape/FaceMask.webp"
        private const val ERASED_FACE_MASK_PATH = "shape/FaceMaskErased.webp"
    }
}
