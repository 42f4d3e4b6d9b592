/*
 * Turns an uncrop aspect ratio into extra margins per side, each a fraction of the image's size on
 * that axis. A fixed ratio pads only one axis, equally on both sides, while a custom ratio passes
 * its four values through.
 */
package com.telvivo.m2.network.converter

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.UncropAspectRatio
import com.telvivo.m2.network.model.UncropRelativeSize

internal fun UncropAspectRatio.toUncropRelativeSize(image: Bitmap): UncropRelativeSize {
    return when (this) {
        is UncropAspectRatio.Fixed -> {
            val imageWidth = image.width
            val imageHeight = image.height

            val (scaleFactorX, scaleFactorY) =
                imageWidth.toFloat() / width to imageHeight.toFloat() / height

            // The smaller factor marks the axis on which the image is short of the ratio. For a
            // 1000x1000 image at 16:9, the factors are 62.5 and 111.1, so left and right each get
            // 111.1*16/2000-0.5, about 0.389, widening it to about 1778 px.
            if (scaleFactorX < scaleFactorY) {
                val percent = (scaleFactorY * width) / (imageWidth * 2) - 0.5f
                UncropRelativeSize(
                    left = percent,
                    right = percent
                )
            } else {
                // Equal factors land here and give 0, so a 1:1 ratio on a square image adds
                // nothing.
                val percent = (scaleFactorX * height) / (imageHeight * 2) - 0.5f
                UncropRelativeSize(
                    top = percent,
                    bottom = percent
                )
            }
        }

        is UncropAspectRatio.Custom -> {
            UncropRelativeSize(
                top = topExtraPercent,
                bottom = bottomExtraPercent,
                left = leftExtraPercent,
                right = rightExtraPercent
            )
        }
    }
}
