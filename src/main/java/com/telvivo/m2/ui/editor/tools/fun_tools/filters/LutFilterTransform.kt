/*
 * Acts as a Picasso transformation. It reads a .cube LUT from the filter asset pack and turns it
 * into a color cube bitmap. It then renders tryBitmap through CustomGPUColorCubeFilter in an
 * offscreen GPUImage PixelBuffer sized to tryBitmap.
 */
package com.telvivo.m2.ui.editor.tools.fun_tools.filters

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUColorCubeFilter
import com.squareup.picasso.Transformation
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** Преобразование битмапки согласно .cube LUT файлу. */
class LutFilterTransform(
    private val assetHelper: AssetHelper,
    private val filterPath: String,
    private val tryBitmap: Bitmap
): Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val colorCubeInputStream = assetHelper.getInputStream(AssetCategory.ASSET_PACK_FILTERS, filterPath)
        val colorCubeBmp = ColorCubeExtractor.colorCubeBitmap(colorCubeInputStream)
        val filter: GPUImageFilter = CustomGPUColorCubeFilter(colorCubeBmp)

        val renderer = GPUImageRenderer(filter)
        val buffer = PixelBuffer(tryBitmap.width, tryBitmap.height)
        buffer.setRenderer(renderer)
        renderer.setImageBitmap(tryBitmap, false)
        renderer.setFilter(filter)

        // The result must be read before the filter, image and buffer are destroyed below.
        val bitmap = buffer.bitmap

        filter.destroy()
        renderer.deleteImage()
        buffer.destroy()
        // The source is recycled because a new bitmap is returned. The cube bitmap is also
        // recycled, because only the rendered bitmap leaves this method.
        source.recycle()
        colorCubeBmp.recycle()

        return bitmap
    }

    /**
     * The key depends only on filterPath, so Picasso caches results per filter.
     */
    override fun key(): String = "lut_transform_$filterPath"
}
