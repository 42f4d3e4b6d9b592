/*
 * Applies a color lookup table and then a screen blend with a texture, as a Picasso
 * transformation. transform reads both assets, renders tryBitmap through the lookup filter into an
 * offscreen pixel buffer, then renders that result again through the blend filter. If either asset
 * fails to decode, the input bitmap is returned unchanged.
 */
package com.telvivo.m2.ui.editor.tools.fun_tools.filters

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.telvivo.m2.opengl.ColorCubeExtractor
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUColorCubeFilter
import com.squareup.picasso.Transformation
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

class LutScreenTransform constructor(
    val assetManager: AssetManager,
    val filterPath: String,
    val filterTexture: String,
    val tryBitmap: Bitmap
) : Transformation {

    val opts = BitmapFactory.Options()

    // length of the path prefix removed before opening the assets
    val startIndex = 22

    /**
     * Both paths go into the key, so each lookup and texture pair gets its own cache entry.
     */
    override fun key(): String {
        return "LutScreenTransform" + filterPath + filterTexture
    }

    override fun transform(source: Bitmap): Bitmap {
        val filterLut: Bitmap? = assetManager.open(filterPath.substring(startIndex)).use {
            ColorCubeExtractor.colorCubeBitmap(it)
        }
        if (filterLut == null) return source

        val bloomTexture: Bitmap? = assetManager.open(filterTexture.substring(startIndex)).use {
            BitmapFactory.decodeStream(it, null, opts)
        }
        if (bloomTexture == null) return source
        // Scaling to tryBitmap's size makes the blend texture match the buffer pixel for pixel.
        val bloomTextureResized = Bitmap.createScaledBitmap(
            bloomTexture,
            tryBitmap.width,
            tryBitmap.height,
            true
        )

        val lutFilter = CustomGPUColorCubeFilter(filterLut)
        val bloomFilter = GPUImageScreenBlendFilter().apply {
            bitmap = bloomTextureResized
        }

        val renderer = GPUImageRenderer(lutFilter)
        val mPixelBuffer = PixelBuffer(tryBitmap.width, tryBitmap.height)
        mPixelBuffer.setRenderer(renderer)

        renderer.setImageBitmap(tryBitmap, false)
        renderer.setFilter(lutFilter)

        // The lookup pass must run first, because its rendered bitmap is read from the buffer and
        // fed back as the blend pass's input.
        renderer.setImageBitmap(mPixelBuffer.bitmap, true)
        renderer.setFilter(bloomFilter)

        val filtered = mPixelBuffer.bitmap

        // GL resources are freed only after the final bitmap has been read from the buffer.
        lutFilter.destroy()
        bloomFilter.destroy()
        renderer.deleteImage()
        mPixelBuffer.destroy()

        // source is recycled here, so the caller must not use it after a successful transform.
        source.recycle()
        filterLut.recycle()
        bloomTextureResized.recycle()

        return filtered

    }

}
