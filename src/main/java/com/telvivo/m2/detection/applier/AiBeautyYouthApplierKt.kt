/*
 * Provides one lazily created applier that runs a TFLite classifier on an image and a one-channel
 * mask. init loads the model and swaps it in, and apply returns null before init succeeds or after
 * close. All three methods hold one lock, so apply never overlaps a swap or close.
 */
package com.telvivo.m2.detection.applier

import android.graphics.Bitmap
import android.util.Size
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_utils.ImageUtilsSegment
import com.telvivo.m2.core_utils.scaleWithoutAspectRatio
import com.telvivo.m2.detection.classifier.Classifier
import com.telvivo.m2.detection.utils.ConcurrencyUtils
import java.io.IOException
import java.nio.FloatBuffer

val defaultAiBeautyYouthApplier: AiBeautyYouthApplier by lazy {
    object : AiBeautyYouthApplier {

        private var classifier: Classifier? = null

        private val lock = Any()

        override fun apply(image: Bitmap, mask: Bitmap): FloatBuffer? = synchronized(lock) {
            // The image is stretched to 1024×1024 whatever its aspect ratio. The mask is passed
            // unscaled, although its declared shape is 1×1024×1024×1.
            val scaledImage = image.scaleWithoutAspectRatio(Size(1024, 1024))
            val imageByteBuffer = ImageUtilsSegment.bitmapToByteBuffer(scaledImage)
            classifier?.recognizeImage(
                imageByteBuffer,
                ImageUtilsSegment.bitmapToByteBufferOneChannel(mask),
                intArrayOf(1, 1024, 1024, 3),
                intArrayOf(1, 1024, 1024, 1),
            )
        }

        override fun close() {
            synchronized(lock) {
                classifier?.let { classifier ->
                    classifier.close()
                    this.classifier = null
                }
            }
        }

        @Throws(IOException::class)
        override fun init(assetHelper: AssetHelper) = synchronized(lock) {
            val model = assetHelper.getTFLiteModel(
                AssetCategory.ASSET_PACK_AI_BEAUTY,
                "ml/bskin-UNetWN-AntialiasedMobileNetV2_LPF4-mask_float16.tflite"
            )
            // The new classifier is built before the old one is closed. If loading throws, the
            // previous classifier stays in use.
            val loaded =
                Classifier(
                    model,
                    ConcurrencyUtils.getOptimalThreadCount()
                )
            classifier?.close()
            classifier = loaded
        }
    }
}
