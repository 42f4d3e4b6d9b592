package com.telvivo.m2.core_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import com.telvivo.m2.core_common.model.face.FaceContoursData
import androidx.exifinterface.media.ExifInterface

fun Bitmap.isNotDefaultBitmap(): Boolean {
    // sameAs compares size, config and pixels. Only a 1x1 ARGB_8888 bitmap equal to this fresh one
    // reports false; any other size reports true.
    val defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    return !sameAs(defaultBitmap)
}

/**
 * This bitmap when it is already mutable, else a mutable copy in the same config.
 */
fun Bitmap.toMutable(): Bitmap = if (isMutable) this else copy(config ?: Bitmap.Config.ARGB_8888, true)

/**
 * This mask with every pixel that is white in other (scaled to this size) made transparent.
 */
fun Bitmap.exclude(other: Bitmap): Bitmap {
    val scaled = if (other.width == width && other.height == height) other else Bitmap.createScaledBitmap(other, width, height, true)
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val otherPixels = IntArray(width * height).also { scaled.getPixels(it, 0, width, 0, 0, width, height) }
    for (i in pixels.indices) if (maxOf(Color.red(otherPixels[i]), Color.green(otherPixels[i]), Color.blue(otherPixels[i])) > 127) pixels[i] = Color.TRANSPARENT
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/** Each pixel's red channel copied into green and blue, so a red mask becomes a white one. */
fun Bitmap.redMaskToWhite(): Bitmap {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    for (i in pixels.indices) Color.red(pixels[i]).let { r -> pixels[i] = Color.argb(Color.alpha(pixels[i]), r, r, r) }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/**
 * The channel-wise product of this bitmap and other (scaled to this size), as with a multiply
 * blend; with no other this bitmap is returned as it is.
 */
fun Bitmap.multiplyWith(other: Bitmap?): Bitmap {
    if (other == null) return this
    val scaled = if (other.width == width && other.height == height) other else Bitmap.createScaledBitmap(other, width, height, true)
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val otherPixels = IntArray(width * height).also { scaled.getPixels(it, 0, width, 0, 0, width, height) }
    for (i in pixels.indices) {
        val a = pixels[i]; val b = otherPixels[i]
        pixels[i] = Color.argb(Color.alpha(a) * Color.alpha(b) / 255, Color.red(a) * Color.red(b) / 255,
            Color.green(a) * Color.green(b) / 255, Color.blue(a) * Color.blue(b) / 255)
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/** One step of dilation: each pixel takes the brightest of its 3x3 neighbourhood. */
fun Bitmap.dilate(): Bitmap {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val out = IntArray(pixels.size)
    for (y in 0 until height) for (x in 0 until width) {
        var best = pixels[y * width + x]
        for (dy in -1..1) for (dx in -1..1) {
            val nx = x + dx; val ny = y + dy
            if (nx !in 0 until width || ny !in 0 until height) continue
            val p = pixels[ny * width + nx]
            if (Color.red(p) + Color.green(p) + Color.blue(p) + Color.alpha(p) > Color.red(best) + Color.green(best) + Color.blue(best) + Color.alpha(best)) best = p
        }
        out[y * width + x] = best
    }
    return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
}

object BitmapUtils {
    private const val MAX_SOURCE_SIDE = 4096

    /**
     * The image at uri as the editor's source: scaled down by powers of two until its longer side is
     * at most 4096 pixels, and turned upright by its EXIF orientation. Throws if it can't be read.
     */
    fun loadSource(context: Context, uri: Uri): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SOURCE_SIDE) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("Can't decode image $uri")
        val orientation = resolver.openInputStream(uri).use { stream ->
            stream?.let { ExifInterface(it).rotationDegrees } ?: 0
        }
        if (orientation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun isWhite(pixel: Int) = maxOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel)) > 127

    /**
     * The smallest rect (right and bottom exclusive) holding every white pixel of mask; with no
     * white pixel the rect is inverted (right < left, bottom < top).
     */
    fun getBoundingBoxByWhiteMask(mask: Bitmap): Rect {
        val pixels = IntArray(mask.width * mask.height)
        mask.getPixels(pixels, 0, mask.width, 0, 0, mask.width, mask.height)
        val box = Rect(mask.width, mask.height, 0, 0)
        for (y in 0 until mask.height) for (x in 0 until mask.width) {
            if (!isWhite(pixels[y * mask.width + x])) continue
            box.set(minOf(box.left, x), minOf(box.top, y), maxOf(box.right, x), maxOf(box.bottom, y))
        }
        if (box.right >= box.left) box.set(box.left, box.top, box.right + 1, box.bottom + 1)
        return box
    }

    /** mask limited to targetMask: its pixels where targetMask is white, black elsewhere. */
    fun getTargetMaskFromBitmap(targetMask: Bitmap, mask: Bitmap): Bitmap {
        val target = if (targetMask.width == mask.width && targetMask.height == mask.height) targetMask
            else Bitmap.createScaledBitmap(targetMask, mask.width, mask.height, true)
        val count = mask.width * mask.height
        val targetPixels = IntArray(count).also { target.getPixels(it, 0, mask.width, 0, 0, mask.width, mask.height) }
        val pixels = IntArray(count).also { mask.getPixels(it, 0, mask.width, 0, 0, mask.width, mask.height) }
        for (i in 0 until count) if (!isWhite(targetPixels[i])) pixels[i] = Color.BLACK
        return Bitmap.createBitmap(pixels, mask.width, mask.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * A box blur of the given radius run on the bitmap scaled down by downsampleFactor, scaled back
     * up to the bitmap's size. Returns a new bitmap.
     */
    fun blurBitmap(bitmap: Bitmap, blurRadius: Float, downsampleFactor: Int): Bitmap {
        val width = maxOf(1, bitmap.width / downsampleFactor)
        val height = maxOf(1, bitmap.height / downsampleFactor)
        val small = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val radius = maxOf(1, (blurRadius / downsampleFactor).toInt())
        val pixels = IntArray(width * height).also { small.getPixels(it, 0, width, 0, 0, width, height) }
        val blurred = boxBlur(boxBlur(pixels, height, width, radius, 1, width), width, height, radius, width, 1)
        val result = Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(result, bitmap.width, bitmap.height, true)
    }

    /** One pass of a box blur along lines of length `length` (step apart), `lines` of them (lineStep apart). */
    private fun boxBlur(src: IntArray, lines: Int, length: Int, radius: Int, step: Int, lineStep: Int): IntArray {
        val out = IntArray(src.size)
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val p = src[base + k * step]
                    a += Color.alpha(p); r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++
                }
                out[base + i * step] = Color.argb(a / n, r / n, g / n, b / n)
            }
        }
        return out
    }

    private fun Path.addContour(points: List<PointF>, size: Size) {
        points.forEachIndexed { i, p ->
            if (i == 0) moveTo(p.x * size.width, p.y * size.height) else lineTo(p.x * size.width, p.y * size.height)
        }
        close()
    }

    /**
     * A black mask of maskSize with each contour (points relative to the size) drawn in white,
     * filled or as a line.
     */
    fun createMaskByContoursList(contoursLists: List<List<PointF>>, maskSize: Size, isFilled: Boolean): Bitmap {
        val mask = Bitmap.createBitmap(maskSize.width, maskSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask).apply { drawColor(Color.BLACK) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = if (isFilled) Paint.Style.FILL else Paint.Style.STROKE
        }
        contoursLists.filter { it.isNotEmpty() }.forEach { canvas.drawPath(Path().apply { addContour(it, maskSize) }, paint) }
        return mask
    }

    /**
     * A black width x height mask with each closed contour (points relative to the size) filled in
     * white, its outline a Catmull-Rom spline through the points drawn as cubic curves.
     */
    fun buildCubicSplineMask(width: Int, height: Int, contoursLists: List<List<PointF>>): Bitmap {
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask).apply { drawColor(Color.BLACK) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.FILL }
        contoursLists.filter { it.size > 2 }.forEach { contour ->
            val p = contour.map { PointF(it.x * width, it.y * height) }
            val n = p.size
            val path = Path().apply { moveTo(p[0].x, p[0].y) }
            for (i in 0 until n) {
                val p0 = p[(i - 1 + n) % n]; val p1 = p[i]; val p2 = p[(i + 1) % n]; val p3 = p[(i + 2) % n]
                path.cubicTo(
                    p1.x + (p2.x - p0.x) / 6f, p1.y + (p2.y - p0.y) / 6f,
                    p2.x - (p3.x - p1.x) / 6f, p2.y - (p3.y - p1.y) / 6f,
                    p2.x, p2.y,
                )
            }
            canvas.drawPath(path.apply { close() }, paint)
        }
        return mask
    }

    /** The lips in white on black: the outer contour less the mouth opening. */
    fun createLipsMask(faceContoursData: FaceContoursData, maskSize: Size): Bitmap {
        val mask = Bitmap.createBitmap(maskSize.width, maskSize.height, Bitmap.Config.ARGB_8888)
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addContour(faceContoursData.lips.relativeOuterPoints, maskSize)
            if (faceContoursData.lips.relativeInnerPoints.isNotEmpty()) addContour(faceContoursData.lips.relativeInnerPoints, maskSize)
        }
        Canvas(mask).apply { drawColor(Color.BLACK) }.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
        return mask
    }
}
