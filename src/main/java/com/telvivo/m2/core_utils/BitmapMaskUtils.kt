package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

// Mask operations on bitmaps, the colour channels read as 0..1 the way the shaders read them.

/** The colour's brightness, 0 to 1, with the usual luma weights. */
fun Color.toGrayscale(): Float = 0.299f * red() + 0.587f * green() + 0.114f * blue()

private inline fun Bitmap.mapPixels(transform: (Int) -> Int): Bitmap {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    for (i in pixels.indices) pixels[i] = transform(pixels[i])
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

private fun Bitmap.scaledTo(target: Bitmap): Bitmap =
    if (width == target.width && height == target.height) this
    else Bitmap.createScaledBitmap(this, target.width, target.height, true)

/** A copy of maskForDraw with the polygon (points relative to its size) filled in white. */
fun drawPolygon(coordinates: List<PointF>, maskForDraw: Bitmap): Bitmap {
    val result = maskForDraw.copy(Bitmap.Config.ARGB_8888, true)
    val path = Path()
    coordinates.forEachIndexed { i, p ->
        val x = p.x * result.width
        val y = p.y * result.height
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()
    Canvas(result).drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
    return result
}

/** Each colour channel times coeff, capped at full; alpha stays. */
fun Bitmap.rgbMultiply(coeff: Float): Bitmap = mapPixels { p ->
    Color.argb(
        Color.alpha(p),
        minOf(255f, Color.red(p) * coeff).toInt(),
        minOf(255f, Color.green(p) * coeff).toInt(),
        minOf(255f, Color.blue(p) * coeff).toInt()
    )
}

/** Each colour channel turned to full less its value; alpha stays. */
fun Bitmap.invert(): Bitmap = mapPixels { p ->
    Color.argb(Color.alpha(p), 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p))
}

/** The channel-wise sum of this mask and other (scaled to this size), capped at full. */
operator fun Bitmap.plus(other: Bitmap): Bitmap {
    val scaled = other.scaledTo(this)
    val otherPixels = IntArray(width * height).also { scaled.getPixels(it, 0, width, 0, 0, width, height) }
    var i = 0
    return mapPixels { p ->
        val q = otherPixels[i++]
        Color.argb(
            minOf(255, Color.alpha(p) + Color.alpha(q)),
            minOf(255, Color.red(p) + Color.red(q)),
            minOf(255, Color.green(p) + Color.green(q)),
            minOf(255, Color.blue(p) + Color.blue(q))
        )
    }
}

/** Black made transparent: each pixel's alpha is at most its brightest channel. */
fun Bitmap.blackToTransparent(): Bitmap = mapPixels { p ->
    Color.argb(
        minOf(Color.alpha(p), maxOf(Color.red(p), Color.green(p), Color.blue(p))),
        Color.red(p), Color.green(p), Color.blue(p)
    )
}

/** Every pixel that is not fully transparent made opaque white. */
fun Bitmap.visibleToWhite(): Bitmap = mapPixels { p -> if (Color.alpha(p) > 0) Color.WHITE else p }

/** A copy of this bitmap with other (scaled to this size) drawn over it. */
fun Bitmap.drawOver(other: Bitmap): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    Canvas(result).drawBitmap(other.scaledTo(result), 0f, 0f, null)
    return result
}

/** A soft edge: a box blur of radius 8 on the bitmap at half size. */
fun Bitmap.blur(): Bitmap = BitmapUtils.blurBitmap(this, 8f, 2)

/**
 * it steps of dilation in which each channel takes the larger of its value and coeff times the
 * brightest of its 3x3 neighbourhood, so a small coeff spreads a faint rim.
 */
fun Bitmap.dilate(coeff: Float, it: Int): Bitmap {
    var pixels = IntArray(width * height).also { p -> getPixels(p, 0, width, 0, 0, width, height) }
    repeat(it) {
        val out = IntArray(pixels.size)
        for (y in 0 until height) for (x in 0 until width) {
            var a = 0; var r = 0; var g = 0; var b = 0
            for (dy in -1..1) for (dx in -1..1) {
                val nx = x + dx; val ny = y + dy
                if (nx !in 0 until width || ny !in 0 until height) continue
                val p = pixels[ny * width + nx]
                a = maxOf(a, Color.alpha(p)); r = maxOf(r, Color.red(p)); g = maxOf(g, Color.green(p)); b = maxOf(b, Color.blue(p))
            }
            val p = pixels[y * width + x]
            out[y * width + x] = Color.argb(
                maxOf(Color.alpha(p), (a * coeff).toInt()), maxOf(Color.red(p), (r * coeff).toInt()),
                maxOf(Color.green(p), (g * coeff).toInt()), maxOf(Color.blue(p), (b * coeff).toInt())
            )
        }
        pixels = out
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}

/** The bitmap run through a GPUImage filter off screen, at its own size. */
fun Bitmap.applyGPUImageFilter(filter: GPUImageFilter): Bitmap {
    val renderer = GPUImageRenderer(filter)
    renderer.setImageBitmap(this, false)
    val buffer = PixelBuffer(width, height)
    buffer.setRenderer(renderer)
    val result = buffer.bitmap
    filter.destroy()
    renderer.deleteImage()
    buffer.destroy()
    return result
}
