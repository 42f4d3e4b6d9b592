package com.telvivo.m2.core_common.model.face

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

import com.telvivo.m2.core_common.ext.crop
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.ext.toRelative
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.detection.FaceMeshCoordinate
import com.telvivo.m2.core_common.model.detection.toAbsolute

import kotlin.Pair
import kotlin.math.max
import kotlin.math.min

/**
 * Describes the face model, the original size of the image,
 * and the face model size relative to the original image.
 * @param originalSize real image width×height in pixels
 * @param modelSize model width×height in pixels
 * @param leftTopPos model position relative to the top left corner of the image
 */
class FaceMeshModel(
    val originalSize: Size,
    val modelSize: Size,
    val leftTopPos: Point,
    val modelTextureCoordinates: Array<Pair<Float, Float>>,
) {
    /**
     * Fixed at construction; with leftTopPos (10, 20) and a 100×80 model this is Rect(10, 20, 110,
     * 100).
     */
    val boundingBox = Rect(
        leftTopPos.x,
        leftTopPos.y,
        leftTopPos.x + modelSize.width,
        leftTopPos.y + modelSize.height,
    )

    val minOriginalSide = min(originalSize.width, originalSize.height)
    val maxModelSide = max(modelSize.width, modelSize.height)

    /**
     * The box passes through relative coordinates, so the crop follows image.size rather than
     * originalSize.
     */
    fun cropTexture(image: Bitmap): Bitmap {
        val textureRect = boundingBox
            .toRelative(originalSize)
            .toAbsolute(image.size)

        return image.crop(textureRect)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceMeshModel
        if (originalSize != other.originalSize) return false
        if (modelSize != other.modelSize) return false
        if (leftTopPos != other.leftTopPos) return false
        // contentEquals compares element by element; plain array equality would only match the
        // same array instance.
        if (!modelTextureCoordinates.contentEquals(other.modelTextureCoordinates)) return false
        // boundingBox and others are calculated
        return true
    }

    /**
     * Must stay in step with equals: the same four fields, with the array hashed by contents.
     */
    override fun hashCode(): Int {
        var result = originalSize.hashCode()
        result = 31 * result + modelSize.hashCode()
        result = 31 * result + leftTopPos.hashCode()
        result = 31 * result + modelTextureCoordinates.contentHashCode()
        // boundingBox and others are calculated
        return result
    }

    fun scaleByModel(relativeBoundingBox: FaceMeshBoundingBox, screenSize: Float): Float {
        // Corners of the box in absolute coordinates of the original image
        val coordinates = arrayOf<FaceMeshCoordinate>(
            relativeBoundingBox.topLeft.toAbsolute(originalSize),
            relativeBoundingBox.topRight.toAbsolute(originalSize),
            relativeBoundingBox.bottomRight.toAbsolute(originalSize),
            relativeBoundingBox.bottomLeft.toAbsolute(originalSize),
        )
        // Min and max over all four corners give an axis-aligned box even when the corners are
        // rotated.
        val box = RectF(
            coordinates.minOf { it.x },
            coordinates.minOf { it.y },
            coordinates.maxOf { it.x },
            coordinates.maxOf { it.y },
        )
        val scale = max(box.width(), box.height()) * screenSize
        // A 400×300 box with screenSize 2 gives 800, and 800 / maxModelSide 200 gives 4. A zero
        // maxModelSide gives Infinity.
        return scale / maxModelSide
    }

    override fun toString(): String {
        return "FaceMeshModel(" +
                "originalSize=$originalSize, " +
                "modelSize=$modelSize, " +
                "leftTopPos=$leftTopPos, " +
                "modelTextureCoordinates=${modelTextureCoordinates.contentToString()}" +
                ")"
    }
}
