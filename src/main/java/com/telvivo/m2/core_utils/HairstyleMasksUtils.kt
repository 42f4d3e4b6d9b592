/*
 * Builds hairstyle masks as bitmaps from face contour data. transformContourData turns the eyebrow
 * top line into polygon points, and getForehead and getHeadArea draw those points onto bitmaps the
 * size of the image. createMaleMask merges the hair, skin and person layers with those polygons.
 * Every point is shifted with MathHelper.move, which adds distance·cos(angle) to x and
 * distance·sin(angle)·yScale to y. whitePixelsCount is a standalone counter over a rectangle.
 */
package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.util.Size
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.telvivo.m2.core_common.tools.distance
import com.telvivo.m2.core_utils.MathHelper.move
import kotlin.math.PI

/*
подсчёт светлых пикселей (яркость > 0.7) в заданной области
 */
fun whitePixelsCount(bitmap: Bitmap, rect: Rect): Float {
    var count = 0
    // The rect must lie inside the bitmap, or getPixel throws. An empty rect returns 0.
    for (x in rect.left until rect.right) {
        for (y in rect.top until rect.bottom) {
            val color = Color.valueOf(bitmap.getPixel(x, y))
            // A pixel counts only when its toGrayscale value is strictly above 0.7.
            if (color.toGrayscale() > 0.7f) {
                count++
            }
        }
    }
    return count.toFloat()
}

object HairstyleMasksUtils {

    /*
    создание маски на лбы
     */
    fun createMaleMask(
        person: Bitmap,
        hairs: Bitmap,
        skin: Bitmap,
        faceContour: FaceContoursData,
        addHeadArea: Boolean
    ): Bitmap {
        // Skin is excluded after each dilate, so the second dilate starts from the layer that has
        // already been reduced.
        var maskForeheadsArea = getForehead(
            person,
            hairs.dilate().exclude(skin).dilate().exclude(skin),
            faceContour,
            TransformationType.Forehead.Male
        )

        if (addHeadArea) {
            // The head polygon is drawn at the forehead mask's own size, so the two bitmaps match
            // when they are combined with plus.
            val headArea = getHeadArea(maskForeheadsArea.getSize(), faceContour)
            val headMask = headArea.exclude(person)
            maskForeheadsArea = maskForeheadsArea.plus(headMask)
        }

        return maskForeheadsArea
    }

    /*
    получение лба для мужчини/женьщины
     */
    fun getForehead(
        person: Bitmap,
        hairs: Bitmap,
        faceContour: FaceContoursData,
        foreheadType: TransformationType.Forehead
    ): Bitmap {

        // This is a blank canvas the size of person. It is cleared at the eraseColor step before
        // the polygon is drawn on it.
        val singleChannelImage = Bitmap.createBitmap(
            person.width,
            person.height,
            Bitmap.Config.ARGB_8888
        )

        // Width divided by height is passed as the yScale of move. For a 1080×1920 image this is
        // 0.5625.
        val pts = transformContourData(
            faceContour,
            person.width.toFloat() / person.height,
            1f,
            1f,
            1f,
            foreheadType
        )
        singleChannelImage.eraseColor(Color.TRANSPARENT)

        // The person image is multiplied by the drawn polygon, and the result is then added onto
        // the hair layer.
        val result = person.multiplyWith(drawPolygon(pts, singleChannelImage))

        return hairs.plus(result)
    }

    /*
    получение зоны краний над головой
     */
    fun getHeadArea(
        size: Size,
        faceContour: FaceContoursData,
        horizontalExtraMasss: Float = 1.9f,
        top90: Float = 1.25f,
        topPush: Float = 1.25f,
    ): Bitmap {

        val pts =
            transformContourData(
                faceContour,
                size.width.toFloat() / size.height,
                horizontalExtraMasss,
                top90,
                topPush,
                TransformationType.HeadArea
            )

        var mask = Bitmap.createBitmap(
            size.width,
            size.height,
            Bitmap.Config.ARGB_8888
        )

        mask.eraseColor(Color.TRANSPARENT)
        mask = drawPolygon(pts, mask)

        return mask
    }

