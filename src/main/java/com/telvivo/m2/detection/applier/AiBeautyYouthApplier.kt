/*
 * Contract for a model applied to an image plus mask that returns floats or null. Its init may
 * throw IOException.
 */
package com.telvivo.m2.detection.applier

import android.graphics.Bitmap
import com.telvivo.m2.core_common.asset.AssetHelper
import java.io.IOException
import java.nio.FloatBuffer

interface AiBeautyYouthApplier {

    fun apply(
        image: Bitmap,
        mask: Bitmap,
    ): FloatBuffer?

    fun close()

    @Throws(IOException::class)
    fun init(
        assetHelper: AssetHelper
    )
}
