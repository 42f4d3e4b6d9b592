package com.telvivo.m2.opengl.custom_gpuimage

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.applyGPUImageFilter
import com.telvivo.m2.model.items.ExtraColorData
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Runs GPUImage filters over bitmaps off screen, one bitmap in and a new one out, and loads the
 * textures of the inpaint clarity correction.
 */
object CustomGPUUtils {

    private const val LINEAR_LIGHT_SHADER = """
        precision highp float;
        varying highp vec2 textureCoordinate;
        varying highp vec2 textureCoordinate2;
        uniform sampler2D inputImageTexture;
        uniform sampler2D inputImageTexture2;
        uniform float intensity;

        void main() {
            vec4 base = texture2D(inputImageTexture, textureCoordinate);
            vec4 blend = texture2D(inputImageTexture2, textureCoordinate2);
            vec3 linearLight = clamp(base.rgb + 2.0 * blend.rgb - 1.0, 0.0, 1.0);
            gl_FragColor = vec4(mix(base.rgb, linearLight, intensity), base.a);
        }
    """

    fun applyImageFilter(bitmap: Bitmap, filter: GPUImageFilter): Bitmap = bitmap.applyGPUImageFilter(filter)

    /** second is the filter's second input (inputImageTexture2). */
    fun applyTwoImageImageFilter(first: Bitmap, second: Bitmap?, filter: GPUImageTwoInputFilter): Bitmap {
        filter.bitmap = second
        return first.applyGPUImageFilter(filter)
    }

    /** The colour cube looked up at intensity (0 keeps the colours, 1 takes the cube's). */
    fun applyColorCube(bitmap: Bitmap, cube: Bitmap?, intensity: Float): Bitmap =
        applyImageFilter(bitmap, CustomGPUColorCubeFilter(cube).also { it.intensity = intensity })

    /** blend laid over base in linear-light mode at intensity. */
    fun applyLinearLightBlend(base: Bitmap, blend: Bitmap, intensity: Float): Bitmap =
        applyTwoImageImageFilter(
            base,
            blend,
            CustomGPULinearLightBlendFilter(LINEAR_LIGHT_SHADER).also { it.intensity = intensity }
        )

    /**
     * The hair colour tool's thumbnail: the pack's default hair thumbnail looked up in the tool's
     * colour cube (path), then each extra layer in order, a cube looked up, any other image laid
     * over in linear light, as the surface draws the tool at full opacity. originalFilter is the
     * surface's shading position (activateHairColorTool); the thumbnail has one shading.
     */
    fun createHairThumbnail(assetHelper: AssetHelper, extraPaths: List<ExtraColorData>?, path: String, originalFilter: Int): Bitmap {
        val category = AssetCategory.ASSET_PACK_HAIR
        var thumbnail = assetHelper.loadBitmap(category, "hair/default_hair_thumbnail.png")
        thumbnail = applyColorCube(thumbnail, ColorCubeExtractor.colorCubeBitmap(assetHelper.getInputStream(category, path)), 1f)
        extraPaths?.forEach { extra ->
            thumbnail = if (extra.isColorCube) {
                applyColorCube(thumbnail, ColorCubeExtractor.colorCubeBitmap(assetHelper.getInputStream(category, extra.path)), 1f)
            } else {
                val layer = assetHelper.loadBitmap(category, extra.path)
                applyLinearLightBlend(thumbnail, Bitmap.createScaledBitmap(layer, thumbnail.width, thumbnail.height, true), 1f)
            }
        }
        return thumbnail
    }

    object InpaintClarityCorrection {

        enum class HairstyleTexture(val path: String) {
            NOISE("hairstyle/inpaint_noise.png"),
            CUBE("hairstyle/inpaint_cube.png"),
        }

        enum class AiRemoveTexture(val path: String) {
            CUBE_1("ai_remove/inpaint_cube_1.png"),
            CUBE_2("ai_remove/inpaint_cube_2.png"),
            CUBE_3("ai_remove/inpaint_cube_3.png"),
            NOISE("ai_remove/inpaint_noise.png"),
        }

        /**
         * The noise is scaled to width x height so it lines up with the image; the cube keeps its
         * size. A texture missing from the pack throws IOException.
         */
        fun getHairstyleTextures(assetHelper: AssetHelper, width: Int, height: Int): Map<HairstyleTexture, Bitmap> =
            HairstyleTexture.entries.associateWith { texture ->
                val bitmap = assetHelper.loadBitmap(AssetCategory.ASSET_PACK_HAIR, texture.path)
                if (texture == HairstyleTexture.NOISE) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
            }

        fun getAiRemoveTextures(assetHelper: AssetHelper, width: Int, height: Int): Map<AiRemoveTexture, Bitmap> =
            AiRemoveTexture.entries.associateWith { texture ->
                val bitmap = assetHelper.loadBitmap(AssetCategory.ASSET_PACK_BASE, texture.path)
                if (texture == AiRemoveTexture.NOISE) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
            }
    }
}