    /*
    Трансформация контуров в координаты для рисования масок
     */
    fun transformContourData(
        faceContourData: FaceContoursData,
        aspectRatio: Float,
        horizontalExtraMask: Float,
        top90: Float,
        topPush: Float,
        transformationType: TransformationType,
    ): List<PointF> {
        val contour = mutableListOf<PointF>()
        val coords = faceContourData.eyebrowTopLine
        val angle = faceContourData.faceAngleRadians

        for (i in 0 until coords.size / 2)
            // Coordinates come as flat x, y pairs, and each one must be a Float or the cast
            // throws. If there is an odd count, the last value is dropped: 21 values give 10
            // points.
            contour += PointF(coords[2 * i] as Float, coords[2 * i + 1] as Float)

        when (transformationType) {
            TransformationType.HeadArea -> {
                val pts = arrayOfNulls<PointF>(4)
                // The line needs at least seven points, or indexing contour[6] throws. The
                // distance between points 4 and 6 scales every offset below.
                val eyebrowsDistance = distance(contour[4], contour[6])
                // With the defaults and d as the eyebrow distance, the sides move 1.9·0.35 =
                // 0.665d, the tops move 1.25·0.9 = 1.125d, and the bottoms move 1.25·1.2 = 1.5d.
                val upperPointRight = move(
                    contour[4],
                    horizontalExtraMask * 0.35f * eyebrowsDistance,
                    angle,
                    aspectRatio
                )
                val upperPointLeft = move(
                    contour[6],
                    horizontalExtraMask * 0.35f * eyebrowsDistance,
                    angle - PI.toFloat(),
                    aspectRatio
                )
                val top90PointLeft = move(
                    upperPointRight,
                    top90 * 0.9f * eyebrowsDistance,
                    angle - PI.toFloat() / 2,
                    aspectRatio
                )
                val top90PointRight = move(
                    upperPointLeft,
                    top90 * 0.9f * eyebrowsDistance,
                    angle - PI.toFloat() / 2,
                    aspectRatio
                )
                // Points 0 and 1 come from contour[4], and points 2 and 3 come from contour[6].
                // This order keeps the quadrilateral's edges from crossing.
                pts[0] = move(
                    upperPointRight,
                    eyebrowsDistance * (topPush * 1.2f),
                    angle + PI.toFloat() / 2,
                    aspectRatio
                )
                pts[1] = top90PointLeft
                pts[2] = top90PointRight
                pts[3] = move(
                    upperPointLeft,
                    eyebrowsDistance * (topPush * 1.2f),
                    angle + PI.toFloat() / 2,
                    aspectRatio
                )

                // All four slots are filled above, so requireNoNulls only turns the array into a
                // non-null list.
                return listOf(*pts).requireNoNulls()

            }

            is TransformationType.Forehead -> {
                val eyebrowsDistance = distance(contour[4], contour[6])
                // Point 4 moves d along angle + π/3, and point 6 moves d along angle − 4π/3. Each
                // of these then moves 2d along angle − π/2.
                val upperPointRight = move(
                    contour[4],
                    eyebrowsDistance,
                    angle + PI.toFloat() / 3,
                    aspectRatio
                )
                val upperPointLeft = move(
                    contour[6],
                    eyebrowsDistance,
                    angle - PI.toFloat() - PI.toFloat() / 3,
                    aspectRatio
                )

                //Стриженая прическа (мужская)
                val backForeheadUpperPointRight = move(
                    upperPointRight, 2f * eyebrowsDistance,
                    angle - PI.toFloat() / 2, aspectRatio
                )
                val backForeheadUpperPointLeft = move(
                    upperPointLeft, 2f * eyebrowsDistance,
                    angle - PI.toFloat() / 2, aspectRatio
                )

                //указывает на количество линии от глаз к макушке (между ними 5 (лоб женьщини))
                contour.add(5, upperPointRight)
                contour.add(6, backForeheadUpperPointRight)
                contour.add(7, backForeheadUpperPointLeft)
                contour.add(8, upperPointLeft)
                // The four inserts push the old point 5 to index 9, and it is removed here. Points
                // p0…p9 become p0…p4, a, b, c, d, p6…p9.
                contour.removeAt(9)

                // сдвиг всего контура вверх без масштабирования по оси Y
                val transformedContour = contour.map {
                    // The whole contour shifts by d divided by the type's value: d/5 for Male and
                    // d/9 for Bangs. With d = 100 that is 20 or about 11.1.
                    move(
                        point = it,
                        distance = eyebrowsDistance / transformationType.value,
                        angle = angle - PI.toFloat() / 2,
                        yScale = 1f
                    )
                }

                return transformedContour
            }

        }
    }

    /**
     * Each strength level is a singleton holding a fixed integer, 1 for Mid and 2 for Extreme.
     */
    abstract class VolumeStrengthEffect(val strengthValue:Int) {
        data object Mid : VolumeStrengthEffect(1)
        data object Extreme : VolumeStrengthEffect(2)
    }

    /**
     * [value] - c помощью кого будет силнее или слабее делатся прическа
     */
    sealed class TransformationType(val value: Float) {
        data object HeadArea : TransformationType(1f)

        /**
         * The when in transformContourData handles every Forehead subtype in one branch, so a new
         * subtype here needs no new branch. A new direct subtype of TransformationType does need
         * one.
         */
        sealed class Forehead(value: Float) : TransformationType(value) {

            //мужская прическа
            data object Male : Forehead(5f)
            //женская прическа с бангсами
            data object Bangs: Forehead(9f)

        }
    }

}
